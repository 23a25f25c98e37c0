package com.fenrito.floraljewellery.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to look at a path again, so the gallery follows a written or deleted
 * file.
 */
public class ScanFile {

    public void refreshGallery(Context context, String path, int apiVersion) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
