/*
 * Shared helpers for the launch screen tests. start prepares the host and a fresh Picasso, builds
 * LaunchActivity from the package's launch intent and settles the main looper. The other helpers
 * read preferences and logged analytics events, run the looper, find dialogs, drain or answer the
 * permission requests the activity starts, send back keys, drop the network and catch System.exit.
 */
package com.fenrito.floraljewellery;

import static android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES;
import static android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Launches LaunchActivity as the manifest does and settles the main looper and the stub host. */
final class Launch {
    /**
     * Action of the intent that Activity.requestPermissions starts; opened and answer use it to
     * tell permission requests apart from other started activities.
     */
    static final String ASK = PackageManager.ACTION_REQUEST_PERMISSIONS;
    private static Application picassoOf;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static SharedPreferences user() {
        // A private preferences file named user, kept apart from the default file that prefs
        // returns.
        return app().getSharedPreferences("user", 0);
    }

    /** A later launch: terms accepted, notifications asked, language panel shown. */
    static void returning() {
        // commit writes at once, so the values are in place before the next launch reads them.
        prefs().edit().putBoolean("termsncondonce", false).putBoolean("notification_req", true)
                .putBoolean("LANG_SHOWN", false).commit();
    }

    /** Keeps a host set in "retroclient.root_url" beforehand. */
    static ActivityController<LaunchActivity> start(Bundle extras) throws Exception {
        // Read before StubHost.start, so a value the test set wins over StubHost.URL.
        String host = System.getProperty("retroclient.root_url");
        StubHost.start();
        System.setProperty("retroclient.root_url", host == null ? StubHost.URL : host);
        // Robolectric gives each test a new Application, so a changed instance marks a new test.
        if (picassoOf != app()) {
            // Picasso's singleton outlives a test, its dispatcher looper does not.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            picassoOf = app();
        }
        // The same MAIN/LAUNCHER intent a launcher sends; any extras are merged into it.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        idle(0);
        return c;
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper, letting the stub host answer, until done holds (10 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep gives the stub host's threads time to answer; the looper then moves
            // on 100 ms.
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("never reached", done.getAsBoolean());
    }

    static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The next activity opened, permission requests left out. */
    static Intent opened(Activity a) {
        Intent i;
        // Consumes each started intent it passes, so skipped permission requests are gone
        // afterwards.
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && ASK.equals(i.getAction()));
        return i;
    }

    /** Answers the pending permission request as the system does; returns what was asked, or null. */
    static String[] answer(Activity a, int result) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (r != null && !ASK.equals(r.intent.getAction()));
        if (r == null) {
            return null;
        }
        String[] names = r.intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every asked permission gets the same result, such as PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        Arrays.fill(results, result);
        // Replies with the names and results extras that the system's permission screen returns.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(0);
        return names;
    }

    /** The back key, to an activity or a dialog. */
    static void back(Window.Callback a) {
        // Sends both down and up, because the back action runs on the key's up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    static void offline() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Clicks, expecting System.exit(0). */
    @SuppressWarnings("removal")
    static void clickExpectingExit(View button) {
        SecurityManager before = System.getSecurityManager();
        // Permits every other check and turns an exit into an exception carrying the status, so
        // the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            button.performClick();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager whatever the click did.
            System.setSecurityManager(before);
        }
    }
}
