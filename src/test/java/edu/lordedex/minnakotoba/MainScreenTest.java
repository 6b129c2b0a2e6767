/*
 * Exercises the main screen: lesson choice from the drawer, list rows, tap and long-press actions,
 * the search toolbar, the speed-dial menu, back handling and the toolbar tap. Preferences start
 * empty, so a test that commits preferences before calling main() gets a screen built with them.
 * Rows are read through the adapter with Screens.row, so the checks do not depend on what is laid
 * out.
 */
package edu.lordedex.minnakotoba;

import static edu.lordedex.minnakotoba.Screens.appPrefs;
import static edu.lordedex.minnakotoba.Screens.defaultPrefs;
import static edu.lordedex.minnakotoba.Screens.list;
import static edu.lordedex.minnakotoba.Screens.main;
import static edu.lordedex.minnakotoba.Screens.row;
import static edu.lordedex.minnakotoba.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.talnonia.android_fab.resources.Resources;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void drawerLessonIsListedAndReopened() {
        MainActivity main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction fires the drawer item's handler as a tap would, without opening
        // the drawer.
        nav.getMenu().performIdentifierAction(R.id.three, 0);
        assertEquals("Lesson 3", main.getSupportActionBar().getTitle());
        // getCount reads the adapter, while getChildCount counts only rows laid out; idling the
        // main looper runs the pending layout so both give 2.
        assertEquals(2, list(main).getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(main).getChildCount()); // rows laid out, not squeezed out by the banner
        assertEquals("きょうしつ", text(row(main, 0), R.id.first));
        // The number column is lesson/word, both 1-based: lesson 3, second word here.
        assertEquals("3/2", text(row(main, 1), R.id.number));

        // A new activity opens on lesson 3 again, so the chosen lesson outlives the activity.
        assertEquals("Lesson 3", main().getSupportActionBar().getTitle());
    }

    @Test
    public void fontSettingPicksZawgyiData() {
        assertEquals("ကျွန်တော်", text(row(main(), 0), R.id.five));
        // The font choice takes effect in an activity built after the commit, hence the second
        // main().
        defaultPrefs().edit().putString("fontType", "2").commit();
        assertEquals("က်ြန္ေတာ္", text(row(main(), 0), R.id.five));
    }

    @Test
    public void tapShowsMeaningAndSpeaksWord() {
        MainActivity main = main();
        row(main, 1).performClick();
        // The toast carries its own view, so its text is read from R.id.text inside it instead of
        // through getTextOfLatestToast.
        assertEquals("student", text(ShadowToast.getLatestToast().getView(), R.id.text));
        // MainActivity.tts is static, so the spoken text is read from its shadow without going
        // through the activity.
        assertEquals("がくせい", shadowOf(MainActivity.tts).getLastSpokenText());
    }

    @Test
    public void tapWithMeaningNoneAndSpeakingOffDoesNothing() {
        // meaningShowType "5" together with jpSpeaking off is expected to make a tap show no toast
        // and speak nothing.
        defaultPrefs().edit().putString("meaningShowType", "5").putBoolean("jpSpeaking", false).commit();
        MainActivity main = main();
        row(main, 0).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(MainActivity.tts).getLastSpokenText());
    }

    @Test
    public void longPressTogglesFavorite() {
        MainActivity main = main();
        assertEquals(View.INVISIBLE, row(main, 1).findViewById(R.id.fav).getVisibility());
        row(main, 1).performLongClick();
        assertEquals("Favorite added 1/2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.fav).getVisibility());
        row(main, 1).performLongClick();
        assertEquals("Favorite removed 1/2", ShadowToast.getTextOfLatestToast());
        // Removing a favourite deletes its key rather than storing false; fav_array_0_1 is lesson
        // index 0, word index 1, the row labelled "1/2".
        assertFalse(appPrefs().contains("fav_array_0_1"));
    }

    @Test
    public void searchToolbarNarrowsAndRestoresList() {
        MainActivity main = main();
        Toolbar searchToolbar = main.findViewById(R.id.searchToolbar);
        shadowOf(main).clickMenuItem(R.id.search);
        // Runs the work the menu tap posted to the main looper before the toolbar's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, searchToolbar.getVisibility());
        SearchView search = (SearchView) searchToolbar.getMenu().findItem(R.id.search).getActionView();
        // Submitting is not needed: the text change alone narrows the list, and the capitalised
        // query still finds the word whose meaning the tap test shows as "student".
        search.setQuery("Student", false);
        assertEquals(1, list(main).getCount());
        assertEquals("がくせい", text(row(main, 0), R.id.first));

        // Home on the search toolbar hides it and brings back the full lesson list.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, searchToolbar.getVisibility());
        assertEquals(2, list(main).getCount());
    }

    @Test
    public void fabMenuShowsSettingColoursAndTogglesColumn() {
        MainActivity main = main();
        View fab = main.findViewById(R.id.fab);
        ViewGroup items = fab.findViewById(Resources.Id.speed_dial_item_container);
        View card = fab.findViewById(Resources.Id.card);
        card.performClick();
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(5, items.getChildCount());
        // 0xFF9E9E9E is SpeedDialMenuAdapter's default grey, so items 2 and 4 keep the default
        // colour while the others set their own.
        int[] colours = {0xFFFF9900, 0xFF0099FF, 0xFF9E9E9E, 0xFF9900FF, 0xFF9E9E9E};
        for (int i = 0; i < 5; i++) {
            View itemCard = items.getChildAt(i).findViewById(Resources.Id.card);
            assertEquals(colours[i], ((ColorDrawable) itemCard.getBackground()).getColor());
        }
        // A second tap on the card while the cover shows closes the menu.
        card.performClick();
        assertEquals(View.GONE, items.getVisibility());

        // The English column starts hidden because enMeaning defaults to off.
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.four).getVisibility());
        card.performClick();
        // Item 2 toggles the English column; its handler returns true, so the menu closes, which
        // the two checks below confirm.
        items.getChildAt(2).performClick();
        assertEquals("English is showing", ShadowToast.getTextOfLatestToast());
        assertTrue(defaultPrefs().getBoolean("enMeaning", false));
        assertEquals("I", text(row(main, 0), R.id.four));
        assertEquals(View.GONE, fab.findViewById(Resources.Id.cover).getVisibility());
        assertEquals(View.GONE, items.getVisibility());
    }

    @Test
    public void everyColumnHiddenStillShowsTheWord() {
        // Even with word, kanji and mmMeaning all off, the first column still shows the word.
        defaultPrefs().edit().putBoolean("word", false).putBoolean("kanji", false).putBoolean("mmMeaning", false).commit();
        View row = row(main(), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.first).getVisibility());
        assertEquals("わたし", text(row, R.id.first));
        assertEquals(View.GONE, row.findViewById(R.id.third).getVisibility());
    }

    @Test
    public void shuffleKeepsSavedOrderUntilSwitchedBack() {
        MainActivity main = main();
        View fab = main.findViewById(R.id.fab);
        ViewGroup items = fab.findViewById(Resources.Id.speed_dial_item_container);
        fab.findViewById(Resources.Id.card).performClick();
        // Item 4 shuffles: number_array holds the word count, and each number_array_i holds, as a
        // string, the original index of the word now at position i.
        items.getChildAt(4).performClick();
        assertEquals("Randomly listing", ShadowToast.getTextOfLatestToast());
        assertEquals(2, appPrefs().getInt("number_array", -1));
        // The +1 turns the 0-based saved index into the 1-based label, so a saved "1" gives "1/2".
        String first = "1/" + (Integer.parseInt(appPrefs().getString("number_array_0", null)) + 1);
        String second = "1/" + (Integer.parseInt(appPrefs().getString("number_array_1", null)) + 1);
        // With two words a shuffle is a swap or no change, so distinct labels prove both positions
        // were saved.
        assertFalse(first.equals(second));
        assertEquals(first, text(row(main, 0), R.id.number));
        // A new activity shows the saved order instead of the lesson's own order.
        MainActivity again = main();
        assertEquals(first, text(row(again, 0), R.id.number));
        assertEquals(second, text(row(again, 1), R.id.number));

        fab.findViewById(Resources.Id.card).performClick();
        items.getChildAt(4).performClick();
        // Tapping item 4 again on the first activity restores the lesson order, so "1/1" leads.
        assertEquals("1/1", text(row(main, 0), R.id.number));
    }

    @Test
    public void backClosesDrawerThenSearchThenAsksBeforeExit() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation starts the drawer open; the close that back triggers still
        // slides, hence the looper idling and the computeScroll call that finishes it.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        shadowOf(main).clickMenuItem(R.id.search);
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.searchToolbar).getVisibility());
        // Closing search with back shows no exit prompt.
        assertEquals(0, ShadowToast.shownToastCount());

        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        // The first back at top level only warns; the second one finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarTapScrollsListToTop() {
        MainActivity main = main();
        list(main).smoothScrollToPosition(1);
        main.findViewById(R.id.toolbar).performClick();
        // getSmoothScrolledPosition keeps the last smooth-scroll target, so 0 shows the toolbar
        // tap scrolled back after the scroll to 1.
        assertEquals(0, shadowOf(list(main)).getSmoothScrolledPosition());
    }
}
