/*
 * Robolectric tests of RandomTutorialActivity on configured terms and a device with an
 * accelerometer. They check which video each VideoView gets for density and app language, that
 * turning the device face down swaps the first video for the second, that the second video's end
 * stores IS_FIRST_TIME false and starts RandomActivity, and that skipping starts it with nothing
 * stored.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import gov.nih.aidsinfo.utilities.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() {
        AppDriver.configureData();
        // Added before any test launches the screen, so the screen finds a sensor when it
        // registers.
        AppDriver.addAccelerometer();
    }

    static RandomTutorialActivity tutorial() {
        return launch(RandomTutorialActivity.class, new Intent(app(), RandomTutorialActivity.class));
    }

    static String video(VideoView view) {
        return ((ShadowVideoView) shadowOf(view)).getVideoURIString();
    }

    @Test
    public void faceDownPlaysTheSecondVideoWhoseEndMarksTheTutorialSeenAndOpensRandom() {
        RandomTutorialActivity tutorial = tutorial();
        VideoView first = tutorial.findViewById(R.id.video_view1);
        VideoView second = tutorial.findViewById(R.id.video_view2);
        assertEquals("android.resource://gov.nih.aidsinfo/" + R.raw.fp_en_low, video(first));
        assertEquals(View.VISIBLE, first.getVisibility());
        // Calling the prepared listener by hand stands for the video becoming ready; it is what
        // starts playback.
        shadowOf(first).getOnPreparedListener().onPrepared(null);
        assertTrue(first.isPlaying());
        // The end of the first video does nothing.
        shadowOf(first).getOnCompletionListener().onCompletion(null);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // One face-up reading and then four face-down ones are not yet enough; the next face-down
        // reading swaps the videos.
        AppDriver.tilt(9.8f, -9.8f, -9.8f, -9.8f, -9.8f);
        assertEquals(View.GONE, second.getVisibility());
        AppDriver.tilt(-9.8f);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        assertEquals("android.resource://gov.nih.aidsinfo/" + R.raw.gj_en_low, video(second));

        shadowOf(second).getOnCompletionListener().onCompletion(null);
        assertEquals(Boolean.FALSE, AppDriver.pref("IS_FIRST_TIME"));
        // The second video's end, unlike the first's, finishes the tutorial and opens
        // RandomActivity.
        assertEquals(RandomActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void skipOpensRandomAtOnceWithoutMarkingTheTutorialSeen() {
        RandomTutorialActivity tutorial = tutorial();
        tutorial.findViewById(R.id.skip_button).performClick();
        assertEquals(RandomActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Null means the preference was never written since the fresh install.
        assertNull(AppDriver.pref("IS_FIRST_TIME"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void wideScreensPlayTheFullQualityVideoInTheAppLanguage() {
        // Language 1 is Spanish; with xxhdpi the video is fp_es rather than a _low one.
        AppHelper.setAppLanguage(app(), 1);
        RandomTutorialActivity tutorial = tutorial();
        assertEquals("android.resource://gov.nih.aidsinfo/" + R.raw.fp_es,
                video(tutorial.findViewById(R.id.video_view1)));
    }
}
