/*
 * Loads native ads with the Google Mobile Ads SDK and shows them in two ways. The inline path,
 * refreshAd, requests an ad and, when it arrives, inflates ad_unified, fills it through
 * populateNativeAdView and replaces whatever the container held. It keeps that live ad in nativeAd
 * so destroyAdObject can release it. The dialog path is split in two: refreshAd_dialog only
 * requests an ad, stores it in nativeAdObject_dialog and sets a loaded flag, and
 * displayAdmobAdOnLoad_Dialog later renders that stored ad into a layout the caller passes in.
 * Both request methods skip the request entirely when isConnectedToInternet finds no connected
 * network.
 */
package com.bramerel.sharekit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobAds {

    /**
     * Ad unit used by every AdLoader built in this class; each constructor overwrites the empty
     * initial value with the ID passed in.
     */
    public String ADMOB_AD_UNIT_ID = "";
    private Context context;
    /**
     * Target of the inline ad. Only the three-argument constructor sets it, so refreshAd needs
     * that constructor; with the two-argument one the field stays null when an ad arrives.
     */
    private LinearLayout nativeAdContainer;
    /**
     * Set true when a dialog ad arrives and false when a dialog load fails; refreshAd_dialog
     * returns whatever it holds at the moment of return.
     */
    private boolean admobAdLoaded_dialog;
    /**
     * Latest ad delivered to refreshAd_dialog. displayAdmobAdOnLoad_Dialog reads it, so a dialog
     * load must have succeeded before that call.
     */
    private NativeAd nativeAdObject_dialog;
    /**
     * Inline ad currently on screen; package-visible and released by destroyAdObject.
     */
    NativeAd nativeAd;



    /**
     * Constructor for the inline path. Its initialization listener is empty, so nothing here waits
     * for the SDK to finish initializing.
     */
    public AdmobAds(Context context, LinearLayout nativeAdContainer, String AdId) {
        this.context = context;
        this.nativeAdContainer = nativeAdContainer;
        this.ADMOB_AD_UNIT_ID = AdId;

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
    /**
     * Constructor for dialog-only use; nativeAdContainer is left null.
     */
    public AdmobAds(Context context,String AdId) {
        this.context = context;
        this.ADMOB_AD_UNIT_ID = AdId;

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    /**
     * Builds a fresh AdLoader on each call. All visible changes happen in the load callback, so
     * the method returns before any ad is shown.
     */
    public void refreshAd() {
        if (isConnectedToInternet()) {
            final AdLoader.Builder builder = new AdLoader.Builder(context, ADMOB_AD_UNIT_ID);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.e("refreshad", "rest time refresh ad");
                    final NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                            .inflate(R.layout.ad_unified, null);
                    // The old ad must be released before the field is reassigned. If these two
                    // lines were swapped, destroyAdObject would destroy the ad that just arrived.
                    destroyAdObject();
                    AdmobAds.this.nativeAd = nativeAd;
                    populateNativeAdView(nativeAd, adView);
                    // The container is shown, styled and cleared only after a successful load, so
                    // a failed load leaves it as it was.
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAdContainer.setBackgroundResource(R.drawable.shape_roundedwhite);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                }
            });
            // Video creatives start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            // The failure callback only calls super, so a failed load changes nothing on screen.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                }
            }).build()
                    .loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * Calling this twice is harmless because the field is nulled after destroy. It touches only
     * the inline ad, not nativeAdObject_dialog.
     */
    public void destroyAdObject() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Binds the ad's assets to the views in ad_unified and registers them with the NativeAdView.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // The media view height is a quarter of the screen height in pixels, truncated by the int
        // cast: for example, 2340 px gives 585.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (screenHeight / 4.0f);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

        // The close button is hidden with INVISIBLE, so it still occupies its layout space.
        View ad_close = adView.findViewById(R.id.close_ad_popup);
        ad_close.setVisibility(View.INVISIBLE);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // When the ad has no icon, the icon view is set to GONE so it takes no space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view is assigned and filled, so the SDK links the ad
        // to those views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns true at the first network whose state is CONNECTED. A missing service, a null array
     * or any exception thrown along the way all give false.
     */
    public boolean isConnectedToInternet() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (int i = 0; i < allNetworkInfo.length; i++) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    //dialog

    // The load runs asynchronously, so the result reflects an earlier request
    public boolean refreshAd_dialog() {


        // When offline, no request is made and the flag is returned unchanged from earlier calls.
        if (isConnectedToInternet()) {

            AdLoader.Builder builder = new AdLoader.Builder(context, ADMOB_AD_UNIT_ID);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Written from the SDK callback, after refreshAd_dialog has usually already
                    // returned.
                    admobAdLoaded_dialog = true;
                    nativeAdObject_dialog = nativeAd;
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    admobAdLoaded_dialog = false;
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

        return admobAdLoaded_dialog;
    }


    /**
     * If no dialog ad has loaded, nativeAdObject_dialog is null and populating throws. Existing
     * children of adsContainer are not removed before the ad view is added.
     */
    public void displayAdmobAdOnLoad_Dialog(LinearLayout adsContainer) {
        adsContainer.setVisibility(View.VISIBLE);
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.ad_unified_dialog, null);
        populateUnifiedNativeAdView_dialog(nativeAdObject_dialog, adView);
        adsContainer.addView(adView);
    }

    /**
     * Same binding as populateNativeAdView but with the _dialog view IDs; this layout has no close
     * button to hide.
     */
    public void populateUnifiedNativeAdView_dialog(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image_dialog);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (screenHeight / 4.0f);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

}
