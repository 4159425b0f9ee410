/*
 * Pairs one page of TestModel entries with its PaginationModel; either is null when its key is
 * absent, so both need checks before use.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.PaginationModel;
import com.zaltavia.android.network.entity.TestModel;

import java.io.Serializable;
import java.util.List;

public class TestListResponse extends BaseResponse implements Serializable {

    @SerializedName("pagination")
    @Expose
    public PaginationModel pagination;
    @SerializedName("test_list")
    @Expose
    public List<TestModel> testList;
}
