/*
 * Turns the error body of an unsuccessful HTTP reply into a BaseResponse, using the Gson converter
 * registered on the shared Retrofit instance.
 */
package com.zaltavia.android.network;

import com.zaltavia.android.network.entity.response.BaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ErrorConverter {

    public static BaseResponse parseError(Response<?> response) throws Exception {
        Converter<ResponseBody, BaseResponse> converter =
                NetworkModule.getNetworkInstance().getRetrofitInstance().responseBodyConverter(BaseResponse.class, new Annotation[0]);

        BaseResponse error;
        try {
            ResponseBody errorBody = response.errorBody();
            // A missing body, an I/O failure or a null parse each yield an empty BaseResponse, so
            // this never returns null. Other exceptions from the converter reach the caller.
            error = errorBody != null ? converter.convert(errorBody) : null;
        } catch (IOException e) {
            return new BaseResponse();
        }

        if (error == null) {
            return new BaseResponse();
        }

        return error;
    }

}
