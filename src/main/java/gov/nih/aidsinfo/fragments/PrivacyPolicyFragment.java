/*
 * Shows a consent screen with linked privacy text, a privacy agreement checkbox, two tracking
 * checkboxes and a continue button. onCreateView restores the two tracking boxes from stored
 * preferences. onViewCreated then attaches listeners that write each change through
 * SharedPreferenceManager and turn the button on or off. onPause detaches the listeners and
 * onResume attaches them again, so the listener fields must hold the instances created in
 * onViewCreated. The button moves on only in a SplashActivity host and only while the privacy box
 * is checked.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.SplashActivity;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

public class PrivacyPolicyFragment extends Fragment  {
    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    private View.OnClickListener clickListener;
    private Button privacy_btn;
    private CheckBox privacy_checkbox;
    private CheckBox bugsnag_checkbox;
    private Activity activity;
    private CheckBox google_checkbox;
    /**
     * Kept in fields so onResume can reattach the same listener objects that onViewCreated
     * created.
     */
    private CompoundButton.OnCheckedChangeListener privacyListener, googleListener, bugsnagListener;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        TextView privacycontent = (TextView)view.findViewById(R.id.privacycontent);
        // LinkMovementMethod makes the anchors in the HTML below clickable.
        privacycontent.setMovementMethod(LinkMovementMethod.getInstance());
        privacycontent.setText(Html.fromHtml("<p>We\u2019ve updated our Privacy Policy! To use our app, please review and agree to our <a href=\"https://policy.example/en/privacy-policy\">Privacy Policy</a>.Please <a href=\"mailto:contact@support.example\">contact us</a> if you have nay questions about our policies</p>"));

        bugsnag_checkbox = (CheckBox) view.findViewById(R.id.bugsnag_checkbox);
        google_checkbox = (CheckBox) view.findViewById(R.id.google_checkbox);

        // Each value comes back as a Boolean and is null when the preference has never been saved.
        Boolean isPrivacyEnabled = (Boolean)SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, Boolean.class, getActivity().getApplicationContext());
        Boolean isTrackingEnable = (Boolean)SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_TRACKING_ENABLED, Boolean.class, getActivity().getApplicationContext());
        Boolean isBugsnagEnabled = (Boolean)SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_BUGSNAG_TRACKING_ENABLED, Boolean.class, getActivity().getApplicationContext());

        // The tracking boxes are only restored once a privacy preference has been saved. This
        // happens before onViewCreated attaches any listener, so restoring them writes nothing
        // back to preferences.
        if (isPrivacyEnabled != null) {
            if(isTrackingEnable){
                google_checkbox.setChecked(true);

            }
            if(isBugsnagEnabled){
                bugsnag_checkbox.setChecked(true);

            }

        }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The checkbox fields are looked up again from the same view that onCreateView returned.
        privacy_btn = (Button) view.findViewById(R.id.privacy_btn);
        privacy_checkbox = (CheckBox) view.findViewById(R.id.privacy_checkbox);
        google_checkbox = (CheckBox) view.findViewById(R.id.google_checkbox);
        bugsnag_checkbox = (CheckBox) view.findViewById(R.id.bugsnag_checkbox);
        // Any earlier listener is removed before the new ones are attached.
        privacy_checkbox.setOnCheckedChangeListener(null);
        bugsnag_checkbox.setOnCheckedChangeListener(null);
        google_checkbox.setOnCheckedChangeListener(null);

        privacy_checkbox.setOnCheckedChangeListener(privacyListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables the button and saves true, but unchecking only disables
                // the button and writes nothing to preferences.
                if (isChecked) {
                    privacy_btn.setEnabled(true);

                    SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED,
                            privacy_checkbox.isChecked(), getActivity().getApplicationContext());
                    AppHelper.isPrivacyPolicyEnabled();

                } else {
                    privacy_btn.setEnabled(false);

                }
            }
        });

        google_checkbox.setOnCheckedChangeListener(googleListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Saves the box's current state on every change, so turning it off is stored as
                // false.
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_TRACKING_ENABLED,
                        google_checkbox.isChecked(), getActivity());
                AppHelper.isTrackingEnabled();

            }
        });

        bugsnag_checkbox.setOnCheckedChangeListener(bugsnagListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_BUGSNAG_TRACKING_ENABLED,
                        bugsnag_checkbox.isChecked(), getActivity());
                AppHelper.isBugsnagTrackingEnabled();

            }
        });


        privacy_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Marks the splash host as accepted before it launches the home screen; any other
                // host, or an unchecked box, makes the click do nothing.
                if(getActivity() instanceof SplashActivity && privacy_checkbox.isChecked()) {
                    ((SplashActivity)getActivity()).isAccepted  = true;
                    ((SplashActivity)getActivity()).launchHomeScreen();
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops checkbox preference writes; onResume attaches the listeners again.
        privacy_checkbox.setOnCheckedChangeListener(null);
        bugsnag_checkbox.setOnCheckedChangeListener(null);
        google_checkbox.setOnCheckedChangeListener(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this attaches again the same listeners already set in onViewCreated.
        privacy_checkbox.setOnCheckedChangeListener(privacyListener);
        bugsnag_checkbox.setOnCheckedChangeListener(bugsnagListener);
        google_checkbox.setOnCheckedChangeListener(googleListener);
    }

}
