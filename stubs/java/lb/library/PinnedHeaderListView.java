package lb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the pinned-header list library's PinnedHeaderListView (not served): a ListView that
 * draws a header view over its top edge showing the section of the first visible row. When the
 * next section reaches the top, its row pushes the pinned header up and out. The header's content
 * comes from a SearchablePinnedHeaderListViewAdapter set as the list's scroll listener.
 */
public class PinnedHeaderListView extends ListView {

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderOffset;
    private boolean mEnableHeaderTransparencyChanges = true;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // The header covers the list's top edge, so the edge fade would show through it.
        setFadingEdgeLength(0);
        requestLayout();
    }

    /**
     * When enabled, the pinned header fades as the next section pushes it out.
     */
    public void setEnableHeaderTransparencyChanges(boolean enable) {
        mEnableHeaderTransparencyChanges = enable;
    }

    /**
     * Updates the pinned header for the first visible row at position.
     */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        mHeaderVisible = mHeaderView != null && adapter instanceof SearchablePinnedHeaderListViewAdapter
                && position < adapter.getCount();
        if (!mHeaderVisible) {
            return;
        }
        SearchablePinnedHeaderListViewAdapter<?> pinnedAdapter = (SearchablePinnedHeaderListViewAdapter<?>) adapter;
        pinnedAdapter.configurePinnedHeader(mHeaderView, position);
        mHeaderOffset = 0;
        View firstRow = getChildAt(0);
        int headerHeight = mHeaderView.getHeight();
        if (firstRow != null && position + 1 < adapter.getCount() && pinnedAdapter.isFirstInSection(position + 1)
                && firstRow.getBottom() < headerHeight) {
            mHeaderOffset = firstRow.getBottom() - headerHeight;
        }
        if (mEnableHeaderTransparencyChanges && headerHeight > 0) {
            mHeaderView.setAlpha((headerHeight + mHeaderOffset) / (float) headerHeight);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            canvas.save();
            canvas.translate(0, mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }
}
