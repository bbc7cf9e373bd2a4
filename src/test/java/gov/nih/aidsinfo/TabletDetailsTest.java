/*
 * Robolectric tests of the tablet details card and the multipane screen, run under sw600dp-land so
 * the tablet layouts load. Screens are checked through AppDriver.visibleText, the visible text of
 * a view tree with one line per text. The details pane is also checked by looking up its fragment
 * under the DETAILS_FRAGMENT tag. Related terms are opened by clicking the view tagged with the
 * term's name. runFrames then lets the new fragment settle before anything is read.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.DetailsTest.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class TabletDetailsTest {

    @Before
    public void configure() throws Exception {
        AppDriver.configureData();
    }

    @Test
    public void cardShowsDefinitionSynonymsAndRelatedTermsWithItsTabMenu() {
        DetailsActivity activity = DetailsTest.details(term("e3", 0));
        String card = AppDriver.visibleText(activity.findViewById(R.id.tab_view_holder));
        // Headings and their entries, one per line, in the order definition, synonyms, related
        // terms.
        assertEquals("Definition\nA type of white blood cell that fights infection. HIV attacks and destroys CD4 cells.\n"
                + "Synonyms\nCD4 Cell\nT4 Cell\nRelated Terms\nImmune System\n", card);
        assertEquals("CD4 T Lymphocyte (CD4)", DetailsTest.title(activity));

        // Favoriting toggles: the first tap adds and shows a toast, and the second removes;
        // isFavorite checks the stored state in between.
        activity.findViewById(R.id.favorite_view).performClick();
        assertEquals("CD4 T Lymphocyte added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelper.isFavorite(activity, term("e3", 0)));
        activity.findViewById(R.id.favorite_view).performClick();
        assertEquals("CD4 T Lymphocyte removed from favorites", ShadowToast.getTextOfLatestToast());

        // The language tab switches the card to Spanish, and its own label changes to offer
        // English back.
        activity.findViewById(R.id.language_view).performClick();
        AppDriver.runFrames(activity);
        assertTrue(AppDriver.visibleText(activity.findViewById(R.id.tab_view_holder)).startsWith("Definición\n"));
        assertEquals("In English\n", AppDriver.visibleText(activity.findViewById(R.id.language_view)));

        // Related links are tagged with the target term's name, here the Spanish one because the
        // card is now in Spanish.
        activity.findViewById(R.id.tab_view_holder).findViewWithTag("Sistema Inmunitario").performClick();
        AppDriver.runFrames(activity);
        assertEquals("Sistema Inmunitario", DetailsTest.title(activity));
    }

    @Test
    public void multipanePreviewTapOpensDetailsAndDividerArrowTogglesBack() {
        // A term chosen earlier shows in the preview pane.
        AppHelper.setCurrentTerm(term("e9", 0));
        // Before any tap, the preview pane shows the current term and no details fragment exists.
        MultipaneActivity activity = TermsListTest.multipane(1);
        AppDriver.runFrames(activity);
        assertTrue(AppDriver.visibleText(activity.findViewById(R.id.preview_details_frame)).startsWith("Viral Load\n"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT"));

        // Tapping the preview header adds the full details fragment, recognised by its email
        // action.
        activity.findViewById(R.id.preview_details_frame).findViewById(R.id.header).performClick();
        AppDriver.runFrames(activity);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT"));
        assertTrue(AppDriver.visibleText(activity.findViewById(R.id.details_frame)).contains("Send by email"));

        // The divider arrow removes that fragment and leaves the preview as it was.
        activity.findViewById(R.id.details_frame).findViewById(R.id.divider_nav_icon).performClick();
        AppDriver.runFrames(activity);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT"));
        assertTrue(AppDriver.visibleText(activity.findViewById(R.id.preview_details_frame)).startsWith("Viral Load\n"));
    }

    @Test
    public void languageToggleAfterARelatedTermShowsThatTermInTheOtherLanguageAndBack() {
        MultipaneActivity activity = TermsListTest.multipane(1);
        ListView list = TermsListTest.list(activity, R.id.list);
        int viralLoad = 0;
        // Finds the adapter position of Viral Load by scanning terms by name.
        while (!"Viral Load".equals(((GlossaryTerm) list.getAdapter().getItem(viralLoad)).getTerm())) {
            viralLoad++;
        }
        // Opens that row, then its related term Window Period from the details frame.
        list.performItemClick(list.getChildAt(viralLoad), viralLoad, viralLoad);
        AppDriver.runFrames(activity);
        activity.findViewById(R.id.details_frame).findViewWithTag("Window Period").performClick();
        AppDriver.runFrames(activity);

        activity.findViewById(R.id.details_frame).findViewById(R.id.language_view).performClick();
        AppDriver.runFrames(activity);
        String card = AppDriver.visibleText(activity.findViewById(R.id.details_frame));
        // The toggle after following a related term must show that term, Window Period, translated
        // rather than the first term. A second toggle returns to English and offers Spanish again.
        // The card text is the failure message.
        assertTrue(card, card.contains("Período de Ventana\n") && card.contains("Definición\n") && card.contains("In English\n"));

        activity.findViewById(R.id.details_frame).findViewById(R.id.language_view).performClick();
        AppDriver.runFrames(activity);
        card = AppDriver.visibleText(activity.findViewById(R.id.details_frame));
        assertTrue(card, card.contains("Window Period\n") && card.contains("Definition\n") && card.contains("En español\n"));
    }
}
