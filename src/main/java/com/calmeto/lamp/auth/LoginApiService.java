/*
 * Retrofit declarations for three account calls, each returning an Observable of BaseResponse.
 * Login posts a map as the JSON body, logout issues a DELETE with caller-supplied headers, and the
 * password check is a GET carrying the password as a query parameter.
 */
package com.calmeto.lamp.auth;

import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No headers are declared on login, while logout and checkPassword take a header map built by the
 * caller.
 */
public interface LoginApiService {

    /**
     * 登录
     *
     * @param params 加密后的数据
     * @return 结果
     */
    @POST("api/pub/appLogin")
    Observable<BaseResponse<LoginBean>> login(
            @Body Map<String, String> params
    );

    /**
     * 退出登录
     */
    String LOGOUT_URL = "api/auth/logout";

    /**
     * The path comes from LOGOUT_URL, and the headers are passed through as given.
     */
    @DELETE(LOGOUT_URL)
    Observable<BaseResponse<Boolean>> logout(
            @HeaderMap Map<String, String> headers
    );

    /**
     * 重新验证密码
     */
    String CHECK_PASSWORD = "api/auth/app/checkPassword";

    /**
     * The password value is sent in the URL query string as "password".
     */
    @GET(CHECK_PASSWORD)
    Observable<BaseResponse<Boolean>> checkPassword(
            @HeaderMap Map<String, String> headers,
            @Query("password") String password
    );
}
