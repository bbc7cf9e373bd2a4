/*
 * Binds the two video views of a RandomTutorialActivity by id, with the finder failing if either
 * is absent, and routes skip-button clicks to its onSkipVideoClick; reset clears only the two
 * video fields.
 */
package gov.nih.aidsinfo;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

public class RandomTutorialActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final gov.nih.aidsinfo.RandomTutorialActivity target, Object source) {
        target.mVideoView1 = (VideoView) finder.findRequiredView(source, R.id.video_view1, "field 'mVideoView1'");
        target.mVideoView2 = (VideoView) finder.findRequiredView(source, R.id.video_view2, "field 'mVideoView2'");
        // The click listener is not kept in any field, so reset leaves it attached to the button.
        finder.findRequiredView(source, R.id.skip_button, "method 'onSkipVideoClick'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        target.onSkipVideoClick();
                    }
                });
    }

    public static void reset(gov.nih.aidsinfo.RandomTutorialActivity target) {
        target.mVideoView1 = null;
        target.mVideoView2 = null;
    }
}
