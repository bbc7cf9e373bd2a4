/*
 * Binds the glossary screen's views from the inflated layout onto the fragment's fields and wires
 * its list-item and button clicks to the fragment's handlers; reset clears those fields again.
 * Each required lookup fails with the given description if its id is absent, while the scroll view
 * alone is optional.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class GlossaryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.GlossaryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = (GridView) view;
    // Item clicks pass only the position on to the fragment, which then reads the term from the
    // list's adapter itself.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mFilterList' and method 'onSearchFilterListItemClick'");
    target.mFilterList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onSearchFilterListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.featured_terms, "field 'mFeaturedTerms'");
    target.mFeaturedTerms = (TextView) view;
    view = finder.findRequiredView(source, R.id.terms_button, "field 'mTermsButton' and method 'onViewAllTermsButtonClick'");
    target.mTermsButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewAllTermsButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.glossary_view, "field 'mGlossaryView'");
    target.mGlossaryView = (LinearLayout) view;
    // findOptionalView returns null when the layout has no scroll_view, so this field may be null
    // and the fragment checks it before use.
    view = finder.findOptionalView(source, R.id.scroll_view);
    target.mScrollView = (ScrollView) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no view references once its view is gone; the
   * click listeners set in inject are not removed here.
   */
  public static void reset(gov.nih.aidsinfo.fragments.GlossaryFragment target) {
    target.mGridView = null;
    target.mFilterList = null;
    target.mFilterView = null;
    target.mFeaturedTerms = null;
    target.mTermsButton = null;
    target.mGlossaryView = null;
    target.mScrollView = null;
  }
}
