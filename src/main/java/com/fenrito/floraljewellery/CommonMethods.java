package com.fenrito.floraljewellery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: default-preference writes, the app locale, the network check and
 * the ad revenue events.
 */
public class CommonMethods {
    private final Context context;

    public CommonMethods(Context context) {
        this.context = context;
    }

    public void saveBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Makes the language code the default locale and the locale of the app's resources, so
     * screens created after this call show that language.
     */
    public void updateLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{context.getResources(),
                context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * True as soon as any network reports CONNECTED; a missing service gives false.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm == null ? null : cm.getAllNetworkInfo();
        if (networks != null) {
            for (NetworkInfo info : networks) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs one paid ad impression with its value in currency units.
     */
    public void Paid_Ad_Impression(AdValue adValue, String adUnitId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, adValue.getValueMicros() / 1000000.0);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
    }

    /**
     * Adds the impression to today's running total, which starts again at zero on a new day, and
     * logs the total.
     */
    public void Daily_Ads_Revenue(AdValue adValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        long totalMicros = adValue.getValueMicros();
        if (today.equals(preferences.getString("daily_revenue_date", ""))) {
            totalMicros += preferences.getLong("daily_revenue_micros", 0);
        }
        preferences.edit().putString("daily_revenue_date", today)
                .putLong("daily_revenue_micros", totalMicros).apply();

        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalMicros / 1000000.0);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        FirebaseAnalytics.getInstance(context).logEvent("daily_ads_revenue", bundle);
    }
}
