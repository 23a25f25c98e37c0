/*
 * Helpers that drive and inspect the screen tests through window coordinates and pixels. at
 * converts view-relative points to window points. touch and tap build MotionEvents from those
 * points and hand them to Activity.dispatchTouchEvent, and tap then advances the main looper 200
 * ms through idle. draw renders a laid-out view into an ARGB bitmap, and png writes a solid-colour
 * file for a test to open. find returns the bounding box of pixels within near's per-channel
 * tolerance of a colour.
 */
package com.fenrito.floraljewellery;

import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Touches, pictures and pixels for the screen tests. */
public final class Ui {
    /** 200 ms on the main looper: frames drawn, no two taps make a double tap. */
    public static void idle() {
        // idleFor moves the paused looper's clock forward and runs every task due within those 200
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Down and up on the view's centre, through the window. */
    public static void tap(Activity activity, View view) {
        // The centre in view coordinates is converted to window coordinates, which
        // dispatchTouchEvent expects.
        float[] at = at(view, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(activity, ACTION_DOWN, at);
        touch(activity, ACTION_UP, at);
        idle();
    }

    public static float[] at(View view, float x, float y) {
        int[] origin = new int[2];
        // The view's top-left offset within the window; adding it gives window coordinates.
        view.getLocationInWindow(origin);
        return new float[]{origin[0] + x, origin[1] + y};
    }

    /** A touch with a finger (id 0, 1) for each x, y pair, sent to the window. */
    public static void touch(Activity activity, int action, float... xy) {
        // One pointer for each x, y pair; an odd trailing value is ignored.
        PointerCoords[] fingers = new PointerCoords[xy.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new PointerCoords();
            fingers[i].x = xy[2 * i];
            fingers[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Only two pointer ids are given, so more than two pairs would run past the ids array.
        // Down time and event time are both now, and precision is 1 on each axis.
        activity.dispatchTouchEvent(obtain(now, now, action, fingers.length, new int[]{0, 1}, fingers,
                0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out, because createBitmap throws for a zero width or
        // height.
        var picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    public static Bitmap bitmap(Drawable drawable) {
        // Throws ClassCastException for any drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static int middle(Bitmap picture) {
        // Integer centre: a 200 x 100 picture is sampled at (100, 50).
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    public static File png(File file, int width, int height, int colour) throws IOException {
        // Creates AppUtils.Pictures when it is missing.
        file.getParentFile().mkdirs();
        var picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (var out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel keeps the exact
            // colour.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bounds of the pixels close to the colour, or null. */
    public static Rect find(Bitmap picture, int colour) {
        Rect bounds = new Rect();
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (near(colour, picture.getPixel(x, y))) {
                    // The box starts empty, and each union grows it to take in one more pixel;
                    // right and bottom are exclusive.
                    bounds.union(x, y, x + 1, y + 1);
                }
            }
        }
        // The box spans every matching pixel, including stray ones far from the main shape.
        return bounds.isEmpty() ? null : bounds;
    }

    /** Each channel within 40. */
    public static boolean near(int a, int b) {
        // Shifts 0, 8, 16 and 24 check blue, green, red and alpha. For example, red 0xC3 against
        // 0xA0 differs by 35, which still counts as near.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >>> shift & 0xFF) - (b >>> shift & 0xFF)) > 40) {
                return false;
            }
        }
        return true;
    }
}
