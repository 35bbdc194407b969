/*
 * Holds the on/off flags that decide which screens, modules and buttons are shown, all false until
 * ControlViewUtils sets them from login data. The same object is stored as JSON through Gson and
 * can be passed between Android components as a Parcelable written as one byte per flag. The two
 * forms follow different rules: JSON matches fields by name, while the parcel depends only on byte
 * order.
 */
package com.calmeto.lamp.auth.viewcontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * View 显示控制
 */
public class ViewControlBean implements Parcelable {
    public boolean showProjectHomeAnalysis;//首页项目列表上面统计显示控制
    public boolean showProjectList;//首页展示项目列表属性控制

    public boolean showProjectListAddProject;//项目列表按钮显示控制  "project"

    public boolean showProjectDetailAdd;//项目详情按钮显示控制 "lamp"
    public boolean showProjectDetailHomeLight;//项目详情首页灯管理显示控制
    public boolean showProjectDetailHomeVideo;//项目详情首页视频管理显示控制
    public boolean showProjectDetailHomeEnvironment;//项目详情首页环境管理显示控制
    public boolean showLampItemRefresh;//灯列表项按钮刷新按钮显示控制 "lampRefresh"
    public boolean showProjectDetailManageAdd;//项目详情管理界面添加按钮显示控制 "project"
    public boolean showProjectDetailMessageEdit;//项目详情管理界面编辑项目按钮显示控制 "project"


    public boolean showLightSetMenuUpdate;//灯详情设置按钮编辑信息按钮  "lampRefresh"
    public boolean showLightSetMenuOpenLight;//"lampOpen"   //灯详情设置按钮开灯按钮 ON
    public boolean showLightSetMenuCloseLight;//"lampShut"  //灯详情设置按钮关灯按钮 OFF
    public boolean showLightSetMenuSetting;//"lampTactics"     //灯详情设置按钮策略设置按钮
    public boolean showLightSetMenuDelete;//灯详情设置按钮删除按钮  "lamp"

    public boolean showProjectManageLoadAddAndLoadInfo;//项目详情灯组，程序，时间段信息显示控制 "group"

    public boolean showLightDetailDataIsComplexType;//灯详情图表时间类型过滤显示 "historyInfo"

    public boolean showDeleteProject;//删除项目显示控制 "deleteProject"

    public boolean showProjectGisMap;//项目GisMap显示控制 "gisMap"
    public boolean showModuleAlarm;//报警模块显示控制 "alarm"
    public boolean showProjectDetailModuleReport;//报表模块显示控制 "reportManagement"

    public boolean showMeModuleParamTemplate;//参数模板显示控制 "lampParamTemplate"
    public boolean showMeModuleRecharge;//流量充值显示控制 "flowRecharge"

    public boolean isCanBatchOpenLamp;//是否可以操作单灯批量开灯操作 "batchLampOpen"
    public boolean isCanBatchCloseLamp;//是否可以操作单灯批量关灯操作 "batchLampShut"
    public boolean isCanBatchSettingLamp;//是否可以操作单灯批量时间策略操作 "batchLampTactics"

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a parcel;
     * Gson skips it because it is static.
     */
    public static final Creator<ViewControlBean> CREATOR = new Creator<ViewControlBean>() {
        @Override
        public ViewControlBean createFromParcel(Parcel in) {
            return new ViewControlBean(in);
        }

        @Override
        public ViewControlBean[] newArray(int size) {
            return new ViewControlBean[size];
        }
    };

    /**
     * Reads the 26 bytes in exactly the order writeToParcel wrote them, any nonzero byte meaning
     * true. A field added, removed or moved in one method but not the other shifts every later
     * flag.
     */
    protected ViewControlBean(Parcel in) {
        showProjectHomeAnalysis = in.readByte() != 0;
        showProjectList = in.readByte() != 0;
        showProjectListAddProject = in.readByte() != 0;
        showProjectDetailAdd = in.readByte() != 0;
        showProjectDetailHomeLight = in.readByte() != 0;
        showProjectDetailHomeVideo = in.readByte() != 0;
        showProjectDetailHomeEnvironment = in.readByte() != 0;
        showLampItemRefresh = in.readByte() != 0;
        showProjectDetailManageAdd = in.readByte() != 0;
        showProjectDetailMessageEdit = in.readByte() != 0;
        showLightSetMenuUpdate = in.readByte() != 0;
        showLightSetMenuOpenLight = in.readByte() != 0;
        showLightSetMenuCloseLight = in.readByte() != 0;
        showLightSetMenuSetting = in.readByte() != 0;
        showLightSetMenuDelete = in.readByte() != 0;
        showProjectManageLoadAddAndLoadInfo = in.readByte() != 0;
        showLightDetailDataIsComplexType = in.readByte() != 0;
        showDeleteProject = in.readByte() != 0;
        showProjectGisMap = in.readByte() != 0;
        showModuleAlarm = in.readByte() != 0;
        showProjectDetailModuleReport = in.readByte() != 0;
        // Recharge is read before the parameter template, unlike the field declarations, to match
        // the write order.
        showMeModuleRecharge = in.readByte() != 0;
        showMeModuleParamTemplate = in.readByte() != 0;
        isCanBatchOpenLamp = in.readByte() != 0;
        isCanBatchCloseLamp = in.readByte() != 0;
        isCanBatchSettingLamp = in.readByte() != 0;
    }

    /**
     * Gives an all-false bean; ControlViewUtils starts from it and Gson can use it when parsing.
     */
    public ViewControlBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showProjectHomeAnalysis ? 1 : 0));
        dest.writeByte((byte) (showProjectList ? 1 : 0));
        dest.writeByte((byte) (showProjectListAddProject ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailAdd ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailHomeLight ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailHomeVideo ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailHomeEnvironment ? 1 : 0));
        dest.writeByte((byte) (showLampItemRefresh ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailManageAdd ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailMessageEdit ? 1 : 0));
        dest.writeByte((byte) (showLightSetMenuUpdate ? 1 : 0));
        dest.writeByte((byte) (showLightSetMenuOpenLight ? 1 : 0));
        dest.writeByte((byte) (showLightSetMenuCloseLight ? 1 : 0));
        dest.writeByte((byte) (showLightSetMenuSetting ? 1 : 0));
        dest.writeByte((byte) (showLightSetMenuDelete ? 1 : 0));
        dest.writeByte((byte) (showProjectManageLoadAddAndLoadInfo ? 1 : 0));
        dest.writeByte((byte) (showLightDetailDataIsComplexType ? 1 : 0));
        dest.writeByte((byte) (showDeleteProject ? 1 : 0));
        dest.writeByte((byte) (showProjectGisMap ? 1 : 0));
        dest.writeByte((byte) (showModuleAlarm ? 1 : 0));
        dest.writeByte((byte) (showProjectDetailModuleReport ? 1 : 0));
        dest.writeByte((byte) (showMeModuleRecharge ? 1 : 0));
        dest.writeByte((byte) (showMeModuleParamTemplate ? 1 : 0));
        dest.writeByte((byte) (isCanBatchOpenLamp ? 1 : 0));
        dest.writeByte((byte) (isCanBatchCloseLamp ? 1 : 0));
        dest.writeByte((byte) (isCanBatchSettingLamp ? 1 : 0));
    }

    @Override
    public String toString() {
        // Formats only the first fifteen flags, from showProjectHomeAnalysis to
        // showLightSetMenuDelete; the other eleven, such as the batch flags, do not appear in the
        // text or in the log written by savePermissionData.
        return String.format("showProjectHomeAnalysis: %s, showProjectList: %s, showProjectListAddProject: %s, showProjectDetailAdd: %s, showProjectDetailHomeLight: %s, showProjectDetailHomeVideo: %s, " +
                        "showProjectDetailHomeEnvironment: %s, showLampItemRefresh: %s, showProjectDetailManageAdd: %s, showProjectDetailMessageEdit: %s, showLightSetMenuUpdate: %s, showLightSetMenuOpenLight: %s, " +
                        "showLightSetMenuCloseLight: %s, showLightSetMenuSetting: %s, showLightSetMenuDelete: %s", showProjectHomeAnalysis, showProjectList,
                showProjectListAddProject, showProjectDetailAdd, showProjectDetailHomeLight, showProjectDetailHomeVideo,
                showProjectDetailHomeEnvironment, showLampItemRefresh, showProjectDetailManageAdd, showProjectDetailMessageEdit,
                showLightSetMenuUpdate, showLightSetMenuOpenLight, showLightSetMenuCloseLight, showLightSetMenuSetting,
                showLightSetMenuDelete);
    }
}
