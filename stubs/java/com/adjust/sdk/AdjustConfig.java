package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here.
 */
public class AdjustConfig {

    private OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }
}
