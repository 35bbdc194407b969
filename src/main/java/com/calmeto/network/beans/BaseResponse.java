/*
 * Gson-mapped response envelope: a numeric status code read from the JSON "code" field, plus a
 * typed data payload.
 */
package com.calmeto.network.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    /***
     * 状态码
     */
    @Expose

    @SerializedName("code")
    public Integer code;

    /** 响应数据 */
    public T data;

}
