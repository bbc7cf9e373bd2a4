/*
 * Binds TabDetailFragment's view fields and click handlers to views looked up by resource id, and
 * clears those fields again. inject first runs the BaseDetailsFragment binding so the inherited
 * fields are set, then fetches each id through the Finder, casts and stores it, and attaches
 * listeners that forward each click to a handler method on the fragment. reset mirrors this order:
 * the base reset runs first, then this class's tab fields are nulled. The listeners stay attached
 * to the views.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class TabDetailFragment$$ViewInjector {
  /**
   * Every lookup goes through the same finder and source, so one method serves any container the
   * Finder supports. The text passed with each lookup names the field or method that needed the id
   * and appears in the failure raised when the view is absent. A view of an unexpected type fails
   * at the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.TabDetailFragment target, Object source) {
    // Superclass bindings run before this class's own, so they are already set when any handler
    // here can fire.
    gov.nih.aidsinfo.fragments.BaseDetailsFragment$$ViewInjector.inject(finder, target, source);
    target.mTabFavIcon = (ImageView) finder.findRequiredView(source, R.id.tab_fav_icon, "field 'mTabFavIcon'");
    target.mTabLanguageIcon = (ImageView) finder.findRequiredView(source, R.id.tab_language_icon, "field 'mTabLanguageIcon'");
    target.mTabLanguageText = (TextView) finder.findRequiredView(source, R.id.tab_language_text, "field 'mTabLanguageText'");
    target.mTabFavText = (TextView) finder.findRequiredView(source, R.id.tab_fav_text, "field 'mTabFavText'");
    target.mTabTwitterText = (TextView) finder.findRequiredView(source, R.id.tab_twitter_text, "field 'mTabTwitterText'");
    target.mTabFbText = (TextView) finder.findRequiredView(source, R.id.tab_fb_text, "field 'mTabFbText'");
    target.mTabMailText = (TextView) finder.findRequiredView(source, R.id.tab_mail_text, "field 'mTabMailText'");
    target.mTabSmsText = (TextView) finder.findRequiredView(source, R.id.tab_sms_text, "field 'mTabSmsText'");
    // A single lookup serves both the mTabViewHolder field and its click handler, which is why its
    // description names both.
    View view = finder.findRequiredView(source, R.id.tab_view_holder, "field 'mTabViewHolder' and method 'onPreviewClick'");
    target.mTabViewHolder = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onPreviewClick();
        }
      });
    target.mTabMenu = (LinearLayout) finder.findRequiredView(source, R.id.tab_menu, "field 'mTabMenu'");
    target.mDividerView = (LinearLayout) finder.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
    // The local view is reused from here on: these ids only get click listeners and are stored in
    // no field.
    view = finder.findRequiredView(source, R.id.text_view, "method 'onShareByTextClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onShareByTextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mail_view, "method 'onShareByMailClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onShareByMailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.twitter_view, "method 'onShareByTwitterClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onShareByTwitterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fb_view, "method 'onShareByFbClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onShareByFbClick();
        }
      });
    view = finder.findRequiredView(source, R.id.language_view, "method 'onLanguageChangeClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onLanguageChangeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.favorite_view, "method 'onFavoritesClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onFavoritesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.divider_nav_icon, "method 'onPreviewSelection'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onPreviewSelection();
        }
      });
    // Both the header and the tab view holder route to onPreviewClick, so either one opens the
    // details from a preview.
    view = finder.findRequiredView(source, R.id.header, "method 'onPreviewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onPreviewClick();
        }
      });
    ((AdapterView<?>) finder.findRequiredView(source, android.R.id.list, "method 'onListItemClick'")).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> parent,
          android.view.View itemView,
          int position,
          long id
        ) {
          // Only the row position is passed on. The parent, the row view and the row id are
          // dropped.
          target.onListItemClick(position
              );
        }
      });
  }

  /**
   * This nulls only fields. Views that were bound just for their click listeners keep those
   * listeners, and the superclass fields are cleared first by the base reset.
   */
  public static void reset(gov.nih.aidsinfo.fragments.TabDetailFragment target) {
    gov.nih.aidsinfo.fragments.BaseDetailsFragment$$ViewInjector.reset(target);
    target.mTabFavIcon = null;
    target.mTabLanguageIcon = null;
    target.mTabLanguageText = null;
    target.mTabFavText = null;
    target.mTabTwitterText = null;
    target.mTabFbText = null;
    target.mTabMailText = null;
    target.mTabSmsText = null;
    target.mTabViewHolder = null;
    target.mTabMenu = null;
    target.mDividerView = null;
  }
}
