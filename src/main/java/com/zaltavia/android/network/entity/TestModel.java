/*
 * Describes one test: metadata strings, int bookmark and emoji values, and its nested
 * QuestionModel list, which is null when the questions key is absent.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TestModel implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("test_type")
    @Expose
    public String testType;

    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("duration")
    @Expose
    public String duration;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("tags")
    @Expose
    public String tags;
    @SerializedName("cover_image")
    @Expose
    public String coverImage;
    @SerializedName("test_image")
    @Expose
    public String testImage;
    @SerializedName("bookmark_status")
    @Expose
    public int bookmarkStatus;
    @SerializedName("emoji")
    @Expose
    public int emoji;
    @SerializedName("needed_data")
    @Expose
    public String neededData;
    @SerializedName("questions")
    @Expose
    public List<QuestionModel> questions;

    public boolean isAds = false;
}
