/*
 * Bundles a user token, test id, answer map and recalculate value into one JSON body.
 */
package com.zaltavia.android.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class SolveTestRequest implements Serializable {

    @SerializedName("user_access_token")
    public String userAccessToken;

    /**
     * Written as a JSON number, while TestModel carries its id as a String.
     */
    @SerializedName("test_id")
    public int testId;

    @SerializedName("multiple_answers")
    public HashMap<String, String> answers;

    @SerializedName("recalculate")
    public int recalculate;
}
