/*
 * Bundles several int values that default to 0 when missing and two state strings that default to
 * null.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreSettingResponse extends BaseResponse {

    @SerializedName("adjust_status")
    @Expose
    public int adjust_status;

    @SerializedName("native_ads_state")
    @Expose
    public String native_ads_state;

    @SerializedName("mediation_state")
    @Expose
    public String mediation_state;

    @SerializedName("landing_x_delay")
    @Expose
    public int landingXDelay;

    /**
     * Unlike the other keys this one is camelCase, so the annotation must match the exact spelling
     * startMainLanding.
     */
    @SerializedName("startMainLanding")
    @Expose
    public int startMainLanding;

    @SerializedName("rateus_star")
    @Expose
    public int rateUs_Star;
}
