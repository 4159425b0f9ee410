package com.android.billingclient.api;

/**
 * Stand-in for the Google Play Billing Library (1.x API shape), which no registry here serves.
 * Billing is a service that is not rebuilt: this client always answers unpaid.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
