/*
 * Lets the user add or edit one video monitor: a name, a pn code, a group, an optional lamp,
 * coordinates and an address. initData reads the incoming bean, and its presence picks edit mode
 * over add mode; it also loads the group list and attaches the scan icon handler. Child screens
 * return results through onActivityResult, which fills the form fields, lightBean and
 * isChangeLocation. On submit, checkVideoMonitorParam validates the form and fills one request
 * map, which the add or edit call then sends. Server results end in a toast, a refresh event on
 * EventBus and finish(); a delete also returns a result to the caller.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.CheckUtils;
import com.calmeto.lamp.base.utils.DrawableUtil;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.PermissionPageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.projectdetail.chart.SelectLampActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceErrorBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SimpleProjectGroupBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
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

import org.greenrobot.eventbus.EventBus;

public class VideoMessageEditActivity extends BaseActivity {
    /**
     * Server result codes that showResultToast and addOrEditForPnExistDeal map to specific
     * messages; code 6 also carries a JSON body naming the project and group that already hold the
     * pn.
     */
    private static final int ERROR_CODE_PN_EXIST = 6;
    private static final int ERROR_DEVICE_ID_EXIST = 15;
    //扫一扫
    private static final int REQUEST_CODE_SCAN = 41;
    /**
     * Request codes let onActivityResult tell apart the map picker, the phone location screen, the
     * lamp picker and the delete check screen.
     */
    private static final int REQUEST_LOCATION_CODE = 42;
    private static final int REQUEST_LOCATION_BY_PHONE = 43;
    private static final int REQUEST_SELECT_LAMP = 45;
    private static final int REQUEST_DELETE_CODE = 46;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    //删除
    @BindView(R.id.title_right_tv)
    TextView deleteTv;
    @BindView(R.id.add_video_id_title_et)
    EditText monitorNameEt;
    @BindView(R.id.add_video_wireless_title_et)
    EditText pnEt;
    @BindView(R.id.add_video_group_tv)
    TextView groupNameEt;
    @BindView(R.id.add_video_light_tv)
    TextView lightEt;
    @BindView(R.id.add_video_latitude_et)
    EditText latitudeEt;
    @BindView(R.id.add_video_longitude_et)
    EditText longitudeEt;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    /**
     * Non-null only when a monitor was passed in; every add-versus-edit decision in this class
     * tests this field.
     */
    private LightVideoBean videoBean;
    private List<Popbean> groupList = new ArrayList<>();
    private BottomPopWindow groupPopupWindow;
    /**
     * -1 means no group chosen yet, and checkVideoMonitorParam rejects that value; it is set from
     * a Popbean desc string or from the edited bean.
     */
    private int groupId = -1;
    /**
     * Stays null when no lamp is linked; validation then requires both coordinate fields instead.
     */
    private LightBean lightBean;
    RxPermissions rxPermissions;
    //是否更改了位置，为true时需由gcj-02转换为wgs84
    private boolean isChangeLocation = false;
    /**
     * Kept in a field so the dialog's own button lambdas can dismiss it.
     */
    private EAlertDialog permissionDialog;

    @BindView(R.id.add_video_address_et)
    EditText addressEt;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_message_edit_layout;
    }

    private int projectId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        deleteTv.setText(getResources().getString(R.string.delete));
        deleteTv.setTextColor(getResources().getColor(R.color.red));
        // projectId is read once here and later scopes the group query.
        projectId = SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");
        rxPermissions = new RxPermissions(this);
        Intent intent = getIntent();
        if (intent != null) {
            videoBean = intent.getParcelableExtra("VIDEO_EXTRA_PARAM_BEAN");
        }
        scanClickListener();
        // Passing false loads and caches groups without opening the popup; in add mode the success
        // callback preselects the first group.
        queryGroup(false);
        if (videoBean == null) {
            titleTv.setText(mContext.getResources().getString(R.string.add_video_monitor_title));
        } else {
            setVideoInfo();
        }
    }

    /**
     * Copies the edited monitor into the form. A lampId of 0 is treated as no lamp, so lightBean
     * stays null and the coordinates become mandatory on save.
     */
    private void setVideoInfo() {
        titleTv.setText(mContext.getResources().getString(R.string.edit_video_monitor_title));
        deleteTv.setVisibility(View.VISIBLE);
        monitorNameEt.setText(videoBean.getVideoName());
        pnEt.setText(videoBean.getModuleId());
        groupId = videoBean.getGroupId();
        groupNameEt.setText(videoBean.getGroupName());
        latitudeEt.setText(videoBean.getLatitude());
        longitudeEt.setText(videoBean.getLongitude());
        String lightStr = videoBean.getLightName();
        if (videoBean.getLampId() != 0) {
            lightBean = new LightBean();
            lightBean.setLampNo(lightStr);
            lightBean.setLightId(videoBean.getLampId());
        }
        addressEt.setText(videoBean.getAddress());
        lightEt.setText(lightStr);
    }

    @OnClick({R.id.add_sure_btn, R.id.add_video_group_tv
            , R.id.add_video_light_tv, R.id.get_video_location_tv
            , R.id.title_left_iv, R.id.title_right_tv
            , R.id.video_get_latitude_by_map_tv})
    public void onClickListener(View view) {
        // Routes every bound click; the submit button picks add or edit from whether videoBean is
        // set.
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.add_sure_btn:
                if (videoBean == null) {
                    addVideoMonitor();
                } else {
                    editMonitorInfo();
                }
                break;
            case R.id.add_video_group_tv:
                queryGroup(true);
                break;
            case R.id.title_right_tv:
                showDeleteDialog();
                break;
            case R.id.add_video_light_tv:
                Intent lightIntent = new Intent(this, SelectLampActivity.class);
                lightIntent.putExtra("ACTION_SELECT_LIGHT_FOR_SINGLE_LAMP", true);
                startActivityForResult(lightIntent, REQUEST_SELECT_LAMP);
                break;
            case R.id.video_get_latitude_by_map_tv:
                // Uses AMap or Google Maps as LanguageUtils decides. In edit mode, when both
                // fields have text, the current position is passed as the latitude field text,
                // '#', then the longitude field text.
                Intent amapIntent = new Intent(this, LanguageUtils.isShowAmap(this) ? AMapActivity.class : GMapActivity.class);
                String machineLat = getStringTextById(longitudeEt);
                String machineLon = getStringTextById(latitudeEt);
                if (videoBean != null && !TextUtils.isEmpty(machineLat) && !TextUtils.isEmpty(machineLon)) {
                    amapIntent.putExtra("SEND_LOCATION_TO_MAP", String.format("%s#%s", machineLon, machineLat));
                }
                startActivityForResult(amapIntent, REQUEST_LOCATION_CODE);
                break;
            case R.id.get_video_location_tv:
                Intent intent1 = new Intent(this, LocationByMapActivity.class);
                startActivityForResult(intent1, REQUEST_LOCATION_BY_PHONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string for a null view, so the emptiness checks in the map case never see
     * null.
     */
    private String getStringTextById(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * 显示删除确认框。
     */
    private void showDeleteDialog() {
        // The confirmation is done by DeleteCheckActivity; the delete request is sent only when
        // that screen returns true under its simple class name.
        String msg = getResources().getString(R.string.delete_device_video_confirm_password_tips);
        Intent deleteIntent = new Intent(this, DeleteCheckActivity.class);
        deleteIntent.putExtra(DeleteCheckActivity.class.getSimpleName(), msg);
        startActivityForResult(deleteIntent, REQUEST_DELETE_CODE);
    }

    /**
     * Sends a new monitor to the camera endpoint. If validation fails, nothing is sent and the
     * toast has already been shown. Only the body's code decides the outcome, through
     * addOrEditForPnExistDeal; AutoDispose ties the request to this activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void addVideoMonitor() {
        // The capacity of 7 matches the most keys checkVideoMonitorParam puts: lampId, latitude,
        // longitude, address, moduleId, groupId and cameraNo.
        Map<String, Object> paramMap = new HashMap<>(7);
        if (checkVideoMonitorParam(paramMap)) return;
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .addVideoMonitor(NetDataUtils.addHeader(this, "api/auth/app/camera"), paramMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<AddDeviceResponseBean>(this) {
                    @Override
                    public void onSuccess(AddDeviceResponseBean bean) {
                        addOrEditForPnExistDeal(bean, true);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // A failure callback with code 0 still counts as a successful add.
                        if (errCode == 0) {
                            addSuccess();
                        } else {
                            showResultToast(errCode, false);
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * The refresh event lets listeners reload the monitor list before this screen closes.
     */
    private void addSuccess() {
        ToastUtils.longToast(this, R.string.add_project_success_tips);
        EventBus.getDefault().post(new MessageEvent("VIDEO_ACTION_REFRESH_LIST"));
        finish();
    }

    @SuppressLint("CheckResult")
    private void deleteVideoMonitor() {
        // Only edit mode has an id to delete.
        if (videoBean == null) return;
        int videoId = videoBean.getVideoId();
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .deleteVideoMonitor(NetDataUtils.addHeader(this, "api/auth/app/camera/", videoId), videoId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object bean) {
                        deleteSuccess();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // As with adding, a failure report with code 0 is handled as success.
                        if (errCode == 0) {
                            deleteSuccess();
                        } else {
                            ToastUtils.longToast(VideoMessageEditActivity.this, R.string.delete_failed_tips);
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void deleteSuccess() {
        ToastUtils.longToast(this, R.string.delete_success_tips);
        finishSelf(true);
    }

    /**
     * Returns RESULT_OK to the caller with a boolean under the same key that carried the bean in,
     * so the caller can tell a deletion happened.
     */
    private void finishSelf(boolean isDelete) {
        Intent data = new Intent();
        data.putExtra("VIDEO_EXTRA_PARAM_BEAN", isDelete);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Returns true to stop the caller, after showing a toast for the first failed check. The
     * checks run in order: name, pn format, chosen group, then lamp or both coordinates. It
     * returns false once paramMap is complete. Entries are added only after all checks pass,
     * except that a later coordinate parse error can leave lampId already in the map.
     */
    private boolean checkVideoMonitorParam(Map<String, Object> paramMap) {
        String monitorName = getTextViewValue(monitorNameEt);
        String pn = getTextViewValue(pnEt);
        String latitude = getTextViewValue(longitudeEt);
        String longitude = getTextViewValue(latitudeEt);
        if (TextUtils.isEmpty(monitorName)) {
            ToastUtils.longToast(this, R.string.add_video_name_hint_text);
            return true;
        }
        if (!CheckUtils.checkPnFormat(pn)) {
            ToastUtils.longToast(this, R.string.pn_format_error_tips);
            return true;
        }

        if (groupId == -1) {
            ToastUtils.longToast(this, R.string.add_light_group_hint_text);
            return true;
        }
        // A monitor needs either a linked lamp or a full pair of coordinates. A lamp with empty
        // coordinates passes, and so do coordinates with no lamp.
        if (lightBean == null && (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude))) {
            ToastUtils.longToast(this, R.string.add_environment_not_select_light_and_location_empty_tips);
            return true;
        }
        if (lightBean != null) {
            paramMap.put("lampId", lightBean.getLightId());
        }
        // A single filled coordinate field with a lamp set is not an error; both values are then
        // left out of the request.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            try {
                // When the phone location screen asked for conversion, both strings are parsed to
                // doubles and passed to gcj02ToGps84. Index 0 of the result is sent as latitude
                // and index 1 as longitude. Text that is not a number fails with
                // NumberFormatException and is caught below.
                if (isChangeLocation) {
                    double[] bdPoints = PositionUtil.gcj02ToGps84(Double.parseDouble(longitude), Double.parseDouble(latitude));
                    Log.i("location", String.format("gcj-02 -> lat:%s, lon:%s   wgs84 -> lat:%s, lon:%s", longitude, latitude, bdPoints[0], bdPoints[1]));
                    paramMap.put("latitude", (bdPoints[0]));
                    paramMap.put("longitude", bdPoints[1]);
                } else {
                    // Without conversion, the raw trimmed strings are sent, so the server receives
                    // text and not numbers.
                    paramMap.put("latitude", (longitude));
                    paramMap.put("longitude", latitude);
                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.longToast(this, R.string.add_light_location_format_error_tips);
                return true;
            }
        }
        // Address is optional and is left out when blank.
        String address = getTextViewValue(addressEt);
        if (!TextUtils.isEmpty(address)) {
            paramMap.put("address", address);
        }
        paramMap.put("moduleId", pn);
        paramMap.put("groupId", groupId);
        paramMap.put("cameraNo", monitorName);
        return false;
    }

    @SuppressLint("CheckResult")
    private void editMonitorInfo() {
        Map<String, Object> paramMap = new HashMap<>(7);
        // Guards edit mode before validating, so no toast appears when there is nothing to edit.
        if (videoBean == null) return;
        if (checkVideoMonitorParam(paramMap)) return;
        int monitorId = videoBean.getVideoId();
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .editVideoMonitor(NetDataUtils.addHeader(mContext, "api/auth/app/camera", monitorId), monitorId, paramMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<AddDeviceResponseBean>(this) {
                    @Override
                    public void onSuccess(AddDeviceResponseBean bean) {
                        addOrEditForPnExistDeal(bean, false);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // In edit mode, every failure callback goes through showResultToast with
                        // the edit wording; code 0 there also closes the screen.
                        showResultToast(errCode, true);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 处理添加/编辑结果，pn已存在时提示所在项目和分组。
     */
    private void addOrEditForPnExistDeal(AddDeviceResponseBean response, boolean isAddMonitor) {
        // The response code decides the outcome even though the call reached onSuccess: 6 means pn
        // taken, 0 means saved, and anything else is shown as an error.
        int code = response.getCode();
        switch (code) {
            case ERROR_CODE_PN_EXIST:
                AddDeviceErrorBean errorBean = null;
                try {
                    // data is turned back into a string and parsed as JSON; a parse error leaves
                    // errorBean null, and the generic pn-exists text is shown instead.
                    errorBean = new Gson().fromJson(response.getData().toString(), AddDeviceErrorBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorBean == null) {
                    ToastUtils.longToast(this, R.string.add_project_failed_pn_exist_tips);
                    return;
                }
                String projectName = errorBean.getProjectName();
                String groupName = errorBean.getGroupName();
                // The detailed message is used only when both project and group names came back;
                // the lamp number is filled in even if empty.
                if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(groupName)) {
                    ToastUtils.longToast(this, R.string.add_project_failed_pn_exist_tips);
                } else {
                    ToastUtils.longToast(this, String.format(getResources().getString(R.string.add_light_pn_exist_show_detail_tips), projectName, groupName, errorBean.getLampNo()));
                }
                break;
            // Saved: the toast depends on add or edit, then listeners are told to refresh and the
            // screen closes.
            case 0:
                ToastUtils.longToast(this, isAddMonitor ? R.string.add_project_success_tips : R.string.update_success_tips);
                EventBus.getDefault().post(new MessageEvent("VIDEO_ACTION_REFRESH_LIST"));
                finish();
                break;
            default:
                // 其他错误码（如 15 名称已存在）
                showResultToast(code, !isAddMonitor);
                break;
        }
    }

    /**
     * Maps a code to a message string, falling back to add or edit wording. Code 0 counts as
     * success and also closes the screen. The toast goes through runOnUiThread, so this can be
     * called from any thread.
     */
    private void showResultToast(int errCode, boolean isEdit) {
        int tipsId = 0;
        switch (errCode) {
            case ERROR_CODE_PN_EXIST:
                tipsId = R.string.add_project_failed_pn_exist_tips;
                break;
            case ERROR_DEVICE_ID_EXIST:
                tipsId = R.string.add_project_video_id_exist_tips;
                break;
            case 0:
                tipsId = R.string.update_success_tips;
                EventBus.getDefault().post(new MessageEvent("VIDEO_ACTION_REFRESH_LIST"));
                finish();
                break;
            default:
                tipsId = isEdit ? R.string.update_failed_tips : R.string.add_project_failed_tips;
                break;
        }
        // The lambda needs an effectively final copy of the id that the switch chose.
        int finalTipsId = tipsId;
        runOnUiThread(() -> ToastUtils.longToast(VideoMessageEditActivity.this, finalTipsId));
    }

    /**
     * @desc：获取edittext输入数据
     */
    private String getTextViewValue(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Rebuilds the bottom popup on every call. Picking an item parses its desc back into groupId,
     * so "12" becomes 12. Dismissing restores the background alpha to 1.
     */
    private void showPopupWindow() {
        groupPopupWindow = new BottomPopWindow<Popbean>(VideoMessageEditActivity.this, groupList, (parent, view, position, id) -> {
            Popbean popBean = groupList.get(position);
            groupId = Integer.parseInt(popBean.getDesc());
            groupNameEt.setText(popBean.getName());
            groupPopupWindow.dismiss();
        }, true);
        //添加PopupWindow窗口关闭事件
        groupPopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(VideoMessageEditActivity.this, 1f));
        //设置动画
        groupPopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        //显示PopupWindow窗口
        groupPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * With a cached list, the popup opens at once and no request is made, whatever isShowWindow
     * says. initData runs before anything is cached, so its call fetches the groups. An empty
     * server result leaves the cache empty, and the next tap queries again.
     */
    @SuppressLint("CheckResult")
    private void queryGroup(boolean isShowWindow) {
        if (groupList.size() > 0) {
            showPopupWindow();
            return;
        }
        // The company id from preferences is sent with projectId to limit the groups to this
        // project.
        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        CalmetoNetWorkApi.getService(LightApiService.class)
                .querySimpleGroup(NetDataUtils.addHeader(this, "api/auth/app/simpleDeviceGroups/"), projectId, companyId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<SimpleProjectGroupBean>>(this) {
                    @Override
                    public void onSuccess(List<SimpleProjectGroupBean> groupBeans) {
                        // Each group's numeric id is stored as the Popbean desc string, which is
                        // where showPopupWindow parses it back.
                        groupList.clear();
                        for (SimpleProjectGroupBean simpleProjectGroupBean : groupBeans) {
                            Popbean g = new Popbean();
                            g.setName(simpleProjectGroupBean.getName());
                            g.setDesc(String.valueOf(simpleProjectGroupBean.getId()));
                            groupList.add(g);
                        }
                        // Only add mode preselects the first group; edit mode keeps the group
                        // loaded from videoBean.
                        if (videoBean == null) {
                            if (groupList != null && groupList.size() > 0) {
                                Popbean popBean = groupList.get(0);
                                groupId = Integer.parseInt(popBean.getDesc());
                                groupNameEt.setText(popBean.getName());
                            }
                        }
                        if (isShowWindow) {
                            showPopupWindow();
                        }
                    }

                    // A failed group query is silently ignored, leaving groupId unchanged and the
                    // cache empty.
                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Ties the pn field's right-hand drawable to the scanner. The camera permission is requested
     * first, and the scanner result comes back under REQUEST_CODE_SCAN.
     */
    private void scanClickListener() {
        //点击pn输入框右侧图标扫码
        new DrawableUtil(pnEt, new DrawableUtil.OnDrawableListener() {

            @SuppressLint("CheckResult")
            @Override
            public void onRight(View v, Drawable drawable) {
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) { // Always true pre-M
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            } else {// Oups permission denied

                                showPermissionDialog();
                            }
                        });
            }

            @Override
            public void onLeft(View v, Drawable drawable) {
            }
        });
    }

    /**
     * Shown after the camera permission is refused; the positive button opens the permission
     * settings page, and the negative button only explains that the camera is not enabled.
     */
    final void showPermissionDialog() {
        String tipTitle = getResources().getString(R.string.tips);
        String tipMsg = mContext.getResources().getString(R.string.permission_scan_pn);
        permissionDialog = new EAlertDialog.Builder(this)
                .setTitle(tipTitle)
                .setMessage(tipMsg)
                .setPositiveButton(view -> {
                    new PermissionPageUtils(mContext).jumpPermissionPage();
                    Utils.dismissDialog(permissionDialog);
                })
                .setNegativeButton(view -> {
                    ToastUtils.longToast(VideoMessageEditActivity.this, getResources().getString(R.string.permission_camera_no_open));
                    Utils.dismissDialog(permissionDialog);
                })
                .create();
        permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_LOCATION_CODE:
                if (data == null) return;
                // The map picker returns an AddressBean, which fills both coordinate fields and
                // the address; isChangeLocation is not touched here.
                AddressBean addressBean = data.getParcelableExtra("LAMP_MAP_ADDRESS");
                if (addressBean != null) {
                    longitudeEt.setText(String.valueOf(addressBean.getLongitude()));
                    latitudeEt.setText(String.valueOf(addressBean.getLatitude()));
                    addressEt.setText(addressBean.getAddress());
                }
                break;
            case REQUEST_CODE_SCAN:
                if (data == null) return;
                // The scanner returns the scanned text under "code", which replaces the pn field
                // and is checked for format only on save.
                String code = data.getStringExtra("code");
                pnEt.setText(code);
                break;
            case REQUEST_LOCATION_BY_PHONE:
                if (data != null) {
                    String location = data.getStringExtra("location");
                    // The flag defaults to true when the extra is absent, which turns on the
                    // gcj-02 to wgs84 conversion at save time.
                    isChangeLocation = data.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);
                    if (!TextUtils.isEmpty(location)) {
                        // The location string is split on '#': the first part goes into the
                        // longitude field and the second into the latitude field.
                        String strArray[] = location.split("#");
                        longitudeEt.setText(strArray[0] + "");
                        latitudeEt.setText(strArray[1] + "");
                    }
                    Log.e("LOCATION", "onActivityResult: 获取定位：" + location);
                }
                break;
            case REQUEST_SELECT_LAMP:
                if (data == null) return;
                // Replaces any earlier lamp with the one picked, and shows its lamp number.
                lightBean = data.getParcelableExtra("ACTION_SELECT_LIGHT");
                lightEt.setText(lightBean.getLampNo());
                break;
            case REQUEST_DELETE_CODE:
                if (data == null) return;
                // The delete runs only when the check screen returns true; a missing extra counts
                // as false.
                boolean isCanDelete = data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
                if (isCanDelete) {
                    deleteVideoMonitor();
                }
                break;
        }
    }
}
