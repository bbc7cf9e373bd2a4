/*
 * Shows GlossaryTerm items in a searchable list whose rows carry pinned alphabet section headers,
 * built on SearchablePinnedHeaderListViewAdapter. The constructor stores the terms and, through
 * setData and generateTermNames, builds a StringArrayAlphabetIndexer from each term's plain name.
 * doFilter decides whether one term matches a typed query, getOriginalList hands back the full
 * list, and getView binds the title, image marker and section header for a row.
 */
package gov.nih.aidsinfo.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import lb.library.SearchablePinnedHeaderListViewAdapter;
import lb.library.StringArrayAlphabetIndexer;

import org.apache.commons.lang3.StringUtils;

public class TermsListAdapter extends SearchablePinnedHeaderListViewAdapter<GlossaryTerm> {

    List<GlossaryTerm> mOriginalTerms;
    Context mContext;

    public TermsListAdapter(Context context, List<GlossaryTerm> terms) {
        // A null list becomes an empty ArrayList, so the indexer and getOriginalList always have a
        // list to work on.
        if (terms == null) {
            terms = new ArrayList<GlossaryTerm>();
        }
        mContext = context;
        mOriginalTerms = terms;
        setData(mOriginalTerms);
    }

    @Override
    public boolean doFilter(GlossaryTerm item, CharSequence constraint) {
        // A null or empty query matches every term.
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }

        // Term and acronym are HTML-decoded, lowercased and stripped of accents, as is the query,
        // so the query "Ácido" becomes "acido" and matches a term shown as "ácido".
        String term = StringUtils.stripAccents(Html.fromHtml(item.getTerm()).toString().toLowerCase(AppHelper.getLocale()));

        String acr = "";
        if (item.getAcrname() != null) {
            acr = StringUtils.stripAccents(Html.fromHtml(item.getAcrname()).toString().toLowerCase(AppHelper.getLocale()));
        }
        String filter = constraint.toString().toLowerCase();
        filter = StringUtils.stripAccents(filter);

        // Test each string
        if ((!TextUtils.isEmpty(term) && term.contains(filter)) || (!TextUtils.isEmpty(acr) && acr.contains(filter))) {
            return true;
        }

        return false;
    }

    @Override
    public ArrayList<GlossaryTerm> getOriginalList() {
        // The cast needs mOriginalTerms to be an ArrayList; any other List type passed to the
        // constructor throws ClassCastException here.
        return (ArrayList<GlossaryTerm>) mOriginalTerms;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.terms_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        adjustFontSize(holder);

        GlossaryTerm term = getItem(position);

        if (term.isSynonym()) {
            holder.title.setText(Html.fromHtml(term.getTermwithformat()));
        } else {
            // Non-synonyms get their acronym appended as plain text, e.g. term "Antiretroviral
            // Therapy" with acronym "ART" reads "Antiretroviral Therapy (ART)"; a null or empty
            // acronym adds nothing.
            String acr = TextUtils.isEmpty(term.getAcrname()) ? "" : " (" + Html.fromHtml(term.getAcrname()) + ")";
            holder.title.setText(TextUtils.concat(Html.fromHtml(term.getTermwithformat()), acr));
        }

        // The icon marks terms with an image. Only the first id is checked; an empty list has none.
        if (term.getImageID() != null && !term.getImageID().isEmpty() && !TextUtils.isEmpty(term.getImageID().get(0))) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        bindSectionHeader(holder.headerView, null, position);
        return convertView;
    }

    private void adjustFontSize( ViewHolder holder) {        
        // Base size is 18 sp on tablets and 20 sp elsewhere, scaled through
        // AppHelper.getAppFontSize on each bind.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(AppHelper.isTablet(mContext)? Constants.TEXT_SIZE_18 : Constants.TEXT_SIZE_20));
    }
    
    private void setData(List<GlossaryTerm> list) {
        mOriginalTerms = list;
        String[] contents = generateTermNames(list);
        // The indexer gets names from getTerm, not the formatted text, in list order.
        setSectionIndexer(new StringArrayAlphabetIndexer(contents, true));
    }

    private String[] generateTermNames(List<GlossaryTerm> list) {
        List<String> names = new ArrayList<String>();
        if (list != null) {
            for (GlossaryTerm g : list) {
                names.add(g.getTerm());
            }
        }
        String[] nameArray = new String[names.size()];
        names.toArray(nameArray);
        return nameArray;
    }

    static class ViewHolder {

        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.header_text)
        TextView headerView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
