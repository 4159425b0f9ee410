/*
 * Response type adding no fields, so it carries only what BaseResponse declares.
 */
package com.zaltavia.android.network.entity.request;

import com.zaltavia.android.network.entity.response.BaseResponse;

public class ChannelRateResult extends BaseResponse {
}
