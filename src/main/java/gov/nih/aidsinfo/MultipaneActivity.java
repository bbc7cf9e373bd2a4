/*
 * Hosts a MultipaneFragment for the type given in the intent, with 1 meaning all terms and 2
 * meaning favorites. On tablets the fragment shows a list beside either a preview pane or a full
 * details page; the details page is found by the DETAILS_FRAGMENT tag. The term on show is shared
 * through AppHelper.getCurrentTerm and setCurrentTerm. Every resume, and each configuration change
 * while not paused, pops one back-stack entry and rebuilds the preview or details for that term.
 * Back from a one-entry details page goes back to the preview rather than leaving the activity.
 */
package gov.nih.aidsinfo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.fragments.MultipaneFragment;
import gov.nih.aidsinfo.fragments.TabDetailFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

public class MultipaneActivity extends BaseDetailsActivity {

    /**
     * Taken from the TYPE extra; any value other than 1 or 2 gets no analytics and no colors but
     * still loads the fragment.
     */
    private int mType;
    /**
     * True between onPause and the next onResumeFragments, which makes configuration changes skip
     * the reload.
     */
    private boolean mIsInBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must not be null here.
        mType = getIntent().getExtras().getInt(Constants.TYPE);

        if (mType == 1) {
            AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.TERM);
            setToolbarColor(getResources().getColor(R.color.colorPrimary));
            setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } else if (mType == 2) {
            AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.FAVORITES);
            setToolbarColor(getResources().getColor(R.color.colorFavToolbar));
            setStatusBarColor(getResources().getColor(R.color.colorFavStatusBar));
            setToolbarTitle(getResources().getString(R.string.favorites));
        }
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null)
            loadMultipaneFragment();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Saves the page type on every resume so other screens can tell which list is active.
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.PAGE_TYPE, mType, this);

        mIsInBackground = false;
        reloadDetailsFragmentForTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsInBackground = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!mIsInBackground) {
            try {
                // Blocks the calling thread for 500 ms before the details are rebuilt.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            reloadDetailsFragmentForTabs();
        }
    }

    @Override
    public void onBackPressed() {
        if (AppHelper.isTablet(this) && isInDetailsPage()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Only with exactly one back-stack entry: the term shown in details becomes the
            // current term, and the pane animates back to the preview instead of leaving.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 1) {
                AppHelper.setCurrentTerm(getDetailFragmentFromStack().currentTermInDetails());
                toggleToPreview();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onRelatedTermClick(String termName) {
        // The name is looked up in the language the details are shown in; an unknown name does
        // nothing.
        GlossaryTerm term = AppHelper.getGlossaryTerm(termName, AppHelper.SELECTED_LANGUAGE_FOR_DETAILS);
        if (term != null) {
            loadDetailsFragmentForTablet(term);
        }
    }

    @Override
    public void onItemSelection(GlossaryTerm selectedTerm, boolean isSynonym) {
        // From the full details page a selection opens DetailsActivity; IS_FAVORITE is true only
        // for the favorites type.
        if (isInDetailsPage()) {
            Intent intent = new Intent(this, DetailsActivity.class);
            intent.putExtra(Constants.GLOSSARY_TERM, selectedTerm);
            intent.putExtra(Constants.IS_FAVORITE, mType == 2);
            intent.putExtra(Constants.IS_PREVIEW_TOGGLE, false);
            intent.putExtra(Constants.FROM_MULTIPANE_ACTIVITY, true);
            intent.putExtra(Constants.IS_SYNONYM, isSynonym);
            startActivityWithAnimation(intent);
        } else {
            // Otherwise the preview pane is replaced and the change is added to the back stack, so
            // back returns to the earlier preview.
            loadPreviewDetailsFragment(selectedTerm, true);
        }
    }

    @Override
    public void onPageSwipe() {

    }

    @Override
    public void onReloadTerm(GlossaryTerm glossaryTerm) {

    }

    public void loadPreviewForCurrentTerm() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Pops every entry at once, so the preview loaded next sits on an empty back stack.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();

            }
        }
        // A null current term leaves nothing loaded, because loadPreviewDetailsFragment ignores
        // null.
        loadPreviewDetailsFragment(AppHelper.getCurrentTerm(), false);
    }

    public void toggleToPreview() {
        MultipaneFragment multipaneFragment = (MultipaneFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        if (multipaneFragment != null && AppHelper.isTablet(this)) {
            multipaneFragment.animatePreviewToggle();
        }
    }

    private void loadDetailsFragmentForTablet(GlossaryTerm term) {
        MultipaneFragment multipaneFragment = (MultipaneFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        if (multipaneFragment != null && AppHelper.isTablet(this)) {
            // The last argument is true only when the details page is not already showing.
            multipaneFragment.showGlossaryTermsDetails(term, true, !isInDetailsPage());
        }
    }

    private void loadMultipaneFragment() {
        MultipaneFragment multipaneFragment = MultipaneFragment.newInstance(mType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, multipaneFragment);
        transaction.commit();
    }

    private void loadPreviewDetailsFragment(GlossaryTerm glossaryTerm, boolean addToBackStack) {
        MultipaneFragment multipaneFragment = (MultipaneFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        if (multipaneFragment != null && glossaryTerm != null) {
            multipaneFragment.loadPreviewDetailsFragment(glossaryTerm, addToBackStack);
        }
    }

    private void reloadDetailsFragmentForTabs() {
        MultipaneFragment multipaneFragment = (MultipaneFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // Runs only on tablets that have a current term; phones and an empty selection are left as
        // they are.
        if (multipaneFragment != null && AppHelper.isTablet(this) && AppHelper.getCurrentTerm() != null) {
            if (isInDetailsPage()) {
                // One entry is popped and the details are shown again, so the stack depth stays
                // the same.
                getSupportFragmentManager().popBackStackImmediate();
                multipaneFragment.showGlossaryTermsDetails(AppHelper.getCurrentTerm(), true, false);
            } else {
                boolean isBackStackAvailable = false;
                FragmentManager fragmentManager = getSupportFragmentManager();
                // An entry is popped only if there is one, and the preview is re-added to the back
                // stack only in that case. With one entry, it ends with one; with none, it ends
                // with none.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    isBackStackAvailable = true;
                    fragmentManager.popBackStackImmediate();
                }
                multipaneFragment.loadPreviewDetailsFragment(AppHelper.getCurrentTerm(), isBackStackAvailable);
            }
        }
    }

    private boolean isInDetailsPage() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The details page counts as open whenever a fragment with the DETAILS_FRAGMENT tag
        // exists.
        return fragmentManager != null && fragmentManager.findFragmentByTag(Constants.DETAILS_FRAGMENT) != null;
    }

    /**
     * Returns null when no fragment has the tag; onBackPressed calls it only after isInDetailsPage
     * is true.
     */
    private TabDetailFragment getDetailFragmentFromStack() {
        return (TabDetailFragment) getSupportFragmentManager().findFragmentByTag(Constants.DETAILS_FRAGMENT);
    }


}
