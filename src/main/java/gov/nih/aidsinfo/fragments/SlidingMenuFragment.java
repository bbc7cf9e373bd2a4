/*
 * Drawer menu fragment: it inflates a list and sizes it to fit every item, then fills it from
 * resource arrays. A tap tells the host activity through OnFragmentInteractionListener and toggles
 * the app language on the language row. After a short wait on a background thread, it posts
 * handleMenuSelection to the UI thread. That method starts the chosen screen unless it is already
 * showing. While attached, a receiver for the font-change broadcast resizes the menu and redraws
 * the rows. The host must implement the listener and be a BaseActivity.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.HIVGlossary;
import gov.nih.aidsinfo.MultipaneActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.RandomActivity;
import gov.nih.aidsinfo.RandomTutorialActivity;
import gov.nih.aidsinfo.SettingsActivity;
import gov.nih.aidsinfo.adapters.SlideMenuListAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class SlidingMenuFragment extends Fragment {
    /**
     * Wait in milliseconds between a tap and handling it.
     */
    private static final int MENU_SELECTION_OFFSET = 250;
    /**
     * Row positions in the list built from R.array.menu_items, so the order of that array decides
     * which row reaches which case of handleMenuSelection.
     */
    private static final int HOME = 0, TERMS = 1, FAVORITES = 2, RANDOM = 3, SETTINGS = 4, LANGUAGE = 5;
    @InjectView(R.id.list_view)
    ListView mListView;
    /**
     * Set from the host in onAttach and cleared in onDetach, which is why onMenuItemListClick
     * checks it for null.
     */
    private OnFragmentInteractionListener mListener;
    private SlideMenuListAdapter mAdapter;
    /**
     * Kept as a field because the thread started for a language change reads it after
     * handleMenuSelection returns.
     */
    private Intent intent = null;
    /**
     * Created and registered in onAttach, then unregistered in onDetach.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public static SlidingMenuFragment newInstance() {
        return new SlidingMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.sliding_menu_list, container, false);
        // Binds mListView; this must happen before onActivityCreated, since setMenuListAdapter
        // uses the list.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mListView is bound and resources are available.
        setMenuListAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that lacks the interface fails here at attach time with a message naming it, not
        // later at the first tap.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The broadcast can arrive when the fragment has no activity, so the resize is
                // skipped then.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).adjustSlidingMenuSize();
                }

                // The adapter exists only after onActivityCreated, so an earlier broadcast only
                // resizes the menu.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        // Registered on the activity and paired with unregisterReceiver in onDetach.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.APP_FONT_CHANGE_ACTION));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @OnItemClick(R.id.list_view)
    public void onMenuItemListClick(final int position) {
        if (mListener != null) {
            mListener.onMenuSelection();
        }

        // Toggle between the two app languages.
        if (position == LANGUAGE) {
            // The language flips before the delayed handling, so handleMenuSelection(LANGUAGE)
            // rebuilds the screen in the new language.
            if (AppHelper.getAppLanguage(getActivity()) == Constants.LANGUAGE_ENGLISH) {
                AppHelper.setAppLanguage(getActivity(), Constants.LANGUAGE_SPANISH);
            } else {
                AppHelper.setAppLanguage(getActivity(), Constants.LANGUAGE_ENGLISH);
            }
        }

        // The wait runs on a background thread so the UI thread is not blocked. The handling is
        // posted back because it starts activities, and skipped if the menu has left its screen.
        final Activity activity = getActivity();
        // Captures the activity now, because runOnUiThread needs it even if the fragment detaches
        // during the sleep.
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(MENU_SELECTION_OFFSET);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getActivity here is the fragment's current activity; null means it
                        // detached during the 250 ms wait.
                        if (getActivity() != null)
                            handleMenuSelection(position);
                    }
                });
            }
        }.start();
    }

    private void setMenuListAdapter() {
        // The list height is item height times item count plus the navigation bar height; for
        // example 6 items of 48 px plus a 96 px bar give 384 px.
        int navigationBarHeight = AppHelper.getNavigationBarHeight(getActivity());
        // Get the title of the menu items from strings.xml
        String[] menuItems = getResources().getStringArray(R.array.menu_items);
        // Both typed arrays go to the adapter, which reads each row's color and icon by index.
        TypedArray colors = getResources().obtainTypedArray(R.array.menu_items_color);
        TypedArray drawables = getResources().obtainTypedArray(R.array.menu_item_icons);

        int height = (int) getResources().getDimension(R.dimen.sliding_menu_item_height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * menuItems.length + navigationBarHeight);
        mListView.setLayoutParams(params);

        mAdapter = new SlideMenuListAdapter(getActivity(), menuItems, colors, drawables);
        // A language change reported by the adapter records that a language was chosen and
        // relaunches at once, with no delay and no toggle.
        mAdapter.setOnLanguageChangeListener(new SlideMenuListAdapter.LanguageChangeListener() {
            @Override
            public void onLanguageChange() {
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_SET_LANGUAGE, true, getActivity());
                handleMenuSelection(LANGUAGE);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * Picks a target for the row, compares it with the class of the activity now running, and
     * starts it only when it differs; a language change instead relaunches the current screen.
     */
    private void handleMenuSelection(int position) {
        // Set the intent to null.
        intent = null;

        // Get the current running Activity from the activity's intent.
        String currentRunningActivity = getActivity().getIntent().getComponent().getClassName();
        // May be null when the current activity was started without extras, hence the null checks
        // below.
        Bundle bundle = getActivity().getIntent().getExtras();

        switch (position) {
            case HOME:
                // This is a substring match on the full class name, so any running class whose
                // name contains the simple name counts as already open.
                if (!currentRunningActivity.contains(HIVGlossary.class.getSimpleName())) {
                    intent = new Intent(getActivity(), HIVGlossary.class);
                }
                break;

            case TERMS:
                // MultipaneActivity shows terms when TYPE is 1 and favorites when it is 2, so it
                // restarts only when it is not already showing that type; the stored current term
                // is cleared first.
                if (!(currentRunningActivity.contains(MultipaneActivity.class.getSimpleName())
                        && (bundle != null)
                        && (bundle.getInt(Constants.TYPE) == 1))) {
                    SharedPreferenceManager.setPreferences(SharedPreferenceManager.CURRENT_GLOSSARY_TERM, null, getActivity());
                    intent = new Intent(getActivity(), MultipaneActivity.class);
                    intent.putExtra(Constants.TYPE, 1);
                }
                break;

            case FAVORITES:
                if (!(currentRunningActivity.contains(MultipaneActivity.class.getSimpleName())
                        && (bundle != null)
                        && (bundle.getInt(Constants.TYPE) == 2))) {
                    SharedPreferenceManager.setPreferences(SharedPreferenceManager.CURRENT_GLOSSARY_TERM, null, getActivity());
                    intent = new Intent(getActivity(), MultipaneActivity.class);
                    intent.putExtra(Constants.TYPE, 2);
                }
                break;

            case RANDOM:
                Boolean isFirstTime = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_FIRST_TIME, Boolean.class, getActivity());
                // A null preference or TRUE leads to the tutorial, which starts even when it is
                // already showing; RandomActivity opens only after a stored FALSE.
                if ((isFirstTime != null) && (isFirstTime != Boolean.TRUE)) {
                    if (!currentRunningActivity.contains(RandomActivity.class.getSimpleName())) {
                        intent = new Intent(getActivity(), RandomActivity.class);
                    }
                } else {
                    intent = new Intent(getActivity(), RandomTutorialActivity.class);
                }
                break;

            case SETTINGS:
                if (!currentRunningActivity.contains(SettingsActivity.class.getSimpleName())) {
                    intent = new Intent(getActivity(), SettingsActivity.class);
                }
                break;

            case LANGUAGE:
                // Reloads the open term by its id in the detail language, so it is shown in that
                // language after the relaunch.
                if (AppHelper.getCurrentTerm() != null) {
                    AppHelper.setCurrentTerm(AppHelper.getGlossaryTermForId(AppHelper.getCurrentTerm().getId(),
                            AppHelper.SELECTED_LANGUAGE_FOR_DETAILS));
                }
                // Reuses the current activity's own intent. Clearing the task and starting a new
                // one rebuilds the back stack, and the extra tells the new activity that a
                // language change caused the start.
                intent = getActivity().getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.IS_LANGUAGE_CHANGE, true);
                break;

            // Reached only for positions outside 0 to 5, which open the home screen.
            default:
                intent = new Intent(getActivity(), HIVGlossary.class);

        }

        if (intent != null) {
            // For a language change the current activity finishes and its intent starts again from
            // a separate thread.
            if (position == LANGUAGE) {
                final Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        ((BaseActivity) activity).startActivityWithAnimation(intent);
                    }
                }).start();

            } else {
                ((BaseActivity) getActivity()).startActivityWithAnimation(intent);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called at the start of every tap, before any language toggle or navigation.
         */
        void onMenuSelection();
    }
}
