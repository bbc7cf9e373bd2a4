/*
 * With the es locale qualifier and no stored choice, the app language is 1, the home screen and
 * the term list are Spanish, and the drawer's Spanish radio is checked. Search on this device
 * ignores accents and case. The test ends by storing English with HAS_SET_LANGUAGE and rerunning
 * the application's onCreate, which must keep English.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class LanguageTest {

    @Test
    public void spanishDeviceOpensInSpanishUntilTheUserPicksALanguage() throws Exception {
        AppDriver.configureData();
        assertEquals(1, AppHelper.getAppLanguage(app()));
        HIVGlossary home = launch(HIVGlossary.class, new Intent(app(), HIVGlossary.class));
        assertEquals("Términos destacados", ((TextView) home.findViewById(R.id.featured_terms)).getText());
        // The term list without an argument equals the Spanish list, language 1.
        assertEquals(AIDSInfoGlossaryApplication.getTermsList(1), AIDSInfoGlossaryApplication.getTermsList());
        assertTrue(((RadioButton) DrawerTest.menu(home).getChildAt(5).findViewById(R.id.radio_es)).isChecked());

        // Search ignores accents and case both ways.
        SearchView search = HomeTest.openSearch(home);
        // Each query must match at least one result, and a failure reports the query.
        ListView results = home.findViewById(android.R.id.list);
        for (String query : new String[]{"SINDROME", "síndrome", "Infeccion", "io"}) {
            search.setQuery(query, false);
            assertTrue(query, results.getAdapter().getCount() > 0);
        }
        search.setQuery("sindrome de", false);
        // "sindrome de" puts s1 first.
        assertEquals("s1", ((GlossaryTerm) results.getAdapter().getItem(0)).getId());

        // The user picks English; the next launch keeps it on this Spanish device.
        AppHelper.setAppLanguage(app(), 0);
        // Calling onCreate directly reruns the startup language setup without a new launch.
        SharedPreferenceManager.setPreferences("HAS_SET_LANGUAGE", true, app());
        ((AIDSInfoGlossaryApplication) app()).onCreate();
        assertEquals(0, AppHelper.getAppLanguage(app()));
    }
}
