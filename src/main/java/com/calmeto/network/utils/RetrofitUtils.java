/*
 * Builds one shared Retrofit for uploads on first use. Its OkHttp client routes through
 * LocalServerInterceptor, responses are converted with Gson, and callbacks are posted to the main
 * looper.
 */
package com.calmeto.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.calmeto.network.CalmetoUploadApi;
import com.calmeto.network.commoninterceptor.LocalServerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 文件上传用的 Retrofit：调用方以 @Url 传完整地址，Call 的回调在主线程
 */
public class RetrofitUtils {

    private static Retrofit retrofit;

    /**
     * This method is synchronized, so concurrent first calls build only one instance, and every
     * later call returns the cached one.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new LocalServerInterceptor())
                    .build();
            // Retrofit runs Call callbacks through this executor, so handler::post delivers them
            // on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // The upload address is trimmed of surrounding whitespace before Retrofit parses it as
            // the base URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(CalmetoUploadApi.UPLOAD_FILE_URL.trim())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build();
        }
        return retrofit;
    }
}
