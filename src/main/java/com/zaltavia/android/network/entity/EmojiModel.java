/*
 * Pairs an emoji value with a count, both read as ints that stay 0 when absent.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmojiModel implements Serializable {


    /**
     * Read from the JSON key "key", not "emoji".
     */
    @SerializedName("key")
    @Expose
    public int emoji;

    @SerializedName("count")
    @Expose
    public int count;
}
