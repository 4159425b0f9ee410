/*
 * Shows one native ad inside a frame that stays hidden until an ad arrives, using Facebook
 * Audience Network or Google AdMob. init reads the stored version response's "ads" map once,
 * preferring a "facebook" entry over an "admob" one, and prepares a loader for each SDK; loadAd
 * then starts only the chosen one. Each success path inflates a layout, fills it from the ad,
 * makes it the frame's single child, shows the frame and calls the registered AdLoadListener. A
 * Facebook error can fall back to an AdMob request when an "admob" entry exists. An AdMob success
 * sets adLoaded, after which loadAd does nothing.
 */
package com.zaltavia.android.widget;

import admost.sdk.AdMostView;
import admost.sdk.AdMostViewBinder;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zaltavia.android.R;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.AdItemModel;

import java.util.ArrayList;
import java.util.List;

public class AdmobNativeAdView extends FrameLayout {

    /**
     * Single callback told each time an ad view is placed in the frame; it may be null, and
     * setting it again replaces the previous one.
     */
    private AdLoadListener adLoadListener;

    public interface AdLoadListener{
        void onAdLoad();
    };

    /**
     * Once true, loadAd returns at once. It is set after an AdMob ad is populated and by both the
     * ready and failure callbacks of the AdMost listener.
     */
    private boolean adLoaded;

    public AdmobNativeAdView(@NonNull Context context) {
        this(context, null);
    }

    public AdmobNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here (with null attributes and style 0), so init runs
     * exactly once per instance however the view is created.
     */
    public AdmobNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Ad unit ids start with built-in defaults and are replaced in init by the first "native" item
     * of the matching SDK's entry; if no item has type "native", the default stays.
     */
    String nativeId;
    String facebookPlacementId;
    /**
     * Stays null when the ads map has neither entry, which makes loadAd a no-op; otherwise it
     * holds "facebook" or "admob".
     */
    private String adSdkType;

    private NativeAd faceNativeAd;
    /**
     * Set when a Facebook request is started; together with isAdLoaded it stops loadAd from
     * starting another one.
     */
    boolean faceAdLoading=false;

    private AdLoader adLoader;
    /**
     * Set when an AdMob request is started, and consulted only when the native-ads control value
     * is not "0".
     */
    private boolean admobLoading =false;

    private AdMostView adMostView;

    void init(Context context) {
        // GONE until a success callback makes it visible, so an empty frame takes no space in the
        // layout.
        setVisibility(GONE);
        final AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.widget_add_1)
                .titleId(R.id.appinstall_headline)
                .textId(R.id.appinstall_body)
                .callToActionId(R.id.appinstall_call_to_action)
                .iconImageId(R.id.appinstall_app_icon)
                .isRoundedMode(false)
                .isFixed(false)
                .build();

        // The AdMost view needs an Activity; when the context is not one, it must be a
        // ContextThemeWrapper whose base context is the Activity, or the cast throws
        // ClassCastException.
        Activity activity;
        if(context instanceof Activity)
             activity = (Activity) context;
        else {
            activity =
                    (Activity) ((ContextThemeWrapper) context)
                            .getBaseContext();
        }
        AdMostViewListener nativeAdListener  = new AdMostViewListener() {
            @Override
            public void onReady(String placement, View view) {

                Log.i("ADMOST", "onReady : " + placement);
                setVisibility(VISIBLE);
                removeAllViews();
                // A view that still has a parent cannot be added elsewhere (addView throws
                // IllegalStateException), so its old parent is emptied first.
                if(view.getParent()!=null && view.getParent() instanceof ViewGroup){
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                addView(view);
                notifyAdLoad();
                adLoaded=true;
            }

            @Override
            public void onLoad(String placement, int type) {
            }

            @Override
            public void onFail(int code) {
                // Failure also counts as finished, so later loadAd calls return early instead of
                // sending another request.
                adLoaded=true;
            }
        };

        // Built with the listener above, which swaps the AdMost ad view into this frame when it
        // reports ready.
        adMostView = new AdMostView(activity, "admost", 0, nativeAdListener, binder);

        nativeId="ca-app-pub-0000000000000000/0000000000";
        facebookPlacementId="VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";

        // getVersionResponse() must be non-null here, since its ads field is read without a check.
        // A "facebook" entry wins even when "admob" is also present.
        if (UserDefault.getInstance().getVersionResponse().ads != null &&
                UserDefault.getInstance().getVersionResponse().ads.get("facebook") != null) {
            adSdkType = "facebook";
            // Takes the first item whose type equals "native"; TextUtils.equals also accepts a
            // null type without throwing.
            for (AdItemModel adItemModel : UserDefault.getInstance().getVersionResponse().ads.get(adSdkType).items) {
                if (TextUtils.equals(adItemModel.type, "native")) {
                    facebookPlacementId = adItemModel.unitId;
                    break;
                }
            }
        } else if (UserDefault.getInstance().getVersionResponse().ads != null &&
                UserDefault.getInstance().getVersionResponse().ads.get("admob") != null) {

            adSdkType = "admob";
            for (AdItemModel adItemModel : UserDefault.getInstance().getVersionResponse().ads.get(adSdkType).items) {
                if (TextUtils.equals(adItemModel.type, "native")) {
                    nativeId = adItemModel.unitId;
                    break;
                }
            }
        }

        // Both loaders are built whatever adSdkType is; only loadAd decides which one is used.
        adLoader = new AdLoader.Builder(context, nativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        setVisibility(VISIBLE);
                        // A fresh layout is inflated for each loaded ad.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) View
                                .inflate(context, R.layout.widget_admob_ads, null);

                        // Populate the app install ad view with the app install ad assets.
                        populateAppInstallAdView(unifiedNativeAd, adView);

                        // Clearing first keeps the frame holding only the newest ad.
                        removeAllViews();
                        addView(adView);
                        notifyAdLoad();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Admob","Failed " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // Created with the placement chosen above and kept so later loads can unregister and
        // re-register its views.
        faceNativeAd = new NativeAd(context, facebookPlacementId);
        faceNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Any error code other than 6001 switches adSdkType to "admob" when the ads map has an
            // "admob" entry, so later loadAd calls take the AdMob branch; a request is made here
            // only once a "native" item is found, using the same control rule as loadAd.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load; fall back to AdMob
                if (adError.getErrorCode()!=6001 &&
                        UserDefault.getInstance().getVersionResponse().ads != null &&
                        UserDefault.getInstance().getVersionResponse().ads.get("admob") != null)
                {
                    adSdkType = "admob";
                    for (AdItemModel adItemModel : UserDefault.getInstance().getVersionResponse().ads.get(adSdkType).items) {
                        if (TextUtils.equals(adItemModel.type, "native")) {
                            nativeId = adItemModel.unitId;
                            if (UserDefault.getInstance().getNativeAdsControl().equals("0")) {
                                admobLoadAd();
                            } else if (!adLoader.isLoading() && !admobLoading) {
                                admobLoading=true;
                                admobLoadAd();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Releases any earlier registration before populateFaceNativeAd registers the new
                // layout.
                if (faceNativeAd != null) {
                    faceNativeAd.unregisterView();
                }
                populateFaceNativeAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
    }

    private void notifyAdLoad(){
        if(adLoadListener !=null)
            adLoadListener.onAdLoad();
    }

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }



    /**
     * Can be called repeatedly; it returns at once after adLoaded is set or when no SDK was chosen
     * in init, and the guards below keep duplicate requests from starting.
     */
    public void loadAd(){
        if(adLoaded)
            return;

        if(adSdkType!=null) {
            if (adSdkType.equals("facebook")) {
                // A Facebook request starts only if no ad is loaded yet and none was started by
                // this view.
                if (!faceNativeAd.isAdLoaded() && !faceAdLoading) {
                    faceAdLoading = true;
                    faceLoadAd();
                }
            } else {
                // When the stored native-ads control equals "0", every call sends a new AdMob
                // request even if one is in flight; any other value sends one only when the loader
                // is idle and admobLoading was not set. getNativeAdsControl() must be non-null,
                // since equals is called on it.
                if (UserDefault.getInstance().getNativeAdsControl().equals("0")) {
                    admobLoadAd();
                } else if (!adLoader.isLoading() && !admobLoading) {
                    admobLoading = true;
                    admobLoadAd();
                }
            }
        }
    }

    /**
     * Public, so it skips the checks in loadAd and sends a request unconditionally.
     */
    public void faceLoadAd(){
        faceNativeAd.loadAd();
    }

    /**
     * Builds a new default AdRequest on each call; like faceLoadAd it skips the checks made in
     * loadAd.
     */
    public void admobLoadAd(){
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateFaceNativeAd(){

        setVisibility(VISIBLE);
        // The root of widget_add_1 must be a NativeAdLayout, or the cast throws
        // ClassCastException.
        NativeAdLayout nativeAdLayout=(NativeAdLayout)LayoutInflater.from(getContext()).inflate(R.layout.widget_add_1,null);
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), faceNativeAd, nativeAdLayout);
        // The container is cleared first so only one AdOptionsView sits at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView tvTitle = nativeAdLayout.findViewById(R.id.appinstall_headline);
        TextView tvSlogan = nativeAdLayout.findViewById(R.id.appinstall_sponsoredLabel);
        TextView tvBody = nativeAdLayout.findViewById(R.id.appinstall_body);
        Button btAction = nativeAdLayout.findViewById(R.id.appinstall_call_to_action);
        AdIconView adIconView = nativeAdLayout.findViewById(R.id.appinstall_app_icon);

        // Setting the Text
        tvTitle.setText(faceNativeAd.getAdvertiserName());
        tvSlogan.setText(faceNativeAd.getSponsoredTranslation());
        tvBody.setText(faceNativeAd.getAdBodyText());
        btAction.setText(faceNativeAd.getAdCallToAction());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is passed as clickable, so taps on the title or body are
        // not registered with the ad.
        clickableViews.add(btAction);

        // The layout is attached to the frame before registerViewForInteraction is called on it.
        removeAllViews();
        addView(nativeAdLayout);

        faceNativeAd.registerViewForInteraction(nativeAdLayout, null, adIconView, clickableViews);

        notifyAdLoad();
    }

    private void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Marked loaded before the views are filled, which stops any further loadAd call.
        adLoaded=true;

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        // The icon uses appinstall_app_icon2, not the appinstall_app_icon id used by the Facebook
        // layout.
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon2));


        // Only the headline and icon are null-checked; body and call-to-action text are set as
        // returned.
        if(nativeAd.getHeadline() != null)
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if(nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null)
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
}
