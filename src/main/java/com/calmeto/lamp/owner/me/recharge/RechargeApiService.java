/*
 * Retrofit interface for four recharge endpoints. Each returns an RxJava Observable of a
 * BaseResponse that wraps its payload. Every method takes a header map from the caller. The path
 * constants are public so callers can reuse them, as RechargeHistoryRecordActivity does when it
 * builds headers through NetDataUtils.addHeader for the history path.
 */
package com.calmeto.lamp.owner.me.recharge;

import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RechargeApiService {

    /**
     * The paths are relative and resolve against the base URL of the Retrofit instance that
     * creates this service.
     */
    String QUERY_SIMPLE_PROJECT_LIST = "api/auth/app/flowLamps";

    String QUERY_RECHARGE_PACKAGES = "api/auth/app/flowPackages";

    String CREATE_RECHARGE_ORDER_URL = "api/auth/app/flowRecharge";

    String QUERY_RECHARGE_HISTORY_DATA_URL = "api/auth/app/flowRecharges";

    @GET(QUERY_SIMPLE_PROJECT_LIST)
    Observable<BaseResponse<RechargeListBean>> getRechargeLampList(@HeaderMap Map<String, String> header, @QueryMap Map<String, Object> map);

    @GET(QUERY_RECHARGE_PACKAGES)
    Observable<BaseResponse<List<RechargePackageBean>>> queryRechargePackages(@HeaderMap Map<String, String> header);

    @POST(CREATE_RECHARGE_ORDER_URL)
    Observable<BaseResponse<OrderResultBean>> sendCreateOrderRequest(@HeaderMap Map<String, String> header, @Body Map<String, Object> requestMap);

    @GET(QUERY_RECHARGE_HISTORY_DATA_URL)
    Observable<BaseResponse<RechargeHistoryDataBean>> queryRechargeHistoryList(@HeaderMap Map<String, String> header,
                                                                               @Query("page") int page, @Query("pageSize") int pageSize, @Query("companyId") int companyId);
}
