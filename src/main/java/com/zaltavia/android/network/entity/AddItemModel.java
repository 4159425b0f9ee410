package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can sit in AddModel's items list when AddModel is written with Java
 * serialization.
 */
public class AddItemModel implements Serializable {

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
