/*
 * Tests of the home screen: the grid of featured terms, its links to details and to the full terms
 * list, and toolbar search. home, cells and openSearch are static helpers that other test classes
 * reuse. cells reads items from the grid adapter rather than from views, so it counts cells that
 * are not laid out. openSearch clicks the search action and then returns the SearchView from the
 * toolbar menu.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void configure() throws Exception {
        AppDriver.configureData();
    }

    /**
     * Each call launches a new home screen.
     */
    static HIVGlossary home() {
        return launch(HIVGlossary.class, new Intent(app(), HIVGlossary.class));
    }

    static List<String> cells(HIVGlossary home) {
        GridView grid = home.findViewById(R.id.grid_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((GlossaryTerm) grid.getAdapter().getItem(i)).getTermwithformat());
        }
        return titles;
    }

    static SearchView openSearch(BaseActivity activity) {
        Toolbar toolbar = activity.getToolbar();
        // Clicking the action expands the search view before it is returned.
        activity.findViewById(R.id.action_search).performClick();
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void phoneShowsFourFeaturedTermsKeptUntilNextLaunch() {
        HIVGlossary home = home();
        List<String> first = cells(home);
        // A phone shows four cells, and the first laid-out cell shows the first adapter title. A
        // second launch shows the same four because the choice is kept in preferences.
        assertEquals(4, first.size());
        GridView grid = home.findViewById(R.id.grid_view);
        View cell = grid.getChildAt(0);
        assertEquals(first.get(0), ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals(first, cells(home()));
        // The next launch's splash screen lets the home screen pick again.
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // After the splash screen runs, GRID_CURRENT_ENGLISH_LIST reads back as null.
        assertNull(SharedPreferenceManager.getPreferences("GRID_CURRENT_ENGLISH_LIST", List.class, app()));
    }

    /**
     * The sw600dp qualifier selects tablet resources, which raise the count to nine.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsNineFeaturedTerms() {
        assertEquals(9, cells(home()).size());
    }

    @Test
    public void cellOpensDetailsAndViewAllOpensTerms() {
        HIVGlossary home = home();
        GridView grid = home.findViewById(R.id.grid_view);
        GlossaryTerm term = (GlossaryTerm) grid.getAdapter().getItem(1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Clicking a cell starts DetailsActivity with the clicked term in the GLOSSARY_TERM extra,
        // matched here by id.
        assertEquals(term.getId(), ((GlossaryTerm) details.getSerializableExtra("GLOSSARY_TERM")).getId());

        home.findViewById(R.id.terms_button).performClick();
        Intent terms = shadowOf(app()).getNextStartedActivity();
        assertEquals(MultipaneActivity.class.getName(), terms.getComponent().getClassName());
        // The terms button opens MultipaneActivity with TYPE 1.
        assertEquals(1, terms.getIntExtra("TYPE", 0));
    }

    @Test
    public void searchFiltersByTermOrAcronymAndBackCollapsesIt() {
        HIVGlossary home = home();
        SearchView search = openSearch(home);
        // A non-empty query shows filter_view and hides glossary_view, and the toolbar keeps
        // colorPrimary. "zzz" matches nothing, so the empty view shows, and an empty query hides
        // the filter again.
        search.setQuery("ACQUIRED", false);
        ListView results = home.findViewById(android.R.id.list);
        View filter = home.findViewById(R.id.filter_view);
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.glossary_view).getVisibility());
        search.setQuery("prep", false);
        assertEquals(home.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) home.getToolbar().getBackground()).getColor());
        search.setQuery("zzz", false);
        assertEquals(View.VISIBLE, home.findViewById(android.R.id.empty).getVisibility());
        search.setQuery("", false);
        assertEquals(View.GONE, filter.getVisibility());
        // "azido" matches a synonym, so the first result starts details with IS_SYNONYM true and
        // the e10 term. A null view is passed because only the position is needed.
        search.setQuery("azido", false);
        results.performItemClick(null, 0, 0);
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertTrue(details.getBooleanExtra("IS_SYNONYM", false));
        assertEquals("e10", ((GlossaryTerm) details.getSerializableExtra("GLOSSARY_TERM")).getId());

        search = openSearch(home);
        search.setQuery("hiv", false);
        // Back while search is open collapses it instead of finishing the screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(search.isIconified());
    }
}
