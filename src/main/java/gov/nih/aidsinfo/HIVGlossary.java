/*
 * Shows the home screen, a grid of glossary terms held in a GlossaryFragment. On the first create
 * with no stored English grid list, it picks a grid size for the device type and builds a random
 * set of terms. It saves that set as an English list and a matching Spanish list in shared
 * preferences, so the same grid comes back on later launches. The fragment is then loaded with
 * whichever stored list matches the app language. Configuration changes reload the fragment only
 * while the activity is not paused. Back either leaves search mode or ends the whole process.
 */
package gov.nih.aidsinfo;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.fragments.BaseSearchFragment;
import gov.nih.aidsinfo.fragments.GlossaryFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class HIVGlossary extends BaseActivity {

    /**
     * Static and mutable, so the value is shared by every instance; setGridCount must run before
     * setRandomTermList reads it.
     */
    private static int GRID_ITEMS_COUNT = 4;
    private static final int GRID_PHONE_COUNT = 4;
    private static final int GRID_TABLET_COUNT = 9;

    /**
     * Set true in onPause and false in onResumeFragments; a configuration change that arrives
     * while paused does not reload the fragment.
     */
    private boolean mIsFromBackground = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.HOME);
        setToolbarColor(Color.TRANSPARENT);
        setStatusBarColor(getResources().getColor(R.color.colorGlossaryStatusBar));
        // The random grid is built only when no current English list is stored, so an existing
        // grid is reused rather than reshuffled.
        if (getEnglishList() == null) {
            setGridCount();
            setRandomTermList();
        }
        loadGlossaryFragment();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        mIsFromBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsFromBackground = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!mIsFromBackground) {
            loadGlossaryFragment();
        }
    }


    @Override
    public void onBackPressed() {
        // The cast requires whatever fragment occupies fragment_frame to be a BaseSearchFragment.
        BaseSearchFragment searchFragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        if (searchFragment != null && searchFragment.isInSearchMode()) {
            searchFragment.onBackPressed();
        } else {
            super.onBackPressed();
            // System.exit ends the process itself, not just this activity, once the normal back
            // handling has run.
            System.exit(0);
        }
    }

    private void loadGlossaryFragment() {
        findViewById(R.id.fragment_frame).setBackgroundResource(R.drawable.bg_image_tab);
        // The fragment gets the list read back from preferences, so setRandomTermList must have
        // stored it at least once before.
        GlossaryFragment glossaryFragment = GlossaryFragment.newInstance(AppHelper.isLanguageEnglish(HIVGlossary.this) ? getEnglishList() : getSpanishList());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, glossaryFragment);
        transaction.commit();
    }

    private void setGridCount() {
        if (AppHelper.isTablet(this)) {
            GRID_ITEMS_COUNT = GRID_TABLET_COUNT;
        } else {
            GRID_ITEMS_COUNT = GRID_PHONE_COUNT;
        }
    }

    /**
     * Starts from the stored RANDOM_ENGLISH_LIST, or the full English term list when none is
     * stored. A stored list shorter than the grid is padded with random full-list terms, which may
     * repeat. Example: a tablet grid of 9 and a stored list of 5 gets 4 more terms, and every
     * index 0..8 is then drawn. The index loop only ends once the list holds at least
     * GRID_ITEMS_COUNT entries.
     */
    private void setRandomTermList() {
        List<GlossaryTerm> preferenceList = (List<GlossaryTerm>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.RANDOM_ENGLISH_LIST, new TypeToken<List<GlossaryTerm>>() {
        }.getType(), this);
        List<GlossaryTerm> spanishList = new ArrayList<>();
        List<GlossaryTerm> englishList = new ArrayList<>();
        List<GlossaryTerm> glossaryTermsList = AIDSInfoGlossaryApplication.getTermsList(Constants.LANGUAGE_ENGLISH);
        List<GlossaryTerm> newList = preferenceList;
        if (preferenceList == null) {
            newList = glossaryTermsList;
        } else if (newList.size() < GRID_ITEMS_COUNT) {
            while (GRID_ITEMS_COUNT - newList.size() > 0) {
                newList.add(glossaryTermsList.get(new Random().nextInt(glossaryTermsList.size())));
            }
        }
        // A set keeps only distinct indices, so the loop runs until exactly GRID_ITEMS_COUNT
        // different positions are drawn.
        Set<Integer> randoms = new HashSet<>();
        while (randoms.size() < GRID_ITEMS_COUNT) {
            randoms.add(new Random().nextInt(newList.size()));
        }
        for (Integer randNo : randoms) {
            // Synonyms are dropped after the draw, so the English list can hold fewer entries than
            // the grid count.
            if (!newList.get(randNo).isSynonym()) {
                englishList.add(newList.get(randNo));
            }
        }
        for (GlossaryTerm term : englishList) {
            // Each Spanish entry is looked up by the English term's id, so both lists stay in the
            // same order.
            spanishList.add(AppHelper.getGlossaryTermForId(term.getId(), Constants.LANGUAGE_SPANISH));
        }
        // These two keys are the ones getEnglishList and getSpanishList read back.
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.GRID_CURRENT_ENGLISH_LIST, englishList, this);
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.GRID_CURRENT_SPANISH_LIST, spanishList, this);
    }

    private List<GlossaryTerm> getEnglishList() {
        return (List<GlossaryTerm>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.GRID_CURRENT_ENGLISH_LIST, new TypeToken<List<GlossaryTerm>>() {
        }.getType(), this);
    }

    private List<GlossaryTerm> getSpanishList() {
        return (List<GlossaryTerm>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.GRID_CURRENT_SPANISH_LIST, new TypeToken<List<GlossaryTerm>>() {
        }.getType(), this);
    }


}
