/*
 * Gives callers an EndpointInterface implementation built from the shared Retrofit instance; each
 * call creates a fresh proxy.
 */
package com.zaltavia.android.network;

public final class RequestBuilder {

    private RequestBuilder() {
        //empty constructor
    }

    public static EndpointInterface getEndpoints() {
        return NetworkModule.getNetworkInstance().getRetrofitInstance().create(EndpointInterface.class);
    }
}
