/*
 * Declares the Retrofit endpoints for reading and sending lamp load parameters and for listing,
 * adding, fetching, editing and deleting light-control templates. Each method returns an RxJava
 * Observable whose payload is wrapped in BaseResponse, and every call takes a header map supplied
 * by the caller. The query and send constants hold the same path, so the GET and PUT verbs alone
 * tell those two requests apart.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

import com.calmeto.lamp.owner.me.template.LightTemplateBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ParamSettingApiService {
    //获取负载参数列表URL
    String QUERY_LOAD_PARAM = "api/auth/app/lampControl/lightCtrl";
    //发送负载参数指令URL
    String SEND_LOAD_PARAM_ORDER = "api/auth/app/lampControl/lightCtrl";
    /**
     * Posts to a different path from the PUT variant and only expects a generic Object payload
     * back.
     */
    String SEND_LOAD_PARAM_ORDER_FOR_WEB_SOCKET = "api/auth/app/lampControl/lampCommand";
    //添加模板URL
    String ADD_PARAM_TEMPLATE = "api/auth/app/addLightCtrlTemplateNew";
    //修改灯具模板URL
    String SETTING_LOAD_PARAM_SINGLE_URL = "api/auth/app/lightCtrlTemplateNew/";
    //查询模板列表
    String QUERY_PARAM_TEMPLATE = "api/auth/app/simpleLightCtrlTemplatesNew";
    //单个模板信息获取请求地址
    String QUERY_TEMPLATE_BY_ID = "api/auth/app/lightCtrlTemplate";
    //删除指定模板URL
    String DELETE_PARAM_TEMPLATE = "api/auth/app/lightCtrlTemplate/";

    //查询负载模板
    @GET(QUERY_PARAM_TEMPLATE)
    Observable<BaseResponse<LightTemplateBean>> queryLightCtrlTemplate(@HeaderMap() Map<String, String> header);

    //发送负载参数修改指令
    @PUT(SEND_LOAD_PARAM_ORDER)
    Observable<BaseResponse<List<ParamSettingResponseBean>>> sendLoadParamOrder(@HeaderMap Map<String, String> header, @Body Map<String, Object> send);

    //发送负载参数修改指令，用于websocket生效
    @POST(SEND_LOAD_PARAM_ORDER_FOR_WEB_SOCKET)
    Observable<BaseResponse<Object>> sendLoadParamOrderForWebSocket(@HeaderMap Map<String, String> header, @Body Map<String, Object> send);

    //修改特定模板的负载参数信息
    @PUT(SETTING_LOAD_PARAM_SINGLE_URL + "{id}")
    Observable<BaseResponse<Boolean>> sendSingleLoadParamOrder(@HeaderMap Map<String, String> header, @Path("id") int templateId, @Body Map<String, Object> send);


    //获取负载参数接口
    @GET(QUERY_LOAD_PARAM)
    Observable<BaseResponse<LightAddParamBean>> queryLoadParam(@HeaderMap Map<String, String> header, @Query("id") int id);

    //添加模板
    @POST(ADD_PARAM_TEMPLATE)
    Observable<BaseResponse<Integer>> addLightCtrlTemplate(@HeaderMap Map<String, String> header, @Body Map<String, Object> body);

    //删除指定模板URL
    @DELETE(DELETE_PARAM_TEMPLATE + "{id}")
    Observable<BaseResponse<Integer>> deleteTemplateById(@HeaderMap Map<String, String> header, @Path("id") int id);

    //获取指定参数模板信息
    @GET(QUERY_TEMPLATE_BY_ID + "/{id}")
    Observable<BaseResponse<LightAddParamBean>> querySingleLoadTemplate(@HeaderMap Map<String, String> header, @Path("id") int id);

    //修改指定模板
    @PUT(SETTING_LOAD_PARAM_SINGLE_URL + "{id}")
    Observable<BaseResponse<Boolean>> editBatteryTemplate(@HeaderMap Map<String, String> header, @Path("id") int id, @Body Map<String, Object> send);
}
