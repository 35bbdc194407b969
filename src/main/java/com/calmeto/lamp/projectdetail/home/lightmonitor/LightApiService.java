/*
 * Declares the Retrofit endpoints the lamp-monitoring screens call, each returning an RxJava
 * Observable that emits the converted response. Every method sends the caller's header map as
 * request headers, and its paths are relative, resolved against the Retrofit base URL. The
 * single-record lamp calls share the "api/auth/app/lampControl/" prefix and append "{id}" from
 * their @Path argument. So GET, PUT and DELETE on that path all address one lamp-control record.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightControlBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SimpleProjectGroupBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SingleLampInfoBean;
import com.calmeto.network.beans.BaseResponse;
import com.google.gson.JsonObject;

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
import retrofit2.http.QueryMap;

public interface LightApiService {

    String SIMPLE_DEVICE_GROUPS = "api/auth/app/simpleDeviceGroups/";
    /**
     * Both ids go out as query parameters on a GET.
     */
    @GET (SIMPLE_DEVICE_GROUPS)
    Observable<BaseResponse<List<SimpleProjectGroupBean>>> querySimpleGroup(
            @HeaderMap Map<String, String> headerMap,
            @Query ("projectId") int projectId,
            @Query ("companyId") int companyId);

    String GET_LAMP_CONTROLS = "api/auth/app/lampControls";
    /**
     * Despite its name, bodyMap is sent as extra query parameters next to projectId, each value
     * rendered as a string by Retrofit.
     */
    @GET (GET_LAMP_CONTROLS)
    Observable<BaseResponse<LightControlBean>> getLampControls(
            @HeaderMap Map<String, String> headerMap,
            @Query ("projectId")int projectId,
            @QueryMap Map<String, Object> bodyMap);

    String ADD_LAMP_CONTROLS = "api/auth/app/lampControl/";
    /**
     * The map is serialized as the request body by the Retrofit converter. The response is read
     * straight into AddDeviceResponseBean, not wrapped in BaseResponse.
     */
    @POST (ADD_LAMP_CONTROLS)
    Observable<AddDeviceResponseBean> addLampControls(
            @HeaderMap Map<String, String> headerMap,
            @Body Map<String, Object> bodyMap);

    String DELETE_LAMP = "api/auth/app/lampControl/";
    /**
     * The id fills the path, e.g. id 12 gives "api/auth/app/lampControl/12".
     */
    @DELETE (DELETE_LAMP + "{id}")
    Observable<BaseResponse<Object>> deleteLamp(
            @HeaderMap Map<String, String> headerMap,
            @Path ("id") int id);

    String UPDATE_LIGHT_URL = "api/auth/app/lampControl/forceUpdate";
    /**
     * Retrofit repeats a List query once per element, so lampIds [3, 5] becomes
     * "lampIds=3&lampIds=5".
     */
    @GET (UPDATE_LIGHT_URL)
    Observable<BaseResponse<Object>> sendUpdateLightData(
            @HeaderMap Map<String, String> headerMap,
            @Query ("projectId") int projectId,
            @Query ("lampIds") List<Integer> lampIds);

    String QUERY_LATEST_DATA = "api/auth/app/lampControl/latestDat/";
    String QUERY_LAMP_INFO = "api/auth/app/lampInfo/";
    /**
     * Requests "lampInfo/{id}" and leaves the payload as a raw JsonObject for the caller to pick
     * fields from.
     */
    @GET(QUERY_LAMP_INFO + "{id}")
    Observable<BaseResponse<JsonObject>> queryLightLatestData(
            @HeaderMap Map<String, String> headerMap,
            @Path ("id") int id);

    String LAMP_CONTROL_URL = "api/auth/app/lampControl/switch";
    @POST (LAMP_CONTROL_URL)
    Observable<BaseResponse<Object>> lightSwitch(
            @HeaderMap Map<String, String> headerMap,
            @Body Map<String, Object> bodyMap);

    String SINGLE_LAMP_INFO = "api/auth/app/lampControl/";
    @GET (SINGLE_LAMP_INFO + "{id}")
    Observable<BaseResponse<SingleLampInfoBean>> singleLampInfo(
            @HeaderMap Map<String, String> headerMap,
            @Path ("id") int id);

    /**
     * Same path as singleLampInfo but a PUT carrying the new parameters in the body. Like
     * addLampControls, it returns the unwrapped AddDeviceResponseBean.
     */
    @PUT (SINGLE_LAMP_INFO + "{id}")
    Observable<AddDeviceResponseBean> updateLightParam(
            @HeaderMap Map<String, String> headerMap,
            @Path ("id") int id,
            @Body Map<String, Object> bodyMap);
}
