/*
 * Tests the term details screen: title, pager tabs and pages, related-term links and back
 * navigation, the floating action menu, search, and switching language. The static helpers launch
 * the screen for a term, then drive it through taps and drawn frames. HomeTest and AudioTest reuse
 * them. Every test starts from freshly configured terms.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void configure() throws Exception {
        AppDriver.configureData();
    }

    /**
     * Maps the given id before the lookup. An id starting with "e" has each 'e' turned into 's',
     * and any other id has each 's' turned into 'e', so "e5" is looked up as "s5".
     */
    static GlossaryTerm term(String id, int language) {
        return AppHelper.getGlossaryTermForId(id.startsWith("e") ? id.replace('e', 's') : id.replace('s', 'e'), language);
    }

    /**
     * The term travels as a serializable extra under "GLOSSARY_TERM". Running frames lets start-up
     * animations finish before any assertion.
     */
    static DetailsActivity details(GlossaryTerm term) {
        DetailsActivity activity = launch(DetailsActivity.class,
                new Intent(app(), DetailsActivity.class).putExtra("GLOSSARY_TERM", term));
        AppDriver.runFrames(activity);
        return activity;
    }

    /**
     * Looks inside the fragment frame, so after navigating it reads the title of whichever
     * fragment is shown now.
     */
    static String title(BaseActivity activity) {
        return ((TextView) activity.findViewById(R.id.fragment_frame).findViewById(R.id.title)).getText().toString();
    }

    /**
     * The text of the details pager's page at position.
     */
    static String page(BaseActivity activity, int position) {
        // Switches pages the way a user does, by tapping the tab at position, then runs frames
        // until the scroll settles.
        ViewPager pager = activity.findViewById(R.id.pager);
        ((ViewGroup) activity.findViewById(R.id.pager_indicator)).getChildAt(position).performClick();
        AppDriver.runFrames(activity);
        assertEquals(position, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll. With 1080
            // px pages, position 2 sits at scrollX 2160.
            if (child.getLeft() == pager.getScrollX()) {
                return AppDriver.visibleText(child);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The related-term link with the text, on whichever page holds it.
     */
    static View relatedLink(BaseActivity activity, String text) {
        // Searches every page the pager keeps, not only the one on screen. Each link is tagged
        // with its own text.
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewWithTag(text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no link " + text);
    }

    @Test
    public void phoneShowsTitleAndPagesAndRelatedTermOpensAndBackReturns() {
        DetailsActivity activity = details(term("e5", 0));
        assertEquals("Human Immunodeficiency Virus (HIV)", title(activity));
        assertEquals("Definition\nSynonyms\nRelated\n",
                AppDriver.visibleText(activity.findViewById(R.id.pager_indicator)));
        assertTrue(page(activity, 0).startsWith("The virus that causes AIDS."));
        assertEquals("No synonyms\n", page(activity, 1));
        String related = page(activity, 2);
        assertEquals("Acquired Immunodeficiency Syndrome\nAntiretroviral Therapy\nCD4 T Lymphocyte\n", related);

        // Following a related link replaces the shown term in the same activity.
        relatedLink(activity, "Antiretroviral Therapy").performClick();
        AppDriver.runFrames(activity);
        assertEquals("Antiretroviral Therapy (ART)", title(activity));
        assertEquals("Highly Active Antiretroviral Therapy\n", page(activity, 1));

        // Back first returns to the previous term, so the activity stays open.
        activity.onBackPressed();
        AppDriver.runFrames(activity);
        assertFalse(activity.isFinishing());
        assertEquals("Human Immunodeficiency Virus (HIV)", title(activity));
    }

    @Test
    public void spanishRelatedTermWhoseStoredNameKeepsItsAccentsOpens() {
        // Served data may keep the accents in a term's plain name.
        term("s12", 1).setTerm("Período de Ventana");
        // Starts in English and then switches language, because the renamed term is the Spanish
        // one with language 1.
        DetailsActivity activity = details(term("e9", 0));
        activity.getLanguageButton().performClick();
        AppDriver.runFrames(activity);
        page(activity, 2);
        // The link is found by the accented name just stored, which shows that link tags use the
        // stored plain name.
        relatedLink(activity, "Período de Ventana").performClick();
        AppDriver.runFrames(activity);
        assertEquals("Período de Ventana", title(activity));
    }

    @Test
    public void floatingMenuExpandsOverTheShadowAndCollapsesAfterAChoice() {
        DetailsActivity activity = details(term("e4", 0));
        FloatingActionsMenu menu = activity.getFloatingActionsMenu();
        // The last child is the expand button, which is why "+" is the last line of the menu's
        // text.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        AppDriver.runFrames(activity);
        assertTrue(menu.isExpanded());
        assertEquals(View.VISIBLE, activity.getShadowView().getVisibility());
        assertEquals("Send by text\nSend by email\nShare on Twitter\nShare on Facebook\nBookmark\nEn español\n+\n",
                AppDriver.visibleText(menu));

        activity.getBookmarkButton().performClick();
        AppDriver.runFrames(activity);
        assertFalse(menu.isExpanded());
        // The shadow is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.getShadowView().getVisibility());
        assertEquals("Drug Resistance added to favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWorksOnTheDetailsScreen() {
        DetailsActivity activity = details(term("e4", 0));
        SearchView search = HomeTest.openSearch(activity);
        search.setQuery("viral", false);
        // Typing shows the filter list and hides the floating menu.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_view).getVisibility());
        assertEquals(View.GONE, activity.getFloatingActionsMenu().getVisibility());
        // Back closes the search first and does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(search.isIconified());
        assertEquals(View.GONE, activity.findViewById(R.id.filter_view).getVisibility());
    }

    @Test
    public void languageButtonShowsTheTermInTheOtherLanguageAndOffersTheFirstBack() {
        DetailsActivity activity = details(term("e3", 0));
        activity.getLanguageButton().performClick();
        AppDriver.runFrames(activity);
        assertEquals("Linfocito T CD4 (CD4)", title(activity));
        assertEquals("Definición\nSinónimos\nRelacionados\n",
                AppDriver.visibleText(activity.findViewById(R.id.pager_indicator)));
        assertEquals("Célula CD4\n", page(activity, 1));
        // The button now offers the first language back, and it changes back after the next tap.
        assertEquals("In English", activity.getLanguageButton().getText().toString());

        activity.getLanguageButton().performClick();
        AppDriver.runFrames(activity);
        assertEquals("CD4 T Lymphocyte (CD4)", title(activity));
        assertEquals("En español", activity.getLanguageButton().getText().toString());
    }
}
