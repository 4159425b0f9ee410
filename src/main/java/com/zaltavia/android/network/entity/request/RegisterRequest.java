/*
 * Gathers device, locale, app version and token strings that Gson writes under the snake_case keys
 * given below, along with any fields inherited from BaseResponse.
 */
package com.zaltavia.android.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.response.BaseResponse;

public class RegisterRequest extends BaseResponse {

    @SerializedName("android_id")
    public String android_id;
    @SerializedName("uuid")
    public String uuid;
    /**
     * The JSON key has a hyphen, which no Java identifier can hold, so the annotation is what maps
     * it onto gps_adid.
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
