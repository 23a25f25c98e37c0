// Stand-in for the Google Mobile Ads SDK (not served here): a plain local class used only by this app.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
