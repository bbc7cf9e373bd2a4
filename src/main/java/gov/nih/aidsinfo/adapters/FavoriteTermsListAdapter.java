/*
 * Shows the user's favorite glossary terms in a list that a text query can narrow and that
 * supports multi-selection. The constructor keeps the full list and starts the shown list as that
 * same list. The filter replaces the shown list with the matches and redraws, so getCount, getItem
 * and getView all read the filtered list. addOrRemoveItem toggles the term at a shown position in
 * the selection. getView paints selected rows in a highlight color and the others with the theme's
 * selectable background.
 */
package gov.nih.aidsinfo.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FavoriteTermsListAdapter extends BaseAdapter implements Filterable {
    Context mContext;
    int mBackgroundResId = -1;
    /**
     * Holds terms rather than positions, so a selection survives filtering. Membership uses
     * contains and so depends on GlossaryTerm equality.
     */
    List<GlossaryTerm> mSelection;

    List<GlossaryTerm> mOriginalTerms;
    /**
     * Same list object as mOriginalTerms until a filter publishes; after that it is a new list
     * holding only the matches.
     */
    List<GlossaryTerm> mFilteredTerms;

    public FavoriteTermsListAdapter(Context context, List<GlossaryTerm> terms) {
        mContext = context;
        mOriginalTerms = terms;
        mFilteredTerms = mOriginalTerms;
        mSelection = new ArrayList<>();
        // Setup listview background resource
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so unselected rows keep touch feedback;
        // passing true follows attribute references to the final resource id.
        mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        mBackgroundResId = outValue.resourceId;
        if (mBackgroundResId == -1) {
            mBackgroundResId = mContext.getResources().getColor(R.color.lightWhite);
        }
    }

    static class ViewHolder {
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.icon) ImageView icon;
        GlossaryTerm mGlossaryTerm;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override public int getCount() {
        return mFilteredTerms == null ? 0 : mFilteredTerms.size();
    }

    @Override public Object getItem(int position) {
        // Position indexes the filtered list, so after a query position 0 is the first match, not
        // the first favorite.
        return mFilteredTerms.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.glossary_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, not only on inflation, so a recycled row picks up a changed font
        // setting.
        adjustFontSize(holder);
        GlossaryTerm glossaryTerm = mFilteredTerms.get(position);
        holder.mGlossaryTerm = glossaryTerm;
        // Acronym is appended only when present. For example, "Antiretroviral Therapy" with "ART"
        // shows "Antiretroviral Therapy (ART)". TextUtils.concat keeps the term's HTML styling.
        String acronym = TextUtils.isEmpty(glossaryTerm.getAcrname())?"":" ("+ Html.fromHtml(glossaryTerm.getAcrname())+")";
        holder.title.setTextColor(mContext.getResources().getColor(R.color.favListTextColor));
        holder.title.setText(TextUtils.concat(Html.fromHtml(glossaryTerm.getTermwithformat()), acronym));
        // The icon shows only when the first image id is non-empty; the GONE branch resets rows
        // recycled from a term that had one.
        if(glossaryTerm.getImageID() != null && !glossaryTerm.getImageID().isEmpty() && !TextUtils.isEmpty(glossaryTerm.getImageID().get(0))){
            holder.icon.setVisibility(View.VISIBLE);
        }
        else{
            holder.icon.setVisibility(View.GONE);
        }
        // Selection state
        if (mSelection.contains(glossaryTerm)) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.alto));
        } else {
            convertView.setBackgroundResource(mBackgroundResId);
        }
            return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // filter the data
                String query = StringUtils.stripAccents(charSequence.toString().toLowerCase());
                // performFiltering runs off the UI thread, so it builds a new list and never
                // touches mFilteredTerms; only publishResults, on the UI thread, swaps the list
                // in.
                List<GlossaryTerm> filtered = new ArrayList<>();
                // Filter by term name and acronym only
                for (GlossaryTerm term : mOriginalTerms) {
                    // Tags are removed by Html.fromHtml, then text is lowercased and
                    // accent-stripped before a substring test, so the query "art" matches a term
                    // whose acronym is "ART" even if its name lacks "art".
                    if ((StringUtils.stripAccents(Html.fromHtml(term.getTerm()).toString().toLowerCase(AppHelper.getLocale())).contains(query)) ||
                            (term.getAcrname() != null  &&
                                    StringUtils.stripAccents(Html.fromHtml(term.getAcrname()).toString().toLowerCase(AppHelper.getLocale())).contains(query))) {
                        filtered.add(term);
                    }
                }
                FilterResults results = new FilterResults();
                results.count = filtered.size();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // mOriginalTerms never changes, so each new query filters the full set again
                // rather than narrowing the previous result.
                mFilteredTerms = (List<GlossaryTerm>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Adds or removes item from multi select collection
     */
    public void addOrRemoveItem(int position) {
        GlossaryTerm glossaryTerm = (GlossaryTerm) getItem(position);
        if (mSelection.contains(glossaryTerm)) { // Already added, remove now
            mSelection.remove(glossaryTerm);
        } else { // not added , add now
            mSelection.add(glossaryTerm);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears selection collection
     */
    public void clearSelection() {
        mSelection.clear();
    }

    /**
     * Checks whether the multi select collection is empty
     */
    public boolean isSelectionEmpty() {
        return mSelection == null || mSelection.isEmpty();
    }

    /**
     * Fetches multi select collection
     */
    public List<GlossaryTerm> getSelection() {
        // Returns the live list, so changes made by the caller change which rows getView
        // highlights.
        return mSelection;
    }

    /**
     * Updates font size based on user selection
     */
    private void adjustFontSize(ViewHolder holder) {
        int size;
        // Tablets pass TEXT_SIZE_18 and phones TEXT_SIZE_20 as the base to
        // AppHelper.getAppFontSize; the size is applied in sp.
        if (AppHelper.isTablet(mContext)) {
            size = Constants.TEXT_SIZE_18;
        }
        else{
            size = Constants.TEXT_SIZE_20;
        }
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppHelper.getAppFontSize(size));
    }
}
