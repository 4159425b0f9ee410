/*
 * Runs the app's startup chain and then hands off to the dashboard. When billing setup finishes or
 * drops, one pre-settings request is sent, and its adjust status decides whether to wait for the
 * Adjust device id first. Next the advertising id, Android ID, push token and attribution JSON are
 * gathered into fields and App, and initRequest either registers the device or goes straight to
 * the version check. The version answer may start a purchase-history restore and a deep link post,
 * and it chooses between an update dialog, a localization fetch and the dashboard. Each step is an
 * asynchronous callback that calls the next, so the order comes from that chain rather than from
 * onCreate.
 */
package com.zaltavia.android.ui.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindString;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltavia.android.R;
import com.zaltavia.android.base.App;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.request.RegisterRequest;
import com.zaltavia.android.network.entity.request.VersionRequest;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.DeeplinkResponse;
import com.zaltavia.android.network.entity.response.LocalizationResponse;
import com.zaltavia.android.network.entity.response.PreSettingResponse;
import com.zaltavia.android.network.entity.response.Products;
import com.zaltavia.android.network.entity.response.RegisterResponse;
import com.zaltavia.android.network.entity.response.SubscriptionResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.utils.DeviceUtils;
import com.zaltavia.android.utils.EncryptionUtils;
import com.zaltavia.android.widget.AlertDialogBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SplashActivity extends BaseActivity {

    /**
     * These seven strings are assigned from resources by SplashActivity_ViewBinding, not inside
     * this class.
     */
    @BindString(R.string.app_store_url)
    String strAppStoreUrl;
    @BindString(R.string.error)
    String strError;
    @BindString(R.string.update_title)
    String strUpdateTitle;
    @BindString(R.string.internet_connection_error)
    String strInternetConnectionError;
    @BindString(R.string.cancel_button)
    String strCancelBtn;
    @BindString(R.string.ok_button)
    String strOkButton;
    @BindString(R.string.general_error)
    String strGeneralError;

    /**
     * Set only inside the Adjust polling timer, from the launching intent's data; a non-null value
     * is also copied into adjustDeepUrl.
     */
    Uri appLinkData;
    /**
     * Adjust attribution serialized by Gson with nulls kept, set in startMain and sent by
     * postDeeplink; it stays null until some attribution is available.
     */
    String adjustAttributionModel;
    /**
     * Copied from the pre-settings response. A value of 1 makes getFirstMain wait for the Adjust
     * id; any other value skips the wait, including the default 0 left when pre-settings ended in
     * an error.
     */
    int adjustStatus;
    int rateUsStar;
    /**
     * From pre-settings; postDeeplink turns 1 into a true start-main-landing flag in UserDefault
     * and any other value into false.
     */
    int startMainLandingState;
    int landingCancelXDelay;
    /**
     * Push token read in startMain from default preferences under the key refreshedToken, where
     * the messaging service writes it; it is an empty string if nothing was stored, and it is sent
     * as registration_id.
     */
    String refreshedToken;

    private static final String ADJUST_NETWORK_ORGANIC = "Organic";
    /**
     * Guard for preSettingRequest: the billing listener can report both a finished setup and a
     * later disconnect, and only the first report may start the chain.
     */
    boolean startUpPending = true;
    /**
     * Raw data string of the launching intent, read in onCreate and sent to the version endpoint;
     * it is null when the activity was started without data.
     */
    String deepUrl = null;
    /**
     * The same intent data, but filled only on the Adjust polling path of getFirstMain; on other
     * paths postDeeplink sends null.
     */
    String adjustDeepUrl = null;

    /**
     * Built and connected in onCreate; restore() queries it, and it is closed either after a
     * restored purchase is read or in onDestroy.
     */
    private BillingClient billingClient;
    /**
     * Budget for restore(): each call decrements first and returns at 0, so starting from 7 there
     * are at most six history queries over the activity's life, because nothing resets it.
     */
    int count = 7;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else so that requestVersion can send the link the app was opened
        // with.
        deepUrl = getIntent().getDataString();

        // Purchase updates are ignored here; this screen only reads purchase history.
        billingClient = BillingClient.newBuilder(this).setListener((responseCode, purchases) -> {

        }).build();
        // Both outcomes go on to the pre-settings request, so the splash flow never waits on
        // billing and ignores responseCode. The chain starts only once, so a disconnect after
        // setup does not start it again.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                preSettingRequest();
            }

            @Override
            public void onBillingServiceDisconnected() {
                preSettingRequest();
            }
        });


    }

    private void restore() {

        // Decrement comes before the check: calls one to six leave count at 6 down to 1 and query,
        // and the seventh call reaches 0 and returns without querying.
        count--;

        if (count == 0)
            return;

        // Runs when the history query completes. Only an OK code with a non-null list is acted on;
        // every other code is only logged.
        PurchaseHistoryResponseListener listener = (responseCode, purchases) -> {

            if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                Log.d("queryPHAsycResponseCode", String.valueOf(responseCode));
                Log.i("BillingResponse", String.valueOf(purchases));
                // An empty history calls restore() again, which spends another unit of count. A
                // non-empty history sends the newest purchase's token to the server.
                if (purchases.size() > 0) {
                    try {
                        // Parses the original JSON of the purchase with the latest time. If
                        // parsing or reading purchaseToken throws JSONException, the catch below
                        // logs it and endConnection is not reached.
                        JSONObject object = takeLastPurchase(purchases);

                        if (object.getString("purchaseToken") != null){
                            requestReceipt(object.getString("purchaseToken"));
                        }

                        // Every other outcome leaves the connection open until onDestroy.
                        billingClient.endConnection();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    restore();
                }
            } else if (responseCode == BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED) {
                Log.i("BillingResponse", "BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED : -2");
            } else if (responseCode == BillingClient.BillingResponse.SERVICE_DISCONNECTED) {
                Log.d("ResponseCode", "BillingClient.BillingResponse.SERVICE_DISCONNECTED : -1");
            } else {
                Log.i("BillingResponse", "else : " + String.valueOf(purchases));
            }
        };

        // Asks for subscription history only, not one-time purchases.
        billingClient.queryPurchaseHistoryAsync(
                BillingClient.SkuType.SUBS,
                listener);
    }

    /**
     * Returns the purchase with the greatest purchase time as a JSONObject. Because the test is
     * >=, a later list entry wins a tie: times [100, 300, 300] select index 2. The list must not
     * be empty, since index 0 is read before the loop; restore() checks this.
     */
    private JSONObject takeLastPurchase(List<Purchase> purchases) throws JSONException {

        JSONObject lastPurchase = new JSONObject(purchases.get(0).getOriginalJson());
        long time = purchases.get(0).getPurchaseTime();

        for (int i = 0; i < purchases.size(); i++) {

            Purchase purchase = purchases.get(i);

            long purchaseTime = purchase.getPurchaseTime();

            if (purchaseTime >= time) {

                lastPurchase = new JSONObject(purchase.getOriginalJson());
                time = purchaseTime;

            }

        }
        return lastPurchase;
    }

    /**
     * Sends the purchase token to the subscription endpoint with platform "android" and the
     * current session token, then maps the answer onto the stored subscription state. The loading,
     * connection-failure and error callbacks do nothing.
     */
    private void requestReceipt(String receipt) {

        RequestBuilder
                .getEndpoints()
                .subscription(receipt, "android", UserDefault.getInstance().getToken(), 0)
                .enqueue(new ResponseCallback<SubscriptionResponse>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {

                    }

                    @Override
                    public void onSuccess(Call<SubscriptionResponse> call, SubscriptionResponse response) {
                        Log.i("reciptResponse", String.valueOf(response != null ? response.isSubscribed : null));
                        // Only isSubscribed == 1 counts as subscribed; a null response or any
                        // other value goes to reUpdateSubscription.
                        if (response != null && response.isSubscribed == 1) {

                            Log.i("reciptResponse", "success");
                            UserDefault.getInstance().updateSubscription();


                        } else {
                            Log.i("reciptResponse", "fail");
                            UserDefault.getInstance().reUpdateSubscription();
                        }
                    }

                    @Override
                    public void onError(Call<SubscriptionResponse> call, BaseResponse errorResponse) {

                    }
                });
    }

    /**
     * Decides whether startMain must wait for the Adjust device id. With adjustStatus 1 it polls
     * Adjust.getAdid() every 2000 ms, starting after 10 ms, on the Timer's own background thread.
     * The first non-null id stores the intent's data as adjustDeepUrl, calls startMain and stops
     * the timer. With any other status, startMain runs at once.
     */
    private void getFirstMain(){

        if (adjustStatus == 1) {

            Log.i("adjustStatus", "adjustStatus : " + adjustStatus);
            UserDefault.getInstance().setAdjustState(true);

            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Stops polling once the activity has been destroyed, so the timer does not
                    // keep running after the screen is gone.
                    if (isDestroyed()) {
                        timer.cancel();
                        return;
                    }

                    App.getInstance().ad_id = Adjust.getAdid();
                    Log.i("adjustId","adjustId : " + App.getInstance().ad_id);

                    // A null id means Adjust has none yet; the task simply runs again on the next
                    // 2000 ms tick.
                    if (App.getInstance().ad_id != null) {

                        Intent intent = getIntent();
                        String action = intent.getAction();
                        appLinkData = intent.getData();
                        if (appLinkData != null) {
                            adjustDeepUrl = appLinkData.toString();
                        }

                        Log.i("adjustDeeplink", action + "-" + appLinkData);

                        startMain();
                        // Cancelling after startMain stops any further runs, so this path enters
                        // startMain once.
                        timer.cancel();
                    }
                }
            },10, 2000);
        }else {
            startMain();
        }

    }

    /**
     * Gathers device identifiers and the attribution before the first server call. GetGAIDTask
     * fetches the advertising id off the main thread. Its callback then reads the stored push
     * token, records the advertising id and Android ID on App, and serializes the Adjust
     * attribution before initRequest.
     */
    private void startMain() {

        //Get GAID
        new GetGAIDTask(gpsAdId -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            refreshedToken = prefs.getString("refreshedToken", "");

            App.getInstance().gps_ad_id = gpsAdId;

            //Get Android ID
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            App.getInstance().android_id = android_id;

            AdjustAttribution attribution = Adjust.getAttribution();

            // When no attribution is known yet, initRequest() is deferred to the attribution
            // listener. If that listener never fires, the flow stops here. It removes itself, so
            // it runs once.
            if (attribution != null) {
                // serializeNulls keeps empty attribution fields as JSON nulls instead of dropping
                // their keys.
                Gson gson = new GsonBuilder().serializeNulls().create();
                adjustAttributionModel = gson.toJson(attribution);

                initRequest();
            } else {
                App.config.setOnAttributionChangedListener(attr -> {
                    App.config.setOnAttributionChangedListener(null);

                    Gson gson = new GsonBuilder().serializeNulls().create();
                    adjustAttributionModel = gson.toJson(attr);

                    initRequest();

                });
            }
            Log.i("gpsAdId", "gpsAdId : " + App.getInstance().gps_ad_id);
            Log.i("androidId", "androidId : " + App.getInstance().android_id);
        }).execute();

    }

    /**
     * Registers only when no new token is stored; otherwise it goes straight to the version check.
     * A successful registration also ends in requestVersion.
     */
    public void initRequest() {
        if (UserDefault.getInstance().getNewToken() == null) {
            requestRegister();
        } else {
            requestVersion();
        }
    }

    /**
     * Fetches the remote switches that drive the rest of startup. A success with a body stores
     * them and calls getFirstMain. A server error shows a dialog whose button still calls
     * getFirstMain, with the fields left at their defaults. A connection failure shows a dialog
     * whose OK closes the activity, and a success with a null body goes no further.
     */
    private void preSettingRequest(){
        if (!startUpPending) return;
        startUpPending = false;

        RequestBuilder
                .getEndpoints()
                .getPreSettings(UserDefault.getInstance().getToken())
                .enqueue(new ResponseCallback<PreSettingResponse>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {
                        // Any exception while building or showing this dialog is only logged,
                        // which leaves the activity open with no dialog.
                        try {
                            new AlertDialogBuilder(SplashActivity.this)
                                    .setTitle(getResources().getString(R.string.STR_AGING_WARNING_TITLE))
                                    .setMessage(strInternetConnectionError)
                                    .setPrimaryButton(getResources().getString(R.string.ok_button),
                                            view -> finish())
                                    .create().show();
                        } catch (Exception e) {
                            Log.e("InternetConnectionFail", e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Call<PreSettingResponse> call, PreSettingResponse response) {
                        if (response != null) {

                            adjustStatus = response.adjust_status;
                            rateUsStar = response.rateUs_Star;
                            UserDefault.getInstance().setNativeAdsControl(response.native_ads_state);
                            Log.i("NativeAdsState", UserDefault.getInstance().getNativeAdsControl());
                            UserDefault.getInstance().setMediationAdsState(response.mediation_state);
                            Log.i("MediationState", UserDefault.getInstance().getMediationAdsState());
                            startMainLandingState = response.startMainLanding;

                            // Both values are written to default preferences under the keys
                            // rateUsStar and landingCancelDuration. apply() is asynchronous, and
                            // the second apply commits the same editor again with both keys.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putInt("rateUsStar", rateUsStar);
                            editor.apply();

                            landingCancelXDelay = response.landingXDelay;
                            editor.putInt("landingCancelDuration", landingCancelXDelay);
                            editor.apply();

                            getFirstMain();

                        }
                    }

                    @Override
                    public void onError(Call<PreSettingResponse> call, BaseResponse errorResponse) {

                        String errorMessage;
                        if (errorResponse == null || errorResponse.meta == null || errorResponse.meta.errorMessage == null) {
                            errorMessage = strGeneralError;
                        } else {
                            errorMessage = errorResponse.meta.errorMessage;
                        }

                        // Unlike the other error handlers, dismissing this dialog continues
                        // startup rather than finishing. adjustStatus keeps its default 0, so no
                        // Adjust wait happens.
                        showGeneralError(errorMessage, view -> getFirstMain());
                    }
                });
    }

    /**
     * Registers this device and stores the session token it returns, then continues with
     * requestVersion. The uuid is the SHA1 of the device id plus a fixed suffix; if hashing
     * throws, uuid is left unset and the call is still sent. The fields are passed to the endpoint
     * one by one together with the time zone, and RegisterRequest only groups them.
     */
    private void requestRegister() {
        String deviceId = DeviceUtils.getUniqueDeviceId(this);
        final RegisterRequest request = new RegisterRequest();
        request.os = "android";
        request.os_version = DeviceUtils.getOsVersion();
        request.app_version = DeviceUtils.getAppVersionName(this);
        request.device_id = deviceId;
        try {
            request.uuid = EncryptionUtils.SHA1(deviceId + "UUID_SALT_PLACEHOLDER");
        } catch (Exception e) {
            Log.d("SHA1", e.getMessage());
        }
        request.uuidv = "v1";
        request.country = DeviceUtils.getCountry();
        request.token = UserDefault.getInstance().getNewToken();
        // registration_id is the push token that startMain read, so startMain must have run before
        // this.
        request.registration_id = refreshedToken;
        request.adjust_id = App.getInstance().ad_id;
        request.android_id = App.getInstance().android_id;
        request.gps_adid = App.getInstance().gps_ad_id;

        RequestBuilder
                .getEndpoints()
                .register(request.os, request.os_version, request.app_version, request.device_id,
                        request.uuid, request.uuidv, request.country, request.token, request.registration_id,
                        DeviceUtils.getTimeZone(), request.adjust_id, request.android_id, request.gps_adid)
                .enqueue(new ResponseCallback<RegisterResponse>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {

                    }

                    @Override
                    public void onSuccess(Call<RegisterResponse> call, RegisterResponse response) {
                        // The token is stored before requestVersion runs, so that later calls see
                        // the registered session.
                        UserDefault.getInstance().setRegisterResponse(response);
                        UserDefault.getInstance().setToken(response.token);
                        requestVersion();
                    }

                    @Override
                    public void onError(Call<RegisterResponse> call, BaseResponse errorResponse) {


                        String errorMessage;
                        if (errorResponse == null || errorResponse.meta == null || errorResponse.meta.errorMessage == null) {
                            errorMessage = strGeneralError;
                        } else {
                            errorMessage = errorResponse.meta.errorMessage;
                        }

                        // A registration error ends the splash screen once the dialog is
                        // dismissed; nothing retries it.
                        showGeneralError(errorMessage, view -> finish());

                    }
                });
    }

    /**
     * Reports the app and device, together with the launch deep link, to the version endpoint, and
     * uses the answer to decide where startup goes next. The request fields and the uuid hash are
     * built the same way as in requestRegister.
     */
    private void requestVersion() {
        String deviceId = DeviceUtils.getUniqueDeviceId(this);
        VersionRequest request = new VersionRequest();
        request.os = "android";
        request.os_version = DeviceUtils.getOsVersion();
        request.app_version = DeviceUtils.getAppVersionName(this);
        request.device_id = deviceId;
        try {
            request.uuid = EncryptionUtils.SHA1(deviceId + "UUID_SALT_PLACEHOLDER");
        } catch (Exception e) {
            Log.d("SHA1", e.getMessage());
        }
        request.uuidv = "v1";
        request.country = DeviceUtils.getCountry();
        request.token = UserDefault.getInstance().getNewToken();
        request.registration_id = refreshedToken;
        request.adjust_id = App.getInstance().ad_id;
        request.android_id = App.getInstance().android_id;
        request.gps_adid = App.getInstance().gps_ad_id;


        RequestBuilder
                .getEndpoints()
                .version(request.os, request.os_version, request.app_version, request.device_id,
                        request.uuid, request.uuidv, request.country, request.token, deepUrl,
                        request.registration_id, DeviceUtils.getTimeZone(), request.adjust_id,
                        request.android_id, request.gps_adid)
                .enqueue(new ResponseCallback<VersionResponse>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {

                    }

                    @Override
                    public void onSuccess(Call<VersionResponse> call, VersionResponse response) {
                        // The response is stored and the session token replaced first, so the
                        // restore, deep link and localization calls that follow use the new token.
                        UserDefault.getInstance().setVersionResponse(response);
                        UserDefault.getInstance().setToken(response.token);

                        Log.d("TOKENNN", "token updated");

                        // Purchase history is checked only when the server reports no gift
                        // subscription. The check runs alongside the rest and does not hold up
                        // navigation.
                        if (!response.has_gift_subscription){

                            restore();

                        }

                        // postDeeplink is sent on every successful version check, before the
                        // update decision below and independently of it.
                        postDeeplink();


                        // forceUpdate 1 takes priority, and its only exits are the store or
                        // closing the app. hasUpdate 1 offers the store, but Cancel continues to
                        // the dashboard. When neither is 1, startup goes on to the localization
                        // check.
                        if (response.forceUpdate == 1) {

                            new AlertDialogBuilder(SplashActivity.this)
                                    .setCancellable(false)
                                    .setTitle(strUpdateTitle)
                                    .setMessage(response.userMessage)
                                    .setPrimaryButton(strOkButton, view -> openGooglePlayStore())
                                    .setSecondaryButton(strCancelBtn, view -> finish())
                                    .create()
                                    .show();
                        } else if (response.hasUpdate == 1) {
                            new AlertDialogBuilder(SplashActivity.this)
                                    .setCancellable(false)
                                    .setTitle(strUpdateTitle)
                                    .setMessage(response.userMessage)
                                    .setPrimaryButton(strOkButton, view -> openGooglePlayStore())
                                    .setSecondaryButton(strCancelBtn, view -> startDashboard())
                                    .create()
                                    .show();
                        } else {
                            // Compares the device language with the one saved from the last
                            // localization. On a mismatch the stored version is cleared, so
                            // postLocalization sends an empty version for the new language.
                            if (!DeviceUtils.getLanguage().equals(UserDefault.getInstance().getLocalizationLanguage())) {
                                //Language has changed.
                                UserDefault.getInstance().setLocalizationVersion("");
                                UserDefault.getInstance().setLocalizationLanguage(DeviceUtils.getLanguage());
                                postLocalization();
                            } else {
                                // With the same language, a missing or empty map is fetched again,
                                // and an existing map goes straight to the dashboard.
                                if (UserDefault.getInstance().getLocalizationHashmap() == null
                                        || UserDefault.getInstance().getLocalizationHashmap().size() == 0) {
                                    //Localization empty. Get the localization from server.
                                    postLocalization();
                                } else {
                                    //Localization exists. Go to home screen.
                                    startDashboard();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<VersionResponse> call, BaseResponse errorResponse) {

                        String errorMessage;
                        if (errorResponse == null || errorResponse.meta == null || errorResponse.meta.errorMessage == null) {
                            errorMessage = strGeneralError;
                        } else {
                            errorMessage = errorResponse.meta.errorMessage;
                        }

                        showGeneralError(errorMessage, view -> finish());

                    }
                });

    }

    /**
     * Posts the Adjust deep link and the attribution JSON with the device id. It then records the
     * pre-settings landing flag and, if the server asks, fetches packages again. Its failures are
     * ignored, so startup never waits on it.
     */
    private void postDeeplink() {

        String deviceId = DeviceUtils.getUniqueDeviceId(this);
        RequestBuilder
                .getEndpoints()
                .getDeeplink(UserDefault.getInstance().getToken(), deviceId, adjustDeepUrl,
                        adjustAttributionModel)
                .enqueue(new ResponseCallback<DeeplinkResponse>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {

                    }

                    @Override
                    public void onSuccess(Call<DeeplinkResponse> call, DeeplinkResponse response) {

                        // The landing flag changes only when this call succeeds; otherwise
                        // UserDefault keeps its previous value.
                        if (startMainLandingState == 1) {
                            UserDefault.getInstance().setStartMainLanding(true);
                        } else {
                            UserDefault.getInstance().setStartMainLanding(false);
                        }

                        // When request_packages_again is true, getNewProduct runs; when it is
                        // false, the stored product is left unchanged.
                        if (response.request_packages_again) {
                            getNewProduct();
                        }
                    }

                    @Override
                    public void onError(Call<DeeplinkResponse> call, BaseResponse errorResponse) {

                    }
                });
    }

    /**
     * Loads packages and stores only the first product, and only when the list is non-null and
     * non-empty and its first entry is non-null; any other answer keeps the previous product.
     */
    private void getNewProduct() {
        RequestBuilder
                .getEndpoints()
                .getNewPackages(UserDefault.getInstance().getToken())
                .enqueue(new ResponseCallback<Products>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {

                    }

                    @Override
                    public void onSuccess(Call<Products> call, Products products) {
                        if (products != null && products.products != null && !products.products.isEmpty()
                                && products.products.get(0) != null) {
                            UserDefault.getInstance().setNewProduct(products.products.get(0));
                            Log.i("newProduct", products.toString());
                            Log.i("userDefaultNewProduct", String.valueOf(UserDefault.getInstance().getProduct()));
                        }
                    }

                    @Override
                    public void onError(Call<Products> call, BaseResponse errorResponse) {

                    }
                });
    }

    /**
     * Downloads localized strings for the device language and sends the stored localization
     * version with the request.
     */
    private void postLocalization() {
        RequestBuilder
                .getEndpoints()
                .postLocalization(UserDefault.getInstance().getToken(), DeviceUtils.getLanguage(),
                        UserDefault.getInstance().getLocalizationVersion())
                .enqueue(new ResponseCallback<LocalizationResponse>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onConnectionFail() {

                    }

                    @Override
                    public void onSuccess(Call<LocalizationResponse> call, LocalizationResponse response) {
                        // Only a response with a non-null list saves the version, language and
                        // strings and then moves to the dashboard. A success without a list leaves
                        // the splash screen showing.
                        if (response != null && response.localizationList != null) {
                            UserDefault.getInstance().setLocalizationVersion(response.version);
                            UserDefault.getInstance().setLocalizationLanguage(response.language);
                            UserDefault.getInstance().setLocalization(response.localizationList);
                            Log.i("localTest", UserDefault.getInstance().getLocalization("STR_AGING_TITLE"));
                            startDashboard();
                        }
                    }

                    @Override
                    public void onError(Call<LocalizationResponse> call, BaseResponse errorResponse) {
                        // Here the message can be null when the error has no meta, because no
                        // strGeneralError fallback is used. In either case the button continues to
                        // the dashboard.
                        showGeneralError(errorResponse == null || errorResponse.meta == null ? null
                                : errorResponse.meta.errorMessage, view -> startDashboard());
                    }
                });
    }

    /**
     * Closes the billing connection that restore() may have left open.
     */
    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * This override does nothing, so a back press with an empty back stack has no effect on this
     * screen.
     */
    @Override
    protected void onBackPressedEmptyBackStack() {

    }

    @Override
    protected String getScreenNameForAnalytic() {
        // Returns null, so no screen name is given for analytics.
        return null;
    }

    /**
     * Opens the store URL from string resources with ACTION_VIEW and finishes, so coming back from
     * the store does not resume the splash screen.
     */
    private void openGooglePlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strAppStoreUrl));
        startActivity(intent);
        finish();
    }

    private void startDashboard() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The dashboard starts 500 ms later, and the splash
        // screen finishes.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
            finish();
        }, 500);
    }

    /**
     * Async task to get AdvertisingId
     *
     */
    private static class GetGAIDTask extends AsyncTask<Void, Integer, String> {

        /**
         * Receives the advertising id on the main thread, or null when it could not be read.
         */
        interface GetGAIDTaskListener {
            void onGAIDReceived(String gAID);
        }

        private GetGAIDTaskListener listener;

        GetGAIDTask(GetGAIDTaskListener listener) {
            this.listener = listener;
        }

        /**
         * Runs on a background thread because getAdvertisingIdInfo blocks and must not be called
         * on the main thread.
         */
        @Override
        protected String doInBackground(Void... params) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.getInstance().getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any of the three failures leaves adInfo null, and the NullPointerException catch
            // turns that into a null id. The listener is therefore still called, with null.
            String gaID = null;
            try {
                gaID = adInfo.getId();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            return gaID;
        }

        /**
         * onPostExecute runs on the main thread, so the listener passed in from startMain can work
         * with the activity directly.
         */
        @Override
        protected void onPostExecute(String gaID) {
            listener.onGAIDReceived(gaID);
        }
    }

}
