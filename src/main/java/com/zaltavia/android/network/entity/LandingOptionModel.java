/*
 * Holds landing button texts and icon values parsed by Gson; text fields stay null and int fields
 * stay 0 when their keys are absent.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LandingOptionModel implements Serializable {

    @SerializedName("button_title")
    @Expose
    public String buttonTitle;
    @SerializedName("button_subtitle")
    @Expose
    public String buttonSubtitle;
    @SerializedName("button_icon")
    @Expose
    public int buttonIcon;
    @SerializedName("restore_icon")
    @Expose
    public int restoreIcon;

    @SerializedName("restore_text")
    @Expose
    public String restoreText;

    /**
     * Read as an int rather than a boolean, so a JSON true or false fails to parse.
     */
    @SerializedName("show_subscription_content")
    @Expose
    public int showSubscriptionContent;


}
