/*
 * Declares Retrofit endpoints that switch lamps on or off and delete lamps in bulk. Each call
 * takes caller-supplied headers and a free-form JSON body map and returns an RxJava Observable of
 * BaseResponse. The bulk delete uses @HTTP with hasBody because Retrofit's @DELETE annotation does
 * not accept a @Body parameter.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightmanage;

import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface LightManageApiService {

    /**
     * 删除灯
     */
    String DELETE_LIGHT_LIST = "api/auth/app/lampControl";
    /**
     * 灯的开启或关闭
     */
    String LIGHT_CONTROL_TURN = "api/auth/app/lampControl/turn";

    /**
     * 灯的开启或关闭，实时推送方式
     */
    String LIGHT_CONTROL_TURN_FOR_WEB_SOCKET =  "api/auth/app/lampControl/switch";


    /**
     * The PUT switch call returns per-lamp results as a list of LightManageResultBean.
     */
    @PUT(LIGHT_CONTROL_TURN)
    Observable<BaseResponse<List<LightManageResultBean>>> lightOpenOrCloseControl(@HeaderMap Map<String, String> principalMap,
                                                                                  @Body Map<String, Object> map);
    /**
     * Takes the same header and body map types but posts to the switch path, and leaves the
     * response data as Object, so callers get no typed result.
     */
    @POST(LIGHT_CONTROL_TURN_FOR_WEB_SOCKET)
    Observable<BaseResponse<Object>> lightOpenOrCloseControlForWebSocket(@HeaderMap Map<String, String> principalMap,
                                                                                  @Body Map<String, Object> map);


    /**
     * 批量删除灯
     */
    @HTTP(path = DELETE_LIGHT_LIST,hasBody = true,method = "DELETE")
    Observable<BaseResponse<Object>> lightsDeleteMore(@HeaderMap Map<String, String> headerMap,
                                                      @Body Map<String, Object> body);
}
