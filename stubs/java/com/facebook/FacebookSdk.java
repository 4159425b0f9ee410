package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events).
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }
}
