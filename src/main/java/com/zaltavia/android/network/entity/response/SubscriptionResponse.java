/*
 * Reads is_subscribed as an int, 0 when the key is missing.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse extends BaseResponse {
    @SerializedName("is_subscribed")
    public int isSubscribed;
}
