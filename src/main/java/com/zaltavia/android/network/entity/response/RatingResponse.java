/*
 * Holds a user_emoji int, 0 when absent, and the stats array as EmojiModel entries, each a key
 * paired with a count.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.EmojiModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingResponse extends BaseResponse implements Serializable {

    @SerializedName("user_emoji")
    @Expose
    public int user_emoji;

    @SerializedName("stats")
    @Expose
    public ArrayList<EmojiModel> emojiModels;


}
