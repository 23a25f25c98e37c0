/*
 * Holds one app entry that Gson reads from the app_name, app_package and icon_url keys; each
 * getter returns its field as read, and null when the key was absent.
 */
package com.bramerel.sharekit;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one promoted app in the cross-promotion list.
 */
public class AppsList {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_package")
    private String appPackage;
    @SerializedName("icon_url")
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
