/*
 * Shows one glossary term's details in fragment_frame, using a tablet or a phone fragment.
 * onCreate reads flags and the term from the intent extras and colors the bars for favorites. When
 * a language change is flagged, it swaps in the term's version for the current app language, and
 * it loads the fragment only on a fresh start. Related-term clicks replace the fragment in place
 * and add it to the back stack. Item selections open a new DetailsActivity, and reloads replace
 * the term currently shown.
 */
package gov.nih.aidsinfo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.fragments.BaseSearchFragment;
import gov.nih.aidsinfo.fragments.PhoneDetailFragment;
import gov.nih.aidsinfo.fragments.TabDetailFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

public class DetailsActivity extends BaseDetailsActivity{
	
	private boolean mIsFromMultipaneActivity;
	private boolean mIsFavorite;
	private boolean mIsSynonym;
	private boolean mIsLanguageChange;
	/**
	 * Static, so the instance from the latest onCreate is shared by every DetailsActivity.
	 */
	public static FirebaseAnalytics mAnalytics;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getIntent().getExtras();
		mAnalytics = FirebaseAnalytics.getInstance(this);

		
		// Each flag defaults to false when its extra is absent.
		mIsFromMultipaneActivity = args.containsKey(Constants.FROM_MULTIPANE_ACTIVITY) ? args.getBoolean(Constants.FROM_MULTIPANE_ACTIVITY) : false;
		mIsFavorite  = args.containsKey(Constants.IS_FAVORITE) ? args.getBoolean(Constants.IS_FAVORITE) : false;
		mIsLanguageChange  = args.containsKey(Constants.IS_LANGUAGE_CHANGE) ? args.getBoolean(Constants.IS_LANGUAGE_CHANGE) : false;
		mIsSynonym = args.containsKey(Constants.IS_SYNONYM) ? args.getBoolean(Constants.IS_SYNONYM) : false;
		GlossaryTerm term = (GlossaryTerm) args.get(Constants.GLOSSARY_TERM);
		

		if(mIsFavorite){
			setToolbarColor(getResources().getColor(R.color.colorFavToolbar));
			setStatusBarColor(getResources().getColor(R.color.colorFavStatusBar));
		}
		else{
			setToolbarColor(getResources().getColor(R.color.colorPrimary));
			setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}
		
		// The flag is cleared here, and the term is looked up again by id in the app language.
		// When no match is found, the original term is kept.
		if(mIsLanguageChange && term != null ){
			mIsLanguageChange = false;

			GlossaryTerm changedTerm = AppHelper.getGlossaryTermForId(term.getId(), AppHelper.getAppLanguage(this));
			if(changedTerm != null){
				term = changedTerm;
			}
		}
		
		// On recreation the fragment manager restores the previous fragment, so loading again
		// would stack a duplicate.
		if(savedInstanceState == null)
			loadDetailsFragment(term,false,false);
		AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.DETAILS);
	}
	

	
	@Override
	public void onBackPressed() {
		// While the fragment is in search mode, back leaves search instead of closing the
		// activity.
		BaseSearchFragment baseSearchFragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
		if (baseSearchFragment != null && baseSearchFragment.isInSearchMode()) {
			baseSearchFragment.onBackPressed();
			return;
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onRelatedTermClick(String id) {
		// Related terms are never shown as synonyms. The term is looked up in the details
		// language, and a missing term leaves the screen unchanged.
		mIsSynonym = false;
		GlossaryTerm term = AppHelper.getGlossaryTerm(id,AppHelper.SELECTED_LANGUAGE_FOR_DETAILS);
		if(term != null)
			loadDetailsFragment(term,true,true);
	}
	
	
		
	@Override
	public void onItemSelection(GlossaryTerm term, boolean isSynonym) {
		// Opens a separate activity so back returns to the term currently shown.
		Intent intent = new Intent(this,DetailsActivity.class);
		intent.putExtra(Constants.GLOSSARY_TERM, term);
		intent.putExtra(Constants.IS_SYNONYM, isSynonym);
		startActivityWithAnimation(intent);

	}
	
	
	@Override
	public void onReloadTerm(GlossaryTerm term) {
		FragmentManager fm = getSupportFragmentManager();
		// Pops the top entry first and then pushes the reloaded term, so the reload replaces the
		// last pushed term instead of adding another entry. With an empty back stack it simply
		// pushes one.
		if(fm != null && fm.getBackStackEntryCount() > 0){
			fm.popBackStackImmediate();
			loadDetailsFragment(term,false,true);
		}
		else{
			loadDetailsFragment(term,false,true);
		}
		
	}
	
	public boolean isFromMultipaneActivity() {
		return mIsFromMultipaneActivity;
	}
	
	public boolean isFromFavorites(){
		return mIsFavorite;
	}
	
	private void loadDetailsFragment(GlossaryTerm term,boolean addAnimation,boolean addToBackStack){
		
		Fragment fragment;
		if(AppHelper.isTablet(DetailsActivity.this))
			fragment = new TabDetailFragment();
		else
			fragment = new PhoneDetailFragment();
		Bundle args = new Bundle();
		
		// The synonym flag comes from the field at load time, which is why onRelatedTermClick
		// clears it first.
		args.putBoolean(Constants.IS_SYNONYM, mIsSynonym);
		args.putSerializable(Constants.GLOSSARY_TERM, term);
		fragment.setArguments(args);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(addAnimation)
			transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		transaction.replace(R.id.fragment_frame, fragment);
		
		if(addToBackStack){
			// Each pushed entry is unnamed, so back pops one term at a time.
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	public void onPageSwipe() {
		
	}

}
