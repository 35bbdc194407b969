/*
 * Retrofit interface for alarm requests: a filtered alarm list and the list of alarm statuses,
 * each sending the caller's header map.
 */
package com.calmeto.lamp.owner.alarm;

import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface AlarmApiService {
    /**
     * Relative paths, resolved against the base URL of the Retrofit instance that creates the
     * service.
     */
    String QUERY_ALARM_LIST_URL = "api/auth/app/warnings";
    String QUERY_ALARM_STATUS_URL = "api/auth/app/warningStatus";

    /**
     * 获取报警列表
     */
    @GET(AlarmApiService.QUERY_ALARM_LIST_URL)
    Observable<BaseResponse<AlarmResponseBean>> queryAlarmList(@HeaderMap Map<String,String> header, @QueryMap Map<String,Object> params);

    /**
     * Takes only headers, no query parameters.
     */
    @GET(AlarmApiService.QUERY_ALARM_STATUS_URL)
    Observable<BaseResponse<List<AlarmStatusBean>>> queryAlarmStatus(@HeaderMap Map<String,String> header);
}
