/*
 * Drives the owner home screen: it loads device-status counts and today's energy figures for
 * either one selected project or all projects, and shows them in a pie chart, text labels and a
 * daily line chart. initData first fills every view with an empty HomeDataBean and an all-zero
 * curve, and the first visibility callback then fires two requests. The two requests,
 * queryCountData and queryEnergyInfoData, run independently and each merges only its own fields
 * into the shared dataBean, so the two can finish in either order. Picking a project, or an
 * EventBus delete/refresh message about the shown project, changes projectId and runs both
 * requests again.
 */
package com.calmeto.lamp.owner.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.chart.MBarChart;
import com.calmeto.lamp.base.chart.MLineChart;
import com.calmeto.lamp.base.chart.PieChart;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.StatusBarUtil;
import com.calmeto.lamp.bean.ChartValueBean;
import com.calmeto.lamp.bean.Tv;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    public static final String TAG = "HomeFragment";

    /**
     * Request code for the project picker; onActivityResult only handles results carrying this
     * code.
     */
    private static final int SELECT_PROJECT_CODE = 101;

    @BindView(R.id.home_project_name_tv)
    TextView projectNameTv;

    @BindView(R.id.home_energy_data_tv)
    TextView dataTodayEnergyTv;
    @BindView(R.id.home_energy_data_unit_tv)
    TextView dataTodayEnergyUnitTv;
    @BindView(R.id.home_power_data_tv)
    TextView dataTodayPowerTv;
    @BindView(R.id.home_power_data_unit_tv)
    TextView dataTodayPowerUnitTv;

    @BindView(R.id.home_data_tv1)
    TextView dataEnergyTv;
    @BindView(R.id.home_data_unit_text_tv1)
    TextView dataEnergyUnitTv;
    @BindView(R.id.home_data_tv2)
    TextView dataInstallCountTv;
    @BindView(R.id.home_data_tv3)
    TextView todayEnergyTv;
    @BindView(R.id.home_data_unit_text_tv3)
    TextView dataPowerUnitTv;
    @BindView(R.id.home_data_tv4)
    TextView dataNetworkTv;
    @BindView(R.id.home_data_unit_text_tv4)
    TextView totalUsedPowerUnitTv;

    @BindView(R.id.pieChart)
    PieChart pieChart;

    @BindView(R.id.home_line_chart)
    MLineChart lineChart;

    @BindView(R.id.home_bar_chart)
    MBarChart barChart;

    @BindView(R.id.status_percent_green_tv)
    TextView statusLightOnPercentTv;
    @BindView(R.id.status_green_count_tv)
    TextView statusLightOnCountTv;
    @BindView(R.id.status_percent_blue_tv)
    TextView statusLightOffPercentTv;
    @BindView(R.id.status_blue_count_tv)
    TextView statusLightOffCountTv;
    @BindView(R.id.status_percent_gray_tv)
    TextView statusOfflinePercentTv;
    @BindView(R.id.status_gray_count_tv)
    TextView statusOfflineCountTv;
    @BindView(R.id.status_percent_red_tv)
    TextView statusFaultPercentTv;
    @BindView(R.id.status_red_count_tv)
    TextView statusFaultCountTv;

    @BindView(R.id.chartUnit)
    TextView unitTv;
    @BindView(R.id.control_group)
    Group dataControlGroup;

    /**
     * Shared by both requests' callbacks and by the setters that render it. A call to
     * setPieChart(true) or setEnergyData(true) replaces it with an empty bean, which drops
     * whatever the other request had merged in.
     */
    private HomeDataBean dataBean;


    /**
     * The value -1 means no project filter: both queries then leave the projectId parameter out
     * and the server returns figures across the company.
     */
    private int projectId = -1;  //当前展示的项目ID  无数据默认展示的id

    //日功率曲线 X、Y轴 集合
    private List<Float> lineChartYVals = new ArrayList<>();
    /**
     * Index-paired with lineChartYVals, so entry i of each list forms one chart point. Both lists
     * are emptied only through clearChartListData.
     */
    private List<String> lineChartXVals = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.owner_fragment_home_layout;
    }

    @Override
    protected void initData() {
        // EventBus refuses a second registration of the same subscriber, so a repeated initData
        // must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setStatusBarColor();//设置状态栏颜色

        // Starts from an empty bean so the labels show default values until a response arrives.
        dataBean = new HomeDataBean();

        // Draws the zero curve over the default x values before any server data exists.
        setChartData(true);
        setEnergyData(true);

        ViewControlBean permissionBean = ControlViewUtils.getPermissionBean(mContext);
        // The analysis block (control_group) is shown only when the stored permissions allow
        // project-home analysis.
        dataControlGroup.setVisibility(permissionBean.showProjectHomeAnalysis ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setStatusBarColor() {
        Log.e(TAG, "setStatusBarColor: ");
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.app_bg_color), 0);
    }

    /**
     * 设置当前项目名称
     *
     * @param projectName
     */
    private void setProjectName(String projectName) {
        // unbind nulls the bound views, and a network callback can still reach this method
        // afterwards.
        if (projectNameTv != null) {
            projectNameTv.setText(projectName);
        }
    }

    @OnClick({R.id.home_select_name_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.home_select_name_iv:    //切换项目
                Intent intent = new Intent(mContext, ProjectListActivity.class);
                // The picked project comes back through onActivityResult under
                // SELECT_PROJECT_CODE.
                startActivityForResult(intent, SELECT_PROJECT_CODE);
                break;

            default:
                break;
        }
    }

    /**
     * 设置饼状图展示
     *
     * @param isReset
     */
    private void setPieChart(boolean isReset) {
        // On reset the shared bean is replaced, so both the chart and the labels show empty values
        // rather than stale ones.
        if (isReset) {
            dataBean = new HomeDataBean();
        }
        // The chart can be gone after unbind, and mContext may be null when the fragment is
        // detached.
        if (pieChart != null && mContext != null) {
            pieChart.initView(dataBean.getStatusArray(), mContext.getResources().getString(R.string.home_all_device), true);
        }

        // If any setter throws, the remaining labels keep their previous text; the exception is
        // only printed.
        try {
            statusLightOnCountTv.setText(String.valueOf(dataBean.getLightOnCount()));
            statusLightOnPercentTv.setText(dataBean.getLightOnPercent());

            statusLightOffCountTv.setText(String.valueOf(dataBean.getLightOffCount()));
            statusLightOffPercentTv.setText(dataBean.getLightOffPercent());

            statusOfflineCountTv.setText(String.valueOf(dataBean.getOfflineCount()));
            statusOfflinePercentTv.setText(dataBean.getOfflinePercent());

            statusFaultCountTv.setText(String.valueOf(dataBean.getWarmCount()));
            statusFaultPercentTv.setText(dataBean.getDefaultPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置 能量数据
     *
     * @param isReset
     */
    private void setEnergyData(boolean isReset) {
        // Same reset rule as setPieChart: true swaps in an empty bean before the labels are
        // filled.
        if (isReset) {
            dataBean = new HomeDataBean();
        }

        // Each value label is paired with the unit label that the bean returns for it.
        try {
            dataNetworkTv.setText(String.valueOf(dataBean.getTotalUsedEnergy(true)));
            totalUsedPowerUnitTv.setText(dataBean.getTotalUsedEnergyUnit());
            dataInstallCountTv.setText(String.valueOf(dataBean.getInstallCount()));

            dataTodayEnergyTv.setText(dataBean.getTodayEnergy(true));
            dataTodayEnergyUnitTv.setText(dataBean.getTodayEnergyUnit());

            dataTodayPowerTv.setText(dataBean.getTodayPower(true));
            dataTodayPowerUnitTv.setText(dataBean.getTodayPowerUnit());

            dataEnergyTv.setText(dataBean.getDataEnergy(true));
            dataEnergyUnitTv.setText(dataBean.getDataEnergyUnit());

            todayEnergyTv.setText(dataBean.getUsedEnergyToday(true));
            dataPowerUnitTv.setText(dataBean.getDataPowerUnit());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置 图表数据
     *
     * @param isReset 是否是无数据的情况
     */
    private void setChartData(boolean isReset) {
        // With isReset false the method plots whatever queryEnergyInfoData has just put into the
        // two lists. That path calls it only after adding at least one point, so Collections.max
        // and min below have data.
        if (isReset) {
            clearChartListData();
            //清空图标数据之后，给 x、Y轴赋值默认数据
            lineChartXVals.addAll(DateUtils.getDailySecondList());

            // Adds one zero per x value so that both lists keep the same length.
            for (String xData : lineChartXVals) {
                lineChartYVals.add(0f);
            }
        }
        if (lineChart != null) {
            // Utils.unitConversionFromList scales the raw y values and returns them together with
            // the unit that unitTv displays.
            ChartValueBean chartValueBean = Utils.unitConversionFromList(lineChartYVals);
            unitTv.setText(chartValueBean.getUnit());//设置y轴单位

            lineChart.setShowTime(DateUtils.getFormatDate(new Date(), "yyyy-MM-dd"));//设置曲线展示时间

            //自定义 x 轴

            String maxTime = Collections.max(lineChartXVals);
            String manTime = Collections.min(lineChartXVals);
            // max and min compare the timestamps as strings, which matches numeric order only
            // while all of them have the same number of digits. If a value is not numeric, the
            // x-axis bounds are skipped and the curve is still drawn.
            try {
                lineChart.setCustomXAxisMum(Long.parseLong(manTime), Long.parseLong(maxTime));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //曲线 Y 轴 的起始点
            lineChart.setYAxisMum(0);

            // Draws the converted values rather than the raw lineChartYVals, so the curve matches
            // the unit shown in unitTv.
            lineChart.initView(lineChartXVals, chartValueBean.getValueList(), "", "Kw", "#F58826", false, true);
            lineChart.setDrawFilled(true);
        }

    }

    /**
     * Clears both lists together so their indices stay paired.
     */
    private void clearChartListData() {
        lineChartXVals.clear();
        lineChartYVals.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the current project and its data in place.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PROJECT_CODE && data != null) {
            // Empties the old project's curve before the new energy request refills it.
            clearChartListData();

            ProjectLocationBean projectLocationBean = data.getParcelableExtra("HOME_PROJECT_LIST");
            String projectName = this.getResources().getString(R.string.home_all_project);
            // A result without a HOME_PROJECT_LIST extra means "all projects": projectId goes back
            // to -1 and the all-projects label is shown.
            projectId = -1;

            if (projectLocationBean != null) {
                projectId = projectLocationBean.getId();
                projectName = projectLocationBean.getName();
            }

            setProjectName(projectName);

            // Both requests are needed, because each one refreshes a different part of dataBean.
            queryCountData();
            queryEnergyInfoData();
        }
    }

    /**
     * 监听事件
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        String messageStr = event.getMessage();
        // Only the project-list refresh and project-delete messages concern this screen; any other
        // message is ignored.
        if (messageStr.equals("FLAG_REFRESH_PROJECT_LIST") || messageStr.equals("EXTRA_PROJECT_DELETE")) {
            //刷新项目列表
            int deleteProjectId = -1;

            if (!TextUtils.isEmpty(event.getData())) {
                // The event data carries the affected project id as text. Empty data leaves -1 in
                // place.
                deleteProjectId = Integer.parseInt(event.getData());
            }

            Log.e(TAG, "onEvent: deleteProjectId:" + deleteProjectId);

            // Example: if projectId is 7 and data is "7", the screen falls back to all projects
            // and reloads. If data is empty and the screen already shows all projects, -1 equals
            // -1, so it reloads the all-projects figures.
            if (deleteProjectId == projectId) {//当前展示的项目被删除，重写刷新显示默认数据
                Log.e(TAG, "onActivityResult: 当前显示的项目已被删除，重新获取项目列表加载");
                projectId = -1;
                setProjectName(getString(R.string.home_all_project));
                queryCountData();
                queryEnergyInfoData();
            }
        }
    }

    /**
     * 判断Fragment界面可见性
     * Fragment setUserVisibleHint先于 onCreate
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isFirstLoad comes from BaseFragment. The first call loads data even when the fragment is
        // not visible, and after that loading happens only when the fragment becomes visible.
        if (isVisibleToUser || isFirstLoad) {
            Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
            isFirstLoad = false;

            queryCountData();
            queryEnergyInfoData();

        }
    }

    /**
     * 请求设备状态数据
     */
    @SuppressLint("CheckResult")
    private void queryCountData() {
        // The query sends companyId from shared preferences, plus projectId only when a project is
        // selected.
        Map<String, Integer> map = new HashMap<>(2);
        if (projectId != -1) {
            map.put("projectId", projectId);
        }

        map.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));


        // The endpoint path also serves as the header key for NetDataUtils.addHeader, and
        // AutoDispose ends the subscription with the fragment's lifecycle.
        CalmetoNetWorkApi.getService(ProjectApiService.class)
                .queryHomeCountData(NetDataUtils.addHeader(mContext, ProjectApiService.QUERY_LAMP_COUNT), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<HomeDataBean>(getActivity()) {
                    @Override
                    public void onSuccess(HomeDataBean homeDataBean) {
                        // An empty body resets the pie chart and the energy labels to zero rather
                        // than keeping the previous project's numbers.
                        if (null == homeDataBean) {
                            setPieChart(true);
                            setEnergyData(true);

                            return;
                        }
                        // Only the count fields are copied, so energy values already merged from
                        // queryEnergyInfoData survive when this response arrives second.
                        if (dataBean == null) {
                            dataBean = homeDataBean;
                        } else {
                            dataBean.setOnlineCount(homeDataBean.getOnlineCount());
                            dataBean.setOfflineCount(homeDataBean.getOfflineCount());
                            dataBean.setWarmCount(homeDataBean.getWarmCount());

                            dataBean.setLightOnCount(homeDataBean.getLightOnCount());
                            dataBean.setLightOffCount(homeDataBean.getLightOffCount());

                            dataBean.setInstallCount(homeDataBean.getInstallCount());
                        }
                        //设置饼状图数据
                        setPieChart(false);

                        //设置能量数据
                        setEnergyData(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failure with code 0 leaves the display as it is; any other code blanks
                        // it.
                        if (code != 0) {
                            setPieChart(true);
                            setEnergyData(true);
                        }
                    }

                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 获取home 页面 曲线 能量 数据
     */

    @SuppressLint("CheckResult")
    private void queryEnergyInfoData() {
        Map<String, Object> map = new HashMap<>(3);
        if (projectId != -1) {
            map.put("projectId", projectId);
        }

        map.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));

        // Requests today's curve; the date is formatted as yyyyMMdd from the device clock.
        map.put("yyyyMMdd", DateUtils.DateFormat("yyyyMMdd", new Date()));

        CalmetoNetWorkApi.getService(ProjectApiService.class)
                .queryEnergyInfo(NetDataUtils.addHeader(mContext, ProjectApiService.QUERY_ENERGY_INFO_URL), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<HomeDataBean>(getActivity()) {
                    @Override
                    public void onSuccess(HomeDataBean homeDataBean) {
                        if (null == homeDataBean) {
                            setEnergyData(true);
                            setChartData(true);

                            return;
                        }

                        // Clears the lists before refilling them, so points from an earlier
                        // response or the zero placeholder are never mixed in.
                        clearChartListData();
                        if (dataBean == null) {
                            dataBean = homeDataBean;
                        } else {
                            // Copies only the energy fields, leaving the device counts from
                            // queryCountData untouched. The getters take false here, while the
                            // display code calls them with true.
                            dataBean.setTodayEnergy(homeDataBean.getTodayEnergy(false));
                            dataBean.setTotalUsedEnergy(homeDataBean.getTotalUsedEnergy(false));
                            dataBean.setUsedEnergyToday(homeDataBean.getUsedEnergyToday(false));
                            dataBean.setDataEnergy(homeDataBean.getDataEnergy(false));
                            dataBean.setTodayPower(homeDataBean.getTodayPower(false));
                        }

                        List<Tv> tvList = homeDataBean.getList();

                        if (null != tvList && tvList.size() > 0) {
                            //有数据的情况,需要设置时间段
                            try {
                                // Caps the plotted points at 500. For example, 1440 returned
                                // points become the first 500, and 120 points are all kept.
                                int sizeNum = tvList.size() > 500 ? 500 : tvList.size();
                                for (int i = 0; i < sizeNum; i++) {
                                    Tv tv = tvList.get(i);
                                    String tvTs = String.valueOf(tv.getTs());

                                    lineChartXVals.add(tvTs);
                                    // A value that does not parse as a float throws after its x
                                    // value was already added. The catch then resets both lists to
                                    // the zero curve.
                                    lineChartYVals.add(Float.parseFloat(tv.getVal()));
                                }

                                setChartData(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                setChartData(true);
                            }

                        } else {
                            setChartData(true);
                        }

                        //设置能量数据
                        setEnergyData(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Unlike the count request, a failure here resets only the energy labels;
                        // the curve keeps its last state.
                        if (code != 0) {
                            setEnergyData(true);
                        }
                    }

                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

}
