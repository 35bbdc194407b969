/*
 * Read-only holder for a single token string; the class offers no setter or constructor for it.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.bean;

/**
 * 摄像机云登录（LoginActiona.php）的应答：登录成功时带 access_token，失败时没有。
 */
public class LoginServiceBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
