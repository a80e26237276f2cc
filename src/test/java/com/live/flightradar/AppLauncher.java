/*
 * Follows the launcher path: builds the manifest's launcher activity, polls for the activity it
 * starts next, and then builds and idles that one. It then prints the top activity, its toolbar
 * title and its fragment. Finally it draws the window and every showing dialog into one bitmap and
 * writes it as a PNG.
 */
package com.live.flightradar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, with Robolectric as its host: the launcher intent from
 * the manifest, then the activity that the splash screen asks for, with the intent it sent. Prints
 * what the screen shows and saves it as target/screen.png. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The package manager answers from the manifest Robolectric parsed, so this is the
        // LAUNCHER activity's intent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(intent);
        Intent next = null;
        // The splash screen may start the next activity only after real time passes, so each try
        // sleeps 50 ms and then idles; after 100 tries, about five seconds, next is still null and
        // start throws NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity top = start(next);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("top activity: " + top.getClass().getName());
        Toolbar toolbar = top.findViewById(R.id.app_bar);
        // An activity without app_bar prints an empty title.
        System.out.println("toolbar title: " + (toolbar == null ? "" : toolbar.getTitle()));
        // Only AppCompat activities have the support fragment manager.
        if (top instanceof AppCompatActivity) {
            Fragment fragment = ((AppCompatActivity) top).getSupportFragmentManager().findFragmentById(R.id.frame_container);
            System.out.println("frame_container: " + (fragment == null ? "" : fragment.getClass().getName()));
        }

        View screen = top.getWindow().getDecorView();
        // Width and height come from the decor view after layout; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // GraphicsMode NATIVE is what lets draw render real pixels here.
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog: " + dialogTitle(dialog));
                View window = dialog.getWindow().getDecorView();
                // save and restore undo the translate, so each dialog starts from the origin.
                canvas.save();
                // Centres the dialog over the screen: a 720-pixel screen and a 600-pixel dialog
                // give a shift of (720 - 600) / 2 = 60.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is resolved against the working directory, and an earlier file there is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screen.png");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class name comes from the intent's explicit component; an intent without one fails
        // here.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static CharSequence dialogTitle(Dialog dialog) {
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // Support dialogs use the appcompat alertTitle id; framework dialogs use android's own id,
        // which is looked up by name because it is not in the public R class.
        if (title == null) {
            title = dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
        }
        return title == null ? "" : title.getText();
    }
}
