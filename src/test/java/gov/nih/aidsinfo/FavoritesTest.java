/*
 * Tests of the favorites list. Bookmarks are made through the details screen's bookmark button,
 * and TermsListTest.multipane(2) then opens the favorites screen. The tests check sorting,
 * colours, search, the image toggle, opening details, recreation, storage in both languages and
 * deletion of several terms at once. DetailsTest, TermsListTest and HomeTest supply the terms,
 * list views and search view. configure runs before every test, so the terms exist before bookmark
 * looks them up.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.DetailsTest.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import gov.nih.aidsinfo.adapters.FavoriteTermsListAdapter;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void configure() throws Exception {
        AppDriver.configureData();
    }

    /**
     * Bookmarks the terms from their details screens, as a user would.
     */
    static void bookmark(String... ids) {
        // Each id is looked up as an English term (language 0), and its details screen is opened
        // and bookmarked. The screen is then finished so it does not stay open while the next id
        // is handled.
        for (String id : ids) {
            DetailsActivity details = DetailsTest.details(term(id, 0));
            details.getBookmarkButton().performClick();
            details.finish();
        }
    }

    /**
     * Reads only the rows currently laid out as child views, in list order.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return rows;
    }

    @Test
    public void favoritesScreenListsBookmarksSortedInFavoritesColoursAndOpensThem() {
        // The terms are bookmarked as e9, e2, e7 but are listed alphabetically by title.
        bookmark("e9", "e2", "e7");
        MultipaneActivity activity = TermsListTest.multipane(2);
        assertEquals(activity.getResources().getColor(R.color.colorFavToolbar),
                ((ColorDrawable) activity.getToolbar().getBackground()).getColor());
        ListView list = TermsListTest.list(activity, R.id.list);
        assertEquals(List.of("Antiretroviral Therapy (ART)", "Opportunistic Infection (OI)", "Viral Load"), rows(list));
        assertEquals(activity.getResources().getColor(R.color.favListTextColor),
                ((TextView) list.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());

        // The query "OI" matches only the title that contains that acronym.
        SearchView search = HomeTest.openSearch(activity);
        search.setQuery("OI", false);
        assertEquals(List.of("Opportunistic Infection (OI)"), rows(TermsListTest.list(activity, R.id.list)));
        search.setQuery("", false);
        // After the query is cleared, the image toggle narrows the three bookmarks to two. Idling
        // with a false condition runs pending looper work for the 100 limit.
        activity.findViewById(R.id.action_image_toggle).performClick();
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(List.of("Antiretroviral Therapy (ART)", "Viral Load"), rows(TermsListTest.list(activity, R.id.list)));

        // The list view is looked up again before its second row is clicked.
        list = TermsListTest.list(activity, R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        DetailsActivity details = AppDriver.nextActivity();
        assertEquals("Viral Load", DetailsTest.title(details));
        // A details screen opened from favorites keeps the favorites toolbar colour.
        assertEquals(activity.getResources().getColor(R.color.colorFavToolbar),
                ((ColorDrawable) details.getToolbar().getBackground()).getColor());
    }

    @Test
    public void bookmarkWithAnEmptyImageListIsListedWithoutTheImageMark() {
        // e12 gets an empty image list before it is bookmarked, and its row must still show the
        // plain title.
        term("e12", 0).setImageID(new ArrayList<>());
        bookmark("e12");
        ListView list = TermsListTest.list(TermsListTest.multipane(2), R.id.list);
        assertEquals("Window Period", TermsListTest.row(list, 0));
    }

    @Test
    public void recreatedFavoritesScreenStillListsTheBookmarks() {
        bookmark("e9", "e2");
        Intent intent = new Intent(app(), MultipaneActivity.class).putExtra("TYPE", 2);
        // recreate() rebuilds the activity, and after the looper runs the rebuilt screen must
        // still list both bookmarks.
        MultipaneActivity activity = Robolectric.buildActivity(MultipaneActivity.class, intent).setup().recreate().get();
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(List.of("Antiretroviral Therapy (ART)", "Viral Load"), rows(TermsListTest.list(activity, R.id.list)));
    }

    @Test
    public void favoritesAreKeptInBothLanguagesAndReadInTheAppLanguage() {
        // Bookmarking in English also stores the Spanish terms. With the app language set to 1,
        // they come back as s9 and s2 in bookmark order, unsorted, because they are read straight
        // from AppHelper.
        bookmark("e9", "e2");
        AppHelper.setAppLanguage(app(), 1);
        List<String> spanish = new ArrayList<>();
        for (GlossaryTerm term : AppHelper.getFavoriteTerms(app())) {
            spanish.add(term.getId());
        }
        assertEquals(List.of("s9", "s2"), spanish);
        // Removing in Spanish removes the English favorite too.
        AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = 1;
        AppHelper.removeFavorite(app(), term("s9", 1));
        AppHelper.setAppLanguage(app(), 0);
        assertEquals(1, AppHelper.getFavoriteTerms(app()).size());
        assertEquals("e2", AppHelper.getFavoriteTerms(app()).get(0).getId());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheChosenTerms() {
        bookmark("e9", "e2", "e7");
        MultipaneActivity activity = TermsListTest.multipane(2);
        ListView list = TermsListTest.list(activity, R.id.list);
        // Long-pressing rows 0 and 2 through the list's listener selects both, and the screen's
        // visible text then starts with the count 2 on a line of its own.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        AppDriver.idleUntil(() -> false, 100);
        assertTrue(AppDriver.visibleText(activity.getWindow().getDecorView()).startsWith("2\n"));

        // Delete removes the two chosen terms and leaves the middle one.
        activity.findViewById(R.id.action_delete).performClick();
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(List.of("Opportunistic Infection (OI)"), rows(TermsListTest.list(activity, R.id.list)));

        // Delete with nothing chosen only warns.
        list = TermsListTest.list(activity, R.id.list);
        // The long press starts selection again and clearSelection then empties it, so delete
        // finds nothing chosen.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((FavoriteTermsListAdapter) list.getAdapter()).clearSelection();
        activity.findViewById(R.id.action_delete).performClick();
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(List.of("Opportunistic Infection (OI)"), rows(TermsListTest.list(activity, R.id.list)));
        assertTrue(AppDriver.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No terms are selected."));
        // The warning is dismissed before the last row is selected through addOrRemoveItem.
        ShadowDialog.getLatestDialog().dismiss();

        ((FavoriteTermsListAdapter) list.getAdapter()).addOrRemoveItem(0);
        // Deleting the only remaining favorite leaves the list empty, which shows no_fav_view.
        activity.findViewById(R.id.action_delete).performClick();
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_fav_view).getVisibility());
    }
}
