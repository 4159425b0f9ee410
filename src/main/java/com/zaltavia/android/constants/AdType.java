/*
 * Two ad format names, kept as string values for interstitial and native ads.
 */
package com.zaltavia.android.constants;

public class AdType {
    public static final String interstitialAd    =   "intersitial";
    public static final String nativeAd         =   "native";
}
