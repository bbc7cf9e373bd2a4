/*
 * Robolectric tests of the random-term screen. Each test launches it, runs frames, then reads back
 * two things: the term it picked, stored in the CURRENT_RANDOM_TERM preference, and the details
 * fragment in fragment_frame. A new term is detected by the fragment's identity, not its text.
 * setUp loads the glossary data and adds an accelerometer so the tilt test can feed sensor
 * readings. Two tests store a term first and launch with IS_LANGUAGE_CHANGE, so the screen opens
 * on that known term instead of a random one.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomTest {

    @Before
    public void setUp() {
        AppDriver.configureData();
        AppDriver.addAccelerometer();
    }

    /**
     * Returns the term the screen last stored, not what it displays; the first test compares the
     * two.
     */
    static GlossaryTerm shown() {
        return (GlossaryTerm) SharedPreferenceManager.getPreferences("CURRENT_RANDOM_TERM", GlossaryTerm.class, app());
    }

    static RandomActivity random() {
        RandomActivity random = launch(RandomActivity.class, new Intent(app(), RandomActivity.class));
        // Lets the activity finish layout and its fragment transaction before callers look at
        // fragment_frame.
        AppDriver.runFrames(random);
        return random;
    }

    static Fragment details(RandomActivity random) {
        return random.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    @Test
    public void opensOnARandomMainTermAndTheRandomIconLoadsAnother() {
        RandomActivity random = random();
        assertEquals(random.getResources().getColor(R.color.colorRandomToolbar),
                ((ColorDrawable) random.getToolbar().getBackground()).getColor());
        assertEquals("Random", ((TextView) random.findViewById(R.id.title)).getText().toString());
        // Ten rounds; on every round the stored term must be a main term, not a synonym, and must
        // match the title, and the click must put a new fragment instance in the frame.
        for (int i = 0; i < 10; i++) {
            GlossaryTerm term = shown();
            assertFalse(term.isSynonym());
            // A title can carry a bracketed abbreviation, as in "Antiretroviral Therapy (ART)";
            // the regex removes everything from the first " (" so only the formatted name is
            // compared.
            assertEquals(AppHelper.getFormattedTermName(term), DetailsTest.title(random).replaceAll(" \\(.*", ""));
            Fragment before = details(random);
            random.findViewById(R.id.action_random).performClick();
            AppDriver.runFrames(random);
            assertNotSame(before, details(random));
        }
    }

    @Test
    public void turningFaceDownLoadsAnotherTermAndTurningBackUpDoesNot() {
        RandomActivity random = random();
        // Starts face up, so the first flip below begins from a known orientation.
        AppDriver.tilt(9.8f);
        for (int flip = 0; flip < 3; flip++) {
            Fragment up = details(random);
            // A run of downward readings broken by one upward reading must not load a term: the
            // fragment is still the same instance afterwards.
            AppDriver.tilt(-9.8f, -9.8f, -9.8f, -9.8f, 9.8f, -9.8f, -9.8f, -9.8f, -9.8f);
            AppDriver.runFrames(random);
            assertSame(up, details(random));
            // After that run, one further downward reading is enough to replace the fragment.
            AppDriver.tilt(-9.8f);
            AppDriver.runFrames(random);
            Fragment down = details(random);
            assertNotSame(up, down);
            // Turning back up over five readings must leave the new fragment in place.
            AppDriver.tilt(9.8f, 9.8f, 9.8f, 9.8f, 9.8f);
            AppDriver.runFrames(random);
            assertSame(down, details(random));
        }
    }

    @Test
    public void relatedTermOpensOnTopAndBackReturns() {
        // Term e5 is stored first, and the title check below confirms the screen opened on it.
        SharedPreferenceManager.setPreferences("CURRENT_RANDOM_TERM", DetailsTest.term("e5", 0), app());
        RandomActivity random = launch(RandomActivity.class,
                new Intent(app(), RandomActivity.class).putExtra("IS_LANGUAGE_CHANGE", true));
        AppDriver.runFrames(random);
        assertEquals("Human Immunodeficiency Virus (HIV)", DetailsTest.title(random));
        // The link is searched for in every pager child, so the test does not depend on which
        // child holds page 2.
        DetailsTest.page(random, 2);
        ViewPager pager = random.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View link = pager.getChildAt(i).findViewWithTag("Antiretroviral Therapy");
            if (link != null) {
                link.performClick();
            }
        }
        AppDriver.runFrames(random);
        assertEquals("Antiretroviral Therapy (ART)", DetailsTest.title(random));
        // Back must drop the related term and show the first term again.
        random.onBackPressed();
        AppDriver.runFrames(random);
        assertEquals("Human Immunodeficiency Virus (HIV)", DetailsTest.title(random));
    }

    @Test
    public void afterALanguageChangeTheSameTermShowsTranslated() {
        SharedPreferenceManager.setPreferences("CURRENT_RANDOM_TERM", DetailsTest.term("e5", 0), app());
        // Language index 1 gives the Spanish title checked below.
        AppHelper.setAppLanguage(app(), 1);
        RandomActivity spanish = launch(RandomActivity.class,
                new Intent(app(), RandomActivity.class).putExtra("IS_LANGUAGE_CHANGE", true));
        AppDriver.runFrames(spanish);
        assertEquals("Virus de la Inmunodeficiencia Humana (VIH)", DetailsTest.title(spanish));
    }
}
