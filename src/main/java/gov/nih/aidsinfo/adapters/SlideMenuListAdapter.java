/*
 * Supplies the rows of a slide-out menu: each position shows its string from mMenuItems over the
 * background at the same index of mMenuColors, plus either the icon at that index of mMenuIcons
 * or, at position Constants.LANGUAGE, an English/Spanish radio pair. Views are looked up once per
 * row into a ButterKnife-bound ViewHolder. Checking a radio stores the language through AppHelper,
 * copies it into AppHelper.SELECTED_LANGUAGE_FOR_DETAILS and then calls the
 * LanguageChangeListener, so setOnLanguageChangeListener must be called before the user can change
 * the language.
 */
package gov.nih.aidsinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;

public class SlideMenuListAdapter extends BaseAdapter {

    /**
     * Cast from the constructor's Context for its getLayoutInflater; a Context that is not an
     * Activity throws ClassCastException at construction.
     */
    Activity mContext;
    String[] mMenuItems;
    /**
     * Both arrays are read by row position through getResourceId with a -1 default, so their order
     * must follow mMenuItems.
     */
    TypedArray mMenuIcons;
    TypedArray mMenuColors;
    LanguageChangeListener onLanguageChangeListener;

    public SlideMenuListAdapter(Context context, String[] menuItems,
            TypedArray menuColors, TypedArray menuIcons) {
        this.mContext = (Activity) context;
        this.mMenuItems = menuItems;
        this.mMenuColors = menuColors;
        this.mMenuIcons = menuIcons;
    }

    @Override
    public int getCount() {
        return mMenuItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mMenuItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Paired with getItemViewType returning the position, each row is its own type: six menu items
     * give six types, 0 to 5, and every type stays below the count.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row has its own type, so a row view is only recycled for its own position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The setup below runs only when a row is first inflated. A recycled row, always of the
            // same position, keeps that setup and gets only its title, font size and background
            // refreshed.
            convertView = mContext.getLayoutInflater().inflate(R.layout.sliding_menu_list_item, parent, false);
            holder = new ViewHolder(convertView);
            if (position == Constants.LANGUAGE) {
                holder.langlayout.setVisibility(View.VISIBLE);
                // The radio is checked before the listener is attached below, so restoring the
                // saved language does not fire onCheckedChanged or a language change.
                if (AppHelper.getAppLanguage(mContext) == Constants.LANGUAGE_ENGLISH) {
                    holder.enRadioButton.setChecked(true);
                } else {
                    holder.esRadioButton.setChecked(true);
                }
                holder.icon.setVisibility(View.GONE);
                holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any id other than radio_en is taken as Spanish.
                        if (checkedId == R.id.radio_en) {
                            AppHelper.setAppLanguage(mContext, Constants.LANGUAGE_ENGLISH);
                            AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = Constants.LANGUAGE_ENGLISH;
                        } else {
                            AppHelper.setAppLanguage(mContext, Constants.LANGUAGE_SPANISH);
                            AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = Constants.LANGUAGE_SPANISH;
                        }
                        // With no listener set this throws NullPointerException, after the
                        // language has already been stored.
                        onLanguageChangeListener.onLanguageChange();
                    }
                });
            } else {
                holder.langlayout.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(mMenuIcons.getResourceId(position, -1));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, new or recycled, so a changed app font size shows the next time a
        // row is drawn.
        adjustFontSize(holder);

        holder.title.setText(mMenuItems[position]);
        convertView.setBackgroundResource(mMenuColors.getResourceId(position, -1));

        return convertView;
    }

    public void setOnLanguageChangeListener(LanguageChangeListener onLanguageChangeListener) {
        this.onLanguageChangeListener = onLanguageChangeListener;
    }
    
    /**
     * Every row holds both language labels even when their layout is hidden, so all three views
     * are sized from the 16 sp base through AppHelper.getAppFontSize.
     */
    private void adjustFontSize(ViewHolder holder) {
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        holder.englishLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
        holder.spanishLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_16));
    }
    
    /**
     * Each field's id must be in sliding_menu_list_item, or injection fails for that row.
     */
    static class ViewHolder {

        @InjectView(R.id.menu_title)
        TextView title;
        @InjectView(R.id.menu_icon)
        ImageView icon;
        @InjectView(R.id.lang_layout)
        LinearLayout langlayout;
        @InjectView(R.id.english_label)
        TextView englishLabel;
        @InjectView(R.id.spanish_label)
        TextView spanishLabel;
        @InjectView(R.id.radio_en)
        RadioButton enRadioButton;
        @InjectView(R.id.radio_es)
        RadioButton esRadioButton;
        @InjectView(R.id.radio_group)
        RadioGroup radioGroup;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Called after the new language is stored, so AppHelper already returns it inside the
     * callback.
     */
    public interface LanguageChangeListener {

        void onLanguageChange();
    }
}
