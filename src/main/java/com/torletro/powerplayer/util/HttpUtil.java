package com.torletro.powerplayer.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * HTTP clients for downloads and media server commands.
 */
public class HttpUtil {
    private HttpUtil() {
    }

    /**
     * A client of its own (own connection pool) with the given read and connect timeouts;
     * followRedirects also retries a request whose connection failed.
     */
    public static OkHttpClient getHttpClient(int socketTimeoutMs, int connectTimeoutMs, boolean followRedirects) {
        return new OkHttpClient.Builder()
                .readTimeout(socketTimeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects)
                .retryOnConnectionFailure(followRedirects)
                .build();
    }
}
