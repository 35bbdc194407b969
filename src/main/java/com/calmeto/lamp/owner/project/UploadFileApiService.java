/*
 * Retrofit interface that posts one file as a multipart request to a URL chosen by the caller.
 */
package com.calmeto.lamp.owner.project;

import com.calmeto.network.beans.UploadBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 文件上传接口
 */

public interface UploadFileApiService {

    @Multipart
    @POST
    Call<UploadBean<String>> uploadFile(@Url String url, @Part MultipartBody.Part file);

}
