/*
 * Binds the views of an inflated MultipaneFragment layout into its fields and clears them again.
 * Only list_frame is looked up as required, so ButterKnife fails the bind when it is absent, while
 * the other four views may be missing and leave their fields null. reset nulls all five fields so
 * no view references outlive the view.
 */
package gov.nih.aidsinfo.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import gov.nih.aidsinfo.R;

public class MultipaneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, gov.nih.aidsinfo.fragments.MultipaneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_frame, "field 'mListFrame'");
    target.mListFrame = (FrameLayout) view;
    // From here on, findOptionalView returns null for an id the layout lacks, and that null is
    // stored in the field unchanged.
    view = finder.findOptionalView(source, R.id.preview_details_frame);
    target.mPreviewDetailsFrame = (FrameLayout) view;
    view = finder.findOptionalView(source, R.id.details_frame);
    target.mDetailsFrame = (FrameLayout) view;
    view = finder.findOptionalView(source, R.id.preview_text_image);
    target.mTextImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.bg_frame);
    target.mBgFrame = (FrameLayout) view;
  }

  public static void reset(gov.nih.aidsinfo.fragments.MultipaneFragment target) {
    target.mListFrame = null;
    target.mPreviewDetailsFrame = null;
    target.mDetailsFrame = null;
    target.mTextImage = null;
    target.mBgFrame = null;
  }
}
