package com.zaltavia.android.ads;

import android.content.Context;

import com.zaltavia.android.constants.AdSdkType;

/**
 * The interstitial engine used when pre-settings turn mediation on: the same loading and showing
 * as InterstitialAdEngine, with the unit id of the version reply's "admost" entry.
 */
public class InterstitialAdEngineMediation extends InterstitialAdEngine {

    private static InterstitialAdEngineMediation instance;

    private InterstitialAdEngineMediation(Context context) {
        super(context, AdSdkType.ADMOST);
    }

    public static void start(Context context) {
        instance = new InterstitialAdEngineMediation(context.getApplicationContext());
        instance.load();
    }

    public static InterstitialAdEngineMediation getInstance(Context context) {
        if (instance == null) {
            start(context);
        }
        return instance;
    }

    public void showAdMediation() {
        showAd();
    }

    public void showAdInstantlyMediation() {
        showAdInstantly();
    }
}
