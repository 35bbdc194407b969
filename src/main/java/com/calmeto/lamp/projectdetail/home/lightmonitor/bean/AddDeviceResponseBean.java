package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

/**
 * The raw reply of the add/edit device calls, read without BaseResponse: the code, and data that
 * callers turn back into JSON text (e.g. the details of an existing PN).
 */
public class AddDeviceResponseBean {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
