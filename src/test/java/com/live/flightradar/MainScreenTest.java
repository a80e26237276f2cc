/*
 * Drives the main activity through its launch dialogs (policy acceptance and rating prompt),
 * drawer navigation and back and up handling. Results are read from shared preferences, started
 * intents and the current fragment. Preferences written by one startMain call are seen by the next
 * within the same test, and the launch-counting tests depend on that.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;

import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.fragments.FragmentAbout;
import com.live.flightradar.fragments.FragmentAlternativeRadarsList;
import com.live.flightradar.fragments.FragmentHome;
import com.live.flightradar.fragments.airports.FragmentAirports;
import com.live.flightradar.fragments.flightradar.FragmentFlightRadar;
import com.live.flightradar.fragments.searchflights.FragmentSearchFlights;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The rating prompt's accept button and both the feedback and review drawer items must open
     * this page.
     */
    private static final String STORE_PAGE = "market://details?id=com.live.flightradar";

    @Test
    public void policyDialogShowsOnEveryLaunchUntilAccepted() {
        App.startMain();
        AlertDialog dialog = App.appDialog();
        assertEquals(App.string(R.string.text_policyaccept), App.dialogTitle(dialog));
        // The dialog cannot be dismissed by back or by touching outside, so only its buttons
        // decide.
        assertFalse(shadowOf(dialog).isCancelable());
        // The result is dropped so that the later lastStarted call reads what the button click
        // started.
        App.lastStarted();
        // The negative button opens the policy page but leaves the dialog showing and stores
        // nothing, so the second launch below shows it again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("https://privacy-policy.example/app/pages/privacy.php", App.lastStarted().getDataString());
        assertTrue(dialog.isShowing());

        App.startMain();
        dialog = App.appDialog();
        assertEquals(App.string(R.string.text_policyaccept), App.dialogTitle(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // Once the positive button stores the accepted flag, the third launch shows no dialog at
        // all.
        assertTrue(App.prefs().getPreferenceBoolean(App.string(R.string.prefIsPolicyAccepted)));
        assertFalse(dialog.isShowing());

        App.startMain();
        assertNull(App.appDialog());
    }

    @Test
    public void ratingPromptFromFifthLaunchAndNotNowRestartsCount() {
        // Policy acceptance is stored first so the policy dialog does not come up in place of the
        // rating prompt.
        App.acceptPolicy();
        String counter = App.string(R.string.prefRatingCounter);
        for (int launch = 1; launch <= 4; launch++) {
            App.startMain();
            assertNull(App.appDialog());
            // The counter defaults to 1, and each launch without a prompt adds one: launch 1
            // leaves 2 and launch 4 leaves 5, so the fifth launch prompts.
            assertEquals(launch + 1, App.prefs().getPreferenceInteger(counter, 1));
        }
        App.startMain();
        AlertDialog dialog = App.appDialog();
        assertEquals(App.string(R.string.text_ratethisapp), App.dialogTitle(dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        // The negative button resets the counter to 1 instead of turning the prompt off, so the
        // prompt can come back after more launches.
        assertEquals(1, App.prefs().getPreferenceInteger(counter, 1));
    }

    @Test
    public void rateStoresFlagAndOpensStore() {
        App.acceptPolicy();
        // Starting the counter at 5 makes the very first launch show the prompt.
        App.prefs().setPreferenceInteger(App.string(R.string.prefRatingCounter), 5);
        App.startMain();
        App.lastStarted();
        App.appDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(App.prefs().getPreferenceBoolean(App.string(R.string.prefIsRated)));
        assertEquals(STORE_PAGE, App.lastStarted().getDataString());

        App.startMain();
        // The rated flag stops the prompt even though the counter was never reset.
        assertNull(App.appDialog());
    }

    @Test
    public void drawerItemsReplaceTheScreenAndSetTheTitle() {
        ActivityMain main = App.startMain();
        // Each row holds a drawer item id, the expected fragment class and the expected title
        // string. Home comes last so that the store loop below starts from the home screen and can
        // assert that it stays there.
        Object[][] items = {
                {R.id.drawer_flightradar, FragmentFlightRadar.class, R.string.drawer_flightradar},
                {R.id.drawer_searchflights, FragmentSearchFlights.class, R.string.drawer_searchflights},
                {R.id.drawer_airports, FragmentAirports.class, R.string.drawer_airports},
                {R.id.drawer_alternativeradars, FragmentAlternativeRadarsList.class, R.string.drawer_alternativeradars},
                {R.id.drawer_about, FragmentAbout.class, R.string.drawer_about},
                {R.id.drawer_home, FragmentHome.class, R.string.app_name},
        };
        for (Object[] item : items) {
            App.selectDrawerItem(main, (Integer) item[0]);
            assertEquals(item[1], App.current(main).getClass());
            assertEquals(App.string((Integer) item[2]), App.title(main));
        }
        // These items open the store page without replacing the current fragment.
        for (int storeItem : new int[]{R.id.drawer_feedback, R.id.drawer_review}) {
            App.lastStarted();
            App.selectDrawerItem(main, storeItem);
            assertEquals(STORE_PAGE, App.lastStarted().getDataString());
            assertEquals(FragmentHome.class, App.current(main).getClass());
        }
    }

    @Test
    public void upArrowWhileStackedAndBackClosesDrawerThenPopsThenFinishes() {
        ActivityMain main = App.startMain();
        // Tapping the home screen's flight radar entry pushes a fragment onto the back stack,
        // which turns on the up arrow.
        main.findViewById(R.id.textview_home_flightradar).performClick();
        App.idle();
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        DrawerLayout drawer = main.findViewById(R.id.drawerlayout_fragment);
        // The drawer opens without animation, so it is already open when back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the drawer; the back stack keeps its one entry.
        main.onBackPressed();
        // Idling for a second runs the frames the close animation scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame a device would draw once the close animation has run
        App.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // The second back press pops back to home and clears the up arrow, while the activity
        // keeps running.
        main.onBackPressed();
        App.idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(App.current(main) instanceof FragmentHome);
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertFalse(main.isFinishing());

        // With the back stack empty, the third back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
