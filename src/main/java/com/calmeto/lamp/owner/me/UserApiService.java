/*
 * Retrofit declarations for the user endpoints, each returning an RxJava Observable of a
 * BaseResponse: fetch a user with caller-supplied headers or by numeric id, and update an account
 * by id with a key-value body.
 */
package com.calmeto.lamp.owner.me;

import com.calmeto.lamp.bean.UserBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserApiService {

    /**
     * Same path as the header-based GET below.
     */
    String   QUERY_USER_INFO   = "api/auth/app/user/";

    @GET("api/auth/app/user/")
    Observable<BaseResponse<UserBean>> getUserInfo(@HeaderMap Map<String,String> params);

    @GET("api/auth/app/user/{userId}")
    Observable<BaseResponse<UserBean>> getUserInfo(@Path("userId") int userId);

    @PUT("api/auth/app/user/{id}")
    Observable<BaseResponse<Integer>> changeAccountInfo(@HeaderMap Map<String,String> params, @Path("id") int id, @Body Map<String,Object> params1);
}
