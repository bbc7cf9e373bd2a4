/*
 * Provides the shared search action for glossary screens: it configures the toolbar SearchView,
 * colors its plate by screen type and forwards query events to the subclass's onSearchSubmit and
 * onSearchTextChange. While the fragment is attached, a receiver listens for the screen-touch
 * broadcast and collapses the search view when it arrives. setUpSearchViewCallback must be called
 * with a menu containing R.id.action_search before the state queries and closeSearchView do
 * anything beyond their null defaults.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;

public abstract class BaseSearchFragment extends Fragment implements SearchView.OnQueryTextListener {

    private SearchView mSearchView;

    private MenuItem mMenuItem;

    private View mSearchPlate;

    /**
     * Screen type given to setUpSearchViewCallback; it picks the plate background and decides
     * whether typing changes it.
     */
    private int mType;

    private LinearLayout mSearchBarLayout;

    /**
     * Registered in onAttach and unregistered in onDetach; it collapses search on the screen-touch
     * action.
     */
    private BroadcastReceiver mBroadcastReceiver;

    abstract public void onSearchSubmit(String query);

    abstract public void onSearchTextChange(String query);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Constants.SCREEN_TOUCH_ACTION)) {
                    closeSearchView();
                }
            }
        };
        // Registered on the activity, so broadcasts reach it for as long as the fragment stays
        // attached.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.SCREEN_TOUCH_ACTION));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters only when the receiver exists and the activity is still reachable.
        if (mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * This will set up the callbacks for the search view.
     */
    public void setUpSearchViewCallback(Menu menu, String searchHint, int type) {
        mType = type;
        // A null or empty hint falls back to the default hint, which is then wrapped in a font tag
        // to show in a light color.
        String hint = TextUtils.isEmpty(searchHint) ? getString(R.string.search_hint) : searchHint;
        final String queryHint = "<font color = #f0f0f0>" + hint
                + "</font>";
        mMenuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) mMenuItem.getActionView();
        mSearchView.setQueryHint(Html.fromHtml(queryHint));
        mSearchView.setOnQueryTextListener(this);
        // The plate, text field, icon and bar are found by the appcompat SearchView's internal ids
        // so they can be restyled.
        mSearchPlate = mSearchView.findViewById(R.id.search_plate);
        final TextView searchTextView = (TextView) mSearchView
                .findViewById(R.id.search_src_text);
        final ImageView searchIcon = (ImageView) mSearchView
                .findViewById(R.id.search_button);
        mSearchBarLayout = (LinearLayout) mSearchView
                .findViewById(R.id.search_bar);
        searchIcon.setImageResource(R.drawable.ic_search_white);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        setSearchViewBackground(mSearchPlate, type);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.search_view_in);
        // The bar animates in each time the collapsed search icon is tapped.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSearchBarLayout.startAnimation(animation);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onSearchSubmit(query);
        // Returning false lets the SearchView run its default action as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // the favorites screen keeps its own search background
        if (mType != 2) {
            // Any typed text switches the plate to the terms background; clearing the text
            // restores the type's own background.
            if (newText.length() > 0) {
                setSearchViewBackground(R.drawable.search_selected_terms);
            } else {
                setSearchViewBackground(mSearchPlate, mType);
            }
        }
        onSearchTextChange(newText);
        return false;
    }

    /**
     * This event will called while pressing the back button.
     */
    public void onBackPressed() {
        closeSearchView();
    }

    /**
     * Returns whether search is currently opened or not.
     */
    public boolean isInSearchMode() {
        // Expanded means not iconified; before setup the view is null, which counts as not
        // searching.
        return mSearchView != null && !mSearchView.isIconified();
    }

    /**
     * Returns whether search view is visible or not.
     */
    public boolean isSearchViewVisible() {
        return mSearchBarLayout != null
                && mSearchBarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * This will close the search view.
     */
    public void closeSearchView() {
        // Collapsing the menu item closes the action view; before setup this does nothing.
        if (mMenuItem != null) {
            mMenuItem.collapseActionView();
        }
    }

    /**
     * This will set the search view background based on the fragment type.
     */
    private void setSearchViewBackground(View searchPlate, int type) {
        // Types 0 to 3 pick the home, terms, favorites or random plate; any other value falls back
        // to the terms plate.
        switch (type) {
            case 0:
                searchPlate.setBackgroundResource(R.drawable.search_selected_home);
                break;
            case 2:
                searchPlate
                        .setBackgroundResource(R.drawable.search_selected_favorites);
                break;
            case 1:
                searchPlate.setBackgroundResource(R.drawable.search_selected_terms);
                break;
            case 3:
                searchPlate.setBackgroundResource(R.drawable.search_selected_random);
                break;
            default:
                searchPlate.setBackgroundResource(R.drawable.search_selected_terms);
                break;
        }
    }

    /**
     * This will set the search view background to the given resource.
     */
    private void setSearchViewBackground(int resourceID) {
        mSearchPlate.setBackgroundResource(resourceID);
    }
}
