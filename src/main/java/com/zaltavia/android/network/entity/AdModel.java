/*
 * Holds one ad configuration that Gson reads from JSON: an app id string and a list of AdItemModel
 * entries, which is null when absent.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdModel implements Serializable{

    @SerializedName("app_id")
    @Expose
    public String appId;
    @SerializedName("items")
    @Expose
    public List<AdItemModel> items;
}
