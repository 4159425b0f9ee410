/*
 * Pairs a receipt token with an os string as a plain request body.
 */
package com.zaltavia.android.network.entity.request;

import com.google.gson.annotations.SerializedName;

public class SubscriptionRequest {

    @SerializedName("receipt_token")
    public String receipt_token;

    @SerializedName("os")
    public String os;
}
