/*
 * Looks up the required image view in the inflated layout and assigns it to mImage, and reset sets
 * that field back to null.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class ImageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final gov.nih.aidsinfo.fragments.ImageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (ImageView) view;
  }

  public static void reset(gov.nih.aidsinfo.fragments.ImageFragment target) {
    target.mImage = null;
  }
}
