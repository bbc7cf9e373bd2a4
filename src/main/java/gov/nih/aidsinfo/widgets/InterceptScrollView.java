package gov.nih.aidsinfo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener, so the details screen can move
 * its image and pin its tabs while the text scrolls.
 */
public class InterceptScrollView extends ScrollView {

    private OnScrollViewListener mOnScrollViewListener;

    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollViewListener != null) {
            mOnScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollViewListener {
        void onScrollChanged(InterceptScrollView v, int l, int t, int oldl, int oldt);
    }
}
