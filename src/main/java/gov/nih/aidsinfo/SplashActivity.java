/*
 * Shows a splash screen, gates entry on acceptance of the privacy policy and waits for app data
 * before opening HIVGlossary. onCreate shows the privacy fragment when the stored policy flag is
 * false, clears the saved grid lists for both languages, and builds the timer and progress dialog.
 * onResume either starts the two-second timer, when HAS_DATA is already set, or shows the progress
 * dialog and polls each second until it is set. onPause stops both.
 */
package gov.nih.aidsinfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bugsnag.android.Bugsnag;

import gov.nih.aidsinfo.fragments.PrivacyPolicyFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

public class SplashActivity extends AppCompatActivity {
    private CountDownTimer mCountDownTimer;
    /**
     * 2000 ms; the timer's ticks do nothing, so only onFinish matters.
     */
    private static final int SPLASH_TIME = 2*1000; //millis
    private static final int INTERVAL = 1000; //millis
    private Handler mHandler;
    private boolean isDbPrivacyPolicy;
    private ProgressDialog mProgressDialog;
    Context aidsInfoAppContext;
    /**
     * Set true in loadPrivacyFragment when the stored policy flag is already true; it is public,
     * and nothing else in this class sets it.
     */
    public boolean isAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppHelper.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Phones only portrait mode
        setContentView(R.layout.splash_screen);
        loadPrivacyFragment();
        //reset the saved grid lists for both languages
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.GRID_CURRENT_ENGLISH_LIST, null, SplashActivity.this);
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.GRID_CURRENT_SPANISH_LIST, null, SplashActivity.this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.initial_loading_message));
        // Not cancelable, so the user cannot dismiss the wait while the poll runs.
        mProgressDialog.setCancelable(false);

        mHandler = new Handler();
        mCountDownTimer = new CountDownTimer(SPLASH_TIME, INTERVAL) {
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If the policy is still unaccepted when the timer ends, nothing in the timer
                // retries the launch.
                if (isAccepted)
                    launchHomeScreen();
            }
        };
    }

    private void loadPrivacyFragment() {
        try {

            Boolean isPrivacyState = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, Boolean.class, getApplicationContext());
            // Unboxing a null result throws here; that and any other exception go to Bugsnag,
            // leaving isAccepted false and no fragment shown.
            if (!isPrivacyState) {
                findViewById(R.id.privacy_policy_fragment_container).setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.privacy_policy_fragment_container, new PrivacyPolicyFragment(), "PRIVACY_FRAGMENT").commit();
            } else {
                isAccepted = true;
            }
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    public String getPrivacyDate() {
        // Returns the string form of whatever object is read from the privacy JSON file.
        return Helper.readObjectFromFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile()).toString();
    }


    /**
     * Polls every INTERVAL until data is present, then launches only if the policy has been
     * accepted, like the timer path; otherwise the privacy button launches.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasConfiguredData()) {
                Helper.dismissProgress(mProgressDialog);
                // Clears any pending repost so the poll stops once data is found.
                mHandler.removeCallbacks(this);
                if (isAccepted)
                    launchHomeScreen();
            } else
                mHandler.postDelayed(this, INTERVAL);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (hasConfiguredData()) {
            //To see the splash screen time.
            mCountDownTimer.start();
        } else {
            Helper.showProgress(mProgressDialog);
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The timer restarts from two full seconds on the next onResume, which also posts the
        // poll again.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // Without this the poll would keep reposting itself and could launch the home screen while
        // the activity is paused.
        mHandler.removeCallbacks(mRunnable);
    }

    private Boolean hasConfiguredData() {
        Boolean isAlreadyLoaded = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.HAS_DATA, Boolean.class, this);
        // A missing or false HAS_DATA value gives false.
        return isAlreadyLoaded != null && isAlreadyLoaded == Boolean.TRUE;
    }

    public void launchHomeScreen() {
        startActivity(new Intent(this, HIVGlossary.class));
        finish();
        overridePendingTransition(0, R.anim.activity_close_scale);
    }

}
