/*
 * Carries the same thirteen device and app strings as RegisterRequest under the same JSON keys,
 * but it does not extend BaseResponse, so no inherited fields are written.
 */
package com.zaltavia.android.network.entity.request;

import com.google.gson.annotations.SerializedName;

public class VersionRequest {

    @SerializedName("android_id")
    public String android_id;
    @SerializedName("uuid")
    public String uuid;

    /**
     * The hyphenated key gps-adid cannot be a Java name, so the annotation maps it to gps_adid.
     */
    @SerializedName("gps-adid")
    public String gps_adid;
    @SerializedName("lang")
    public String lang;
    @SerializedName("country")
    public String country;
    @SerializedName("os")
    public String os;
    @SerializedName("os_version")
    public String os_version;
    @SerializedName("app_version")
    public String app_version;
    @SerializedName("registration_id")
    public String registration_id;
    @SerializedName("adjust_id")
    public String adjust_id;
    @SerializedName("token")
    public String token;
    @SerializedName("device_id")
    public String device_id;

    @SerializedName("uuidv")
    public String uuidv;

}
