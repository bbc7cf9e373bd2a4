package gov.nih.aidsinfo.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch to zoom, from the fitted size up to MAX_SCALE times it. Back at
 * the fitted size the image is centred again.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Multiplies the current zoom by factor around the given point, kept between the fitted size
     * and MAX_SCALE.
     */
    public void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        if (newScale == 1f) {
            mScale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the fitted image the view shows now.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        mMatrix.postScale(newScale / mScale, newScale / mScale, focusX, focusY);
        mScale = newScale;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Taking every touch keeps the rest of a two-finger gesture coming to this view.
        return true;
    }
}
