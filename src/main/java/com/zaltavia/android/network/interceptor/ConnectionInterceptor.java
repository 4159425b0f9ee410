package com.zaltavia.android.network.interceptor;

import com.zaltavia.android.base.App;
import com.zaltavia.android.network.NetworkUtil;
import com.zaltavia.android.network.NoConnectivityException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stops a call before it is sent when the device has no connected network. The
 * NoConnectivityException reaches ResponseCallback.onConnectionFail.
 */
public class ConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtil.isConnectedToNet(App.getInstance())) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }
}
