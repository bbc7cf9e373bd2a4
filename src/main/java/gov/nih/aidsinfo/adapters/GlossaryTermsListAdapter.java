/*
 * Lists glossary terms with a live text filter on name and acronym. The full list stays unchanged,
 * and the shown list starts as the same object. The filter builds a new list of matches off the UI
 * thread, then publishResults swaps it in and redraws, so getCount, getItem and getView read
 * whichever list is current. Synonym rows show the plain term, other rows show the formatted term
 * plus its acronym, and an icon appears when a first image id exists.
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

    public class GlossaryTermsListAdapter extends BaseAdapter implements Filterable {
        Context mContext;
        List<GlossaryTerm> mOriginalTerms;
        List<GlossaryTerm> mFilteredTerms;

        public GlossaryTermsListAdapter(Context context, List<GlossaryTerm> terms) {
            // A null list becomes an empty one, so getCount returns 0 and filtering loops over
            // nothing instead of failing.
            if(terms == null){
                terms = new ArrayList<GlossaryTerm>();
            }
            mContext = context;
            mOriginalTerms = terms;
            mFilteredTerms = mOriginalTerms;
        }
        static class ViewHolder {
            @InjectView(R.id.title)
            TextView title;
            @InjectView(R.id.icon)
            ImageView icon;
            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        @Override
        public int getCount() {
            return mFilteredTerms == null ? 0 : mFilteredTerms.size();
        }

        @Override
        public Object getItem(int location) {
            // Location indexes the filtered list, so after a query 0 is the first match.
            return mFilteredTerms.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.glossary_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Applied on every bind so a recycled row picks up a changed font setting.
            adjustFontSize(holder);
            GlossaryTerm glossaryTerm = mFilteredTerms.get(position);
            // Synonym rows show the plain term with no acronym. Other rows show the formatted term
            // plus " (ACRONYM)" when one exists, keeping the term's HTML styling.
            if(glossaryTerm.isSynonym()){
                holder.title.setText(Html.fromHtml(glossaryTerm.getTerm()));
            }
            else{
                String acronym = TextUtils.isEmpty(glossaryTerm.getAcrname())?"":" ("+Html.fromHtml(glossaryTerm.getAcrname())+")";
                holder.title.setText(TextUtils.concat(Html.fromHtml(glossaryTerm.getTermwithformat()), acronym));
            }
            // Requires a non-null, non-empty id list whose first id is non-empty; the GONE branch
            // resets rows recycled from a term with an image.
            if(glossaryTerm.getImageID() != null && !glossaryTerm.getImageID().isEmpty() && !TextUtils.isEmpty(glossaryTerm.getImageID().get(0))){
                holder.icon.setVisibility(View.VISIBLE);
            }
            else{
                holder.icon.setVisibility(View.GONE);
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
                    // Runs on the Filter's worker thread, so matches go into a new list and
                    // mFilteredTerms is left for publishResults on the UI thread.
                    List<GlossaryTerm> filtered = new ArrayList<GlossaryTerm>();
                    // Filter by term name and acronym only
                    for (GlossaryTerm term : mOriginalTerms) {
                        // Matching ignores case, accents and HTML tags: the query "Hep" becomes
                        // "hep" and matches "Hépatite", which stripAccents turns into "hepatite".
                        // The acronym is tested only when non-null.
                        if ((StringUtils.stripAccents(Html.fromHtml(term.getTerm()).toString().toLowerCase(AppHelper.getLocale())).contains(query))||
                                (term.getAcrname() != null && 	StringUtils.stripAccents(Html.fromHtml(term.getAcrname()).toString().toLowerCase(AppHelper.getLocale())).contains(query))) {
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
                    // mOriginalTerms is never changed, so each query filters the full set again.
                    mFilteredTerms = (List<GlossaryTerm>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Updates font size based on user selection
         */
        private void adjustFontSize(ViewHolder holder) {
            // The same TEXT_SIZE_20 base on every device, passed through AppHelper.getAppFontSize
            // and applied in sp.
            int size = Constants.TEXT_SIZE_20;
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppHelper.getAppFontSize(size));
        }
}
