/*
 * Declares the Retrofit endpoints behind a light's detail screen. Three chart methods send the
 * same GET to chartDat with identical query parameters and differ only in the bean Gson parses the
 * response into: BatteryChartResponseBean, ChartResponseBean or PvChartResponseBean. The history
 * method hits historyDat with the same id, type and date parameters plus a page number and page
 * size. Every method takes a caller-built header map and returns an Observable of BaseResponse.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.BatteryChartResponseBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.ChartResponseBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.HistoryDataBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.PvChartResponseBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface LightDetailApiService {
    String QUERY_CHART_DATA_URL = "api/auth/app/lampControl/chartDat";
    String QUERY_HISTORY_DATA_URL = "api/auth/app/lampControl/historyDat";

    //请求电池图表数据
    @GET(QUERY_CHART_DATA_URL)
    Observable<BaseResponse<BatteryChartResponseBean>> queryBatteryChartData(@HeaderMap Map<String, String> header, @Query("id") int buryPointId, @Query("type") int dataType, @Query("sDate") String startTime, @Query("eDate") String endTime);

    /**
     * Same request as queryBatteryChartData; the caller chooses the method whose bean matches the
     * data type it is asking for.
     */
    @GET(QUERY_CHART_DATA_URL)
    Observable<BaseResponse<ChartResponseBean>> queryChartData(@HeaderMap Map<String, String> header, @Query("id") int buryPointId, @Query("type") int dataType, @Query("sDate") String startTime, @Query("eDate") String endTime);

    @GET(QUERY_CHART_DATA_URL)
    Observable<BaseResponse<PvChartResponseBean>> queryPvChartData(@HeaderMap Map<String, String> header, @Query("id") int buryPointId, @Query("type") int dataType, @Query("sDate") String startTime, @Query("eDate") String endTime);

    /**
     * sDate and eDate are passed through as given. page and pageSize choose which slice of history
     * rows the server returns.
     */
    @GET(QUERY_HISTORY_DATA_URL)
    Observable<BaseResponse<HistoryDataBean>> queryHistoryData(@HeaderMap() Map<String, String> header, @Query("id") int id, @Query("type") int type, @Query("sDate") String sDate, @Query("eDate") String eDate, @Query("page") int page, @Query("pageSize") int pageSize);
}
