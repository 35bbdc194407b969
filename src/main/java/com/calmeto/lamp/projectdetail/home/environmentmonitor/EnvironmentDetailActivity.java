/*
 * Shows one environment monitor in two places: its identity, location, group, signal and update
 * time in a header, and the same record as the only item of a list whose tap opens a parameter
 * detail screen. The record first comes from the launching Intent. It is then replaced by a server
 * fetch by id on start, on pull-to-refresh and after certain activity results. setDetailData is
 * the one place that swaps the field, the header and the list together. A settings popup, shown
 * only when the user's permissions allow, leads to the edit screen, and onActivityResult then
 * decides whether to refetch or close.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.StatusBarUtil;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter.EnvironmentDetailAdapter;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.LightDetailParamDetailActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.ProjectUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EnvironmentDetailActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.detail_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.light_detail_name_title_tv)
    TextView detailNameTv;
    @BindView(R.id.detail_project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.detail_project_sn_tv)
    TextView snTv;
    @BindView(R.id.detail_project_protocol_tv)
    TextView protocolTv;
    @BindView(R.id.detail_project_latlng_tv)
    TextView latlngTv;
    @BindView(R.id.detail_project_group_tv)
    TextView groupTv;
    @BindView(R.id.light_detail_status_network_iv)
    ImageView statusIv;
    @BindView(R.id.detail_alarm_status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.detail_alarm_status_tv)
    TextView statusTv;
    @BindView(R.id.detail_project_update_time_tv)
    TextView updateTimeTv;
    @BindView(R.id.title_right_iv)
    ImageButton settingIv;
    /**
     * Null when the Intent lacked the bean; in that case the header stays empty and no fetch is
     * made, because setLightInfo and queryLatestData both return early.
     */
    private EnvironmentBean environmentBean;

    /**
     * Holds the mould id shown on the SN line; it is reassigned each time setLightInfo runs with a
     * bean.
     */
    private String lightSn;
    /**
     * Shared by reference with paramAdapter, so every change must be followed by
     * notifyDataSetChanged; setDetailData keeps it at a single entry.
     */
    private List<EnvironmentBean> paramBeanList = new ArrayList<>();
    private EnvironmentDetailAdapter paramAdapter;
    public static final String EXTRA_PARAM_LIGHT_ID = "EXTRA_PARAM_LIGHT_ID";
    /**
     * Result extra read under REQUEST_PARAM_SETTING; a true value closes this screen.
     */
    public static final String EXTRA_EDIT_SETTING_DELETE = "EXTRA_EDIT_SETTING_DELETE";
    /**
     * Request codes matched in onActivityResult; the edit popup starts its screen with
     * REQUEST_EDIT_MONITOR_INFO.
     */
    private static final int REQUEST_PARAM_SETTING = 11131;
    private static final int REQUEST_ADVANCE_PARAM_SETTING = 11132;
    private static final int REQUEST_EDIT_MONITOR_INFO = 11133;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_environment_detail_layout;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_bg_color), 0);
        controlViewDisplay();

        Intent intent = getIntent();
        if (intent != null) {
            environmentBean = intent.getParcelableExtra("EXTRA_PARAM_ENVIRONMENT_BEAN");
            setLightInfo(environmentBean);
        }

        paramAdapter = new EnvironmentDetailAdapter(mContext, paramBeanList);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        detailRecyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL, 20, Color.WHITE));
        detailRecyclerView.setAdapter(paramAdapter);

        // Item点击事件
        detailRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, detailRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            // The position is ignored, so any tap opens the current monitor by id. environmentBean
            // is non-null here because the list only gains an item in setDetailData after the
            // field has been set.
            @Override
            public void onItemClick(View view, int position) {
                // 保存光源详情属性类型
                SharedPreferencesUtils.setsum(EnvironmentDetailActivity.this.mContext, "LIGHT_DETAIL_TYPE", 4);
                Intent intent = new Intent(EnvironmentDetailActivity.this, LightDetailParamDetailActivity.class);
                intent.putExtra("PARAM_DETAIL_LIGHT_NAME", environmentBean.getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Load-more is off because the list never holds more than one item; a pull re-runs the
        // fetch through onRefresh.
        refreshLayout.setPrimaryColorsId(R.color.app_bg_color, android.R.color.black);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        queryLatestData();
    }

    private void controlViewDisplay() {
        ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        // 设置界面的可见性
        boolean displaySettingIv = false;
        // Either permission flag is enough to show the settings button; with neither, the button
        // is GONE and the popup cannot be opened.
        if (viewControlBean.showLightSetMenuSetting || viewControlBean.showProjectDetailAdd) {
            displaySettingIv = true;
        }
        settingIv.setVisibility(displaySettingIv ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.title_left_iv, R.id.title_right_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_iv:
                showSettingPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header from a bean; on null it does nothing and the earlier text stays.
     */
    private void setLightInfo(EnvironmentBean bean) {
        if (bean == null) {
            return;
        }
        // The monitor number is used both as the title bar text and as the detail name.
        String envName = bean.getMonitorNo();
        titleTv.setText(envName);
        detailNameTv.setText(envName);

        projectNameTv.setText(String.format("%s: %s", getStringRes(R.string.add_project_name), bean.getProjectName()));
        // 灯ID
        lightSn = bean.getMouldId();
        snTv.setText(String.format("%s%s", getStringRes(R.string.detail_project_sn), lightSn));

        // 经度
        String longitude = Utils.decimalDeal(String.valueOf(bean.getLongitude()), 2);
        // 纬度
        String latitude = Utils.decimalDeal(String.valueOf(bean.getLatitude()), 2);
        // Latitude comes before longitude, joined by " ~ ", and each is first passed through
        // Utils.decimalDeal with 2 places.
        latlngTv.setText(String.format("%s%s ~ %s", getStringRes(R.string.detail_project_latlng), latitude, longitude));

        groupTv.setText(String.format("%s: %s", getStringRes(R.string.add_light_grout_text), bean.getGroupName()));
        // Guarded so that a failed icon lookup for the signal status only logs, instead of
        // stopping the rest of the header from being filled.
        try {
            int statusRes = ProjectUtils.getSingleRes(String.valueOf(bean.getSignalStatus()));
            statusIv.setImageResource(statusRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cuts the text at the last dot, so "10:15:30.0" becomes "10:15:30"; a value without a dot
        // is shown unchanged.
        String updateTime = bean.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime) && updateTime.contains(".")) {
            int index = updateTime.lastIndexOf(".");
            updateTime = updateTime.substring(0, index);
        }
        updateTimeTv.setText(String.format("%s%s", getStringRes(R.string.detail_project_update_time), updateTime));
    }

    /**
     * Fetches the current record by the stored id. Success goes to setDetailData; failure and
     * error pass null, which setDetailData ignores, so the screen keeps what it had. The callback
     * parameter shadows the field, and setDetailData does the assignment. AutoDispose ends the
     * subscription with this activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void queryLatestData() {
        if (environmentBean == null) {
            return;
        }

        int id = environmentBean.getId();

        Map<String, String> paramMap = NetDataUtils.addHeader(this, EnvironmentApiService.ENVIRONMENT_URL);
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .queryEnvironmentInfo(paramMap, id)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<EnvironmentBean>(this) {
                    @Override
                    public void onSuccess(EnvironmentBean environmentBean) {
                        setDetailData(environmentBean);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        setDetailData(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setDetailData(null);
                    }
                }))
                .as(AutoDispose.autoDisposable((AndroidLifecycleScopeProvider.from(this))));
    }

    /**
     * Anchored to the bottom of rootLayout with the rest of the window dimmed at 0.7 alpha; clicks
     * inside it go to SettingClickListener.
     */
    private void showSettingPopupWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.environment_detail_setting_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(new SettingClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(rootLayout);
    }

    /**
     * Clears and notifies first, then stores the new bean, refreshes the header, adds the bean and
     * notifies again, so the adapter never shows the old item next to the new one.
     */
    private void setDetailData(EnvironmentBean environmentBean) {
        if (environmentBean == null) return;
        paramBeanList.clear();
        paramAdapter.notifyDataSetChanged();
        this.environmentBean = environmentBean;
        setLightInfo(environmentBean);
        paramBeanList.add(environmentBean);
        paramAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After the superclass has handled the result, anything other than RESULT_OK returns
        // before the switch runs.
        super.onActivityResult(requestCode, resultCode, data);
        // 修改成功标志
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_PARAM_SETTING:
                // When data is present, only the delete flag matters, and a data Intent without
                // that flag does nothing; when data is null, the record is fetched again.
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra(EXTRA_EDIT_SETTING_DELETE, false);
                    if (isDelete) {
                        finish();
                    }
                } else {
                    queryLatestData();
                }
                break;
            case REQUEST_ADVANCE_PARAM_SETTING:
                break;
            case REQUEST_EDIT_MONITOR_INFO:
                // Missing data counts as not edited, which closes the screen. An edit instead
                // triggers autoRefresh, which calls onRefresh and fetches the record again.
                boolean isEdit = false;
                if (data != null) {
                    isEdit = data.getBooleanExtra("ACTION_ENVIRONMENT_EDIT_INFO", false);
                }
                if (isEdit) {
                    refreshLayout.autoRefresh();
                } else {
                    finish();
                }
                // Posted in both branches, so subscribers hear of the change even when this screen
                // closes.
                EventBus.getDefault().post(new MessageEvent("ADD_ENVIRONMENT_FLAG"));
                break;
            default:
                break;
        }
    }

    private String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /*****************************************************************************************************************************
     ******************************************************** Setting PopupWindow methods ****************************************
     *****************************************************************************************************************************/

    private class SettingClickListener implements CommonPopWindow.ViewClickListener {

        @Override
        public void getChildView(PopupWindow mPopWindow, View view, int layoutResId) {
            // Passes the current bean and an edit flag; the same ACTION_ENVIRONMENT_EDIT_INFO key
            // is read back from the result under REQUEST_EDIT_MONITOR_INFO.
            view.findViewById(R.id.detail_edit_layout).setOnClickListener(view1 -> {
                Intent intent = new Intent(getOuterActivity(), AddDeviceEnvironmentActivity.class);
                intent.putExtra("ACTION_ENVIRONMENT_EDIT_INFO", true);
                intent.putExtra("EXTRA_ENVIRONMENT_BEAN", getOuterActivity().environmentBean);
                getOuterActivity().startActivityForResult(intent, REQUEST_EDIT_MONITOR_INFO);
                // Dismissed right after launching, so the popup is gone when the edit screen
                // returns.
                CommonPopWindow.dismiss();
            });
        }

        private EnvironmentDetailActivity getOuterActivity() {
            return EnvironmentDetailActivity.this;
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        queryLatestData();
        // The refresh indicator closes after a fixed 2000 ms delay, whether or not the request has
        // finished.
        refreshLayout.finishRefresh(2000);
    }
}
