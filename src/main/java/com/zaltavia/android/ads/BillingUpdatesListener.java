package com.zaltavia.android.ads;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the outcome of a purchase flow started by BillingManager: the purchases, or null when
 * the flow failed or was cancelled.
 */
public interface BillingUpdatesListener {

    void onPurchasesUpdated(List<Purchase> purchases);
}
