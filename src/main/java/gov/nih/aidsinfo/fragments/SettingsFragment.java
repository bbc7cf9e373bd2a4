/*
 * Runs the settings screen: a three-step text size slider, three ways to share the app, a privacy
 * policy link and two tracking opt-in checkboxes. The slider is split into bands at 33 and 66.
 * Dragging relabels it live, and on release handleProgress snaps the thumb to 0, 50 or 100 and
 * picks the ratio 1.0, 1.15 or 1.3. The listener then saves both values, broadcasts
 * APP_FONT_CHANGE_ACTION so other screens resize, and resizes this screen. onResume restores the
 * saved progress and reapplies its band, while the checkboxes are looked up by hand, preset from
 * preferences and save each change at once.
 */
package gov.nih.aidsinfo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.SettingsActivity;
import gov.nih.aidsinfo.WebViewActivity;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

public class SettingsFragment extends Fragment {

    @InjectView(R.id.maxIndicator)
    ImageView mMaxIndicator;

    @InjectView(R.id.mediumIndicator)
    ImageView mMediumIndicator;

    /**
     * Looked up by hand in onCreateView, so reset in the view injector does not clear them.
     */
    private CheckBox google_checkbox;
    private CheckBox bugsnag_checkbox;

    @InjectView(R.id.seekBar)
    SeekBar mSeekBar;

    @InjectView(R.id.fontSizeLabel)
    TextView mFontSizeLabel;

    @InjectView(R.id.fontLabel)
    TextView mFontLabel;

    @InjectView(R.id.shareAppLabel)
    TextView mShareAppLabel;

    @InjectView(R.id.privacyLabel)
    TextView mPrivacyLabel;

    @InjectView(R.id.trackingLabel)
    TextView mTrackingLabel;

    @InjectView(R.id.privacyButton)
    Button mPrivacyButton;

    /**
     * the input app font size will changed corresponding to this ratio
     * for max font size ratio is 1.3, medium is 1.15 and 1.0 for small font size
     */
    private float mFontSizeRatio;

    /**
     * Boxed so a missing saved value can be read as null; onResume turns null into 0.
     */
    private Integer mProgress;

    private static final int TOTAL_PROGRESS = 100;

    /**
     * Band limits: below 33 is small, 33 to 65 is medium, and 66 and up is large; for example, 40
     * is medium.
     */
    private static final int NORMAL_FONT_PROGRESS = 66;

    private static final int SMALLER_FONT_PROGRESS = 33;

    private static final float SMALLER_FONT_RATIO = 1.0f;

    private static final float NORMAL_FONT_RATIO = 1.15f;

    private static final float BIGGER_FONT_RATIO = 1.3f;

    /**
     * MIME type used so the send intent targets apps that handle email.
     */
    private static final String TYPE_MAIL = "message/rfc822";

    private View rootView;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        google_checkbox = (CheckBox) view.findViewById(R.id.ga_tracking_checkbox);
        bugsnag_checkbox = (CheckBox) view.findViewById(R.id.bugsnag_tracking_checkbox);
        Boolean isPrivacyEnabled = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED,
                Boolean.class, getActivity().getApplicationContext());
        Boolean isGAEnabled = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_TRACKING_ENABLED,
                Boolean.class, getActivity().getApplicationContext());
        Boolean isBugsnagEnabled = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_BUGSNAG_TRACKING_ENABLED,
                Boolean.class, getActivity().getApplicationContext());

        // The checkboxes are preset only once the privacy policy preference has a value; otherwise
        // they keep their layout state.
        if(isPrivacyEnabled != null) {
            if (isGAEnabled) {
                google_checkbox.setChecked(true);
            }
            if (isBugsnagEnabled) {
                bugsnag_checkbox.setChecked(true);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, after onCreateView has preset the boxes, so restoring saved state does not
        // trigger a write back to preferences.
        google_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_TRACKING_ENABLED, google_checkbox.isChecked(), getActivity());
                AppHelper.isTrackingEnabled();
            }
        });
        bugsnag_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_BUGSNAG_TRACKING_ENABLED, bugsnag_checkbox.isChecked(), getActivity());
                AppHelper.isBugsnagTrackingEnabled();
            }
        });
        // Binds the injected views before mSeekBar is used below; the checkboxes above do not
        // depend on it.
        ButterKnife.inject(this, view);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current app font size to the labels each time the screen resumes.
        adjustFontSize();
        mProgress = (Integer) SharedPreferenceManager.getPreferences(SharedPreferenceManager.SEEK_PROGRESS, Integer.class, getActivity());
        // With no saved progress yet the slider starts in the smallest band, so a first visit
        // shows small text.
        mProgress = ((mProgress == null) ? 0 : mProgress);
        setFontLabel(mProgress);
        // setProgress inside handleProgress also fires onProgressChanged, which relabels with the
        // snapped value. That value is in the same band, so the label does not change.
        handleProgress(mProgress);
    }

    @OnClick(R.id.privacyButton)
    public void onPrivacyButtonClick() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.PRIVACY_POLICY);
        ((BaseActivity) getActivity()).startActivityWithAnimation(new Intent(getActivity(), WebViewActivity.class));
    }

    @OnClick(R.id.fb_share_app)
    public void onFBShareClick() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_FB);
        ((SettingsActivity) getActivity()).shareAppOnFaceBook();
    }

    @OnClick(R.id.twitter_share_app)
    public void onTwitterShareClick() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_TWITTER);
        ((SettingsActivity) getActivity()).shareAppOnTwitter();
    }

    @OnClick(R.id.mail_share_app)
    public void onMailShareClick() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_MAIL);
        // The message template is filled with the link string, then converted from HTML for
        // EXTRA_TEXT.
        String content = String.format(getString(R.string.app_share_message), getString(R.string.bitly_app_store_link));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TYPE_MAIL);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content));
        // Starts only when some app can handle the intent; otherwise the tap does nothing beyond
        // the analytics call.
        if (Helper.isIntentAvailable(getActivity(), intent)) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Every label scales from the same base size through AppHelper.getAppFontSize.
     */
    private void adjustFontSize() {
        mFontLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
        mFontSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
        mShareAppLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
        mPrivacyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
        mPrivacyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
        mTrackingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
    }

    /**
     * handle the seekbar progress
     *
     * @param progress
     */
    private void handleProgress(int progress) {
        // The colors mark the band: both indicators are scorpion for small, only the medium one is
        // scooter for medium, and both are scooter for large. Example: progress 70 is at least 66,
        // so the thumb snaps to 100 and the ratio is 1.3.
        int snappedProgress;
        if (progress < SMALLER_FONT_PROGRESS) {
            mMaxIndicator.setBackgroundColor(getResources().getColor(R.color.scorpion));
            mMediumIndicator.setBackgroundColor(getResources().getColor(R.color.scorpion));
            snappedProgress = 0;
            mFontSizeRatio = SMALLER_FONT_RATIO;
        } else if (progress < NORMAL_FONT_PROGRESS) {
            mMediumIndicator.setBackgroundColor(getResources().getColor(R.color.scooter));
            mMaxIndicator.setBackgroundColor(getResources().getColor(R.color.scorpion));
            // Medium snaps to 50, the middle of 0 to 100, even though its band is 33 to 65.
            snappedProgress = (TOTAL_PROGRESS / 2);
            mFontSizeRatio = NORMAL_FONT_RATIO;
        } else {
            mMaxIndicator.setBackgroundColor(getResources().getColor(R.color.scooter));
            mMediumIndicator.setBackgroundColor(getResources().getColor(R.color.scooter));
            snappedProgress = TOTAL_PROGRESS;
            mFontSizeRatio = BIGGER_FONT_RATIO;
        }
        mSeekBar.setProgress(snappedProgress);
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires while the thumb is dragged, so the label tracks the raw position before the
            // release snaps it.
            setFontLabel(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.FONT_CHANGE);
            // Must run before saving, because it sets mFontSizeRatio and snaps the progress that
            // the next two lines store.
            handleProgress(seekBar.getProgress());
            SharedPreferenceManager.setPreferences(SharedPreferenceManager.FONT_SIZE, mFontSizeRatio, getActivity());
            // getProgress now returns the value handleProgress set, so the saved progress is
            // always 0, 50 or 100; releasing at 40 saves 50.
            SharedPreferenceManager.setPreferences(SharedPreferenceManager.SEEK_PROGRESS, seekBar.getProgress(), getActivity());
            Intent intent = new Intent(Constants.APP_FONT_CHANGE_ACTION);
            // Receivers such as the one in SearchListFragment resize their text on this broadcast.
            getActivity().sendBroadcast(intent);
            // This fragment registers no receiver for the broadcast, so it resizes its own labels
            // directly.
            adjustFontSize();
        }
    };

    /**
     * Uses the same band limits as handleProgress, so the label always matches the snapped size.
     */
    private void setFontLabel(int progress) {
        if (progress < SMALLER_FONT_PROGRESS) {
            mFontLabel.setText(getString(R.string.small_font));
        } else if (progress < NORMAL_FONT_PROGRESS) {
            mFontLabel.setText(getString(R.string.medium_font));
        } else {
            mFontLabel.setText(getString(R.string.large_font));
        }
    }
}
