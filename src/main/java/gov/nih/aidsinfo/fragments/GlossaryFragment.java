package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.DetailsActivity;
import gov.nih.aidsinfo.HIVGlossary;
import gov.nih.aidsinfo.MultipaneActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.adapters.GlossaryHomeGridAdapter;
import gov.nih.aidsinfo.adapters.GlossaryTermsListAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * Main glossary screen composed of grid view and search view.
 */

public class GlossaryFragment extends BaseSearchFragment {

    /**
     * Static, so every instance shares it and it survives recreation of the fragment. newInstance
     * overwrites it. When it is null, no image URLs are collected and no grid adapter is set.
     */
    private static List<GlossaryTerm> mRandomTermsList; // list of random glossary terms selected for the grid view

    @InjectView(R.id.featured_terms)
    TextView mFeaturedTerms;

    @InjectView(R.id.terms_button)
    Button mTermsButton;

    @InjectView(android.R.id.list)
    ListView mFilterList;

    @InjectView(R.id.grid_view)
    GridView mGridView;

    @InjectView(R.id.filter_view)
    FrameLayout mFilterView;

    @InjectView(R.id.glossary_view)
    LinearLayout mGlossaryView;

    @InjectView(R.id.scroll_view)
    @Optional
    ScrollView mScrollView;

    private BroadcastReceiver mBroadcastReceiver; // broadcast receiver to register for listening to glossary broadcast events
    private List<String> mImageURLList;
    private GlossaryHomeGridAdapter mGridAdapter;
    private GlossaryTermsListAdapter mFilterAdapter;
    private boolean mIsSynonym;


    /**
     * The list goes into the static field, not into fragment arguments. onCreate and
     * setGridAdapter read it from there.
     */
    public static GlossaryFragment newInstance(List<GlossaryTerm> randomTermsList) {

        mRandomTermsList = randomTermsList;

        return new GlossaryFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true); // Register this fragment to get callbacks for options menu

        // Only non-empty URLs are kept. The receiver checks downloaded image URLs against this
        // list to decide whether the grid needs redrawing.
        mImageURLList = new ArrayList<>();

        if (mRandomTermsList != null) {
            for (GlossaryTerm glossaryTerm : mRandomTermsList) {
                String imageUrl = AppHelper.getImageURLForGlossaryTerm(glossaryTerm);
                if (!TextUtils.isEmpty(imageUrl)) {
                    mImageURLList.add(imageUrl);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return getActivity().getLayoutInflater().inflate(R.layout.glossary_fragment, container, false);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must run before any injected field is used. The setupUI call and the empty view below
        // depend on it.
        ButterKnife.inject(this, view);

        // setup help for soft keyboard
        ((BaseActivity) getActivity()).setupUI(view, mFilterList);

        // The list shows the android.R.id.empty view whenever the current filter leaves no rows.
        mFilterList.setEmptyView(view.findViewById(android.R.id.empty));

        // animate grid view's random glossary terms with fade in animation
        mGridView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.semi_fade_in));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the injected text views already exist.
        setFontSize(); // Setup text size of all the text views in this fragment

        // setup grid view and string search view
        setGridAdapter();
        // The filter adapter must exist before onSearchTextChange calls its filter.
        setFilterAdapter();

        addListeners();
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // register a broadcaster for image downloads and font size changes
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                String action = intent.getAction();
                // The receiver is registered only for these two actions, so any other action
                // reaching it is treated as an image download.
                if (action.equals(Constants.APP_FONT_CHANGE_ACTION)) {
                    setFontSize();
                    refreshGrid();
                } else {
                    // Download broadcasts without an IMAGE_URL extra are ignored.
                    if (bundle != null && bundle.containsKey(Constants.IMAGE_URL)) {
                        if (mImageURLList.contains(bundle.getString(Constants.IMAGE_URL))) { // refresh grid only if the image downloaded belongs to grid view images
                            refreshGrid();
                        }
                    }
                }

            }
        };
        // The same receiver object is registered for both actions. The single unregisterReceiver
        // call in onDetach removes it for both.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.IMAGE_DOWNLOAD_ACTION));
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.APP_FONT_CHANGE_ACTION));

    }


    @Override
    public void onDetach() {

        super.onDetach();

        // The receiver is only created in onAttach, hence the null check.
        if (mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver); // Unregister BroadcastReceiver
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        if (getActivity() != null) {
            // Inflate the menu; this adds menu items to the action bar if it is present.
            getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);

            setUpSearchViewCallback(menu,getString(R.string.search_hint),0);
        }
    }


    @Override
    public void onSearchTextChange(String newText) {

        // Any non-empty text, even one character, swaps the grid for the filter list. Clearing the
        // text brings the grid back.
        if (newText.length() > 0) {
            showFilterView();
        }
        else {
            hideFilterView();
        }

        // Runs for empty text as well, so the adapter always reflects the current query.
        mFilterAdapter.getFilter().filter(newText);
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    /**
     * When ViewAllTerms button is clicked, take user to multipane activity showing the terms.
     */
    @OnClick(R.id.terms_button)
    public void onViewAllTermsButtonClick() {

        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.VIEW_ALL_TERM_CLICK);

        // remove current glossary term object saved to preference
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.CURRENT_GLOSSARY_TERM, null, getActivity());

        Intent intent = new Intent(getActivity(), MultipaneActivity.class);
        intent.putExtra(Constants.TYPE, 1);
        ((BaseActivity) getActivity()).startActivityWithAnimation(intent);

    }


    /**
     * When glossary term cell filter list item is clicked, bring up detail activity for that glossary term.
     */

    @OnItemClick(android.R.id.list)
    public void onSearchFilterListItemClick(int position){

        // The row comes from the list's own adapter, so position indexes the filtered results, not
        // the full term list.
        AIDSInfoGlossaryApplication.sendGAData(AppHelper.getFormattedTermName((GlossaryTerm)mFilterList.getAdapter().getItem(position)));
        Helper.hideKeyboard(getActivity()); // hide soft keyboard
        // Read before closing: closing clears the query, which refilters the list.
        GlossaryTerm glossaryTerm = (GlossaryTerm) mFilterList.getAdapter().getItem(position);
        closeSearchView(); // close search view
        // A synonym row is replaced by the term its translation id points to, looked up in the
        // current app language. mIsSynonym carries this to the detail screen as IS_SYNONYM.
        if(glossaryTerm.isSynonym()){
            mIsSynonym = true;
            glossaryTerm = AppHelper.getGlossaryTermForId(glossaryTerm.getTransalationid(),AppHelper.getAppLanguage(getActivity()));
        }
        else{
            mIsSynonym = false;
        }
        // A null view means no shared-element transition.
        showDetail(glossaryTerm, null);

    }


    private void addListeners() {

        // hack to make width and height of grid cells same when screen orientation is landscape

        if (AppHelper.isOrientationLandscape(getActivity())) {
            // The grid view gets a height equal to the device width. For example, a width of 1280
            // px gives a 1280 x 1280 grid.
            int width = Helper.getDeviceWidth(getActivity());
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(width, width);
            mGridView.setLayoutParams(gridParams);
        }

        // hack to bring scroll view to top otherwise glossary view is clipped off.

        if (mScrollView != null) {
            // Runs on the first layout only, so later layouts keep the user's scroll position.
            mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mScrollView.scrollTo(0, 0);
                    mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        /*
         * Grid view's cell click listener
         * When grid view's cell is clicked, bring up details screen using custom transitions showing details for that glossary term
         */

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes mRandomTermsList directly because the grid adapter is built
                // from that same list.
                AIDSInfoGlossaryApplication.sendGAData("Featured Term Click " +AppHelper.getFormattedTermName(mRandomTermsList.get(position)));
                mIsSynonym = false;
                showDetail(mRandomTermsList.get(position), v);

            }
        });
    }


    /**
     * Setup font size of all the text views in this fragment and redraw the fragment view
     */
    private void setFontSize() {

        // Set the text size for all text views across icons to appropriate user selected font size

        mFeaturedTerms.setTextSize(AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        mTermsButton.setTextSize(AppHelper.getAppFontSize(AppHelper.isTablet(getActivity()) ? Constants.TEXT_SIZE_24 : Constants.TEXT_SIZE_18)); // larger text size on tablets
    }


    /**
     * Setup random images grid view adapter for the glossary terms
     */
    private void setGridAdapter() {

        // With a null list the grid stays empty and refreshGrid does nothing.
        if (mRandomTermsList != null) {
            mGridAdapter = new GlossaryHomeGridAdapter(getActivity(), mRandomTermsList);
            mGridView.setAdapter(mGridAdapter);
        }
    }


    /**
     * Setup string search filter list adapter
     */
    private void setFilterAdapter() {

        mFilterAdapter = new GlossaryTermsListAdapter(getActivity(), AIDSInfoGlossaryApplication.getTermsList());
        mFilterList.setAdapter(mFilterAdapter);
    }


    private void showFilterView() {

        mFilterView.setVisibility(View.VISIBLE);
        mGlossaryView.setVisibility(View.GONE);

        // Search mode uses solid primary colors. hideFilterView restores the transparent toolbar
        // shown over the grid.
        getParentActivity().setToolbarColor(getResources().getColor(R.color.colorPrimary));
        getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }


    private void hideFilterView() {

        mFilterView.setVisibility(View.GONE);
        mGlossaryView.setVisibility(View.VISIBLE);

        getParentActivity().setToolbarColor(Color.TRANSPARENT);
        getParentActivity().setStatusBarColor(getResources().getColor(R.color.colorGlossaryStatusBar));
    }


    private void showDetail(GlossaryTerm glossaryTerm, View view) {

        // save page type to preference

        SharedPreferenceManager.setPreferences(SharedPreferenceManager.PAGE_TYPE, 1, getActivity());


        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra(Constants.GLOSSARY_TERM, glossaryTerm);
        intent.putExtra(Constants.IS_SYNONYM, mIsSynonym);

        // Shared-element transitions need Lollipop or later and a clicked cell view. Otherwise the
        // plain animated start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            View titleView = view.findViewById(R.id.title);
            View imageView = view.findViewById(R.id.image);
            View bgFrameView = view.findViewById(R.id.bg_frame);
            setSharedElementReturnTransition(TransitionInflater.from(getActivity()).
                    inflateTransition(R.transition.detail_transition));

            // The transition names are the term's id, translation id and term text. The detail
            // screen's views must carry the same names for the elements to match.
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            new Pair<View, String>(titleView, glossaryTerm.getId()),
                            new Pair<View, String>(imageView, glossaryTerm.getTransalationid()),
                            new Pair<View, String>(bgFrameView, glossaryTerm.getTerm()));
            ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
        } else {
            ((BaseActivity) getActivity()).startActivityWithAnimation(intent);
        }
    }


    /**
     * Convenience method to get instance of main activity
     */

    private HIVGlossary getParentActivity() {
        // The cast fails if the host activity is not HIVGlossary. showFilterView and
        // hideFilterView depend on it.
        return (HIVGlossary) getActivity();
    }

    /**
     * mGridAdapter stays null until setGridAdapter runs with a non-null term list, so early
     * broadcasts do nothing here.
     */
    private void refreshGrid() {
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();
        }
    }
}
