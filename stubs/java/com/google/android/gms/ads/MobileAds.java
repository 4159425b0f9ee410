package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are a service that is not
 * rebuilt: no ad ever fills, and the failure callback runs.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
