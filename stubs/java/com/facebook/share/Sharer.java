package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's Sharer: the result type a share reports.
 */
public interface Sharer {

    class Result {
    }
}
