/*
 * Lists the menu titles from login data that map to a visibility flag, each constant holding the
 * exact title it stands for. fromTypeName turns a title into its constant, and ControlViewUtils
 * switches on the result.
 */
package com.calmeto.lamp.auth.viewcontrol;

public enum MenuViewControlEnum {
    //相关模块权限
    HOME_ANALYSIS("projectAny"),//首页统计模块显示控制
    HOME_PROJECT_LIST("projectManagement"),//首页项目列表相关控制
    HOME_MODULE_LIGHT("lamps"),//首页灯管理具体模块显示控制
    HOME_MODULE_VIDEO("videos"),//首页工控机视频相关模块显示控制
    HOME_MODULE_ENVIRONMENT("environments"),//项目详情首页环境质量模块相关显示控制
    PROJECT_SHOW_IN_MAP_CONTROL("gisMap"),//项目详情显示在GisMap地图相关控制
    PROJECT_LIGHT_MODULE_ALARM("alarm"),//报警信息模块显示控制
    PROJECT_LIGHT_MODULE_REPORT("reportManagement"),//报表管理相关显示控制
    ME_RECHARGE("flowRecharge"),//流量卡充值相关显示控制
    ME_PARAM_TEMPLATE("lampParamTemplate"), //参数模板相关控制
    ;

    /**
     * The title as received, unlike the built-in name(), which gives the constant identifier such
     * as HOME_ANALYSIS.
     */
    private final String name;

    MenuViewControlEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear, case-sensitive search; "GisMap" or any unknown title returns null rather than
     * throwing.
     */
    public static MenuViewControlEnum fromTypeName(String name) {
        MenuViewControlEnum[] values = values();
        for (MenuViewControlEnum value : values) {
            if (value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
