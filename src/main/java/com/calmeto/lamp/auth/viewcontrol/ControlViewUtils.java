/*
 * Turns a login result into on/off UI flags, stores them as JSON in shared preferences and reads
 * them back. savePermissionData collects menu titles (each menu plus its children and divs) and
 * permission strings. It sends titles through MenuViewControlEnum and permissions through
 * ViewControlEnum, sets the matching fields on a fresh ViewControlBean, and saves it under the
 * "LAMP_CONTROL_VIEW_BEAN" key. getPermissionBean parses that key, falling back to an all-false
 * bean.
 */
package com.calmeto.lamp.auth.viewcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calmeto.lamp.auth.LoginBean;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 控制View接口
 */
public class ControlViewUtils {
    private static final String TAG = "ControlViewUtils";

    /**
     * A null loginBean, or one with no menus or permissions, still overwrites the stored entry
     * with every flag false.
     */
    public static void savePermissionData(Context context, LoginBean loginBean) {
        List<LoginBean.MenusBean> menus = null;
        List<String> permissions = null;
        if (loginBean != null) {
            menus = loginBean.menus;
            permissions = loginBean.permissions;
        }
        List<String> permissionData = new ArrayList<>();
        if (menus != null && menus.size() > 0) {
            for (LoginBean.MenusBean menu : menus) {
                // A null entry ends the whole loop, so titles of menus listed after it are not
                // collected.
                if (menu == null) {
                    break;
                }
                // Titles are added without checks; null or empty ones are dropped later by
                // saveMenuData.
                permissionData.add(menu.getTitle());
                List<LoginBean.MenusBean.DivsBean> children = menu.getChildren();
                if (children != null && children.size() > 0) {
                    for (LoginBean.MenusBean.DivsBean child : children) {
                        permissionData.add(child.getTitle());
                    }
                }

                List<LoginBean.MenusBean.DivsBean> divs = menu.getDivs();
                if (divs != null && divs.size() > 0) {
                    for (LoginBean.MenusBean.DivsBean div : divs) {
                        permissionData.add(div.getTitle());
                    }
                }
            }
        }

        // Every flag starts false and the helpers only set flags to true, so duplicates or a
        // different input order give the same result.
        ViewControlBean viewControlBean = new ViewControlBean();

        // Menu titles are matched only against MenuViewControlEnum and permissions only against
        // ViewControlEnum; "gisMap" sets showProjectGisMap as a title but nothing as a permission.
        if (permissionData.size() > 0) {
            for (String permissionDatum : permissionData) {
                saveMenuData(viewControlBean, permissionDatum);
            }
        }

        if (permissions != null && permissions.size() > 0) {
            for (String permission : permissions) {
                saveViewControlData(viewControlBean, permission);
            }
        }

        Log.e(TAG, viewControlBean.toString());
        // Gson writes public instance fields by name, so renaming a field makes an already stored
        // value for it read back as false.
        SharedPreferencesUtils.setData(context, "LAMP_CONTROL_VIEW_BEAN", new Gson().toJson(viewControlBean));
    }

    /**
     * Maps one title to exactly one flag; each of the ten MenuViewControlEnum constants has a
     * case, so a new constant needs a new case or it is ignored.
     */
    private static void saveMenuData(ViewControlBean viewControlBean, String typeName) {
        MenuViewControlEnum viewControlEnum = typeName != null && typeName.length() > 0 ? MenuViewControlEnum.fromTypeName(typeName) : null;
        // Null, empty and unknown titles end here, since switching on a null enum would throw a
        // NullPointerException.
        if (viewControlEnum == null) {
            return;
        }

        switch (viewControlEnum) {

            case HOME_ANALYSIS:
                viewControlBean.showProjectHomeAnalysis = true;
                break;
            case HOME_PROJECT_LIST:
                viewControlBean.showProjectList = true;
                break;
            case HOME_MODULE_LIGHT:
                viewControlBean.showProjectDetailHomeLight = true;
                break;
            case HOME_MODULE_VIDEO:
                viewControlBean.showProjectDetailHomeVideo = true;
                break;
            case HOME_MODULE_ENVIRONMENT:
                viewControlBean.showProjectDetailHomeEnvironment = true;
                break;
            case PROJECT_LIGHT_MODULE_ALARM:
                viewControlBean.showModuleAlarm = true;
                break;
            case PROJECT_LIGHT_MODULE_REPORT:
                viewControlBean.showProjectDetailModuleReport = true;
                break;
            case PROJECT_SHOW_IN_MAP_CONTROL:
                viewControlBean.showProjectGisMap = true;
                break;
            case ME_RECHARGE:
                viewControlBean.showMeModuleRecharge = true;
                break;
            case ME_PARAM_TEMPLATE:
                viewControlBean.showMeModuleParamTemplate = true;
                break;
        }
    }

    /**
     * Each of the twelve ViewControlEnum constants has a case; some permissions grant several
     * flags at once.
     */
    private static void saveViewControlData(ViewControlBean viewControlBean, String typeName) {
        ViewControlEnum viewControlEnum = typeName != null && typeName.length() > 0 ? ViewControlEnum.fromTypeName(typeName) : null;
        if (viewControlEnum == null) {
            return;
        }

        switch (viewControlEnum) {
            // For example "project" turns on three flags: the project list add button and the add
            // and edit buttons in project detail management.
            case HOME_PROJECT_ADD:
                viewControlBean.showProjectListAddProject = true;
                viewControlBean.showProjectDetailManageAdd = true;
                viewControlBean.showProjectDetailMessageEdit = true;
                break;
            case HOME_PROJECT_LAMP:
                viewControlBean.showProjectDetailAdd = true;
                viewControlBean.showLightSetMenuDelete = true;
                break;
            case PROJECT_LAMP_REFRESH:
                viewControlBean.showLampItemRefresh = true;
                viewControlBean.showLightSetMenuUpdate = true;
                break;
            case LIGHT_DETAIL_OPEN_LIGHT:
                viewControlBean.showLightSetMenuOpenLight = true;
                break;
            case LIGHT_DETAIL_CLOSE_LIGHT:
                viewControlBean.showLightSetMenuCloseLight = true;
                break;
            case LIGHT_SELECT_MENU_PARAM_SETTING:
                viewControlBean.showLightSetMenuSetting = true;
                break;
            case LIGHT_MANAGE_LOAD_ADD_OR_SHOW_DETAIL_INFO:
                viewControlBean.showProjectManageLoadAddAndLoadInfo = true;
                break;
            case LIGHT_DETAIL_DATA_TYPE:
                viewControlBean.showLightDetailDataIsComplexType = true;
                break;
            case PROJECT_DELETE_CONTROL:
                viewControlBean.showDeleteProject = true;
                break;
            case BATCH_ACTION_OPEN_LAMP:
                viewControlBean.isCanBatchOpenLamp = true;
                break;
            case BATCH_ACTION_CLOSE_LAMP:
                viewControlBean.isCanBatchCloseLamp = true;
                break;
            case BATCH_ACTION_SETTING_LAMP:
                viewControlBean.isCanBatchSettingLamp = true;
                break;
        }
    }

    /**
     * Each call parses a new bean, so changes to the returned object are not stored unless
     * savePermissionData runs again.
     */
    public static ViewControlBean getPermissionBean(Context context) {
        String data = SharedPreferencesUtils.getData(context, "LAMP_CONTROL_VIEW_BEAN");
        Gson gson = new Gson();
        // TextUtils.isEmpty is true for null and "", so a missing key and a blank value both give
        // the default bean.
        if (!TextUtils.isEmpty(data)) {
            try {
                return gson.fromJson(data, ViewControlBean.class);
            } catch (JsonSyntaxException e) {
                // Only malformed JSON is caught; it is printed and the all-false default is
                // returned.
                e.printStackTrace();
            }
        }

        return new ViewControlBean();
    }
}
