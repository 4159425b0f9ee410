/*
 * Carries a single TestModel parsed from the test object, including its nested questions,
 * alongside the inherited BaseResponse fields.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.TestModel;

import java.io.Serializable;

public class PromotedTestResponse extends BaseResponse implements Serializable {
    @SerializedName("test")
    @Expose
    public TestModel testModel;
}
