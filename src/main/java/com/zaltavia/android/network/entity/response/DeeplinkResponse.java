/*
 * Holds a test id, show_rate_us and delay as strings plus a boolean request_packages_again, on top
 * of the inherited BaseResponse fields.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeeplinkResponse extends BaseResponse implements Serializable {

    @SerializedName("test_id")
    @Expose
    public String testId;

    @SerializedName("show_rate_us")
    @Expose
    public String showRateUs;

    /**
     * Kept as a String, so any numeric use needs parsing.
     */
    @SerializedName("delay")
    @Expose
    public String delay;


    @SerializedName("request_packages_again")
    @Expose
    public boolean request_packages_again;


}
