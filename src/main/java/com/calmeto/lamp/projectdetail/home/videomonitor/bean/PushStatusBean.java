package com.calmeto.lamp.projectdetail.home.videomonitor.bean;

/**
 * 摄像机云推流/停止推流/控制的应答：status 为数字文本（200 正常，201 参数错误，202 token 无效，204 未授权，205 不在线，
 * 206 推流失败），reason 为说明，推流成功时 playIp 为播放服务器地址。
 */
public class PushStatusBean {
    private String status;
    private String reason;
    private String playIp;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getPlayIp() {
        return playIp;
    }
}
