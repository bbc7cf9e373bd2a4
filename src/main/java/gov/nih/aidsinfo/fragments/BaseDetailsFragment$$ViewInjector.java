/*
 * Binds the views of a BaseDetailsFragment layout to the fragment's annotated fields and wires the
 * audio frame's click to onAudioIconClick, while reset clears those fields again. inject must run
 * before the fragment uses any of these fields. After reset, each field stays null until the next
 * inject.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.widgets.CustomSlidingTabStrip;
import gov.nih.aidsinfo.widgets.InterceptScrollView;

public class BaseDetailsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.BaseDetailsFragment target, Object source) {
        // Each required lookup passes the field's name, so the finder can report which binding
        // failed when the id is absent from the source.
        target.mScrollView = (InterceptScrollView) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
        target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mDetailsView = (RelativeLayout) finder.findRequiredView(source, R.id.details_view, "field 'mDetailsView'");
        target.mFilterList = (ListView) finder.findRequiredView(source, android.R.id.list, "field 'mFilterList'");
        target.mFilterView = (FrameLayout) finder.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
        target.mAudioIcon = (ImageView) finder.findRequiredView(source, R.id.audio_icon, "field 'mAudioIcon'");
        target.mProgress = (ProgressBar) finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mImageViewPager = (ViewPager) finder.findRequiredView(source, R.id.imageViewPager, "field 'mImageViewPager'");
        target.mHeader = (FrameLayout) finder.findRequiredView(source, R.id.headerFrame, "field 'mHeader'");
        target.mPageIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mPageIndicator'");
        // The pager tab strip is looked up as optional, so a layout without R.id.pager_indicator
        // leaves mPagerTabIndicator null instead of failing.
        target.mPagerTabIndicator = (CustomSlidingTabStrip) finder.findOptionalView(source, R.id.pager_indicator);
        View view;
        // The click target is the whole audio frame, not just the icon inside it, so a tap
        // anywhere on the frame triggers the audio action.
        view = finder.findRequiredView(source, R.id.audio_frame, "method 'onAudioIconClick'");
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View p0) {
                    target.onAudioIconClick();
                }
            });
    }

    /**
     * Nulls each field set by inject, so the fragment drops its references to the old view
     * hierarchy; the click listener stays attached to the audio frame view itself.
     */
    public static void reset(gov.nih.aidsinfo.fragments.BaseDetailsFragment target) {
        target.mScrollView = null;
        target.mTitle = null;
        target.mDetailsView = null;
        target.mFilterList = null;
        target.mFilterView = null;
        target.mAudioIcon = null;
        target.mProgress = null;
        target.mImageViewPager = null;
        target.mHeader = null;
        target.mPageIndicator = null;
        target.mPagerTabIndicator = null;
    }
}
