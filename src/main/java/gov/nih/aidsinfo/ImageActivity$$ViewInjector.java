/*
 * Binds ImageActivity's image pager and page indicator by resource id from the given source, and
 * reset sets both back to null.
 */
package gov.nih.aidsinfo;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public class ImageActivity$$ViewInjector {
    /**
     * findRequiredView uses the quoted field description when it reports a view that is not found.
     */
    public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.ImageActivity target, Object source) {
        target.mImageViewPager = (ViewPager) finder.findRequiredView(source, R.id.imageViewPager, "field 'mImageViewPager'");
        target.mPageIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mPageIndicator'");
    }

    public static void reset(gov.nih.aidsinfo.ImageActivity target) {
        target.mImageViewPager = null;
        target.mPageIndicator = null;
    }
}
