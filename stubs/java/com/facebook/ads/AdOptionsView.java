package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: ads never fill.
 */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
