/*
 * Declares the camera-monitoring HTTP calls as a Retrofit interface, each returning an RxJava
 * Observable of a parsed response bean. The first four methods send form-encoded POSTs to an
 * absolute address the caller passes in through @Url, carrying username, access token, state and
 * device fields for the streaming service. The remaining methods resolve against the client's base
 * URL under api/auth/app, take caller-built header maps, and exchange JSON bodies or query
 * parameters to add, edit, delete, query and count cameras.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoControlBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LoginServiceBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.PushStatusBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.VideoInfoBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.VideoStatusCountBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations, so a method's signature and
 * annotations fully define the request it sends.
 */
public interface VideoApiService {
    /**
     * Shared by several calls: POST creates a camera, PUT appends "/{id}" to edit one, GET adds an
     * id query to read one, and the custom DELETE sends a JSON body for batch removal.
     */
    String ADD_VIDEO_URL = "api/auth/app/camera";
    /**
     * The trailing slash lets "{id}" be appended directly, so deleting id 42 requests
     * api/auth/app/camera/42, the same path the edit call builds from the add URL.
     */
    String DELETE_VIDEO_URL = "api/auth/app/camera/";
    /**
     * The list call sends projectId as its own query parameter and merges any extra entries from
     * the caller's query map into the same query string.
     */
    String GET_LAMP_VIDEO_LIST = "api/auth/app/cameras";

    /**
     * Attached to every form-encoded call so the header names a utf-8 charset alongside the form
     * media type.
     */
    String VIDEO_HEADERS = "Content-Type:application/x-www-form-urlencoded; charset=utf-8";
    /**
     * Count query whose filter parameters come entirely from the caller's map, so an empty map
     * sends the path with no query string.
     */
    String QUERY_VIDEO_LIST_BY_STATUS_URL = "api/auth/app/cameraCount";

    /**
     * 立即推流
     */
    @FormUrlEncoded
    @Headers(VIDEO_HEADERS)
    @POST
    Observable<PushStatusBean> requestConnect(@Url String url, @Field("username") String userName,
                                              @Field("access_token") String accessToken,
                                              @Field("password") String password,
                                              @Field("state") String state,
                                              @Field("deviceid") String deviceId,
                                              @Field("pushtime") int pushtime);

    //关闭推流
    @FormUrlEncoded
    @Headers(VIDEO_HEADERS)
    @POST
    Observable<PushStatusBean> stopConnect(@Url String url, @Field("username") String userName,
                                           @Field("access_token") String accessToken,
                                           @Field("state") String state,
                                           @Field("deviceid") String deviceId);

    /**
     * Same fields as stopConnect plus an integer actioncode; as a form field the integer goes out
     * as its decimal text, and the reply is parsed into the same push-status bean.
     */
    @FormUrlEncoded
    @Headers(VIDEO_HEADERS)
    @POST
    Observable<PushStatusBean> controlVideo(@Url String url, @Field("username") String userName,
                                            @Field("access_token") String accessToken,
                                            @Field("state") String state,
                                            @Field("deviceid") String deviceId,
                                            @Field("actioncode") int actioncode
    );

    //后台推流登陆
    @FormUrlEncoded
    @Headers(VIDEO_HEADERS)
    @POST
    Observable<LoginServiceBean> loginToCamera(@Url String url, @Field("username") String userName,
                                               @Field("password") String password,
                                               @Field("state") String state);

    //添加视频监控
    @POST(ADD_VIDEO_URL)
    Observable<AddDeviceResponseBean> addVideoMonitor(@HeaderMap Map<String, String> headers,
                                                      @Body Map<String, Object> json);

    //删除视频监控
    @DELETE(DELETE_VIDEO_URL + "{id}")
    Observable<BaseResponse<Object>> deleteVideoMonitor(@HeaderMap Map<String, String> headers,
                                                        @Path("id") int id);

    //编辑视频监控
    @PUT(ADD_VIDEO_URL + "/{id}")
    Observable<AddDeviceResponseBean> editVideoMonitor(@HeaderMap Map<String, String> headers,
                                                       @Path("id") int id,
                                                       @Body Map<String, Object> json);

    //查询摄像机信息以及在线状态
    @GET(ADD_VIDEO_URL)
    Observable<BaseResponse<VideoInfoBean>> queryCameraInfo(@HeaderMap Map<String, String> headers,
                                                            @Query("id") int id);

    //获取摄像机数量，包括在线摄像机数量、离线摄像机数量、总数量
    @GET(QUERY_VIDEO_LIST_BY_STATUS_URL)
    Observable<BaseResponse<VideoStatusCountBean>> queryVideoStatusById(@HeaderMap Map<String, String> headers,
                                                                        @QueryMap Map<String, Object> parameters);

    //查询灯具视频监控列表
    @GET(GET_LAMP_VIDEO_LIST)
    Observable<BaseResponse<LightVideoControlBean>> getLampVideoList(@HeaderMap Map<String, String> headers,
                                                                      @Query("projectId") int projectId,
                                                                      @QueryMap Map<String, Object> parameters);

    //视频设备的批量删除
    @HTTP(method = "DELETE", path = ADD_VIDEO_URL, hasBody = true)
    Observable<BaseResponse<Object>> videoDeleteMore(@HeaderMap Map<String, String> headers,
                                                     @Body Map<String, Object> json);

}
