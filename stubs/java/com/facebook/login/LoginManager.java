package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events). A login is granted at once: the result comes back to the fragment's onActivityResult
 * with an access token made here, and from there through the CallbackManager to the callback
 * that was registered on it.
 */
public class LoginManager {

    static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
                return true;
            }
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                    System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
            return true;
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent result = new Intent().putExtra(EXTRA_TOKEN, UUID.randomUUID().toString().replace("-", ""));
        handler.post(() -> fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, result));
    }
}
