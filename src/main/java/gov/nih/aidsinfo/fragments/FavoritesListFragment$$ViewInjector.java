/*
 * Binds the favorites list fragment's three views and its list click handlers to a layout, and
 * later clears those bindings. inject looks up each required view by id in the given source, casts
 * it to the field's type and stores it on the target. The list also gets click and long-click
 * listeners that pass only the row position to the fragment. reset nulls the same three fields, so
 * the fragment keeps no views once its layout is gone.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

/**
 * Automatically created by compiling @InjectView annotations
 */

public class FavoritesListFragment$$ViewInjector {
        public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.FavoritesListFragment target, Object source) {
                View view;
        // The description names every member that needs this view, so a missing id reports all of
        // them at once.
        view = finder.findRequiredView(source, R.id.list, "field 'mListView', method 'onFavoriteListItemClick', and method 'onFavoriteListItemLongClick'");
        target.mListView = (ListView) view;
        ((AdapterView<?>)view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(
              AdapterView<?> parent,
              View itemView,
              int position,
              long id
            ) {
              target.onFavoriteListItemClick(position);
            }
          });
        ((AdapterView<?>)view).setOnItemLongClickListener(
          new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(
              AdapterView<?> parent,
              View itemView,
              int position,
              long id
            ) {
              // The fragment's result is handed back as the consumed flag; its handler returns
              // true on every path.
              return target.onFavoriteListItemLongClick(position);
            }
          });
    view = finder.findRequiredView(source, R.id.no_fav_view, "field 'mNoFavoriteView'");
    target.mNoFavoriteView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyLabel'");
    target.mEmptyLabel = (TextView) view;
  }

  /**
   * Call this after the view is destroyed, since the fragment's fields still point at the old
   * views until it runs.
   */
  public static void reset(gov.nih.aidsinfo.fragments.FavoritesListFragment target) {
    target.mListView = null;
    target.mNoFavoriteView = null;
    target.mEmptyLabel = null;
  }
}
