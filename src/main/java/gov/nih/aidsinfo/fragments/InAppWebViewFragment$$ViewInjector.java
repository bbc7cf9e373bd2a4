/*
 * Binds the web view, progress bar and back and forward arrows from the inflated layout onto the
 * fragment's fields, attaching click listeners that call the fragment's navigation methods; reset
 * nulls all four fields. Every lookup here is required, so a layout lacking any of these ids fails
 * at injection.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import gov.nih.aidsinfo.R;

public class InAppWebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.InAppWebViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressbar'");
    target.mProgressbar = (CircleProgressBar) view;
    // The tap calls onBackButtonClick, which checks the history first, so a tap with nothing to go
    // back to does nothing.
    view = finder.findRequiredView(source, R.id.back, "field 'mBackArrow' and method 'onBackButtonClick'");
    target.mBackArrow = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.forward, "field 'mForwardArrow' and method 'onForwardButtonClick'");
    target.mForwardArrow = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onForwardButtonClick();
        }
      });
  }

  public static void reset(gov.nih.aidsinfo.fragments.InAppWebViewFragment target) {
    target.mWebView = null;
    target.mProgressbar = null;
    target.mBackArrow = null;
    target.mForwardArrow = null;
  }
}
