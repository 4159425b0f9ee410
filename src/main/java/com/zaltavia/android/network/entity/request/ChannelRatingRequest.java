/*
 * Holds title, description, explanation and two button labels as strings, and extends
 * BaseResponse, so Gson also maps whatever fields that class declares.
 */
package com.zaltavia.android.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.response.BaseResponse;

public class ChannelRatingRequest extends BaseResponse {

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("explanation")
    public String explanation;

    @SerializedName("accept_button")
    public String accept_button;

    @SerializedName("refuse_button")
    public String refuse_button;
}
