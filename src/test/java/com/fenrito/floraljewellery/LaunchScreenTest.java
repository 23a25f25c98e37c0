/*
 * Walks LaunchActivity's foreground flow under Robolectric: the first-run terms dialog and its two
 * links, the splash interstitial and its loading dialog, the language panel, the overflow menu,
 * the start button with its media permission handling, and the back key with the exit dialog.
 * Tests seed preferences through prefs(), sometimes turn on MobileAds test serving, start the
 * activity through the shared Launch helpers and advance the main looper before asserting. Test-ad
 * serving and the default Locale are both static, so reset restores them after each test. The
 * locale field captures the default when the instance is created, and JUnit creates a new instance
 * for every test method.
 */
package com.fenrito.floraljewellery;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.fenrito.floraljewellery.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.utils.AppUtils;
import com.google.android.gms.ads.MobileAds;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** The launch screen: terms, splash ad, language panel, menu, start button, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchScreenTest {
    /**
     * Page the terms link and the Terms & Conditions menu row must open.
     */
    static final String TERMS = "https://jewellery-apps.example/p/terms-and-conditions.html";
    /**
     * Page the privacy link and the Privacy Policy menu row must open.
     */
    static final String PRIVACY = "https://jewellery-apps.example/p/privacy-policy.html";
    final Locale locale = Locale.getDefault();

    @After
    public void reset() {
        MobileAds.setServeTestAds(false);
        Locale.setDefault(locale);
    }

    @Test
    public void termsDialogOnFirstRunOnly() throws Exception {
        ActivityController<LaunchActivity> c = start(null);
        LaunchActivity a = c.get();
        Dialog terms = dialogWith(R.id.startbutton);
        TextView text = terms.findViewById(R.id.termstext);
        Spanned s = (Spanned) text.getText();
        assertEquals("By Continuing, you accept our Term of services and acknowledge of our Privacy Policy", s.toString());
        // Each clickable span is clicked, and its own text decides which page it must open, so the
        // order of the spans does not matter.
        for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
            link.onClick(text);
            String words = s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString().trim();
            assertEquals(words, words.equals("Term of services") ? TERMS : PRIVACY, opened(a).getDataString());
        }
        // Checked after the loop, so an empty span array cannot pass the loop without any
        // assertion.
        assertEquals(2, s.getSpans(0, s.length(), ClickableSpan.class).length);
        // Back does not dismiss the terms dialog; only the start button does.
        back(terms);
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.startbutton).performClick();
        // termsncondonce becomes false, which is what keeps the dialog away on later launches.
        assertFalse(prefs().getBoolean("termsncondonce", true));
        assertFalse(terms.isShowing());
        until(() -> shown(a, R.id.langLay) == VISIBLE);
        c.pause().stop().destroy();
        LaunchActivity later = start(null).get();
        assertNull(dialogWith(R.id.startbutton));
        // On the later launch the loading overlay must clear without any input.
        until(() -> shown(later, R.id.ad_loading_layout) == GONE);
    }

    @Test
    public void splashAdShowsOverLanguagePanel() throws Exception {
        returning();
        prefs().edit().putBoolean("LANG_SHOWN", true).commit();
        MobileAds.setServeTestAds(true);
        LaunchActivity a = start(null).get();
        // The loading dialog is already showing when start returns, before the ad appears.
        Dialog loading = dialogWith(R.id.textloading);
        assertEquals("Loading ad", ((TextView) loading.findViewById(R.id.textloading)).getText().toString());
        // The language panel stays hidden behind the loading dialog and appears after one second
        // of looper time.
        assertEquals(GONE, shown(a, R.id.langLay));
        idle(1000);
        assertEquals(VISIBLE, shown(a, R.id.langLay));
        // The impression event carries the interstitial unit id and a fixed USD value; the full
        // event list is the failure message.
        assertTrue(events().toString(), events().contains("ad_impression {ad_unit_name=" + AppUtils.INTERSTITIAL_AD_ID
                + ", currency=USD, value=0.0015}"));
        // Half a second later, both the loading dialog and the loading overlay are gone.
        idle(500);
        assertFalse(loading.isShowing());
        assertEquals(GONE, shown(a, R.id.ad_loading_layout));
    }

    @Test
    public void splashAdSkippedWhenInterSplashIsZero() throws Exception {
        returning();
        prefs().edit().putString("inter_splash", "0").putBoolean("LANG_SHOWN", true).commit();
        MobileAds.setServeTestAds(true);
        LaunchActivity a = start(null).get();
        idle(2000);
        assertEquals(VISIBLE, shown(a, R.id.langLay));
        assertNull(dialogWith(R.id.textloading));
        // With inter_splash "0" no ad is requested, so no analytics event is logged.
        assertTrue(events().toString(), events().isEmpty());
    }

    @Test
    public void languagePanelShownOnceAndChoiceKept() throws Exception {
        returning();
        prefs().edit().putBoolean("LANG_SHOWN", true).commit();
        ActivityController<LaunchActivity> c = start(null);
        LaunchActivity a = c.get();
        until(() -> shown(a, R.id.langLay) == VISIBLE);
        assertEquals(GONE, shown(a, R.id.toolbar));
        RecyclerView list = a.findViewById(R.id.recycler_language);
        String[] names = a.getResources().getStringArray(R.array.languagenames);
        // Thirteen languages are offered, one row for each entry of languagenames, which is
        // checked row by row below.
        assertEquals(13, list.getAdapter().getItemCount());
        // Rows are visited from last to first, each scrolled into view so its view holder exists;
        // every row needs its name and a flag drawable.
        for (int i = 12; i >= 0; i--) {
            list.scrollToPosition(i);
            idle(50);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.language_name)).getText().toString());
            assertNotNull(names[i], ((ImageView) row.findViewById(R.id.flag)).getDrawable());
        }
        // Picking row 3 stores "fr" and position 3, and the activity's configuration switches to
        // French at once.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("fr", prefs().getString("languageToLoad", null));
        assertEquals(3, prefs().getInt("radiobtnposition", 0));
        assertEquals("fr", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        a.findViewById(R.id.donelang).performClick();
        // Done hides the panel and brings the toolbar back.
        assertEquals(GONE, shown(a, R.id.langLay));
        assertEquals(VISIBLE, shown(a, R.id.toolbar));
        c.pause().stop().destroy();
        // The default locale is forced to English before the relaunch, so reading "fr" afterwards
        // shows that the stored choice is applied at startup.
        Locale.setDefault(Locale.ENGLISH);
        LaunchActivity later = start(null).get();
        idle(2000);
        // After Done, the panel is not offered again.
        assertEquals(GONE, shown(later, R.id.langLay));
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void menuRowsOpenPrivacyAndTerms() throws Exception {
        returning();
        LaunchActivity a = start(null).get();
        String[] rows = {"Privacy Policy", "Terms & Conditions"};
        String[] pages = {PRIVACY, TERMS};
        for (int i = 0; i < 2; i++) {
            // Each row needs its own menu click.
            a.findViewById(R.id.menubutton).performClick();
            idle(100);
            ArrayList<View> found = new ArrayList<>();
            // Popup rows live in a separate window, so every window root is searched for the row
            // text; the parent of the matched label is the list row, clicked at index i.
            for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
                w.findViewsWithText(found, rows[i], View.FIND_VIEWS_WITH_TEXT);
            }
            View row = (View) found.get(0).getParent();
            ((ListView) row.getParent()).performItemClick(row, i, 0);
            assertEquals(pages[i], opened(a).getDataString());
        }
    }

    @Test
    public void startButtonAsksMediaPermissionThenOpensCategories() throws Exception {
        returning();
        LaunchActivity a = start(null).get();
        View startButton = a.findViewById(R.id.btnStart);
        // Two quick clicks with no rationale due raise no dialog.
        startButton.performClick();
        startButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The two clicks produce a single READ_MEDIA_IMAGES request, answered with a grant;
        // nothing else is pending after it.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, answer(a, PERMISSION_GRANTED));
        assertNull(answer(a, PERMISSION_GRANTED));
        // The grant opens CategoryActivity exactly once.
        assertEquals(CategoryActivity.class.getName(), opened(a).getComponent().getClassName());
        assertNull(opened(a));
    }

    @Test
    public void mediaPermissionRationaleDenialAndGrant() throws Exception {
        returning();
        // With a rationale due, the first click shows an explanation dialog instead of requesting
        // the permission.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        LaunchActivity a = start(null).get();
        a.findViewById(R.id.btnStart).performClick();
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        // No request is pending while the explanation is showing.
        assertNull(answer(a, PERMISSION_DENIED));
        // The explanation's positive button triggers the request, which is then answered with a
        // denial.
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotNull(answer(a, PERMISSION_DENIED));
        // After the denial, a second, separate dialog appears, and its GOTO SETTINGS button opens
        // this app's details page in system settings.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(why, settings);
        assertEquals("GOTO SETTINGS", settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent page = opened(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + a.getPackageName(), page.getDataString());
        // Once the permission is granted from outside, a click opens categories without requesting
        // again.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        idle(1000);
        a.findViewById(R.id.btnStart).performClick();
        assertNull(answer(a, PERMISSION_GRANTED));
        assertEquals(CategoryActivity.class.getName(), opened(a).getComponent().getClassName());
    }

    @Test
    public void backHidesLoadingThenExitDialogExits() throws Exception {
        returning();
        // With inter_splash "2", the loading overlay is still up after one second of looper time.
        prefs().edit().putString("inter_splash", "2").commit();
        LaunchActivity a = start(null).get();
        idle(1000);
        assertEquals(VISIBLE, shown(a, R.id.ad_loading_layout));
        // The first back press only hides the overlay; no exit dialog appears yet.
        back(a);
        assertEquals(GONE, shown(a, R.id.ad_loading_layout));
        assertNull(dialogWith(R.id.btnNo));
        back(a);
        Dialog exit = dialogWith(R.id.btnNo);
        // No test ads are served here, so the exit dialog's ad container stays hidden.
        assertEquals(GONE, exit.findViewById(R.id.layoutContainer_dialog).getVisibility());
        // btnNo finishes the activity without opening anything.
        clickExpectingExit(exit.findViewById(R.id.btnNo));
        assertTrue(a.isFinishing());
        assertNull(opened(a));
        // btnYes opens the more-apps link.
        back(a);
        clickExpectingExit(dialogWith(R.id.btnYes).findViewById(R.id.btnYes));
        assertEquals(AppUtils.MORE_APPS, opened(a).getDataString());
    }

    @Test
    public void exitDialogNativeAdFollowsNativeExitDialog() throws Exception {
        returning();
        MobileAds.setServeTestAds(true);
        LaunchActivity a = start(null).get();
        // Waits for the splash flow to end, so back reaches the exit dialog rather than the
        // overlay.
        until(() -> shown(a, R.id.ad_loading_layout) == GONE);
        back(a);
        ViewGroup ad = dialogWith(R.id.btnNo).findViewById(R.id.layoutContainer_dialog);
        assertEquals(VISIBLE, ad.getVisibility());
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.popup_appinstall_headline_dialog)).getText().toString());
        dialogWith(R.id.btnNo).dismiss();
        // native_exit_dialog is read each time the dialog opens, so switching it to "0" takes
        // effect on the next back press within the same activity.
        prefs().edit().putString("native_exit_dialog", "0").commit();
        back(a);
        ad = dialogWith(R.id.btnNo).findViewById(R.id.layoutContainer_dialog);
        assertEquals(GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
    }
}
