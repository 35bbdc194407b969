/*
 * Singleton client for file uploads, built on NetworkApi like the main API client. Both the
 * production and the test base URL return the same upload address, so either choice reaches the
 * same host. Its interceptor adds the channel and language headers and declares a
 * multipart/form-data content type, and only the plain getService overload is offered.
 */
package com.calmeto.network;

import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.network.base.INetworkRequiredInfo;
import com.calmeto.network.base.NetworkApi;

import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CalmetoUploadApi extends NetworkApi {
    /**
     * 域名
     */
    public static final String UPLOAD_FILE_URL = " http://img.upload.example/file/";//正式

    private static final int CHANNEL_TYPE = 1;//手机渠道


    /**
     * volatile keeps the double-checked locking in getInstance from handing another thread a
     * partly constructed instance.
     */
    private static volatile CalmetoUploadApi sInstance;

    public static CalmetoUploadApi getInstance() {
        if (sInstance == null) {
            synchronized (CalmetoUploadApi.class) {
                if (sInstance == null) {
                    sInstance = new CalmetoUploadApi();
                }
            }
        }
        return sInstance;
    }


    @Override
    public String getFormal() {
        return UPLOAD_FILE_URL;
    }

    @Override
    public String getTest() {
        // Returns the production address as well, so the test choice never changes the upload
        // host.
        return UPLOAD_FILE_URL;
    }

    public static <T> T getService(Class<T> service) {
        return CalmetoUploadApi.getInstance().getRetrofit(service).create(service);
    }

    @Override
    protected Interceptor getInterceptor(INetworkRequiredInfo requiredInfo) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                builder.addHeader("channel", String.valueOf(CHANNEL_TYPE));
                // The language is looked up per request from the application context that
                // NetworkApi provides.
                builder.addHeader("i18n", LanguageUtils.getLanguage(requiredInfo.getApplicationContext()));
                // Declared as multipart/form-data because this client carries file uploads rather
                // than JSON bodies.
                builder.addHeader("Content-Type", "multipart/form-data");
                Request request = builder.build();
                return chain.proceed(request);
            }
        };
        return interceptor;
    }

    @Override
    protected <T> Function<T, T> getAppErrorHandler() {
        Function<T, T> function = new Function<T, T>() {
            @Override
            public T apply(T r) throws Exception {
                //预处理服务器response
                return r;
            }
        };
        return function;
    }


}
