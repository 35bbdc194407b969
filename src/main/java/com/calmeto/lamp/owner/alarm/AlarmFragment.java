/*
 * Shows a paged list of alarm records from the warnings endpoint, filtered by project, day or date
 * range, alarm type, handling status and optionally a lamp number. Each filter control (day
 * arrows, date dialog, calendar popup, spinner popups, project picker, search screen and EventBus
 * events) updates shared filter fields, calls clearListData to reset the page to 1 and empty the
 * list, and then calls queryAlarm. queryAlarm reads those fields and appends the response rows to
 * the list. The current date filter also lives as text in the time label: a single day is written
 * with dashes, a range with slashes around " - ", and setRequestDate turns that text back into
 * request dates. Tapping a row opens a video, environment or light detail screen chosen by device
 * type.
 */
package com.calmeto.lamp.owner.alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.calendar.ui.DatePickerDialog;
import com.calmeto.calendar.ui.DatePickerUtils;
import com.calmeto.calendar.ui.DateSelectPopWindow;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.SearchActivity;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.custom.SpinnerPopwindow;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.ScreenUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.alarm.workorder.WorkOrderActivity;
import com.calmeto.lamp.owner.home.ProjectListActivity;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentDetailActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightDetailActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoPlayActivity;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.errorhandler.ResponseErrorException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 报警/工单 首页模块
 */
public class AlarmFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /*用来请求开始时间与结束时间 start时间 end时间*/
    private String startDate;
    /**
     * Together with startDate, holds the day strings sent as sdate and edate. queryAlarm appends a
     * start-of-day or end-of-day time, and a null or empty value leaves that bound out of the
     * request.
     */
    private String endDate;

    //当前设定的本地日期
    private String localDate = "";
    /**
     * Joins two slash-form dates with " - ". Because the dates use slashes, that separator is the
     * only dash in the label, which setRequestDate relies on when it splits the text back into two
     * dates.
     */
    private static final String DATE_RANGE_FORMAT = "%s - %s";
    /**
     * Set while a custom range is being applied; queryAlarm clears it, and so does rejecting a
     * reversed range.
     */
    private boolean isRangeDate = false;

    @BindView(R.id.alarm_time_tv)
    TextView currentTimeTv;
    @BindView(R.id.alarm_time_left_iv)
    ImageView leftIv;
    @BindView(R.id.alarm_time_right_iv)
    ImageView rightIv;
    @BindView(R.id.recyclerView)
    RecyclerView alarmRecyclerView;
    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.dev_order_by_tv)
    TextView devOrderByTv;
    @BindView(R.id.order_by_iv)
    ImageView sortIv;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.alarm_work_order_tv)
    TextView workOrderTv;

    /**
     * Rows handed to the adapter at setup. Pages are appended to it and clearListData empties it,
     * each followed by notifyDataSetChanged.
     */
    private List<AlarmBean> alarmList = new ArrayList<>();
    private QuickAdapter alarmAdapter;

    /**
     * Alarm type filter entries: name is the shown label and desc is the value sent as val. Index
     * 0 sends nothing. Local array entries come first, and queryAlarmStatus may append server
     * entries after them.
     */
    private List<Popbean> devStatusList = new ArrayList<>();
    /**
     * Handling status filter entries with the same name/desc layout; the desc of a selection above
     * index 0 is sent as handle.
     */
    private List<Popbean> devSortList = new ArrayList<>();
    private DateSelectPopWindow dateSelectPopWindow;
    /**
     * The most recently shown filter popup; itemClickListener dismisses it and moves its
     * selection.
     */
    private SpinnerPopwindow spinnerPopwindow = null;

    /**
     * 报警/故障列表数量相关
     */
    private int page = 1;
    /**
     * Total record count from the last response; load-more stays enabled only while page *
     * pageSize is below it.
     */
    private int total = 0;
    private final int pageSize = 20;

    /**
     * 排序标记
     */
    private int devSelectIndex = 0;// 设备状态
    /**
     * Index into devSortList; 0 means no handling filter is sent.
     */
    private int dealStatusIndex = 0;// 故障状态
    /**
     * Arrow state for setAnimationRote, true while an arrow is turned to 180 degrees. One flag
     * serves both the type arrow and the status arrow.
     */
    private boolean isChange = false;
    //进入当前界面筛选类型标志
    private int typeIndex = -1;

    //当前选中项目id，-1为全部项目
    private int projectId = -1;

    //当前搜索的灯ID，null为不按灯筛选
    private String searchLamp = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.owner_fragment_alarm_layout;
    }

    /**
     * Sets up the title, filter labels, today's date and the list, then wires the refresh
     * callbacks. No query is sent here; setUserVisibleHint issues the first one.
     */
    @Override
    protected void initData() {

        // The guard keeps a repeated initData call from registering the same subscriber twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleTv.setText(R.string.alarm_all_project_title);

        //初始化状态数据及页面状态滚动文字
        initStatusData();
        // initLocalDate fills localDate only when it is empty, so a date chosen earlier survives a
        // rerun. setRequestDate then copies that plain day into both startDate and endDate.
        initLocalDate();
        setRequestDate(localDate);
        currentTimeTv.setText(localDate);

        //初始化RecyclerView
        alarmAdapter = new AlarmAdapter(mContext, alarmList);
        alarmRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        alarmRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 20, R.color.layout_bg));
        alarmRecyclerView.setAdapter(alarmAdapter);

        setClickListener();

        //初始化刷新控件
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response reports more records than the pages fetched so far.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Seeds localDate with today in yyyy-MM-dd form and points the request dates at that day. It
     * does nothing once localDate holds any text.
     */
    private void initLocalDate() {

        if (!TextUtils.isEmpty(localDate)) {
            return;
        }
        localDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        setRequestDate(localDate);
    }

    private void setClickListener() {

        // Row taps are detected by a touch listener on the RecyclerView, and the position indexes
        // alarmList directly.
        alarmRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, alarmRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                AlarmBean bean = alarmList.get(position);

                if (null == bean) {
                    return;
                }

                Intent intent = new Intent();
                Class clsActivity;

                // Device type picks the detail screen and the bean it receives: 2 opens video
                // playback, 1 opens environment detail, and every other value opens the light
                // detail screen.
                switch (bean.deviceType) {
                    case DEVICE_TYPE_VIDEO://监控
                        clsActivity = VideoPlayActivity.class;
                        LightVideoBean lightVideo = new LightVideoBean();
                        lightVideo.setVideoId(bean.deviceId);
                        intent.putExtra("LIGHT_VIDEO_BEAN", lightVideo);
                        break;

                    case DEVICE_TYPE_ENVIRONMENT://环境
                        clsActivity = EnvironmentDetailActivity.class;
                        EnvironmentBean environmentBean = new EnvironmentBean();
                        environmentBean.setId(bean.deviceId);
                        environmentBean.setGroupName(bean.groupName);
                        environmentBean.setProjectName(bean.projectName);
                        environmentBean.setMouldId(bean.pn);
                        intent.putExtra("EXTRA_PARAM_ENVIRONMENT_BEAN", environmentBean);
                        break;

                    //其他为默认路灯
                    default:
                        // The light branch also stores the light id in shared preferences under
                        // LIGHT_ID, in addition to passing it in the bean.
                        clsActivity = LightDetailActivity.class;
                        LightBean lightBean = new LightBean();
                        lightBean.setLightId(bean.deviceId);
                        lightBean.setModuleId(bean.pn);
                        lightBean.setLongitude(bean.longitude);
                        lightBean.setLatitude(bean.latitude);
                        intent.putExtra("EXTRA_PARAM_PROJECT_BEAN", lightBean);

                        //记录灯id
                        SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", lightBean.getLightId());
                        break;
                }

                intent.setClass(getActivity(), clsActivity);
                // The project id is both saved to shared preferences and put on the intent,
                // whichever detail screen was picked.
                SharedPreferencesUtils.setsum(mContext, "EXTRA_PARAM_PROJECT_ID", bean.projectId);
                intent.putExtra("EXTRA_PARAM_PROJECT_ID", bean.projectId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @OnClick({R.id.alarm_search_iv, R.id.alarm_time_tv, R.id.alarm_calendar_iv, R.id.title_center_title_tv, R.id.alarm_work_order_tv})
    public void onClickListener(final View view) {

        switch (view.getId()) {

            case R.id.alarm_calendar_iv://日历

                // A new calendar popup is built on each tap, with its height derived from the
                // tapped view. queryAlarm dismisses it once any of its choices triggers a query.
                dateSelectPopWindow = new DateSelectPopWindow(mContext, new MyDatePopClickListener());
                dateSelectPopWindow.setHeight(DatePickerUtils.getPopHeight(mContext, view));
                dateSelectPopWindow.setOnDismissListener(() -> dateSelectPopWindow.dismiss());
                dateSelectPopWindow.showAsDropDown(view);
                break;

            case R.id.alarm_search_iv://搜索

                Intent intent = new Intent(mContext, SearchActivity.class);
                // The search screen returns the entered lamp number under its own simple class
                // name, which onActivityResult reads for REQUEST_QUERY_CODE.
                intent.putExtra("SEARCH_QUERY_HINT", this.getResources().getString(R.string.search_alarm_by_light_id_hint));
                intent.putExtra("SEARCH_INPUT_TYPE", 1);
                intent.putExtra("SEARCH_RECODE_NAME", "AlarmSearch");
                startActivityForResult(intent, REQUEST_QUERY_CODE);
                break;

            case R.id.alarm_time_tv://时间

                // The day picker is created on first use and reused afterwards, so its
                // sure-callback is registered only once.
                if (null == timeDialog) {
                    initTimeDialog();
                }
                timeDialog.show();
                break;

            case R.id.title_center_title_tv:
                Intent it = new Intent(mContext, ProjectListActivity.class);
                // The chosen project comes back in onActivityResult under SELECT_PROJECT_CODE.
                startActivityForResult(it, SELECT_PROJECT_CODE);
                break;

            case R.id.alarm_work_order_tv:

                startActivity(new Intent(mContext, WorkOrderActivity.class));
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.alarm_time_left_iv, R.id.alarm_time_right_iv})
    public void changeDateClickListener(final View view) {

        // This is a local flag, separate from the isChange field that tracks arrow rotation. It
        // stays false for an unknown view, so nothing is reloaded.
        boolean isChange = false;

        switch (view.getId()) {
            case R.id.alarm_time_left_iv://上一天
                // Offset 0 is used for the previous day here and in onYesterdayClickListener, and
                // offset 1 for the next day; both step from localDate.
                String lastDay = DateUtils.getFormatDate(localDate, 0);
                localDate = lastDay;
                isChange = true;
                break;

            case R.id.alarm_time_right_iv://下一天

                //已是今天则不再后移
                if (DateUtils.isToday(localDate)) {
                    return;
                }
                String nextDay = DateUtils.getFormatDate(localDate, 1);
                localDate = nextDay;
                isChange = true;
                break;

            default:
                break;
        }

        // A day change empties the list and resets paging before querying, so the new day's rows
        // are not appended to the old ones. queryAlarm is called without a lamp, which drops any
        // lamp search.
        if (isChange) {
            clearListData();
            currentTimeTv.setText(localDate);
            setRequestDate(localDate);
            queryAlarm();
        }
    }

    @OnClick({R.id.dev_type_tv, R.id.dev_proto_tv, R.id.dev_order_by_tv})
    public void selectTypeOnClickListener(final View view) {
        // typeIndex records which filter opened the popup. showPopupWindow, setAnimationRote and
        // itemClickListener all branch on it, and they handle only the values 0 and 2.
        switch (view.getId()) {
            case R.id.dev_type_tv://设备类型
                typeIndex = 0;
                setAnimationRote();
                showPopupWindow();
                break;
            case R.id.dev_proto_tv://所有工单
                typeIndex = 1;
                setAnimationRote();
                showPopupWindow();
                break;
            case R.id.dev_order_by_tv://故障状态
                typeIndex = 2;
                setAnimationRote();
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 查询报警信息
     */
    @SuppressLint("CheckResult")
    private void queryAlarm(String... lamp) {

        // Any open calendar popup is closed first, since every calendar choice ends in this call.
        if (dateSelectPopWindow != null) {//隐藏状态
            dateSelectPopWindow.dismiss();
        }

        // A filter goes into the map only when it is set: project -1, empty dates and index-0
        // selections are left out.
        Map<String, Object> paramMap = new HashMap<>(9);
        if (projectId != -1) {
            paramMap.put("projectId",projectId);
        }
        if (!TextUtils.isEmpty(startDate)) {
            paramMap.put("sdate", startDate + " 00:00:00");
        }

        if (!TextUtils.isEmpty(endDate)) {
            // yyyy-MM-dd HH:mm:ss
            paramMap.put("edate", endDate + " 23:59:59");
        }

        // For example, devSelectIndex 2 sends the desc of the third devStatusList entry as val.
        if (devSelectIndex > 0) {//0为全部
            String status = devStatusList.get(devSelectIndex).getDesc();
            paramMap.put("val", status);
        }

        if (dealStatusIndex > 0) {//0为所有
            String handleStatus = devSortList.get(dealStatusIndex).getDesc();
            paramMap.put("handle", handleStatus);
        }

        // searchLamp is reset on every call and set only from a single non-empty argument, so a
        // call with no argument drops an earlier lamp search. onLoadMore passes searchLamp back to
        // keep it; when it is null, the one-null array adds nothing.
        searchLamp = null;
        if (lamp != null && lamp.length == 1 && !TextUtils.isEmpty(lamp[0])) {//灯ID
            paramMap.put("lampNo", lamp[0]);
            searchLamp = lamp[0];
        }

        paramMap.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));
        // page is 1-based. clearListData resets it, and onLoadMore advances it before calling
        // here.
        paramMap.put("page", page);
        paramMap.put("pagesize", pageSize);
        isRangeDate = false;

        CalmetoNetWorkApi.getService(AlarmApiService.class)
                .queryAlarmList(NetDataUtils.addHeader(getActivity(), "api/auth/app/warnings"), paramMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<AlarmResponseBean>(getActivity()) {
                    @Override
                    public void onSuccess(AlarmResponseBean data) {
                        if (data != null) {
                            total = data.getTotal();
                            if (refreshLayout != null) {
                                // Example: with total 45 and pageSize 20, load-more stays on after
                                // page 1 (20) and page 2 (40), and turns off after page 3 (60).
                                refreshLayout.setEnableLoadMore(page * pageSize < total);
                            }
                            List<AlarmBean> dataList = data.getWarning();
                            // Rows are appended, not replaced, so every refresh or filter change
                            // calls clearListData first; otherwise the old rows would remain.
                            if (dataList != null && dataList.size() > 0) {
                                alarmList.addAll(dataList);
                                alarmAdapter.notifyDataSetChanged();
                                showNoData(false);
                            } else {
                                showNoData(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // The empty view is shown only when nothing has been loaded, so rows from
                        // earlier pages stay visible after a failed page.
                        showNoData(alarmList.isEmpty());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors do not reach onFailure, so the failed page is stepped back here too.
                        if (!(e instanceof ResponseErrorException) && page > 1) {
                            page--;
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AlarmFragment.this)));
    }

    /**
     * 查询报警状态
     */
    @SuppressLint("CheckResult")
    private void queryAlarmStatus() {

        // The request is skipped while the list holds more than one entry, so repeated visibility
        // changes do not fetch the statuses again.
        if (devStatusList.size() > 1) {//有状态数据，直接返回
            return;
        }

        CalmetoNetWorkApi.getService(AlarmApiService.class)
                .queryAlarmStatus(NetDataUtils.addHeader(getActivity(), "api/auth/app/warningStatus"))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<AlarmStatusBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<AlarmStatusBean> data) {

                        // Server statuses are appended after the local ones: getDesc becomes the
                        // shown name and getVal, as text, becomes the value sent as val. An
                        // already open popup keeps the copy of the list it was built with.
                        if (data != null && data.size() > 0) {

                            int status_size = data.size();
                            for (int i = 0; i < status_size; i++) {
                                Popbean temp = new Popbean();
                                temp.setName(data.get(i).getDesc());
                                temp.setDesc(String.valueOf(data.get(i).getVal()));
                                devStatusList.add(temp);
                            }
                        }
                    }

                    // A failed fetch leaves only the local entries. The next visibility change
                    // tries again while the list has at most one entry.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AlarmFragment.this)));
    }

    /**
     * 初始化状态数据
     */
    private void initStatusData() {

        // 初始化设备状态
        if (devStatusList != null && devStatusList.size() <= 0) {

            // Name and desc arrays are paired by index, so the desc array needs at least as many
            // items as the name array.
            String[] devStatusArr = mContext.getResources().getStringArray(R.array.alarm_type);
            String[] devStatusArrDesc = mContext.getResources().getStringArray(R.array.alarm_type_desc);
            for (int i = 0; i < devStatusArr.length; i++) {
                Popbean temp = new Popbean();
                temp.setName(devStatusArr[i]);
                temp.setDesc(devStatusArrDesc[i]);
                devStatusList.add(temp);
            }
        }

        // 初始化排序
        if (devSortList != null && devSortList.size() <= 0) {

            String[] devStatusArr = mContext.getResources().getStringArray(R.array.alarm_status);
            String[] devStatusArrDesc = mContext.getResources().getStringArray(R.array.alarm_status_desc);

            for (int i = 0; i < devStatusArr.length; i++) {
                Popbean temp = new Popbean();
                temp.setName(devStatusArr[i]);
                temp.setDesc(devStatusArrDesc[i]);
                devSortList.add(temp);
            }
        }

        // The labels show the current selections. The catch covers an index with no entry, such as
        // index 0 when an array is empty.
        try {
            if (devStatusList != null) {
                devTypeTv.setText(devStatusList.get(devSelectIndex).getName());
            }

            if (devSortList != null) {
                devOrderByTv.setText(devSortList.get(dealStatusIndex).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DatePickDialog timeDialog;

    /*按天查询日期选择*/
    private void initTimeDialog() {

        if (null == timeDialog) {
            timeDialog = new DatePickDialog(mContext);
        }
        //设置上下年分限制
        timeDialog.setYearLimt(100);
        //设置标题
        timeDialog.setTitle(getResources().getString(R.string.select_date_title));
        //设置类型
        timeDialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        timeDialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        timeDialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        timeDialog.setOnSureLisener(date -> {
            // A picked day becomes the single-day filter and brings back the day-step arrows that
            // range choices hide.
            localDate = DateUtils.DateFormat("yyyy-MM-dd", date);
            currentTimeTv.setText(localDate);
            showSwitchTime(true);
            setRequestDate(localDate);
            clearListData();
            queryAlarm();
        });
    }

    /**
     * 显示设备状态的弹窗
     */
    private void showPopupWindow() {

        // A fresh list is filled so the popup does not hold the filter list itself. For typeIndex
        // 1 it stays empty and the index stays 0.
        List<Popbean> spinnerBeans = new ArrayList<>();
        int index = 0;

        //初始化选中项数据
        if (typeIndex == 0) {
            index = devSelectIndex;
            spinnerBeans.addAll(devStatusList);
        } else if (typeIndex == 2) {
            index = dealStatusIndex;
            spinnerBeans.addAll(devSortList);
        }

        spinnerPopwindow = new SpinnerPopwindow(mContext, spinnerBeans, itemClickListener);
        // -1 is the MATCH_PARENT width value.
        spinnerPopwindow.setWidth(-1);
        // Both filter popups drop below devTypeTv, with a height derived from that view.
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(mContext, devTypeTv));
        spinnerPopwindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popup_window_bg_color)));

        //设置选中项
        spinnerPopwindow.setCurrentItem(index == -1 ? 0 : index);
        spinnerPopwindow.showAsDropDown(devTypeTv);

        // Dismissing calls setAnimationRote again, which toggles the arrow back from the flip done
        // when the popup opened.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            spinnerPopwindow.dismiss();
            List<Popbean> spinnerBeanList = null;
            TextView textView = null;

            if (typeIndex == 0) {//设备状态
                spinnerBeanList = devStatusList;
                textView = devTypeTv;
                // The tapped position becomes the filter index that queryAlarm reads.
                devSelectIndex = position;
            } else if (typeIndex == 2) {//故障状态
                spinnerBeanList = devSortList;
                textView = devOrderByTv;
                dealStatusIndex = position;
            }

            spinnerPopwindow.setCurrentItem(position);

            try {
                if (spinnerBeanList != null && position <= spinnerBeanList.size()) {
                    textView.setText(spinnerBeanList.get(position).getName());
                }
                // The date is re-read from the label, which may hold a day, a slash range or the
                // all-dates text, so the existing date filter carries over into the new query.
                localDate = currentTimeTv.getText().toString().trim();
                String filterDate = null;
                // The all-dates label has no dash or slash, so isChOrEn reports true and a null
                // filter removes both date bounds. A range label yields a start and an end, and a
                // day label yields that day twice.
                if (isChOrEn(localDate)) {
                    filterDate = null;
                } else {
                    filterDate = localDate;
                }
                setRequestDate(filterDate);
                clearListData();
                queryAlarm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 自定义日历日期选择回调
     */
    private class MyDatePopClickListener implements DateSelectPopWindow.OnDateSelectListener {

        @Override
        public void onTodayClickListener(final View view) {

            // Today and yesterday select one day, show the step arrows and store the day in
            // localDate, so the arrows step from it.
            localDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());
            currentTimeTv.setText(localDate);
            showSwitchTime(true);
            setRequestDate(localDate);
            clearListData();
            queryAlarm();
        }

        @Override
        public void onYesterdayClickListener(final View view) {

            String yesterday = DateUtils.getFormatDate(DateUtils.getFormatDate(new Date(), "yyyy-MM-dd"), 0);
            localDate = yesterday;
            showSwitchTime(true);
            currentTimeTv.setText(localDate);
            setRequestDate(localDate);
            clearListData();
            queryAlarm();
        }

        @Override
        public void onWeekClickListener(final View view) {

            // Week, month and year set startDate and endDate directly and leave localDate
            // unchanged. The arrows are hidden because they only step localDate by single days.
            startDate = DateUtils.firstDayOfWeek(Calendar.getInstance());
            endDate = DateUtils.lastDayOfWeek(Calendar.getInstance());
            showSwitchTime(false);
            setRangeDateFormat();
            clearListData();
            queryAlarm();
        }

        @Override
        public void onMonthClickListener(final View view) {

            startDate = DateUtils.firstDayOfMonth(Calendar.getInstance());
            endDate = DateUtils.lastDayOfMonth(Calendar.getInstance());
            showSwitchTime(false);
            setRangeDateFormat();
            clearListData();
            queryAlarm();
        }

        @Override
        public void onYearClickListener(final View view) {

            startDate = DateUtils.firstDayOfYear(Calendar.getInstance());
            endDate = DateUtils.lastDayOfYear(Calendar.getInstance());
            showSwitchTime(false);
            setRangeDateFormat();
            clearListData();
            queryAlarm();
        }

        @Override
        public void onTotalClickListener(final View view) {

            // The all-dates label contains neither dash nor slash, which lets itemClickListener
            // recognise it through isChOrEn. Null request dates remove both bounds.
            currentTimeTv.setText(R.string.date_total_all);
            showSwitchTime(false);
            setRequestDate(null);
            clearListData();
            queryAlarm();
        }

        @Override
        public void onCustomRangeClickListener(final DatePickerDialog picker, final View view) {

            isRangeDate = true;
            Calendar startCalendar = picker.getStartCal();
            Calendar endCalendar = picker.getEndCal();
            //开始日期晚于结束日期时提示
            if (startCalendar.compareTo(endCalendar) > 0) {
                // A start after the end is rejected with a toast and nothing is queried; equal
                // days pass as a one-day range.
                ToastUtils.shortToast(getActivity(), R.string.calendar_date_compare_tip);
                isRangeDate = false;
                return;
            }

            showSwitchTime(false);
            startDate = DateUtils.getFormatDate(startCalendar.getTime(), "yyyy-MM-dd");
            endDate = DateUtils.getFormatDate(endCalendar.getTime(), "yyyy-MM-dd");
            setRangeDateFormat();
            clearListData();
            queryAlarm();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the query, and a failed request steps it back in onFailure or
        // onError. searchLamp is passed so paging stays within a lamp search.
        page++;
        queryAlarm(searchLamp);
        // The loading indicator ends after a 2000 ms delay, independent of when the response
        // arrives.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with every filter except the lamp search, which queryAlarm
        // clears when it is called without an argument.
        clearListData();
        queryAlarm();
        refreshLayout.finishRefresh(2000);
    }

    private void clearListData() {
        // Resets paging and empties the shared list. The adapter null check covers calls made
        // before initData creates it.
        page = 1;
        alarmList.clear();
        if (null != alarmAdapter) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    private void setRequestDate(final String date) {

        // Only text holding both a slash and a dash is taken as a range: a yyyy-MM-dd day has no
        // slash, and null or empty text clears both dates. For example, "yyyy/MM/dd - yyyy/MM/dd"
        // splits on the dash into two parts, each trimmed and turned back to dash form.
        if (TextUtils.isEmpty(date) || !date.contains("/") || !date.contains("-")) {
            startDate = date;
            endDate = date;
            return;
        }

        // Splitting on "-" gives the two dates because the range dates use slashes, leaving the
        // separator as the only dash.
        String[] temp = date.split("-");
        startDate = temp[0].trim();
        endDate = temp[1].trim();
        startDate = customDateFormatForTime(startDate);
        endDate = customDateFormatForTime(endDate);
    }

    private void setRangeDateFormat() {

        // Shows the range in slash form, which is the shape setRequestDate parses back when
        // itemClickListener re-reads the label.
        String dateFormat = String.format(DATE_RANGE_FORMAT, customDateFormat(startDate), customDateFormat(endDate));
        currentTimeTv.setText(dateFormat);
    }

    private String customDateFormat(final String date) {

        // replaceAll takes a regular expression; "-" and "/" have no special meaning there, so
        // every occurrence is replaced.
        return date.replaceAll("-", "/");
    }

    private String customDateFormatForTime(final String date) {

        return date.replaceAll("/", "-");
    }

    /**
     * 验证字符串是否有中文或者英文
     */
    private boolean isChOrEn(String str) {

        // Returns false for empty text and for any text containing a dash or slash, so day and
        // range labels never count. Otherwise it returns true as soon as one character is at or
        // below 0x00FF or lies between 0x0391 and 0xFFE5.
        if (str == null || str.length() <= 0) {
            return false;
        }

        if (str.contains("-") || str.contains("/")) {
            return false;
        }

        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if ((c[i] >= 0x0391 && c[i] <= 0xFFE5) || (c[i] <= 0x00ff)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 切换时间类型
     */
    private void showSwitchTime(final boolean show) {

        // The day-step arrows are shown only for single-day filters; GONE also frees their space.
        if (show) {
            leftIv.setVisibility(View.VISIBLE);
            rightIv.setVisibility(View.VISIBLE);
        } else {
            leftIv.setVisibility(View.GONE);
            rightIv.setVisibility(View.GONE);
        }
    }

    private void showNoData(boolean show) {

        // The list and the empty text are never visible together.
        if (show) {
            noDataTv.setVisibility(View.VISIBLE);
            alarmRecyclerView.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            alarmRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    private void setAnimationRote() {

        // Only typeIndex 0 and 2 have an arrow; any other value leaves the view null and skips the
        // animation.
        View view = null;
        if (typeIndex == 0) {
            view = typeIv;
        } else if (typeIndex == 2) {
            view = sortIv;
        }

        if (null != view) {
            // Each call flips the shared flag: one call turns the arrow to 180 degrees over 500
            // ms, and the next turns it back to 0.
            if (isChange) {
                isChange = false;
                view.animate().setDuration(500).rotation(0).start();
            } else {
                isChange = true;
                view.animate().setDuration(500).rotation(180).start();
            }
        }
    }

    /*选择项目或搜索后刷新数据*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; cancelled results and results without data are ignored.
        if (resultCode == -1 && data != null) {
            switch (requestCode) {
                case SELECT_PROJECT_CODE:
                    // The returned project's id replaces the -1 all-projects value, and its name
                    // becomes the title.
                    ProjectLocationBean bean = data.getParcelableExtra("HOME_PROJECT_LIST");
                    projectId = bean.getId();
                    titleTv.setText(bean.getName());
                    clearListData();
                    queryAlarm();
                    break;

                case REQUEST_QUERY_CODE://搜索
                    String lamp = data.getStringExtra(SearchActivity.class.getSimpleName());
                    // An empty search result keeps the current list and filters. Otherwise the
                    // list restarts at page 1, filtered to that lamp.
                    if (!TextUtils.isEmpty(lamp)) {
                        clearListData();
                        queryAlarm(lamp);
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(MessageEvent msg) {
        String message = msg.getMessage();
        // A project list refresh and a project deletion both reset the project filter when they
        // name the selected project.
        if (message.equals("FLAG_REFRESH_PROJECT_LIST") || message.equals("EXTRA_PROJECT_DELETE")) {//刷新项目列表
            String data = msg.getData();
            // Data is parsed as a decimal project id. Empty data gives -1, which matches the
            // all-projects state and so also reloads the list.
            int pid = !TextUtils.isEmpty(data) ? Integer.parseInt(data) : -1;

            if (pid == projectId) {
                projectId = -1;
                titleTv.setText(R.string.alarm_all_project_title);
                clearListData();
                queryAlarm();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A call passes when the fragment becomes visible, or while isFirstLoad is still set;
        // after the first passing call, only visible ones proceed.
        if(!isVisibleToUser && !isFirstLoad){
            return;
        }

        Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);

        isFirstLoad = false;

        //初始化本地时间
        initLocalDate();
        //查询报警记录
        if (alarmList.size() <= 0) {
            // The list is queried only when it is empty, so returning to the tab keeps the pages
            // already loaded.
            queryAlarm();
        }
        //查询报警状态
        queryAlarmStatus();
    }

    /**
     * 常量
     */
    private static final int REQUEST_QUERY_CODE = 104;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int SELECT_PROJECT_CODE = 103;
    /**
     * Device type values compared with AlarmBean.deviceType in the row click handler; any other
     * value opens the light detail screen.
     */
    private static final int DEVICE_TYPE_VIDEO = 2;//监控视频
    private static final int DEVICE_TYPE_ENVIRONMENT = 1;//环境
}
