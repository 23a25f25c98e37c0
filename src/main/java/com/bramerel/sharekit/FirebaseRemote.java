/*
 * Fetches Firebase Remote Config and copies a fixed set of ad-related string parameters into the
 * app's default SharedPreferences, where other code can read them synchronously. The constructor
 * initializes Firebase, opens the preferences editor and gets the Remote Config instance.
 * fetchRemoteConfig then applies fetch settings and in-app defaults, starts fetchAndActivate, and
 * writes the values inside the completion callback.
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemote {

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private SharedPreferences msharedPreferences;
    /**
     * A single editor is created here and reused for every batch of writes.
     */
    private SharedPreferences.Editor editor;
    private String TAG = "ADS_CH";
    private Activity activity;

    /**
     * FirebaseApp is initialized before getInstance is called further down the same constructor.
     */
    public FirebaseRemote(Activity activity) {
        this.activity = activity;
        FirebaseApp.initializeApp(activity);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        editor = msharedPreferences.edit();


        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    }

    /**
     * A zero minimum fetch interval lets each call reach the backend instead of reusing an earlier
     * fetch.
     */
    public void fetchRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The XML defaults supply values for any key the backend does not return.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The listener is tied to the activity, so the Task API drops it when that activity stops.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {

                        if (task.isSuccessful()) {

                            boolean updated = task.getResult();
                            Log.d(TAG, "oncomplete remote config: " + updated);

                        } else {
                            Log.e(TAG, "failed");
                        }


                        // These reads run whether the fetch succeeded or failed; after a failure
                        // they return the previously activated values or the defaults.
                        String loadingad = mFirebaseRemoteConfig.getString("loadingad");
                        String native_language = mFirebaseRemoteConfig.getString("native_language");
                        String resumead = mFirebaseRemoteConfig.getString("resumead");
                        String launchad = mFirebaseRemoteConfig.getString("launchad");
                        String inter_home_fullscreen = mFirebaseRemoteConfig.getString("inter_home_fullscreen");
                        String inter_splash = mFirebaseRemoteConfig.getString("inter_splash");
                        String native_home = mFirebaseRemoteConfig.getString("native_home");
                        String native_share = mFirebaseRemoteConfig.getString("native_share");
                        String native_start = mFirebaseRemoteConfig.getString("native_start");
                        String native_exit_dialog = mFirebaseRemoteConfig.getString("native_exit_dialog");
                        String cross_promotion = mFirebaseRemoteConfig.getString("cross_promotion");

                        // Each value is stored under the same key as its remote parameter. apply
                        // writes to disk asynchronously.
                        editor.putString("loadingad", loadingad);
                        editor.putString("native_home", native_home);
                        editor.putString("native_language", native_language);
                        editor.putString("resumead", resumead);
                        editor.putString("launchad", launchad);
                        editor.putString("inter_home_fullscreen", inter_home_fullscreen);
                        editor.putString("inter_splash", inter_splash);
                        editor.putString("native_share", native_share);
                        editor.putString("native_start", native_start);
                        editor.putString("native_exit_dialog", native_exit_dialog);
                        editor.putString("cross_promotion", cross_promotion);
                        editor.apply();
                        Log.e(TAG, "loadingad: " + loadingad);

                    }
                });


    }


}
