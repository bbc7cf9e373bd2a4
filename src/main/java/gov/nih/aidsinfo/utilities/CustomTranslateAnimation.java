/*
 * The callback constructor sets up a 500 ms linear slide whose movement depends on the view's
 * width rather than on the X deltas. applyTransformation overwrites the matrix so the view moves
 * right by width / 2.25 when entering and back to its start when leaving. The direction is fixed
 * at construction by whether fromXDelta is 0, and the end of the slide is reported through
 * AnimationCallback.
 */
package gov.nih.aidsinfo.utilities;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class CustomTranslateAnimation extends TranslateAnimation implements Animation.AnimationListener {
    private View view;
    boolean isEnter;
    private AnimationCallback animationCallback;

    public CustomTranslateAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTranslateAnimation(float fromXDelta, float toXDelta,
                                    float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
    }

    public CustomTranslateAnimation(int fromXType, float fromXValue,
                                    int toXType, float toXValue, int fromYType, float fromYValue,
                                    int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue,
                toYType, toYValue);
    }

    public CustomTranslateAnimation(AnimationCallback animationCallback, View view, float fromXDelta, float toXDelta,
                                    float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        // A fromXDelta of exactly 0 means entering; any other value means leaving.
        isEnter = (fromXDelta == 0);
        this.animationCallback = animationCallback;
        this.view = view;
        setAnimationListener(this);
        setDuration(500);
        // Fill-after keeps the view at its final offset once the animation ends.
        setFillAfter(true);
        setFillBefore(false);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // setTranslate replaces the whole matrix built by super, so only this offset applies, with
        // Y fixed at 1 pixel; view must be set, which only the callback constructor does. For a
        // view 900 pixels wide the full offset is 400, so the view is at 200 halfway through
        // either entering or leaving.
        Matrix matrix = transformation.getMatrix();
        if (isEnter) {
            matrix.setTranslate(interpolatedTime * (view.getWidth() / 2.25f), 1.0f);
        } else {
            matrix.setTranslate((1 - interpolatedTime) * (view.getWidth() / 2.25f), 1.0f);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Notifies the callback, if one was given, once the slide has finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animationCallback != null) {
            animationCallback.didFinishAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public interface AnimationCallback {
        void didFinishAnimation();
    }
}
