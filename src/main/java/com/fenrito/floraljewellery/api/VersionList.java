/*
 * Holds the version numbers that Gson parses from the version JSON, one Integer for each key named
 * in a SerializedName. The boxed Integer fields stay null when a key is absent, so callers must
 * check for null before unboxing. GsonConverterFactory.create() uses a default Gson, which ignores
 * @Expose.
 */
package com.fenrito.floraljewellery.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionList {
    @SerializedName("photo_version")
    @Expose
    private Integer photoVersion;
    /**
     * The field keeps the JSON key's spelling, while its accessors are named getOutDoingPhtVersion
     * and setOutDoingPhtVersion.
     */
    @SerializedName("outdoingpht_version")
    @Expose
    private Integer outdoingpht_version;
    @SerializedName("healthw_version")
    @Expose
    private Integer healthwVersion;
    @SerializedName("healthm_version")
    @Expose
    private Integer healthmVersion;
    @SerializedName("video_version")
    @Expose
    private Integer videoVersion;

    public Integer getPhotoVersion() {
        return photoVersion;
    }

    public void setPhotoVersion(Integer photoVersion) {
        this.photoVersion = photoVersion;
    }

    public Integer getOutDoingPhtVersion() {
        return outdoingpht_version;
    }

    public void setOutDoingPhtVersion(Integer outdoingpht_version) {
        this.outdoingpht_version = outdoingpht_version;
    }

    public Integer getHealthwVersion() {
        return healthwVersion;
    }

    public void setHealthwVersion(Integer healthwVersion) {
        this.healthwVersion = healthwVersion;
    }

    public Integer getHealthmVersion() {
        return healthmVersion;
    }

    public void setHealthmVersion(Integer healthmVersion) {
        this.healthmVersion = healthmVersion;
    }

    public Integer getVideoVersion() {
        return videoVersion;
    }

    public void setVideoVersion(Integer videoVersion) {
        this.videoVersion = videoVersion;
    }
}
