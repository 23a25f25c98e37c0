/*
 * Robolectric screen tests for AccessoriesActivity at hdpi with native graphics. Each test writes
 * a plain grey PNG into AppUtils.Pictures and opens the activity with that path as "imagePath". It
 * then drives the activity through Ui with taps and multi-finger touches sent to the window.
 * Results are checked by pixels: stickers and the photo are located by colour in drawn bitmaps,
 * and a sticker's transform is read from StickerView.savedMatrix. The pictures folder and the
 * test-ad switch are static state that outlives a test, so reset clears both after each one.
 */
package com.fenrito.floraljewellery;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.sharekit.Photoshare;
import com.fenrito.floraljewellery.sticker.StickerView;
import com.fenrito.floraljewellery.utils.AppUtils;
import com.fenrito.floraljewellery.utils.CircleView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** AccessoriesActivity as CategoryActivity opens it, on a copy in AppUtils.Pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditorTest {
    /** HEADPIECE is the colour of headpiece22, the last sticker of its gallery. */
    private static final int PHOTO = 0xFFDDDDDD, HEADPIECE = 0xFFC32AC6;
    /** Pixels across the circle of a full-size (120 px) sticker; a thumbnail's is 55 of 64. */
    private static final int CIRCLE = 105;
    /**
     * Density is 1.5 under the hdpi qualifier, so a 64 dp thumbnail is Math.round(64 * 1.5) = 96
     * px.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final float density = context.getResources().getDisplayMetrics().density;
    /**
     * Set by open; a test that opens twice replaces the first activity.
     */
    private AccessoriesActivity activity;

    /** Deletes AppUtils.Pictures, which outlives the test's temp folder. */
    @After
    public void reset() {
        // The switch is a static in MobileAds, so leaving it on would serve ads to later tests.
        MobileAds.setServeTestAds(false);
        // listFiles gives null for a missing folder, so the exists check swaps in an empty array.
        // Only files directly inside are deleted, which lets folder.delete succeed only when there
        // are no subfolders.
        var folder = new File(AppUtils.Pictures);
        for (File file : folder.exists() ? folder.listFiles() : new File[0]) {
            file.delete();
        }
        folder.delete();
    }

    /**
     * 200 x 100 gives the 2:1 ratio that opensThePhotoScaledToTheScreenWidth expects. The content
     * is PNG whatever the name says.
     */
    private File photo(String name) throws Exception {
        return Ui.png(new File(AppUtils.Pictures, name), 200, 100, PHOTO);
    }

    /**
     * setup runs create, start and resume; the idle afterwards runs posted work, such as layout
     * and ad callbacks, before any assertion.
     */
    private void open(File photo) {
        activity = Robolectric.buildActivity(AccessoriesActivity.class,
                new Intent(context, AccessoriesActivity.class).putExtra("imagePath", photo.getPath())).setup().get();
        Ui.idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private Bitmap shownPhoto() {
        // Throws ClassCastException unless the ImageView holds a BitmapDrawable.
        return Ui.bitmap(this.<ImageView>view(R.id.sourceImageView).getDrawable());
    }

    /** Opens the category, taps the last sticker of its gallery and gives that thumbnail. */
    private Bitmap pick(int category) {
        Ui.tap(activity, view(category));
        RecyclerView gallery = view(R.id.stickersRecyclerView);
        // findViewByPosition gives null for an item that is not laid out, so the list is scrolled
        // and idled before the lookup.
        int position = gallery.getAdapter().getItemCount() - 1;
        gallery.scrollToPosition(position);
        Ui.idle();
        View item = gallery.getLayoutManager().findViewByPosition(position).findViewById(R.id.gallery_item);
        Ui.tap(activity, item);
        // Read after the tap, from the same item view that was tapped.
        return Ui.bitmap(item.getBackground());
    }

    private StickerView sticker() {
        FrameLayout frame = view(R.id.stickersView);
        // A placed sticker is child 1 of the frame; fewer than two children means no sticker is
        // placed.
        return frame.getChildCount() < 2 ? null : (StickerView) frame.getChildAt(1);
    }

    @Test
    public void opensThePhotoScaledToTheScreenWidth() throws Exception {
        open(photo("1.jpg"));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, shownPhoto().getWidth());
        // A 200 x 100 photo scaled to width W becomes W x W/2, with integer division.
        assertEquals(width / 2, shownPhoto().getHeight());
        assertEquals(PHOTO, Ui.middle(shownPhoto()));
    }

    @Test
    public void unreadablePhotoToastsAndCloses() throws Exception {
        var text = photo("2.jpg");
        // The file still exists but is no longer a decodable picture.
        Files.write(text.toPath(), "not a picture".getBytes());
        open(text);
        assertEquals("unsupported image file", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryBarShowsEachGalleryHighlightsItAndSetsTheTitle() throws Exception {
        open(photo("3.jpg"));
        // The colour of each gallery's first thumbnail.
        int[][] bar = {
                {R.id.headpieceLayout, R.id.txt_headpiece, R.string.HeadSet, 0xFF52176D},
                {R.id.earringsLayout, R.id.txt_earrings, R.string.EarRings, 0xFFB86500},
                {R.id.crownLayout, R.id.txt_crown, R.string.crown, 0xFFEF6185},
                {R.id.necklaceLayout, R.id.txt_necklace, R.string.Necklace, 0xFF00BD8E},
                {R.id.bindiLayout, R.id.txt_bindi, R.string.bindhi, 0xFFBE1924}};
        for (int[] category : bar) {
            Ui.tap(activity, view(category[0]));
            // Adding "" turns the CharSequence into a String, so it can be compared with
            // getString.
            assertEquals(activity.getString(category[2]), this.<TextView>view(R.id.txt_Accessories).getText() + "");
            for (int[] entry : bar) {
                // entry == category compares the row arrays by reference, which picks out the
                // category just tapped.
                int colour = activity.getColor(entry == category ? R.color.drawable_active : R.color.drawable_deactive);
                assertEquals(colour, this.<TextView>view(entry[1]).getCurrentTextColor());
            }
            RecyclerView gallery = view(R.id.stickersRecyclerView);
            assertTrue(gallery.isShown());
            var thumb = Ui.bitmap(gallery.getChildAt(0).findViewById(R.id.gallery_item).getBackground());
            assertEquals(Math.round(64 * density), thumb.getWidth());
            assertEquals(category[3], Ui.middle(thumb));
            Ui.tap(activity, view(R.id.expandLayout)); // "Hide" brings the bar back
        }
    }

    @Test
    public void stickerIsPlacedTurnedScaledMovedAndSavedIntoThePhoto() throws Exception {
        open(photo("4.jpg"));
        pick(R.id.headpieceLayout);
        FrameLayout frame = view(R.id.stickersView);
        // Bounding box of the pixels within 40 per channel of HEADPIECE.
        var placed = Ui.find(Ui.draw(frame), HEADPIECE);
        // For a matrix made of rotation and uniform scale, mapRadius(1) is the scale factor.
        float scale = sticker().savedMatrix().mapRadius(1);
        // Two fingers, 60 px apart side by side, end 30 px apart one above the other.
        float[] c = Ui.at(frame, placed.centerX(), placed.centerY());
        Ui.touch(activity, ACTION_DOWN, c);
        // 1 << 8 puts pointer index 1 in the action's index bits, so the second finger lands 60 px
        // to the right.
        Ui.touch(activity, ACTION_POINTER_DOWN | 1 << 8, c[0], c[1], c[0] + 60, c[1]);
        // The vector between the fingers goes from (60, 0) to (0, 30). This is a 90° turn, and the
        // length halves from 60 to 30.
        Ui.touch(activity, ACTION_MOVE, c[0], c[1], c[0], c[1] + 30);
        Ui.touch(activity, ACTION_POINTER_UP | 1 << 8, c[0], c[1], c[0], c[1] + 30);
        Ui.touch(activity, ACTION_UP, c);
        float[] side = {1, 0};
        sticker().savedMatrix().mapVectors(side);
        // mapVectors ignores translation, so the unit x-vector (1, 0) maps to (0, scale / 2): a
        // quarter turn that points downward on screen, at half the size.
        assertArrayEquals(new float[]{0, scale / 2}, side, 0.01f);
        var turned = Ui.find(Ui.draw(frame), HEADPIECE);
        // One finger drags it 100 px right and 40 px down.
        float[] from = Ui.at(frame, turned.centerX(), turned.centerY());
        Ui.touch(activity, ACTION_DOWN, from);
        Ui.touch(activity, ACTION_MOVE, from[0] + 100, from[1] + 40);
        Ui.touch(activity, ACTION_UP, from[0] + 100, from[1] + 40);
        var moved = Ui.find(Ui.draw(frame), HEADPIECE);
        // The expected box is the turned box shifted by the drag, and Rect equality is exact.
        turned.offset(100, 40);
        assertEquals(turned, moved);

        Ui.tap(activity, view(R.id.saveSticker));
        // Saving removes the sticker view from the frame.
        assertNull(sticker());
        var saved = Ui.find(shownPhoto(), HEADPIECE);
        // Photo-bitmap coordinates are compared with frame coordinates, within 2 px.
        assertEquals(moved.centerX(), saved.centerX(), 2);
        assertEquals(moved.centerY(), saved.centerY(), 2);
    }

    @Test
    public void eachGalleryPlacesTheFullStickerOfTheThumbnailTappedAndCloseDropsIt() throws Exception {
        open(photo("5.jpg"));
        for (int category : new int[]{R.id.headpieceLayout, R.id.earringsLayout, R.id.crownLayout,
                R.id.necklaceLayout, R.id.bindiLayout}) {
            // The thumbnail's middle pixel gives the colour that the full sticker is expected to
            // have.
            int colour = Ui.middle(pick(category));
            var drawn = Ui.draw(view(R.id.stickersView));
            var placed = Ui.find(drawn, colour);
            // The centre pixel must match exactly, not just within find's tolerance of 40.
            assertEquals(colour, drawn.getPixel(placed.centerX(), placed.centerY()));
            // Expected width = 105 × density × scale; at scale 1 that is 105 × 1.5 = 157.5 px,
            // within 3 px.
            assertEquals(CIRCLE * density * sticker().savedMatrix().mapRadius(1), placed.width(), 3);

            Ui.tap(activity, view(R.id.closeSticker));
            assertNull(sticker());
            // After close the photo has no pixel near the sticker colour, so nothing was flattened
            // into it.
            assertNull(Ui.find(shownPhoto(), colour));
        }
    }

    @Test
    public void doneSavesTheFlatPhotoToTheGalleryAndOpensTheShareScreen() throws Exception {
        // Installed before open, so the save on Done writes its row into this store.
        var store = MediaStoreStandIn.install();
        open(photo("6.jpg"));
        pick(R.id.headpieceLayout);
        Ui.tap(activity, view(R.id.saveSticker));
        Ui.tap(activity, view(R.id.accessoriesDone));

        assertEquals(1, store.rows.size());
        // The single row's key is the media id that the share URI must end with.
        long id = store.rows.keySet().iterator().next();
        var saved = BitmapFactory.decodeFile(store.rows.get(id).getPath());
        assertEquals(shownPhoto().getWidth(), saved.getWidth());
        assertNotNull(Ui.find(saved, HEADPIECE));
        var share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        // The data is the external images content URI followed by "/" and the row id.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id, share.getDataString());
        assertNotNull(share.getStringExtra("NativeAdId"));
    }

    @Test
    public void backLeavesEvenWithoutPicturesAndShowsALoadedAdAndDeletesPicturesAndEntries() throws Exception {
        open(photo("7.jpg"));
        // Deletes the open photo and switches test ads off, so back is tested with no pictures and
        // no loaded ad.
        reset();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(CreateSDKApplication.adOverlap);

        // Switched on before the second open, so the interstitial load posted during setup
        // succeeds when open idles.
        MobileAds.setServeTestAds(true);
        var store = MediaStoreStandIn.install();
        File indexed = photo("8.jpg"), unindexed = photo("9.jpg");
        // Only 8.jpg gets a row, under id 1; 9.jpg has no entry.
        store.rows.put(1L, indexed);
        open(indexed);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The ad is shown on back, and its dismissal is posted to the main looper. So adOverlap
        // stays true until the idle below runs that dismissal.
        assertTrue(CreateSDKApplication.adOverlap);
        Ui.idle();
        assertFalse(CreateSDKApplication.adOverlap);
        assertFalse(new File(AppUtils.Pictures).exists());
        assertTrue(store.rows.isEmpty());
        // The file without an entry goes to the scanner.
        assertEquals(Collections.singleton(unindexed.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void circleViewDrawsItsCircleWithItsPaint() {
        var circle = new CircleView(context);
        // paint is a public field, which the view uses to draw its circle.
        circle.paint.setColor(Color.BLUE);
        circle.layout(0, 0, 100, 100);
        var drawn = Ui.draw(circle);
        assertEquals(Color.BLUE, Ui.middle(drawn));
        // The corner pixel (3, 3) lies outside a circle that fits the 100 x 100 box, so it stays
        // fully transparent (0).
        assertEquals(0, drawn.getPixel(3, 3));
    }
}
