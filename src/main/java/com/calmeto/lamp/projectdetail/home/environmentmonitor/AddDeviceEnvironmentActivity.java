/*
 * Lets the user create a new environment monitor or edit and delete an existing one. initData
 * reads the launch extras, loads the project's device groups and, in edit mode, fills the form
 * from the passed monitor. Clicks start the map, phone-location, scanner, lamp-picker and
 * delete-check screens. onActivityResult then writes their results into the form and into shared
 * state: addressBean, isChangeLocation and lightBean. The confirm button runs requestAddMonitor,
 * which checks the form, builds one parameter map and posts it to either the add or the edit
 * endpoint. Success ends the screen with RESULT_OK, and deletion is sent only after the
 * delete-check screen confirms.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.AMapActivity;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.activity.GMapActivity;
import com.calmeto.lamp.activity.LocationByMapActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.custom.TitleLayout;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.CheckUtils;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.PermissionPageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.projectdetail.chart.SelectLampActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceErrorBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SimpleProjectGroupBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.observer.DefaultObserver;
import com.calmeto.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Works in two modes chosen by isEditInfo: add mode posts a new monitor, while edit mode uses
 * monitorBean's id for the update and delete calls.
 */
public class AddDeviceEnvironmentActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    /**
     * Shows the linked lamp's number, filled from monitorBean or from the lamp picker; a click
     * opens the picker instead of editing the text.
     */
    @BindView(R.id.add_light_id_title_et)
    TextView addLightIdEt;
    /**
     * Holds the PN that is sent as moduleId; a scan fills it, and it is cleared after an invalid
     * scan or when the add call reports the PN already exists.
     */
    @BindView(R.id.add_light_sn_et)
    EditText addLightPnEt;
    /**
     * Alias sent as monitorNo; it is not validated, so an empty string is sent as is.
     */
    @BindView(R.id.add_env_device_alias_tv)
    EditText monitorAliasEt;
    /**
     * The latitude and longitude fields are filled by the map pick, the phone location or typing,
     * and one of them may stay empty.
     */
    @BindView(R.id.add_light_latitude_et)
    EditText addLightLatitudeEt;
    @BindView(R.id.add_light_longitude_et)
    EditText addLightLongitudeEt;
    @BindView(R.id.add_environment_address_et)
    EditText addressEt;
    /**
     * Shows the chosen group's name; tapping it loads the groups if needed and opens the picker.
     */
    @BindView(R.id.add_light_group_tv)
    TextView addLightGroupTv;


    /**
     * Cache of groups as Popbean items whose desc holds the group id as a decimal string; a
     * non-empty list lets queryGroup skip the network call.
     */
    private List<Popbean> groupList = new ArrayList<>();

    /**
     * -1 means no group is chosen, and requestAddMonitor refuses to send while it stays -1.
     */
    private int groupId = -1;
    private int projectId;
    private BottomPopWindow groupPopupWindow;
    /**
     * Request codes that onActivityResult uses to tell the launched screens apart, so each value
     * must stay distinct.
     */
    private static final int REQUEST_CODE_SCAN = 2122;
    private static final int REQUEST_LOCATION_CODE = 2121;
    private static final int REQUEST_LOCATION_BY_PHONE = 2123;
    private static final int REQUEST_SELECT_LAMP = 2124;
    private static final int REQUEST_DELETE_ENVIRONMENT_CODE = 2125;

    /**
     * Set from the launch extra; it switches the title, the delete button, the form prefill, how a
     * group is preselected and which endpoint is called.
     */
    private boolean isEditInfo = false;
    private RxPermissions rxPermissions;
    private EAlertDialog permissionDialog;
    /**
     * Result of the last map pick; its coordinates are compared with the fields to tell whether
     * the user changed them afterwards.
     */
    private AddressBean addressBean;
    /**
     * The monitor being edited; its id goes into the edit and delete URLs.
     */
    private EnvironmentBean monitorBean;
    /**
     * Lamp to link; when non-null its id is sent as lampId and the coordinates become optional.
     */
    private LightBean lightBean;
    /**
     * Taken from the map result (true when the extra is missing) and reset to false by the phone
     * location; together with matching coordinates it triggers conversion before upload.
     */
    private boolean isChangeLocation = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_environment_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Back closes the screen without setting a result.
        titleLayout.setBackListener(v -> finish());
        Intent extras = getIntent();
        if (extras != null) {
            isEditInfo = extras.getBooleanExtra("ACTION_ENVIRONMENT_EDIT_INFO", false);
            monitorBean = extras.getParcelableExtra("EXTRA_ENVIRONMENT_BEAN");
            // Rebuilds the lamp link from the passed monitor, so saving re-sends its lampId even
            // if the picker is never opened; this runs whenever the bean is present, not only in
            // edit mode.
            if (monitorBean != null) {
                lightBean = new LightBean();
                lightBean.setLightId(monitorBean.getLampId());
                lightBean.setLampNo(monitorBean.getLampNo());
            }
        }
        // The delete action exists only in edit mode.
        if (isEditInfo) {
            titleLayout.setRightText(R.string.delete, v -> showDeleteDialog());
        }
        titleLayout.setTitle(isEditInfo ? R.string.edit_environment_title_text : R.string.add_environment_title_text);
        titleLayout.setRightTextColor(R.color.red);
        rxPermissions = new RxPermissions(this);
        projectId = SharedPreferencesUtils.getsum(this, "EXTRA_PARAM_PROJECT_ID");
        // Loads the groups without opening the picker; the call is asynchronous, so the group
        // label appears after setMonitorInfo has already filled the other fields.
        queryGroup(false);
        setMonitorInfo();
    }

    /**
     * Does not delete anything itself; it opens DeleteCheckActivity with the prompt text, and
     * deleteEnvironment runs only when that screen returns OK with its confirmation flag true.
     */
    private void showDeleteDialog() {
        String message = getResources().getString(R.string.delete_device_environment_confirm_password_tips);
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        intent.putExtra(DeleteCheckActivity.class.getSimpleName(),message);
        startActivityForResult(intent, REQUEST_DELETE_ENVIRONMENT_CODE);
    }

    /**
     * Leaves the group label alone; queryGroup sets it by matching the monitor's group name.
     */
    private void setMonitorInfo() {
        if (!isEditInfo || monitorBean == null) return;
        addLightIdEt.setText(monitorBean.getLampNo());
        monitorAliasEt.setText(monitorBean.getMonitorNo());
        addLightLongitudeEt.setText(monitorBean.getLongitude());
        addLightLatitudeEt.setText(monitorBean.getLatitude());
        addLightPnEt.setText(monitorBean.getMouldId());
        addressEt.setText(monitorBean.getAddress());
    }


    @OnClick({R.id.light_get_latitude_by_map_tv, R.id.light_location_tv, R.id.scan_btn, R.id.add_sure_btn, R.id.add_light_group_tv, R.id.add_light_id_title_et})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.light_get_latitude_by_map_tv:
                // LanguageUtils.isShowAmap picks which map screen to open.
                Intent intentMap = new Intent(this, LanguageUtils.isShowAmap(this) ? AMapActivity.class : GMapActivity.class);
                String lng = getStringTextById(addLightLongitudeEt);
                String lat = getStringTextById(addLightLatitudeEt);
                // In edit mode the current position is sent as "lat#lng", so 22.5 and 113.9 become
                // "22.5#113.9"; latitude comes first here, while the phone-location result is read
                // with longitude first.
                if (isEditInfo && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                    String res = String.format("%s#%s", lat, lng);
                    intentMap.putExtra("SEND_LOCATION_TO_MAP", res);
                }
                startActivityForResult(intentMap, REQUEST_LOCATION_CODE);
                break;
            case R.id.light_location_tv:
                startActivityForResult(new Intent(this, LocationByMapActivity.class), REQUEST_LOCATION_BY_PHONE);
                break;
            case R.id.scan_btn:
                sendOpenCamera();
                break;
            case R.id.add_sure_btn:
                requestAddMonitor();
                break;
            case R.id.add_light_group_tv:
                // Uses the cached list or fetches it, then shows the picker.
                queryGroup(true);
                break;
            case R.id.add_light_id_title_et:
                Intent intentSelectLamp = new Intent(this, SelectLampActivity.class);
                // Asks the picker for a single lamp, which returns under ACTION_SELECT_LIGHT.
                intentSelectLamp.putExtra("ACTION_SELECT_LIGHT_FOR_SINGLE_LAMP", true);
                startActivityForResult(intentSelectLamp, REQUEST_SELECT_LAMP);
                break;
            default:
                break;
        }
    }

    /**
     * Server result codes: 6 means the PN already exists, 8 a parameter format error and 15 an
     * existing device id.
     */
    private static final int ERROR_CODE_PN_EXIST = 6;
    private static final int ERROR_PARAM_FORMAT_ERROR = 8;
    private static final int ERROR_DEVICE_ID_EXIST = 15;

    @SuppressLint("CheckResult")
    private void requestAddMonitor() {
        Map<String, Object> params = new HashMap<>();

        String monitorAlias = getRes(monitorAliasEt);
        String pn = getRes(addLightPnEt);
        String lat = getRes(addLightLatitudeEt);
        String lon = getRes(addLightLongitudeEt);
        if (lightBean == null && TextUtils.isEmpty(lat) && TextUtils.isEmpty(lon)) {
            //设备ID或经纬度任一需要填写
            ToastUtils.longToast(this, R.string.add_environment_not_select_light_and_location_empty_tips);
            return;
        }
        // Sent whenever a lamp is known, whether or not coordinates are given.
        if (lightBean != null) params.put("lampId", lightBean.getLightId());
        // Runs if either coordinate is present, so the other may go out as an empty string in the
        // else branch.
        if (!TextUtils.isEmpty(lat) || !TextUtils.isEmpty(lon)) {
            try {
                // Converts only when the values come from the map pick and were not edited. The
                // compare is on text, so a pick of 22.5 shows "22.5" and matches, but a typed
                // "22.50" does not and is sent raw.
                if (isChangeLocation && addressBean != null && lat.equals(String.valueOf(addressBean.getLatitude()))
                        && lon.equals(String.valueOf(addressBean.getLongitude()))) {
                    //因为进行了GCJ-02加密，所以需要把调整后的经纬度再解密一次，上传服务器的原始未加密数据
                    double[] latLon = PositionUtil.gcj02ToGps84(Double.parseDouble(lat), Double.parseDouble(lon));
                    Log.i("location", String.format("gcj-02 -> lat:%s, lon:%s   wgs84 -> lat:%s, lon:%s", lat, lon, latLon[0], latLon[1]));
                    // This branch puts doubles into the map, while the else branch puts the text
                    // unparsed as strings.
                    params.put("latitude", latLon[0]);
                    params.put("longitude", latLon[1]);
                } else {
                    params.put("latitude", lat);
                    params.put("longitude", lon);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.longToast(this, R.string.add_light_location_format_error_tips);
                return;
            }

        }
        String address = getRes(addressEt);
        // Address is optional and left out when blank.
        if (!TextUtils.isEmpty(address)) params.put("address", address);
        params.put("monitorNo", monitorAlias);

        // The PN is checked only after the location checks, so a missing location is reported
        // first.
        if (!CheckUtils.checkPnFormat(pn)) {
            ToastUtils.longToast(this, R.string.pn_format_error_tips);
            return;
        }
        params.put("moduleId", pn);

        // Stays -1 when groups failed to load or, in edit mode, no group name matched.
        if (groupId == -1) {
            ToastUtils.longToast(this, R.string.add_light_group_hint_text);
            return;
        }
        params.put("groupId", groupId);
        if (isEditInfo) {
            sendEditRequest(params);
        } else {
            sendAddRequest(params);
        }
    }

    @SuppressLint("CheckResult")
    private void sendEditRequest(Map<String, Object> params) {
        int id = monitorBean != null ? monitorBean.getId() : -1;
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .editEnvironment(NetDataUtils.addHeader(mContext, "api/auth/app/monitor/", id), id, params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<AddDeviceResponseBean>(this) {
                    @Override
                    public void onSuccess(AddDeviceResponseBean response) {
                        // 回复不经 BaseResponse，0 和 PN 已存在之外的错误码也到这里，按 onFailure 提示
                        if (response.getCode() == 0 || response.getCode() == ERROR_CODE_PN_EXIST) addOrEditForPnExistDeal(response, false);
                        else onFailure(response.getCode(), null);
                    }

                    // Only code 8 gets its own message here; every other non-zero code, 6
                    // included, shows the generic update failure.
                    @Override
                    public void onFailure(int code, String msg) {
                        // Code 0 arriving here is handled as a successful update and finishes with
                        // the edit flag true. The onSuccess path finishes the same way.
                        int stringId;
                        switch (code) {
                            case 0: {
                                finishSelf(true);
                                stringId = R.string.update_success_tips;
                                break;
                            }
                            case ERROR_PARAM_FORMAT_ERROR:
                                stringId = R.string.add_project_param_format_error_tips;
                                break;
                            default:
                                stringId = R.string.update_failed_tips;
                                break;
                        }
                        ToastUtils.longToast(AddDeviceEnvironmentActivity.this, stringId);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void sendAddRequest(Map<String, Object> params) {
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .addEnvironment(NetDataUtils.addHeader(mContext, "api/auth/app/monitor"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<AddDeviceResponseBean>(this) {
                    @Override
                    public void onSuccess(AddDeviceResponseBean response) {
                        // 回复不经 BaseResponse，0 和 PN 已存在之外的错误码也到这里，按 onFailure 提示
                        if (response.getCode() == 0 || response.getCode() == ERROR_CODE_PN_EXIST) addOrEditForPnExistDeal(response, true);
                        else onFailure(response.getCode(), null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        int stringId;
                        switch (code) {
                            case 0: {
                                // finish only schedules closing the screen, so the toast shown
                                // afterwards still has a usable context.
                                finishSelf(false);
                                stringId = R.string.add_project_success_tips;
                                break;
                            }
                            case ERROR_PARAM_FORMAT_ERROR:
                                stringId = R.string.add_project_param_format_error_tips;
                                break;
                            case ERROR_CODE_PN_EXIST:
                                addLightPnEt.setText(""); //更换pn,重新填写
                                stringId = R.string.add_project_failed_pn_exist_tips;
                                break;
                            case ERROR_DEVICE_ID_EXIST:
                                stringId = R.string.add_project_environment_id_exist_tips;
                                break;
                            default:
                                stringId = R.string.add_project_failed_tips;
                                break;
                        }
                        runOnUiThread(() -> ToastUtils.longToast(AddDeviceEnvironmentActivity.this, stringId));
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * pn存在时处理的方法
     * @param baseBean 服务器返回结果
     * @param isAdd 是否是添加时的处理，false为更新时的处理
     */
    final void addOrEditForPnExistDeal(AddDeviceResponseBean baseBean, boolean isAdd) {
        // Callers pass only code 0 or 6, so any other code falls through without a message.
        switch (baseBean.getCode()) {
            case 0:
                ToastUtils.longToast(this, isAdd ? R.string.add_project_success_tips : R.string.update_success_tips);
                // The result flag is the inverse of isAdd, so an update reports true to the
                // caller.
                finishSelf(!isAdd);
                break;
            case ERROR_CODE_PN_EXIST:
                AddDeviceErrorBean detailBean = null;
                try {
                    // Re-parses the string form of getData(); any exception leaves detailBean
                    // null, which leads to the generic PN-exist message.
                    detailBean = new Gson().fromJson(baseBean.getData().toString(), AddDeviceErrorBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (detailBean != null) {
                    String proName = detailBean.getProjectName();
                    String groupName = detailBean.getGroupName();
                    // Both project and group names are needed for the detailed message; lampNo is
                    // formatted third and is not checked.
                    if (TextUtils.isEmpty(proName) || TextUtils.isEmpty(groupName)) {
                        ToastUtils.longToast(AddDeviceEnvironmentActivity.this, R.string.add_project_failed_pn_exist_tips);
                        return;
                    }
                    String lampNo = detailBean.getLampNo();
                    String showAlertTips = String.format(getResources().getString(R.string.add_light_pn_exist_show_detail_tips), proName, groupName, lampNo);
                    ToastUtils.longToast(this, showAlertTips);
                } else {
                    ToastUtils.longToast(AddDeviceEnvironmentActivity.this, R.string.add_project_failed_pn_exist_tips);
                }
                break;
        }
    }

    /**
     * Trims the text; unlike getStringTextById it has no null guard for the view.
     */
    private String getRes(TextView editText) {
        return editText.getText().toString().trim();
    }

    private String getStringTextById(TextView textView) {
        return textView == null ? "" : textView.getText().toString().trim();
    }

    /**
     * The extra tells the caller whether the screen closed after an edit (true) or an add (false).
     */
    final void finishSelf(boolean isEdit) {
        Intent intent = new Intent();
        intent.putExtra("ACTION_ENVIRONMENT_EDIT_INFO", isEdit);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A new popup is built each time; a tap parses the item's desc back into groupId and updates
     * the label.
     */
    private void showPopupWindow() {
        groupPopupWindow = new BottomPopWindow<Popbean>(this, groupList, (view, data, position, model) -> {
            Popbean bean = groupList.get(position);
            groupId = Integer.parseInt(bean.getDesc());
            addLightGroupTv.setText(bean.getName());
            groupPopupWindow.dismiss();
        }, true);
        // Closing the popup puts the window alpha back to fully opaque.
        groupPopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(this, 1.0f));
        groupPopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        groupPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("CheckResult")
    private void queryGroup(boolean isShowWindow) {
        if (groupList.size() > 0) {
            showPopupWindow();
            return;
        }
        // The company id comes from shared preferences and is sent with projectId.
        int uId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        CalmetoNetWorkApi.getService(LightApiService.class)
                .querySimpleGroup(NetDataUtils.addHeader(this, "api/auth/app/simpleDeviceGroups/"), projectId, uId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<SimpleProjectGroupBean>>(this) {
                    @Override
                    public void onSuccess(List<SimpleProjectGroupBean> beanList) {
                        groupList.clear();
                        for (SimpleProjectGroupBean subBean : beanList) {
                            Popbean bean = new Popbean();
                            // The id is stored as text in desc and read back later with
                            // Integer.parseInt.
                            bean.setName(subBean.getName());bean.setDesc(String.valueOf(subBean.getId()));
                            groupList.add(bean);
                        }
                        if (isEditInfo) {
                            // Returning here also skips the popup when isShowWindow is true.
                            if (monitorBean == null) return;
                            for (Popbean bean : groupList) {
                                // Matches by name and takes the first hit; with no hit groupId
                                // stays -1 and the label keeps its text.
                                if (Objects.equals(monitorBean.getGroupName(), bean.getName())) {
                                    addLightGroupTv.setText(monitorBean.getGroupName());
                                    groupId = Integer.parseInt(bean.getDesc());
                                    break;
                                }
                            }
                        } else {
                            // Add mode preselects the first group: for [A (id 3), B (id 7)],
                            // groupId becomes 3 and the label shows "A".
                            if (groupList != null && groupList.size() > 0) {
                                Popbean bean = groupList.get(0);
                                groupId = Integer.parseInt(bean.getDesc());
                                addLightGroupTv.setText(bean.getName());
                            }
                        }
                        if (isShowWindow) showPopupWindow();
                    }

                    // A failure leaves the list empty, so the next tap on the group field tries
                    // the fetch again.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void deleteEnvironment() {
        if (!isEditInfo || monitorBean == null) return;
        int id = monitorBean.getId();
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .deleteEnvironment(NetDataUtils.addHeader(mContext, "api/auth/app/monitor/", id), id)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer data) {
                        ToastUtils.longToast(AddDeviceEnvironmentActivity.this, R.string.delete_success_tips);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(() -> {
                            if (code == 0) {
                                ToastUtils.longToast(AddDeviceEnvironmentActivity.this, R.string.delete_success_tips);
                                Intent intent = new Intent();
                                intent.putExtra("EXTRA_EDIT_SETTING_DELETE", true);
                                setResult(Activity.RESULT_OK, intent);
                                AddDeviceEnvironmentActivity.this.finish();
                            } else {
                                ToastUtils.longToast(AddDeviceEnvironmentActivity.this, R.string.delete_failed_tips);
                            }
                        });

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    @SuppressLint("CheckResult")
    private void sendOpenCamera() {
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
                    } else {
                        showPermissionDialog();
                    }
                });
    }

    private void showPermissionDialog() {
        String title = getResources().getString(R.string.tips);
        String content = mContext.getResources().getString(R.string.permission_scan_pn);
        // The dialog is kept in a field so both button handlers can dismiss it; the positive
        // button opens the app's permission settings page.
        permissionDialog = new EAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(v -> {
                    new PermissionPageUtils(mContext).jumpPermissionPage();
                    Utils.dismissDialog(permissionDialog);
                }).setNegativeButton(v -> {
                    ToastUtils.longToast(this, getResources().getString(R.string.permission_camera_no_open));
                    Utils.dismissDialog(permissionDialog);
                }).create();
        permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOCATION_CODE) {
                if (data == null) return;
                addressBean = data.getParcelableExtra("LAMP_MAP_ADDRESS");
                // A map result without the flag counts as a changed location.
                isChangeLocation = data.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);
                if (addressBean == null) return;
                // The values are written with String.valueOf, so requestAddMonitor's text compare
                // matches until the user edits them.
                addLightLongitudeEt.setText(String.valueOf(addressBean.getLongitude()));
                addLightLatitudeEt.setText(String.valueOf(addressBean.getLatitude()));
                addressEt.setText(addressBean.getAddress());
            } else if (requestCode == REQUEST_CODE_SCAN) {
                if (data == null) return;
                String pn = data.getStringExtra("code");
                // An invalid scanned code clears the field instead of keeping an older PN.
                if (!CheckUtils.checkPnFormat(pn)) {
                    ToastUtils.longToast(this, R.string.scan_pn_format_error_tips);
                    addLightPnEt.setText("");
                } else {
                    addLightPnEt.setText(pn);
                }
            }  else if (requestCode == REQUEST_LOCATION_BY_PHONE) {
                if (data != null) {
                    String res = data.getStringExtra("location");
                    if (!TextUtils.isEmpty(res)) {
                        // The result is "lon#lat", so "113.9#22.5" fills longitude 113.9 and
                        // latitude 22.5; clearing isChangeLocation keeps these values from being
                        // converted.
                        String[] latLon = res.split("#");
                        addLightLongitudeEt.setText(latLon[0]);
                        addLightLatitudeEt.setText(latLon[1]);
                        isChangeLocation = false;
                    }
                    Log.e("LOCATION", "onActivityResult: 获取定位：" + res);
                }
            } else if (requestCode == REQUEST_SELECT_LAMP) {
                if (data != null) {
                    // Replaces any earlier lamp, so the new lamp's id is sent as lampId on save.
                    lightBean = data.getParcelableExtra("ACTION_SELECT_LIGHT");
                    addLightIdEt.setText(lightBean.getLampNo());
                }
            } else if (requestCode == REQUEST_DELETE_ENVIRONMENT_CODE) {
                // DeleteCheckActivity returns its confirmation under its simple class name, and
                // only true sends the delete request.
                if (data != null && data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false)) {
                    deleteEnvironment();
                }
            }
        }
    }
}
