/*
 * Shows one glossary term on a phone-sized screen: a title with an optional image pager and audio
 * icon, a tabbed details pager, and a search filter list that takes the pager's place while a
 * query is typed. onCreate reads the arguments that pick the term and the random, synonym and
 * language-change modes. onViewCreated colors the tabs and floating menu by mode, and
 * onActivityCreated wires listeners and adapters before updateUI fills the views; onResume runs
 * updateUI again. A receiver registered in onAttach and removed in onDetach only sets a flag, and
 * onResume then asks the activity to reload the term. The floating menu's buttons share one click
 * listener, and expanding or collapsing the menu runs a circular reveal on the shadow view.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.BaseDetailsActivity;
import gov.nih.aidsinfo.DetailsActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.RandomActivity;
import gov.nih.aidsinfo.adapters.DetailsPagerAdapter;
import gov.nih.aidsinfo.adapters.GlossaryTermsListAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.widgets.CustomViewPager;
import gov.nih.aidsinfo.widgets.InterceptScrollView;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.List;

/**
 * Fragment for phone layout
 */
public class PhoneDetailFragment extends BaseDetailsFragment implements ImageFragment.OnFragmentInteractionListener {
    /**
     * Index of the details page updateUI scrolls to when mIsSynonym is set, which is the second
     * page.
     */
    private static final int SYNONYM_TERM_POSITION = 1;
    private static final float IMAGE_RATIO = 0.33F; // NOTE: set image height to about 1/3rd of screen height.
    /**
     * Top and bottom header padding in pixels, used only when the term has no image.
     */
    private static final int FRAME_PADDING = 32;
    /**
     * Amount in sp taken off the title size when the one-time layout check finds the title taller
     * than half the image height.
     */
    private static final float TEXT_SIZE_OFFSET = 3;
    /**
     * Height in dp kept free for the floating action buttons when the pager's top value is
     * computed.
     */
    private static final int ACTION_BUTTON_HEIGHT = 72;
    /**
     * Length of the circular reveal in milliseconds.
     */
    private static final int ANIMATION_DURATION = 150;
    /**
     * Number of details pages kept alive on each side of the current page.
     */
    private static final int OFF_SCREEN_PAGE_COUNT = 2;
    /**
     * Resolution argument passed to setImageAdapter together with the image width and height.
     */
    private static final int RESOLUTION_PHONE = 600;
    @InjectView(R.id.pager)
    CustomViewPager mViewpager;//Pager for term details

    private GlossaryTerm mGlossaryTerm;//Term to be shown
    private boolean mIsLanguageChange;//Indicate if the language was changed
    private boolean mIsFavorite;//Indicate if it is from favorite artivity
    private boolean mIsRandomPage;//Indicate if it is the random page
    private boolean mIsSynonym;//Indicate if we should show synonym
    private boolean mHasFontSizeChanged;//Indicate a font size change, reload term accordingly
    /**
     * Copied from the shared AppHelper value in onCreate and written back in onResume, so this
     * fragment's language is restored whenever it comes back to the front.
     */
    private int mSelectedLanguage = 0;//Selected language for details
    private GlossaryTermsListAdapter mFilterAdapter;//Adapter to filter terms
    private List<GlossaryTerm> mTermsList;//List of glossary terms
    private BroadcastReceiver mBroadcastReceiver;//Receiver to font size change
    private boolean mHasImage; // indicate if we have images for the term;
    private int mImageHeight; // original image height
    private int mImageWidth; // Image width

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing term key gives an empty GlossaryTerm, but when there are no arguments at
            // all mGlossaryTerm stays null; later steps check for that null.
            mGlossaryTerm = bundle.containsKey(Constants.GLOSSARY_TERM) ? (GlossaryTerm) bundle.get(Constants.GLOSSARY_TERM) : new GlossaryTerm();
            mIsLanguageChange = bundle.containsKey(Constants.IS_LANGUAGE_CHANGE) ? bundle.getBoolean(Constants.IS_LANGUAGE_CHANGE, false) : false;
            mIsRandomPage = bundle.containsKey(Constants.IS_RANDOM) ? bundle.getBoolean(Constants.IS_RANDOM, false) : false;
            mIsSynonym = bundle.containsKey(Constants.IS_SYNONYM) ? bundle.getBoolean(Constants.IS_SYNONYM, false) : false;

        }
        setHasOptionsMenu(true);
        // Favorites mode applies only when the host is DetailsActivity; any other host leaves it
        // false.
        mIsFavorite = getActivity() instanceof DetailsActivity ? ((DetailsActivity) getActivity()).isFromFavorites() : false;
        mHasFontSizeChanged = false;
        mImageWidth = Helper.getDeviceWidth(getActivity());
        // For example, a screen 1920 px tall gives (int)(1920 * 0.33) = 633 px.
        mImageHeight = (int) (Helper.getDeviceHeight(getActivity()) * IMAGE_RATIO); // NOTE: set image height to about 1/3rd of screen height.
        mSelectedLanguage = AppHelper.SELECTED_LANGUAGE_FOR_DETAILS;
        // The shared full term list is what the search filter adapter works from.
        mTermsList = AIDSInfoGlossaryApplication.getTermsList();
        setGlossaryTerm(mGlossaryTerm);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        return getActivity().getLayoutInflater().inflate(R.layout.detail_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs the base fragment's bindings and then mViewpager. Every view field used below
        // is null until it runs.
        ButterKnife.inject(this, view);
        ((BaseActivity) getActivity()).setupUI(view, mFilterList);
        // Random mode wins over favorites when both flags are set. The default branch sets only
        // the indicator background and tab selector, and leaves the indicator and floating-button
        // colors as they are.
        if (mIsRandomPage) {
            mPagerTabIndicator.setBackgroundColor(getResources().getColor(R.color.colorRandomToolbar));
            mPagerTabIndicator.setTabBackground(R.drawable.random_tab_selector);
            mPagerTabIndicator.setIndicatorColor(getResources().getColor(R.color.tabIndicatorColorRandom));
            getParentActivity().getFloatingActionsMenu().setmAddButtonColorNormal(getResources().getColor(R.color.colorRandomToolbar));
            getParentActivity().getFloatingActionsMenu().setmAddButtonColorPressed(getResources().getColor(R.color.colorMenuPressedGreen));
        } else if (mIsFavorite) {
            mPagerTabIndicator.setBackgroundColor(getResources().getColor(R.color.colorFavToolbar));
            mPagerTabIndicator.setTabBackground(R.drawable.favorite_tab_selector);
            mPagerTabIndicator.setIndicatorColor(getResources().getColor(R.color.tabIndicatorColorFav));
            getParentActivity().getFloatingActionsMenu().setmAddButtonColorNormal(getResources().getColor(R.color.colorFavToolbar));
            getParentActivity().getFloatingActionsMenu().setmAddButtonColorPressed(getResources().getColor(R.color.colorMenuPressedRed));
        } else {
            mPagerTabIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mPagerTabIndicator.setTabBackground(R.drawable.primary_tab_selector);
        }
        mDetailsView.setPadding(0, 0, 0, 0);
        mViewpager.setVisibility(View.VISIBLE);
        mPagerTabIndicator.setVisibility(View.VISIBLE);
        mTitle.setTypeface(mTitle.getTypeface(), Typeface.BOLD);
        mFilterList.setEmptyView(view.findViewById(android.R.id.empty));
        getParentActivity().getFloatingView().setVisibility(View.VISIBLE);
        // The image pager gets the full width and the height computed in onCreate, centered in its
        // frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mImageHeight);
        layoutParams.gravity = Gravity.CENTER;
        mImageViewPager.setLayoutParams(layoutParams);
        // Transitions are set only on Lollipop or later and only when a term is present. The
        // fade-in is skipped when DetailsActivity reports that it came from the multipane
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mGlossaryTerm != null) {
            if (getActivity() instanceof DetailsActivity && !((DetailsActivity) getActivity()).isFromMultipaneActivity()) {
                mViewpager.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                mPagerTabIndicator.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            }
            setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.detail_transition));

            // Shared-element transitions match views by name, so the title, image pager and
            // background frame are named after the term's id, translation id and term text.
            ViewCompat.setTransitionName(view.findViewById(R.id.title), mGlossaryTerm.getId());
            ViewCompat.setTransitionName(view.findViewById(R.id.imageViewPager), mGlossaryTerm.getTransalationid());
            ViewCompat.setTransitionName(view.findViewById(R.id.bg_frame), mGlossaryTerm.getTerm());

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateUI below needs mHasImage, and that is computed first.
        adjustFontSize();
        setTextLabels();
        setListeners();
        setFilterAdapter();
        if (mGlossaryTerm != null) {
            // A null image list, an empty list, or an empty first entry all count as no image.
            mHasImage = mGlossaryTerm.getImageID() != null && mGlossaryTerm.getImageID().size() > 0 && !TextUtils.isEmpty(mGlossaryTerm.getImageID().get(0));
            updateUI();
        }
        // The screen starts with the filter hidden, so the pager and tabs show and the toolbar
        // takes the mode's color.
        hideFilterView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message that names the activity.
            mListener = (BaseDetailsFragment.OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

        // The receiver only marks that the font size changed, and only when hosted by a
        // BaseDetailsActivity; the reload itself waits for onResume.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() instanceof BaseDetailsActivity) {
                    mHasFontSizeChanged = true;
                }
            }
        };
        // The receiver is registered on the activity, and onDetach unregisters it from that same
        // activity.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.APP_FONT_CHANGE_ACTION));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must run before setTextLabels, which reads this shared value to choose the language
        // button's label, icon and colors.
        AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = mSelectedLanguage;
        setTextLabels();
        if (mGlossaryTerm != null) {
            updateUI();
        }

        /**
         * If Activiy is DetailActivity, then reload the term if lanuage/font size changed
         */
        if (mHasFontSizeChanged && (getActivity() instanceof DetailsActivity || getActivity() instanceof RandomActivity)) {
            // The flag is cleared before reloading, so a later resume does not reload again unless
            // another font broadcast arrives.
            mHasFontSizeChanged = false;
            ((BaseDetailsActivity) getActivity()).onReloadTerm(mGlossaryTerm);
        }
        AppHelper.restoreLocale(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        resetMediaPlayer();/* Reset MediaPlayer*/
        if (getActivity() != null && mBroadcastReceiver != null) {
            // Unregistering is skipped when there is no activity or no receiver.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapsing also fires the menu listener's onMenuCollapsed, which hides the shadow view
        // with the reveal animation.
        if (getParentActivity().getFloatingActionsMenu().isExpanded()) {
            getParentActivity().getFloatingActionsMenu().collapse();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            // Existing items are cleared so only this fragment's menu is shown.
            menu.clear();
            if (mIsRandomPage) {
                getActivity().getMenuInflater().inflate(R.menu.menu_random, menu);
                // Random mode inflates its own menu and passes 3 to setUpSearchViewCallback; every
                // other mode passes 1.
                setUpSearchViewCallback(menu, getString(R.string.search_hint), 3);
            } else {
                getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
                setUpSearchViewCallback(menu, getString(R.string.search_hint), 1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_random:
                // With no listener, the random case falls through to the base handling instead of
                // returning true.
                if (mListener != null) {
                    AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.RANDOM_ICON_CLICK);
                    mListener.onPageSwipe();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSearchSubmit(String query) {
    }

    @Override
    public void onSearchTextChange(String query) {
        // Any non-empty query swaps the pager for the filter list, and an empty query swaps back.
        // The filter runs in both cases.
        if (query.length() > 0) {
            showFilterView();
        } else {
            hideFilterView();
        }
        mFilterAdapter.getFilter().filter(query);
    }

    @OnItemClick(android.R.id.list)
    public void onListItemClick(int position) {
        // The analytics event reads the row before closeSearchView below changes the list.
        AIDSInfoGlossaryApplication.sendGAData("Term Click " + AppHelper.getFormattedTermName(((GlossaryTerm) mFilterList.getAdapter().getItem(position))));
        // Read before closing: closing clears the query, which refilters the list.
        GlossaryTerm glossaryTerm = (GlossaryTerm) mFilterList.getAdapter().getItem(position);
        closeSearchView();
        // A synonym row is replaced by the term its translation id points to in the app language.
        // The true flag tells the listener that the selection came from a synonym.
        if (glossaryTerm.isSynonym()) {
            glossaryTerm = AppHelper.getGlossaryTermForId(glossaryTerm.getTransalationid(), AppHelper.getAppLanguage(getActivity()));
            mListener.onItemSelection(glossaryTerm, true);
        } else {
            mListener.onItemSelection(glossaryTerm, false);
        }
    }

    @Override
    public void onPagerImageClick(String imageUrl, String filePath) {
        // Image taps from the image pager go to the base fragment's onImageClick.
        onImageClick(imageUrl, filePath);

    }

    private void adjustFontSize() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setToolbarTitleSize();
        }
        // The title size is the app's font-size setting applied to the base size constant.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_20));
    }

    /**
     * Set the labels for different bottom action bar
     */
    private void setTextLabels() {
        getParentActivity().getMailButton().setTitle(getString(R.string.sent_by_email));
        getParentActivity().getTextButton().setTitle(getString(R.string.sent_by_text));
        getParentActivity().getFbButton().setTitle(getString(R.string.share_on_fb));
        getParentActivity().getTwitterButton().setTitle(getString(R.string.share_on_twitter));
        getParentActivity().getBookmarkButton().setTitle(getString(R.string.bookmark));
        // When the shared language value is 1, the button offers English with its icon and colors;
        // any other value offers Spanish.
        if (AppHelper.SELECTED_LANGUAGE_FOR_DETAILS == 1) {
            getParentActivity().getLanguageButton().setTitle(getString(R.string.in_english));
            getParentActivity().getLanguageButton().setIconDrawable(getResources().getDrawable(R.drawable.lang_en_icon));
            getParentActivity().getLanguageButton().setColorNormalResId(R.color.float_lang_eng);
            getParentActivity().getLanguageButton().setColorPressedResId(R.color.colorMenuENPressed);
        } else {
            getParentActivity().getLanguageButton().setTitle(getResources().getString(R.string.in_spanish));
            getParentActivity().getLanguageButton().setIconDrawable(getResources().getDrawable(R.drawable.lang_es_icon));
            getParentActivity().getLanguageButton().setColorNormalResId(R.color.float_lang_es);
            getParentActivity().getLanguageButton().setColorPressedResId(R.color.colorMenuESPressed);
        }

    }

    /**
     * Setting listeners
     */
    private void setListeners() {

        // The share, bookmark and language buttons and the shadow view all use one click listener
        // that dispatches on view id.
        getParentActivity().getFloatingActionsMenu().setOnFloatingActionsMenuUpdateListener(floatingActionsMenuUpdateListener);

        getParentActivity().getTextButton().setOnClickListener(clickListener);
        getParentActivity().getMailButton().setOnClickListener(clickListener);
        getParentActivity().getTwitterButton().setOnClickListener(clickListener);
        getParentActivity().getFbButton().setOnClickListener(clickListener);
        getParentActivity().getBookmarkButton().setOnClickListener(clickListener);
        getParentActivity().getLanguageButton().setOnClickListener(clickListener);
        getParentActivity().getShadowView().setOnClickListener(clickListener);
        mScrollView.setOnScrollViewListener(new InterceptScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(InterceptScrollView v, int l, int t, int oldl, int oldt) {
                // Only the new vertical offset is passed on.
                onScrollChange(t);
            }
        });
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //NOTE: If has image, text size is greater than half of image height,
                //reduce text size otherwise it will overlap.

                if (mHasImage && mTitle.getHeight() > mImageHeight / 2) {
                    // The pixel size is converted back to sp using scaledDensity. For example, 60
                    // px at scaledDensity 3 is 20 sp, which becomes 17 sp; because the listener
                    // removes itself, this happens at most once.
                    final float textSizeDp = mTitle.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp - TEXT_SIZE_OFFSET);
                }
                // If the pager's bottom reaches the last 72 dp of the scroll view, its top value
                // is its own height plus those 72 dp. Otherwise it is the gap between the tab
                // indicator's bottom and the scroll view's bottom.
                if (mViewpager.getBottom() >= mScrollView.getBottom() - Helper.dpToPx(getActivity(), ACTION_BUTTON_HEIGHT)) {
                    int pagerTop = mViewpager.getHeight() + Helper.dpToPx(getActivity(), ACTION_BUTTON_HEIGHT);
                    mViewpager.setPagerTop(pagerTop);
                    mViewpager.requestLayout();
                } else {
                    int pagerTop = mScrollView.getBottom() - mPagerTabIndicator.getBottom();
                    mViewpager.setPagerTop(pagerTop);
                    mViewpager.requestLayout();
                }

                // removeOnGlobalLayoutListener exists from API 16, the first level above
                // ICE_CREAM_SANDWICH_MR1, and older levels use the deprecated name. Removing the
                // listener makes this check run only on the first layout pass after setListeners.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    /**
     * Get the activity
     */
    private BaseActivity getParentActivity() {
        // Returns null once the fragment is detached; showFilterView and hideFilterView check for
        // that, but other callers do not.
        return (BaseActivity) getActivity();
    }

    /**
     * Update detail view UI
     */
    private void updateUI() {
        //If does not contain image , set frame padding , because we are using relative layout without padding all of our views overlap
        if (!mHasImage) {
            mImageViewPager.setVisibility(View.GONE);
            mHeader.setPadding(0, FRAME_PADDING, 0, FRAME_PADDING);
        }

        // The audio icon and progress are hidden unless the URL contains ".mp3" somewhere.
        // updateUI never makes them visible again.
        if (mGlossaryTerm.getAudioUrl() == null || !mGlossaryTerm.getAudioUrl().contains(".mp3")) {
            mAudioIcon.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        }

        // TextUtils.concat keeps the term's HTML styling. For example, a term with acronym "ART"
        // shows as "... (ART)".
        String acronym = TextUtils.isEmpty(mGlossaryTerm.getAcrname()) ? "" : " (" + Html.fromHtml(mGlossaryTerm.getAcrname()) + ")";
        mTitle.setText(TextUtils.concat(Html.fromHtml(mGlossaryTerm.getTermwithformat()), acronym));
        // updateUI runs from both onActivityCreated and onResume, so new pager and image adapters
        // are built each time the fragment resumes.
        setPagerAdapter();
        setImageAdapter(RESOLUTION_PHONE, mImageWidth, mImageHeight);

        // Synonym mode scrolls to the synonym page on every updateUI call, including each resume.
        if (mIsSynonym) {
            mViewpager.setCurrentItem(SYNONYM_TERM_POSITION, true);//True for smooth scrolling
        }
    }


    /**
     * Set adapter for pager view
     */
    private void setPagerAdapter() {
        DetailsPagerAdapter adapter = new DetailsPagerAdapter(getActivity(), mGlossaryTerm, getChildFragmentManager());
        mViewpager.setAdapter(adapter);
        // With a limit of 2, up to two pages on each side of the current page stay alive.
        mViewpager.setOffscreenPageLimit(OFF_SCREEN_PAGE_COUNT);
        // The indicator is bound after the adapter is set, so its tabs come from that adapter, and
        // then its tab text is resized.
        mPagerTabIndicator.setViewPager(mViewpager);
        mPagerTabIndicator.updateChildTextViewSize(mPagerTabIndicator);
    }

    /**
     * set filter adapter for List view
     */
    private void setFilterAdapter() {
        // The adapter is built over the full shared term list, and the search text filters it.
        mFilterAdapter = new GlossaryTermsListAdapter(getActivity(), mTermsList);
        mFilterList.setAdapter(mFilterAdapter);
    }


    /**
     * Show filter view and change tool bar color
     */
    private void showFilterView() {
        mFilterView.setVisibility(View.VISIBLE);
        mPagerTabIndicator.setVisibility(View.GONE);
        mViewpager.setVisibility(View.GONE);
        // Toolbar and status bar switch to the primary colors while searching, and the floating
        // menu is hidden so it cannot cover the list.
        if (getParentActivity() != null) {
            getParentActivity().setToolbarColor(getResources().getColor(R.color.colorPrimary));
            getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            getParentActivity().getFloatingActionsMenu().setVisibility(View.GONE);
        }
    }

    /**
     * Hide filter view and change tool bar color
     */
    private void hideFilterView() {
        if (getParentActivity() != null) {
            getParentActivity().getFloatingActionsMenu().setVisibility(View.VISIBLE);
            // Only random and favorites modes recolor the bars. The default mode keeps the primary
            // colors that showFilterView also uses.
            if (mIsRandomPage) {
                getParentActivity().setToolbarColor(getResources().getColor(R.color.colorRandomToolbar));
                getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorRandomStatusBar));
            } else if (mIsFavorite) {
                getParentActivity().setToolbarColor(getResources().getColor(R.color.colorFavToolbar));
                getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorFavStatusBar));
            }
        }
        mFilterView.setVisibility(View.GONE);
        mPagerTabIndicator.setVisibility(View.VISIBLE);
        mViewpager.setVisibility(View.VISIBLE);
    }

    private void handleFavoriteAction() {
        // The term name prefixes the message only when the language value is 0. For example, a
        // term "CD4" gives "CD4 " followed by the localized message; otherwise the message shows
        // alone.
        String termName = AppHelper.SELECTED_LANGUAGE_FOR_DETAILS == 0 ? mGlossaryTerm.getTermwithformat() + " " : "";
        // Works as a toggle: the current favorite state picks between removing and adding, each
        // with its own analytics event and message.
        if (AppHelper.isFavorite(getActivity(), mGlossaryTerm)) {
            AIDSInfoGlossaryApplication.sendGAData("Remove From Favorites " + AppHelper.getFormattedTermName(mGlossaryTerm));
            AppHelper.removeFavorite(getActivity(), mGlossaryTerm);
            Toast.makeText(getActivity(), termName + AppHelper.getResourceForLocale(getActivity()).getString(R.string.remove_fav_message), Toast.LENGTH_SHORT).show();
        } else {
            AIDSInfoGlossaryApplication.sendGAData("Add To Favorites " + AppHelper.getFormattedTermName(mGlossaryTerm));
            AppHelper.addFavorite(getActivity(), mGlossaryTerm);
            Toast.makeText(getActivity(), termName + AppHelper.getResourceForLocale(getActivity()).getString(R.string.add_fav_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expanding reveals the shadow view and sets the bookmark icon from the current favorite
     * state, so the icon is correct each time the menu opens. Collapsing hides the shadow view
     * again.
     */
    FloatingActionsMenu.OnFloatingActionsMenuUpdateListener floatingActionsMenuUpdateListener = new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
        @Override
        public void onMenuExpanded() {
            AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.PLUS_BUTTON_CLICK);
            applyRevealAnimationToView(getParentActivity().getShadowView(), false);
            if (AppHelper.isFavorite(getActivity(), mGlossaryTerm)) {
                getParentActivity().getBookmarkButton().setIcon(R.drawable.phone_bookmark_full);
            } else {
                getParentActivity().getBookmarkButton().setIcon(R.drawable.phone_bookmark_empty);
            }
        }

        @Override
        public void onMenuCollapsed() {
            applyRevealAnimationToView(getParentActivity().getShadowView(), true);
        }
    };

    /**
     * Click listner for bottom action sheet
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text:
                    shareByText();
                    break;
                case R.id.mail:
                    shareByMail();
                    break;
                case R.id.twitter:
                    shareByTwitter();
                    break;
                case R.id.fb:
                    shareByFB();
                    break;
                case R.id.bookmark:
                    handleFavoriteAction();
                    break;
                case R.id.language:
                    // When a language change is pending, the shared language value is reset to
                    // this fragment's value before handleLanguageAction runs.
                    if (mIsLanguageChange) {
                        AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = mSelectedLanguage;
                    }
                    handleLanguageAction(mIsRandomPage);
                    break;
            }
            // Every click collapses the menu, including a tap on the shadow view, which matches no
            // case above.
            getParentActivity().getFloatingActionsMenu().collapse();
        }
    };

    /**
     * Circular reveal animation on the given view, showing it when opening and hiding it when closing.
     *
     * @param isClosing if true, the view is hidden at the end of the animation.
     */
    private void applyRevealAnimationToView(final View view, final boolean isClosing) {
        // The reveal is centered at the view's right and bottom values.
        final int cx = view.getRight();
        final int cy = view.getBottom();

        int finalRadius = 0, startRadius = 0;

        // Closing shrinks the circle from the view's width to 0. Opening grows it from 0 to the
        // larger side, so a 1080 x 1920 view grows to a radius of 1920.
        if (isClosing) {
            startRadius = view.getWidth();
            finalRadius = 0;
        } else {
            finalRadius = Math.max(view.getWidth(), view.getHeight());
        }

        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, finalRadius);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {
                // When opening, the view is made visible as the animation starts; when closing, it
                // is hidden only at the end. Either way it stays visible while the circle
                // animates.
                if (!isClosing) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd() {
                if (isClosing) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
        animator.start();
    }
}
