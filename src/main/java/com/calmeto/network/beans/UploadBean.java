package com.calmeto.network.beans;

/**
 * 文件上传服务器的返回：err 为 0 表示成功，dat 为上传后的文件地址
 */
public class UploadBean<T> {

    public int err;

    public T dat;
}
