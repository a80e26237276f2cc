/*
 * Every helper is static and works on the one Robolectric application of the running test, so
 * calls within a test see the same preferences and the same record of started intents. Some
 * queries drain Robolectric's records, such as lastStarted, and that changes what later calls see.
 */
package com.live.flightradar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.application.MyApplication;
import com.live.flightradar.utils.SharedPreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: starts ActivityMain the way ActivitySplash does and reads what it shows. */
final class App {

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static SharedPreferenceUtils prefs() {
        // A new wrapper is made on each call, so nothing is cached between calls here.
        return new SharedPreferenceUtils(app());
    }

    static String string(int id) {
        return app().getString(id);
    }

    static void idle() {
        // Runs every task queued on the main looper; work the app posts becomes visible only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh launch: earlier dialogs and started intents are forgotten. */
    static ActivityMain startMain() {
        ShadowDialog.reset();
        Intent intent = new Intent(app(), ActivityMain.class).putExtra(string(R.string.bundleIsForNotification), false);
        // setup runs create, start and resume, and the idle that follows lets posted work such as
        // dialogs and started intents happen before the test looks.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        idle();
        return main;
    }

    static void acceptPolicy() {
        prefs().setPreferenceBoolean(string(R.string.prefIsPolicyAccepted), true);
    }

    static void selectDrawerItem(ActivityMain main, int id) {
        android.support.design.widget.NavigationView nav = main.findViewById(R.id.navigationview_fragment);
        // Runs the item's action as a tap in the drawer would; flag 0 adds no extra behaviour.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static Fragment current(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static CharSequence title(ActivityMain main) {
        return ((Toolbar) main.findViewById(R.id.app_bar)).getTitle();
    }

    static String loadedUrl(ActivityMain main) {
        // Requires the current fragment's layout to hold webview_airportdetail, which the airport,
        // radar and flight search detail screens all use.
        return shadowOf((android.webkit.WebView) current(main).getView().findViewById(R.id.webview_airportdetail)).getLastLoadedUrl();
    }

    /** The last activity intent started since the previous call, or null. */
    static Intent lastStarted() {
        Intent last = null;
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue and
        // keeps the newest.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** The last dialog of that type shown since the launch, or null. */
    static <T extends Dialog> T shownDialog(Class<T> type) {
        T found = null;
        // ShadowDialog.reset in startMain clears this record, so only dialogs shown since the last
        // launch count, and the latest match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** The app's own (support library) dialog shown since the launch, or null. */
    static AlertDialog appDialog() {
        return shownDialog(AlertDialog.class);
    }

    static CharSequence dialogTitle(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText();
    }
}
