package com.calmeto.lamp.projectdetail.home.lightmonitor;

import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * description ： 灯状态更新
 */
public interface LightUpdateApiService {
    /**
     * 更新灯状态接口
     */
    String UPDATE_LIGHT_DATA_URL = "api/auth/app/lampControl/forceUpdate";

    /**
     * 更新灯数据
     *
     * @param map   map
     * @param lampIds 灯ID
     * @return BaseResponse<Object>
     */
    @GET(UPDATE_LIGHT_DATA_URL)
    Observable<BaseResponse<Object>> updateLightData(@HeaderMap Map<String, String> map, @Query("lampIds") List<Integer> lampIds);
}
