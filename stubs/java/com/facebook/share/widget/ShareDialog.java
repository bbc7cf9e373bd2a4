package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog (the served versions lack members the app calls):
 * show() opens Facebook's share page for the content's URL through a view intent that the
 * Facebook app or a browser takes.
 */
public class ShareDialog {

    private static final String SHARE_URL = "https://www.facebook.com/sharer/sharer.php?u=";

    private final Activity mActivity;
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Link content can always be shared, through the browser when no Facebook app is installed.
     */
    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareLinkContent content) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(SHARE_URL + Uri.encode(String.valueOf(content.getContentUrl())))));
    }
}
