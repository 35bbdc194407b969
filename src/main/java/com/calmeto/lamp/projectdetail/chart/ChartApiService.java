package com.calmeto.lamp.projectdetail.chart;

import com.calmeto.lamp.projectdetail.chart.bean.ChartBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * 报表Api
 *
 * @className: ChartApiService
 */
public interface ChartApiService {


    /**
     * 报表
     */
    String CHART_REPORT_BASE_URL = "api/auth/app/lampsReport";

    /**
     * 查询报表信息
     *
     * @param headerMap 请求头
     * @param projectId 项目id
     */
    @GET(CHART_REPORT_BASE_URL)
    Observable<BaseResponse<List<ChartBean>>> queryReportData(@HeaderMap Map<String, String> headerMap, @Query("projectId") int projectId, @Query("lampIds") List<Integer> lampIds, @Query("type") int type, @Query("year") String year, @Query("month") String month);


}
