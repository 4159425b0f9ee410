/*
 * Holds a version string, a language string and a string-to-string map read from the localization
 * object, null when absent.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LocalizationResponse extends BaseResponse {

    @SerializedName("version")
    public String version;
    @SerializedName("language")
    public String language;
    @SerializedName("localization")
    public HashMap<String, String> localizationList;

}
