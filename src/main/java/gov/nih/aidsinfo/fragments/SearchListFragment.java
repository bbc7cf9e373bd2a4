/*
 * Shows glossary terms in a pinned-header list and, while a search query is non-empty, a filtered
 * overlay list; a tap on either list hands the chosen term to the target fragment. The term list,
 * the image and search flags and the query are static, so newInstance sets them before building
 * the instance and every instance shares them. onViewCreated binds the views, onActivityCreated
 * builds both adapters from the static list, and the search callbacks show or hide the overlay and
 * filter it. The image toggle asks the target fragment to load a new instance with the other list
 * kind, and a font-change broadcast resizes the empty label while the fragment is attached.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.adapters.GlossaryTermsListAdapter;
import gov.nih.aidsinfo.adapters.TermsListAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.List;

import lb.library.PinnedHeaderListView;

public class SearchListFragment extends BaseSearchFragment {

    @InjectView(R.id.list)
    PinnedHeaderListView mListView;

    @InjectView(R.id.empty)
    TextView mEmptyLabel;

    @InjectView(R.id.filter_list)
    ListView mFilterList;

    @InjectView(R.id.filter_view)
    FrameLayout mFilterView;

    /**
     * Static, so every instance shares it and it outlives any one fragment; newInstance sets it
     * and onActivityCreated reads it.
     */
    private static List<GlossaryTerm> mTermList;

    /**
     * Picks the toggle icon and, when toggled, which list kind loads next.
     */
    private static boolean mIsImageMode;

    private static boolean mIsSearchMode;

    private TermsListAdapter mAdapter;

    private GlossaryTermsListAdapter mSearchAdapter;

    private LayoutInflater mInflater;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Last query from either search callback; the image toggle rebuilds the swapped list from it.
     */
    private static String mSearchString;

    /**
     * Set in onCreateOptionsMenu; onOptionsItemSelected expands it, so the menu must have been
     * built first.
     */
    MenuItem searchItem;

    public SearchListFragment() {

    }

    /**
     * Sets all the data need to initiate the Search List
     *
     * @param termList the glossary term list
     * @param isImage true for images term list
     * @param isSearch true for search term list
     * @return SearchListFragment instance
     */
    public static SearchListFragment newInstance(List<GlossaryTerm> termList, boolean isImage, boolean isSearch) {
        // These are static writes, so they also change the state that any live instance reads, not
        // only the one returned.
        mTermList = termList;
        mIsImageMode = isImage;
        mIsSearchMode = isSearch;
        return new SearchListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.terms_menu_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the next two lines, which use mListView and mFilterList, and those are
        // null until bound here.
        ButterKnife.inject(this, view);
        ((BaseActivity) getActivity()).setupUI(view, mListView, true);
        // When the filtered results are empty, mFilterList shows the empty label instead.
        mFilterList.setEmptyView(view.findViewById(R.id.empty));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has bound the views; it also creates mSearchAdapter, which both
        // search callbacks use.
        setAdapter(mTermList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new receiver is made for each attach, registered on the activity below and
        // unregistered in onDetach so it does not outlive the attachment.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adjustFontSize();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.APP_FONT_CHANGE_ACTION));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null && mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_terms_list, menu);
        setUpSearchViewCallback(menu, getString(R.string.search_hint), 1);
        MenuItem item = menu.findItem(R.id.action_image_toggle);
        if (item != null) {
            // The icon shows the mode the toggle switches to: a list icon while images are shown,
            // the image icon otherwise.
            if (mIsImageMode) {
                item.setIcon(R.drawable.ic_menu_list);
            } else {
                item.setIcon(R.drawable.image_icon);
            }
        }
        searchItem = menu.findItem(R.id.action_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_image_toggle) {
            // The toggle loads a new fragment with the opposite image flag and the current search
            // flag. For example, in image mode while searching, it loads the plain search results
            // for mSearchString with isImage false and isSearch true.
            if (mIsSearchMode) {
                // In search mode the swapped list holds results for mSearchString, so the search
                // view is kept expanded.
                searchItem.expandActionView();
                if (mIsImageMode) {
                    AIDSInfoGlossaryApplication.sendGAData("Terms List");
                    ((MultipaneFragment) getTargetFragment()).loadSearchListFragment(AIDSInfoGlossaryApplication.getSearchList(mSearchString), false, true);
                } else {
                    AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.IMAGE_LIST);
                    ((MultipaneFragment) getTargetFragment()).loadSearchListFragment(AIDSInfoGlossaryApplication.getSearchListwithImage(mSearchString), true, true);
                }
            } else {
                if (mIsImageMode) {
                    AIDSInfoGlossaryApplication.sendGAData("Terms List");
                    ((MultipaneFragment) getTargetFragment()).loadSearchListFragment(AIDSInfoGlossaryApplication.getTermsList(), false, false);
                } else {
                    AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.IMAGE_LIST);
                    ((MultipaneFragment) getTargetFragment()).loadSearchListFragment(AIDSInfoGlossaryApplication.getTermsListWithImage(), true, false);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnItemClick(R.id.list)
    public void onListItemClick(int position) {
        // position is the raw row index passed on by the click listener; the term is read straight
        // from the adapter and cast to GlossaryTerm.
        AIDSInfoGlossaryApplication
                .sendGAData("Term Click " + AppHelper.getFormattedTermName((GlossaryTerm)
                        mListView.getAdapter().getItem(position)));
        onTermListClick((GlossaryTerm) mListView.getAdapter().getItem(position));
    }

    @OnItemClick(R.id.filter_list)
    public void onSearchListItemClick(int position) {
        AIDSInfoGlossaryApplication.sendGAData("Term Selection " + AppHelper.getFormattedTermName((GlossaryTerm)
                mFilterList.getAdapter().getItem(position)));
        onTermListClick((GlossaryTerm) mFilterList.getAdapter().getItem(position));
    }

    @Override
    public void onSearchSubmit(String query) {
        // Unlike onSearchTextChange, an empty submitted query still leaves search mode on.
        mSearchString = query;
        mIsSearchMode = true;
        if (query.length() > 0) {
            showFilterView();
        } else {
            hideFilterView();
        }
        // Android's Filter publishes its results asynchronously, so the overlay is shown or hidden
        // before the filtered rows arrive.
        mSearchAdapter.getFilter().filter(query);
    }

    @Override
    public void onSearchTextChange(String query) {
        // Clearing or closing the search leaves search mode, so the image toggle shows all terms.
        mIsSearchMode = query.length() > 0;
        mSearchString = query;
        if (query.length() > 0) {
            showFilterView();
        } else {
            hideFilterView();
        }
        mSearchAdapter.getFilter().filter(query);
    }

    private void adjustFontSize() {
        // The base size is scaled by the app font setting, so the font-change broadcast resizes
        // this label.
        mEmptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
    }

    /**
     * Sets the appropriate adapter for listview
     *
     * @param termList
     */
    private void setAdapter(List<GlossaryTerm> termList) {
        // The overlay gets its own adapter, so its filter works apart from the adapter of the main
        // list.
        mSearchAdapter = new GlossaryTermsListAdapter(getActivity(), termList);
        mAdapter = new TermsListAdapter(getActivity(), termList);
        int pinnedColor = getResources().getColor(R.color.white);
        mAdapter.setPinnedHeaderBackgroundColor(pinnedColor);
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.lightGrey));
        // The header is inflated with mListView as parent for its layout params but is not
        // attached to it.
        mListView.setPinnedHeaderView(mInflater.inflate(R.layout.pinned_header_listview_side_header, mListView, false));
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.setEnableHeaderTransparencyChanges(false);
        mFilterList.setAdapter(mSearchAdapter);
    }

    private void showFilterView() {
        mFilterView.setVisibility(View.VISIBLE);
    }

    private void hideFilterView() {
        mFilterView.setVisibility(View.GONE);
    }

    /**
     * Sends item selection call back to the calling fragment
     *
     * @param term
     */
    private void onTermListClick(GlossaryTerm term) {
        // Announces a screen touch to any receiver of SCREEN_TOUCH_ACTION before the term is
        // handed on.
        getActivity().sendBroadcast(new Intent(Constants.SCREEN_TOUCH_ACTION));
        // A synonym row is swapped for the term its translation id points to in the current app
        // language and is reported with isSynonym true; other terms pass through with false.
        if (term.isSynonym()) {
            GlossaryTerm original = AppHelper.getGlossaryTermForId(term.getTransalationid(), AppHelper.getAppLanguage(getActivity()));
            getCallback().onTermsListItemClick(original, true);
        } else {
            getCallback().onTermsListItemClick(term, false);
        }
    }

    private OnFragmentInteractionListener getCallback() {
        // The target fragment must be set and must implement this interface, or the cast or the
        // callback call fails.
        return (OnFragmentInteractionListener) getTargetFragment();
    }

    public interface OnFragmentInteractionListener {
        public void onTermsListItemClick(GlossaryTerm term, boolean isSynonym);
    }

}
