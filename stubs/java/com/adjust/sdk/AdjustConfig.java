package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here.
 */
public class AdjustConfig {

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    /** Attribution is known at once here, so it never changes. */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
