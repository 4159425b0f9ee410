package com.adjust.sdk;

import android.net.Uri;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here.
 */
public interface OnDeeplinkResponseListener {

    boolean launchReceivedDeeplink(Uri deeplink);
}
