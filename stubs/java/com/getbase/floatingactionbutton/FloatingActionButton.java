package com.getbase.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the floating action button library's FloatingActionButton (the served 1.10.1 lacks
 * members the app calls): a rounded button showing its title beside its icon, in its normal
 * colour, and in its pressed colour while pressed. The icon may also come from the layout's
 * android:drawableEnd.
 */
public class FloatingActionButton extends TextView {

    private int mColorNormal;
    private int mColorPressed;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mColorNormal = theme.getColor(0, Color.DKGRAY);
        theme.recycle();
        mColorPressed = darker(mColorNormal);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        setClickable(true);
        updateBackground();
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setIcon(int iconResId) {
        setIconDrawable(getResources().getDrawable(iconResId));
    }

    public void setIconDrawable(Drawable icon) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }

    public void setColorNormalResId(int colorResId) {
        setColorNormal(getResources().getColor(colorResId));
    }

    public void setColorPressedResId(int colorResId) {
        setColorPressed(getResources().getColor(colorResId));
    }

    void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(mColorPressed));
        background.addState(new int[0], roundRect(mColorNormal));
        setBackground(background);
    }

    private Drawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(28 * getResources().getDisplayMetrics().density);
        return drawable;
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }
}
