/*
 * Each request and its response are logged as one line apiece through OkHttp's Platform logger,
 * plus one line per header at HEADERS, with the time measured around chain.proceed.
 */
package com.ihsanbal.logging;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

/**
 * Small working replacement for the LoggingInterceptor library (served only outside the
 * registries reached here): an OkHttp interceptor that logs each request and response at the
 * level given, under the given tags, and logs nothing when it is not loggable.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        log(builder.requestTag, "--> " + request.method() + " " + request.url(), request.headers());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log(builder.responseTag, "<-- " + response.code() + " " + response.request().url()
                + " (" + tookMs + "ms)", response.headers());
        return response;
    }

    private void log(String tag, String line, Headers headers) {
        Platform platform = Platform.get();
        platform.log(builder.type, tag + ": " + line, null);
        if (builder.level == Level.HEADERS) {
            for (int i = 0; i < headers.size(); i++) {
                platform.log(builder.type, tag + ": " + headers.name(i) + ": " + headers.value(i), null);
            }
        }
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
