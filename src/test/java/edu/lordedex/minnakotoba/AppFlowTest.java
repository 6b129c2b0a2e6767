/*
 * Drives the first-run path end to end under Robolectric, which starts each test with empty
 * preferences. It resolves the launcher activity from the manifest, then follows each intent a
 * screen starts through Screens.next, and checks what the setup screen writes to the default and
 * app preferences.
 */
package edu.lordedex.minnakotoba;

import static edu.lordedex.minnakotoba.Screens.appPrefs;
import static edu.lordedex.minnakotoba.Screens.defaultPrefs;
import static edu.lordedex.minnakotoba.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /** Starts the app as a launcher does and goes through the first-run setup to the main screen. */
    @Test
    public void launcherOpensSetupThenMain() throws Exception {
        // Resolving by launcher category instead of naming MainActivity also checks the manifest
        // entry, and setPackage keeps resolution inside this app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(type, launch).setup().get();
        assertTrue(start instanceof MainActivity);
        // With first_time unset, the main screen is expected to finish at once and hand off to
        // setup.
        assertTrue(start.isFinishing());

        firstActivity setup = next(start, firstActivity.class);
        setup.findViewById(R.id.rb_zawgyi).performClick();
        setup.findViewById(R.id.btn_done).performClick();
        // The getString default "1" makes this fail if the Zawgyi choice wrote nothing.
        assertEquals("2", defaultPrefs().getString("fontType", "1"));
        assertFalse(defaultPrefs().getBoolean("zawgyiEmbed", false));
        // first_time now false is what later lets main() skip setup.
        assertFalse(appPrefs().getBoolean("first_time", true));

        thankyouActivity thanks = next(setup, thankyouActivity.class);
        thanks.findViewById(R.id.btn_start).performClick();
        // After setup the main screen stays open instead of finishing.
        assertFalse(next(thanks, MainActivity.class).isFinishing());
    }

    @Test
    public void setupWithEmbedSavesEmbedAndKeepsFontType() {
        firstActivity setup = Robolectric.buildActivity(firstActivity.class).setup().get();
        setup.findViewById(R.id.rb_embed).performClick();
        setup.findViewById(R.id.btn_done).performClick();
        assertTrue(defaultPrefs().getBoolean("zawgyiEmbed", false));
        // The embed choice stores only zawgyiEmbed and leaves fontType unwritten.
        assertFalse(defaultPrefs().contains("fontType"));
    }
}
