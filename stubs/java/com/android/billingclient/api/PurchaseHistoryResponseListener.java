package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Google Play Billing Library (1.x API shape), which no registry here serves.
 * Billing is a service that is not rebuilt: this client always answers unpaid.
 */
public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList);
}
