/*
 * Robolectric tests of the share screen and of the cross-promotion rows. Each share test inserts a
 * photo into the media store, opens Photoshare on it, and checks the shown image against COLOUR,
 * the chooser it starts and whether the native ad container fills. The cross-promotion test parses
 * two apps with Gson and checks the names and icons the adapter shows.
 */
package com.bramerel.sharekit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.MediaStoreStandIn;
import com.fenrito.floraljewellery.Ui;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Native graphics mode gives bitmaps real pixels, so the colour checks compare drawn content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {
    /**
     * Opaque colour of every test image; the screens must show it back.
     */
    private static final int COLOUR = 0xFF3366CC;
    private final Context context = RuntimeEnvironment.getApplication();
    private Uri photo;

    @After
    public void noAds() {
        // Turns ad serving off again, so a later test does not inherit a filled ad.
        MobileAds.setServeTestAds(false);
    }

    /** Opens the share screen as the sticker editor does, on a photo in the gallery. */
    private Photoshare open(boolean adServed) throws Exception {
        MobileAds.setServeTestAds(adServed);
        var store = MediaStoreStandIn.install();
        photo = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Ui.png(store.file(photo), 40, 20, COLOUR);
        // Photoshare reads the photo from the intent data and the ad unit from NativeAdId. Its
        // native_share preference defaults to 1, so both share tests load the ad.
        var intent = new Intent(context, Photoshare.class).setData(photo).putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
        // setup runs the activity through create, start and resume, so onCreate has bound the
        // image and the listeners.
        var activity = Robolectric.buildActivity(Photoshare.class, intent).setup().get();
        Ui.idle();
        return activity;
    }

    @Test
    public void showsThePhotoSharesItThroughTheChooserAndShowsTheNativeAd() throws Exception {
        var activity = open(true);
        var shown = Ui.bitmap(((ImageView) activity.findViewById(R.id.shareImage)).getDrawable());
        assertTrue(Ui.near(COLOUR, Ui.middle(shown)));

        Ui.tap(activity, activity.findViewById(R.id.btnShare));
        // The chooser intent carries the ACTION_SEND intent in EXTRA_INTENT, and its stream must
        // be the same Uri the screen was opened on.
        var chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));

        LinearLayout ads = activity.findViewById(R.id.nativeAdContainer);
        assertTrue(ads.isShown());
        TextView headline = ads.getChildAt(0).findViewById(R.id.popup_appinstall_headline);
        assertEquals("Test Ad", headline.getText().toString());
    }

    @Test
    public void noNativeAdWithoutFill() throws Exception {
        // With no ad served, nothing is added to the container and it stays hidden.
        LinearLayout ads = open(false).findViewById(R.id.nativeAdContainer);
        assertEquals(0, ads.getChildCount());
        assertFalse(ads.isShown());
    }

    @Test
    public void crossPromoListsAppNamesAndIconsAndATapStartsNothing() throws Exception {
        var icon = Uri.fromFile(Ui.png(new File(context.getCacheDir(), "icon.png"), 8, 8, COLOUR));
        // The single quotes parse because Gson reads a String leniently.
        var json = "[{'app_name':'Petals','app_package':'a.petals','icon_url':'" + icon + "'},"
                + "{'app_name':'Frames','app_package':'a.frames','icon_url':'" + icon + "'}]";
        List<AppsList> apps = new Gson().fromJson(json, new TypeToken<List<AppsList>>() {}.getType());
        var host = Robolectric.setupActivity(Activity.class);
        var list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new FirstScreenCrossPromoAdapter(host, apps));
        host.setContentView(list);
        Ui.idle();

        for (int row = 0; row < 2; row++) {
            TextView name = list.getChildAt(row).findViewById(R.id.tvCrossPromoFirst);
            assertEquals(apps.get(row).getAppName(), name.getText().toString());
            ImageView image = list.getChildAt(row).findViewById(R.id.imageCrossPromoFirst);
            // Waits up to 100 rounds of 50 ms, about 5 s, for the icon to arrive.
            for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                Thread.sleep(50); // Picasso decodes on its own threads
                Ui.idle();
            }
            var shown = Ui.bitmap(image.getDrawable());
            // The 8 px icon must be shown 280 px wide.
            assertEquals(280, shown.getWidth());
            assertTrue(Ui.near(COLOUR, Ui.middle(shown)));
        }
        Ui.tap(host, list.getChildAt(0));
        // A row tap must open no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
