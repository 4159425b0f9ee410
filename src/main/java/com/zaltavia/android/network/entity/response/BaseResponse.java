package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every backend reply. status is "success" or "error" (ResponseCallback.NetworkStatus),
 * and meta carries the error details and the HTTP status the backend reports.
 */
public class BaseResponse {

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Null when the reply has no "meta" object.
     */
    @SerializedName("meta")
    @Expose
    public Meta meta;

    public static class Meta {

        @SerializedName("error_message")
        @Expose
        public String errorMessage;

        /**
         * -40502 means the subscription has expired.
         */
        @SerializedName("error_code")
        @Expose
        public int errorCode;

        @SerializedName("http_status_code")
        @Expose
        public int httpStatusCode;
    }
}
