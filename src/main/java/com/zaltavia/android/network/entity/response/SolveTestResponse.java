/*
 * Wraps the single result object as a ResultModel, null when the key is absent.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.ResultModel;

public class SolveTestResponse extends BaseResponse {

    @SerializedName("result")
    public ResultModel resultModel;
}
