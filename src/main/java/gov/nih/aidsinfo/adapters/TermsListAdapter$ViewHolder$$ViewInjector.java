/*
 * Binds TermsListAdapter.ViewHolder's title, icon and headerView fields from source by id through
 * the finder, each id required, and reset sets all three back to null.
 */
package gov.nih.aidsinfo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class TermsListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TermsListAdapter.ViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.headerView = (TextView) finder.findRequiredView(source, R.id.header_text, "field 'headerView'");
  }

  public static void reset(TermsListAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
    target.headerView = null;
  }
}
