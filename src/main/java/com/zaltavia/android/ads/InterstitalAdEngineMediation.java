package com.zaltavia.android.ads;

import android.content.Context;

import com.zaltavia.android.constants.AdSdkType;

/**
 * The interstitial engine used when pre-settings turn mediation on: the same loading and showing
 * as InterstitialAdEngine, with the unit id of the version reply's "admost" entry.
 */
public class InterstitalAdEngineMediation extends InterstitialAdEngine {

    private static InterstitalAdEngineMediation instance;

    private InterstitalAdEngineMediation(Context context) {
        super(context, AdSdkType.ADMOST);
    }

    public static void start(Context context) {
        instance = new InterstitalAdEngineMediation(context.getApplicationContext());
        instance.load();
    }

    public static InterstitalAdEngineMediation getInstance(Context context) {
        if (instance == null) {
            start(context);
        }
        return instance;
    }

    public void showAdMediation() {
        showAd();
    }

    public void showAddInstantlyMediation() {
        showAddInstantly();
    }
}
