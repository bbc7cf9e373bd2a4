/*
 * Robolectric tests of the settings screen: the font size bar, the two tracking checkboxes, the
 * privacy policy web page and app sharing. Stored values are read back through
 * SharedPreferenceManager. Persistence is checked by launching a fresh settings() activity and
 * seeing it reopen on the stored state. drag() feeds the bar's listener the same start, set, stop
 * sequence a finger produces. The font test keeps a details activity paused behind the settings
 * screen to check it reloads in the new size on resume. The web page test calls the shadowed
 * WebViewClient directly to simulate finished pages and link taps.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppDriver.configureData();
    }

    static SettingsActivity settings() {
        return launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
    }

    /**
     * Drags the font bar to progress and lets go, as a user does.
     */
    static void drag(SettingsActivity settings, int progress) {
        SeekBar bar = settings.findViewById(R.id.seekBar);
        // The listener is taken from the shadow and called by hand, because setProgress alone only
        // fires onProgressChanged, not the touch start and stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        // With a condition that is never true, idleUntil just lets queued work run for the given
        // span before returning.
        AppDriver.idleUntil(() -> false, 50);
    }

    static String fontLabel(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.fontLabel)).getText().toString();
    }

    @Test
    public void fontBarSnapsToItsBandsAndOpenScreensApplyTheSize() {
        // setup() takes the details activity through create, start and resume; pausing it leaves
        // it behind the settings screen like an activity on the back stack.
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(app(), DetailsActivity.class).putExtra("GLOSSARY_TERM", DetailsTest.term("e4", 0))).setup();
        Fragment before = details.get().getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        details.pause();

        SettingsActivity settings = settings();
        int drawerWidth = settings.findViewById(R.id.drawer_frame).getLayoutParams().width;
        SeekBar bar = settings.findViewById(R.id.seekBar);
        // Each pair is a dragged position and the value it must snap to: 32 and 10 give 0, 33, 65
        // and 40 give 50, and 66 gives 100. The cuts therefore fall between 32 and 33 and between
        // 65 and 66. The last drag leaves the bar at 50, which the checks below rely on.
        int[][] bands = {{32, 0}, {33, 50}, {65, 50}, {66, 100}, {10, 0}, {40, 50}};
        for (int[] band : bands) {
            drag(settings, band[0]);
            // The message is the dragged position, so a failure names the band that broke.
            assertEquals(band[0] + "", band[1], bar.getProgress());
        }
        assertEquals("Medium", fontLabel(settings));
        // Medium stores a factor of 1.15 alongside progress 50.
        assertEquals(1.15f, (Float) SharedPreferenceManager.getPreferences("FONT_SIZE", Float.class, app()), 0.001f);
        assertEquals(50, SharedPreferenceManager.getPreferences("SEEK_PROGRESS", Integer.class, app()));
        // The drawer frame width grows by the same 1.15 factor; the int cast truncates the float
        // product, so one pixel either way is allowed.
        assertEquals((int) (drawerWidth * 1.15f), settings.findViewById(R.id.drawer_frame).getLayoutParams().width, 1);

        // The size is kept: the settings screen opens on it again.
        assertEquals("Medium", fontLabel(settings()));

        // The details screen in the background reloads its term in the new size.
        details.resume();
        AppDriver.runFrames(details.get());
        // A different fragment instance shows the term was reloaded rather than kept.
        assertNotSame(before, details.get().getSupportFragmentManager().findFragmentById(R.id.fragment_frame));
        TextView title = details.get().findViewById(R.id.fragment_frame).findViewById(R.id.title);
        // The test expects a 20sp base title; at Medium it must measure 20 × 1.15 = 23sp in
        // pixels, within half a pixel.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20 * 1.15f,
                title.getResources().getDisplayMetrics()), title.getTextSize(), 0.5f);
    }

    @Test
    public void trackingBoxesKeepTheirPreferencesAndAnalyticsOffLogsNoScreen() {
        SettingsActivity settings = settings();
        CheckBox analytics = settings.findViewById(R.id.ga_tracking_checkbox);
        CheckBox bugsnag = settings.findViewById(R.id.bugsnag_tracking_checkbox);
        // Analytics starts ticked on a fresh run.
        assertTrue(analytics.isChecked());
        analytics.performClick();
        bugsnag.performClick();
        // One click on each box unticks it and writes false to its preference.
        assertEquals(Boolean.FALSE, AppDriver.pref("IS_TRACKING_ENABLED"));
        assertEquals(Boolean.FALSE, AppDriver.pref("IS_BUGSNAG_TRACKING_ENABLED"));
        // A new settings screen opens with the box still unticked, so the choice is kept.
        assertFalse(((CheckBox) settings().findViewById(R.id.ga_tracking_checkbox)).isChecked());

        // With analytics off no screen reaches the analytics instance, here taken away.
        AIDSInfoGlossaryApplication.mAnalytics = null;
        // Both launches run with the instance null; finishing them without an exception is the
        // check.
        settings();
        HomeTest.home();
    }

    @Test
    public void privacyButtonOpensThePolicyPageWhoseArrowsFollowItsHistory() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.privacyButton).performClick();
        // Robolectric records the started intent without opening it, so the web page activity is
        // launched by hand from that intent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        WebViewActivity page = launch(WebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://policy.example/en/privacy-policy", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        ImageView back = page.findViewById(R.id.back);
        // With no history, a finished page shows the plain left arrow.
        client.onPageFinished(web, "https://policy.example/en/privacy-policy");
        assertEquals(R.drawable.web_arrow_left, shadowOf(back.getDrawable()).getCreatedFromResId());
        // Once the view reports it can go back, the next finished page switches to the black
        // arrow, and tapping it calls goBack exactly once.
        shadowOf(web).setCanGoBack(true);
        client.onPageFinished(web, "https://policy.example/en/more");
        assertEquals(R.drawable.web_arrow_left_black, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // Pages load in place; PDFs and other schemes go to another app.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://policy.example/en/terms"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://policy.example/en/policy.pdf"));
        assertEquals(Uri.parse("https://policy.example/en/policy.pdf"), shadowOf(app()).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:contact@support.example"));
        assertEquals("mailto", shadowOf(app()).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void sharingTheAppStartsEachShareWithTheStoreLink() {
        // Installs apps so the share intents can resolve. Facebook's data is compared exactly with
        // the encoded link; for Twitter only the end of the decoded data must be the link.
        ShareTest.installMessagingAndMailApps();
        SettingsActivity settings = settings();
        // The store link is read from resources, so the checks follow whatever it is set to.
        String link = settings.getString(R.string.bitly_app_store_link);
        settings.findViewById(R.id.fb_share_app).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link),
                shadowOf(app()).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.twitter_share_app).performClick();
        assertTrue(Uri.decode(shadowOf(app()).getNextStartedActivity().getDataString()).endsWith(link));
        settings.findViewById(R.id.mail_share_app).performClick();
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(link));
    }
}
