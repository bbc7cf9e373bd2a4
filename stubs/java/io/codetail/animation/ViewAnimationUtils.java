package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for the circular-reveal library's ViewAnimationUtils (not served): hands the reveal on
 * to the platform's android.view.ViewAnimationUtils.
 */
public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
