package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are a service that is not
 * rebuilt: no ad ever fills, and the failure callback runs.
 */
public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
