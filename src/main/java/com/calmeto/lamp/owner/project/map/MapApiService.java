/*
 * Retrofit endpoints for map data: project locations for a company, plus lists of lamps, cameras
 * and environment monitors. Each call takes request headers from the caller and returns an RxJava
 * Observable of a BaseResponse wrapping a list, so nothing is sent until it is subscribed.
 */
package com.calmeto.lamp.owner.project.map;

import com.calmeto.lamp.owner.project.map.bean.MapEnvironmentBean;
import com.calmeto.lamp.owner.project.map.bean.MapLightBean;
import com.calmeto.lamp.owner.project.map.bean.MapVideoBean;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MapApiService {

    /**
     * Relative paths, resolved against the Retrofit instance's base URL.
     */
    String QUERY_PROJECT_LIST_URL = "api/auth/app/gisProjects";
    String QUERY_LAMP_LIST_URL = "api/auth/app/gisLamps";
    String QUERY_VIDEO_LIST_URL = "api/auth/app/gisCameras";
    String QUERY_ENVIRONMENT_MAP_LIST_URL = "api/auth/app/gisMonitors";

    /**
     * companyId is sent as a query parameter; the header map supplies any headers the request
     * needs.
     */
    @GET(QUERY_PROJECT_LIST_URL)
    Observable<BaseResponse<List<ProjectLocationBean>>> queryMapProjectList(@HeaderMap Map<String, String> headerMap,
                                                                            @Query("companyId") int companyId);

    /**
     * Each entry of queryParam becomes one query parameter, with its value turned into a string.
     */
    @GET(QUERY_LAMP_LIST_URL)
    Observable<BaseResponse<List<MapLightBean>>> queryLampList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, Object> queryParam);

    @GET(QUERY_VIDEO_LIST_URL)
    Observable<BaseResponse<List<MapVideoBean>>> queryVideoList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, Object> queryParam);

    @GET(QUERY_ENVIRONMENT_MAP_LIST_URL)
    Observable<BaseResponse<List<MapEnvironmentBean>>> queryEnvironmentList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, Object> queryParam);
}
