/*
 * Tests the audio button on the details screen. Before each test AppDriver.configureData deletes
 * the audio folder and configures the terms. ShadowMediaPlayer is then given media info for
 * AUDIO's path, so a player set to that file prepares and plays in Robolectric. The background of
 * the audio icon shows the state: audio_blue while playing, audio otherwise.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.idleUntil;
import static gov.nih.aidsinfo.DetailsTest.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * The tests expect the app to save the term's audio at this path and play it from there.
     */
    static final File AUDIO = new File(Environment.getDataDirectory(), "data/gov.nih.aidsinfo/audio/e1.mp3");

    /**
     * Serves the app's hosts for the test, and stop() takes them away partway through the first
     * test.
     */
    @Rule
    public final StandInRule mServer = new StandInRule();

    @Before
    public void setUp() {
        AppDriver.configureData();
    }

    /**
     * Reads which drawable resource the icon background was created from, so the idle and playing
     * icons can be told apart.
     */
    static int iconResource(DetailsActivity details) {
        return shadowOf(details.findViewById(R.id.audio_icon).getBackground()).getCreatedFromResId();
    }

    @Test
    public void audioIsDownloadedOnceThenPlayedWithTheIconBlueWhilePlaying() {
        // MediaInfo(1000, 0) means a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        DetailsActivity details = DetailsTest.details(term("e1", 0));
        assertEquals(View.VISIBLE, details.findViewById(R.id.audio_icon).getVisibility());
        details.findViewById(R.id.audio_frame).performClick();
        // Waits in real time, because the download finishes off the main thread before playback
        // turns the icon blue.
        assertTrue(idleUntil(() -> iconResource(details) == R.drawable.audio_blue, 10000));
        assertTrue(AUDIO.length() > 0);
        // Two seconds of looper time pass the 1000 ms clip's end, so completion puts back the idle
        // icon.
        shadowOf(details.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.audio, iconResource(details));

        // The second tap plays the saved file, even with the server gone.
        mServer.stop();
        details.findViewById(R.id.audio_frame).performClick();
        assertTrue(idleUntil(() -> iconResource(details) == R.drawable.audio_blue, 2000));
    }

    @Test
    public void offlineShowsTheNetworkAlertAndPlayerErrorsTheirMessage() throws Exception {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DetailsActivity details = DetailsTest.details(term("e1", 0));
        details.findViewById(R.id.audio_frame).performClick();
        assertTrue(AppDriver.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No network connection."));
        // The alert comes before any download starts, so no file is written.
        assertFalse(AUDIO.exists());
        ShadowDialog.getLatestDialog().dismiss();

        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The player fails 100 ms into playback, with the timed-out extra that the asserted
        // message describes.
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_TIMED_OUT);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO.getPath()), info);
        AUDIO.getParentFile().mkdirs();
        // A one-byte file at the audio path makes the app play locally without a download, even
        // offline.
        Files.write(AUDIO.toPath(), new byte[]{1});
        details.findViewById(R.id.audio_frame).performClick();
        // 500 ms is past the 100 ms error offset.
        shadowOf(details.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppDriver.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("The audio took too long to load."));
        // After the error the icon is back to idle rather than stuck on blue.
        assertEquals(R.drawable.audio, iconResource(details));
    }
}
