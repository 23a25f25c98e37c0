/*
 * Robolectric tests of CategoryActivity's three paths: a picked photo is copied and handed to the
 * editor, a cancelled or unreadable pick starts nothing, and a language choice is stored, applied
 * and restarts the screen. The pick helper answers the gallery intent itself, so no real gallery
 * runs.
 */
package com.fenrito.floraljewellery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/** CategoryActivity, started with the intent LaunchActivity sends. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CategoryActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CategoryActivity.class, new Intent(context, CategoryActivity.class))
                .setup().get();
        Ui.idle();
    }

    /** Taps the gallery button and answers its pick. */
    private Intent pick(int result, Uri photo) {
        Ui.tap(activity, activity.findViewById(R.id.btnGallery));
        // Also checks that the tap asked the gallery for an image with ACTION_PICK.
        var pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, result, new Intent().setData(photo));
        // Null when the result started no further activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoIsCopiedIntoPicturesAndOpensTheEditor() throws Exception {
        var photo = Ui.png(new File(context.getCacheDir(), "picked.png"), 20, 10, Color.BLUE);
        var editor = pick(Activity.RESULT_OK, Uri.fromFile(photo));
        assertEquals(AccessoriesActivity.class.getName(), editor.getComponent().getClassName());
        var copy = new File(editor.getStringExtra("imagePath"));
        // The copy must land directly in AppUtils.Pictures with the picked bytes unchanged, even
        // though it is named .jpg and the source is a PNG.
        assertEquals(new File(AppUtils.Pictures), copy.getParentFile());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void cancelledOrUnreadablePickStartsNothing() throws Exception {
        var photo = Ui.png(new File(context.getCacheDir(), "picked.png"), 2, 2, Color.BLUE);
        assertNull(pick(Activity.RESULT_CANCELED, Uri.fromFile(photo)));
        // A file URI that does not exist fails to open, so the only result is the toast.
        assertNull(pick(Activity.RESULT_OK, Uri.parse("file:///missing.png")));
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageTapStoresItAppliesItsLocaleAndRestartsTheScreen() {
        Ui.tap(activity, activity.findViewById(R.id.btnLanguage));
        RecyclerView languages = activity.findViewById(R.id.recycler_language);
        // Row 3 is fr in LanguageAdapter.LANGUAGE_CODES.
        Ui.tap(activity, languages.getChildAt(3)); // French

        var preferences = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals("fr", preferences.getString("languageToLoad", null));
        // Rebinding reads stored position 3 to check that row.
        assertEquals(3, preferences.getInt("radiobtnposition", -1));
        assertEquals(Locale.FRENCH, activity.getResources().getConfiguration().getLocales().get(0));
        assertTrue(activity.isFinishing());
        // filterEquals ignores extras, so this checks that the screen was started again with its
        // own action, data and component.
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}
