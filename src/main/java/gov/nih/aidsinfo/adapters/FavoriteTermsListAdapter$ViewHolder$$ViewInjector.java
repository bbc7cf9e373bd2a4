/*
 * Binds a favorites-list row holder: inject looks up the required title and icon views by id and
 * casts them onto the holder, and reset sets both fields back to null.
 */
package gov.nih.aidsinfo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class FavoriteTermsListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FavoriteTermsListAdapter.ViewHolder target, Object source) {
    target.title = (TextView)finder.findRequiredView(source, R.id.title, "field 'title'");
    target.icon = (ImageView)finder.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  public static void reset(FavoriteTermsListAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
  }
}
