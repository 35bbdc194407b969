package com.calmeto.lamp.projectdetail.manage;

import com.calmeto.network.beans.BaseResponse;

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

/**
 * Retrofit endpoints for load groups. Every call takes caller-supplied headers and returns an
 * RxJava Observable wrapping BaseResponse.
 */
public interface ProjectManageApiService {
    /**
     * Used only by the list query, which sends projectId and companyId as query parameters.
     */
    String DEVICE_GROUP = "api/auth/app/simpleDeviceGroups";
    /**
     * Add, edit and delete share this path. Edit and delete append the group id as a path segment.
     */
    String ADD_GROUP = "api/auth/app/deviceGroup";

    /**
     * 获取负载
     *
     * @param headers   请求头
     * @param projectId 项目id
     * @param companyId 公司id
     */
    @GET(DEVICE_GROUP)
    Observable<BaseResponse<List<ManageLoadDataBean>>> getLoadData(@HeaderMap Map<String, String> headers, @Query("projectId") int projectId, @Query("companyId") int companyId);


    /**
     * 修改负载信息
     *
     * @param headers   请求头
     * @param id        负载id
     * @param loadParas 需要修改的参数
     */
    @PUT(ADD_GROUP + "/{id}")
    Observable<BaseResponse<Boolean>> editLoadInfo(@HeaderMap Map<String, String> headers, @Path("id") int id, @Body Map<String, String> loadParas);

    /**
     * 删除负载
     *
     * @param headers 请求头
     * @param id      负载id
     */
    @DELETE(ADD_GROUP + "/{id}")
    Observable<BaseResponse<String>> deleteLoad(@HeaderMap Map<String, String> headers, @Path("id") int id);

    /**
     * 添加负载
     *
     * @param headers     请求头
     * @param addDataBean 添加负载参数对象
     */
    @POST(ADD_GROUP)
    Observable<BaseResponse<Integer>> addGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> addDataBean);
}
