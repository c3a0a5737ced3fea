/*
 * Walks the app's screens in a loop: each started intent builds the next activity, whose visible
 * texts and open dialog are printed before the walk follows the intent that activity starts.
 */
package com.evlavia.nightvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavia.nightvpn.ads.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start, not a test: Robolectric hosts the app as Android would. It launches the
 * manifest's launcher activity, runs the main looper and clock, starts each activity that the app
 * starts and prints each screen reached, until the app waits for the user.
 * -Dsettings.url points the splash's settings fetch elsewhere, such as a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("settings.url") != null) {
            // Set before the launcher activity is built, so the splash already fetches from the
            // given URL.
            Config.SETTINGS_URL = System.getProperty("settings.url");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry, so no activity class is named here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume with the intent, as a real launch would.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Cleared so the loop below can tell whether this screen started another.
            intent = null;
            // Up to 10 s of the app's clock, with time for network answers to come.
            for (int step = 0; step < 100 && intent == null; step++) {
                // 100 ms of looper time per step, for up to 100 steps; the sleep lets network
                // threads answer between steps.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                // Takes the newest started intent off the queue; null ends the walk after
                // printing.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Screen " + screen.getSimpleName() + ": " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            // The latest dialog may belong to an earlier screen, so only one still showing is
            // printed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
        }
        System.out.println("The app waits for the user.");
    }

    private static List<String> texts(View view, List<String> texts) {
        // Hidden views and empty texts are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
