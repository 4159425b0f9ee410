package com.android.billingclient.api;

/**
 * Stand-in for the Google Play Billing Library (1.x API shape), which no registry here serves.
 * Billing is a service that is not rebuilt: this client always answers unpaid.
 */
public class BillingFlowParams {

    private final String sku;
    private final String skuType;

    private BillingFlowParams(String sku, String skuType) {
        this.sku = sku;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;
        private String skuType;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, skuType);
        }
    }
}
