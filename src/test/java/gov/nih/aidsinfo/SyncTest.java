/*
 * Robolectric tests of the background downloads: glossary terms, image lists, image files and the
 * privacy policy, and the alarms and connectivity broadcast that start them. The StandInRule field
 * gives each test a fresh install and a running server to download from. Tests run the started
 * services through AppDriver.runStartedServices, then poll stored preference flags with idleUntil
 * until the work lands. The privacy tests check when a downloaded policy clears the consent in
 * IS_PRIVACY_POLICY_ENABLED and when it keeps it.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.idleUntil;
import static gov.nih.aidsinfo.AppDriver.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;

import gov.nih.aidsinfo.services.ImageJSONDownloadService;
import gov.nih.aidsinfo.services.JSONFileDownloadService;
import gov.nih.aidsinfo.services.PrivacyJSONDownloadService;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    /**
     * Downloads terms, images and image files as a first launch online does.
     */
    static void syncFirstLaunch() {
        // Runs the services the launch queued; the first sync counts as done only when HAS_DATA is
        // set and eight image files are on disk, the image count these tests expect.
        AppDriver.runStartedServices();
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(pref("HAS_DATA")) && AppHelper.getFileList().size() == 8, 30000));
    }

    static void setPrivacyConsent(boolean accepted) {
        SharedPreferenceManager.setPreferences("IS_PRIVACY_POLICY_ENABLED", accepted, app());
    }

    static void downloadPrivacyPolicy() {
        AppDriver.runStartedServices();
        // After the flag is seen, 200 more are run so work still queued after it was written can
        // finish before callers read preferences.
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(pref("HAS_PRIVACY_DATA")), 20000));
        idleUntil(() -> false, 200);
    }

    @Test
    public void firstLaunchOnlineDownloadsTermsImagesThenPrivacyOnItsAlarm() {
        syncFirstLaunch();
        assertEquals(Boolean.TRUE, pref("HAS_JSON_DATA"));
        assertEquals(Boolean.TRUE, pref("HAS_IMAGE_DATA"));
        assertEquals(8, AppHelper.getGlossaryImageList().size());
        // One IMAGE_DOWNLOAD_ACTION broadcast per image, eight in all.
        assertEquals(8, shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "IMAGE_DOWNLOAD_ACTION".equals(i.getAction())).count());

        // The home grid shows the downloaded images.
        HIVGlossary home = HomeTest.home();
        GridView grid = home.findViewById(R.id.grid_view);
        BooleanSupplier imagesShown = () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                GlossaryTerm term = (GlossaryTerm) grid.getAdapter().getItem(i);
                ImageView image = grid.getChildAt(i).findViewById(R.id.image);
                // A term with an image id must show a drawable and one without must show none;
                // comparing the two booleans with != catches both a missing and an unexpected
                // image.
                if ((term.getImageID() != null) != (image.getDrawable() != null)) {
                    return false;
                }
            }
            return true;
        };
        assertTrue(idleUntil(imagesShown, 10000));

        // Both downloads repeat every 12 hours; the privacy policy comes with its own alarm.
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two repeating alarms, each with an interval of 12 × 60 × 60 × 1000 = 43,200,000 ms.
        assertEquals(2, alarms.size());
        // Consent is set before the alarms fire, so the FALSE read later shows the download
        // cleared it.
        setPrivacyConsent(true);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(12 * 60 * 60 * 1000L, alarm.getIntervalMs());
            try {
                // send() fires the alarm's PendingIntent as the system would; its checked
                // exception is rethrown as an AssertionError.
                alarm.operation.send();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        downloadPrivacyPolicy();
        // The served policy is newer than the bundled one: consent is asked again.
        assertEquals(Boolean.FALSE, pref("IS_PRIVACY_POLICY_ENABLED"));
        SplashActivity splash = AppDriver.launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // 0 is View.VISIBLE: the splash screen shows the privacy policy form again.
        assertEquals(0, splash.findViewById(R.id.privacy_policy_fragment_container).getVisibility());
    }

    @Test
    public void connectivityChangeStartsTheFirstDownloadStillMissing() {
        String[] flags = {"HAS_JSON_DATA", "HAS_IMAGE_DATA", "HAS_PRIVACY_DATA"};
        Class<?>[] expected = {JSONFileDownloadService.class, ImageJSONDownloadService.class,
                PrivacyJSONDownloadService.class, null};
        // Drains services already started, so the loop below sees only what each broadcast starts.
        while (shadowOf(app()).getNextStartedService() != null) {
            // the launch's own download is not this test's
        }
        // done is how many of the flags are true, from 0 to 3; the broadcast must start the first
        // download still missing. For example, done 1 (terms present) expects
        // ImageJSONDownloadService, and done 3 expects nothing, which is the null fourth slot of
        // expected.
        for (int done = 0; done <= flags.length; done++) {
            for (int i = 0; i < flags.length; i++) {
                SharedPreferenceManager.setPreferences(flags[i], i < done, app());
            }
            app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            idleUntil(() -> false, 50);
            Intent started = shadowOf(app()).getNextStartedService();
            assertEquals(expected[done] == null ? null : expected[done].getName(),
                    started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void privacyPolicyNotNewerThanTheCachedOneKeepsTheConsent() {
        AppDriver.configureData();
        // Caches a policy dated later than the served one, so the download is not newer.
        Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile(),
                new Gson().fromJson("{\"privacyPolicyDate\":\"2030-01-01T00:00:00\"}", PrivacyData.class));
        setPrivacyConsent(true);
        // Tracking is turned off beforehand to check the download leaves it unchanged as well.
        SharedPreferenceManager.setPreferences("IS_TRACKING_ENABLED", false, app());
        app().startService(new Intent(app(), PrivacyJSONDownloadService.class));
        downloadPrivacyPolicy();
        assertEquals(Boolean.TRUE, pref("IS_PRIVACY_POLICY_ENABLED"));
        assertEquals(Boolean.FALSE, pref("IS_TRACKING_ENABLED"));
        // The stored policy data still holds the served date at index 1.
        assertEquals("2024-01-15T00:00:00", AppHelper.getPrivacyPolicyData().get(1).getPrivacyPolicyDate());
    }

    @Test
    public void newerImageDatesAreRecordedAndUrlsFollowTheRequestedResolution() {
        syncFirstLaunch();
        // The saved list is older than what the server sends.
        List<GlossaryImage> saved = AppHelper.getGlossaryImageList();
        // Backdates the first saved image so the date the server sends counts as newer.
        saved.get(0).setDate("2020-01-01T00:00:00");
        // The 12-hour refresh downloads the lists again.
        app().startService(new Intent(app(), JSONFileDownloadService.class));
        AppDriver.runStartedServices();
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(pref("HAS_IMAGE_UPDATE")), 20000));
        // Called before reading, so the check sees the list after the refresh.
        AppHelper.resetImageList();
        assertEquals("2024-03-01T10:00:00", AppHelper.getGlossaryImageList().get(0).getDate());

        // getURLForResolution turns the stored URL into the one for width 600, which ends in _600
        // before the extension.
        assertEquals("https://media.example/images/img1_600.png",
                AppHelper.getURLForResolution(AppHelper.getGlossaryImageList().get(0).getUrl(), 600));
    }

    @Test
    public void anAcceptedPolicyCheckedAgainAfterTheNextLaunchKeepsTheConsent() {
        AppDriver.configureData();
        setPrivacyConsent(true);
        app().startService(new Intent(app(), PrivacyJSONDownloadService.class));
        downloadPrivacyPolicy();
        // On a fresh install the first check clears consent, as in the first test, so it is
        // accepted again by hand.
        assertEquals(Boolean.FALSE, pref("IS_PRIVACY_POLICY_ENABLED"));
        setPrivacyConsent(true);

        // onCreate repeats the application start as on a next launch; clearing HAS_PRIVACY_DATA
        // lets the download be waited on again, and this time the same policy must keep consent.
        app().onCreate();
        SharedPreferenceManager.setPreferences("HAS_PRIVACY_DATA", false, app());
        app().startService(new Intent(app(), PrivacyJSONDownloadService.class));
        downloadPrivacyPolicy();
        assertEquals(Boolean.TRUE, pref("IS_PRIVACY_POLICY_ENABLED"));
    }
}
