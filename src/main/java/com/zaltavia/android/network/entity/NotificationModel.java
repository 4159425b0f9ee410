/*
 * Describes one notification entry, with every field a String that is null when its key is absent.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationModel implements Serializable {

    @SerializedName("notif_type")
    @Expose
    public String notifType;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("cover_image")
    @Expose
    public String coverImage;
    /**
     * A String here, while SolveTestRequest sends test_id as an int.
     */
    @SerializedName("test_id")
    @Expose
    public String testId;
}
