/*
 * A base Retrofit callback that wraps a request in loading hooks and sorts each outcome into
 * success, API error or connectivity failure.
 */
package com.zaltavia.android.network;

import android.text.TextUtils;

import com.zaltavia.android.network.entity.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T extends BaseResponse> implements Callback<T> {

    public interface NetworkStatus {
        String SUCCESS = "success";
        String ERROR = "error";
    }

    /**
     * showLoading runs inside this superclass constructor, before a subclass's own field
     * initializers have run.
     */
    public ResponseCallback() {
        showLoading();
    }

    public abstract void showLoading();

    public abstract void removeLoading();

    public abstract void onConnectionFail();

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(Call<T> call, BaseResponse errorResponse);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        removeLoading();
        // A 2xx reply counts as success only when its body exists and its status is not "error". A
        // null status still succeeds, because TextUtils.equals handles null.
        if (response.isSuccessful()) {
            T result = response.body();
            if (result != null) {
                if (!TextUtils.equals(result.status, NetworkStatus.ERROR)) {
                    onSuccess(call, response.body());
                } else {
                    onError(call, result);
                }
            } else {
                onError(call, null);
            }

        } else {
            // For a non-2xx reply the error body is parsed; if parsing throws, onError receives
            // null.
            BaseResponse result = null;
            try {
                result = ErrorConverter.parseError(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            onError(call, result);
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        removeLoading();
        // NoConnectivityException goes to onConnectionFail; every other failure reaches onError
        // with null.
        if (t instanceof NoConnectivityException) {
            onConnectionFail();
        } else {
            onError(call, null);
        }
    }

}
