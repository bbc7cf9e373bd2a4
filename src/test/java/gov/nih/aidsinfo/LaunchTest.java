/*
 * Tests of the splash screen on a first launch: the bundled terms, the consent checkboxes and
 * button, and the delayed poll that opens home. launchAndConfigure builds the splash screen before
 * configureData runs. pref returns null for keys that were never written, which is how the test
 * sees that no downloaded data was stored.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Launches the splash screen on a first launch and lets the started services configure the
     * bundled data.
     */
    static SplashActivity launchAndConfigure() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.configureData();
        return splash;
    }

    @Test
    public void firstLaunchConfiguresBundledTermsThenOpensHomeOnConsent() throws Exception {
        SplashActivity splash = launchAndConfigure();
        // No server answers here: the download fails and the bundled asset is used, English and
        // Spanish terms, each with its synonyms.
        assertNull(pref("HAS_JSON_DATA"));
        // Each language, 0 and 1, has twelve terms that are not synonyms. The first entry of the
        // English list is a synonym entry.
        for (int language = 0; language < 2; language++) {
            assertEquals(12, AIDSInfoGlossaryApplication.getTermsList(language).stream()
                    .filter(t -> !t.isSynonym()).count());
        }
        GlossaryTerm first = AIDSInfoGlossaryApplication.getTermsList(0).get(0);
        assertEquals("Acquired Immune Deficiency Syndrome", first.getTerm());
        assertTrue(first.isSynonym());

        // The poll finds the data but waits for the consent; the box and button open home.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        splash.findViewById(R.id.privacy_checkbox).performClick();
        splash.findViewById(R.id.privacy_btn).performClick();
        assertEquals(HIVGlossary.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentButtonWorksOnlyWithThePrivacyBoxAndBoxesWritePreferences() throws Exception {
        SplashActivity splash = launchAndConfigure();
        View button = splash.findViewById(R.id.privacy_btn);
        // The button stays disabled, and clicking it starts nothing, until the privacy box is
        // checked.
        assertFalse(button.isEnabled());
        button.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());

        // One click on each tracking box stores false for it. The privacy preference reads false
        // at this point.
        splash.findViewById(R.id.google_checkbox).performClick();
        splash.findViewById(R.id.bugsnag_checkbox).performClick();
        assertEquals(Boolean.FALSE, pref("IS_TRACKING_ENABLED"));
        assertEquals(Boolean.FALSE, pref("IS_BUGSNAG_TRACKING_ENABLED"));
        assertEquals(Boolean.FALSE, pref("IS_PRIVACY_POLICY_ENABLED"));

        View privacyBox = splash.findViewById(R.id.privacy_checkbox);
        privacyBox.performClick();
        assertEquals(Boolean.TRUE, pref("IS_PRIVACY_POLICY_ENABLED"));
        privacyBox.performClick();
        assertFalse(button.isEnabled());
        // Unchecking disables the button but keeps the stored consent.
        assertEquals(Boolean.TRUE, pref("IS_PRIVACY_POLICY_ENABLED"));
        // Checking the box again re-enables the button, and its click opens home.
        privacyBox.performClick();
        button.performClick();
        assertEquals(HIVGlossary.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashScreenLeftWhileLoadingDoesNotOpenHomeLater() {
        // Consent is stored first, and the screen is paused and stopped before HAS_DATA is set.
        // The poll run by idling 3 seconds must then not start home.
        SharedPreferenceManager.setPreferences("IS_PRIVACY_POLICY_ENABLED", true, app());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop();
        SharedPreferenceManager.setPreferences("HAS_DATA", true, app());
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void boxesStillWorkAfterThePolicyLinkPausesTheScreen() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        AppDriver.configureData();
        TextView content = splash.findViewById(R.id.privacycontent);
        Spanned text = (Spanned) content.getText();
        // Clicking the first link in the privacy text starts an ACTION_VIEW intent. The controller
        // then takes the screen from pause back to resume, as on returning from the link, and the
        // box clicks must still write preferences and enable the button.
        text.getSpans(0, text.length(), URLSpan.class)[0].onClick(content);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
        controller.pause().stop().restart().start().resume();

        splash.findViewById(R.id.google_checkbox).performClick();
        splash.findViewById(R.id.privacy_checkbox).performClick();
        assertEquals(Boolean.FALSE, pref("IS_TRACKING_ENABLED"));
        assertEquals(Boolean.TRUE, pref("IS_PRIVACY_POLICY_ENABLED"));
        assertTrue(splash.findViewById(R.id.privacy_btn).isEnabled());
    }
}
