package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are a service that is not
 * rebuilt: no ad ever fills, and the failure callback runs. isLoaded() therefore stays false and show() has nothing to show.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
    }
}
