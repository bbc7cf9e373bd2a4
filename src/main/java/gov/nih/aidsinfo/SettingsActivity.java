/*
 * Shows the settings screen in the shared toolbar layout and offers app sharing through Facebook
 * and Twitter. onCreate styles the toolbar, starts the Facebook SDK, formats the share messages
 * with the store link and registers a share callback. It then adds SettingsFragment on first
 * creation and logs an analytics screen. Facebook share results come back through onActivityResult
 * into the callback manager, which passes them to the logging callback.
 */
package gov.nih.aidsinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import gov.nih.aidsinfo.fragments.SettingsFragment;
import gov.nih.aidsinfo.utilities.Dialogs;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;

public class SettingsActivity extends BaseActivity {

    private String mShareMessage;
    private String mFBShareMessage;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    //callback/listener for receiving the status from the FacebookDialog object
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.i("Activity", "@@@@@Success!");
        }

        @Override
        public void onCancel() {
            Log.v("", "Sharing cancelled");
        }

        @Override
        public void onError(FacebookException e) {
            Log.e("Activity", String.format("@@@@@Error: %s", e.toString()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set toolbar color and title
        setToolbarColor(getResources().getColor(R.color.settings_primary));
        setStatusBarColor(getResources().getColor(R.color.settings_primary_dark));
        //initialize facebook SDK
        facebookSDKInitialize();
        setToolbarTitle(getResources().getString(R.string.settings));
        // Each message format takes the store link string as its argument; mShareMessage is later
        // stripped of HTML for the tweet.
        mShareMessage = String.format(getString(R.string.app_share_message), getString(R.string.bitly_app_store_link));
        mFBShareMessage = String.format(getString(R.string.fb_app_share_message), getString(R.string.bitly_app_store_link));
        //fb share
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // The dialog is bound to the manager created just above, which replaces the one from
        // facebookSDKInitialize; onActivityResult forwards to this same field.
        shareDialog.registerCallback(
                callbackManager,
                callback);

        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on first creation and a replace here would discard the restored one.
        if (null == savedInstanceState) {
            loadSettingFragment();
        }
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SETTINGS);
    }

    protected void facebookSDKInitialize() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the drawer toggle's indicator in line with the drawer on every resume.
        getDrawerToggle().syncState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //fb call back manager
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //share app on facebook
    public void shareAppOnFaceBook() {
        try {
            // When the dialog cannot show link content the method returns silently; only an
            // exception brings up the warning dialog.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle(getString(R.string.playstore_app_name)).setContentUrl(Uri.parse(getString(R.string.bitly_app_store_link))).build();
                shareDialog.show(linkContent);
            }
        } catch (Exception e) {
            Dialogs.newMessageDialog(this, getString(R.string.warning), getString(R.string.no_fb_app)).show();
        }
    }

    //share app on twitter
    public void shareAppOnTwitter() {
        // Html.fromHtml turns the formatted message into plain text before it goes to the
        // composer.
        TweetComposer.Builder builder = new TweetComposer.Builder(this).text(Html.fromHtml(mShareMessage).toString());
        builder.show();
    }

    private void loadSettingFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, SettingsFragment.newInstance())
                .commit();
    }

}
