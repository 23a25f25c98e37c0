// Stand-in for the Google Mobile Ads SDK (not served here): a plain local class used only by this app.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
