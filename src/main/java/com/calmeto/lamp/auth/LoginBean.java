/*
 * Holds a login response: a jwt block with the token, secret and account ids, a menu tree, and a
 * list of permission strings. The nested classes have getters only. Any list or string field may
 * be null when the response lacks it.
 */
package com.calmeto.lamp.auth;

import java.util.List;

/**
 * 登录返回：jwt（token、签名密钥与账号信息）、菜单与权限
 */
public class LoginBean {

    public JwtBean jwt;
    public List<MenusBean> menus;
    public List<String> permissions;

    /**
     * The int ids read 0 when they were never filled, because that is the Java default.
     */
    public static class JwtBean {
        private String token;
        private String secret;
        private int userId;
        private int roleId;
        private String loginId;
        private int companyId;

        public String getToken() {
            return token;
        }

        public String getSecret() {
            return secret;
        }

        public int getUserId() {
            return userId;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getLoginId() {
            return loginId;
        }

        public int getCompanyId() {
            return companyId;
        }
    }

    /**
     * A menu entry with a title and two lists, children and divs. Both lists hold the same
     * DivsBean type, which carries only a title.
     */
    public static class MenusBean {
        private String title;
        private List<DivsBean> children;
        private List<DivsBean> divs;

        public String getTitle() {
            return title;
        }

        public List<DivsBean> getChildren() {
            return children;
        }

        public List<DivsBean> getDivs() {
            return divs;
        }

        public static class DivsBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
