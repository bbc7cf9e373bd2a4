package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter kit's TwitterConfig (the kit is not served): the application context
 * and the auth config handed to Twitter.initialize.
 */
public class TwitterConfig {

    final Context mContext;
    final TwitterAuthConfig mAuthConfig;

    private TwitterConfig(Context context, TwitterAuthConfig authConfig) {
        mContext = context;
        mAuthConfig = authConfig;
    }

    public static class Builder {

        private final Context mContext;
        private TwitterAuthConfig mAuthConfig;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            mAuthConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(mContext, mAuthConfig);
        }
    }
}
