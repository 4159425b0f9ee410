/*
 * Carries paging counters for a test list; each is an int that stays 0 when its key is missing,
 * while a missing block leaves the enclosing field null.
 */
package com.zaltavia.android.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaginationModel implements Serializable {

    @SerializedName("total_records")
    @Expose
    public int totalRecords;
    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("rows_per_page")
    @Expose
    public int rowsPerPage;
    @SerializedName("page")
    @Expose
    public int page;
}
