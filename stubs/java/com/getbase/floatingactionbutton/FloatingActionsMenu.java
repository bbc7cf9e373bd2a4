package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the floating action button library's FloatingActionsMenu (the served 1.10.1 lacks
 * members the app calls): a "+" button at the bottom that expands the menu's labelled child
 * buttons above it and collapses them again, telling its update listener each time.
 */
public class FloatingActionsMenu extends LinearLayout {

    private final FloatingActionButton mAddButton;
    private boolean mExpanded;
    private OnFloatingActionsMenuUpdateListener mListener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mAddButton = new FloatingActionButton(context);
        mAddButton.setTitle("+");
        mAddButton.setGravity(Gravity.CENTER);
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(mAddButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons from the layout go above the "+" button, hidden until the menu expands.
        bringChildToFront(mAddButton);
        showButtons(false);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        mListener = listener;
    }

    public void setmAddButtonColorNormal(int color) {
        mAddButton.setColorNormal(color);
    }

    public void setmAddButtonColorPressed(int color) {
        mAddButton.setColorPressed(color);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (!mExpanded) {
            mExpanded = true;
            showButtons(true);
            if (mListener != null) {
                mListener.onMenuExpanded();
            }
        }
    }

    public void collapse() {
        if (mExpanded) {
            mExpanded = false;
            showButtons(false);
            if (mListener != null) {
                mListener.onMenuCollapsed();
            }
        }
    }

    private void showButtons(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mAddButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }
}
