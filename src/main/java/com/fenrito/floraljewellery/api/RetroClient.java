/*
 * Builds the ApiService implementation, creating a new Retrofit and OkHttpClient on each
 * getApiService call, with the base URL taken from the retroclient.root_url system property or
 * else ROOT_URL.
 */
package com.fenrito.floraljewellery.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    private static final String ROOT_URL = "https://api.example/";

    /**
     * Get Retrofit Instance
     */
    private static Retrofit getRetrofitInstance() {
        // Retrofit rejects a base URL that does not end in "/", so an override through the system
        // property must keep the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("retroclient.root_url", ROOT_URL))
                .client(okClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Connecting and reading each wait up to one minute before the call fails.
     */
    private static OkHttpClient okClient(){
        return new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).build();
    }

    /**
     * Get API Service
     *
     * @return API Service
     */
    public static ApiService getApiService() {
        return getRetrofitInstance().create(ApiService.class);
    }
}
