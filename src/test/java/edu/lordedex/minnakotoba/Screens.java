package edu.lordedex.minnakotoba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens as the app joins them, and reads what they show. */
final class Screens {

    static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.prefsName, 0);
    }

    static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The main screen of an app whose setup is done. */
    static MainActivity main() {
        appPrefs().edit().putBoolean("first_time", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Checks that from started an activity of type, and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.lv_vocal);
    }

    static View row(Activity activity, int position) {
        ListView list = list(activity);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
