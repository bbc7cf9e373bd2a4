/*
 * Fills and clears the eight view fields of SlideMenuListAdapter.ViewHolder. inject looks up each
 * menu row id in source through findRequiredView, casts the result to the field's widget type and
 * stores it on target; the quoted field name is what the finder reports if the id is absent. reset
 * sets the same eight fields back to null so the holder no longer refers to the row's views.
 */
package gov.nih.aidsinfo.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class SlideMenuListAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id must exist in source, and each view must have the cast type, or the binding fails for
   * that row.
   */
  public static void inject(ButterKnife.Finder finder, final SlideMenuListAdapter.ViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.menu_title, "field 'title'");
    target.icon = (ImageView) finder.findRequiredView(source, R.id.menu_icon, "field 'icon'");
    target.langlayout = (LinearLayout) finder.findRequiredView(source, R.id.lang_layout, "field 'langlayout'");
    target.englishLabel = (TextView) finder.findRequiredView(source, R.id.english_label, "field 'englishLabel'");
    target.spanishLabel = (TextView) finder.findRequiredView(source, R.id.spanish_label, "field 'spanishLabel'");
    target.enRadioButton = (RadioButton) finder.findRequiredView(source, R.id.radio_en, "field 'enRadioButton'");
    target.esRadioButton = (RadioButton) finder.findRequiredView(source, R.id.radio_es, "field 'esRadioButton'");
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
  }

  public static void reset(SlideMenuListAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
    target.langlayout = null;
    target.englishLabel = null;
    target.spanishLabel = null;
    target.enRadioButton = null;
    target.esRadioButton = null;
    target.radioGroup = null;
  }
}
