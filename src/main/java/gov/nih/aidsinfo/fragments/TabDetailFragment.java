/*
 * Shows one glossary term as a card (title with acronym, image pager, audio icon, synonyms,
 * related terms, definition) above a tab menu for sharing, bookmarking and switching language,
 * either as full details or as a reduced preview. onCreate reads the term and mode flags from the
 * arguments, onViewCreated injects views and inflates the card into mTabViewHolder,
 * onActivityCreated sizes and labels them, then updateUI fills the content. That order matters
 * because the card fields only exist after initTabletViews runs. Search text filters a term list
 * shown over the card. A receiver registered in onAttach and removed in onDetach marks font
 * changes so onResume can ask the host to reload the term. The static
 * AppHelper.SELECTED_LANGUAGE_FOR_DETAILS is shared with the rest of the app.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.BaseDetailsActivity;
import gov.nih.aidsinfo.DetailsActivity;
import gov.nih.aidsinfo.MultipaneActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.RandomActivity;
import gov.nih.aidsinfo.adapters.GlossaryTermsListAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.FontManager;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.widgets.InterceptScrollView;

import java.util.ArrayList;
import java.util.List;

public class TabDetailFragment extends BaseDetailsFragment implements ImageFragment.OnFragmentInteractionListener {

    /**
     * RESOLUTION_TABLET is passed to setImageAdapter. TAB_PADDING is added in pixels to the tab
     * holder's height and used as the multipane left padding. TEXT_PADDING is the bottom padding,
     * in pixels, of each related-term row when there is more than one.
     */
    private final static int RESOLUTION_TABLET = 600, TAB_PADDING = 20, TEXT_PADDING = 12;
    private final static int DIVIDER_WIDTH = 32, FRAME_PADDING = 32, TEXT_MIN_HEIGHT = 40;
    /**
     * The image pager height is this fraction of the device height, so a 2000 px screen gives 600
     * px.
     */
    private final static float IMAGE_RATIO = 0.3f;
    /**
     * Number of sp removed from the title size when the title is taller than half the image
     * height.
     */
    private final static float TEXT_SIZE_OFFSET = 3f;

    /**
     * View var
     */
    View mView;

    /**
     * The term shown in this fragment.
     */
    private GlossaryTerm mGlossaryTerm;

    /**
     * Tab
     */
    @InjectView(R.id.tab_fav_icon)
    ImageView mTabFavIcon;
    @InjectView(R.id.tab_language_icon)
    ImageView mTabLanguageIcon;
    @InjectView(R.id.tab_language_text)
    TextView mTabLanguageText;
    @InjectView(R.id.tab_fav_text)
    TextView mTabFavText;
    @InjectView(R.id.tab_twitter_text)
    TextView mTabTwitterText;
    @InjectView(R.id.tab_fb_text)
    TextView mTabFbText;
    @InjectView(R.id.tab_mail_text)
    TextView mTabMailText;
    @InjectView(R.id.tab_sms_text)
    TextView mTabSmsText;
    @InjectView(R.id.tab_view_holder)
    LinearLayout mTabViewHolder;
    @InjectView(R.id.tab_menu)
    LinearLayout mTabMenu;
    @InjectView(R.id.divider_view)
    LinearLayout mDividerView;

    /**
     * Card view widgets
     */
    TextView mDefinitionLabel;
    /**
     * This field and the other card fields are not injected. initTabletViews finds them again each
     * time it inflates a card, so they always point into the current card layout.
     */
    TextView mSynonymLabel;
    TextView mRelatedTermsLabel;
    TextView mDefinition;
    LinearLayout mRelatedTermViewHolder;
    LinearLayout mSynonymViewHolder;
    ImageView mImageStrip;
    LinearLayout mCardViewLayout;

    /**
     * Created in onAttach and unregistered in onDetach against the same activity.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private Typeface mTypeFace;
    private List<GlossaryTerm> mTermsList;
    private GlossaryTermsListAdapter mFilterAdapter;
    /**
     * Set in onActivityCreated. It is true only when the term has at least one image id and the
     * first one is non-empty. updateUI and the layout listener read it.
     */
    private boolean mHasImage;
    private int mImageHeight;
    private int mImageWidth;
    /**
     * Set by the receiver only while the host is a DetailsActivity. onResume consumes and clears
     * it.
     */
    private boolean mHasFontSizeChanged;
    private boolean mIsLanguageChange;
    private boolean mIsRandomPage;
    /**
     * Snapshot of AppHelper.SELECTED_LANGUAGE_FOR_DETAILS taken in onCreate. It is written back in
     * onResume when not in preview, and on a language click when opened for a language change.
     */
    private int mSelectedLanguage = 0;
    private boolean mIsPreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments at all the term stays null and every flag stays false. With arguments
        // but no term key, an empty GlossaryTerm is used.
        if (bundle != null) {
            mGlossaryTerm = bundle.containsKey(Constants.GLOSSARY_TERM) ? (GlossaryTerm) bundle
                    .get(Constants.GLOSSARY_TERM) : new GlossaryTerm();
            mIsLanguageChange = bundle.containsKey(Constants.IS_LANGUAGE_CHANGE) ? bundle.getBoolean(
                    Constants.IS_LANGUAGE_CHANGE, false) : false;
            mIsRandomPage = bundle.containsKey(Constants.IS_RANDOM) ? bundle.getBoolean(Constants.IS_RANDOM, false)
                    : false;
            mIsPreview = bundle.containsKey(Constants.IS_PREVIEW) ? bundle.getBoolean(Constants.IS_PREVIEW, false)
                    : false;
        }
        setHasOptionsMenu(true);
        mHasFontSizeChanged = false;
        mTypeFace = FontManager.getTypeFace(getActivity(), FontManager.VARELA_ROUND);
        // For example, a 2000 px tall device gives (int)(2000 * 0.3) = 600 px.
        mImageHeight = (int) (Helper.getDeviceHeight(getActivity()) * IMAGE_RATIO);
        // Preview uses half the device width. For example, 1200 px gives 600, less the frame
        // padding, taken off once here since onViewCreated runs again after a back-stack return.
        mImageWidth = mIsPreview ? Helper.getDeviceWidth(getActivity())/2 : Helper.getDeviceWidth(getActivity());
        mImageWidth -= Helper.dpToPx(getActivity(), FRAME_PADDING);
        mSelectedLanguage = AppHelper.SELECTED_LANGUAGE_FOR_DETAILS;
        // The full term list from the application backs the search filter adapter built in
        // onActivityCreated.
        mTermsList = AIDSInfoGlossaryApplication.getTermsList();
        setGlossaryTerm(mGlossaryTerm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is inflated without being attached, since the fragment framework adds the
        // returned view to the container itself.
        return getActivity().getLayoutInflater().inflate(R.layout.detail_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first: everything below uses injected fields such as mTabViewHolder,
        // mTabMenu and mDividerView.
        ButterKnife.inject(this, view);
        ((BaseActivity) getActivity()).setupUI(view, mFilterList);
        mView = view;
        mFilterList.setEmptyView(view.findViewById(android.R.id.empty));
        // The pager gets a fixed height of mImageHeight, centered in its frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mImageHeight);
        params.gravity = Gravity.CENTER;
        mImageViewPager.setLayoutParams(params);
        // This inflates the card, so the card fields are valid from here on, before
        // onActivityCreated uses them.
        updateTabletView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mGlossaryTerm != null) {
            /** apply transitions */
            if ((getActivity() instanceof DetailsActivity && !((DetailsActivity) getActivity()).isFromMultipaneActivity())) {
                mTabViewHolder.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                mTabMenu.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            }
            setSharedElementEnterTransition(TransitionInflater.from(getActivity())
                    .inflateTransition(R.transition.detail_transition));
            // Transition names are taken from the term's two ids, so the shared-element transition
            // can match the title and the image pager by these names.
            ViewCompat.setTransitionName(view.findViewById(R.id.title),
                    mGlossaryTerm.getId());
            ViewCompat.setTransitionName(view.findViewById(R.id.imageViewPager),
                    mGlossaryTerm.getTransalationid());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These steps need both the injected views and the card fields from onViewCreated. The
        // adapter is also created here, before any search text can arrive.
        adjustFontSize();
        setTextLabels();
        setListeners();
        setFilterAdapter();
        if (mGlossaryTerm != null) {
            // For example, image ids ["", "a"] give false, because only the first entry is
            // checked.
            mHasImage = (!(mGlossaryTerm.getImageID() == null || mGlossaryTerm.getImageID().size() <= 0) && !TextUtils
                    .isEmpty(mGlossaryTerm.getImageID().get(0)));
            updateUI();
        }
        // The filter list starts hidden until search text is typed.
        hideFilterView();
        AppHelper.restoreLocale(getActivity());

        if (mIsPreview) {
            mCardViewLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.semi_fade_in));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener. Otherwise the cast fails and is
            // rethrown with a message naming the activity.
            mListener = (BaseDetailsFragment.OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() instanceof DetailsActivity) {
                    mHasFontSizeChanged = true;
                }
            }
        };
        // Registered on the activity so the broadcast reaches the fragment while it is attached.
        // onDetach removes it.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.APP_FONT_CHANGE_ACTION));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A preview does not publish its language, so it never changes the shared value used by
        // the full details.
        if (!mIsPreview) {
            AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = mSelectedLanguage;
        }
        // Labels and content are rebuilt on every resume, so a language or favorite change made
        // elsewhere is shown.
        setTextLabels();
        if (mGlossaryTerm != null) {
            updateUI();
        }
        // The flag is cleared before the reload, so one font change triggers exactly one reload.
        if (mHasFontSizeChanged && (getActivity() instanceof DetailsActivity || getActivity() instanceof RandomActivity)) {
            mHasFontSizeChanged = false;
            ((BaseDetailsActivity) getActivity()).onReloadTerm(mGlossaryTerm);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        resetMediaPlayer();
        // The receiver is only unregistered when both the activity and the receiver are still
        // present.
        if (getActivity() != null && mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A preview returns early without clearing the menu, so it adds none of its own items.
        if (mIsPreview) {
            return;
        }
        if (getActivity() != null) {
            // The existing items are cleared, then the random or home menu is inflated. Each
            // passes a different mode number to setUpSearchViewCallback.
            menu.clear();
            if (mIsRandomPage) {
                getActivity().getMenuInflater().inflate(R.menu.menu_random, menu);
                setUpSearchViewCallback(menu, getString(R.string.search_hint), 3);
            } else {
                getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
                setUpSearchViewCallback(menu, getString(R.string.search_hint), 1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuID = item.getItemId();

        // The random action is handled only when a listener is attached: it logs the click and
        // asks the host for the next term. Anything else falls through to the base class.
        if (menuID == R.id.action_random && mListener != null) {
            AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.RANDOM_ICON_CLICK);
            mListener.onPageSwipe();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    @Override
    public void onSearchTextChange(String query) {
        // Any non-empty query shows the filter list. Filtering still runs for an empty query, so
        // clearing the text also resets the list.
        if (query.length() > 0) {
            showFilterView();
        } else {
            hideFilterView();
        }
        mFilterAdapter.getFilter().filter(query);
    }

    @Override
    public void onPagerImageClick(String imageUrl, String filePath) {
        // In preview, tapping an image opens the full details instead of the image view.
        if(mIsPreview){
            showTermDetails();
        }else{
            onImageClick(imageUrl, filePath);
        }
    }

    @OnItemClick(android.R.id.list)
    public void onListItemClick(int position) {
        AIDSInfoGlossaryApplication.sendGAData("Term Click " + AppHelper.getFormattedTermName((GlossaryTerm) mFilterList.getAdapter().getItem(position)));
        // Read before closing: closing clears the query, which refilters the list.
        GlossaryTerm glossaryTerm = (GlossaryTerm) mFilterList.getAdapter().getItem(position);
        closeSearchView();
        // A synonym row is replaced by the term found through its translation id in the app
        // language, and the true flag tells the listener that a synonym was picked.
        if (glossaryTerm.isSynonym()) {
            glossaryTerm = AppHelper.getGlossaryTermForId(glossaryTerm.getTransalationid(), AppHelper.getAppLanguage(getActivity()));
            mListener.onItemSelection(glossaryTerm, true);
        } else {
            mListener.onItemSelection(glossaryTerm, false);
        }
    }

    @OnClick(R.id.text_view)
    public void onShareByTextClick() {
        shareByText();
    }

    @OnClick(R.id.mail_view)
    public void onShareByMailClick() {
        shareByMail();
    }

    @OnClick(R.id.twitter_view)
    public void onShareByTwitterClick() {
        shareByTwitter();
    }

    @OnClick(R.id.fb_view)
    public void onShareByFbClick() {
        shareByFB();
    }

    @OnClick(R.id.language_view)
    public void onLanguageChangeClick() {
        // When the fragment was opened for a language change, the stored language is republished
        // before the switch is handled.
        if (mIsLanguageChange) {
            AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = mSelectedLanguage;
        }
        handleLanguageAction(mIsRandomPage);
    }

    @OnClick(R.id.favorite_view)
    public void onFavoritesClick() {
        handleFavoriteAction();
    }

    @OnClick(R.id.divider_nav_icon)
    public void onPreviewSelection() {
        // Outside preview the host must be a MultipaneActivity: the current term is recorded
        // before the host switches to preview mode.
        if (mIsPreview) {
            showTermDetails();
        } else {
            AppHelper.setCurrentTerm(mGlossaryTerm);
            ((MultipaneActivity) getActivity()).toggleToPreview();
        }
    }

    @OnClick({R.id.header, R.id.tab_view_holder})
    public void onPreviewClick() {
        // Outside preview these taps do nothing.
        if (mIsPreview) {
            showTermDetails();
        }
    }

    public GlossaryTerm currentTermInDetails() {
        return mGlossaryTerm;
    }

    private void adjustFontSize() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setToolbarTitleSize();
        }
        // The title is scaled from the 20 base size and every other text from 16, both through the
        // app font-size setting.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_20));
        mTabSmsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mTabMailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mTabTwitterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mTabFbText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mTabFavText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mTabLanguageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mDefinition.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
    }

    private void setTextLabels() {
        mTabFavText.setText(getString(R.string.bookmark));
        mTabFbText.setText(getString(R.string.share_on_fb));
        mTabSmsText.setText(getString(R.string.sent_by_text));
        mTabMailText.setText(getString(R.string.sent_by_email));

        // Card labels come from the locale resources, while the tab labels above use the
        // fragment's default resources.
        mDefinitionLabel.setText(AppHelper.getResourceForLocale(getActivity()).getString(R.string.definition));
        mSynonymLabel.setText(AppHelper.getResourceForLocale(getActivity()).getString(R.string.synonym));
        mRelatedTermsLabel.setText(AppHelper.getResourceForLocale(getActivity()).getString(R.string.related_terms));

        // Only the value 1 selects the English icon and text. Any other value, including the
        // initial 0, selects the Spanish pair.
        if (AppHelper.SELECTED_LANGUAGE_FOR_DETAILS == 1) {
            mTabLanguageIcon.setBackgroundResource(R.drawable.tab_lang_en_icon);
            mTabLanguageText.setText(getString(R.string.in_english));
        } else {
            mTabLanguageIcon.setBackgroundResource(R.drawable.tab_lang_es_icon);
            mTabLanguageText.setText(getString(R.string.in_spanish));
        }
    }

    private void setListeners() {
        mScrollView.setOnScrollViewListener(new InterceptScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(InterceptScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (!mIsPreview) {
                    // The menu gets the plain background once the content bottom, shifted up by
                    // the scroll, rises above the menu. For example, with scroll height 1000 and
                    // menu height 100 the limit is 900; a card bottom of 700 plus a header bottom
                    // of 300 minus y 150 gives 850, so the plain background is used.
                    int bottomMargin = mScrollView.getHeight() - mTabMenu.getHeight();
                    if (mCardViewLayout.getBottom() + mHeader.getBottom() - y < bottomMargin) {
                        mTabMenu.setBackgroundResource(R.drawable.share_menu_bg);
                    } else {
                        mTabMenu.setBackgroundResource(R.drawable.share_menu_shadow_bg);
                    }
                }
                // The base class also gets every scroll position, in preview too.
                onScrollChange(y);
            }
        });
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mHasImage) {
                            // For example, a 60 px title at scaledDensity 3 is 20 sp and becomes
                            // 17 sp. The listener is removed below, so this shrink happens at most
                            // once.
                            if ((mTitle.getHeight() > mImageHeight / 2)) {
                                float pixels = mTitle.getTextSize();
                                float sp = pixels / getResources().getDisplayMetrics().scaledDensity;
                                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp - TEXT_SIZE_OFFSET);
                            }
                        }
                        // When the content reaches the menu area, the holder grows by the menu
                        // height (except in preview) plus TAB_PADDING, so the content can scroll
                        // clear of the menu.
                        if (mCardViewLayout.getBottom() + mHeader.getBottom() >= mScrollView.getHeight() - mTabMenu.getHeight()) {
                            int height = mIsPreview ? mTabViewHolder.getHeight() : (mTabViewHolder.getHeight() + mTabMenu.getHeight());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, height + TAB_PADDING);
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.header);
                            mTabViewHolder.setLayoutParams(layoutParams);
                            mTabMenu.setBackgroundResource(R.drawable.share_menu_shadow_bg);
                        } else {
                            mTabMenu.setBackgroundResource(R.drawable.share_menu_bg);
                        }
                        // Removing the listener makes these layout changes run once. The removal
                        // call depends on the API level.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    }
                });
    }

    private void showTermDetails() {
        // No target fragment means no action. When one is set, it must be a MultipaneFragment.
        if (getTargetFragment() != null) {
            ((MultipaneFragment) getTargetFragment()).showGlossaryTermsDetails(mGlossaryTerm, true, true);
        }
    }

    private void initTabletViews() {
        // The previous card is removed first, so repeated calls never stack cards.
        mTabViewHolder.removeAllViews();
        View view = null;
        if (mIsPreview) {
            // The card is inflated with no parent, so the root's layout attributes from the file
            // are not applied.
            view = getActivity().getLayoutInflater().inflate(R.layout.tab_preview, null);
        } else {
            view = getActivity().getLayoutInflater().inflate(R.layout.tab_details_view, null);
        }
        mTabViewHolder.addView(view);
        mImageStrip = (ImageView) view.findViewById(R.id.related_terms_image_strip);
        mDefinitionLabel = (TextView) view.findViewById(R.id.definition);
        mSynonymLabel = (TextView) view.findViewById(R.id.synonym);
        mRelatedTermsLabel = (TextView) view.findViewById(R.id.related_terms);
        mDefinition = (TextView) view.findViewById(R.id.definition_description);
        mRelatedTermViewHolder = (LinearLayout) view.findViewById(R.id.related_terms_holder);
        mSynonymViewHolder = (LinearLayout) view.findViewById(R.id.synonyms_holder);
        mCardViewLayout = (LinearLayout) view.findViewById(R.id.card_view_layout);

    }

    private void updateUI() {
        // Without an image, the pager is hidden and the header gets FRAME_PADDING as raw pixels
        // above and below.
        if (!mHasImage) {
            mImageViewPager.setVisibility(View.GONE);
            mHeader.setPadding(0, FRAME_PADDING, 0, FRAME_PADDING);
        }
        // The audio icon and progress are hidden unless the URL contains ".mp3". They are never
        // shown again here.
        if (mGlossaryTerm.getAudioUrl() == null || !mGlossaryTerm.getAudioUrl().contains(".mp3")) {
            mAudioIcon.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        }
        if (AppHelper.isFavorite(getActivity(), mGlossaryTerm)) {
            mTabFavIcon.setBackgroundResource(R.drawable.tab_bookmark_full);
        } else {
            mTabFavIcon.setBackgroundResource(R.drawable.tab_bookmark_empty);
        }
        // An acronym "HIV" becomes " (HIV)". An empty acronym adds nothing.
        String acronym = TextUtils.isEmpty(mGlossaryTerm.getAcrname()) ? "" : (" (" + Html.fromHtml(mGlossaryTerm.getAcrname()) + ")");
        mTitle.setText(TextUtils.concat(Html.fromHtml(mGlossaryTerm.getTermwithformat()), acronym));
        /** Set ImageAdapter **/
        setImageAdapter(RESOLUTION_TABLET, mImageWidth, mImageHeight);

        List<String> synonymList = mGlossaryTerm.getSynonym();
        List<String> relatedTerms = mGlossaryTerm.getRelatedterms();

        boolean singleRelatedTerm;

        StringBuilder sb = new StringBuilder();
        mSynonymViewHolder.removeAllViews();
        // Synonyms are deduplicated on the raw string and empty entries are skipped. sb ends up
        // holding the last added synonym, so it is empty only when none were added. For example,
        // ["A", "", "A"] gives one row.
        if (synonymList != null && !synonymList.isEmpty()) {

            List<String> tempHolder = new ArrayList<>();
            for (String synonym : synonymList) {
                if (!TextUtils.isEmpty(synonym)) {
                    if (!tempHolder.contains(synonym)) {
                        sb = new StringBuilder();
                        sb.append(synonym);
                        tempHolder.add(synonym);
                        addSynonymText(sb.toString());
                    }
                }
            }
        }
        // With no usable synonym, a single localized placeholder row is shown.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(AppHelper.getResourceForLocale(getActivity()).getString(R.string.no_synonyms));
            addSynonymText(sb.toString());
        }

        sb = new StringBuilder();
        mRelatedTermViewHolder.removeAllViews();
        if (relatedTerms != null && !relatedTerms.isEmpty()) {
            // The count is taken from the raw list, so two duplicate entries still count as two
            // terms even though only one row is shown.
            singleRelatedTerm = relatedTerms.size() == 1;
            List<String> tempHolder = new ArrayList<>();
            for (String relatedTerm : relatedTerms) {
                if (!TextUtils.isEmpty(relatedTerm)) {
                    // Related terms are compared after HTML is stripped, so the same term with
                    // different markup gives one row.
                    if (!tempHolder.contains(Html.fromHtml(relatedTerm).toString())) {
                        sb = new StringBuilder();
                        sb.append(Html.fromHtml(relatedTerm).toString());
                        tempHolder.add(sb.toString());
                        addRelatedText(sb.toString(), singleRelatedTerm);
                    }
                }
            }
        }
        // The placeholder is added through addText, so it is not underlined or clickable.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(AppHelper.getResourceForLocale(getActivity()).getString(R.string.no_related_terms));
            addText(sb.toString(), mRelatedTermViewHolder);
        }
        mDefinition.setText(Html.fromHtml(mGlossaryTerm.getDefinition()));
    }

    private void addSynonymText(String text) {
        addText(text, mSynonymViewHolder);
    }


    /**
     * Rows get the HTML-rendered text, the 16-based app font size and the shared typeface.
     */
    private void addText(String text, LinearLayout holder) {
        TextView textView = new TextView(getActivity());
        textView.setText(Html.fromHtml(text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        textView.setTypeface(mTypeFace);
        holder.addView(textView);
    }

    private void addRelatedText(final String text, boolean isSingleTerm) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 6);

        TextView textView = new TextView(getActivity());
        textView.setTypeface(mTypeFace);
        // A lone related term keeps the default layout, without the 6 px bottom margin or the
        // padding.
        if (!isSingleTerm) {
            textView.setLayoutParams(params);
            textView.setPadding(0, 0, 0, TEXT_PADDING);
        }
        // The minimum height is given in dp and converted to pixels, which keeps each link tall
        // enough to tap.
        textView.setMinHeight(Helper.dpToPx(getActivity(), TEXT_MIN_HEIGHT));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        textView.setText(text);
        // The tag holds the plain text, and the click handler passes that tag to the listener as
        // the related term.
        textView.setTag(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRelatedTermClick((String) v.getTag());
            }
        });
        mRelatedTermViewHolder.addView(textView);
    }

    private void updateTabletView() {
        // The title's current typeface is kept and made bold.
        mTitle.setTypeface(mTitle.getTypeface(), Typeface.BOLD);
        initTabletViews();
        Integer pageType = (Integer) SharedPreferenceManager.getPreferences(SharedPreferenceManager.PAGE_TYPE, Integer.class,
                getActivity());

        // A missing page type or the value 1 gives the blue divider. Any other value gives red.
        mDividerView.setBackgroundResource(pageType != null && pageType != 1 ? R.drawable.tab_red : R.drawable.tab_blue);

        if (mIsPreview) {
            mTabMenu.setVisibility(View.GONE);
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mTabMenu.setVisibility(View.VISIBLE);
        }
        // The multipane check runs after the preview branch, so outside a MultipaneActivity the
        // divider is hidden even in preview.
        if (getActivity() instanceof MultipaneActivity) {
            mDividerView.setVisibility(View.VISIBLE);
            mDetailsView.setPadding(TAB_PADDING, 0, 0, 0);
        } else {
            mDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Set adapter for filter list
     */
    private void setFilterAdapter() {
        // The adapter filters the full application term list, not only terms related to this one.
        mFilterAdapter = new GlossaryTermsListAdapter(getActivity(), mTermsList);
        mFilterList.setAdapter(mFilterAdapter);
    }

    private BaseActivity getParentActivity() {
        return (BaseActivity) getActivity();
    }

    private void showFilterView() {
        // Showing the filter recolors the toolbar and status bar to the primary colors.
        if (getParentActivity() != null) {
            getParentActivity().setToolbarColor(getResources().getColor(R.color.colorPrimary));
            getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mFilterView.setVisibility(View.VISIBLE);
    }

    private void hideFilterView() {
        // Only the random page gets its own colors back. Elsewhere the primary colors set by
        // showFilterView remain.
        if (mIsRandomPage && getParentActivity() != null) {
            getParentActivity().setToolbarColor(getResources().getColor(R.color.colorRandomToolbar));
            getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorRandomStatusBar));
        }
        mFilterView.setVisibility(View.GONE);
    }

    private void handleFavoriteAction() {
        String title = "";
        // The term name prefixes the toast only when the app language is English.
        if (AppHelper.isLanguageEnglish(getActivity())) {
            title = Html.fromHtml(mGlossaryTerm.getTermwithformat()) + " ";
        }
        // Each tap toggles the favorite. The icon is switched before the stored favorites are
        // updated.
        if (AppHelper.isFavorite(getActivity(), mGlossaryTerm)) {
            mTabFavIcon.setBackgroundResource(R.drawable.tab_bookmark_empty);
            AppHelper.removeFavorite(getActivity(), mGlossaryTerm);
            Toast.makeText(getActivity(),
                    title + AppHelper.getResourceForLocale(getActivity()).getString(R.string.remove_fav_message),
                    Toast.LENGTH_SHORT).show();
        } else {
            mTabFavIcon.setBackgroundResource(R.drawable.tab_bookmark_full);
            AppHelper.addFavorite(getActivity(), mGlossaryTerm);
            Toast.makeText(getActivity(),
                    title + AppHelper.getResourceForLocale(getActivity()).getString(R.string.add_fav_message),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
