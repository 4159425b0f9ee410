/*
 * Holds a token and three message or status strings, plus has_update, force_update and
 * maintenance_mode read as ints that stay 0 when absent.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {

    @SerializedName("token")
    @Expose
    public String token;
    /**
     * A String here, while SubscriptionResponse reads the same key as an int.
     */
    @SerializedName("is_subscribed")
    @Expose
    public String is_subscribed;
    @SerializedName("subscription_end_date")
    @Expose
    public String subscription_end_date;
    @SerializedName("user_message")
    @Expose
    public String user_message;
    @SerializedName("has_update")
    @Expose
    public int has_update;

    @SerializedName("force_update")
    @Expose
    public int force_update;

    @SerializedName("maintenance_mode")
    @Expose
    public int maintenance_mode;
}
