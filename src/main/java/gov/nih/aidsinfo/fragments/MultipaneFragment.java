/*
 * Hosts a glossary list pane and, on tablets, preview and full details panes, swapping child
 * fragments into them. The menu type given to newInstance picks a search list or a favorites list.
 * List clicks come back through the two listener callbacks, which record the current term and then
 * either replace a details frame with a TabDetailFragment or, on phones, start DetailsActivity.
 * The two slide animations made in onActivityCreated are shared with showGlossaryTermsDetails and
 * animatePreviewToggle, and mToggleToPreview tells didFinishAnimation which of those slides has
 * just ended.
 */
package gov.nih.aidsinfo.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.DetailsActivity;
import gov.nih.aidsinfo.MultipaneActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.CustomTranslateAnimation;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.List;

public class MultipaneFragment extends Fragment implements FavoritesListFragment.OnFragmentInteractionListener, SearchListFragment.OnFragmentInteractionListener, CustomTranslateAnimation.AnimationCallback{

    /**
     * Given to setTargetFragment on every child fragment this class creates, so each child holds a
     * reference back to this fragment.
     */
    private static final int DEFAULT_REQUEST_CODE = 111;
    @InjectView(R.id.list_frame)
    FrameLayout mListFrame;
    /**
     * The preview, details, image and background views exist only in some layouts, so these fields
     * can be null, and onActivityCreated tests mPreviewDetailsFrame before using them.
     */
    @Optional
    @InjectView(R.id.preview_details_frame)
    FrameLayout mPreviewDetailsFrame;

    @Optional
    @InjectView(R.id.details_frame)
    FrameLayout mDetailsFrame;

    @Optional
    @InjectView(R.id.preview_text_image)
    ImageView mTextImage;

    @Optional
    @InjectView(R.id.bg_frame)
    FrameLayout mBgFrame;

    /**
     * 1 means search and 2 means favorites, read from the arguments in onActivityCreated; it is
     * also sent to DetailsActivity as IS_FAVORITE when it equals 2.
     */
    private int mMenuType;
    /**
     * mAnimation slides the details frame out from 0 to X_DELTA and mEnterAnimation slides it back
     * from X_DELTA to 0; both stay null unless the layout has a preview frame.
     */
    private Animation mAnimation, mEnterAnimation;
    /**
     * Set true by animatePreviewToggle and false by the tablet branch of showGlossaryTermsDetails,
     * then read by didFinishAnimation.
     */
    private boolean mToggleToPreview;
    private static final int X_DELTA=50;

    /**
     * The type goes into the arguments Bundle rather than a field, so onActivityCreated can still
     * read it after the fragment has been recreated.
     */
    public static MultipaneFragment newInstance(int type){
        MultipaneFragment f = new MultipaneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.TYPE,type);
        f.setArguments(bundle);
        return f;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.multipane_fragment,container,false);

        // Fills the @InjectView fields through MultipaneFragment$$ViewInjector; every later method
        // depends on this having run.
        ButterKnife.inject(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments is only non-null when the fragment was built through newInstance, so
        // creating it any other way makes this line throw.
        mMenuType = getArguments().getInt(Constants.TYPE);

        //Load List Fragment (1: search, 2: favorites)
        if(mListFrame!=null){
            // Any type other than 1 or 2 leaves the list frame empty.
            if(mMenuType== 1)
                loadSearchListFragment(AIDSInfoGlossaryApplication.getTermsList(), false, false);
            else if(mMenuType==2)
                loadFavoriteListFragment(AppHelper.getFavoriteTerms(getActivity()),false);
        }

        //Load Detail Fragment when the layout has a preview pane
        if(mPreviewDetailsFrame !=null){
            // Both animations report back to this fragment and move mDetailsFrame, so the layouts
            // that have a preview frame are expected to have a details frame too.
            mAnimation = new CustomTranslateAnimation(this, mDetailsFrame, 0, X_DELTA, 0, 0);
            mEnterAnimation = new CustomTranslateAnimation(this, mDetailsFrame, X_DELTA, 0, 0, 0);
            // Previews the last selected term when there is one; otherwise the placeholder image
            // stays visible.
            if(AppHelper.getCurrentTerm()!=null) {
                loadPreviewDetailsFragment(AppHelper.getCurrentTerm(), false);
                mTextImage.setVisibility(View.INVISIBLE);
            } else {
                mTextImage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Called when one of the two slide animations built with this as callback ends.
     */
    @Override
    public void didFinishAnimation() {
        // After the preview toggle slide, the activity loads the preview; after a details slide,
        // the background goes back to white, undoing the TRANSPARENT set in animatePreviewToggle.
        if(mToggleToPreview)
            ((MultipaneActivity)getActivity()).loadPreviewForCurrentTerm();
        else
            mBgFrame.setBackgroundColor(Color.WHITE);
    }

    /**
     * A null term only does something on tablets: with a non-empty back stack and at least one
     * favorite it previews the first favorite, and otherwise it shows the placeholder image.
     */
    @Override
    public void onFavoriteItemClick(GlossaryTerm term) {
        if(term==null){
            if(AppHelper.isTablet(getActivity())) {
                if (getFragmentStackCount()>0 && AppHelper.getFavoriteTerms(getActivity()) != null && AppHelper.getFavoriteTerms(getActivity()).size()>0) {
                    loadPreviewDetailsFragment(AppHelper.getFavoriteTerms(getActivity()).get(0), false);
                    mTextImage.setVisibility(View.INVISIBLE);
                } else {
                    mTextImage.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            showGlossaryTermsDetails(term, true, true);
        }
    }

    /**
     * Stores the app language for the details screen, previews the term without a back stack
     * entry, then opens its full details with a back stack entry and the slide animation.
     */
    @Override
    public void onTermsListItemClick(GlossaryTerm term, boolean isTermFromSynonym) {
        AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = AppHelper.getAppLanguage(getActivity());
        loadPreviewDetailsFragment(term, false);
        showGlossaryTermsDetails(term, true, true, isTermFromSynonym);
    }

    /**
     * Does nothing on phones; on tablets it also records the term as current and tells
     * TabDetailFragment it is in preview mode.
     */
    public void loadPreviewDetailsFragment(GlossaryTerm term, boolean addToStack){
        if(AppHelper.isTablet(getActivity())) {
            AppHelper.setCurrentTerm(term);
            TabDetailFragment f = new TabDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constants.IS_PREVIEW,true);
            bundle.putSerializable(Constants.GLOSSARY_TERM, term);
            f.setArguments(bundle);
            f.setTargetFragment(this, DEFAULT_REQUEST_CODE);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.preview_details_frame, f);
            if (addToStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    /**
     * The list frame is replaced without a back stack entry, so Back never returns to an earlier
     * list.
     */
    public void loadFavoriteListFragment(List<GlossaryTerm> terms, boolean showSearchBox){
        FavoritesListFragment f = FavoritesListFragment.newInstance(terms, showSearchBox);
        f.setTargetFragment(this, DEFAULT_REQUEST_CODE);
        FragmentTransaction transaction  = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.list_frame, f);
        transaction.commit();
    }

    public void loadSearchListFragment(List<GlossaryTerm> terms, boolean showSearchBox, boolean isFromSearchMenu){
        SearchListFragment f = SearchListFragment.newInstance(terms, showSearchBox, isFromSearchMenu);
        f.setTargetFragment(this, DEFAULT_REQUEST_CODE);
        FragmentTransaction transaction  = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.list_frame, f);
        transaction.commit();
    }

    /**
     * Same as the four-argument form with isTermFromSynonym false.
     */
    public void showGlossaryTermsDetails(GlossaryTerm term, boolean addToStack, boolean animationFlag){
        showGlossaryTermsDetails(term, addToStack, animationFlag, false);
    }

    public void showGlossaryTermsDetails(GlossaryTerm term, boolean addToStack, boolean animationFlag, boolean isTermFromSynonym) {
        AppHelper.setCurrentTerm(term);

        if(mTextImage!=null)
            mTextImage.setVisibility(View.INVISIBLE);

        if(AppHelper.isTablet(getActivity())) {
            mToggleToPreview = false;
            TabDetailFragment f = new TabDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constants.IS_PREVIEW,false);
            bundle.putSerializable(Constants.GLOSSARY_TERM, term);
            f.setArguments(bundle);
            f.setTargetFragment(this, DEFAULT_REQUEST_CODE);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The fade transitions are used only when the slide is off, so the two effects never
            // run on the same change.
            if(!animationFlag)
                transaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out,R.anim.fade_in,R.anim.fade_out);
            // The tag DETAILS_FRAGMENT lets this details fragment be found again by tag.
            transaction.replace(R.id.details_frame, f,Constants.DETAILS_FRAGMENT);
            if (addToStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();

            // This slide uses mEnterAnimation, which exists only when the layout has a preview
            // frame.
            if(animationFlag)
                mDetailsFrame.startAnimation(mEnterAnimation);

        }
        else {
            // On phones the details open in a separate activity that carries the term and its
            // flags as extras.
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            intent.putExtra(Constants.GLOSSARY_TERM, term);
            intent.putExtra(Constants.IS_FAVORITE, mMenuType==2);
            intent.putExtra(Constants.IS_PREVIEW_TOGGLE, false);
            intent.putExtra(Constants.FROM_MULTIPANE_ACTIVITY, true);
            intent.putExtra(Constants.IS_SYNONYM, isTermFromSynonym);
            ((BaseActivity) getActivity()).startActivityWithAnimation(intent);
        }

    }

    /**
     * Makes the background transparent and slides the details frame out; didFinishAnimation then
     * sees mToggleToPreview true and asks MultipaneActivity to load the preview.
     */
    public void animatePreviewToggle(){
        mBgFrame.setBackgroundColor(Color.TRANSPARENT);
        mToggleToPreview = true;
        mDetailsFrame.startAnimation(mAnimation);

    }

    /**
     * Counts the back stack entries of the activity's support fragment manager, or gives 0 if
     * there is no manager.
     */
    private int getFragmentStackCount(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if(fragmentManager !=null)
            return fragmentManager.getBackStackEntryCount();
        return 0;
    }
}
