/*
 * Builds a fixed three-page pager for one glossary term. Every page is a PagerFragment made from
 * its position and the same shared term. Tab titles come from string resources resolved for the
 * app locale through AppHelper: definition, synonym, then related terms.
 */
package gov.nih.aidsinfo.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.fragments.PagerFragment;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

public class DetailsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getCount returns this value, and getPageTitle has cases only for positions 0 to 2, so
     * raising it without adding a case gives the extra pages the definition title.
     */
    private static final int PAGE_SIZE = 3;

    private GlossaryTerm mGlossaryTerm;
    private Activity mContext;

    public DetailsPagerAdapter(Activity context, GlossaryTerm glossaryTerm, FragmentManager fragmentManager) {
        super(fragmentManager);
        mGlossaryTerm = glossaryTerm;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return PagerFragment.newInstance(position, mGlossaryTerm);
    }

    @Override
    public int getCount() {
        return PAGE_SIZE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppHelper.getResourceForLocale(mContext).getString(R.string.definition);
            case 1:
                return AppHelper.getResourceForLocale(mContext).getString(R.string.synonym);
            case 2:
                return AppHelper.getResourceForLocale(mContext).getString(R.string.related_terms_phone);
            default:
                return AppHelper.getResourceForLocale(mContext).getString(R.string.definition);
        }
    }
}
