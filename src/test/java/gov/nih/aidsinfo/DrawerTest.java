/*
 * Robolectric tests of the navigation drawer on the app's screens. They cover opening and closing
 * it from the toolbar, what its six rows show, which screen each row starts, and what the language
 * choice does. The static helpers menu, pressNavigationButton and tap are also called from other
 * test classes. configure runs before every test, so data is configured before any screen
 * launches. tap reads the next intent from the application shadow's queue of started activities,
 * so each call uses up the intent it returns.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.idleUntil;
import static gov.nih.aidsinfo.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Runs before each test so the launched screens find their terms data.
     */
    @Before
    public void configure() throws Exception {
        AppDriver.configureData();
    }

    /**
     * Lays the list out before it is returned so that getChildAt has row views to give back. The
     * 800 by 2000 box is tall enough to hold all six rows at once.
     */
    static ListView menu(BaseActivity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        return list;
    }

    /**
     * The navigation button is found by matching its drawable against getNavigationIcon, and every
     * ImageButton that matches is clicked.
     */
    static void pressNavigationButton(BaseActivity activity) {
        Toolbar toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        // The drawer slides as frames are drawn.
        AppDriver.runFrames(activity);
    }

    /**
     * Taps the row and returns the class name of the screen it starts, or null.
     */
    static String tap(BaseActivity activity, int position) {
        ListView list = menu(activity);
        list.performItemClick(list.getChildAt(position), position, position);
        // A row click may start its screen after a delay, so the looper is idled until an intent
        // is queued or the 2000 limit passes. peek leaves the intent queued for the get below.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 2000);
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Returns null when nothing started, as for row 0 on the home screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void navigationButtonTogglesDrawerAndRowsOpenOtherScreens() {
        HIVGlossary home = launch(HIVGlossary.class, new Intent(app(), HIVGlossary.class));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View drawerFrame = home.findViewById(R.id.drawer_frame);
        pressNavigationButton(home);
        // The first press opens the drawer and the second closes it again.
        assertTrue(drawer.isDrawerOpen(drawerFrame));
        pressNavigationButton(home);
        assertFalse(drawer.isDrawerOpen(drawerFrame));

        ListView list = menu(home);
        // There are six rows: row 2 is titled Favorites, and row 5 is the language row with
        // English checked.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Favorites", ((TextView) list.getChildAt(2).findViewById(R.id.menu_title)).getText());
        assertEquals(View.VISIBLE, list.getChildAt(5).findViewById(R.id.lang_layout).getVisibility());
        assertTrue(((RadioButton) list.getChildAt(5).findViewById(R.id.radio_en)).isChecked());

        // Row 0 starts nothing from the home screen itself. Rows 1 and 2 both start
        // MultipaneActivity.
        assertNull(tap(home, 0));
        assertEquals(MultipaneActivity.class.getName(), tap(home, 1));
        assertEquals(MultipaneActivity.class.getName(), tap(home, 2));
        // Row 3 depends on IS_FIRST_TIME: while it is unset the row opens RandomTutorialActivity,
        // and once it is stored false the row opens RandomActivity.
        assertEquals(RandomTutorialActivity.class.getName(), tap(home, 3));
        assertEquals(SettingsActivity.class.getName(), tap(home, 4));
        SharedPreferenceManager.setPreferences("IS_FIRST_TIME", false, app());
        assertEquals(RandomActivity.class.getName(), tap(home, 3));
    }

    @Test
    public void rowsScrolledBackIntoViewKeepTheirOwnIconOrLanguageButtons() {
        HIVGlossary home = launch(HIVGlossary.class, new Intent(app(), HIVGlossary.class));
        ListView list = home.findViewById(R.id.list_view);
        // Sizing the list to exactly three rows makes scrolling down three rows and back up reuse
        // row views. After each scroll, the row at position 5 must show its language buttons and
        // hide its icon, and every other row must do the reverse, so a reused view cannot keep the
        // layout of the row it showed before.
        int row = (int) home.getResources().getDimension(R.dimen.sliding_menu_item_height);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row * 3, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, row * 3);
        for (int scroll : new int[]{row * 3, -row * 3}) {
            list.scrollListBy(scroll);
            for (int i = 0; i < list.getChildCount(); i++) {
                boolean languageRow = list.getFirstVisiblePosition() + i == 5;
                assertEquals(languageRow ? View.VISIBLE : View.GONE, list.getChildAt(i).findViewById(R.id.lang_layout).getVisibility());
                assertEquals(languageRow ? View.GONE : View.VISIBLE, list.getChildAt(i).findViewById(R.id.menu_icon).getVisibility());
            }
        }
    }

    @Test
    public void menuChoiceDoesNothingOnceItsScreenHasClosed() throws Exception {
        // The default handler is swapped for one that records uncaught exceptions into crashes. A
        // failure inside a late callback then shows up in the assertion below. finally restores
        // the handler for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<HIVGlossary> controller = Robolectric.buildActivity(HIVGlossary.class).setup();
            ListView list = menu(controller.get());
            // Row 4 is clicked and the screen is destroyed before the click's work can run. An
            // idleUntil whose condition is always false simply runs the looper for the whole limit
            // so that any pending callback fires.
            list.performItemClick(list.getChildAt(4), 4, 4);
            controller.pause().stop().destroy();
            idleUntil(() -> false, 1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Neither a crash nor a started screen may follow.
        assertEquals(List.of(), crashes);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void rowOfTheScreenShownDoesNotReopenIt() {
        // TYPE 1 is the screen that the home screen's terms button opens. From it, row 1 starts
        // nothing, row 2 still starts MultipaneActivity, and row 0 returns to HIVGlossary.
        Intent terms = new Intent(app(), MultipaneActivity.class).putExtra("TYPE", 1);
        MultipaneActivity termsScreen = launch(MultipaneActivity.class, terms);
        assertNull(tap(termsScreen, 1));
        assertEquals(MultipaneActivity.class.getName(), tap(termsScreen, 2));
        assertEquals(HIVGlossary.class.getName(), tap(termsScreen, 0));
    }

    @Test
    public void choosingSpanishRelaunchesTheScreenInSpanish() throws Exception {
        HIVGlossary home = launch(HIVGlossary.class, new Intent(app(), HIVGlossary.class));
        ListView list = menu(home);
        // Clicking the Spanish radio sets the app language to 1, stores HAS_SET_LANGUAGE, and
        // finishes the screen. The test then waits up to 5000 for the relaunch intent.
        list.getChildAt(5).findViewById(R.id.radio_es).performClick();
        assertEquals(1, AppHelper.getAppLanguage(app()));
        assertEquals(Boolean.TRUE, AppDriver.pref("HAS_SET_LANGUAGE"));
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 5000);
        assertTrue(home.isFinishing());
        HIVGlossary relaunched = AppDriver.nextActivity();
        // The Spanish featured-terms heading shows the relaunched screen uses Spanish resources.
        assertEquals("Términos destacados", ((TextView) relaunched.findViewById(R.id.featured_terms)).getText());
    }
}
