/*
 * Checks that the package's launcher intent resolves to the splash activity, that the splash
 * starts the main activity, marked as not opened from a notification, and then finishes, and that
 * the main activity built from that intent shows the home fragment under the app name.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.activities.ActivitySplash;
import com.live.flightradar.fragments.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainWithHomeAndAppName() throws Exception {
        // The intent comes from the package manager, so this exercises the manifest's launcher
        // entry rather than a hand-built intent.
        Intent launch = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        Intent next = null;
        // The splash's thread starts main, then finishes: wait for both.
        for (int i = 0; i < 100 && (next == null || !splash.isFinishing()); i++) {
            // The loop polls at most 100 times, 50 ms apart, so about five seconds pass before the
            // assertions below fail.
            Thread.sleep(50);
            App.idle();
            // The first intent taken is kept, since later calls to getNextStartedActivity would
            // give null and overwrite it.
            if (next == null) {
                next = shadowOf(splash).getNextStartedActivity();
            }
        }
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so the splash must set it
        // to false explicitly.
        assertEquals(false, next.getBooleanExtra(App.string(R.string.bundleIsForNotification), true));
        assertTrue(splash.isFinishing());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        App.idle();
        assertTrue(App.current(main) instanceof FragmentHome);
        assertEquals(App.string(R.string.app_name), App.title(main));
    }
}
