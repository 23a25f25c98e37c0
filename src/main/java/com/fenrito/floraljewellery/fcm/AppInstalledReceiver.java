/*
 * Compares each newly added package with the package name stored in FCM_CROSS_PROMO_PREF, and logs
 * fcm_app_installed only on a match.
 */
package com.fenrito.floraljewellery.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrito.floraljewellery.utils.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the install of the app that a notification banner promoted, once it is added.
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // For a package:name data URI this is the bare package name.
        String installed = intent.getData().getSchemeSpecificPart();
        String promoted = context.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null);
        // With no stored package, promoted is null and equals gives false, so nothing is logged.
        if (installed.equals(promoted)) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, installed);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "app_installed");
            FirebaseAnalytics.getInstance(context).logEvent("fcm_app_installed", bundle);
        }
    }
}
