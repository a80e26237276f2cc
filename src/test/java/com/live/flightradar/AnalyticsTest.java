package com.live.flightradar;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.live.flightradar.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Firebase Analytics logs each screen it takes (tag FA) within the call, on the main thread; events
 * leave no trace here. Its own class: the SDK keeps the first Application of the JVM, and surefire
 * gives each class a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void analyticsTakesTheScreenOpenedFromTheDrawer() {
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        ActivityMain main = App.startMain();
        App.selectDrawerItem(main, R.id.drawer_flightradar);
        String taken = "Setting current screen to name, class: " + App.string(R.string.screenname_flightradartracker) + ", ActivityMain";
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> taken.equals(item.msg)));
    }
}
