package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: ads never fill. loadAd reports NO_FILL to the listener.
 */
public class NativeAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adListener != null) {
                adListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view, View mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
