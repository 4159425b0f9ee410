/*
 * Wraps one test object as a TestModel next to the inherited BaseResponse fields.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.TestModel;

import java.io.Serializable;

public class TestResponse extends BaseResponse implements Serializable {

    @SerializedName("test")
    public TestModel testModel;
}
