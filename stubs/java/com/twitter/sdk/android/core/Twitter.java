package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's entry point (the kit is not served): keeps the configuration the
 * app starts it with. Tweets go through TweetComposer, which needs no sign-in.
 */
public class Twitter {

    private static TwitterConfig sConfig;

    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }
}
