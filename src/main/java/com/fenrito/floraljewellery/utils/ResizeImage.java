package com.fenrito.floraljewellery.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Decodes a picture file scaled to a given width, keeping its aspect ratio.
 */
public class ResizeImage {

    /**
     * Throws when the file cannot be decoded as an image.
     */
    public Bitmap getScaledBitmap(String path, int width) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
