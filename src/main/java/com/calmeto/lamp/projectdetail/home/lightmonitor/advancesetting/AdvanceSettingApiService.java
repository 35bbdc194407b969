/*
 * Declares the Retrofit endpoints for battery control. Every method takes a header map and returns
 * an RxJava Observable of a BaseResponse wrapper, and each path is relative to the Retrofit
 * instance's base URL. Two GET calls read a template and the current battery parameters, and one
 * POST call sends new parameter values.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting;

import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.BatteryParamBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.BatteryValueBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AdvanceSettingApiService {
    String QUERY_BATTERY_TEMPLATE_URL = "api/auth/app/lightCtrlTemplateNew/";
    String BATTERY_PARAM_SETTING_URL = "api/auth/app/lampControl/batteryCtrl";
    String BATTERY_PARAM_SETTING_FOR_WEB_SOCKET_URL = "api/auth/app/lampControl/batteryCommand";

    /**
     * The id becomes the last path segment; id 12 with templateType 1 requests
     * "api/auth/app/lightCtrlTemplateNew/12?templateType=1".
     */
    @GET(QUERY_BATTERY_TEMPLATE_URL + "{id}")
    Observable<BaseResponse<BatteryValueBean>> queryTemplateById(@HeaderMap Map<String, String> header, @Path("id") int id, @Query("templateType") int templateType);

    /**
     * The Java parameter pn is sent as the query parameter "id".
     */
    @GET(BATTERY_PARAM_SETTING_URL)
    Observable<BaseResponse<BatteryParamBean>> queryBatteryParamSettingData(@HeaderMap Map<String, String> header,
                                                                            @Query("id") int pn);

    /**
     * The map is sent as the request body and serialized by the Retrofit instance's converter; the
     * response payload is not typed.
     */
    @POST(BATTERY_PARAM_SETTING_FOR_WEB_SOCKET_URL)
    Observable<BaseResponse<Object>> setBatteryParamSetting(@HeaderMap Map<String, String> header,
                                                            @Body Map<String, Object> header1);

}
