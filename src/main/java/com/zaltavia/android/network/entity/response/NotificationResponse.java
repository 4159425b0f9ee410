/*
 * Wraps the notification_list array as NotificationModel entries; the list is null when the key is
 * absent and empty for an empty array.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.NotificationModel;

import java.io.Serializable;
import java.util.List;

public class NotificationResponse extends BaseResponse implements Serializable {
    @SerializedName("notification_list")
    @Expose
    public List<NotificationModel> notificationList;
}
