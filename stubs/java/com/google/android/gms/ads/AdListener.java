package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are a service that is not
 * rebuilt: no ad ever fills, and the failure callback runs.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
