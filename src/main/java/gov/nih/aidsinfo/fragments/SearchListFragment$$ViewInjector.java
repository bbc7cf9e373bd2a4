/*
 * Binds a SearchListFragment's four layout views to its fields and forwards item clicks on its two
 * lists to its click handlers. inject looks each view up by id in source through the finder, casts
 * it to the field's type and stores it. reset nulls the same four fields so the fragment stops
 * holding the views. findRequiredView fails on a missing id, and the string passed with it names
 * the field or method in that failure.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

import lb.library.PinnedHeaderListView;

public class SearchListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.SearchListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onListItemClick'");
    target.mListView = (PinnedHeaderListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the row position reaches the fragment; the parent, the row view and the row id
          // are dropped.
          target.onListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyLabel'");
    target.mEmptyLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.filter_list, "field 'mFilterList' and method 'onSearchListItemClick'");
    target.mFilterList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onSearchListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterView = (FrameLayout) view;
  }

  public static void reset(gov.nih.aidsinfo.fragments.SearchListFragment target) {
    target.mListView = null;
    target.mEmptyLabel = null;
    target.mFilterList = null;
    target.mFilterView = null;
  }
}
