package gov.nih.aidsinfo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height is set from code: inside a scroll view a pager has no height of its
 * own, so the details screen gives it the room left below the tabs.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Height in pixels to measure to; 0 until setPagerTop is called.
     */
    private int mPagerHeight;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the height the pager measures to from the next layout on.
     */
    public void setPagerTop(int height) {
        mPagerHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mPagerHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mPagerHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
