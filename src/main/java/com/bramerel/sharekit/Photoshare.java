package com.bramerel.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

/**
 * The share screen: shows the saved photo given as the intent's data, shares it through the
 * system chooser and shows the native ad named by the "NativeAdId" extra.
 */
public class Photoshare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoshare);

        final Uri photo = getIntent().getData();
        ((ImageView) findViewById(R.id.shareImage)).setImageURI(photo);
        findViewById(R.id.btnShare).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, photo)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share"));
        });

        if (PreferenceManager.getDefaultSharedPreferences(this).getString("native_share", "1").equals("1")) {
            new AdmobAds(this, findViewById(R.id.nativeAdContainer),
                    getIntent().getStringExtra("NativeAdId")).refreshAd();
        }
    }
}
