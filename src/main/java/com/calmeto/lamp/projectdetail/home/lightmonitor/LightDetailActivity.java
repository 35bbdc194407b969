/*
 * Shows the detail screen of one light: it reads the light bean and project id from the launching
 * intent, fetches the light's latest data from the server, and renders it into a header block and
 * a three-row parameter list. It also offers turn-on, turn-off, force-update, map and settings
 * actions. Each server call goes through CalmetoNetWorkApi with an observer bound to this
 * activity's lifecycle via AutoDispose. queryLatestData feeds setLightDetailData, which refills
 * the shared paramBeanList and calls setLightInfo to write server values back into lightBean, so
 * later map, switch and settings actions use the refreshed id, lamp number, module id and
 * coordinates.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.StatusBarUtil;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.project.map.gis.SingleDeviceGisGoogleMapActivity;
import com.calmeto.lamp.owner.project.map.gis.SingleDeviceGisMapActivity;
import com.calmeto.lamp.projectdetail.home.LocationBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.adapter.LightDetailParamAdapter;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.AdvanceParamSettingActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBasicInfoBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightComplexDataBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightSimpleDataBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.lightedit.ParamEditActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.ParamSettingActivity;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.LightDetailParamDetailActivity;
import com.calmeto.lamp.projectdetail.websocket.BulkOperationWebSocketActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.ProjectUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 单灯详情界面
 */
public class LightDetailActivity extends BaseActivity implements LightDetailSettingPopupWindow.LightSettingClickListener, OnRefreshListener {

    /**
     * Intent key under which lightEditClick hands the whole current lightBean to the edit screen.
     */
    public static final String EXTRA_PARAM_LIGHT_BEAN = "EXTRA_PARAM_LIGHT_BEAN";
    /**
     * Intent key that carries only the light id to the parameter setting and advanced setting
     * screens.
     */
    public static final String EXTRA_PARAM_LIGHT_ID = "EXTRA_PARAM_LIGHT_ID";
    /**
     * Boolean result extra read in onActivityResult; when it is true the light was deleted and
     * this screen closes.
     */
    public static final String EXTRA_EDIT_SETTING_DELETE = "EXTRA_EDIT_SETTING_DELETE";
    @BindView(R.id.detail_root_layout)
    LinearLayout rootLayout;
    /**
     * 标题栏
     */
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    /**
     * Settings button; controlViewDisplay makes it INVISIBLE, keeping its space in the title bar,
     * unless the user has a setting or add permission.
     */
    @BindView(R.id.title_right_iv)
    ImageButton settingIv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.detail_project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.detail_project_protocol_tv)
    TextView protocolTv;
    @BindView(R.id.detail_project_sn_tv)
    TextView snTv;
    @BindView(R.id.detail_project_latlng_tv)
    TextView latlngTv;
    @BindView(R.id.detail_project_group_tv)
    TextView groupTv;
    @BindView(R.id.detail_project_update_time_tv)
    TextView updateTimeTv;

    @BindView(R.id.light_detail_name_title_tv)
    TextView detailNameTv;
    @BindView(R.id.light_detail_status_network_iv)
    ImageView statusIv;

    @BindView(R.id.detail_alarm_status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.detail_alarm_status_tv)
    TextView statusTv;
    /**
     * 数据列表标题
     */
    @BindView(R.id.detail_list_title_tv)
    TextView listTitleTv;
    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    /**
     * 底部操作支持
     */
    @BindView(R.id.light_action_open_tv)
    TextView actionOpenTv;
    @BindView(R.id.light_action_close_tv)
    TextView actionCloseTv;
    @BindView(R.id.light_action_update_tv)
    TextView actionUpdateTv;

    /**
     * Created in initData after the permission bean is known, so its span count matches the simple
     * or complex data layout.
     */
    private LightDetailParamAdapter paramAdapter;
    /**
     * Backing list shared with paramAdapter. It is only changed in place with clear and add, so
     * the adapter keeps the same list object, and each change is followed by notifyDataSetChanged.
     */
    private final List<LightBasicInfoBean> paramBeanList = new ArrayList<>();
    private LightControlPopupWindow mLightControlPopupWindow;
    /**
     * Light taken from the intent. setLightInfo overwrites its id, lamp number, module id and
     * coordinates after every data load, whether parsed or default. When it is null,
     * queryLatestData does nothing.
     */
    private LightBean lightBean;
    /**
     * Project id from the intent, -1 when the extra is absent; it is passed on unchanged to the
     * edit and setting screens.
     */
    private int projectId;
    /**
     * Permission flags loaded once in initData; showLightDetailDataIsComplexType selects both the
     * list layout and the bean type the JSON is parsed into.
     */
    private ViewControlBean viewControlBean;
    /**
     * Request code shared by the edit and parameter setting screens, so onActivityResult handles
     * both of their results in one branch.
     */
    private static final int REQUEST_PARAM_SETTING = 11131;
    /**
     * Request code for the advanced setting screen; onActivityResult has no branch for it, so
     * returning from that screen triggers no refresh.
     */
    private static final int REQUEST_ADVANCE_PARAM_SETTING = 11132;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_light_detail_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tints the status bar with the app background color before any view setup.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_bg_color), 0);
        Intent intent = getIntent();
        if (null != intent) {
            // The light bean is read from the project-bean key, not from EXTRA_PARAM_LIGHT_BEAN;
            // without that extra lightBean stays null and no data is queried.
            lightBean = intent.getParcelableExtra("EXTRA_PARAM_PROJECT_BEAN");
            projectId = intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1);
        }
        controlViewDisplay();
        viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        // Complex data uses a two-column span and the statistics title; simple data uses one
        // column and the real-time title.
        int spanCount = viewControlBean.showLightDetailDataIsComplexType ? 2 : 1;
        listTitleTv.setText(viewControlBean.showLightDetailDataIsComplexType ? R.string.single_project_param_statistics_data_title : R.string.single_project_param_real_data_title);
        paramAdapter = new LightDetailParamAdapter(mContext, spanCount, paramBeanList);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        detailRecyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL, 20, -1));
        detailRecyclerView.setAdapter(paramAdapter);
        // Row clicks map a list position to a detail type index: row 0 to 0, row 1 to 3, and row 2
        // or any later row to 2. The index is stored in shared preferences under
        // LIGHT_DETAIL_TYPE, and the intent itself carries only the lamp number.
        detailRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, detailRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int index = 0;
                switch (position) {
                    case 0:
                        index = 0;
                        break;
                    case 1:
                        index = 3;
                        break;
                    default:
                        index = 2;
                        break;
                }
                SharedPreferencesUtils.setsum(mContext, "LIGHT_DETAIL_TYPE", index);
                Intent intent = new Intent(LightDetailActivity.this, LightDetailParamDetailActivity.class);
                intent.putExtra("PARAM_DETAIL_LIGHT_NAME", lightBean.getLampNo());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Only pull-to-refresh is enabled; load-more is off because setLightDetailData never puts
        // more than three rows in the list.
        refreshLayout.setPrimaryColorsId(R.color.app_bg_color, android.R.color.black);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // This activity is the refresh listener; onRefresh re-queries the light data.
        refreshLayout.setOnRefreshListener(this);

        // The first load runs at the end of setup, so the adapter and viewControlBean both exist
        // before setLightDetailData uses them.
        queryLatestData();
    }

    /**
     * Shows the settings button when either the light-setting menu permission or the project-add
     * permission is granted. It reads its own permission bean because it runs before
     * viewControlBean is assigned.
     */
    private void controlViewDisplay() {
        ViewControlBean mViewPermissionBean = ControlViewUtils.getPermissionBean(mContext);
        boolean settingVis = mViewPermissionBean.showLightSetMenuSetting || mViewPermissionBean.showProjectDetailAdd;
        settingIv.setVisibility(settingVis ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * One click handler for the title bar and the four bottom actions: action_layout1 opens the
     * turn-on dialog, action_layout2 the turn-off dialog, action_layout3 the map, and
     * action_layout the forced data update.
     */
    @OnClick({R.id.title_right_iv, R.id.title_left_iv, R.id.action_layout1, R.id.action_layout2, R.id.action_layout3, R.id.action_layout})
    public void onClickListener(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_left_iv: //点击了返回键
                finish();
                break;
            case R.id.title_right_iv: //点击了设置键
                showSettingPopupWindow();//弹出设置菜单
                break;
            case R.id.action_layout1:
                showOpenLightDialog(true);
                break;
            case R.id.action_layout2:
                showOpenLightDialog(false);
                break;
            case R.id.action_layout3:
                //GIS 跳转，并选择对应的设备
                Class gisClass = LanguageUtils.isShowAmap(this) ? SingleDeviceGisMapActivity.class : SingleDeviceGisGoogleMapActivity.class;
                LocationBean clickLocationBean = new LocationBean();
                if (null != lightBean) {
                    // Coordinates are kept as strings in lightBean and parsed here; after a data
                    // load they hold the String.valueOf forms written by setLightInfo. deviceType
                    // is set to 0.
                    clickLocationBean.latitude = Double.parseDouble(lightBean.getLatitude());
                    clickLocationBean.longitude = Double.parseDouble(lightBean.getLongitude());
                    clickLocationBean.deviceType = 0;
                    clickLocationBean.title = lightBean.getLampNo();
                    clickLocationBean.id = lightBean.getLightId();
                }
                intent = new Intent(this, gisClass);
                intent.putExtra("MAP_LOCATION_BEAN", clickLocationBean);
                // Device status travels as its own extra, separate from the location bean.
                intent.putExtra("MAP_DEVICE_STATUS", lightBean.getStatus());
                startActivity(intent);
                break;
            case R.id.action_layout:
                updateLightData();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to force a data update for this one light by posting a one-element id list.
     * Only onFailure has a body: a resultCode of 0 counts as a sent command, which shows the
     * success toast, empties the list and re-queries the data; any other code shows the failure
     * toast.
     */
    @SuppressLint("CheckResult")
    private void updateLightData() {
        List<Integer> lightIdList = new ArrayList<>();
        int lampId = lightBean.getLightId();
        lightIdList.add(lampId);
        CalmetoNetWorkApi.getService(LightUpdateApiService.class)
                .updateLightData(NetDataUtils.addHeader(this, "api/auth/app/lampControl/forceUpdate"), lightIdList)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(int resultCode, String resultMsg) {
                        if (resultCode == 0) {
                            ToastUtils.longToast(LightDetailActivity.this, R.string.light_manage_send_success);
                            // Clearing before the re-query blanks the rows until the new response
                            // arrives.
                            paramBeanList.clear();
                            paramAdapter.notifyDataSetChanged();
                            queryLatestData();
                        } else {
                            ToastUtils.longToast(LightDetailActivity.this, R.string.light_manage_send_failure);
                        }
                    }

                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Fills the header block from a loaded bean and copies the lamp number, id, module id and
     * coordinates back into lightBean, so later map, switch and setting actions use the server's
     * values. It is called for parsed beans and for blank default beans alike.
     */
    private void setLightInfo(LightBasicInfoBean bean) {
        String lampNo = bean.getLampNo();
        lightBean.setLampNo(lampNo);
        lightBean.setLightId(bean.getId());
        lightBean.setModuleId(bean.getModuleId());
        titleTv.setText(lampNo);
        detailNameTv.setText(lampNo);
        projectNameTv.setText(String.format("%s: %s", getStringRes(R.string.add_project_name), bean.getProjectName()));
        protocolTv.setText(String.format("%s%s", getStringRes(R.string.detail_project_protocol), bean.getNetworkType()));
        String moduleId = bean.getModuleId();
        snTv.setText(String.format("%s%s", getStringRes(R.string.detail_project_sn), moduleId));
        // Longitude and latitude pass through Utils.decimalDeal with 2. The label shows latitude
        // first, then longitude, joined by " ~ ".
        String lon = Utils.decimalDeal(String.valueOf(bean.getLongitude()), 2);
        String lat = Utils.decimalDeal(String.valueOf(bean.getLatitude()), 2);
        latlngTv.setText(String.format("%s%s ~ %s", getStringRes(R.string.detail_project_latlng), lat, lon));
        groupTv.setText(String.format("%s: %s", getStringRes(R.string.add_light_grout_text), bean.getGroupName()));
        // The signal value is turned into text and mapped to an icon resource by
        // ProjectUtils.getSingleRes.
        statusIv.setImageResource(ProjectUtils.getSingleRes(String.valueOf(bean.getSignal())));
        lightBean.setLatitude(String.valueOf(bean.getLatitude()));
        lightBean.setLongitude(String.valueOf(bean.getLongitude()));
        String warmMsg = bean.getWarmMsg();
        // The warning bar is shown only for a non-empty warning message and is set to GONE
        // otherwise.
        if (null != warmMsg && warmMsg.length() > 0) {
            statusTv.setText(warmMsg);
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            statusLayout.setVisibility(View.GONE);
        }
        String updateTime = bean.getUpdateTime();
        //去掉最后一个小数点之后的部分
        updateTime = !TextUtils.isEmpty(updateTime) && updateTime.contains(".") ? updateTime.substring(0, updateTime.lastIndexOf(".")) : updateTime;
        updateTimeTv.setText(String.format("%s%s", getStringRes(R.string.detail_project_update_time), updateTime));
    }

    /**
     * Loads the latest data for lightBean's id from lampInfo plus the id. Success passes the JSON
     * to setLightDetailData. A failure code and a thrown error both pass null, so the screen still
     * shows default rows and labels.
     */
    @SuppressLint("CheckResult")
    private void queryLatestData() {
        // Without a light there is no id to query, so the screen stays as first laid out.
        if (null == lightBean) return;
        int lampId = lightBean.getLightId();
        CalmetoNetWorkApi.getService(LightApiService.class)
                .queryLightLatestData(NetDataUtils.addHeader(this, "api/auth/app/lampInfo/", lampId), lampId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<JsonObject>(this) {

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        setLightDetailData(jsonObject);
                    }

                    @Override
                    public void onFailure(int resultCode, String resultMsg) {
                        setLightDetailData(null);//接口失败时，也预先展示图标单位，以实现界面缺省
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's error handling runs first, then the default data is
                        // shown.
                        super.onError(throwable);
                        setLightDetailData(null);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 设置单灯详情的数据
     *
     * @param jsonObject 接口返回的数据，为 null 时展示缺省界面
     */
    private void setLightDetailData(JsonObject jsonObject) {
        // Clears and refills paramBeanList with three entries that all reference one bean. The
        // bean is parsed as LightSimpleDataBean or LightComplexDataBean depending on the
        // permission flag. For null input, a blank bean with protocolType -1 is used, so the
        // adapter still has rows to draw icons and units from.
        try {
            paramBeanList.clear();
            if (!viewControlBean.showLightDetailDataIsComplexType) {
                LightSimpleDataBean simpleDataBean = null;
                if (null != jsonObject) {
                    simpleDataBean = new Gson().fromJson(jsonObject, LightSimpleDataBean.class);
                } else {
                    simpleDataBean = new LightSimpleDataBean();
                    simpleDataBean.setProtocolType(-1);
                }
                // The same instance is added three times; the three list positions match the three
                // row-click cases in initData.
                paramBeanList.add(simpleDataBean);
                paramBeanList.add(simpleDataBean);
                paramBeanList.add(simpleDataBean);
                setLightInfo(simpleDataBean);
            } else {
                LightComplexDataBean complexDataBean = null;
                if (null != jsonObject) {
                    complexDataBean = new Gson().fromJson(jsonObject, LightComplexDataBean.class);
                } else {
                    complexDataBean = new LightComplexDataBean();
                    complexDataBean.setProtocolType(-1);
                }
                paramBeanList.add(complexDataBean);
                paramBeanList.add(complexDataBean);
                // isBattery is a field of the one shared instance, so it reads true for every
                // entry by the time the adapter renders.
                complexDataBean.isBattery = true;
                paramBeanList.add(complexDataBean);
                setLightInfo(complexDataBean);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // The adapter is refreshed even after a parse failure, so a cleared list shows as empty.
        if (null != paramAdapter) {
            paramAdapter.notifyDataSetChanged();
        }
    }

    //发送灯开关灯的命令
    public void showOpenLightDialog(final boolean open) {
        // Builds a full-screen popup for turning the light on (open true) or off. It has a time
        // bar and, for turning on only, a brightness bar; confirming calls switchLight with the
        // chosen values.
        WindowManager mWindowManager = getWindowManager();
        DisplayMetrics mOutMetrics = new DisplayMetrics();
        //defaultDisplay = Display的实例
        mWindowManager.getDefaultDisplay().getMetrics(mOutMetrics);

        int width = mOutMetrics.widthPixels;
        int height = mOutMetrics.heightPixels;
        final PopupWindow popupWindow = new PopupWindow(width, height);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.openlight_and_lightoff_layout, null);

        popupWindow.setContentView(view);
        final SeekBar timeSb = view.findViewById(R.id.time_sb);
        final TextView bookTimeTv = view.findViewById(R.id.book_time_tv);
        // TextView.setWidth takes pixels: the label gets 55 when the AMap variant is shown and 70
        // otherwise.
        bookTimeTv.setWidth(LanguageUtils.isShowAmap(mContext) ? 55 : 70);//国际版宽度稍宽

        final SeekBar brightnessSb = view.findViewById(R.id.brightness_sb);
        final TextView brightnessTv = view.findViewById(R.id.brightness_tv);
        TextView brightnessTextTv = view.findViewById(R.id.brightness_text_tv);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button sureBtn = view.findViewById(R.id.sure_btn);
        TextView layoutTitleTv = view.findViewById(R.id.layout_title_tv);
        if (open) {
            layoutTitleTv.setText(getResources().getString(R.string.openLight));
        } else {
            layoutTitleTv.setText(getResources().getString(R.string.light_off));
        }

        // Brightness controls appear only when turning on; when turning off, brightness becomes -1
        // and switchLight leaves it out of the request.
        brightnessTextTv.setVisibility(open ? View.VISIBLE : View.GONE);
        brightnessTv.setVisibility(open ? View.VISIBLE : View.GONE);
        brightnessSb.setVisibility(open ? View.VISIBLE : View.GONE);


        // Defaults are brightness progress 49 (50%) and time progress 9. They are set before the
        // listeners are attached, so the labels keep their layout text until a bar moves.
        brightnessSb.setProgress(49);
        timeSb.setProgress(9);
        //超过 60 步后每一步对应的分钟数
        final float step = (float) 840 / 120;
        timeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Up to progress 60, the label is "00:" plus progress + 1, padded to two digits,
                // so progress 9 reads "00:10". Beyond 60, each step adds 7: progress 61 gives (61
                // + 1 - 60) * 7 = 14, shown as minute 14 / 60 + 1 = "01" and second "14", that is
                // "01:14".
                if (progress <= 60) {
                    bookTimeTv.setText(String.format("00:%s", progress + 1 < 10 ? "0" + (progress + 1) : progress + 1));
                } else {
                    float seconds = (progress + 1 - 60) * step;
                    String minute = String.valueOf((int) (seconds / 60) + 1);
                    String second = String.valueOf((int) seconds % 60);
                    minute = minute.length() == 1 ? "0" + minute : minute;
                    second = second.length() == 1 ? "0" + second : second;
                    bookTimeTv.setText(String.format("%s:%s", minute, second));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        brightnessSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows progress + 1 with a percent sign, so progress 49 reads "50%".
                brightnessTv.setText(String.format("%s%s", progress + 1, "%"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        cancelBtn.setOnClickListener(v -> dismissDialog(popupWindow));
        sureBtn.setOnClickListener(v -> {
            String minute;
            String second;
            //开灯亮度
            int brightness = open ? brightnessSb.getProgress() + 1 : -1;
            int tempProgress = timeSb.getProgress() + 1;
            int seconds = tempProgress;
            int timeTemp;
            // Up to progress 60, the time sent is (progress + 1) * 60, so the default progress 9
            // gives 600. Beyond 60, the step is truncated to 7 and the label's minute and second
            // are rebuilt: progress 61 gives seconds 14, minute 1, second 14, and (1 * 60 + 14) *
            // 60 = 4440.
            if (timeSb.getProgress() <= 60) {
                timeTemp = tempProgress * 60;
            } else {
                seconds = (tempProgress - 60) * (int) step;
                minute = String.valueOf((int) (seconds / 60) + 1);
                second = String.valueOf(seconds % 60);
                timeTemp = Integer.parseInt(minute) * 60 + Integer.parseInt(second);
                timeTemp *= 60;
                Log.e("SETTING", String.format("setting time ->  %s:%s, 毫秒值：%s", minute, second, timeTemp));
            }
            // The popup closes as soon as the request starts, without waiting for the response.
            switchLight(open, brightness, timeTemp);
            dismissDialog(popupWindow);
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses the popup only while it is showing, so a repeated tap does nothing.
     */
    private void dismissDialog(PopupWindow popupWindow) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sends the on/off command for this one light. lampIds holds one id, type is 1 for on and 0
     * for off, brightness is added only for on, and time carries the value built in the dialog. On
     * success, the returned number becomes the batch id for the bulk operation screen.
     */
    @SuppressLint("CheckResult")
    public void switchLight(boolean open, int brightness, int seconds) {
        Map<String, Object> requestMap = new HashMap<>(5);
        List<Integer> lightIdList = new ArrayList<>();
        lightIdList.add(lightBean.getLightId());
        requestMap.put("lampIds", lightIdList);
        requestMap.put("type", open ? 1 : 0);
        if (open) requestMap.put("brightness", brightness);
        requestMap.put("time", seconds);
        CalmetoNetWorkApi.getService(LightApiService.class)
                .lightSwitch(NetDataUtils.addHeader(this, "api/auth/app/lampControl/switch"), requestMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object jsonObject) {
                        Intent intent = new Intent(LightDetailActivity.this, BulkOperationWebSocketActivity.class);
                        int batchId = -1;
                        try {
                            // The body arrives as an untyped Object, and Gson gives JSON numbers
                            // as Double. Any other shape leaves the batch id at -1, and the screen
                            // still opens.
                            batchId = ((Double) jsonObject).intValue();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        intent.putExtra("BatchOrderId", batchId);
                        startActivity(intent);
                        showToast(R.string.light_manage_send_success);
                    }

                    @Override
                    public void onFailure(int resultCode, String resultMsg) {
                        // The failure toast is posted through runOnUiThread.
                        runOnUiThread(() -> ToastUtils.longToast(LightDetailActivity.this, R.string.light_manage_send_failure));
                    }


                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Long-toast shortcut used by the switch success callback.
     */
    final void showToast(int strRes) {
        ToastUtils.longToast(this, strRes);
    }

    /**
     * Builds a new settings menu on each tap, anchored to the bottom of the root layout. This
     * activity is its click listener and implements the three setting callbacks below.
     */
    private void showSettingPopupWindow() {
        LightDetailSettingPopupWindow mSettingPopupWindow = new LightDetailSettingPopupWindow(mContext, this);
        mSettingPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Ignores any result other than RESULT_OK and handles only REQUEST_PARAM_SETTING. With data, a
     * true delete flag finishes this screen and posts DELETE_LIGHT_REFRESH_ACTION on EventBus;
     * data without the flag does nothing. Without data, the light is re-queried.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PARAM_SETTING) {
            if (null != data) {
                //编辑界面删除后，直接关闭当前界面
                boolean isDelete = data.getBooleanExtra(EXTRA_EDIT_SETTING_DELETE, false);
                if (isDelete) {
                    finish();
                    EventBus.getDefault().post(new MessageEvent("DELETE_LIGHT_REFRESH_ACTION"));
                }
            } else {
                //NOTE 设置界面返回，就刷新数据了
                queryLatestData();
            }
        }
    }

    /**
     * Opens the edit screen with the project id and the whole light bean, including the fields
     * refreshed by setLightInfo.
     */
    @Override
    public void lightEditClick() {
        Intent mIntent = new Intent(this, ParamEditActivity.class);
        mIntent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
        mIntent.putExtra(EXTRA_PARAM_LIGHT_BEAN, lightBean);
        startActivityForResult(mIntent, REQUEST_PARAM_SETTING);
    }

    /**
     * Opens parameter settings with only the light id and shares REQUEST_PARAM_SETTING with the
     * edit screen.
     */
    @Override
    public void paramSettingClick() {
        Intent mIntent = new Intent(this, ParamSettingActivity.class);
        mIntent.putExtra(EXTRA_PARAM_LIGHT_ID, lightBean.getLightId());
        mIntent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
        startActivityForResult(mIntent, REQUEST_PARAM_SETTING);
    }

    /**
     * Opens advanced settings; its request code has no handling in onActivityResult.
     */
    @Override
    public void highLevelSettingClick() {
        Intent mIntent = new Intent(this, AdvanceParamSettingActivity.class);
        mIntent.putExtra(EXTRA_PARAM_LIGHT_ID, lightBean.getLightId());
        mIntent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
        startActivityForResult(mIntent, REQUEST_ADVANCE_PARAM_SETTING);
    }

    private String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Pull-to-refresh re-queries the data and ends the refresh animation after a fixed 2000 ms
     * delay, whether or not the request has finished by then.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        queryLatestData();
        refreshLayout.finishRefresh(2000);
    }
}
