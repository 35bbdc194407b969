/*
 * Declares a Retrofit GET for the lamp count path, returning an Observable of
 * BaseResponse<ProjectInfoBean>; headers and query parameters come in as maps.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.ProjectInfoBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface ProjectInfoApiService {

    String PROJECT_STATUS_URL = "api/auth/app/lamp/count";

    @GET(PROJECT_STATUS_URL)
    Observable<BaseResponse<ProjectInfoBean>> queryProjectStatusById(@HeaderMap Map<String, String> headerMap,
                                                                     @QueryMap Map<String, Object> params);
}
