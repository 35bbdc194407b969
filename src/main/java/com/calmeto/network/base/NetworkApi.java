/*
 * Shared base for Retrofit services. getTest and getFormal supply the base URLs, subclasses supply
 * an app interceptor and an error mapping, and callers get a Retrofit cached per base URL, service
 * and converter. The static init records the app info and the formal/test choice once for all
 * subclasses; it should run before the first request, since both the base URL and the interceptor
 * read them. applySchedulers runs calls on an io thread, applies the error mapping on the main
 * thread and subscribes the given observer itself.
 */
package com.calmeto.network.base;

import com.calmeto.network.commoninterceptor.CommonResponseInterceptor;
import com.calmeto.network.commoninterceptor.LocalServerInterceptor;
import com.calmeto.network.environment.EnvironmentActivity;
import com.calmeto.network.environment.IEnvironment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求基类：按环境选择域名，创建并缓存 Retrofit，统一线程切换
 */
public abstract class NetworkApi implements IEnvironment {

    private static INetworkRequiredInfo iNetworkRequiredInfo;
    /** 是否正式环境：init 时读取 EnvironmentActivity 保存的选择 */
    private static boolean mIsFormal = true;
    /**
     * Shared by every subclass and guarded by its own lock in getRetrofit.
     */
    private static final HashMap<String, Retrofit> retrofitHashMap = new HashMap<>();

    /**
     * Built lazily, once per instance, by getOkHttpClient and then shared by every Retrofit that
     * instance builds.
     */
    private OkHttpClient mOkHttpClient;

    public static void init(INetworkRequiredInfo networkRequiredInfo) {
        iNetworkRequiredInfo = networkRequiredInfo;
        mIsFormal = EnvironmentActivity.isFormal(networkRequiredInfo.getApplicationContext());
    }

    public static boolean isFormal() {
        return mIsFormal;
    }

    protected Retrofit getRetrofit(Class<?> service) {
        return getRetrofit(service, null, false);
    }

    protected Retrofit getRetrofit(Class<?> service, Converter.Factory factory) {
        return getRetrofit(service, factory, false);
    }

    /**
     * A null factory means the default: Gson with the reply rule (ResponseConverterFactory).
     * ResponseBody replies always come back raw (Retrofit's built-in converter goes first).
     */
    protected Retrofit getRetrofit(Class<?> service, Converter.Factory factory, boolean forceUseTest) {
        // forceUseTest overrides the stored choice. The environment is checked on every call, but
        // mIsFormal changes only in init.
        String baseUrl = forceUseTest || !mIsFormal ? getTest() : getFormal();
        // With the default factory the key is just baseUrl plus the service's class name; because
        // the base URL is part of the key, test and formal Retrofits are cached separately.
        String key = baseUrl + service.getName() + (factory == null ? "" : factory.getClass().getName());
        synchronized (retrofitHashMap) {
            Retrofit retrofit = retrofitHashMap.get(key);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(getOkHttpClient())
                        .addConverterFactory(factory == null ? ResponseConverterFactory.create() : factory)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofitHashMap.put(key, retrofit);
            }
            return retrofit;
        }
    }

    private synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            // Interceptors see the request in the order added: the app interceptor first and
            // LocalServerInterceptor last.
            builder.addInterceptor(getInterceptor(iNetworkRequiredInfo));
            builder.addInterceptor(new CommonResponseInterceptor());
            builder.addInterceptor(new LocalServerInterceptor());
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * 线程切换：io 线程请求，主线程回调；并由此订阅 observer（调用方不再 subscribe）
     */
    public <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this.<T>getAppErrorHandler());
            // Subscribing inside the transformer starts the request as soon as compose is applied.
            // Subscribing to the returned observable as well would send a second request.
            observable.subscribe(observer);
            return observable;
        };
    }

    protected abstract Interceptor getInterceptor(INetworkRequiredInfo networkRequiredInfo);

    protected abstract <T> Function<T, T> getAppErrorHandler();
}
