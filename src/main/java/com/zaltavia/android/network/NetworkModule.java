/*
 * Builds the one Retrofit instance used for every request, lazily on first access, and hands it
 * out through a singleton. The OkHttp client behind it runs a connection interceptor, then a
 * header interceptor, then a logging interceptor, with 60-second read and connect timeouts.
 * Replies are converted by a Gson instance with default settings.
 */
package com.zaltavia.android.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.zaltavia.android.network.interceptor.ConnectionInterceptor;
import com.zaltavia.android.network.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {

    private static NetworkModule networkModule;
    private static Retrofit retrofit;

    public static NetworkModule getNetworkInstance() {
        if (networkModule == null) {
            networkModule = new NetworkModule();
        }
        return networkModule;
    }

    private NetworkModule() {

    }

    /**
     * Built once and cached in a static field, so every endpoint shares one client, one set of
     * interceptors and one converter.
     */
    public Retrofit getRetrofitInstance() {
        if(retrofit == null) {
            retrofit = provideRetrofit();
        }
        return retrofit;
    }

    private Gson provideGson() {
        return new GsonBuilder()
                .create();
    }

    private LoggingInterceptor provideLogInterceptor() {
        // loggable(false) turns output off, so this interceptor stays in the chain without writing
        // anything.
        return new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("Request")
                .response("Response").build();
    }

    private ConnectionInterceptor provideConnectionInterceptor() {
        return new ConnectionInterceptor();
    }

    private OkHttpClient provideOkHttpClient(LoggingInterceptor loggingInterceptor) {
        // Application interceptors run in the order they are added. The connection interceptor
        // therefore sees each request first, and the logging interceptor sees it last, after the
        // other two have run.
        return new OkHttpClient.Builder()
                .addInterceptor(provideConnectionInterceptor())
                .addInterceptor(provideHeaderInterceptor())
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor).build();
    }

    private HeaderInterceptor provideHeaderInterceptor() {
        return new HeaderInterceptor();
    }

    /**
     * Retrofit requires the base URL to end with "/" so that the relative paths in
     * EndpointInterface append after the version segment. The system property
     * "zaltavia.api.url" points the app at another backend, such as a local one.
     */
    private Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .baseUrl(System.getProperty("zaltavia.api.url", "https://api.quizhub.example/v2.0.0/"))
                .client(provideOkHttpClient(provideLogInterceptor()))
                .build();
    }
}
