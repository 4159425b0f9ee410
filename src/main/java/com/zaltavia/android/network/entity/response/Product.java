/*
 * Describes one product with id, price, period and trial period, each kept as an unparsed String.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("period")
    @Expose
    public String period;
    @SerializedName("trial_period")
    @Expose
    public String trialPeriod;

}
