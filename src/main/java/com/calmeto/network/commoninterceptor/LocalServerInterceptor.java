package com.calmeto.network.commoninterceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the Java system property "lamp.server" is set (e.g. http://127.0.0.1:8765), every request
 * is sent to that scheme/host/port instead of its own; path and query stay as they are. Unset,
 * requests pass untouched. Read on each request, so it can be set after the clients are built.
 */
public class LocalServerInterceptor implements Interceptor {

    public static final String PROPERTY = "lamp.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
