/*
 * Drives LaunchActivity under Robolectric to check the launch screen's secondary features: the
 * cross-promotion header grid, the promo banner dialog opened from intent extras, the daily
 * reminder alarm, the notification permission prompt, remote config defaults, the cached
 * cross-promo list and its version numbers, the package-install receiver and native ads. Each test
 * starts the activity through the shared start helper from Launch, often after returning() and
 * after seeding the prefs() and user() preference files. It then advances the main looper with
 * idle and until before asserting. The reset method restores test-ad serving and the
 * retroclient.root_url system property, which some tests repoint, so the next test starts from the
 * StubHost URL again.
 */
package com.fenrito.floraljewellery;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.fenrito.floraljewellery.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.*;

import com.fenrito.floraljewellery.utils.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.*;

/** Launch screen extras: cross promotion, promo banner, reminder, notification permission, config, version, receiver, ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchExtrasTest {
    /**
     * Package named in the promo extras; the store intent, the stored preference and the analytics
     * events are all checked against it.
     */
    static final String PROMOTED = "com.fenrito.flowercrown";
    /**
     * Cached list with one other app and one entry carrying this app's own package; the cache
     * tests expect a single grid child, so the own entry must be left out when the cache is shown.
     */
    static final String CACHE = "[{\"app_name\":\"Cached App\",\"app_package\":\"com.fenrito.cached\"},"
            + "{\"app_name\":\"Self\",\"app_package\":\"com.fenrito.floraljewellery\"}]";

    /**
     * Runs after every test because MobileAds test serving is static and system properties are
     * JVM-wide, so either would otherwise leak into the next test.
     */
    @After
    public void reset() {
        MobileAds.setServeTestAds(false);
        System.setProperty("retroclient.root_url", StubHost.URL);
    }

    /**
     * Reads the first label of each child the RecyclerView currently has attached, in layout
     * order, so only laid-out items are counted.
     */
    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvCrossPromoFirst)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the package saved from the last promo intent, or null when none was stored.
     */
    static String stored() {
        return app().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, 0).getString("appPackageNameFromFCM", null);
    }

    /**
     * Builds both extras the banner needs; the half-bundle test shows that the package alone is
     * not enough.
     */
    static Bundle promo(String banner) {
        Bundle b = new Bundle();
        b.putString(AppUtils.APP_PACKAGE_NAME, PROMOTED);
        b.putString(AppUtils.APP_BANNER_URL, banner);
        return b;
    }

    /** Screen high, no grid, no title, not draggable. */
    static void assertPlainHeader(LaunchActivity a) throws Exception {
        CollapsingToolbarLayout header = a.findViewById(R.id.collapsingLayout);
        AppBarLayout bar = a.findViewById(R.id.appBarLayout);
        // A plain header fills the full display height, where the promotion layout uses the height
        // divided by 1.2.
        assertEquals(a.getResources().getDisplayMetrics().heightPixels, header.getLayoutParams().height);
        assertFalse(header.isTitleEnabled());
        assertEquals("grid", GONE, shown(a, R.id.recycler_view_crosspromtion));
        Object behavior = ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // canDragView is declared on the superclass of AppBarLayout.Behavior and is not public, so
        // it is reached by reflection; false means the header cannot be dragged to collapse.
        Method canDrag = AppBarLayout.Behavior.class.getSuperclass().getDeclaredMethod("canDragView", View.class);
        canDrag.setAccessible(true);
        assertEquals(false, canDrag.invoke(behavior, bar));
    }

    @Test
    public void crossPromoHeaderListsOtherAppsAndOpensStore() throws Exception {
        returning();
        prefs().edit().putString("cross_promotion", "1").commit();
        LaunchActivity a = start(null).get();
        RecyclerView grid = a.findViewById(R.id.recycler_view_crosspromtion);
        // Waits until all three apps are bound; checking earlier would see an empty grid while the
        // list is still loading.
        until(() -> grid.getChildCount() == 3);
        // With promotion on, the header is the screen height divided by 1.2 and truncated; on this
        // 891dp xxhdpi screen that is 2673 / 1.2f ≈ 2227.5, stored as 2227.
        assertEquals((int) (a.getResources().getDisplayMetrics().heightPixels / 1.2f),
                a.findViewById(R.id.collapsingLayout).getLayoutParams().height);
        // Three columns, so the three apps fill a single row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Flower Crown Photo", "Garden Frame Maker", "Petal Sticker Studio"), names(grid));
        grid.getChildAt(0).performClick();
        Intent store = opened(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(PROMOTED, store.getData().getQueryParameter("id"));
        // The second click comes after offline() and a second of looper time, and must show a
        // toast instead of opening the store.
        offline();
        idle(1000);
        grid.getChildAt(1).performClick();
        assertNull(opened(a));
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainHeaderWhenPromotionOffOrOffline() throws Exception {
        returning();
        prefs().edit().putString("cross_promotion", "0").commit();
        ActivityController<LaunchActivity> off = start(null);
        // Waiting for json_string shows the list fetch completed even with promotion off, so the
        // plain header is not just a race with loading.
        until(() -> user().contains("json_string"));
        idle(1000);
        off.pause().stop().destroy();
        prefs().edit().putString("cross_promotion", "1").commit();
        // For the second launch the cached list is wiped, the root URL is moved to port 1 and the
        // device is offline, so neither the cache nor the network can supply apps.
        user().edit().clear().commit();
        System.setProperty("retroclient.root_url", "http://localhost:1/");
        offline();
        LaunchActivity a = start(null).get();
        idle(3000);
        assertPlainHeader(a);
        // The first activity is checked only now, after it was destroyed, to confirm its header
        // stayed plain through the whole list load.
        assertPlainHeader(off.get());
    }

    @Test
    public void promoBannerOpensStoreAndLogsClick() throws Exception {
        returning();
        // The banner image is served by StubHost, so the dialog can finish loading.
        LaunchActivity a = start(promo(StubHost.URL + "mobilestores/https/cross_promo_apps/icon.png")).get();
        Dialog banner = dialogWith(R.id.ad_close);
        // The banner window is stretched to fill the screen in both directions.
        assertEquals(MATCH_PARENT, banner.getWindow().getAttributes().width);
        assertEquals(MATCH_PARENT, banner.getWindow().getAttributes().height);
        until(() -> banner.findViewById(R.id.ad_close).getVisibility() == VISIBLE);
        // The package is stored as soon as the banner shows, before any click.
        assertEquals(PROMOTED, stored());
        banner.findViewById(R.id.image).performClick();
        // A tap on the image opens the market details page for the promoted package and closes the
        // banner.
        assertEquals("market://details?id=" + PROMOTED, opened(a).getDataString());
        assertFalse(banner.isShowing());
        // The click is logged as select_content with the package as item_id.
        assertTrue(events().contains("select_content {content_type=image, item_id=" + PROMOTED + ", item_name=clicked}"));
    }

    @Test
    public void promoBannerNeedsBothExtrasAlsoOnNewIntent() throws Exception {
        returning();
        Bundle half = new Bundle();
        half.putString(AppUtils.APP_PACKAGE_NAME, PROMOTED);
        ActivityController<LaunchActivity> c = start(half);
        // A bundle holding only the package shows no banner when the activity is created.
        assertNull(dialogWith(R.id.ad_close));
        // The same half bundle delivered through onNewIntent also shows nothing and stores
        // nothing.
        c.newIntent(new Intent().putExtras(half));
        idle(0);
        assertNull(dialogWith(R.id.ad_close));
        assertNull(stored());
        // The banner image URL here points at port 1, yet the close control still turns visible,
        // so closing does not wait on the image.
        c.newIntent(new Intent().putExtras(promo("http://localhost:1/banner.png")));
        Dialog banner = dialogWith(R.id.ad_close);
        until(() -> banner.findViewById(R.id.ad_close).getVisibility() == VISIBLE);
        banner.findViewById(R.id.ad_close).performClick();
        assertFalse(banner.isShowing());
        // Closing the banner keeps the stored package.
        assertEquals(PROMOTED, stored());
    }

    @Test
    public void dailyReminderAlarmPostsNotificationOpeningApp() throws Exception {
        start(null);
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // A single launch schedules exactly one alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Formatted in the default time zone, the first trigger must read 07:00:00; the alarm
        // wakes the device and repeats daily.
        assertEquals("07:00:00", new SimpleDateFormat("HH:mm:ss", Locale.US).format(alarm.triggerAtTime));
        // Firing the alarm by hand and idling the looper lets its receiver post the notification.
        alarms.fireAlarm(alarm);
        idle(0);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // The notification's channel id must resolve to a channel that was actually created.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        assertTrue(shadowOf(n.contentIntent).isActivity());
        // Tapping the notification must start LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationPermissionAskedOnceAnswerStored() throws Exception {
        ActivityController<LaunchActivity> c = start(null);
        // The first launch requests POST_NOTIFICATIONS alone, and a grant stores notification_req
        // as true.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, answer(c.get(), PERMISSION_GRANTED));
        assertTrue(prefs().getBoolean("notification_req", false));
        c.pause().stop().destroy();
        // Once the answer is stored, a later launch requests nothing.
        assertNull(answer(start(null).get(), PERMISSION_GRANTED));
    }

    @Test
    public void notificationDenialAskedAgainOnlyAfterDoNotAskAgain() throws Exception {
        ActivityController<LaunchActivity> c = start(null);
        // A first denial stores notification_req as false, so the next launch asks again.
        assertNotNull(answer(c.get(), PERMISSION_DENIED));
        assertFalse(prefs().getBoolean("notification_req", true));
        c.pause().stop().destroy();
        // With a rationale now due, the second denial is recorded as true, and the third launch
        // asks nothing.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        c = start(null);
        assertNotNull(answer(c.get(), PERMISSION_DENIED));
        assertTrue(prefs().getBoolean("notification_req", false));
        c.pause().stop().destroy();
        assertNull(answer(start(null).get(), PERMISSION_DENIED));
    }

    @Test
    public void remoteConfigDefaultsCopiedToPreferences() throws Exception {
        start(null);
        // cross_promotion appearing is taken as the sign that the defaults were copied.
        until(() -> prefs().contains("cross_promotion"));
        // Of the keys checked, loadingad is the only one whose default is not "1".
        assertEquals("15000", prefs().getString("loadingad", null));
        // Every other listed key defaults to the string "1"; the key is the failure message, so a
        // failure names it.
        for (String key : ("native_language resumead launchad inter_home_fullscreen inter_splash native_home native_share"
                + " native_start native_exit_dialog cross_promotion").split(" ")) {
            assertEquals(key, "1", prefs().getString(key, null));
        }
    }

    @Test
    public void remoteVersionStoredAndNewerVersionFetchesList() throws Exception {
        returning();
        prefs().edit().putString("cross_promotion", "1").commit();
        // Seeds server_version_photo 2, fbPhotVersion 4 and the two-entry cache; the launch must
        // refetch the list rather than show the cache.
        user().edit().putInt("server_version_photo", 2).putInt("fbPhotVersion", 4).putString("json_string", CACHE).commit();
        LaunchActivity a = start(null).get();
        RecyclerView grid = a.findViewById(R.id.recycler_view_crosspromtion);
        // Three children, not the single cached app, plus a fetched name in json_string show that
        // the download replaced the cache.
        until(() -> grid.getChildCount() == 3);
        assertTrue(user().getString("json_string", "").contains("Garden Frame Maker"));
        // fbPhotVersion then moves from the seeded 4 to 3.
        until(() -> user().getInt("fbPhotVersion", 0) == 3);
    }

    @Test
    public void sameVersionOrHostDownReadsCache() throws Exception {
        returning();
        prefs().edit().putString("cross_promotion", "1").commit();
        // Both version numbers are 3, so the cached list is used.
        user().edit().putInt("server_version_photo", 3).putInt("fbPhotVersion", 3).putString("json_string", CACHE).commit();
        ActivityController<LaunchActivity> c = start(null);
        RecyclerView grid = c.get().findViewById(R.id.recycler_view_crosspromtion);
        until(() -> grid.getChildCount() == 1);
        // After the first child appears, the test sleeps in real time and idles so that a late
        // fetch would have time to replace the grid before the names are read.
        Thread.sleep(500);
        idle(500);
        assertEquals(List.of("Cached App"), names(grid));
        c.pause().stop().destroy();
        // Second launch: the root URL is moved to port 1 and server_version_photo is reset to 0,
        // so the versions differ but no fetch can succeed; the grid must still fall back to the
        // cached app.
        System.setProperty("retroclient.root_url", "http://localhost:1/");
        user().edit().putInt("server_version_photo", 0).commit();
        RecyclerView down = start(null).get().findViewById(R.id.recycler_view_crosspromtion);
        until(() -> down.getChildCount() == 1);
        assertEquals(List.of("Cached App"), names(down));
    }

    @Test
    public void installReceiverLogsOnlyPromotedPackage() throws Exception {
        returning();
        start(promo("http://localhost:1/banner.png"));
        // An install of an unrelated package must not be logged.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.fenrito.other")));
        idle(0);
        assertFalse(events().toString().contains("fcm_app_installed"));
        // Only the package stored from the promo extras is logged as fcm_app_installed.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PROMOTED)));
        idle(0);
        assertTrue(events().contains("fcm_app_installed {content_type=app_installed, item_id=" + PROMOTED + "}"));
    }

    @Test
    public void nativeAdsFillLanguagePanelAndHomeOnlyWhenServed() throws Exception {
        returning();
        // inter_splash "0" skips the splash interstitial, so the native ads are the only ads
        // requested.
        prefs().edit().putBoolean("LANG_SHOWN", true).putString("inter_splash", "0").commit();
        MobileAds.setServeTestAds(true);
        ActivityController<LaunchActivity> c = start(null);
        // The language panel and the home cross-promo container each get exactly one inflated
        // native ad view with the test headline.
        for (int id : new int[]{R.id.nativeAdContainerlang, R.id.nativeAdContainercross}) {
            ViewGroup box = c.get().findViewById(id);
            assertEquals(VISIBLE, box.getVisibility());
            assertEquals(1, box.getChildCount());
            assertEquals("Test Ad", ((TextView) box.findViewById(R.id.popup_appinstall_headline)).getText().toString());
        }
        c.pause().stop().destroy();
        MobileAds.setServeTestAds(false);
        // LANG_SHOWN is set to true again before the second launch, so both launches start from
        // the same panel state.
        prefs().edit().putBoolean("LANG_SHOWN", true).commit();
        LaunchActivity a = start(null).get();
        idle(1000);
        // With serving off, both containers must stay hidden and hold no child views.
        for (int id : new int[]{R.id.nativeAdContainerlang, R.id.nativeAdContainercross}) {
            assertEquals(GONE, shown(a, id));
            assertEquals(0, ((ViewGroup) a.findViewById(id)).getChildCount());
        }
    }
}
