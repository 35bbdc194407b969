/*
 * Retrofit declarations for the push endpoints: register a device token, and read or write the
 * server-side push flag, each returning an Observable of BaseResponse.
 */
package com.calmeto.lamp.owner.me.push;

import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

public interface PushApiService {

    String UPDATE_DEVICE_TOKEN = "api/auth/app/userPushToken";

    /**
     * PushActivity passes this as the path argument to NetDataUtils.addHeader for both the GET and
     * the PUT on this path.
     */
    String QUERY_PUSH_SET = "api/auth/app/userPushSet";

    /**
     * 更新token设置push状态
     */
    @PUT("api/auth/app/userPushToken")
    Observable<BaseResponse<Integer>> updateDeviceToken(@HeaderMap Map<String, String> param, @Body Map<String, Object> params);

    /**
     * 更新push后台推送状态
     */
    @PUT(value = "api/auth/app/userPushSet")
    Observable<BaseResponse<Boolean>> updatePushStatus(@HeaderMap Map<String, String> param, @Body Map<String, Boolean> params);

    /**
     * 查询push后台推送状态
     */
    @GET(value = "api/auth/app/userPushSet")
    Observable<BaseResponse<Boolean>> queryPushStatus(@HeaderMap Map<String, String> param);
}
