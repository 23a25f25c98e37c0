// Stand-in for the Google Mobile Ads SDK (not served here): a plain local class used only by this app.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
