package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Twitter kit's TweetComposer (the kit is not served): show() opens the tweet
 * page with the text filled in, through a view intent that the Twitter app or a browser takes.
 */
public class TweetComposer {

    private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";

    public static class Builder {

        private final Context mContext;
        private String mText = "";

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TWEET_URL + Uri.encode(mText)));
            mContext.startActivity(intent);
        }
    }
}
