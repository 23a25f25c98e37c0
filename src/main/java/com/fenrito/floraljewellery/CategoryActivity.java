/*
 * Lets the gallery pick a photo, copies its bytes unchanged into a new file under
 * AppUtils.Pictures and starts AccessoriesActivity with that file's path in the imagePath extra.
 * The two button listeners set in onCreate are the entry points. The pick's answer comes back
 * through onActivityResult, which matches it on PICK_IMAGE.
 */
package com.fenrito.floraljewellery;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenrito.floraljewellery.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a photo from the gallery, copies it into AppUtils.Pictures and opens the
 * sticker editor on the copy. Its language button shows LanguageFragment, which restarts this
 * screen after a choice.
 */
public class CategoryActivity extends FragmentActivity {
    /**
     * Request code that ties the gallery result to this screen's pick; onActivityResult ignores
     * any other code.
     */
    private static final int PICK_IMAGE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        findViewById(R.id.btnGallery).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE));
        findViewById(R.id.btnLanguage).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new LanguageFragment()).commit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops on another request, on a cancel and on a result without a URI, so nothing is
        // copied or started.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The name comes from the current time in milliseconds, so each pick gets its own file;
        // the .jpg name is kept whatever the picked format.
        File copy = new File(AppUtils.Pictures, System.currentTimeMillis() + ".jpg");
        copy.getParentFile().mkdirs();
        // A null stream from the resolver ends in the NullPointerException branch, so it gets the
        // same toast as a read failure.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the stream, and writes only the n bytes
            // that each call filled.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, AccessoriesActivity.class).putExtra("imagePath", copy.getPath()));
    }
}
