/*
 * Pauses on launch for two seconds, then opens the main activity with the notification flag set to
 * false. It finishes itself so that back does not return to it.
 */
package com.live.flightradar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.live.flightradar.R;
import com.live.flightradar.utils.Logger;

public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigateAhead();
    }

    private void navigateAhead() {
        // The wait runs on a separate thread so onCreate returns at once. If the sleep is
        // interrupted, the error is logged and navigation still happens, unless the user has closed
        // the splash in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    Logger.e(getClass().getSimpleName() + " onCreate", e.toString());
                }
                if (!isFinishing()) {
                    navigationPage();
                }
            }
        }).start();
    }

    private void navigationPage() {
        startActivity(new Intent(this, ActivityMain.class).putExtra(getString(R.string.bundleIsForNotification), false));
        overridePendingTransition(0, 0);
        finish();
    }
}
