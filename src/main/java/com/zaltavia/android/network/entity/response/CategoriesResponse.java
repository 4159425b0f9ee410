/*
 * Wraps the categories array as a list of CategoryModel, null when absent, next to whatever
 * BaseResponse carries.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.SerializedName;
import com.zaltavia.android.network.entity.CategoryModel;

import java.util.List;

public class CategoriesResponse extends BaseResponse {
    @SerializedName("categories")
    public List<CategoryModel> categories;
}
