/*
 * Shows the user's favorite glossary terms, either all of them or only those with images, and lets
 * the user filter, open or delete them. newInstance stores the list and mode in static fields, and
 * onActivityCreated reads them back to build the adapter once the views are injected. A long click
 * starts a contextual action mode on the activity toolbar and tracks a selection in the adapter. A
 * delete in that mode removes the selected favorites, reloads the list for the current mode and
 * ends the mode, which clears the selection. Clicks, deletions and mode switches go to the target
 * fragment.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.adapters.FavoriteTermsListAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Dialogs;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.List;

public class FavoritesListFragment extends BaseSearchFragment {

    /**
     * These are static, so each new instance, including one the system recreates, reads whatever
     * the most recent newInstance call stored.
     */
    private static List<GlossaryTerm> mTermList;
    private static boolean mIsImageMode;

    private FavoriteTermsListAdapter mAdapter;
    private boolean mIsInActionMode;
    private ActionMode mActionMode;
    private ActionModeCallback mActionModeCallback;
    private BroadcastReceiver mBroadcastReceiver;

    public static FavoritesListFragment newInstance(List<GlossaryTerm> termList, boolean isImageMode) {
        mTermList = termList;
        mIsImageMode = isImageMode;
        return new FavoritesListFragment();
    }

    @InjectView(R.id.list)
    ListView mListView;
    @InjectView(R.id.no_fav_view)
    RelativeLayout mNoFavoriteView;
    @InjectView(R.id.empty)
    TextView mEmptyLabel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The callback is built once per fragment and reused by every action mode this fragment
        // starts.
        mActionModeCallback = new ActionModeCallback();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.favorites_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before setupUI and setEmptyView, which use the injected list.
        ButterKnife.inject(this, view);
        ((BaseActivity) getActivity()).setupUI(view, mListView, true);
        mListView.setEmptyView(view.findViewById(R.id.empty));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustFontSize();
        // This runs after onViewCreated, so mEmptyLabel and mListView are already set when the
        // font is sized and the adapter is attached.
        setFavoritesAdapter(mTermList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is registered in onAttach and unregistered in onDetach, so it is only
        // active while the fragment is attached.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The null check skips broadcasts that arrive before onActivityCreated; once
                // mAdapter is set, the injected empty label that adjustFontSize touches exists
                // too.
                if(mAdapter != null){
                    adjustFontSize();
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.APP_FONT_CHANGE_ACTION));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null && mBroadcastReceiver != null)
            getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_favorites, menu);
            setUpSearchViewCallback(menu, getString(R.string.favorite_search_hint), 2);
            MenuItem imageToggle = menu.findItem(R.id.action_image_toggle);
            if (imageToggle != null) {
                // In image mode the toggle shows the list icon, which is the mode that selecting
                // it switches to.
                if (mIsImageMode) {
                    imageToggle.setIcon(R.drawable.ic_menu_list);
                } else {
                    imageToggle.setIcon(R.drawable.image_icon);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_image_toggle) {
            // Rather than refiltering in place, the target fragment loads a new instance with the
            // opposite mode and the matching favorites list read fresh from AppHelper.
            if (mIsImageMode) {
                ((MultipaneFragment) getTargetFragment()).loadFavoriteListFragment(AppHelper.getFavoriteTerms(getActivity()), false);
            } else {
                ((MultipaneFragment) getTargetFragment()).loadFavoriteListFragment(AppHelper.getFavoriteTermsWithImage(getActivity()), true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchTextChange(String query) {
        // Filtering works on whatever adapter the list holds now, which is the one most recently
        // built by setFavoritesAdapter.
        getFavoriteListAdapter().getFilter().filter(query);
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @OnItemClick(R.id.list)
    public void onFavoriteListItemClick(int pos) {
        AIDSInfoGlossaryApplication.sendGAData("Term Click " + AppHelper.getFormattedTermName((GlossaryTerm) mListView.getAdapter().getItem(pos)));
        getActivity().sendBroadcast(new Intent(Constants.SCREEN_TOUCH_ACTION));
        // The term is read from the list's current adapter, so a position in a filtered list gives
        // the term shown at that row.
        GlossaryTerm term = (GlossaryTerm) mListView.getAdapter().getItem(pos);
        getCallback().onFavoriteItemClick(term);
    }

    @OnItemLongClick(R.id.list)
    public boolean onFavoriteListItemLongClick(final int position) {
        // mIsInActionMode only becomes true in onCreateActionMode, so a second long click in the
        // same mode does not start another one.
        if (!mIsInActionMode) {
            mActionMode = ((BaseActivity) getActivity()).getToolbar().startActionMode(mActionModeCallback);
        }

        // The adapter's selection is updated for this position before the selection is checked and
        // counted.
        getFavoriteListAdapter().addOrRemoveItem(position);

        // If the selection is empty after this change, finishing the mode clears it through
        // onDestroyActionMode; the return skips the title update.
        if (getFavoriteListAdapter().isSelectionEmpty() && mActionMode != null) {
            mActionMode.finish();
            return true;
        }

        if (mActionMode != null) {
            // The title is just the selection size; with three rows selected it reads "3".
            String countLabel = String.valueOf(getFavoriteListAdapter().getSelection().size());
            mActionMode.setTitle(countLabel);
        }
        return true;
    }

    private void setFavoritesAdapter(List<GlossaryTerm> termList) {
        // A null or empty list shows the no-favorites view, but an adapter is still built, so
        // getFavoriteListAdapter never returns null after the first call.
        if (termList == null || termList.isEmpty())
            showNoFavoritesView();
        else {
            hideNoFavoritesView();
        }

        // Each call builds a new adapter, so any selection held by the old adapter is dropped
        // along with it.
        mAdapter = new FavoriteTermsListAdapter(getActivity(), termList);
        mListView.setAdapter(mAdapter);
    }

    private void hideNoFavoritesView() {
        mNoFavoriteView.setVisibility(View.GONE);
    }

    private void showNoFavoritesView() {
        mNoFavoriteView.setVisibility(View.VISIBLE);
    }

    private FavoriteTermsListAdapter getFavoriteListAdapter() {
        return (FavoriteTermsListAdapter) mListView.getAdapter();
    }

    private void adjustFontSize() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setToolbarTitleSize();
        }
        // The empty label is sized from AppHelper's app font size for the Constants.TEXT_SIZE_18
        // base, in sp units.
        mEmptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_18));
    }


    private OnFragmentInteractionListener getCallback() {
        // The target fragment must implement OnFragmentInteractionListener; if it does not, this
        // cast throws ClassCastException.
        return (OnFragmentInteractionListener) getTargetFragment();
    }

    /**
     * Drives the contextual delete mode: it tints the status bar while the mode is open, deletes
     * the selected favorites, and restores the bar and clears the selection when the mode ends.
     */
    class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The long-click handler reads this flag to decide whether to start a new mode.
            mIsInActionMode = true;
            ((BaseActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.colorFavEditStatusBar));
            getActivity().getMenuInflater().inflate(R.menu.menu_favorite_edit, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is inflated once in onCreateActionMode and never changes, so false reports
            // no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {


            if (item.getItemId() == R.id.action_delete) {
                // An empty selection only shows a warning and leaves the mode open.
                if (getFavoriteListAdapter().isSelectionEmpty()) {
                    Dialogs.newMessageDialog(getActivity(),
                            getString(R.string.warning),
                            getString(R.string.no_items_selected)
                    ).show();
                } else {
                    // On tablets the listener receives a null term before any favorite is removed.
                    if (AppHelper.isTablet(getActivity())) {
                        getCallback().onFavoriteItemClick(null);
                    }

                    for (GlossaryTerm term : getFavoriteListAdapter().getSelection()) {
                        AppHelper.removeFavorite(getActivity(), term);
                    }
                    // The list is reloaded from storage in the same mode, so an image-mode screen
                    // still shows only favorites with images after a delete.
                    if (mIsImageMode) {
                        setFavoritesAdapter(AppHelper.getFavoriteTermsWithImage(getActivity()));
                    } else {
                        setFavoritesAdapter(AppHelper.getFavoriteTerms(getActivity()));
                    }
                    // Finishing the mode here runs onDestroyActionMode, which clears the selection
                    // on the newly built adapter.
                    mode.finish();
                }
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mIsInActionMode = false;
            // The status bar is only restored while attached, since the mode can end after the
            // fragment has been detached.
            if(getActivity() != null){
                ((BaseActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.colorFavStatusBar));
            }

            // Clearing and notifying removes the selection highlight from the visible rows.
            getFavoriteListAdapter().clearSelection();
            getFavoriteListAdapter().notifyDataSetChanged();
            // Nulling the mode stops a later long click from finishing or retitling a mode that
            // has already ended.
            mActionMode = null;
        }
    }

    /**
     * Implemented by the target fragment; a null term is passed when the tablet delete path runs.
     */
    public interface OnFragmentInteractionListener {

        void onFavoriteItemClick(GlossaryTerm term);
    }


}
