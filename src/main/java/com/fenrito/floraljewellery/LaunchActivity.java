/*
 * Runs the app's launch screen. It fetches a remote version number, schedules a daily 7:00
 * reminder on first launch and asks for notification permission, then takes the user through a
 * one-time terms dialog, an optional splash interstitial with a countdown and a one-time language
 * picker before the start button opens CategoryActivity. Flags in the default SharedPreferences
 * decide which of these steps run, and several are stored after their first showing so later
 * launches skip them. The terms button or onCreate calls interstitialAdWithTimer, and its load,
 * show and failure callbacks all lead on to showLangScreen. FCM launch intents that carry a
 * package name and a banner URL open a full-screen promotional banner linking to the store.
 */
package com.fenrito.floraljewellery;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrito.floraljewellery.api.RetroClient;
import com.fenrito.floraljewellery.api.VersionList;
import com.fenrito.floraljewellery.fcm.AppInstalledReceiver;
import com.fenrito.floraljewellery.model.Menuitems;
import com.fenrito.floraljewellery.receiver.NotificationReceiver;
import com.fenrito.floraljewellery.utils.AppUtils;
import com.fenrito.floraljewellery.utils.CrossPromotion;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.bramerel.sharekit.AdmobAds;
import com.bramerel.sharekit.AppsList;
import com.bramerel.sharekit.FirebaseRemote;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the start button. The stopCountdown flag, the interstitial
 * field and the loading views are shared between the countdown, the ad callbacks and the back key.
 */
public class LaunchActivity extends Activity implements View.OnClickListener {
    Dialog loadingdialog;
    CountDownTimer countDownTimer;
    AlertDialog termsconditionalertDialog;
    Context context;
    ImageView menuButton;
    TextView adloadingTxtView;
    /**
     * Set true by the interstitial load callbacks. The countdown checks it on each tick and
     * cancels itself, and onFinish resets it to false.
     */
    public boolean stopCountdown = false;
    /**
     * Becomes true only when the countdown runs its full length. A timer cancelled through
     * stopCountdown never reaches onFinish, so in that case this stays false.
     */
    public boolean countDownFinished = false;
    private SharedPreferences.Editor editor;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private RecyclerView crossPromotionRecycler;
    private List<AppsList> appsLists;
    private Handler mHandler;
    /**
     * Screen width in pixels from the default display. It sizes the menu popup (half of it) and
     * the FCM banner.
     */
    private int width, fbphotoVersion;
    private Animation animation;
    private Display display;
    private SharedPreferences preferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    public Typeface typeface;
    private LinearLayout langLay;
    private Toolbar toolbar;
    private CommonMethods commonMethods;
    /**
     * While this is true, onClick returns before handling any click, the start button included.
     */
    private boolean IsNativeAdVisible = false;
    private RelativeLayout adLoadingLayout;
    /**
     * Debounce flag for the start button. It is set on a click and cleared 1000 ms later, so a
     * second tap within that second is dropped.
     */
    private boolean isClicked = false;
    private RecyclerView.LayoutManager layoutManager;
    String TAG = "com.fenrito.floraljewellery";
    private ImageView donelang;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdContainercross;
    private boolean isNativeInstall;


    private FirebaseRemote remoteConfig;


    //native ad
    private AdRequest adRequest;
    /**
     * interSplash picks the splash path in interstitialAdWithTimer: "0" skips the ad and "1" loads
     * it. language_sel is reloaded from "language_selection" in showLangScreen before it is tested
     * there.
     */
    private String interSplash,language_sel;
    SharedPreferences notificationprefs;

    // PermissionCheck
    private static final int REQUEST_PERMISSION_MEDIA = 111;
    /**
     * Index 0 is the write permission and index 1 the read permission. onClick requests both below
     * API 29 and only index 1 from API 29 to 32.
     */
    private static String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Used instead of perms from API 33, where media access is requested per media type.
     */
    private static final String READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
    //Language Change Code
    private String languageToLoad;
    /**
     * previouslyStarted is read after the first-launch block below has already stored first_time,
     * so it reads true.
     */
    private boolean langScreenShown,previouslyStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        display = getWindowManager().getDefaultDisplay();
        setContentView(R.layout.activity_launch);
        context = LaunchActivity.this;

        LoadVersionFirebase();


        // When this activity is not the root of its task it closes at once and none of the setup
        // below runs, so fields such as adLoadingLayout and br stay null. onBackPressed, onStop
        // and onDestroy each cope with that case.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        LoadVersionFirebase();

        display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();



        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both handles open the same default preferences file, since context is this activity. The
        // notification flag and the other launch flags therefore share one store.
        notificationprefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This field editor is also used by the notification denial callback in
        // requestNotificationPermission.
        editor = preferences.edit();

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // notification_req stays false until a grant, or a denial without "do not ask again",
            // stores true. While it is false, every launch asks again.
            if (!notificationprefs.getBoolean("notification_req", false))
            {
                Log.e("notification_req",""+notificationprefs.getBoolean("notification_req", false));
                requestNotificationPermission();

            }
        }


        // first_time is false only on the first launch. It is stored true at once, so the daily
        // alarm is scheduled on that launch rather than on every launch.
        if (!preferences.getBoolean("first_time", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first_time", true);
            editor.apply();
            setAlarm();
        }

        collapsingToolbarLayout = findViewById(R.id.collapsingLayout);

        appBarLayout = findViewById(R.id.appBarLayout);

        crossPromotionRecycler = findViewById(R.id.recycler_view_crosspromtion);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        remoteConfig = new FirebaseRemote(this);
        remoteConfig.fetchRemoteConfig();

        // This exit-dialog ad object is replaced by the native ad helpers below and created again
        // at the end of onCreate.
        admobAdsObject = new AdmobAds(context, "YOUR_EXIT_DIALOG_AD_UNIT_ID");

        adLoadingLayout = findViewById(R.id.ad_loading_layout);
        // The overlay starts visible and stays up until the ad flow, the language step or onStop
        // hides it. While it is visible, the back key only hides it.
        adLoadingLayout.setVisibility(View.VISIBLE);

        menuButton = findViewById(R.id.menubutton);

        typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);

        layoutManager = new GridLayoutManager(context, 3);


        CrossPromotion crossPromotion = new CrossPromotion(context);
        crossPromotion.crossPromotion();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale);


        // Opens the banner dialog when the launch intent carries both a promoted package name and
        // a banner URL.
        fcmNotificationProcessing();

        // Start button
        ImageView btnStart = findViewById(R.id.btnStart);

        // Clicks go to this activity's onClick, which debounces them and then runs the storage or
        // media permission check before opening CategoryActivity.
        btnStart.setOnClickListener(this);


        final ListPopupWindow listPopupWindow = new ListPopupWindow(
                getApplicationContext());

        listPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.button_orange)));
        // Half the screen width. For a 1080 px wide display the popup is 540 px wide.
        listPopupWindow.setWidth(width / 2);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);

        List<Menuitems> ItemNames = new ArrayList<Menuitems>();

        // Item order matters: the click handler treats position 0 as the privacy policy and any
        // other position as the terms page.
        ItemNames.add(new Menuitems("Privacy Policy", R.drawable.privacy));
        ItemNames.add(new Menuitems("Terms & Conditions", R.drawable.termsncond));
        ListAdapter adapter = new ListPopupWindowAdapter(this, ItemNames);

        // The anchor, adapter and item listener are set again on every tap, so the popup always
        // anchors to the tapped button.
        menuButton.setOnClickListener(v -> {

            listPopupWindow.setAnchorView(v);

            listPopupWindow.setAdapter(adapter);

            listPopupWindow
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            listPopupWindow.dismiss();

                            if (position == 0) {


                                Intent privacyPolicy = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://jewellery-apps.example/p/privacy-policy.html"));
                                startActivity(privacyPolicy);

                            } else {
                                Intent termsandconditions = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://jewellery-apps.example/p/terms-and-conditions.html"));
                                startActivity(termsandconditions);

                            }

                        }
                    });
            listPopupWindow.show();
        });

        commonMethods = new CommonMethods(context);

        interSplash = preferences.getString("inter_splash", "1");
        language_sel = preferences.getString("native_language", "1");
        // LANG_SHOWN defaults to true, so the language step stays due until it is saved false
        // after its first showing.
        langScreenShown = preferences.getBoolean("LANG_SHOWN", true);
        previouslyStarted = preferences.getBoolean("first_time", false);

        //initializing language - its imp
        languageToLoad = preferences.getString("languageToLoad", "en");
        // Applies the saved language code through CommonMethods, or "en" when none is stored.
        commonMethods.updateLocale(languageToLoad);
        mHandler = new Handler();
        // termsncondonce defaults to true, so the terms dialog appears until its start button
        // stores false. That button then starts the ad flow itself, so exactly one of the two
        // branches starts interstitialAdWithTimer on this launch.
        if (preferences.getBoolean("termsncondonce", true)) {
            showTermsAndConditions();

        } else {
            adLoadingLayout.setVisibility(View.VISIBLE);

            interstitialAdWithTimer();
        }


        // The language native ad loads only while the "native_language" flag is "1" and the
        // language step has not yet been shown.
        if (preferences.getString("native_language","1").equalsIgnoreCase("1") && langScreenShown)



        {
            displayLanguageNativeAd();
        }

        // The home native ad has its own flag, "native_home", which defaults to "1".
        if(preferences.getString("native_home","1").equals("1"))
            displayHomeNativeAd();


        // Listens for package installs. The receiver is unregistered in onDestroy.
        br = new AppInstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(br, filter);

        //Refresh ad for exit dailog like no thank you click event work.

        admobAdsObject = new AdmobAds(context, "YOUR_EXIT_DIALOG_AD_UNIT_ID");
        // This must stay the last assignment of admobAdsObject in onCreate. The native ad helpers
        // above replace the field, and onBackPressed and exitConfirmDialog call the dialog methods
        // on whatever object it holds.
        admobAdsObject.refreshAd_dialog();

    }

    /**
     * Asks for POST_NOTIFICATIONS through XXPermissions and records the outcome in
     * notification_req, which onCreate checks before asking. A full grant, and a denial that may
     * still be asked again, both store true, so neither is asked on later launches. Only a
     * permanent denial stores false. When not every requested permission is granted, onGranted
     * stores nothing.
     */
    private void requestNotificationPermission() {
        XXPermissions.with(this)
                .permission(
                        Permission.POST_NOTIFICATIONS)
                .unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean allGranted) {
                        if (!allGranted) {
                            // There are permissions that have not been authorized for normal use
                            return;
                        }

                        SharedPreferences.Editor editor = notificationprefs.edit();
                        editor.putBoolean("notification_req", true);
                        editor.apply();

                    }

                    @Override
                    public void onDenied(List<String> list, boolean doNotAskAgain) {


                        if (doNotAskAgain) {

                            SharedPreferences.Editor editor = notificationprefs.edit();
                            editor.putBoolean("notification_req", false);
                            editor.apply();

                        } else {

                            // Uses the activity's editor field, which writes to the same default
                            // preferences file as notificationprefs.
                            editor.putBoolean("notification_req", true);
                            editor.apply();
                        }
                    }


                });
    }

    /**
     * Loads a native ad into the home container. The new AdmobAds object replaces whatever
     * admobAdsObject held before.
     */
    private void displayHomeNativeAd() {
        nativeAdContainercross = findViewById(R.id.nativeAdContainercross);

        admobAdsObject = new AdmobAds(context, nativeAdContainercross, "YOUR_HOME_NATIVE_AD_UNIT_ID");
        admobAdsObject.refreshAd();
    }

    /**
     * Same as the home ad but for the language container. It also replaces admobAdsObject.
     */
    private void displayLanguageNativeAd() {

        nativeAdContainer = findViewById(R.id.nativeAdContainerlang);

        admobAdsObject = new AdmobAds(context, nativeAdContainer, "YOUR_LANGUAGE_NATIVE_AD_UNIT_ID");

        admobAdsObject.refreshAd();
    }

    /**
     * Removes, in place, entries whose package name matches this app's package ignoring case, so
     * the list no longer offers this app.
     */
    private void removeExistingAppsListPkgName(List<AppsList> appsListsValue) {

        for (int i = 0; i < appsListsValue.size(); i++) {
            if (appsListsValue.get(i).getAppPackage().equalsIgnoreCase(context.getPackageName())) {
                appsListsValue.remove(i);
            }

        }

    }


    /**
     * Shows the full-screen terms dialog. Its start button records acceptance and starts the
     * splash ad flow.
     */
    private void showTermsAndConditions() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LaunchActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View alertDialogContent = getLayoutInflater().inflate(R.layout.terms_conditions_layout, null);
        alertDialog.setView(alertDialogContent);
        termsconditionalertDialog = alertDialog.create();
        // Consuming the back key's up event keeps the dialog open, since a dialog acts on back at
        // key up. Other keys and the down event pass through.
        termsconditionalertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            }
        });
        alertDialog.setCancelable(false);
        RelativeLayout btnStart = alertDialogContent
                .findViewById(R.id.startbutton);

        //Mark Terms and condition true as once show it does not show again
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so acceptance is on disk before the ad flow starts
                // and the terms are not shown again even if the app is killed during the ad.
                preferences.edit().putBoolean("termsncondonce", false).commit();
                if (termsconditionalertDialog != null && termsconditionalertDialog.isShowing()) {

                    termsconditionalertDialog.dismiss();
                }
                // Acceptance leads straight into the splash ad flow, the same call onCreate makes
                // when the terms were accepted on an earlier launch.
                interstitialAdWithTimer();
            }
        });

        TextView termsText = alertDialogContent
                .findViewById(R.id.termstext);

        //Custom TextView for Terms and conditions textview
        customTextView(termsText);
        termsconditionalertDialog.show();
    }

    //Custom TextView with terms and privacy links for the terms dialog
    private void customTextView(TextView view) {

        // Builds "By Continuing, you accept our Term of services and acknowledge of our Privacy
        // Policy" with two clickable ranges. Each span range comes from the text length right
        // after an append, so each setSpan must follow the append it covers.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(
                "By Continuing, you accept our ");
        spanTxt.append("Term of services");
        // Colours characters 0 to 46: the 30-character prefix plus the terms link text.
        spanTxt.setSpan(new ForegroundColorSpan(Color.RED), 0, spanTxt.length(), 0);
        // The range is computed after appending: 46 minus 16 gives 30 to 46, exactly "Term of
        // services".
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent termsandconditions = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://jewellery-apps.example/p/terms-and-conditions.html"));
                startActivity(termsandconditions);
            }
        }, spanTxt.length() - "Term of services".length(), spanTxt.length(), 0);
        spanTxt.append(" and acknowledge of our");
        // 46 is the length before this phrase: 30 prefix characters plus the 16 of "Term of
        // services". With the 23-character phrase just appended, this colours 46 to 69.
        spanTxt.setSpan(new ForegroundColorSpan(Color.RED), 46, spanTxt.length(), 0);
        spanTxt.append(" Privacy Policy");
        // This range is 69 to 84, the 15 characters of " Privacy Policy", leading space included.
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent privacypolicy = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://jewellery-apps.example/p/privacy-policy.html"));
                startActivity(privacypolicy);
            }
        }, spanTxt.length() - " Privacy Policy".length(), spanTxt.length(), 0);

        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanTxt, TextView.BufferType.SPANNABLE);

    }

    //    Interstitial With Timer
    private void interstitialAdWithTimer() {
        // Re-read on each call rather than relying on the value cached in onCreate.
        interSplash = preferences.getString("inter_splash", "1");
        // Any value other than "0" or "1" matches no case, so neither the ad nor the language step
        // starts and the loading overlay keeps its current state.
        switch (interSplash) {
            case "0":
                showLangScreen();
                break;

            case "1":
                loadSplashInterstitial();

                // The timer starts alongside the load. The load callbacks set stopCountdown, which
                // cancels the timer at its next tick.
                startTimer();
                break;

        }
    }

    /**
     * Counts down for the "loadingad" preference in milliseconds, 15000 when unset, ticking once
     * per second. With 15000 it reaches onFinish after 15 s unless a load callback sets
     * stopCountdown first. The value goes through Integer.parseInt, so it must be a plain decimal
     * number.
     */
    private void startTimer() {
        int loadingTime = Integer.parseInt(preferences.getString("loadingad", "15000"));
        Log.e("TAG", "loadingTime---" + loadingTime);
        countDownTimer = new CountDownTimer(loadingTime, 1000) {
            public void onTick(long millisUntilFinished) {

                Log.e("TAG", "onTick " + stopCountdown);
                if (stopCountdown) {
                    Log.e("TAG", "adloaded inside: " + "tick countdowm " + stopCountdown);
                    // Cancelling from inside onTick stops further ticks and skips onFinish.
                    countDownTimer.cancel();
                }
                Log.e("TAG", "inter milisec: " + millisUntilFinished + " sec: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                Log.e("TAG", "OnFinish");
                countDownFinished = true;
                stopCountdown = false;
            }
        }.start();
    }

    /**
     * Holds the loaded splash interstitial from onAdLoaded until the ad is dismissed or fails to
     * show, when it is cleared.
     */
    private InterstitialAd interstitial;

    // Create the interstitial.
    private void loadSplashInterstitial() {

        // Loads the splash interstitial. Every outcome leads to showLangScreen: when the ad shows,
        // or when it fails to load or to show.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppUtils.INTERSTITIAL_AD_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);

                        // A stored privacy_start_clicked of true suppresses the "Loading ad"
                        // dialog. The show, dismiss and show-failure callbacks reset it to false.
                        if (!preferences.getBoolean("privacy_start_clicked", false)) {
                            showLoadingAdDialog();
                        }
                        interstitial = interstitialAd;
                        Log.e("TAG1", "onAdLoaded");
                        // Stops the countdown at its next tick now that an ad is ready.
                        stopCountdown = true;
                        // Each paid impression is reported with the ad unit id and added to daily
                        // revenue through CommonMethods.
                        interstitial.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {

                                commonMethods.Paid_Ad_Impression(adValue, AppUtils.INTERSTITIAL_AD_ID);
                                commonMethods.Daily_Ads_Revenue(adValue);

                            }
                        });

                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.e("TAG1", "onAdDismissedFullScreenContent");

                                // Called when fullscreen content is dismissed.
                                if (loadingdialog != null && loadingdialog.isShowing()) {
                                    loadingdialog.dismiss();
                                }

                                // adOverlap is true only from the moment the ad appears until it
                                // is dismissed, or it stays false after a show failure.
                                CreateSDKApplication.adOverlap = false;


                                commonMethods.saveBoolean("privacy_start_clicked", false, context);
                                interstitial = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                if (loadingdialog != null && loadingdialog.isShowing()) {
                                    loadingdialog.dismiss();
                                }

                                CreateSDKApplication.adOverlap = false;

                                commonMethods.saveBoolean("privacy_start_clicked", false, context);
                                adLoadingLayout.setVisibility(View.GONE);
                                // A show failure still moves on to the language step and hides the
                                // overlay, the same end state as a failed load.
                                showLangScreen();

                                interstitial = null;
                                Log.e("TAG1", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                CreateSDKApplication.adOverlap = true;
                                Log.e("TAG1", "onAdShowedFullScreenContent");

                                // Called when fullscreen content is shown.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs 500 ms after the ad appears, so the loading dialog
                                        // and overlay are removed while the ad covers them.
                                        if (loadingdialog != null && loadingdialog.isShowing()) {
                                            loadingdialog.dismiss();
                                        }
                                        commonMethods.saveBoolean("privacy_start_clicked", false,
                                                context);
                                        adLoadingLayout.setVisibility(View.GONE);
                                    }
                                }, 500);

                                // Called as soon as the ad shows, not on dismissal, so the
                                // language panel is already in place behind the ad when the user
                                // closes it.
                                showLangScreen();
                            }
                        });

                        // The ad is shown 1000 ms after loading, which gives the "Loading ad"
                        // dialog time to appear first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitial.show(LaunchActivity.this);
                            }
                        }, 1000);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        CreateSDKApplication.adOverlap = false;
                        Log.e("TAG1", " onAdFailedToLoad");
                        Log.e("TAG", loadAdError.getMessage());

                        interstitial = null;
                        // Stops the countdown so it does not keep running after the failure.
                        stopCountdown = true;
                        showLangScreen();

                        adLoadingLayout.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Shows the inline language picker when "language_selection" is "1" and LANG_SHOWN is still
     * true, then saves LANG_SHOWN false. Otherwise it only hides the loading overlay. It is
     * reached from every end of the splash ad flow, and directly when inter_splash is "0".
     */
    public void showLangScreen() {

        System.out.println("inside_language");

        language_sel = preferences.getString("language_selection", "1");


        langScreenShown = preferences.getBoolean("LANG_SHOWN", true);

        if (language_sel.equalsIgnoreCase("1") && langScreenShown) {

            System.out.println("inside_showLangugaeScreen");

            setLanguageDialog();
            // Saving false through CommonMethods marks the picker as shown for the LANG_SHOWN
            // check above.
            commonMethods.saveBoolean("LANG_SHOWN",false,context);

        } else {
            // When the picker is not due, removing the overlay reveals the main screen.
            adLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Covers the screen with a transparent, cancelable "Loading ad" dialog. The interstitial
     * callbacks dismiss it when the ad shows, is dismissed or fails to show.
     */
    public void showLoadingAdDialog() {
        Log.e("TAG", "showLoadingAdDialog");
        loadingdialog = new Dialog(context, R.style.AppTheme);
        try {
            loadingdialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingdialog.setContentView(R.layout.loading_ad);
        TextView txtView = loadingdialog.findViewById(R.id.textloading);
        txtView.setText("Loading ad");
        // The size is set after setContentView so the dialog fills the whole screen.
        loadingdialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        loadingdialog.setCancelable(true);
        loadingdialog.show();

    }

    /**
     * Turns the launch screen into the language picker by showing langLay and hiding the toolbar.
     * The Done button reverses both and hides the loading overlay. This is a panel in the activity
     * layout, not a Dialog, so it can sit behind the interstitial.
     */
    public void setLanguageDialog() {


        languageToLoad = preferences.getString("languageToLoad", "en");

        donelang = findViewById(R.id.donelang);

        langLay = findViewById(R.id.langLay);
        langLay.setVisibility(View.VISIBLE);

        findViewById(R.id.toolbar).setVisibility(View.GONE);


        RecyclerView recyclerView = findViewById(R.id.recycler_language);

        recyclerView.setNestedScrollingEnabled(false);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        String[] languagelist = getResources().getStringArray(R.array.languagenames);
        TypedArray imageResId = getResources().obtainTypedArray(R.array.languageflags);
        LanguageAdapter languageAdapter = new LanguageAdapter(languagelist, imageResId, context);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(languageAdapter);

        // The list gets a bottom margin of dimen450 only when some network is connected. The new
        // params copy the list's current width and height, so only that margin changes.
        if (commonMethods.isConnectedToInternet()) {
            Log.e("internet", "internet connected");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    recyclerView.getLayoutParams());
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen450));
            recyclerView.setLayoutParams(params);
        }


        donelang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLoadingLayout.setVisibility(View.GONE);
                langLay.setVisibility(View.GONE);
                findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Fetches the remote version number and stores it as "fbPhotVersion" in the "user"
     * preferences, where CrossPromotion reads it. A failure or an empty body only logs and leaves
     * any earlier value in place.
     */
    private void LoadVersionFirebase() {
        Call<VersionList> call = RetroClient.getApiService().getVersion();
        call.enqueue(new Callback<VersionList>() {
            @Override
            public void onResponse(Call<VersionList> call, Response<VersionList> response) {

                // Error responses carry no body
                if (response.body() == null) {
                    Log.w("AppVersion", "Firebase Version Failure");
                    return;
                }

                // Writes to the separate "user" preferences file, not the default one used
                // elsewhere in this activity. commit blocks until the write finishes.
                SharedPreferences fcmvalues = context.getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor fbedit = fcmvalues.edit();
                fbedit.putInt("fbPhotVersion", response.body().getOutDoingPhtVersion());
                fbedit.commit();

                Log.w("AppVersion", response.body().getOutDoingPhtVersion() + "Version-OutDG");


            }

            @Override
            public void onFailure(Call<VersionList> call, Throwable t) {
                Log.w("AppVersion", "Firebase Version Failure");
            }
        });
    }


    /**
     * Schedules NotificationReceiver to fire daily at 7:00 local time. The calendar keeps today's
     * date, so when run after 7:00 the first trigger time is already past and AlarmManager
     * delivers it right away, then repeats about every 24 hours; repeating alarms are inexact from
     * API 19. Request code 100 identifies the PendingIntent, so scheduling again replaces the
     * earlier alarm.
     */
    public void setAlarm() {
        // Set the daily alarm to start at 7:00 AM
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 100,
                intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The interval is one day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    /**
     * Back first hides the loading overlay if it is up. Once the overlay is gone, back opens the
     * exit dialog instead of closing the activity. The default behaviour runs only when the
     * overlay view was never found, as when onCreate finished early.
     */
    @Override
    public void onBackPressed() {
        if (adLoadingLayout != null) {
            if (adLoadingLayout.getVisibility() == View.VISIBLE) {
                mInterstitialAdloading = null;
                adLoadingLayout.setVisibility(View.GONE);
            } else if (adLoadingLayout.getVisibility() == View.GONE) {
                // refreshAd_dialog's boolean result is passed as adloaded and decides whether the
                // exit dialog embeds the native ad.
                exitConfirmDialog(admobAdsObject.refreshAd_dialog());
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both buttons finish the activity and end the process. Yes first opens the MORE_APPS link
     * through actionView, which shows a toast instead when offline.
     */
    private void exitConfirmDialog(boolean adloaded) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.exit_confirm_dialog_layout);

        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                actionView(AppUtils.MORE_APPS);
                finish();
                // System.exit stops the whole process, not just this activity, so nothing queued
                // after it runs.
                System.exit(0);
            }
        });

        TextView btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        // The native ad is placed only when the "native_exit_dialog" flag is "1" and adloaded is
        // true.
        if (preferences.getString("native_exit_dialog", "1").equals("1")) {

            LinearLayout layoutContainer_dialog = dialog.findViewById(R.id.layoutContainer_dialog);

            if (adloaded) {
                admobAdsObject.displayAdmobAdOnLoad_Dialog(layoutContainer_dialog);
            }

        }

        dialog.show();

    }

    @Override
    public void onClick(View v) {

        if (IsNativeAdVisible)
            return;


        if (v.getId() == R.id.btnStart) {

            if (isClicked) {
                return;
            }


            isClicked = true;
            // Posted on the button itself, so the reset runs on the main thread 1000 ms later.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            }, 1000);


            // API 33 and up use READ_MEDIA_IMAGES. API 29 to 32 need only read storage. Below 29,
            // both read and write are needed before CategoryActivity opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestRuntimePermission();
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    if (hasPermission(perms[1])) {
                        startActivity(new Intent(context, CategoryActivity.class));
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{
                                        perms[1]},
                                REQUEST_PERMISSION_MEDIA);

                    }


                } else {

                    if (hasPermission(perms[0]) && hasPermission(perms[1])) {
                        startActivity(new Intent(context, CategoryActivity.class));
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{
                                        perms[0],
                                        perms[1]},
                                REQUEST_PERMISSION_MEDIA);
                    }
                }
            }


        }
    }

    /**
     * Opens CategoryActivity when READ_MEDIA_IMAGES is already granted. When the system says a
     * rationale should be shown, an explanation dialog asks again on Ok and does nothing on
     * Cancel. Otherwise the system prompt appears directly. Results arrive in
     * onRequestPermissionsResult.
     */
    private void requestRuntimePermission() {
        if (ActivityCompat.checkSelfPermission(this, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, CategoryActivity.class));

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_MEDIA_IMAGES)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("The App requires write Externel storage  permission for particular features to work as expected.")
                    .setTitle("Permission Required")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(LaunchActivity.this,
                                    new String[]{READ_MEDIA_IMAGES}, REQUEST_PERMISSION_MEDIA);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", ((dialog, which) -> {
                        dialog.dismiss();
                    }));
            alert.show();

        } else {
            ActivityCompat.requestPermissions(LaunchActivity.this,
                    new String[]{READ_MEDIA_IMAGES}, REQUEST_PERMISSION_MEDIA);
        }

    }


    /**
     * Opens url in a viewer only when some network is connected. An exception from startActivity,
     * such as having no app that can open the URL, is swallowed.
     */
    public void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection..",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true as soon as any network reports CONNECTED. No connectivity service, a null list
     * or any exception all give false.
     */
    public boolean isConnectedToInternet() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo[] = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    // Checks whether the given permission is granted
    private boolean hasPermission(String permission) {
        return getApplicationContext().getPackageManager().checkPermission(permission, getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True from API 23 upward, since LOLLIPOP_MR1 is API 22 and the test is strictly greater.
     */
    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Every media and storage request uses REQUEST_PERMISSION_MEDIA, so this one branch covers
     * all of them.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_MEDIA) {
            // Only the first result decides; below API 29, where two permissions are requested,
            // that is the write permission. An empty array, which the system returns when the
            // request is interrupted, leads to the settings dialog.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(context, CategoryActivity.class));
            } else {
                showSettingsDialog(this);
            }
        }
    }

    /**
     * Offers to open this app's system settings page so a denied permission can be granted by
     * hand. Cancel only closes the dialog.
     */
    private static void showSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permissions to use this feature. You can grant them in app settings.");

        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings(activity);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        builder.show();
    }

    private static void openSettings(Activity activity) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings page is chosen by a package: URI built from this app's package name.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Reassigned in onCreate for each native ad and finally for the exit dialog. onBackPressed and
     * exitConfirmDialog use that last object.
     */
    private AdmobAds admobAdsObject = null;
    private InterstitialAd mInterstitialAdloading;


    /**
     * Leaving the screen hides the loading overlay. The catch covers the case where onCreate
     * finished early and adLoadingLayout was never set.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            adLoadingLayout.setVisibility(View.GONE);

            mInterstitialAdloading = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // FCM Variables
    String appPackageNameFromFCM = null;
    /**
     * Set from the launch intent or a later onNewIntent and read by launchFCMDialog. Both callers
     * assign both fields before opening the dialog.
     */
    String appPackageUrlFromFCM = null;

    /* *************************************************************************
     Processing notification data from FCM
    **************************************************************************** */
    void fcmNotificationProcessing() {

        // Both extras must be present: a package without a banner URL, or the reverse, opens
        // nothing and stores nothing. The package name is kept in the FCM_CROSS_PROMO_PREF file.
        Intent intentFromFCM = getIntent();
        if (intentFromFCM != null) {

            appPackageNameFromFCM = intentFromFCM.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intentFromFCM.getStringExtra(AppUtils.APP_BANNER_URL);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
            }
        }
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    /* *************************************************************************
      Launching the FCM dialog to show the image banner to User as per his
      interest.
     **************************************************************************** */
    void launchFCMDialog() {

        // Full-screen banner dialog. Tapping the image opens the package's store page and logs a
        // SELECT_CONTENT analytics event. The close button only dismisses the dialog.
        final Dialog fcmDialog =
                new Dialog(LaunchActivity.this,
                        android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        fcmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fcmDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        fcmDialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;
        fcmDialog.setContentView(R.layout.launch_fcm_dialog);
        fcmDialog.setCancelable(false);

        fcmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This later call takes effect, so back can dismiss the dialog.
        fcmDialog.setCancelable(true);

        final ImageView ad_close = fcmDialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fcmDialog.dismiss();
            }
        });
        FrameLayout layoutContainer = fcmDialog.findViewById(R.id.layoutContainer_dialog);
        layoutContainer.setVisibility(View.VISIBLE);

        ImageView bannerPicasso = layoutContainer.findViewById(R.id.image);
        // The banner is 90% of the screen width and as tall as the screen is wide: a 1080 px
        // display gives 972 by 1080 px.
        bannerPicasso.getLayoutParams().width = width - width / 10;
        bannerPicasso.getLayoutParams().height = width;
        try {

            if (appPackageUrlFromFCM != null) {
                // NO_CACHE and NO_STORE mean the image is neither read from nor kept in Picasso's
                // memory cache, so each showing loads it again.
                Picasso.with(context)
                        .load(appPackageUrlFromFCM)
                        .resize(width - width / 10, width)
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.error)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(bannerPicasso, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // The close button appears whether the image loads or fails, so it
                                // becomes available once loading ends either way.
                                ad_close.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                ad_close.setVisibility(View.VISIBLE);
                            }
                        });
            }

            bannerPicasso.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sendToPackageName
                    Uri uri = Uri.parse("market://details?id=" + appPackageNameFromFCM);
                    Intent storePage = new Intent(Intent.ACTION_VIEW, uri);
                    // The store page is started before the dialog is dismissed, then the click is
                    // logged.
                    startActivity(storePage);
                    fcmDialog.dismiss();
                    /* Firebase Analytics Start */
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageNameFromFCM);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        /* Firebase Analytics End */
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
        fcmDialog.show();

    }

    /* *************************************************************************
     HandleIntent on onNewIntent(), if app is running in background
    **************************************************************************** */
    @Override
    public void onNewIntent(Intent intent) {
        // Handles an intent delivered to the running instance. A "type" extra equal to "test type"
        // shows the "message" extra as a toast. Separately, a package name and banner URL pair is
        // stored and shown as a banner, as in fcmNotificationProcessing.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                String message = extras.getString("type");
                if (message.equals("test type")) {
                    Toast.makeText(this, extras.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
                launchFCMDialog();
            }
        }
    }

    /**
     * Registered in onCreate after the task-root check, so it stays null when onCreate finished
     * early. onDestroy unregisters it only when it is set.
     */
    private AppInstalledReceiver br = null;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch keeps that from crashing the teardown.
        try {
            if (br != null) {
                unregisterReceiver(br);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
