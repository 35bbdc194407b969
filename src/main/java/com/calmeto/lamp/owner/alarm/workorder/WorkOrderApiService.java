/*
 * Retrofit declarations for the alarm work-order endpoints. Each call returns an RxJava Observable
 * whose payload is wrapped in BaseResponse. Headers are supplied by the caller on every call
 * rather than fixed in this interface. The list call takes a free-form query map, while the count
 * call is scoped by a single companyId query parameter.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderBean;
import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderStatusBean;
import com.calmeto.network.beans.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 告警工单接口：列表、各状态数量、单个工单的查询与处理
 */
public interface WorkOrderApiService {

    /*工单列表*/
    String QUERY_WORK_ORDER_LIST = "api/auth/app/warningOrders";

    /*各状态工单数量*/
    String QUERY_WORK_ORDER_COUNT = "api/auth/app/warningOrderCount";

    /**
     * Every entry in params becomes a query parameter, so the caller chooses all paging and filter
     * keys.
     */
    @GET(QUERY_WORK_ORDER_LIST)
    Observable<BaseResponse<List<WorkOrderBean>>> queryWorkOrderList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    /**
     * Returns one bean of per-status counts, not a list.
     */
    @GET(QUERY_WORK_ORDER_COUNT)
    Observable<BaseResponse<WorkOrderStatusBean>> queryWorkOrderCount(@HeaderMap Map<String, String> headers, @Query("companyId") int companyId);

    /*获取工单信息*/
    @GET("api/auth/app/warningOrder/{id}")
    Observable<BaseResponse<WorkOrderBean>> queryWorkOrderInfoById(@HeaderMap Map<String, String> headers, @Path("id") int id);

    /*处理工单*/
    @PUT("api/auth/app/warningOrder/{id}")
    Observable<BaseResponse<Object>> updateWorkOrderInfoById(@HeaderMap Map<String, String> headers, @Path("id") int id, @Body Map<String, Object> body);
}
