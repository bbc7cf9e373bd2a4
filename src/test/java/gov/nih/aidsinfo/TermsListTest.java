/*
 * Robolectric tests of MultipaneActivity opened with TYPE 1, each on terms that configureData has
 * just set up from a fresh install. The list and row helpers lay the list out and turn each row
 * into text, and the tests check letter headers, image marks, the image toggle and search filters,
 * and where a tapped term opens: DetailsActivity on a phone, a details fragment on a sw600dp-land
 * tablet.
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import gov.nih.aidsinfo.fragments.TabDetailFragment;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TermsListTest {

    @Before
    public void configure() throws Exception {
        // Runs before each test and fails it if the started services haven't configured the terms
        // within 20 seconds.
        AppDriver.configureData();
    }

    static MultipaneActivity multipane(int type) {
        return launch(MultipaneActivity.class, new Intent(app(), MultipaneActivity.class).putExtra("TYPE", type));
    }

    /**
     * The list with the id, laid out tall enough to show every row.
     */
    static ListView list(BaseActivity activity, int id) {
        ListView list = activity.findViewById(id);
        // An exact 800 by 4000 pixel box gives a child for every row from the top, so child index
        // equals adapter position; a short box would hold only the rows that fit, and getChildAt
        // would give null past them.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        return list;
    }

    /**
     * A row as the user reads it: "header|title [img]".
     */
    static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        TextView header = row.findViewById(R.id.header_text);
        // The header is read only when present and visible, so row 1 reads as its title alone; a
        // shown icon adds " [img]", as in row 0.
        return (header != null && header.getVisibility() == View.VISIBLE ? header.getText() + "|" : "")
                + ((TextView) row.findViewById(R.id.title)).getText()
                + (row.findViewById(R.id.icon).getVisibility() == View.VISIBLE ? " [img]" : "");
    }

    @Test
    public void listsEveryTermAndSynonymUnderLetterHeadersAndOpensDetailsOnPhone() {
        MultipaneActivity activity = multipane(1);
        ListView list = list(activity, R.id.list);
        assertEquals(17, list.getAdapter().getCount());
        assertEquals("A|Acquired Immune Deficiency Syndrome [img]", row(list, 0));
        assertEquals("Acquired Immunodeficiency Syndrome (AIDS) [img]", row(list, 1));
        assertEquals("Azidothymidine", row(list, 3));
        assertEquals("D|Drug Resistance", row(list, 6));
        assertEquals("Z|Zidovudine (ZDV)", row(list, 16));

        // Position 3 is passed as the id too; the shadow records the started DetailsActivity,
        // carrying e10 with IS_SYNONYM true, instead of launching it.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("e10", ((GlossaryTerm) details.getSerializableExtra("GLOSSARY_TERM")).getId());
        assertTrue(details.getBooleanExtra("IS_SYNONYM", false));
    }

    @Test
    public void imageToggleAndSearchOverlayFilterTheList() {
        MultipaneActivity activity = multipane(1);
        activity.findViewById(R.id.action_image_toggle).performClick();
        // The condition never holds, so this idles the main looper for about 100 ms before the
        // list is measured again.
        AppDriver.idleUntil(() -> false, 100);
        ListView list = list(activity, R.id.list);
        // With the toggle on, 11 of the 17 rows remain and the loop checks each ends in " [img]".
        assertEquals(11, list.getAdapter().getCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(row(list, i), row(list, i).endsWith("[img]"));
        }
        activity.findViewById(R.id.action_image_toggle).performClick();
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(17, list(activity, R.id.list).getAdapter().getCount());

        SearchView search = HomeTest.openSearch(activity);
        search.setQuery("cd4", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_view).getVisibility());
        assertEquals(2, list(activity, R.id.filter_list).getAdapter().getCount());
    }

    @Test
    public void termWithAnEmptyImageListIsListedAndFoundWithoutTheImageMark() {
        // The term gets an empty image-ID list before the screen is launched; it must still show,
        // without " [img]", in row 15 and in search.
        DetailsTest.term("e12", 0).setImageID(new ArrayList<>());
        MultipaneActivity activity = multipane(1);
        assertEquals("W|Window Period", row(list(activity, R.id.list), 15));
        HomeTest.openSearch(activity).setQuery("window", false);
        assertEquals("Window Period", row(list(activity, R.id.filter_list), 0));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletShowsPreviewThenDetailsAndBackReturnsToPreview() {
        MultipaneActivity activity = multipane(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_text_image).getVisibility());
        ListView list = list(activity, R.id.list);
        // On a tablet no activity starts; runFrames lets the details fragment for e1 appear.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppDriver.runFrames(activity);
        assertNull(shadowOf(app()).getNextStartedActivity());
        TabDetailFragment details = (TabDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT");
        assertEquals("e1", details.currentTermInDetails().getId());
        assertTrue(AppDriver.visibleText(activity.findViewById(R.id.details_frame)).contains("Acquired Immunodeficiency Syndrome (AIDS)"));

        // Back removes the details fragment without finishing the activity, and the preview shows
        // that term.
        activity.onBackPressed();
        AppDriver.runFrames(activity);
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT"));
        assertTrue(AppDriver.visibleText(activity.findViewById(R.id.preview_details_frame)).contains("Acquired Immunodeficiency Syndrome (AIDS)"));
    }
}
