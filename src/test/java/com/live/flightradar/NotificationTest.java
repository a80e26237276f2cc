/*
 * Sends OneSignal open broadcasts three times: while the main activity is in front, after it has
 * been stopped, and with data that has no url. A url is expected to show the notification
 * fragment, either in place or through a new main intent flagged as coming from a notification.
 * Data without a url is expected to start main unflagged.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.fragments.FragmentNotification;
import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The notification tray's part: a tap on a OneSignal notification is a broadcast to the SDK's
 * NotificationOpenedReceiver with the SDK's own payload. One test, as OneSignal keeps its state in
 * statics for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static final String URL = "https://example.com/news";

    private static void tap(String additionalData) throws Exception {
        // The argument is parsed as JSON and nested under "a". That object is then serialized
        // again as the "custom" string, so a malformed argument throws here.
        JSONObject custom = new JSONObject().put("i", "d0e5c789-8228-4d9d-a0f9-477598e5ec7c").put("a", new JSONObject(additionalData));
        String payload = new JSONObject().put("custom", custom.toString()).put("alert", "text").put("title", "t").toString();
        // The explicit intent goes straight to the SDK's receiver, with the payload under the
        // "onesignalData" extra.
        App.app().sendBroadcast(new Intent(App.app(), NotificationOpenedReceiver.class).putExtra("onesignalData", payload));
        App.idle();
    }

    /** OneSignal notices a lost focus on its own looper two seconds later. */
    private static void loseFocus() {
        // Three seconds covers the two-second delay. Each looper is then drained so OneSignal's
        // own looper handles the change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void openedNotificationShowsItsPage() throws Exception {
        // The extra set to false marks this as an ordinary launch, not one opened from a
        // notification.
        ActivityController<ActivityMain> front = Robolectric.buildActivity(ActivityMain.class,
                new Intent().putExtra(App.string(R.string.bundleIsForNotification), false)).setup();
        App.idle();
        App.lastStarted();
        tap("{\"url\":\"" + URL + "\"}");
        ActivityMain main = front.get();
        assertTrue(App.current(main) instanceof FragmentNotification);
        assertEquals(App.string(R.string.header_notification), App.title(main));
        assertEquals(URL, App.loadedUrl(main));
        // With main in front, the tap is handled in place and starts no activity.
        assertEquals(null, App.lastStarted());

        // Stopping the activity and letting the focus loss register puts the app in the
        // background, so the next tap must start an activity.
        front.pause().stop();
        loseFocus();
        tap("{\"url\":\"" + URL + "\"}");
        Intent opened = App.lastStarted();
        // The default of false means this passes only if the extra is present and true.
        assertTrue(opened.getBooleanExtra(App.string(R.string.bundleIsForNotification), false));
        ActivityController<ActivityMain> fromNotification = Robolectric.buildActivity(ActivityMain.class, opened).setup();
        App.idle();
        assertTrue(App.current(fromNotification.get()) instanceof FragmentNotification);
        assertEquals(URL, App.loadedUrl(fromNotification.get()));

        fromNotification.pause().stop();
        loseFocus();
        App.lastStarted();
        tap("{\"id\":\"7\"}");
        opened = App.lastStarted();
        assertEquals(ActivityMain.class.getName(), opened.getComponent().getClassName());
        // The default of true means the extra must be present and set to false.
        assertFalse(opened.getBooleanExtra(App.string(R.string.bundleIsForNotification), true));
    }
}
