/*
 * Boots the app's launcher activity as a device launcher would, lets it run for a while and saves
 * a PNG of the screen with any dialogs drawn over it. StubHost is started first so the activity's
 * network calls reach a host. The activity class is resolved from the package manager's launch
 * intent rather than fixed, and native graphics mode makes draw produce real pixels.
 */
package com.fenrito.floraljewellery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part for the launcher activity under Robolectric and writes a
 * picture of its screen to target/launch-screen.png. Run by the README's start command, not by
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchStart {

    @Test
    public void start() throws Exception {
        StubHost.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty rounds: each sleeps 100 ms of real time for background threads, then advances the
        // paused main looper by one second, about twenty seconds of app time in all.
        for (int second = 0; second < 20; second++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which is set once setup has laid it out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        // Dialogs lie over their activity, whenever they were added.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != screen) {
                window.draw(canvas);
            }
        }
        // Throws if the target directory does not exist; an existing file is overwritten.
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
