/*
 * Lists the permission strings from login data that grant UI flags, each constant holding the
 * exact string it stands for. fromTypeName turns a string into its constant, and ControlViewUtils
 * switches on it, where one permission may set several ViewControlBean flags.
 */
package com.calmeto.lamp.auth.viewcontrol;

public enum ViewControlEnum {
    /**
     * 首页项目列表界面-->"新增"按钮显示控制,详情界面管理里面的添加按钮显示控制,项目详情信息编辑按钮显示控制
     */
    HOME_PROJECT_ADD("project"),
    /**
     * 首页项目列表界面项目详情界面-->灯列表界面-->新增灯相关按钮显示控制
     */
    HOME_PROJECT_LAMP("lamp"),
    /**
     * 首页项目列表界面项目详情界面-->灯列表界面-->刷新灯状态显示控制，
     */
    PROJECT_LAMP_REFRESH("lampRefresh"),
    /**
     * 首页项目列表界面项目详情界面-->灯列表界面-->灯详情界面操作栏-->开灯显示控制
     */
    LIGHT_DETAIL_OPEN_LIGHT("lampOpen"),
    /**
     * 首页项目列表界面项目详情界面-->灯列表界面-->灯详情界面操作栏-->关灯显示控制
     */
    LIGHT_DETAIL_CLOSE_LIGHT("lampShut"),
    /**
     * 首页项目列表界面项目详情界面-->灯列表界面-->灯详情界面操作栏-->策略设置显示控制，
     */
    LIGHT_SELECT_MENU_PARAM_SETTING("lampTactics"),

    /**
     * 首页项目列表界面-->项目详情管理界面-->灯组_程序显示控制 -->灯组，程序添加按钮显示控制，灯组,程序具体信息显示控制
     */
    LIGHT_MANAGE_LOAD_ADD_OR_SHOW_DETAIL_INFO("group"),
    /**
     * 首页项目列表界面-->项目详情灯列表界面-->参数图标界面-->参数字段过滤
     */
    LIGHT_DETAIL_DATA_TYPE("historyInfo"),
    /**
     * 项目列表项删除按钮显示控制
     */
    PROJECT_DELETE_CONTROL("deleteProject"),
    /**
     * 灯列表中的批量开灯显示控制
     */
    BATCH_ACTION_OPEN_LAMP("batchLampOpen"),

    /**
     * 灯列表中的批量关灯显示控制
     */
    BATCH_ACTION_CLOSE_LAMP("batchLampShut"),

    /**
     * 灯列表中的批量设置时间显示控制
     */
    BATCH_ACTION_SETTING_LAMP("batchLampTactics");

    /**
     * Permission string as received, distinct from the built-in name(), which returns the constant
     * identifier.
     */
    private final String name;

    ViewControlEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-sensitive linear search over values(); no match, including a string only
     * MenuViewControlEnum knows such as "gisMap", yields null.
     */
    public static ViewControlEnum fromTypeName(String name) {
        ViewControlEnum[] values = values();
        for (ViewControlEnum value : values) {
            if (value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
