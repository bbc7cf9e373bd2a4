/*
 * Binds a home-grid cell holder: inject looks up the required title, image and progress-bar views
 * by id in the source and casts each onto the holder's field, and reset sets all three fields back
 * to null.
 */
package gov.nih.aidsinfo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import gov.nih.aidsinfo.R;

public class GlossaryHomeGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GlossaryHomeGridAdapter.ViewHolder target, Object source) {
    target.title = (TextView)finder.findRequiredView(source, R.id.title, "field 'title'");
    target.image = (ImageView)finder.findRequiredView(source, R.id.image, "field 'image'");
    target.progressBar = (CircleProgressBar)finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  public static void reset(GlossaryHomeGridAdapter.ViewHolder target) {
    target.title = null;
    target.image = null;
    target.progressBar = null;
  }
}
