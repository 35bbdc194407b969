/*
 * Retrofit declarations of the project endpoints. They fetch, delete and edit one project by id,
 * create a project, and list projects one page at a time, filtered by name and company. Each
 * method takes the request headers as a map and returns an RxJava Observable of a BaseResponse
 * wrapper. With Retrofit's Rx adapter, the request is made only when that Observable is
 * subscribed.
 */
package com.calmeto.lamp.owner.project;

import com.calmeto.lamp.projectdetail.ProjectMessageBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The path constants are also passed to header building. ProjectFragment, for example, uses
 * QUERY_PROJECT_LIST both as the list route and as that input.
 */
public interface ProjectApiService {

    /*创建项目*/
    String ADD_PROJECT = "api/auth/app/project";

    /*查询项目列表*/
    String QUERY_PROJECT_LIST = "api/auth/app/projects";

    /*查询项目信息*/
    String QUERY_PROJECT_INFO = "api/auth/app/project/";

    /*获取项目信息*/
    @GET("api/auth/app/project/{id}")
    Observable<BaseResponse<ProjectMessageBean>> queryProjectInfo(@HeaderMap Map<String, String> headers, @Path("id") int id);

    /*删除项目信息*/
    @DELETE("api/auth/app/project/{id}")
    Observable<BaseResponse<Boolean>> delectProject(@HeaderMap Map<String, String> header, @Path("id") int id);

    /*查询项目列表*/
    @GET(QUERY_PROJECT_LIST)
    Observable<BaseResponse<ProjectListBean>> queryProjectList(@HeaderMap Map<String, String> headers, @Query("page") int page, @Query("pageSize") int pageSize, @Query("name") String name, @Query("companyId") int companyId);

    /*创建项目信息*/
    @POST(ADD_PROJECT)
    Observable<BaseResponse<Integer>> addProject(@HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    /*编辑项目信息*/
    @PUT("api/auth/app/project/{id}")
    Observable<BaseResponse<Boolean>> editProjectInfo(@HeaderMap Map<String, String> headers, @Path("id") int id, @Body Map<String, Object> body);
}
