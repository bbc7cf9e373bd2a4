/*
 * Shows one page of a glossary term, either its definition, its synonyms or its related terms,
 * chosen by the position argument. newInstance stores the position and the term. onActivityCreated
 * loads the font and then calls updateUI, which adds one TextView per entry: addText for plain
 * HTML text, addRelatedTermsText for underlined, clickable entries. Clicks on related terms go to
 * the host activity, which onAttach requires to implement OnFragmentInteractionListener.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.FontManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.ArrayList;
import java.util.List;

public class PagerFragment extends Fragment {

    /**
     * Page positions; updateUI adds nothing for any other position.
     */
    private static final int DEFINITION = 0;
    private static final int SYNONYM = 1;
    private static final int RELATED_TERMS = 2;
    /**
     * Passed as they are to setPadding and setMargins, which take pixel values.
     */
    private static final int TEXT_PADDING_TOP = 10;
    private static final int TEXT_PADDING_BOTTOM = 10;
    private static final int TEXT_MARGIN = 8;

    @InjectView(R.id.text_view_holder)
    LinearLayout mViewHolder;

    private OnFragmentInteractionListener mListener;
    /**
     * Loaded in onActivityCreated before updateUI, since both addText and addRelatedTermsText
     * apply it to every view they create.
     */
    private Typeface mTypeFace;


    public static PagerFragment newInstance(int position, GlossaryTerm term){
        PagerFragment fragment = new PagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.POSITION, position);
        bundle.putSerializable(Constants.GLOSSARY_TERM, term);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.pager_fragment,container,false);

        ButterKnife.inject(this,view);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTypeFace = FontManager.getTypeFace(getActivity(), FontManager.VARELA_ROUND);

        updateUI();
        AppHelper.restoreLocale(getActivity());

    }

    /**
     * Fails at once with a ClassCastException that names the activity when the host does not
     * implement the listener interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Parses the text as HTML and applies the app's font size setting for the base size 17.
     */
    private void addText(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(Html.fromHtml(text));
        textView.setTextSize(Dimension.SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_17));
        textView.setTypeface(mTypeFace);

        mViewHolder.addView(textView);
    }


    /**
     * Each entry keeps its plain text as its tag, and the click handler passes that tag to the
     * listener as the related term.
     */
    private void addRelatedTermsText(String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, TEXT_MARGIN);
        
        TextView textView = new TextView(getActivity());
        textView.setTypeface(mTypeFace);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(0, TEXT_PADDING_TOP, 0, TEXT_PADDING_BOTTOM);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
         textView.setTextSize(Dimension.SP, AppHelper.getAppFontSize(Constants.TEXT_SIZE_17));
        textView.setText(text);
        textView.setTag(text);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.onRelatedTermClick((String) v.getTag());
            }
        });
        mViewHolder.addView(textView);
    }

    public interface OnFragmentInteractionListener{
        void onRelatedTermClick(String term);
    }


    private void updateUI(){

        // Clears earlier views so that a repeated call does not add duplicates.
        mViewHolder.removeAllViews();

        StringBuilder sb = new StringBuilder();
        GlossaryTerm term = (GlossaryTerm)getArguments().getSerializable(Constants.GLOSSARY_TERM);
        int position = getArguments().getInt(Constants.POSITION);
        switch(position){
            case DEFINITION:{
                sb.append(term.getDefinition());
                addText(sb.toString());
                break;
            }
            case SYNONYM:{
                List<String> synonyms = term.getSynonym();
                if(synonyms!=null && !synonyms.isEmpty()){
                    // Skips empty strings and exact repeats, so a list such as "HIV", "HIV", ""
                    // gives a single row.
                    List<String> addedSynonym = new ArrayList<String>();
                    for(String synonym : synonyms){
                        if(!TextUtils.isEmpty(synonym) && !addedSynonym.contains(synonym)) {
                            sb = new StringBuilder();
                            sb.append(synonym);
                            addedSynonym.add(synonym);
                            addText(sb.toString());
                        }
                    }
                }
                // sb is only replaced when a synonym is added, so it stays empty only if nothing
                // was added; in that case the localized "no synonyms" text is shown.
                if(TextUtils.isEmpty(sb.toString())) {
                    sb.append(AppHelper.getResourceForLocale(getActivity()).getString(R.string.no_synonyms));
                    addText(sb.toString());
                }
                break;
            }
            case RELATED_TERMS:{
                List<String> relatedTerms = term.getRelatedterms();
                if(relatedTerms!=null && !relatedTerms.isEmpty()){
                    List<String> addedTerms = new ArrayList<String>();
                    for(String relatedTerm : relatedTerms){
                        // Duplicates are compared after the HTML is stripped, so "<b>ART</b>" and
                        // "ART" both become "ART" and only the first one is added.
                        if(!TextUtils.isEmpty(relatedTerm) && !addedTerms.contains(Html.fromHtml(relatedTerm).toString())){
                            sb = new StringBuilder();
                            sb.append(Html.fromHtml(relatedTerm).toString());
                            addedTerms.add(sb.toString());
                            addRelatedTermsText(sb.toString());
                        }
                    }
                }
                // As with synonyms, the localized "no related terms" text appears only when no
                // entry was added.
                if(TextUtils.isEmpty(sb.toString())) {
                    sb.append(AppHelper.getResourceForLocale(getActivity()).getString(R.string.no_related_terms));
                    addText(sb.toString());
                }
                break;
            }
        }
    }

}
