package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can sit in AdModel's items list when AdModel is written with Java
 * serialization.
 */
public class AdItemModel implements Serializable {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("unit_id")
    @Expose
    public String unitId;
    @SerializedName("length")
    @Expose
    public String length;
}
