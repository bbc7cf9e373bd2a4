/*
 * Binds SlidingMenuFragment's list view from a layout and forwards each item click to its
 * onMenuItemListClick with the clicked position; reset clears the bound field again.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

/**
 * Simple view injector for class SlidingMenuFragment
 */
public class SlidingMenuFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.SlidingMenuFragment target, Object source) {
    View view;
    // findRequiredView fails when R.id.list_view is absent from the source, and the text names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onMenuItemListClick'");
    target.mListView = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(
            android.widget.AdapterView<?> parent,
            android.view.View itemView,
            int position,
            long id
        ) {
          target.onMenuItemListClick(position);
        }
      });
  }

  public static void reset(gov.nih.aidsinfo.fragments.SlidingMenuFragment target) {
    // Drops the list reference so the fragment holds no view after its view is gone.
    target.mListView = null;
  }
}
