/*
 * Shows a random glossary term that is not a synonym, in a tablet or phone details fragment. A new
 * term is drawn on a page swipe or when the accelerometer shows the device turned face down. Each
 * loaded term is saved as CURRENT_RANDOM_TERM. After a language change, that saved term is
 * translated by id instead of a new one being drawn. The sensor listener is registered in
 * onResumeFragments and removed in onPause, so flips count only while the screen is in the
 * foreground.
 */
package gov.nih.aidsinfo;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.fragments.PhoneDetailFragment;
import gov.nih.aidsinfo.fragments.TabDetailFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.List;
import java.util.Random;

public class RandomActivity extends BaseDetailsActivity implements SensorEventListener {

    private List<GlossaryTerm> mGlossaryTermsList;
    private SensorManager mSensorManager;
    /**
     * Defaults to true when the extras lack the key; the first load reads and clears it.
     */
    private boolean mIsFromDrawerMenu;
    private boolean mIsLanguageChange;
    /**
     * Last accepted Z reading; 0 means no baseline has been taken yet.
     */
    private float mZGravity;
    /**
     * Counts readings whose sign is opposite to the baseline; MAX_COUNT_GZ_CHANGE of them confirm
     * a flip.
     */
    private int mEventCountSinceGZChanged = 0;
    private static final int MAX_COUNT_GZ_CHANGE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarColor(getResources().getColor(R.color.colorRandomToolbar));
        setStatusBarColor(getResources().getColor(R.color.colorRandomStatusBar));
        setToolbarTitle(getString(R.string.random));
        GlossaryTerm glossaryTerm = null;
        mGlossaryTermsList = AIDSInfoGlossaryApplication.getTermsList();
        glossaryTerm = (GlossaryTerm) SharedPreferenceManager.getPreferences(SharedPreferenceManager.CURRENT_RANDOM_TERM, GlossaryTerm.class, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsLanguageChange = extras.containsKey(Constants.IS_LANGUAGE_CHANGE) ? extras.getBoolean(Constants.IS_LANGUAGE_CHANGE) : false;
            mIsFromDrawerMenu = extras.containsKey(Constants.FROM_DRAWER_MENU) ? extras.getBoolean(Constants.FROM_DRAWER_MENU) : true;
        }
        // The stored term is kept only for a language change. It is swapped for its translation in
        // the app language when one exists; in every other case a new random term is drawn.
        if (mIsLanguageChange && glossaryTerm != null) {
            mIsLanguageChange = false;
            GlossaryTerm translatedTerm = AppHelper.getGlossaryTermForId(glossaryTerm.getId(), AppHelper.getAppLanguage(this));
            if (translatedTerm != null) {
                glossaryTerm = translatedTerm;
            }
        } else {
            glossaryTerm = getRandomGlossaryTerm();
        }
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            loadDetailsFragment(glossaryTerm);
        }
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.RANDOM);
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // SENSOR_DELAY_UI sets the reading rate the flip count is measured in.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onPageSwipe() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Clears the related-term history so back does not return to terms of the old random
            // pick.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
        loadDetailsFragment(getRandomGlossaryTerm());
    }

    @Override
    public void onRelatedTermClick(String termName) {
        GlossaryTerm term = AppHelper.getGlossaryTerm(termName, AppHelper.SELECTED_LANGUAGE_FOR_DETAILS);
        if (term != null) {
            // Related terms go on the back stack, so back returns to the random term.
            loadDetailsFragment(term, true);
        }
    }

    @Override
    public void onItemSelection(GlossaryTerm selectedTerm, boolean isSynonym) {
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra(Constants.GLOSSARY_TERM, selectedTerm);
        intent.putExtra(Constants.IS_SYNONYM, isSynonym);
        startActivityWithAnimation(intent);
    }

    @Override
    public void onReloadTerm(GlossaryTerm glossaryTerm) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If a related term is on top it is replaced in place, and the back stack keeps its depth;
        // otherwise the base fragment is replaced.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
            loadDetailsFragment(glossaryTerm, true);
        } else {
            loadDetailsFragment(glossaryTerm, false);
        }
    }

    private void loadDetailsFragment(GlossaryTerm term) {

        // The details language is fixed to the app language only for a base load, not for related
        // terms.
        AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = AppHelper.getAppLanguage(this);

        loadDetailsFragment(term, false);
    }

    private void loadDetailsFragment(GlossaryTerm term, boolean addToBackStack) {
        // Saved on every load, so onCreate can find it again after a language change.
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.CURRENT_RANDOM_TERM, term, this);

        Fragment fragment = null;

        if (AppHelper.isTablet(this)) {
            fragment = new TabDetailFragment();
        } else {
            fragment = new PhoneDetailFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.IS_RANDOM, true);
        bundle.putSerializable(Constants.GLOSSARY_TERM, term);

        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The first load from the drawer menu skips the custom animations; clearing the flag makes
        // later loads animate.
        if (mIsFromDrawerMenu) {
            mIsFromDrawerMenu = false;
        } else {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.abc_slide_in_bottom, R.anim.activity_close_translate);
        }

        transaction.replace(R.id.fragment_frame, fragment);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();


    }

    private GlossaryTerm getRandomGlossaryTerm() {
        int randNum;
        do {
            // Draws uniformly until it hits a term that is not a synonym; the list must hold at
            // least one such term for the loop to end.
            randNum = new Random().nextInt(mGlossaryTermsList.size());
        } while (mGlossaryTermsList.get(randNum).isSynonym());
        return mGlossaryTermsList.get(randNum);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float gZ = event.values[2];
            if (mZGravity == 0) {
                // Save base reading
                mZGravity = gZ;
            } else if (mZGravity * gZ < 0) {
                // Z gravity changed sign; count readings before accepting the flip
                mEventCountSinceGZChanged++;
                // Z is positive with the screen facing up. Example: baseline 9.8, then five
                // readings near -9.7: on the fifth the baseline becomes -9.7, the count resets,
                // and a new term loads. Turning back face up only moves the baseline.
                if (mEventCountSinceGZChanged == MAX_COUNT_GZ_CHANGE) {
                    mZGravity = gZ;
                    mEventCountSinceGZChanged = 0;
                    if (gZ < 0) {
                        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.PAGE_FLIP);
                        onPageSwipe();
                    }
                }
            } else if (mEventCountSinceGZChanged > 0) {
                mZGravity = gZ;
                mEventCountSinceGZChanged = 0;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
