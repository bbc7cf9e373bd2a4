/*
 * Binds a glossary-list row holder: inject looks up the required title and icon views by id and
 * casts them onto the holder, and reset nulls both fields.
 */
package gov.nih.aidsinfo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class GlossaryTermsListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GlossaryTermsListAdapter.ViewHolder target, Object source) {
    target.title = (TextView)finder.findRequiredView(source, R.id.title, "field 'title'");
    target.icon = (ImageView)finder.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  public static void reset(GlossaryTermsListAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
  }
}
