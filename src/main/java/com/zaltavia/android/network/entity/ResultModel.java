/*
 * Holds the outcome of a solved test: ids, text, media links, share fields and a string map of
 * extra result data.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class ResultModel implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("test_id")
    @Expose
    public String testId;
    @SerializedName("create_date")
    @Expose
    public String createDate;
    @SerializedName("result_type")
    @Expose
    public String resultType;
    /**
     * Read as an int; an absent or null value leaves it 0.
     */
    @SerializedName("is_rating_show")
    @Expose
    public int isRatingShow;
    @SerializedName("result_text")
    @Expose
    public String resultText;
    @SerializedName("result_image")
    @Expose
    public String resultImage;
    @SerializedName("result_audio")
    @Expose
    public String resultAudio;
    /**
     * Gson fills this from a JSON object; string, number and boolean values all become Strings,
     * while a nested object or array value makes parsing fail.
     */
    @SerializedName("result_data")
    @Expose
    public HashMap<String, String> resultData;
    @SerializedName("is_owner")
    @Expose
    public int isOwner;

    @SerializedName("share_text")
    @Expose
    public String shareText;
    @SerializedName("social_image")
    @Expose
    public String socialImage;

    @SerializedName("share_url")
    @Expose
    public String shareUrl;
}
