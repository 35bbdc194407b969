/*
 * Edits an existing lamp: initData prefills the number, serial and coordinates from the bean
 * passed in the intent, loads the editable parameter list from a bundled JSON asset, then fetches
 * the groups and the lamp's current values from the server and writes them into that list. Group
 * and option-type parameters are picked through one shared bottom popup, whose list (popList) and
 * branch (isSelectGroup, itemIndex) are set just before it is shown. Coordinates come from two
 * location screens or from typing, and are converted before the save request when the map screen
 * asks for it. Deletion goes through a confirmation screen and ends the activity with a delete
 * flag, while a successful save only marks the result so that leaving returns RESULT_OK.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightedit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.custom.EInputDialog;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.CheckUtils;
import com.calmeto.lamp.base.utils.JsonUtils;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.PermissionPageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.adapter.EditParamAdapter;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceErrorBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.AddDeviceResponseBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LampParamsBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SimpleProjectGroupBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SingleLampInfoBean;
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

public class ParamEditActivity extends BaseActivity {
    /**
     * Marker for "not set" on projectId, lightId and groupId. The save step refuses to run while
     * groupId still equals it, and deleteLamp returns early while lightId is -1.
     */
    private static final int DEFAULT_INT_VALUE = -1;
    private static final int LIGHT_DEFAULT_ID = -1;          //灯具id 默认值
    /**
     * Request codes for the four screens started for a result. onActivityResult tells the replies
     * apart only by these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_SCAN = 1131;
    private static final int REQUEST_LOCATION_CODE = 1132;
    private static final int REQUEST_LOCATION_BY_PHONE = 1133;
    private static final int REQUEST_DELETE_CODE = 1134;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.edit_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_right_tv)
    TextView deleteTv;
    private int projectId = DEFAULT_INT_VALUE;
    private int lightId = DEFAULT_INT_VALUE;
    private int groupId = DEFAULT_INT_VALUE;
    @BindView(R.id.add_light_id_title_et)
    EditText lightIdEt;     // 灯具编号
    @BindView(R.id.add_light_sn_et)
    EditText lightSnEt;
    @BindView(R.id.add_light_group_tv)
    TextView lightGroupTv;
    @BindView(R.id.add_light_longitude_et)
    EditText longitudeEt;
    @BindView(R.id.add_light_latitude_et)
    EditText latitudeEt;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.light_edit_more_view_tv)
    TextView showMoreSettingTv;
    private BottomPopWindow groupPopupWindow;
    /**
     * Parameter definitions parsed from the asset file; stays null if parsing fails. Each entry
     * also carries the current choice (selectId/selectValue) that the adapter shows and the save
     * step reads.
     */
    List<LampParamsBean.ParamsBean> params = null;
    private EditParamAdapter editParamAdapter;
    /**
     * Chooses which branch BottomOnItemClickListener takes: true for the group list, false for a
     * parameter's options. The group text view sets it to true and a parameter click sets it to
     * false, each before the popup opens.
     */
    private boolean isSelectGroup = true;
    /**
     * Position in params of the parameter whose popup was last opened; read back when an option is
     * picked.
     */
    private int itemIndex = 0;
    /**
     * List shown by the popup. It is refilled from groupList for a group pick or rebuilt from a
     * parameter's items, so the clicked position indexes the list currently on screen.
     */
    private List<Popbean> popList = new ArrayList<>();
    /**
     * Cache of the project's groups as popup entries (name, and the id as text in desc). Once
     * filled, queryGroup serves from it without a network call.
     */
    private List<Popbean> groupList = new ArrayList<>();
    private EInputDialog deleteDialog;
    /**
     * Whether the parameter list is expanded; the save step only sends the extra parameters while
     * it is true.
     */
    private boolean isShowMoreParam = false;
    private RxPermissions rxPermissions;
    private EAlertDialog permissionDialog;
    /**
     * Set after a successful save so that the back arrow and the back key report RESULT_OK to the
     * caller.
     */
    private boolean isEditInfoFlag = false;
    AddressBean addressBean;
    private LightBean lightBean;    //点击的灯具的基本信息
    /**
     * Set from the map screen's reply (true when that extra is absent) and cleared by the phone
     * location screen. When true, the save step converts the typed coordinates before sending.
     */
    private boolean isChangeLocation = false;       //是否需要把定位转换


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_detail_param_edit_layout;
    }


    /**
     * Order matters here: the views and intent values come first, params must be loaded before the
     * adapter is built, and the two requests run last because their callbacks write into params
     * and the group label.
     */
    @Override
    protected void initData(Bundle savedInstance) {
        rxPermissions = new RxPermissions(this);
        titleTv.setText(R.string.light_detail_update_light_title);
        deleteTv.setVisibility(View.VISIBLE);           //显示删除按钮
        deleteTv.setText(R.string.delete);
        deleteTv.setTextColor(getResources().getColor(R.color.app_bg_color));

        Intent intent = getIntent();
        if (intent != null) {
            projectId = intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", DEFAULT_INT_VALUE);
            lightBean = intent.getParcelableExtra("EXTRA_PARAM_LIGHT_BEAN");
            // Prefills the fields so they show something before the detail request returns.
            // lightId for every later request comes only from this bean; without one it stays -1.
            if (lightBean != null) {      //设置默认值
                lightSnEt.setText(lightBean.getModuleId());
                lightIdEt.setText(lightBean.getLampNo());
                longitudeEt.setText(lightBean.getLongitude());
                latitudeEt.setText(lightBean.getLatitude());
                lightId = lightBean.getLightId();
            }
        }

        // Parameter definitions come from a bundled asset, not from the server. A parse failure is
        // only logged, which leaves params null.
        String assetsJson = JsonUtils.getAssetsJson(mContext, "lamp_params.json");
        LampParamsBean lampParams = null;
        try {
            lampParams = Utils.formatToObject(assetsJson, LampParamsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lampParams != null) {
            params = lampParams.getParams();
        }


        // Row tap: the index is recorded first, then input-type rows (type 0, as the save step's
        // comment names them) return without a popup. Other rows turn their items into popup
        // entries, with the title taken from the item's val and the item id as text in desc.
        editParamAdapter = new EditParamAdapter(mContext, params, position -> {
            isSelectGroup = false;
            itemIndex = position;
            LampParamsBean.ParamsBean param = params.get(position);
            if (param.getType() == 0) return;
            List<LampParamsBean.ParamsBean.ItemBean> itemList = param.getItem();
            popList.clear();
            for (int i = 0, len = itemList.size(); i < len; i++) {
                Popbean popbean = new Popbean();
                String title = Utils.getParamTitle(mContext, itemList.get(i).getVal());
                popbean.setName(title);
                popbean.setDesc(String.valueOf(itemList.get(i).getId()));
                popList.add(popbean);
            }
            showPopupWindow();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(editParamAdapter);

        // Loads the group cache without showing the popup, so the first tap on the group field can
        // open it at once. Both requests run asynchronously and may complete in either order.
        queryGroup(false);       // 查询分组数据
        queryLightControlInfo();    //查询灯具详细信息
    }

    /**
     * Fetches the lamp's current settings by lightId and copies them into params and the group and
     * location fields. The adapter is refreshed even when that copy throws, and a failure response
     * leaves the prefilled values untouched.
     */
    @SuppressLint("CheckResult")
    private void queryLightControlInfo() {
        CalmetoNetWorkApi.getService(LightApiService.class).singleLampInfo(NetDataUtils.addHeader(this, "api/auth/app/lampControl/", lightId), lightId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<SingleLampInfoBean>(this) {
                    @Override
                    public void onSuccess(SingleLampInfoBean singleLampInfoBean) {
                        try {
                            setParamValue(singleLampInfoBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        editParamAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Matches server fields to parameters by name: each param's id is looked up in the field map
     * built from the response bean. Float and Double values go through decimalDeal with 2
     * decimals; any other value is cast to String, so a field absent from the map yields null.
     * Then the group name and id and the coordinates replace the prefilled ones, with the
     * coordinates passing through addressBean and setLocation into the text fields.
     */
    private void setParamValue(SingleLampInfoBean singleLampInfoBean) throws Exception {
        Map<String, Object> fieldsInfo = Utils.getFiledsInfo(singleLampInfoBean);
        LampParamsBean.ParamsBean paramBean;
        int paramSize = params.size();
        for (int i = 0; i < paramSize; i++) {
            paramBean = params.get(i);
            Object value = fieldsInfo.get(paramBean.getId());

            if (value instanceof Float || value instanceof Double) {
                paramBean.setSelectValue(Utils.decimalDeal(String.valueOf(value), 2));
            } else {
                paramBean.setSelectValue((String) value);
            }
        }
        String longitude = null;
        String latitude = null;
        if (singleLampInfoBean != null) {
            lightGroupTv.setText(singleLampInfoBean.getGroupName());
            // A groupId taken from the server lets the save check pass without the user picking a
            // group.
            groupId = singleLampInfoBean.getGroupId();
            longitude = String.valueOf(singleLampInfoBean.getLongitude());
            latitude = String.valueOf(singleLampInfoBean.getLatitude());
        }

        // latitude stays null only when the bean was null. Both strings are parsed back to double,
        // and a parse failure ends in onSuccess's catch.
        if (latitude != null) {
            if (addressBean == null) {
                addressBean = new AddressBean();
            }
            addressBean.setLatitude(Double.parseDouble(latitude));
            addressBean.setLongitude(Double.parseDouble(longitude));
            setLocation();
        }
    }

    /**
     * Loads the project's groups into groupList. If the list is already filled, it shows the popup
     * straight away, with no request and regardless of isShowPop. projectId and the company id
     * from preferences select the groups. isShowPop lets initData prefetch silently, while the
     * group field opens the popup once data arrives.
     */
    @SuppressLint("CheckResult")
    private void queryGroup(boolean isShowPop) {
        if (groupList.size() > 0) {
            showPopupWindow();
            return;
        }
        int userId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        CalmetoNetWorkApi.getService(LightApiService.class).querySimpleGroup(NetDataUtils.addHeader(this, "api/auth/app/simpleDeviceGroups/"), projectId, userId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<SimpleProjectGroupBean>>(this) {
                    @Override
                    public void onSuccess(List<SimpleProjectGroupBean> simpleProjectGroupBeans) {
                        // Cleared first so a repeated load does not append duplicates. The id is
                        // stored in desc as text and parsed back to int on selection.
                        groupList.clear();
                        for (int i = 0, len = simpleProjectGroupBeans.size(); i < len; i++) {
                            Popbean popbean = new Popbean();
                            SimpleProjectGroupBean groupBean = simpleProjectGroupBeans.get(i);
                            popbean.setName(groupBean.getName());
                            popbean.setDesc(String.valueOf(groupBean.getId()));
                            groupList.add(popbean);
                        }
                        if (isShowPop) {
                            showPopupWindow();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Handles a pick in the shared popup. For a group, the desc text is parsed into the new
     * groupId and the label is updated. For a parameter, the item at the same position in the
     * param's item list is used, which matches because popList was built from that list in order.
     * selectId is stored as item id plus one, so item id 0 becomes 1 and a selectId of 0 is left
     * to mean nothing chosen.
     */
    private class BottomOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Popbean popbean = popList.get(position);
            if (isSelectGroup) {
                groupId = Integer.parseInt(popbean.getDesc());
                lightGroupTv.setText(popbean.getName());
            } else {
                LampParamsBean.ParamsBean param = params.get(itemIndex);
                List<LampParamsBean.ParamsBean.ItemBean> itemBeans = param.getItem();
                LampParamsBean.ParamsBean.ItemBean item = itemBeans.get(position);
                param.setSelectId(item.getId() + 1);
                param.setSelectValue(Utils.getParamTitle(ParamEditActivity.this, item.getVal()));
                editParamAdapter.notifyItemChanged(itemIndex);
            }
            groupPopupWindow.dismiss();
        }
    }

    /**
     * For a group pick, popList is replaced with the cached groups; otherwise it keeps the
     * parameter items just built. A new popup is created each time from the current list, and its
     * dismiss listener sets the window background alpha back to 1.0.
     */
    private void showPopupWindow() {
        if (isSelectGroup) {
            popList.clear();
            popList.addAll(groupList);
        }
        groupPopupWindow = new BottomPopWindow<Popbean>(this, popList, new BottomOnItemClickListener(), true);
        groupPopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(ParamEditActivity.this, 1.0f));
        groupPopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        groupPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Deletes the lamp by lightId and closes with the delete result. A failure callback with code
     * 0 is also treated as success, on the UI thread; any other code shows the failure toast.
     */
    @SuppressLint("CheckResult")
    public void deleteLamp() {
        if (lightId == -1) {
            return;
        }
        CalmetoNetWorkApi.getService(LightApiService.class).deleteLamp(NetDataUtils.addHeader(mContext, "api/auth/app/lampControl/latestDat/",lightId), lightId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object ignored) {
                        deleteSuccess();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        runOnUiThread(() -> {
                            if (i == 0) {
                                deleteSuccess();
                            } else {
                                ToastUtils.longToast(ParamEditActivity.this, R.string.delete_failed_tips);
                            }
                        });
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Returns RESULT_OK with EXTRA_EDIT_SETTING_DELETE set to true, so the caller can tell a
     * deletion from a plain edit, then finishes.
     */
    final void deleteSuccess() {
        ToastUtils.longToast(ParamEditActivity.this, R.string.delete_success_tips);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_EDIT_SETTING_DELETE", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One handler for all clickable views. The back arrow and delete return at once; the rest
     * break out of the switch. The back arrow reports RESULT_OK only after a successful save.
     */
    @OnClick({R.id.add_light_group_tv, R.id.light_edit_more_view_tv, R.id.light_get_latitude_by_map_tv, R.id.param_setting_save_btn, R.id.scan_btn, R.id.title_left_iv, R.id.light_location_tv, R.id.title_right_tv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                if (isEditInfoFlag) {
                    setResult(RESULT_OK);
                }
                finish();
                return;
            case R.id.title_right_tv:        //删除
                showDeleteDialog();
                return;
            case R.id.add_light_group_tv:
                // Must be set before queryGroup, because both the cached path and the freshly
                // loaded path reach showPopupWindow, which reads this flag.
                isSelectGroup = true;
                queryGroup(true);
                break;
            case R.id.light_edit_more_view_tv:
                // The same flag decides whether sendEditParamRequest includes the parameters, so a
                // collapsed list sends none of them.
                isShowMoreParam = !isShowMoreParam;
                recyclerView.setVisibility(isShowMoreParam ? View.VISIBLE : View.GONE);
                showMoreSettingTv.setText(isShowMoreParam ? R.string.light_edit_hide_more_param_btn_text : R.string.light_edit_more_param_btn_text);
                break;
            case R.id.light_get_latitude_by_map_tv:     //打开地图定位
            case R.id.light_location_tv:
                Intent intent;
                // Two location entry points. The phone location screen gets no input. The map
                // screen, picked by LanguageUtils.isShowAmap, receives the current coordinates as
                // "lat#lon", e.g. "22.5#113.9", but only when both fields are non-empty.
                if (v.getId() == R.id.light_location_tv) {
                    intent = new Intent(this, LocationByMapActivity.class);
                    startActivityForResult(intent, REQUEST_LOCATION_BY_PHONE);
                } else {
                    intent = new Intent(this, LanguageUtils.isShowAmap(this) ? AMapActivity.class : GMapActivity.class);

                    String longitude = getStringTextById(longitudeEt);
                    String latitude = getStringTextById(latitudeEt);
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        intent.putExtra("SEND_LOCATION_TO_MAP", String.format("%s#%s", latitude, longitude));
                     }
                    startActivityForResult(intent, REQUEST_LOCATION_CODE);
                }
                break;
            case R.id.param_setting_save_btn:
                sendEditParamRequest();
                break;
            case R.id.scan_btn:     //打开二维码
                sendOpenCamera();
                break;
        }
    }

    /**
     * Validates the serial (non-empty, then checkPnFormat) and the group, builds the request map
     * and sends it. The lamp number is sent as typed, even when empty. Extra parameters are added
     * only while the list is expanded: input-type ones when their text is non-empty, option-type
     * ones when selectId is not 0 (e.g. selectId 3 gives 2, not -1, so it is sent), with the
     * option title as the value.
     */
    @SuppressLint("CheckResult")
    private void sendEditParamRequest() {
        Map<String, Object> paramMap = new HashMap<>();
        String sn = lightSnEt.getText().toString();
        String lampNo = lightIdEt.getText().toString();

        if (TextUtils.isEmpty(sn)) {
            ToastUtils.longToast(this, R.string.add_light_sn_hint_text);
            return;
        }

        if (!CheckUtils.checkPnFormat(sn)) {
            ToastUtils.longToast(this, R.string.pn_format_error_tips);
            return;
        }

        // A groupId still at -1 means neither the detail request nor a popup pick supplied one.
        if (groupId == DEFAULT_INT_VALUE) {
            ToastUtils.longToast(this, R.string.add_light_group_hint_text);
            return;
        }
        paramMap.put("lampNo", lampNo);
        paramMap.put("projectId", projectId);
        paramMap.put("groupId", groupId);
        paramMap.put("moduleId", sn);

        //还有参数
        if (isShowMoreParam) {
            LampParamsBean.ParamsBean param;
            for (int i = 0, len = params.size(); i < len; i++) {
                param = params.get(i);
                if (param.getType() == 0) {         //输入型参数
                    String selectValue = param.getSelectValue();
                    if (selectValue != null && selectValue.length() > 0) {
                        paramMap.put(param.getId(), selectValue);
                    }
                } else {
                    if (param.getSelectId() - 1 != DEFAULT_INT_VALUE) {         //默认不选
                        paramMap.put(param.getId(), param.getSelectValue());
                    }
                }
                // Logs each param id with the value put for it, which is null when it was skipped.
                Log.e("TEST", String.format("id:%s,value:%s", param.getId(), paramMap.get(param.getId())));
            }
        }

        //设置经纬度
        String longitude = getStringTextById(longitudeEt);
        // Coordinates are read trimmed. With isChangeLocation set, they are treated as GCJ-02 and
        // converted to WGS-84 doubles (index 0 latitude, index 1 longitude); if either text is not
        // a number, the raw strings are sent instead. Otherwise the strings go as they are.
        String latitude = getStringTextById(latitudeEt);

        if (isChangeLocation) {     // gcj02 -> wgs84    用于传到服务器
            try {
                double[] wgs84 = PositionUtil.gcj02ToGps84(Double.parseDouble(latitude), Double.parseDouble(longitude));
                Log.i("location", String.format("gcj-02 -> lat:%s, lon:%s   wgs84 -> lat:%s, lon:%s", latitude, longitude, wgs84[0], wgs84[1]));
                paramMap.put("latitude", wgs84[0]);
                paramMap.put("longitude", wgs84[1]);
            } catch (NumberFormatException e) {
                paramMap.put("latitude", latitude);
                paramMap.put("longitude", longitude);
            }
        } else {
            paramMap.put("latitude", latitude);
            paramMap.put("longitude", longitude);
        }

        CalmetoNetWorkApi.getService(LightApiService.class).updateLightParam(NetDataUtils.addHeader(this, "api/auth/app/lampControl/", lightId), lightId, paramMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<AddDeviceResponseBean>(this) {
                    @Override
                    public void onSuccess(AddDeviceResponseBean responseBean) {
                        // Code 6 on a success response is handled here instead of in
                        // editLightResult. The payload's toString() is parsed with Gson to find
                        // where the serial is already used, and the detailed toast needs both the
                        // project and group names; otherwise the generic message is shown.
                        int code = responseBean.getCode();
                        //type 6,表示编辑的pn已存在
                        if (code == 6) {     //Pn已存在
                            AddDeviceErrorBean deviceErrorBean = null;
                            try {
                                deviceErrorBean = new Gson().fromJson(responseBean.getData().toString(), AddDeviceErrorBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (deviceErrorBean != null) {
                                String projectName = deviceErrorBean.getProjectName();
                                String groupName = deviceErrorBean.getGroupName();
                                if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(groupName)) {
                                    ToastUtils.longToast(ParamEditActivity.this, String.format(getResources().getString(R.string.add_light_pn_exist_show_detail_tips), projectName, groupName, deviceErrorBean.getLampNo()));
                                } else {
                                    ToastUtils.longToast(ParamEditActivity.this, R.string.add_project_failed_pn_exist_tips);
                                }
                            } else {
                                ToastUtils.longToast(ParamEditActivity.this, R.string.add_project_failed_pn_exist_tips);
                            }
                        } else {
                            editLightResult(code);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Failure codes go through the same mapping as success codes, so a failure
                        // carrying code 0 is reported as a successful edit.
                        editLightResult(i);
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Maps a result code to a toast. Code 0 marks the edit as done for the activity result and
     * posts ACTION_REFRESH_LIST on EventBus; 5 and 6 get their own messages; anything else gets
     * the generic failure. The toast is shown through runOnUiThread, whichever callback calls
     * this.
     */
    private void editLightResult(int type) {
        //type 0-编辑成功  5-灯具id已存在  6-灯具sn号已存在   其它-保存失败
        int strId;
        if (type == 0) {
            strId = R.string.update_success_tips;
            isEditInfoFlag = true;
            EventBus.getDefault().post(new MessageEvent("ACTION_REFRESH_LIST"));
        } else {
            strId = type == 5 ? R.string.add_project_lamp_id_exist_tips : (type == 6 ? R.string.add_project_failed_pn_exist_tips : R.string.update_failed_tips);
        }
        runOnUiThread(() -> ToastUtils.longToast(ParamEditActivity.this, strId));
    }

    //获取控件的文本内容
    private String getStringTextById(TextView editText) {
        // Returns an empty string for a null view, never null, so callers can pass the result to
        // TextUtils.isEmpty and parseDouble without a null check.
        if (editText == null) return "";
        return editText.getText().toString().trim();
    }

    /**
     * Asks for confirmation on a separate screen. Both the message and the returned boolean use
     * DeleteCheckActivity's simple name as their key, and onActivityResult calls deleteLamp only
     * when that boolean is true.
     */
    private void showDeleteDialog() {
        String msg = getResources().getString(R.string.delete_device_confirm_password_tips);
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        intent.putExtra(DeleteCheckActivity.class.getSimpleName(), msg);
        startActivityForResult(intent, REQUEST_DELETE_CODE);
    }

    /**
     * Requests the camera permission on every tap. When granted, it opens the scanner for
     * REQUEST_CODE_SCAN; otherwise it shows a dialog that can lead to the app's permission page.
     */
    @SuppressLint("CheckResult")
    private void sendOpenCamera() {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
            } else {
                showPermissionDialog();
            }
        });
    }

    /**
     * The positive button opens the permission settings page and dismisses the dialog; the
     * negative button only shows a toast.
     */
    private void showPermissionDialog() {
        String title = mContext.getResources().getString(R.string.permission_scan_pn);
        permissionDialog = new EAlertDialog.Builder(this).setTitle(title).setPositiveButton(view -> {
            new PermissionPageUtils(mContext).jumpPermissionPage();
            Utils.dismissDialog(permissionDialog);
        }).setNegativeButton(view -> ToastUtils.longToast(this, getResources().getString(R.string.permission_camera_no_open))).create();
        permissionDialog.show();
    }

    /**
     * Ignores any result other than RESULT_OK, then dispatches on the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCATION_CODE) {      //地图页点击确定后返回
                if (data == null) return;
                addressBean = data.getParcelableExtra("LAMP_MAP_ADDRESS");
                // A missing flag defaults to true, so map coordinates are converted on save unless
                // the map screen says otherwise.
                isChangeLocation = data.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);
                if (addressBean != null) {
                    setLocation();
                }
            } else if (requestCode == REQUEST_CODE_SCAN) {          //二维码扫描回来的
                if (data == null) return;
                // A scanned code replaces the serial only if checkPnFormat accepts it, the same
                // check the save step applies.
                String pn = data.getStringExtra("code");
                if (!CheckUtils.checkPnFormat(pn)) {
                    ToastUtils.longToast(this, R.string.scan_pn_format_error_tips);
                    return;
                }
                lightSnEt.setText(pn);
            } else if (requestCode == REQUEST_LOCATION_BY_PHONE) {
                if (data != null) {
                    String location = data.getStringExtra("location");
                    if (!TextUtils.isEmpty(location)) {
                        // This reply is "lon#lat": "113.9#22.5" gives longitude 113.9 and latitude
                        // 22.5. These phone coordinates are sent without conversion.
                        String[] split = location.split("#");
                        longitudeEt.setText(split[0]);
                        latitudeEt.setText(split[1]);
                        isChangeLocation = false;
                    }
                }
            } else if(requestCode == REQUEST_DELETE_CODE) {
                if (data == null) return;
                boolean isDelete = data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
                if (isDelete) {
                    deleteLamp();
                }
            }
        }
    }

    /**
     * Writes addressBean's coordinates into the text fields, which are what the save step reads;
     * addressBean itself is never sent.
     */
    private void setLocation() {
        if (addressBean != null) {
            longitudeEt.setText(String.valueOf(addressBean.getLongitude()));
            latitudeEt.setText(String.valueOf(addressBean.getLatitude()));
            Log.e("INFO", String.format("setLocation: set location -> lat:%s,lon:%s", addressBean.getLatitude(), addressBean.getLongitude()));
        }
    }

    /**
     * Mirrors the back arrow in onClickListener, so both ways out report a successful save.
     */
    @Override
    public void onBackPressed() {
        // result must be set before finishing, otherwise it is lost
        if (isEditInfoFlag) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
