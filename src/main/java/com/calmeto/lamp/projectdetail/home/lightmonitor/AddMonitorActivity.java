/*
 * Collects one lamp's number, module code, group and optional coordinates, checks them and posts
 * them to the server, then either closes or clears the form for the next lamp. Groups are fetched
 * into groupList and picked from a bottom popup, with the first one preselected. Coordinates come
 * from a map screen, a manual-entry screen or typing, and the module code can come from a camera
 * scan after permission is granted. All three child screens report back through onActivityResult,
 * keyed by request code. Leaving after a successful add posts an EventBus message so listeners can
 * refresh.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.AMapActivity;
import com.calmeto.lamp.activity.GMapActivity;
import com.calmeto.lamp.activity.LocationByMapActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.CheckUtils;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.PermissionPageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceErrorBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 单灯添加界面
 */
public class AddMonitorActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which child screen answered: map pick,
     * scan, or manual location entry.
     */
    private static final int REQUEST_LOCATION_CODE = 1121;
    private static final int REQUEST_CODE_SCAN = 1122;
    private static final int REQUEST_LOCATION_BY_PHONE = 1123;
    /**
     * Server result codes: 5 and 8 pick a toast in addLightDeal, while 6 is handled in
     * addLightMonitor's success path with details parsed from the response.
     */
    private static final int ERROR_LAMP_ID_EXIST = 5;
    private static final int ERROR_CODE_PN_EXIST = 6;

    /**
     * Extra key that carries this screen's title to the map screen.
     */
    public final static String PARAM_ACTION_TITLE = "ACTION_ADD_PARAM_TITLE";
    private static final int ERROR_PARAM_FORMAT_ERROR = 8;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.add_light_id_title_et)
    EditText addLightIdEt;
    @BindView(R.id.add_light_group_tv)
    TextView addLightGroupTv;
    @BindView(R.id.add_light_sn_et)
    EditText addLightPnEt;
    @BindView(R.id.add_light_longitude_et)
    EditText addLightLongitudeEt;
    @BindView(R.id.add_light_latitude_et)
    EditText addLightLatitudeEt;
    @BindView(R.id.detail_update_layout)
    ConstraintLayout addLightLayout;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.add_more_btn)
    Button addMoreBtn;

    /**
     * Amount added to a numeric lamp number, or the digit appended to a non-numeric one, when
     * preparing the next lamp after an "add more" success.
     */
    private static final int LIGHT_ID_DEFAULT_ADD = 1;

    /**
     * Last location returned by the map screen; its values are compared with the field text to
     * decide whether conversion applies.
     */
    private AddressBean addressBean;
    /**
     * Set by any successful add, so a back press still posts the refresh event.
     */
    private boolean isAddSuccess = false;
    /**
     * True when the map screen asked for coordinate conversion; cleared by manual entry and by the
     * form reset after an "add more" success.
     */
    private boolean isChangeLocation = false;

    /**
     * Cache of groups with the name in name and the id as a string in desc; while it is non-empty,
     * queryGroup shows it instead of querying.
     */
    private List<Popbean> groupList = new ArrayList<>();
    private BottomPopWindow groupPopupWindow;
    /**
     * -1 means no group is chosen, and checkLampControlParam then refuses to submit.
     */
    private int groupId = -1;
    /**
     * Count of successful "add more" submissions; the title back arrow uses it to choose
     * finishSelf over a plain finish.
     */
    private int addFlag = 0;

    /**
     * Project id read from shared preferences; sent with each add and used by the group query.
     */
    private int projectId;


    private RxPermissions rxPermissions;
    private EAlertDialog permissionDialog;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_add_monitor_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before queryGroup runs, because the group query needs the project id.
        projectId = SharedPreferencesUtils.getsum(this, "EXTRA_PARAM_PROJECT_ID");


        rxPermissions = new RxPermissions(this);

        titleTv.setText(R.string.add_light_title);
        addLightLayout.setVisibility(View.VISIBLE);

        //请求分组集合
        queryGroup(false);

    }



    /**
     * Asks for camera permission; if granted, opens the scan screen, whose result arrives under
     * REQUEST_CODE_SCAN, and otherwise explains why in a dialog.
     */
    @SuppressLint("CheckResult")
    private void sendOpenCamera() {
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
                    } else {
                        // 用户已拒绝
                        showPermissionDialog();
                    }
                });
    }

    /**
     * Offers to open the permission settings page. Both buttons dismiss the dialog, and refusing
     * shows a toast saying the camera stays off.
     */
    private void showPermissionDialog() {
        String title = getResources().getString(R.string.tips);
        String msg = mContext.getResources().getString(R.string.permission_scan_pn);
        permissionDialog = new EAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(view -> {
                    new PermissionPageUtils(mContext).jumpPermissionPage();
                    Utils.dismissDialog(permissionDialog);
                }).setNegativeButton(view -> {
                    ToastUtils.longToast(AddMonitorActivity.this, getResources().getString(R.string.permission_camera_no_open));
                    Utils.dismissDialog(permissionDialog);
                })
                .create();
        permissionDialog.show();
    }

    /**
     * Single click handler for all seven views bound in AddMonitorActivity_ViewBinding, dispatched
     * by view id.
     */
    @OnClick({R.id.add_light_group_tv, R.id.add_sure_btn, R.id.light_location_tv, R.id.light_get_latitude_by_map_tv, R.id.scan_btn,
            R.id.add_more_btn, R.id.title_left_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.add_light_group_tv:
                //请求项目分组集合
                queryGroup(true);
                break;

            case R.id.light_location_tv:
                //手动输入经纬度
                Intent intent1 = new Intent(AddMonitorActivity.this, LocationByMapActivity.class);
                startActivityForResult(intent1, REQUEST_LOCATION_BY_PHONE);
                break;

            case R.id.light_get_latitude_by_map_tv:
                // The current title is passed on so the map screen can show the same heading.
                String title = titleTv.getText().toString();

                //跳转地图
                Class<?> className = LanguageUtils.isShowAmap(this) ? AMapActivity.class : GMapActivity.class;
                Intent intent = new Intent(AddMonitorActivity.this, className);
                intent.putExtra(PARAM_ACTION_TITLE, title);
                startActivityForResult(intent, REQUEST_LOCATION_CODE);
                break;
            case R.id.scan_btn:
                //打开二维码扫描界面
                sendOpenCamera();
                break;

            case R.id.add_more_btn:
                //添加并继续添加下一个单灯
                addLightMonitor(true);
                break;

            case R.id.add_sure_btn:
                //提交单灯添加请求
                addLightMonitor(false);
                break;

            case R.id.title_left_iv:
                // After at least one "add more" success, finishSelf returns RESULT_OK and posts
                // the refresh event; otherwise the screen just closes.
                if (addFlag > 0) {
                    finishSelf();
                } else {
                    finish();
                }
                break;
            default:
        }
    }


    /**
     * Builds a new popup from groupList each time it is shown. A tap turns the item's desc string
     * back into groupId, which works because desc was filled with String.valueOf of the numeric
     * id. Dismissing the popup restores the background alpha to 1.
     */
    private void showPopupWindow() {
        groupPopupWindow = new BottomPopWindow<Popbean>(AddMonitorActivity.this, groupList, (adapterView, view, position, l) -> {
            Popbean popbean = groupList.get(position);
            groupId = Integer.parseInt(popbean.getDesc());
            addLightGroupTv.setText(popbean.getName());

            groupPopupWindow.dismiss();
        }, true);
        groupPopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(AddMonitorActivity.this, 1f));
        groupPopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        groupPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 获取项目分组集合
     */
    @SuppressLint("CheckResult")
    private void queryGroup(boolean isShowPopWindow) {
        // With a cached list the popup opens at once, whatever isShowPopWindow says; only an empty
        // cache leads to a network query.
        if (groupList.size() > 0) {
            showPopupWindow();
            return;
        }

        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");

        // The response is handled by the observer passed to applySchedulers, and AutoDispose ties
        // the subscription to this activity's lifecycle.
        CalmetoNetWorkApi
                .getService(LightApiService.class)
                .querySimpleGroup(NetDataUtils.addHeader(this, "api/auth/app/simpleDeviceGroups/"), projectId, companyId)
                .compose(CalmetoNetWorkApi
                        .getInstance()
                        .applySchedulers(new BaseObserver<List<SimpleProjectGroupBean>>(this) {
                            @Override
                            public void onSuccess(List<SimpleProjectGroupBean> data) {

                                // Replaces the cache: a tap before the first answer sends a second
                                // query.
                                groupList.clear();
                                for (SimpleProjectGroupBean groupBean : data) {
                                    Popbean popbean = new Popbean();
                                    popbean.setName(groupBean.getName());
                                    popbean.setDesc(String.valueOf(groupBean.getId()));
                                    groupList.add(popbean);
                                }

                                // Preselects the first group, so groupId is valid after any
                                // non-empty answer; an empty answer leaves groupId at -1.
                                if (groupList != null && groupList.size() > 0) {
                                    int zeroIndex = 0;
                                    Popbean popbean = groupList.get(zeroIndex);
                                    groupId = Integer.parseInt(popbean.getDesc());
                                    addLightGroupTv.setText(popbean.getName());
                                }

                                // Only the tap path opens the popup; the initial load from
                                // initData just fills the cache and the preselection.
                                if (isShowPopWindow) {
                                    showPopupWindow();
                                }
                            }

                            // Failures are ignored, so groupId stays -1 and submitting will prompt
                            // the user to choose a group.
                            @Override
                            public void onFailure(int errorCode, String msg) {

                            }
                        }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }


    /**
     * 请求提交单灯添加请求
     */
    @SuppressLint("CheckResult")
    private void addLightMonitor(boolean isAddMore) {

        // checkLampControlParam fills this map, and the request is sent only when it returns true.
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (checkLampControlParam(paramsMap)) {
            // 可以直接发送添加请求
            String url = "api/auth/app/lampControl/";
            CalmetoNetWorkApi.getService(LightApiService.class)
                    .addLampControls(NetDataUtils.addHeader(this, url), paramsMap)
                    .compose(CalmetoNetWorkApi
                            .getInstance()
                            .applySchedulers(new DefaultObserver<AddDeviceResponseBean>(this) {
                                @Override
                                public void onSuccess(AddDeviceResponseBean data) {

                                    int code = data.getCode();
                                    // For code 6 the response data is turned into
                                    // AddDeviceErrorBean through its toString and Gson. If parsing
                                    // fails, the bean stays null and the generic "module exists"
                                    // tip is shown. If both the project name and the group name
                                    // are present, a detailed tip is built from the project name,
                                    // group name and lamp number.
                                    if (code == ERROR_CODE_PN_EXIST) {
                                        AddDeviceErrorBean errorBean = null;
                                        try {
                                            Gson gson = new Gson();
                                            errorBean = gson.fromJson(data.getData().toString(), AddDeviceErrorBean.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (errorBean != null) {
                                            String name = errorBean.getProjectName();
                                            String groupName = errorBean.getGroupName();
                                            String lampNo = errorBean.getLampNo();

                                            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(groupName)) {
                                                ToastUtils.longToast(AddMonitorActivity.this, R.string.add_project_failed_pn_exist_tips);
                                            } else {
                                                String s = String.format(getResources().getString(R.string.add_light_pn_exist_show_detail_tips), name, groupName, lampNo);
                                                ToastUtils.longToast(AddMonitorActivity.this, s);
                                            }

                                        } else {
                                            ToastUtils.longToast(AddMonitorActivity.this, R.string.add_project_failed_pn_exist_tips);
                                        }
                                    } else {
                                        // Every other server code, including success (0), is
                                        // mapped in addLightDeal.
                                        addLightDeal(code, isAddMore);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    // Failures also go through addLightDeal with their error code,
                                    // so they get the generic failure tip unless the code matches
                                    // 5 or 8.
                                    addLightDeal(errorCode, isAddMore);
                                }
                            }))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        }
    }

    /**
     * Turns a result code into a toast. On code 0 without "add more", the screen closes through
     * finishSelf. With "add more", it counts the add, advances the lamp number, and clears the
     * module code and coordinates while keeping the group. It also resets isChangeLocation so a
     * stale map pick is not converted again.
     */
    private void addLightDeal(int code, boolean isAddMore) {
        int tipsId;
        switch (code) {
            case 0:
                isAddSuccess = true;
                if (!isAddMore) {
                    finishSelf();
                } else {
                    addFlag ++;
                    // 清空当前的数据
                    //生成新的电灯id
                    createLightIdForAddMore();

                    addLightPnEt.setText("");
                    addLightLongitudeEt.setText("");
                    addLightLatitudeEt.setText("");
                    isChangeLocation = false;
                }
                tipsId = R.string.add_project_success_tips;
                break;

            case ERROR_LAMP_ID_EXIST:
                //单灯ID已存在
                tipsId = R.string.add_project_lamp_id_exist_tips;
                break;
            case ERROR_PARAM_FORMAT_ERROR:
                //参数格式错误
                tipsId = R.string.add_project_param_format_error_tips;
                break;
            default:
                tipsId = R.string.add_project_failed_tips;
                break;

        }

        // tipsId is set once in every branch, which lets the lambda capture it; the toast is
        // posted to the UI thread.
        runOnUiThread(() -> ToastUtils.longToast(AddMonitorActivity.this, tipsId));
    }

    /**
     * Derives the next lamp number from the current one. A numeric id is incremented as a
     * BigInteger. For other ids, "A-12" becomes "A-13", since the trailing digit run is replaced
     * by its value plus one. An id ending in "-", such as "A-", becomes "A-1", and any other id,
     * such as "AB", becomes "AB1". An empty field is left as it is.
     */
    private void createLightIdForAddMore() {
        String lightId = addLightIdEt.getText().toString().trim();
        if (TextUtils.isEmpty(lightId)) {
            return;
        }

        //如果为数字
        if (Utils.isNumeric1(lightId)) {
            BigInteger addIndex = new BigInteger(lightId).add(BigInteger.valueOf(LIGHT_ID_DEFAULT_ADD));
            addLightIdEt.setText(String.valueOf(addIndex));
        } else {
            // 非数字
            String resultLightId;
            // The id without its last character; it is used only when the id ends with "-".
            String lightIdPreStr = lightId.substring(0, lightId.length() - 1);
            String lightIdSufStr = lightId.substring(lightId.length() - 1);
            String number = getNumberFromString(lightId);
            if (Utils.isNumeric1(lightIdSufStr) && !TextUtils.isEmpty(number)) {
                // 末尾数字段的位置
                int index = lightId.lastIndexOf(number);
                String prefix = lightId.substring(0, index);
                resultLightId = String.format("%s%s", prefix, Integer.parseInt(number) + 1);
            } else {
                if (lightIdSufStr.equals("-")) {
                    resultLightId = String.format("%s-%s", lightIdPreStr, LIGHT_ID_DEFAULT_ADD);
                } else {
                    resultLightId = String.format("%s%s", lightId, LIGHT_ID_DEFAULT_ADD);
                }
            }
            addLightIdEt.setText(resultLightId);
        }
    }

    /**
     * Matches any single non-digit character.
     */
    private static Pattern numberFilterPattern = Pattern.compile("[^0-9]");

    /**
     * Replaces each non-digit with a space, splits on runs of whitespace and returns the last
     * piece, so "A-12" gives "12" and "12" gives "12". A string with no digits, such as "AB",
     * splits into an empty array, which is why the length check returns "".
     */
    private static String getNumberFromString(String str) {
        if (str != null && str.length() > 0) {
            Matcher m = numberFilterPattern.matcher(str);
            String rStr = m.replaceAll(" ");
            String[] numberList = rStr.split("\\s+");
            if (numberList.length <= 0) {
                return "";
            }
            if (numberList.length > 1) {
                return numberList[numberList.length - 1];
            }
            return numberList[0];
        }
        return "";
    }


    /**
     * Returns RESULT_OK and posts EXTRA_PROJECT_LIGHT_ADD before finishing, so both the caller and
     * EventBus listeners learn that lamps were added.
     */
    private void finishSelf() {
        setResult(RESULT_OK);
        EventBus.getDefault().post(new MessageEvent("EXTRA_PROJECT_LIGHT_ADD"));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Posts the refresh event only if some add succeeded, but unlike finishSelf it sets no
        // RESULT_OK.
        if (isAddSuccess) {
            EventBus.getDefault().post(new MessageEvent("EXTRA_PROJECT_LIGHT_ADD"));
        }
        finish();
    }

    /**
     * 检测单灯添加参数
     *
     * @return true 可以直接进行网络添加请求
     */
    private boolean checkLampControlParam(Map<String, Object> paramsMap) {
        String lampNo = getTextString(addLightIdEt);
        String moduleId = getTextString(addLightPnEt);
        if (TextUtils.isEmpty(lampNo)) {
            ToastUtils.longToast(this, R.string.add_light_id_hint_text);
            return false;
        }
        if (TextUtils.isEmpty(moduleId)) {
            ToastUtils.longToast(this, R.string.add_light_sn_hint_text);
            return false;
        }

        if (!CheckUtils.checkPnFormat(moduleId)) {
            ToastUtils.longToast(this, R.string.pn_format_error_tips);
            return false;
        }

        if (groupId == -1) {
            ToastUtils.longToast(this, R.string.add_light_group_hint_text);
            return false;
        }

        paramsMap.put("lampNo", lampNo);
        paramsMap.put("moduleId", moduleId);
        paramsMap.put("groupId", groupId);
        paramsMap.put("projectId", projectId);
        String latitude = getTextString(addLightLatitudeEt);
        String longitude = getTextString(addLightLongitudeEt);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            //isChangeLocation为true时坐标为gcj-02坐标系，需转换为wgs84坐标系后提交
            // Values typed over the map's no longer match addressBean and are sent as entered.
            if (isChangeLocation && addressBean != null && latitude.equals(String.valueOf(addressBean.getLatitude()))
                    && longitude.equals(String.valueOf(addressBean.getLongitude()))) {
                // The converted pair comes back with latitude first and longitude second, matching
                // the argument order.
                double[] wgs84 = PositionUtil.gcj02ToGps84(Double.parseDouble(latitude), Double.parseDouble(longitude));
                Log.i("location", String.format("gcj-02 -> lat:%s, lon:%s   wgs84 -> lat:%s, lon:%s", latitude, longitude, wgs84[0], wgs84[1]));
                paramsMap.put("latitude", wgs84[0]);
                paramsMap.put("longitude", wgs84[1]);
            } else {
                paramsMap.put("latitude", latitude);
                paramsMap.put("longitude", longitude);
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens are ignored completely.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCATION_CODE) {
                if (data == null) {
                    return;
                }

                addressBean = data.getParcelableExtra("LAMP_MAP_ADDRESS");
                // A missing flag defaults to true, meaning the map result is treated as needing
                // conversion.
                isChangeLocation = data.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);

                if (addressBean == null) {
                    return;
                }

                addLightLongitudeEt.setText(String.valueOf(addressBean.getLongitude()));
                addLightLatitudeEt.setText(String.valueOf(addressBean.getLatitude()));
            } else if (requestCode == REQUEST_CODE_SCAN) {
                if (data == null) {
                    return;
                }
                String pnResult = data.getStringExtra("code");
                // An invalid scan result clears the module code field instead of keeping the old
                // value.
                if (!CheckUtils.checkPnFormat(pnResult)) {
                    ToastUtils.longToast(AddMonitorActivity.this, R.string.scan_pn_format_error_tips);
                    setPnCode("");
                    return;
                }
                setPnCode(pnResult);
            } else if (requestCode == REQUEST_LOCATION_BY_PHONE) {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("location");
                if (!TextUtils.isEmpty(result)) {
                    // The manual entry screen returns "longitude#latitude", so index 0 goes to the
                    // longitude field; isChangeLocation is cleared because these values are never
                    // converted.
                    String[] location = result.split("#");
                    addLightLongitudeEt.setText(location[0]);//经度
                    addLightLatitudeEt.setText(location[1]);//纬度
                    isChangeLocation = false;
                }
                Log.e("LOCATION", "onActivityResult: 获取定位：" + result);
            }
        }
    }

    private void setPnCode(String pnResult) {
        addLightPnEt.setText(pnResult);
    }


    /**
     * Trimmed text, so input made only of spaces counts as empty in validation.
     */
    private String getTextString(TextView textView) {
        return textView.getText().toString().trim();
    }


}
