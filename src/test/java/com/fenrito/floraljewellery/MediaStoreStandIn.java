/*
 * Registers a content provider under the "media" authority and keeps an in-memory table from row
 * id to a file in Robolectric's temp "media" directory. insert hands out ids 1, 2, 3 and so on and
 * reserves a path without writing anything. Callers then write through openFile, and file maps a
 * returned uri back to its java.io.File so tests can inspect what was written. query and delete
 * work on the same map, and install registers the provider and returns the instance.
 */
package com.fenrito.floraljewellery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The device's media store ("media"): rows by id, each a real file. */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Insertion-ordered, so query lists rows oldest first.
     */
    public final Map<Long, File> rows = new LinkedHashMap<>();
    private long lastId;

    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * parseId reads the trailing number of the uri; an id that was never inserted, or was deleted,
     * gives null.
     */
    public File file(Uri uri) {
        return rows.get(ContentUris.parseId(uri));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Pre-increment makes the first id 1; ids are not reused after a delete.
        long id = ++lastId;
        // createIfNotExists makes the shared media directory on the first insert.
        rows.put(id, new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("media").toFile(), id + ".jpg"));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns mode strings such as "w" or "r" into open flags; reading a row whose
        // file was never written fails with FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** All rows, or those whose _data is args[0]. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        var cursor = new MatrixCursor(new String[]{"_id", "_data"});
        rows.forEach((id, file) -> {
            // selection is ignored; when args is given, only its first element is compared with
            // each file path.
            if (args == null || file.getPath().equals(args[0])) {
                cursor.addRow(new Object[]{id, file.getPath()});
            }
        });
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        var file = rows.remove(ContentUris.parseId(uri));
        // An unknown id deletes nothing and reports 0 rows.
        if (file == null) {
            return 0;
        }
        file.delete();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
