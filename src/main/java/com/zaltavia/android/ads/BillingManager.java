/*
 * Wraps a Play BillingClient that reports purchase updates back to this object, which forwards
 * them to one BillingUpdatesListener. The constructor starts the connection at once.
 * startNewSubscription launches the flow directly, or, when serviceConnected is false, opens a new
 * connection that carries the flow as its onConnected step. serviceConnected is the only state
 * shared between these calls and the connection callbacks.
 */
package com.zaltavia.android.ads;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects to Play Billing, starts subscription purchases and hands their outcome to the
 * BillingUpdatesListener. A purchase asked for before the connection is up starts once it is.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final BillingClient billingClient;
    private final BillingUpdatesListener updatesListener;
    /**
     * Set true only by an OK setup, and set false on disconnect or by stopServiceConnection; it
     * decides whether a purchase launches now or waits for a reconnection.
     */
    private boolean serviceConnected;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        this.updatesListener = updatesListener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        startServiceConnection(null);
    }

    public void startNewSubscription(String skuId, AppCompatActivity activity) {
        Runnable purchaseFlow = () -> billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(BillingClient.SkuType.SUBS)
                .build());
        if (serviceConnected) {
            purchaseFlow.run();
        } else {
            // The flow runs only if this setup returns OK; on any other code it is dropped and no
            // update reaches the listener.
            startServiceConnection(purchaseFlow);
        }
    }

    public void stopServiceConnection() {
        // Cleared first, so the next startNewSubscription opens a fresh connection instead of
        // using the ended client.
        serviceConnected = false;
        billingClient.endConnection();
    }

    /**
     * Any response other than OK reaches the listener as null.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        updatesListener.onPurchasesUpdated(responseCode == BillingClient.BillingResponse.OK ? purchases : null);
    }

    private void startServiceConnection(Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    serviceConnected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                serviceConnected = false;
            }
        });
    }
}
