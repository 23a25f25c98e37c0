package com.fenrito.floraljewellery;

import android.app.Application;

/**
 * The application class the manifest names. adOverlap is true only while a full-screen ad covers
 * the app.
 */
public class CreateSDKApplication extends Application {
    public static boolean adOverlap = false;
}
