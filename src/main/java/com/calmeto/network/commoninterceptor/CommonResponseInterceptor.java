/*
 * Times each call through the OkHttp chain in wall-clock milliseconds, logs the duration at debug
 * level and returns the response unchanged.
 */
package com.calmeto.network.commoninterceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CommonResponseInterceptor implements Interceptor {

    private static final String TAG = "ResponseInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        // The measured time covers everything after this interceptor in the chain; if proceed
        // throws, nothing is logged.
        Response response = chain.proceed(chain.request());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        Log.d(TAG, "requestTime=" + duration);
        return response;
    }
}
