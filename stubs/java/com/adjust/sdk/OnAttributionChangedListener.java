package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here.
 */
public interface OnAttributionChangedListener {

    void onAttributionChanged(AdjustAttribution attribution);
}
