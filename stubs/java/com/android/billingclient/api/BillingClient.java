package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Google Play Billing Library (1.x API shape), which no registry here serves.
 * Billing is a service that is not rebuilt: this client always answers unpaid. The purchase history is empty and a purchase flow never pays.
 */
public class BillingClient {

    public static final class BillingResponse {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;
    /** Told of a lost connection, as the real client does. */
    private BillingClientStateListener stateListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        this.stateListener = stateListener;
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        int code = ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
        handler.post(() -> historyListener.onPurchaseHistoryResponse(code, new ArrayList<>()));
    }

    /** No payment can be made here: the flow ends at once with BILLING_UNAVAILABLE. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
        return BillingResponse.OK;
    }
}
