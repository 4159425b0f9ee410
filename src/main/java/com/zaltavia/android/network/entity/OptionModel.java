/*
 * One answer option of a question, as Gson maps it from JSON.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionModel implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image")
    @Expose
    public String image;
    /**
     * Stays 0 when the key is absent or null, because Gson cannot store null in a primitive.
     */
    @SerializedName("is_correct")
    @Expose
    public int isCorrect;
}
