/*
 * Carries one category record that Gson maps field by field from JSON, with every value kept as a
 * String, including the id, both dates and the status.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryModel implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("admin_id")
    @Expose
    public String adminId;
    /**
     * Both dates stay raw strings, because nothing here parses them into date types.
     */
    @SerializedName("update_date")
    @Expose
    public String updateDate;
    @SerializedName("create_date")
    @Expose
    public String createDate;
    @SerializedName("channel")
    @Expose
    public String channel;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("icon")
    @Expose
    public String icon;

}
