/*
 * Keeps the app's local settings in one lazily created singleton, backed by a private
 * SharedPreferences file that is opened on first use and then reused. Localization strings, two
 * tokens, the rate-us counter and the last register and version responses are stored there, the
 * map and the responses as Gson JSON. The two responses are also cached in static fields after
 * their first read. Every setter that writes a token, language, localization version or response
 * calls clearCache first, so the next getter parses the stored JSON again. The ad, landing,
 * rate-us and other in-memory flags live only in fields and return to their defaults whenever the
 * process restarts.
 */
package com.zaltavia.android.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltavia.android.base.App;
import com.zaltavia.android.constants.Subscription;
import com.zaltavia.android.network.entity.response.Product;
import com.zaltavia.android.network.entity.response.RegisterResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;

import java.util.HashMap;

public final class UserDefault {

    /**
     * Shared instance, created by the first getInstance call; the constructor is private, so there
     * is no other way to get one.
     */
    private static UserDefault userDefault;
    private static final String LOCALIZATION_TAG = "localization";
    private static final String LOCALIZATION_VERSION_TAG = "localization_version";
    private static final String REGISTER_RESPONSE_TAG = "register";
    private static final String VERSION_RESPONSE_TAG = "version";
    private static final String RATE_US_TAG = "rate_us";
    private static final String TOKEN = "token";
    private static final String LOCALIZATION_VERSION_LANGUAGE = "localization_language";
    /**
     * Static caches shared through the singleton: the preferences handle and the last parsed
     * responses. Null means either not loaded yet or dropped by clearCache.
     */
    private static SharedPreferences sharedPreferences;
    private static String USER_DEFAULT = "";
    private static RegisterResponse registerResponse;
    private static VersionResponse versionResponse;
    /**
     * Only set here; there is no setter, so getFlavor always returns this value.
     */
    private String mFlavor = "prod";
    private boolean stateRateUs = false;

    /**
     * In-memory state with its starting values; nothing in this class writes these fields to
     * preferences.
     */
    private boolean adjustState = false;
    private boolean landingState = true;
    private boolean cancelButtonState = true;
    private boolean exploreAdsVisible = false;
    private boolean startMainLanding  = false;

    /**
     * String states held only in memory; the getters return exactly what the setters last
     * received.
     */
    private String nativeAdsState = "0";

    private String mediationState = "0";

    private UserDefault() {
    }

    public static UserDefault getInstance() {
        if (userDefault == null) {
            userDefault = new UserDefault();
        }
        return userDefault;
    }

    /**
     * Opened lazily in private mode. App.getInstance() must already be set.
     */
    private SharedPreferences getSharedPref() {
        if (sharedPreferences == null) {
            sharedPreferences = App.getInstance().getSharedPreferences(USER_DEFAULT, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public boolean getStartMainLanding() {
        return startMainLanding;
    }

    public void setStartMainLanding(boolean startMainLanding) {
        this.startMainLanding = startMainLanding;
    }

    /**
     * clearCache drops the cached responses, so the next getVersionResponse reads from storage
     * again.
     */
    public void setLocalizationLanguage(String value) {
        clearCache();
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(LOCALIZATION_VERSION_LANGUAGE,value);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a get right after this already sees the new value.
        editor.apply();
    }

    public String getLocalizationLanguage() {
        return getSharedPref().getString(LOCALIZATION_VERSION_LANGUAGE, "");
    }

    public void setLocalizationVersion(String value) {
        clearCache();
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(LOCALIZATION_VERSION_TAG,value);
        editor.apply();
    }

    public String getLocalizationVersion() {
        return getSharedPref().getString(LOCALIZATION_VERSION_TAG, "");
    }

    /**
     * Serializes the whole map as one JSON string and replaces any stored map. Unlike the token
     * and response setters, it leaves the cached responses in place.
     */
    public void setLocalization(HashMap<String, String> value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(LOCALIZATION_TAG,json);
        editor.apply();
    }

    /**
     * Parses the whole stored map on every call. It returns an empty string when no map was ever
     * stored, and null when the stored map lacks the key.
     */
    public String getLocalization(String key) {
        Gson gson = new Gson();
        String json = getSharedPref().getString(LOCALIZATION_TAG,null);
        if(json == null) return "";
        HashMap<String, String> value = gson.fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
        return value.get(key);
    }

    /**
     * Returns null rather than an empty value when nothing is stored. The map is freshly parsed on
     * each call, so editing it saves nothing; pass it back to setLocalization to store changes.
     */
    @Nullable
    public HashMap<String, String> getLocalizationHashmap() {
        Gson gson = new Gson();
        String json = getSharedPref().getString(LOCALIZATION_TAG,null);
        if(json == null) return null;
        return gson.fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
    }

    /**
     * Stored under its own key and read back by getNewToken; getToken instead reads the token
     * inside the stored version response.
     */
    public void setToken(String value) {
        clearCache();
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(TOKEN,value);
        editor.apply();
    }

    public void setRegisterResponse(RegisterResponse value) {
        clearCache();
        Gson gson = new Gson();
        String json = gson.toJson(value);
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(REGISTER_RESPONSE_TAG,json);
        editor.apply();
    }

    public String getNativeAdsControl(){
        return this.nativeAdsState;
    }

    public void setNativeAdsControl(String state){
        this.nativeAdsState = state;
    }

    public String getMediationAdsState(){
        return this.mediationState;
    }

    public void setMediationAdsState(String state){
        this.mediationState = state;
    }

    public boolean getExploreAdsVisible(){
        return this.exploreAdsVisible;
    }

    public void setExploreAdsVisible(boolean state){
        this.exploreAdsVisible = state;
    }

    public boolean getCancelButtonState(){
        return this.cancelButtonState;
    }

    public void setCancelButtonState(boolean state){
        this.cancelButtonState = state;
    }

    public boolean getLandingState(){
        return this.landingState;
    }

    public void setLandingState(boolean state){
        this.landingState = state;
    }

    public String getFlavor(){
        return this.mFlavor;
    }

    public boolean getStateRateUs(){
        return this.stateRateUs;
    }

    public void setStateRateUs(boolean stateRateUs){
        this.stateRateUs = stateRateUs;
    }

    public boolean getAdjustState(){
        return this.adjustState;
    }

    public void setAdjustState(boolean adjustState){
        this.adjustState = adjustState;
    }

    private void clearCache() {
        versionResponse = null;
        registerResponse = null;
    }

    /**
     * Parses the stored JSON once and then serves the cache. Gson returns null for a missing
     * entry, so with nothing stored the cache stays null and every call reads preferences again.
     */
    public RegisterResponse getRegisterResponse() {
        if(registerResponse == null) {
            Gson gson = new Gson();
            registerResponse = gson.fromJson(getSharedPref().getString(REGISTER_RESPONSE_TAG, null), RegisterResponse.class);
        }
        return registerResponse;
    }

    /**
     * Read-modify-write on the counter: with 2 stored it writes 3; with nothing stored
     * getRateUsPeriod gives 0, so it writes 1.
     */
    public void increaseRateUsPeriod() {
        int rateUsPeriod = getRateUsPeriod() + 1;
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putInt(RATE_US_TAG, rateUsPeriod);
        editor.apply();
    }

    public int getRateUsPeriod() {
        return getSharedPref().getInt(RATE_US_TAG,0);
    }

    public String getNewToken() {
        return getSharedPref().getString(TOKEN, null);
    }

    public void setVersionResponse(VersionResponse response) {
        clearCache();
        Gson gson = new Gson();
        String json = gson.toJson(response);
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(VERSION_RESPONSE_TAG,json);
        editor.apply();
        // A response with is_deep_link equal to 1 also bumps the rate-us counter once per save.
        // updateSubscription and reUpdateSubscription re-save, so each adds one more when the
        // stored response has is_deep_link 1.
        if(response.is_deep_link == 1) increaseRateUsPeriod();
    }

    public VersionResponse getVersionResponse() {
        if(versionResponse == null) {
            Gson gson = new Gson();
            versionResponse = gson.fromJson(getSharedPref().getString(VERSION_RESPONSE_TAG, null), VersionResponse.class);
        }
        return versionResponse;
    }

    /**
     * Null when no version response is stored.
     */
    public Product getProduct() {
        VersionResponse result = getVersionResponse();
        if(result != null) {
            return result.product;
        }
        return null;
    }

    /**
     * A null product is ignored. Otherwise the product is set only on the cached VersionResponse
     * object and nothing is written to preferences; after clearCache, getVersionResponse brings
     * back the stored product. A version response must already be stored, since the result of
     * getVersionResponse is used without a null check.
     */
    public void setNewProduct(Product product) {
        if(product != null) {
            VersionResponse versionResponse = getVersionResponse();
            versionResponse.product = product;
        }
    }

    /**
     * Null when no version response is stored; this token is separate from the one setToken saves.
     */
    public String getToken() {
        return getVersionResponse() != null? getVersionResponse().token : null;
    }

    public String getRegisterToken() {
        return getRegisterResponse() != null? getRegisterResponse().token : null;
    }

    /**
     * Sets SUBSCRIBED and saves the response. setVersionResponse clears the cache, so the next
     * read re-parses the saved JSON. A version response must already be stored.
     */
    public void updateSubscription() {
        VersionResponse versionResponse = getVersionResponse();
        versionResponse.isSubscribed = Subscription.SUBSCRIBED;
        setVersionResponse(versionResponse);
    }

    /**
     * Same steps as updateSubscription, but writes BEFORE_SUBSCRIBED.
     */
    public void reUpdateSubscription() {
        VersionResponse versionResponse = getVersionResponse();
        versionResponse.isSubscribed = Subscription.BEFORE_SUBSCRIBED;
        setVersionResponse(versionResponse);
    }
}
