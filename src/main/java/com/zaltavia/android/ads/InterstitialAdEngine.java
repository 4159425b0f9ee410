/*
 * Holds a static engine whose one InterstitialAd reports back to the engine itself as its
 * AdListener. start builds a new engine from the application context and begins a load, and
 * getInstance does the same on first use. showAd sets showWhenLoaded when no ad is ready;
 * onAdLoaded consumes that flag to show the ad, and onAdFailedToLoad clears it.
 */
package com.zaltavia.android.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zaltavia.android.constants.AdSdkType;
import com.zaltavia.android.constants.AdType;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.AdItemModel;
import com.zaltavia.android.network.entity.AdModel;
import com.zaltavia.android.network.entity.response.VersionResponse;

/**
 * Keeps one interstitial loaded for the app, with the unit id of the version reply's "admob"
 * entry of type "intersitial". start preloads it; showAd shows it, or shows the next one as soon
 * as it has loaded; showAdInstantly shows it only if it is loaded now. A closed ad is replaced
 * by a new load.
 */
public class InterstitialAdEngine extends AdListener {

    private static InterstitialAdEngine instance;

    private final InterstitialAd interstitialAd;
    private boolean showWhenLoaded;

    InterstitialAdEngine(Context context, String sdkType) {
        interstitialAd = new InterstitialAd(context);
        // Null when the stored version reply lacks the entry; the unit id is then left unset.
        String unitId = unitId(sdkType);
        if (unitId != null) {
            interstitialAd.setAdUnitId(unitId);
        }
        interstitialAd.setAdListener(this);
    }

    public static void start(Context context) {
        // Each call replaces the previous engine, so a showWhenLoaded flag set on the old one is
        // lost.
        instance = new InterstitialAdEngine(context.getApplicationContext(), AdSdkType.ADMOB);
        instance.load();
    }

    public static InterstitialAdEngine getInstance(Context context) {
        if (instance == null) {
            start(context);
        }
        return instance;
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showWhenLoaded = true;
            load();
        }
    }

    public void showAdInstantly() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    void load() {
        // Skips the request while an ad is ready or already loading, so a showAd made during a
        // load just waits for that load's onAdLoaded.
        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onAdLoaded() {
        if (showWhenLoaded) {
            showWhenLoaded = false;
            interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Cleared so that a later load, such as the one after a close, does not pop up an ad
        // nobody asked for.
        showWhenLoaded = false;
    }

    @Override
    public void onAdClosed() {
        load();
    }

    private static String unitId(String sdkType) {
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        AdModel adModel = versionResponse == null || versionResponse.ads == null ? null : versionResponse.ads.get(sdkType);
        if (adModel != null && adModel.items != null) {
            for (AdItemModel item : adModel.items) {
                // The first item whose type matches wins; later matches are ignored.
                if (TextUtils.equals(item.type, AdType.interstitialAd)) {
                    return item.unitId;
                }
            }
        }
        return null;
    }
}
