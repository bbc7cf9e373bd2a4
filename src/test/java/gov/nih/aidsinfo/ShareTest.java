/*
 * Robolectric tests of sharing a term from the details screen by text, mail, Twitter and Facebook,
 * on phone and tablet layouts. The StandInRule field gives each test a fresh install and a running
 * server that answers the link-shortening request. The share starts asynchronously, so shared()
 * polls for the next started activity rather than reading it at once. installMessagingAndMailApps
 * registers activities so the sms: and rfc822 intents have somewhere to resolve; SettingsTest
 * reuses it.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.idleUntil;
import static gov.nih.aidsinfo.DetailsTest.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;


@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The unshortened link shared when shortening fails; it contains a raw space, and the shared
     * text is compared against it as is.
     */
    static final String LONG_LINK = "https://clinicalinfo.hiv.gov/en/glossary/e4/Drug Resistance";

    /**
     * The rule stops the server after each test; stop() can also be called partway through one.
     */
    @Rule
    public final StandInRule mServer = new StandInRule();

    @Before
    public void setUp() {
        AppDriver.configureData();
    }

    /**
     * Installs a messaging app and a mail app, as a device has.
     */
    static void installMessagingAndMailApps() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
        packages.addActivityIfNotPresent(sms);
        // Implicit activity intents resolve only to filters with the DEFAULT category; this one
        // matches ACTION_VIEW with the sms scheme, and the mail filter matches ACTION_SEND with
        // the rfc822 type.
        IntentFilter smsFilter = new IntentFilter(Intent.ACTION_VIEW);
        smsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        smsFilter.addDataScheme("sms");
        packages.addIntentFilterForActivity(sms, smsFilter);
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        packages.addActivityIfNotPresent(mail);
        try {
            IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SEND, "message/rfc822");
            mailFilter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(mail, mailFilter);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the share the app starts after Bitly answers.
     */
    static Intent shared() {
        // Peeking leaves the intent queued, so getNextStartedActivity can take it; the wait is
        // bounded by 10000.
        assertTrue(idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 10000));
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void phoneMenuSharesByTextMailTwitterAndFacebookWithTheShortLink() {
        installMessagingAndMailApps();
        DetailsActivity details = DetailsTest.details(term("e4", 0));
        details.getTextButton().performClick();
        Intent sms = shared();
        assertEquals(Uri.parse("sms:"), sms.getData());
        // The SMS body is the message, a newline, then the link. The greedy (?s).* removes
        // everything up to the last newline, leaving only the link. That link must be a bit.ly
        // path of seven hex digits.
        String link = sms.getStringExtra("sms_body").replaceAll("(?s).*\n", "");
        assertTrue(link, link.matches("https://bit\\.ly/[0-9a-f]{7}"));
        assertTrue(sms.getStringExtra("sms_body").startsWith("Learn what Drug Resistance means in the HIV/AIDS Glossary."));

        details.getMailButton().performClick();
        Intent mail = shared();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("HIV/AIDS Glossary", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body ends with a space and the same short link as the SMS.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(" " + link));

        details.getTwitterButton().performClick();
        // Twitter gets "term name: link" encoded into the query; Facebook gets only the encoded
        // link.
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode("Drug Resistance: " + link),
                shared().getDataString());
        details.getFbButton().performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link), shared().getDataString());
    }

    @Test
    public void withoutBitlyTheLongLinkIsSharedAndWithoutAnAppNothingStarts() {
        // With the server down, shortening fails, and with no SMS app installed yet, the text
        // share starts nothing at all.
        mServer.stop();
        DetailsActivity details = DetailsTest.details(term("e4", 0));
        details.getTextButton().performClick();
        // Runs queued work for 1000 with a never-true condition, so a late share would already be
        // recorded before the null check.
        idleUntil(() -> false, 1000);
        assertNull(shadowOf(app()).getNextStartedActivity());

        installMessagingAndMailApps();
        details.getMailButton().performClick();
        assertTrue(shared().getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(" " + LONG_LINK));
        // After switching to Spanish, the long link uses the Spanish path and term name.
        details.getLanguageButton().performClick();
        AppDriver.runFrames(details);
        details.getTextButton().performClick();
        assertTrue(shared().getStringExtra("sms_body")
                .endsWith("\nhttps://clinicalinfo.hiv.gov/es/glossary/s4/Farmacorresistencia"));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletTabMenuSharesWithTheShortLink() {
        installMessagingAndMailApps();
        DetailsActivity details = DetailsTest.details(term("e4", 0));
        details.findViewById(R.id.text_view).performClick();
        assertTrue(shared().getStringExtra("sms_body").matches("(?s).*\\nhttps://bit\\.ly/[0-9a-f]{7}"));
        details.findViewById(R.id.twitter_view).performClick();
        assertTrue(shared().getDataString().startsWith("https://twitter.com/intent/tweet?text=Drug%20Resistance"));
    }
}
