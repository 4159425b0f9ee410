/*
 * Gathers a token, message strings, update and maintenance ints, deep-link and promoted test ids,
 * a map of AdModel entries, landing options, one Product and a boolean, on top of BaseResponse
 * fields.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.AdModel;
import com.zaltavia.android.network.entity.LandingOptionModel;

import java.util.HashMap;

public class VersionResponse extends BaseResponse {

    @SerializedName("token")
    @Expose
    public String token;

    @SerializedName("maintenance_mode")
    @Expose
    public int maintenanceMode;

    @SerializedName("subs_message")
    @Expose
    public String subsMessage;

    @SerializedName("user_message")
    @Expose
    public String userMessage;

    /**
     * A String here, unlike SubscriptionResponse where the same key is an int.
     */
    @SerializedName("is_subscribed")
    @Expose
    public String isSubscribed;

    @SerializedName("has_update")
    @Expose
    public int hasUpdate;

    @SerializedName("force_update")
    @Expose
    public int forceUpdate;

    /**
     * Defaults to 0 when absent or null, which reads the same as an explicit 0.
     */
    @SerializedName("deep_link_test_id")
    @Expose
    public int deepLinkTestId;

    @SerializedName("is_deep_link")
    @Expose
    public int is_deep_link;

    @SerializedName("promoted_test_id")
    @Expose
    public int promoted_test_id;

    /**
     * Must be a JSON object whose values have the AdModel shape. It is null when absent, and a
     * repeated key throws JsonSyntaxException.
     */
    @SerializedName("ads")
    @Expose
    public HashMap<String, AdModel> ads;


    @SerializedName("landing_options")
    @Expose
    public LandingOptionModel landingOption;

    @SerializedName("product")
    @Expose
    public Product product;

    /**
     * A primitive boolean, so an absent key leaves false.
     */
    @SerializedName("has_gift_subscription")
    @Expose
    public boolean has_gift_subscription;

}
