/*
 * Checks the screens reached from the main screen's options menu: favourites, search, the kokoro
 * tabs and settings with its rate, about and support entries. Each screen is built from the intent
 * the previous one started, so the menu wiring is tested as well. Preferences are seeded before
 * building a screen to pick the case under test.
 */
package edu.lordedex.minnakotoba;

import static edu.lordedex.minnakotoba.Screens.appPrefs;
import static edu.lordedex.minnakotoba.Screens.defaultPrefs;
import static edu.lordedex.minnakotoba.Screens.list;
import static edu.lordedex.minnakotoba.Screens.main;
import static edu.lordedex.minnakotoba.Screens.next;
import static edu.lordedex.minnakotoba.Screens.row;
import static edu.lordedex.minnakotoba.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void favoritesListsFavoritedWordsOfAllLessons() {
        // Favourites from lessons 1 and 5, stored as 0-based lesson_word keys, are expected in
        // lesson order as "1/2" and "5/1".
        appPrefs().edit().putBoolean("fav_array_0_1", true).putBoolean("fav_array_4_0", true).commit();
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_fav);
        Favorite favorite = next(main, Favorite.class);
        assertEquals(2, list(favorite).getCount());
        assertEquals("1/2", text(row(favorite, 0), R.id.number));
        assertEquals("5/1", text(row(favorite, 1), R.id.number));
        assertEquals("いきます", text(row(favorite, 1), R.id.first));
    }

    @Test
    public void searchNarrowsAllLessonsAndKeepsKeyword() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Search is built from the raw intent rather than through next, so the controller stays at
        // hand for pause and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<Search> screen = Robolectric.buildActivity(Search.class, intent).setup();
        // With an empty keyword the list holds 100 rows.
        assertEquals(100, list(screen.get()).getCount());
        EditText input = screen.get().findViewById(R.id.et_search);
        input.setText("think");
        assertEquals(2, list(screen.get()).getCount());
        // "think" leaves two rows, the first being word 1 of lesson 21.
        assertEquals("21/1", text(row(screen.get(), 0), R.id.number));

        // With search_keyword at its default the keyword and the narrowed list survive a pause and
        // resume.
        screen.pause().resume();
        assertEquals("think", input.getText().toString());
        assertEquals(2, list(screen.get()).getCount());

        defaultPrefs().edit().putBoolean("search_keyword", false).commit();
        screen.pause().resume();
        // Once search_keyword is off, resuming clears the field and the list returns to 100 rows.
        assertEquals("", input.getText().toString());
        assertEquals(100, list(screen.get()).getCount());

        defaultPrefs().edit().putString("fontType", "2").commit();
        // A font change is applied on resume, without rebuilding the screen.
        screen.pause().resume();
        assertEquals("က်ြန္ေတာ္", text(row(screen.get(), 0), R.id.five));
    }

    @Test
    public void kokoroTabsFollowFontSettings() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_kokoro);
        Kokoro kokoro = next(main, Kokoro.class);
        assertEquals("စိတ်နှလုံးထားပုံထားနည်း", tabLabel(kokoro, "t1"));
        assertEquals("心の持ち方", tabLabel(kokoro, "t2"));
        assertEquals("Kokoro no mochikata", tabLabel(kokoro, "t3"));

        defaultPrefs().edit().putString("fontType", "2").commit();
        // A Kokoro built after fontType becomes "2" shows a different first-tab label, written
        // here as escapes.
        assertEquals("\u1005\u102d\u1010\u1039\u108f\u103d\u101c\u102f\u1036\u1038\u1011\u102c\u1038\u1015\u102f\u1036\u1011\u102c\u1038\u1014\u100a\u1039\u1038", tabLabel(Robolectric.buildActivity(Kokoro.class).setup().get(), "t1"));
        defaultPrefs().edit().putBoolean("zawgyiEmbed", true).commit();
        // With zawgyiEmbed on, the first tab falls back to a Latin label.
        assertEquals("Sate Htar Nee", tabLabel(Robolectric.buildActivity(Kokoro.class).setup().get(), "t1"));
    }

    /** Robolectric's TabHost keeps its tab specs instead of indicator views. */
    private static String tabLabel(Kokoro kokoro, String tag) {
        TabHost tabHost = kokoro.findViewById(R.id.tabHost);
        // The tab spec's shadow returns the label string passed as its indicator.
        return shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorLabel();
    }

    @Test
    public void settingsLockFontTypeAndOpenSupportRateAndAbout() {
        defaultPrefs().edit().putBoolean("zawgyiEmbed", true).commit();
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Prefs prefs = next(main, Prefs.class);
        // While zawgyiEmbed is on, the fontType preference is disabled; unchecking it re-enables
        // fontType on the same screen.
        assertFalse(prefs.findPreference("fontType").isEnabled());
        ((CheckBoxPreference) prefs.findPreference("zawgyiEmbed")).setChecked(false);
        assertTrue(prefs.findPreference("fontType").isEnabled());

        // checkActivities(true) makes starting an unresolvable intent fail, which sends the rate
        // entry to its toast; with false the market intent is just recorded.
        shadowOf(prefs.getApplication()).checkActivities(true);
        shadowOf(prefs.findPreference("btnRate")).click();
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(prefs.getApplication()).checkActivities(false);
        shadowOf(prefs.findPreference("btnRate")).click();
        Intent rate = shadowOf(prefs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market", rate.getData().getScheme());

        shadowOf(prefs.findPreference("btnAbout")).click();
        // next consumes the about intent, so the following getNextStartedActivity sees what the
        // support entry starts.
        AboutActivity about = next(prefs, AboutActivity.class);
        assertTrue(shadowOf(about.getWindow().getDecorView()).innerText().contains(about.getString(R.string.app_name)));

        shadowOf(prefs.findPreference("btnSupport")).click();
        Intent chooser = shadowOf(prefs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; the support entry also finishes the
        // settings screen.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(prefs.isFinishing());
    }
}
