package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the two members of the old support library's ViewCompat that the served
 * materialloadingprogressbar calls (that library is not on Maven Central). Each hands on to the
 * platform's View method.
 */
public class ViewCompat {

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
