/*
 * Shows the privacy policy page inside an embedded web view with back and forward arrows and a
 * loading spinner. onCreateView binds the views, and onActivityCreated configures the web
 * settings, installs CustomWebViewClient and starts the load. From then on the client's page
 * callbacks drive the spinner and the arrow icons. Links the client does not keep in the view are
 * handed to other apps.
 */
package gov.nih.aidsinfo.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import gov.nih.aidsinfo.R;

/**
 * Web view screen for viewing http content in app using webkit.
 */

public class InAppWebViewFragment extends Fragment {

    @InjectView(R.id.web_view)
    WebView mWebView;

    @InjectView(R.id.progressBar)
    CircleProgressBar mProgressbar;

    @InjectView(R.id.back)
    ImageView mBackArrow;

    @InjectView(R.id.forward)
    ImageView mForwardArrow;



    public static InAppWebViewFragment newInstance() {

        return new InAppWebViewFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.web_view_fragment, container, false);

        ButterKnife.inject(this, view);

        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mProgressbar.setColorSchemeResources(R.color.colorPrimaryDark);

        WebSettings webSettings = mWebView.getSettings();

        // A wide viewport with overview mode fits the full page width on screen at first, and zoom
        // support with built-in controls lets the user enlarge it.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new CustomWebViewClient());

        mWebView.loadUrl(getString(R.string.privacy_policy_url));

    }


    @OnClick(R.id.back)
    public void onBackButtonClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @OnClick(R.id.forward)
    public void onForwardButtonClick() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * Picks each arrow's icon by whether history exists in that direction, using the black
     * drawable when the move is possible; it runs on page start and finish so the icons follow
     * each navigation.
     */
    private void updateNavigationButtons() {

        if (mWebView.canGoBack()) {
            mBackArrow.setImageResource(R.drawable.web_arrow_left_black);
        } else {
            mBackArrow.setImageResource(R.drawable.web_arrow_left);
        }

        if (mWebView.canGoForward()) {
            mForwardArrow.setImageResource(R.drawable.web_arrow_right_black);
        } else {
            mForwardArrow.setImageResource(R.drawable.web_arrow_right);
        }
    }


    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only http and https links not ending in .pdf stay in the view, since returning false
            // lets WebView load them itself; a link ending in .pdf or a mailto: link goes to an
            // outside app instead.
            if (!url.endsWith(".pdf") && (url.startsWith("http:") || url.startsWith("https:"))) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link, so it is ignored.
            }
            // Returning true tells WebView the URL was handled, so it is not loaded here even when
            // no app could open it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressbar.setVisibility(View.VISIBLE);
            updateNavigationButtons();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressbar.setVisibility(View.GONE);
            updateNavigationButtons();
        }

    }
}
