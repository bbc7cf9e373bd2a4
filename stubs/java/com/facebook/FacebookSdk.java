package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (the served versions lack members the app calls):
 * keeps the application context. Sharing goes through ShareDialog.
 */
public class FacebookSdk {

    private static Context sApplicationContext;

    public static void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }
}
