/*
 * Adds no fields; only the BaseResponse members are parsed into it.
 */
package com.zaltavia.android.network.entity.response;

public class FeedBackResponse extends BaseResponse {
}
