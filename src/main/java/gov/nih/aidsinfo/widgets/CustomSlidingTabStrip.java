/*
 * setViewPager builds one TextView tab per adapter page and registers this strip as the pager's
 * page listener. A tap on a tab calls setCurrentItem, the pager calls back onPageSelected, and
 * select marks that tab and stores its index. onDraw then paints the underline under the tab at
 * that index. setViewPager must run after the pager has its adapter.
 */
package gov.nih.aidsinfo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import gov.nih.aidsinfo.utilities.AppHelper;

/**
 * Row of tabs for a ViewPager, titled from the adapter's page titles. A tap on a tab selects its
 * page, and the selected tab is underlined in the indicator colour.
 */
public class CustomSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Converted to pixels in the constructor. Tab padding is four times the result, so at density
     * 2 the bar is 6 px and each tab is padded by 24 px.
     */
    private static final int INDICATOR_HEIGHT_DP = 3;
    /**
     * Base size in sp, which AppHelper.getAppFontSize scales to the app's font setting.
     */
    private static final int TAB_TEXT_SIZE = 16;

    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private int mTabBackgroundResId;
    /**
     * Index of the underlined tab, written only by select and read by onDraw.
     */
    private int mSelectedPosition;

    public CustomSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CustomSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw by default, so without this call the indicator would never be
        // painted.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(Color.WHITE);
        // The cast truncates, so a fractional pixel height rounds down.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager's page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager, so its page changes stop moving this strip's
        // selection.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Tabs built for an earlier adapter are discarded and rebuilt from scratch.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter throws a NullPointerException here.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setSingleLine();
            int padding = mIndicatorHeight * 4;
            tab.setPadding(padding, padding, padding, padding);
            // 0 means no background was set, so the tabs keep the TextView default.
            if (mTabBackgroundResId != 0) {
                tab.setBackgroundResource(mTabBackgroundResId);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the strip evenly: 3 tabs on 1080 px get 360 px each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Runs after every tab exists, so the tab for the pager's current page starts selected and
        // underlined.
        select(viewPager.getCurrentItem());
    }

    /**
     * Background of each tab, typically a selector on the selected state.
     */
    public void setTabBackground(int resId) {
        // Stored so that tabs built by a later setViewPager get it as well.
        mTabBackgroundResId = resId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the tab titles of the strip to the app's font size.
     */
    public void updateChildTextViewSize(CustomSlidingTabStrip strip) {
        // Works on the strip passed in rather than on this one, and assumes every child is a
        // TextView.
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppHelper.getAppFontSize(TAB_TEXT_SIZE));
        }
    }

    private void select(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Sets the selected state that a selector background reacts to.
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = getChildAt(mSelectedPosition);
        if (selected != null) {
            // The bar spans the selected tab's left and right edges along the strip's bottom. With
            // no child at that index, for example before any tabs exist, nothing is drawn.
            canvas.drawRect(selected.getLeft(), getHeight() - mIndicatorHeight, selected.getRight(), getHeight(),
                    mIndicatorPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    /**
     * The indicator jumps to the new tab when a page is selected and does not follow a drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
