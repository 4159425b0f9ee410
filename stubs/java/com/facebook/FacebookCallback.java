package com.facebook;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events).
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
