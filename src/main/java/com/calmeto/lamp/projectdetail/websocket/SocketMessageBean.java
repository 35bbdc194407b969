/*
 * Request sent over the socket as JSON with fields type and id.
 */
package com.calmeto.lamp.projectdetail.websocket;

public class SocketMessageBean {

    //0 表示开始请求数据
    public int type;
    //id为批量校验返回的id
    public int id;
}
