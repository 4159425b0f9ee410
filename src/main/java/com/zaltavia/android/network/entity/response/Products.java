/*
 * Wraps the products array as an ArrayList of Product, which stays null when the key is absent.
 */
package com.zaltavia.android.network.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Products extends BaseResponse implements Serializable {

    @SerializedName("products")
    @Expose
    public ArrayList<Product> products;
}
