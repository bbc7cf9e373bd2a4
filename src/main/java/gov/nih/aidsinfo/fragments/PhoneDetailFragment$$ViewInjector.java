/*
 * Binds the phone detail fragment's views. inject first runs the base details fragment's binding,
 * then stores the required pager view in mViewpager and hooks item clicks on the android list view
 * so the clicked position reaches onListItemClick. reset clears the base bindings and then
 * mViewpager.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.widgets.CustomViewPager;

public class PhoneDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.PhoneDetailFragment target, Object source) {
    gov.nih.aidsinfo.fragments.BaseDetailsFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewpager'");
    target.mViewpager = (CustomViewPager) view;
    // findRequiredView fails if the view is missing, and the cast below requires the list to be an
    // AdapterView.
    view = finder.findRequiredView(source, android.R.id.list, "method 'onListItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the position reaches the fragment; the parent, row view and row id are dropped.
          target.onListItemClick(position);
        }
      });
  }

  public static void reset(gov.nih.aidsinfo.fragments.PhoneDetailFragment target) {
    gov.nih.aidsinfo.fragments.BaseDetailsFragment$$ViewInjector.reset(target);
    target.mViewpager = null;
  }
}
