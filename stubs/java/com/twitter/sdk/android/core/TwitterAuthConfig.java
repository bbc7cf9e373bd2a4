package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's TwitterAuthConfig (the kit is not served): holds the app's key
 * and secret.
 */
public class TwitterAuthConfig {

    private final String mConsumerKey;
    private final String mConsumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        mConsumerKey = consumerKey;
        mConsumerSecret = consumerSecret;
    }
}
