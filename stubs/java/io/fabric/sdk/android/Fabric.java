package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric Crashlytics, a crash-reporting service that is not rebuilt here.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
