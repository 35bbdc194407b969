/*
 * Singleton client for the main server API, built on NetworkApi, which supplies getRetrofit. It
 * gives NetworkApi a production and a test base URL, and an interceptor that adds channel,
 * language and JSON content-type headers to each request. The static getService overloads fetch
 * the lazily created instance and ask Retrofit for an implementation of the given interface,
 * optionally with a custom converter factory or the test flag. The error handler hands each
 * response on unchanged.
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

import retrofit2.Converter;

public class CalmetoNetWorkApi extends NetworkApi {
    /**
     * 域名
     */
    private static final String FORMAL_URL = "http://www.monitor.example/api/";//正式
    private static final String TEST_URL = "http://test.monitor.example/api/";//测试
    /**
     * Sent as the "channel" header value "1" on each request.
     */
    private static final int CHANNEL_TYPE = 1;//手机渠道


    /**
     * volatile makes a fully constructed instance visible to other threads, which the
     * double-checked locking below relies on.
     */
    private static volatile CalmetoNetWorkApi sInstance;

    public static CalmetoNetWorkApi getInstance() {
        if (sInstance == null) {
            synchronized (CalmetoNetWorkApi.class) {
                // Checking again under the lock stops two threads that both passed the first check
                // from creating two instances.
                if (sInstance == null) {
                    sInstance = new CalmetoNetWorkApi();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getFormal() {
        return FORMAL_URL;
    }

    @Override
    public String getTest() {
        return TEST_URL;
    }

    public static <T> T getService(Class<T> service) {
        return CalmetoNetWorkApi.getInstance().getRetrofit(service).create(service);
    }

    public static <T> T getService(Class<T> service, Converter.Factory factory) {
        return CalmetoNetWorkApi.getInstance().getRetrofit(service, factory).create(service);
    }

    /**
     * forseUseTest is handed straight to getRetrofit along with the converter factory.
     */
    public static <T> T getService(Class<T> service, Converter.Factory factory, boolean forseUseTest) {
        return CalmetoNetWorkApi.getInstance().getRetrofit(service, factory, forseUseTest).create(service);
    }

    @Override
    protected Interceptor getInterceptor(INetworkRequiredInfo requiredInfo) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                // addHeader appends, so a header of the same name set elsewhere on the request
                // stays alongside these.
                builder.addHeader("channel", String.valueOf(CHANNEL_TYPE));
                // The language is read on every request, so a language change reaches the next
                // call without rebuilding the client.
                builder.addHeader("i18n", LanguageUtils.getLanguage(requiredInfo.getApplicationContext()));
                builder.addHeader("Content-Type", "application/json");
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
