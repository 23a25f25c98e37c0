package com.bramerel.sharekit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the cross-promotion file: its version and the promoted apps.
 */
public class CrossPromotionList {
    @SerializedName("photo_version")
    private Integer photoVersion;
    @SerializedName("item_array")
    private List<AppsList> itemArray;

    public Integer getPhotoVersion() {
        return photoVersion;
    }

    public List<AppsList> getItemArray() {
        return itemArray;
    }
}
