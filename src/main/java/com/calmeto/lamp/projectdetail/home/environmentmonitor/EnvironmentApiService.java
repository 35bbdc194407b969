/*
 * Declares the Retrofit HTTP calls for environment monitor devices: listing, per-project status
 * counts, forced data update, history tables and chart curves, plus add, edit, single and bulk
 * delete, and fetching a single record. Every call takes a header map from the caller and returns
 * an RxJava Observable, so nothing is sent until something subscribes. The URL constants are
 * relative paths resolved against the base URL of the Retrofit instance that creates the service.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentStatusBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.MonitorListBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.EnvironmentChartBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.HistoryDataBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface EnvironmentApiService {

    String ENVIRONMENT_HISTORY_DATA_URL = "api/auth/app/monitor/historyDat";
    String ENVIRONMENT_CHART_DATA_URL = "api/auth/app/monitor/historyCurve";
    String UPDATE_LIST_ENVIRONMENT_DATA_URL = "api/auth/app/monitor/forceUpdate";
    /**
     * Ends with a slash because the {id} path segment is appended straight after it in the
     * annotation below.
     */
    String QUERY_ENVIRONMENT_STATUS = "api/auth/app/projectInfo/monitorCount/";
    String QUERY_ENVIRONMENT_LIST_URL = "api/auth/app/monitors";
    String ENVIRONMENT_URL = "api/auth/app/monitor";
    String ENVIRONMENT_EDIT_DELETE_URL = "api/auth/app/monitor/";
    String ENVIRONMENT_STATUS_URL = "app/projectInfo/monitorCount/";

    @GET(QUERY_ENVIRONMENT_LIST_URL)
    Observable<BaseResponse<MonitorListBean>> queryEnvironmentList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> paramMap);

    @GET(QUERY_ENVIRONMENT_STATUS + "{id}")
    Observable<BaseResponse<EnvironmentStatusBean>> queryEnvironmentStatusById(@HeaderMap Map<String, String> headers, @Path("id") int projectId, @QueryMap Map<String, Object> camp);

    @GET(UPDATE_LIST_ENVIRONMENT_DATA_URL)
    Observable<BaseResponse<Object>> sendUpdateLightData(@HeaderMap Map<String, String> headers, @Query("projectId") int groupId, @Query("monitorIds") List<Integer> lightIds);

    /**
     * page and pageSize page the history table; sDate and eDate are sent exactly as the caller
     * formats them.
     */
    @GET(ENVIRONMENT_HISTORY_DATA_URL)
    Observable<BaseResponse<HistoryDataBean>> queryEnvironmentHistoryData(@HeaderMap Map<String, String> headers, @Query("id") int id, @Query("sDate") String beginTimes, @Query("eDate") String endTime, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET(ENVIRONMENT_CHART_DATA_URL)
    Observable<BaseResponse<EnvironmentChartBean>> queryEnvironmentChartData(@HeaderMap Map<String, String> headers, @Query("id") int id, @Query("sDate") String beginTimes, @Query("eDate") String endTime);

    /**
     * ENVIRONMENT_URL serves both this POST and the GET query at the end; the HTTP verb decides
     * which operation runs.
     */
    @POST(ENVIRONMENT_URL)
    Observable<AddDeviceResponseBean> addEnvironment(@HeaderMap Map<String, String> headers, @Body Map<String, Object> paramMap);

    @PUT(ENVIRONMENT_EDIT_DELETE_URL + "{id}")
    Observable<AddDeviceResponseBean> editEnvironment(@HeaderMap Map<String, String> headers, @Path("id") int id, @Body Map<String, Object> paramMap);

    @DELETE(ENVIRONMENT_EDIT_DELETE_URL + "{id}")
    Observable<BaseResponse<Integer>> deleteEnvironment(@HeaderMap Map<String, String> headers, @Path("id") int id);

    @HTTP(method = "DELETE", path = ENVIRONMENT_EDIT_DELETE_URL, hasBody = true)
    Observable<BaseResponse<Integer>> deleteEnvironmentList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> ids);

    @GET(ENVIRONMENT_URL)
    Observable<BaseResponse<EnvironmentBean>> queryEnvironmentInfo(@HeaderMap Map<String, String> headers, @Query("id") int id);

}
