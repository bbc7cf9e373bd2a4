/*
 * Binds the full-screen image fragment's image view and progress bar to its layout by id, and
 * clears both bindings in reset. inject must run before the fragment loads an image into those
 * views.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.widgets.TouchImageView;

/**
 * Automatically created by compiling @InjectView annotations
 */

public class FullScreenImageFragment$$ViewInjector {
        public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.FullScreenImageFragment target, Object source) {
                View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = (TouchImageView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (CircleProgressBar) view;
  }

  public static void reset(gov.nih.aidsinfo.fragments.FullScreenImageFragment target) {
    target.mImage = null;
    target.mProgressBar = null;
  }
}
