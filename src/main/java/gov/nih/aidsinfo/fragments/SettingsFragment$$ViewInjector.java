/*
 * Connects a SettingsFragment's layout to its fields and click handlers. inject finds each view by
 * id through the finder, stores nine of them in the fragment's fields and attaches click listeners
 * that call the fragment's privacy handler and its three share handlers. The three share views get
 * only a listener and are not stored, so reset nulls just the nine stored fields. findRequiredView
 * fails on a missing id, so the layout must contain all twelve ids.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.SettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.maxIndicator, "field 'mMaxIndicator'");
    target.mMaxIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mediumIndicator, "field 'mMediumIndicator'");
    target.mMediumIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
    target.mSeekBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.fontSizeLabel, "field 'mFontSizeLabel'");
    target.mFontSizeLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.fontLabel, "field 'mFontLabel'");
    target.mFontLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.shareAppLabel, "field 'mShareAppLabel'");
    target.mShareAppLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.privacyLabel, "field 'mPrivacyLabel'");
    target.mPrivacyLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.trackingLabel, "field 'mTrackingLabel'");
    target.mTrackingLabel = (TextView) view;
    // The privacy button is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.privacyButton, "field 'mPrivacyButton' and method 'onPrivacyButtonClick'");
    target.mPrivacyButton = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view argument is ignored; the handler takes no parameters.
          target.onPrivacyButtonClick();
        }
      });
    // From here on the views are only wired to handlers; the local view variable is reused and
    // nothing is kept.
    view = finder.findRequiredView(source, R.id.fb_share_app, "method 'onFBShareClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFBShareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.twitter_share_app, "method 'onTwitterShareClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTwitterShareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mail_share_app, "method 'onMailShareClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onMailShareClick();
        }
      });
  }

  /**
   * Nulls exactly the fields inject set; the click listeners stay attached to the views.
   */
  public static void reset(gov.nih.aidsinfo.fragments.SettingsFragment target) {
    target.mMaxIndicator = null;
    target.mMediumIndicator = null;
    target.mSeekBar = null;
    target.mFontSizeLabel = null;
    target.mFontLabel = null;
    target.mShareAppLabel = null;
    target.mPrivacyLabel = null;
    target.mTrackingLabel = null;
    target.mPrivacyButton = null;
  }
}
