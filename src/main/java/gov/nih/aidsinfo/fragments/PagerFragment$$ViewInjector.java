/*
 * Binds the single text_view_holder view of a PagerFragment layout to mViewHolder through
 * ButterKnife and nulls that field again in reset.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class PagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, gov.nih.aidsinfo.fragments.PagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_holder, "field 'mViewHolder'");
    target.mViewHolder = (LinearLayout) view;
  }

  public static void reset(gov.nih.aidsinfo.fragments.PagerFragment target) {
    target.mViewHolder = null;
  }
}
