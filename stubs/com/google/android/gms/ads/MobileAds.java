// Stand-in for the Google Mobile Ads SDK (not served here): a plain local class used only by this app.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean serveTestAds = false;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    // Test-only switch: when on, loads serve one plain test ad instead of "no fill". Nothing in the app calls it.
    public static void setServeTestAds(boolean serve) {
        serveTestAds = serve;
    }

    public static boolean isServeTestAds() {
        return serveTestAds;
    }
}
