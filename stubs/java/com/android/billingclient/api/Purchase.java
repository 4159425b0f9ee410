package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Google Play Billing Library (1.x API shape), which no registry here serves.
 * Billing is a service that is not rebuilt: this client always answers unpaid. A purchase is read from the JSON that the store signs.
 */
public class Purchase {

    private final String originalJson;
    private final JSONObject json;

    public Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
