/*
 * Declares the Retrofit GET calls for template lists, each sending the caller's header map.
 * getLoadTemplate returns both light and battery lists in one LightTemplateBean, while
 * getBatteryTemplate expects a plain list. The paths are relative, so they resolve against the
 * service's base URL.
 */
package com.calmeto.lamp.owner.me.template;

import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

/**
 * @desc 参数模板查询service
 */
public interface TemplateApiService {

    final static String QUERY_LOAD_TEMPLATE_URL = "api/auth/app/simpleLightCtrlTemplatesNew";

    @GET(QUERY_LOAD_TEMPLATE_URL)
    Observable<BaseResponse<LightTemplateBean>> getLoadTemplate(@HeaderMap Map<String, String> header);

    final static String QUERY_BATTERY_TEMPLATE_URL = "api/auth/app/simpleLightCtrlTemplatesNew";
    @GET(QUERY_BATTERY_TEMPLATE_URL)
    Observable<BaseResponse<List<TemplateBean>>> getBatteryTemplate(@HeaderMap Map<String, String> header);
}
