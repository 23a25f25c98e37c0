/*
 * Declares two GET calls, relative to RetroClient's base URL, that parse a version document into
 * VersionList and a promotion list into CrossPromotionList.
 */
package com.fenrito.floraljewellery.api;

import com.bramerel.sharekit.CrossPromotionList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("mobilestores/https/cross_promo_photoapps/verison.json")
    Call<VersionList> getVersion();

    @GET("mobilestores/https/cross_promo_apps/cross_promo_photo_apps.json")
    Call<CrossPromotionList> getMyJSON();

}
