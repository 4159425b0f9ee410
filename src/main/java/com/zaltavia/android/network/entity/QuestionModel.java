/*
 * Holds one question with its title, image, template type string and the list of OptionModel
 * answers that Gson builds from the nested options array.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionModel implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("template_type")
    @Expose
    public String templateType;
    @SerializedName("options")
    @Expose
    public List<OptionModel> options;
}
