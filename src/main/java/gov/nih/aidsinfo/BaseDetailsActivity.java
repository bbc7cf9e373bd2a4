/*
 * Abstract base for detail screens that adds sharing of a glossary term on top of BaseActivity.
 * onCreate initializes the Facebook SDK, decides which language the details use, and registers a
 * share dialog. Share results come back through onActivityResult into the callback manager and end
 * in the logging callback. Twitter sharing opens a tweet composer holding the term and its URL.
 */
package gov.nih.aidsinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.fragments.BaseDetailsFragment;
import gov.nih.aidsinfo.fragments.PagerFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Dialogs;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

public abstract class BaseDetailsActivity extends BaseActivity implements
		BaseDetailsFragment.OnFragmentInteractionListener,
		PagerFragment.OnFragmentInteractionListener {
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;

	protected void facebookSDKInitialize() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebookSDKInitialize();
		
		// Unless the intent carries IS_PREVIEW_TOGGLE set to true, the static details language is
		// reset to the app language. A preview toggle keeps the language set earlier, which is
		// shared across activities.
		Bundle args = getIntent().getExtras();
		// Keep the details language unless this is a preview toggle
		if(args == null
				|| !args.containsKey(Constants.IS_PREVIEW_TOGGLE)
				|| !args.getBoolean(Constants.IS_PREVIEW_TOGGLE)){
			AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = AppHelper.getAppLanguage(this);
		}
		
		callbackManager = CallbackManager.Factory.create();
	    shareDialog = new ShareDialog(this);
	    // callback is a field initialized when the object is constructed, so it is already set by
	    // the time onCreate registers it.
	    shareDialog.registerCallback(callbackManager, callback);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Resyncs the drawer indicator each time the screen returns to the foreground.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			// Forwarding the result lets the share dialog's outcome reach callback. Any exception
			// is logged so result handling cannot crash the activity.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		catch(Exception e){
			Log.e("Activity", String.format("@@@@@Error: %s", e.toString()));
		}
		
	}
	
	@Override
	public void onFBShareClick(GlossaryTerm term, String url) {
		
		try{
			// The term's formatted HTML is reduced to plain text for the share title.
			String name = Html.fromHtml(term.getTermwithformat()).toString();
			String caption = String.format(getString(R.string.fb_term_share_message), name,url);
           
			// If no share dialog can be shown, nothing happens. An exception anywhere above shows
			// the warning dialog instead.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentTitle(name)
						.setContentUrl(Uri.parse(url))
						.build();
				shareDialog.show(linkContent);
			}
		}
		catch(Exception e){
			Dialogs.newMessageDialog(this, getString(R.string.warning), getString(R.string.no_fb_app)).show();
		}
		
	}
	
	

	@Override
	public void onTwitterShareClick(GlossaryTerm term, String url) {
		
		// The term is stripped to plain text and formatted into the message resource with the URL.
		// The whole message then passes through Html.fromHtml again, so any markup from the
		// resource becomes plain text in the tweet.
		mTwitterMessage = String.format(getString(R.string.twitter_term_share_message), Html.fromHtml(term.getTermwithformat()).toString(), url);
		TweetComposer.Builder builder = new TweetComposer.Builder(this)
				.text(Html.fromHtml(mTwitterMessage).toString());
		builder.show();
		
	}

	/**
	 * Each outcome is only logged; none of them changes the screen.
	 */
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
		public void onError(FacebookException error) {
			Log.e("Activity",
					String.format("@@@@@Error: %s", error.toString()));
		}
	};
	
	
	private String mTwitterMessage;

	private void showAuthenticationError() {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					Toast.makeText(BaseDetailsActivity.this,
							getString(R.string.twitter_error),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					
				}
			}
		});
	}
}
