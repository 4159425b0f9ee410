/*
 * Declares no fields of its own, only inheriting from BaseResponse.
 */
package com.zaltavia.android.network.entity.request;

import com.zaltavia.android.network.entity.response.BaseResponse;

public class RatingRequest extends BaseResponse {


}
