/*
 * Retrofit interface for the home-screen endpoints. Each method issues a GET, sends headers from a
 * map, and returns an RxJava Observable of BaseResponse wrapping the body. The path constants are
 * relative, with no leading slash, so Retrofit resolves them under the base URL's path;
 * HomeFragment also passes them to NetDataUtils.addHeader.
 */
package com.calmeto.lamp.owner.home;

import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ProjectApiService {

    // home页面接口
    String QUERY_SIMPLE_PROJECT_LIST = "api/auth/app/simpleProjects";

    String QUERY_ENERGY_INFO_URL = "api/auth/app/energyInfo";

    String QUERY_LAMP_COUNT = "api/auth/app/lamp/count";

    @GET(QUERY_SIMPLE_PROJECT_LIST)
    Observable<BaseResponse<List<ProjectLocationBean>>> queryProjectList(@HeaderMap Map<String, String> map, @Query("companyId") int companyId);

    @GET(QUERY_LAMP_COUNT)
    Observable<BaseResponse<HomeDataBean>> queryHomeCountData(@HeaderMap Map<String, String> map, @QueryMap Map<String, Integer> paramsMap);

    /**
     * This query map takes Object values because it also carries the yyyyMMdd date string next to
     * the integer ids.
     */
    @GET(QUERY_ENERGY_INFO_URL)
    Observable<BaseResponse<HomeDataBean>> queryEnergyInfo(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> paramsMap);


}
