/*
 * Shows a project's report charts as five swipeable pages, with a year, month or total range
 * picker and up to four lamp labels for choosing which lamp a chart focuses on. initData registers
 * for EventBus, seeds the shared DataUtils report fields with the current month, and builds the
 * pages. The lamp list is fetched when the fragment is first shown or becomes visible with no
 * lamps loaded, and again after a delete-refresh event. It can also be replaced by the result of
 * SelectLampActivity. Every change is handed to the chart pages through
 * DataUtils.reportLightIdList and EventBus messages: the lamp list, the chosen range or date, and
 * the tapped label's index. Page swipes only move the dot indicator and record the page index on
 * the shown chart fragment.
 */
package com.calmeto.lamp.projectdetail.chart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.bean.LampChangeMessageEvent;
import com.calmeto.lamp.owner.project.ProjectBean;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.calmeto.lamp.projectdetail.chart.adapter.ProjectViewPagerAdapter;
import com.calmeto.lamp.projectdetail.chart.fragment.BaseChartFragment;
import com.calmeto.lamp.projectdetail.chart.fragment.CurrentFragment;
import com.calmeto.lamp.projectdetail.chart.fragment.EnergyFragment;
import com.calmeto.lamp.projectdetail.chart.fragment.PowerFragment;
import com.calmeto.lamp.projectdetail.chart.fragment.TemperatureFragment;
import com.calmeto.lamp.projectdetail.chart.fragment.VoltageFragment;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightControlBean;
import com.calmeto.lamp.utils.DataUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 图表fragment
 *
 * @className: ProjectChartFragment
 */
public class ProjectChartFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * One dot per pager page; onPageSelected grays all five and then marks the one matching the
     * new page index.
     */
    @BindView(R.id.point1_iv)
    ImageView point1Iv;
    @BindView(R.id.point2_iv)
    ImageView point2Iv;
    @BindView(R.id.point3_iv)
    ImageView point3Iv;
    @BindView(R.id.point4_iv)
    ImageView point4Iv;
    @BindView(R.id.point5_iv)
    ImageView point5Iv;
    @BindView(R.id.project_chart_vp)
    ViewPager projectChartVp;
    /**
     * Pager order is energy, current, voltage, power, temperature, so index 0 is energy; the
     * SELECT_*_PAGER constants and point1Iv to point5Iv follow this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ProjectViewPagerAdapter viewPagerAdapter;

    private PowerFragment powerFragment;
    private TemperatureFragment temperatureFragment;
    private CurrentFragment currentFragment;
    private VoltageFragment voltageFragment;

    /**
     * Taken from the host activity in onAttach and kept once non-null, so later attaches do not
     * replace it.
     */
    private ProjectBean projectBean;
    //Title
    @BindView(R.id.title_center_title_tv)
    TextView titleCenterTitleTv;

    @BindView(R.id.year_btn)
    Button yearBtn;
    @BindView(R.id.month_btn)
    Button monthBtn;
    @BindView(R.id.total_btn)
    Button totalBtn;

    //时间选择
    @BindView(R.id.click_show_calendar_tv)
    TextView clickShowCalendarTv;
    /**
     * Built lazily on the first calendar tap, and built again on every range-button tap so its
     * picker type and text format match the selected range.
     */
    private DatePickDialog timeDialog;

    private EnergyFragment energyFragment;

    /**
     * Range indexes shared by changeBtnBackground and initTimeDialog; SELECT_TOTAL has no case in
     * initTimeDialog and so gets the year-month picker, though the calendar text is hidden then.
     */
    private static final int SELECT_YEAR = 0;
    private static final int SELECT_MONTH = 1;
    private static final int SELECT_TOTAL = 2;

    //选择灯控
    @BindView(R.id.blue_text_tv)
    TextView typeBlueTv;
    @BindView(R.id.green_text_tv)
    TextView typeGreenTv;
    @BindView(R.id.orange_text_tv)
    TextView typeOrangeTv;
    @BindView(R.id.yellow_text_tv)
    TextView typeYellowTv;

    /**
     * Indexes for pages and lamp labels; yellow maps to the third index and orange to the fourth,
     * both here in the click handler and in setTextColorByIndex.
     */
    private static final int SELECT_FIRST_PAGER = 0;
    private static final int SELECT_SECOND_PAGER = 1;
    private static final int SELECT_THIRD_PAGER = 2;
    private static final int SELECT_FOURTH_PAGER = 3;
    private static final int SELECT_FIFTH_PAGER = 4;
    /**
     * Date text last shown or posted: "yyyy-MM" or "yyyy" form, or null after the total button.
     */
    private String localDate;

    /**
     * Matched in onActivityResult to recognise the lamp selection result.
     */
    private static final int REQUEST_CODE_SELECT_LIGHT = 2200;
    /**
     * Lamps being charted; the field is never reassigned, and showLoadDataByCount stores this same
     * list in DataUtils.reportLightIdList, so later clear/addAll calls here change what that field
     * holds as well.
     */
    private List<LightBean> selectLight = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_chart_layout;
    }

    /**
     * -1 means not yet read; getProjectId fills it from SharedPreferences once and reuses it
     * afterwards.
     */
    private int projectId = -1;

    /**
     * Sets the shared report state to the current year and month with a MONTH date type; chartTime
     * is the year and month joined by a dash, matching the "yyyy-MM" text shown on the calendar
     * label.
     */
    @Override
    protected void initData() {
        // Event总线
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, so the check lets initData
            // run again without failing.
            EventBus.getDefault().register(this);
        }
        titleCenterTitleTv.setText(this.getResources().getString(R.string.report_management));

        // null selects the default "yyyy-MM" pattern, which agrees with the MONTH date type set
        // just below.
        setCurrentDate(null);
        DataUtils.reportDateYear = DateUtils.getCurrentYear();
        DataUtils.reportDateMonth = DateUtils.getCurrentMonth();

        DataUtils.dateType = BaseChartFragment.DATE_TYPE.MONTH;
        DataUtils.chartTime = String.format("%s-%s", DataUtils.reportDateYear, DataUtils.reportDateMonth);

        powerFragment = new PowerFragment();
        energyFragment = new EnergyFragment();
        currentFragment = new CurrentFragment();
        voltageFragment = new VoltageFragment();
        temperatureFragment = new TemperatureFragment();

        // Adding order fixes each page's index; changing it changes which dot and which label
        // index refer to which chart.
        fragments.add(energyFragment);
        fragments.add(currentFragment);
        fragments.add(voltageFragment);
        fragments.add(powerFragment);
        fragments.add(temperatureFragment);

        viewPagerAdapter = new ProjectViewPagerAdapter(getChildFragmentManager(), fragments);
        projectChartVp.setAdapter(viewPagerAdapter);
        projectChartVp.addOnPageChangeListener(this);
        // With five pages, a limit of five keeps every page attached instead of only the
        // neighbours of the current one.
        projectChartVp.setOffscreenPageLimit(5);
    }

    /**
     * Formats the current time with the given pattern, falling back to "yyyy-MM" on null, and both
     * stores and shows the result.
     */
    private void setCurrentDate(String format) {
        String messageFormat = (format == null) ? "yyyy-MM" : format;
        localDate = DateUtils.DateFormat(messageFormat, new Date());
        clickShowCalendarTv.setText(localDate);
    }


    @OnClick({R.id.year_btn, R.id.month_btn, R.id.total_btn, R.id.title_left_iv, R.id.click_show_calendar_tv, R.id.select_lamp_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.year_btn://选择年
                changeBtnBackground(SELECT_YEAR);
                break;
            case R.id.month_btn://月
                changeBtnBackground(SELECT_MONTH);
                break;
            case R.id.total_btn://总计
                changeBtnBackground(SELECT_TOTAL);

                break;
            case R.id.title_left_iv:
                // Throws if the fragment is no longer attached, since getActivity is null then.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.select_lamp_iv:
                Intent intent = new Intent(mContext, SelectLampActivity.class);
                // The cast holds because selectLight is always the ArrayList created at its
                // declaration.
                intent.putParcelableArrayListExtra("SELECTED_LAMP_LIST", (ArrayList<? extends Parcelable>) selectLight);
                startActivityForResult(intent, REQUEST_CODE_SELECT_LIGHT);
                break;
            case R.id.click_show_calendar_tv:
                // -1 builds the default year-month picker for the first tap; later range-button
                // taps replace it.
                if (timeDialog == null) {
                    initTimeDialog(-1);
                }
                timeDialog.show();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.blue_text_tv, R.id.green_text_tv, R.id.orange_text_tv, R.id.yellow_text_tv})
    public void onLightClickListener(View view) {
        // Starting at the first index means an unexpected view id highlights and posts index 0.
        int position = SELECT_FIRST_PAGER;
        switch (view.getId()) {
            case R.id.blue_text_tv:
                position = SELECT_FIRST_PAGER;
                break;
            case R.id.green_text_tv:
                position = SELECT_SECOND_PAGER;
                break;
            case R.id.orange_text_tv:
                position = SELECT_FOURTH_PAGER;
                break;
            case R.id.yellow_text_tv:
                position = SELECT_THIRD_PAGER;
                break;
            default://选择第一个
                break;
        }
        // The label highlight is updated before the index is posted, so the shown selection
        // matches what the pages receive.
        setTextColorByIndex(position);
        //选择某一个，切换
        EventBus.getDefault().post(new MessageEvent(ACTION_SELECT_LIGHT_FOR_MAX_VALUE, String.valueOf(position)));
    }

    /**
     * Grays all four labels and then highlights the one for the index; any index outside 0 to 3
     * leaves all four gray.
     */
    private void setTextColorByIndex(int position) {
        //fragment选择灯控
        int defaultTextColor = this.getResources().getColor(R.color.text_color_gray);
        int selectTextColor = this.getResources().getColor(R.color.text_color_yellow);
        typeBlueTv.setTextColor(defaultTextColor);
        typeGreenTv.setTextColor(defaultTextColor);
        typeOrangeTv.setTextColor(defaultTextColor);
        typeYellowTv.setTextColor(defaultTextColor);
        switch (position) {
            case SELECT_FIRST_PAGER:
                typeBlueTv.setTextColor(selectTextColor);
                break;
            case SELECT_SECOND_PAGER:
                typeGreenTv.setTextColor(selectTextColor);
                break;
            case SELECT_THIRD_PAGER:
                typeYellowTv.setTextColor(selectTextColor);
                break;
            case SELECT_FOURTH_PAGER:
                typeOrangeTv.setTextColor(selectTextColor);
                break;
        }
    }

    /**
     * Reads the project id from SharedPreferences only while it is still -1, so one read serves
     * all later queries.
     */
    private void getProjectId() {
        if (projectId == -1) {
            projectId = SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");
        }
    }

    /**
     * Every outcome ends in appendSelectDataForQueryChartData: false only when at least one lamp
     * came back, true on an empty result, failure or error, so the labels and pages are updated on
     * each path.
     */
    @SuppressLint("CheckResult")
    private void queryLightListData() {

        Map<String, Object> requestParamMap = new HashMap<>();
        // First page of four lamps, one for each of the four colour labels.
        requestParamMap.put("page", 1);
        requestParamMap.put("pageSize", 4);


        // Must run before the request is built because projectId is passed as an argument.
        getProjectId();

        // AutoDispose ties the subscription to this fragment's lifecycle, so the callbacks are
        // dropped once the fragment reaches the matching end event.
        CalmetoNetWorkApi.getService(LightApiService.class)
                .getLampControls(NetDataUtils.addHeader(getActivity(), "api/auth/app/lampControls"), projectId, requestParamMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightControlBean>(getActivity()) {
                    @Override
                    public void onSuccess(LightControlBean bean) {
                        // A null response body is handled like an empty lamp list.
                        List<LightBean> itemList = null;
                        if (bean != null) {
                            itemList = bean.getItems();
                        }
                        if (itemList != null && itemList.size() > 0) {
                            // 设置成选择第一个
                            setTextColorByIndex(SELECT_FIRST_PAGER);
                            selectLight.clear();
                            selectLight.addAll(itemList);
                            // selectLight is cleared before addAll, so its size equals itemList's,
                            // even when overlapping queries both return.
                            // Only the first four lamps are kept, matching the four labels.
                            if (itemList.size() > 4) {
                                // Removing the sub-list range trims the list in place to its first
                                // four entries, e.g. six results leave indexes 0 to 3.
                                selectLight.subList(4, itemList.size()).clear();
                            }
                            appendSelectDataForQueryChartData(false);
                        } else {
                            appendSelectDataForQueryChartData(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed request still updates the labels, and the pages get whatever
                        // selectLight holds.
                        appendSelectDataForQueryChartData(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the labels are updated as for an empty
                        // result.
                        super.onError(e);
                        appendSelectDataForQueryChartData(true);
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProjectChartFragment.this)));
    }

    /**
     * The error flag is forced true when no lamps are held, and any exception from updating the
     * labels is printed rather than passed back into the network callback.
     */
    private void appendSelectDataForQueryChartData(boolean isError) {
        try {
            showLoadDataByCount(selectLight.size() <= 0 || isError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null checks cover calls made while the labels are not bound.
     */
    private void hideLoadData() {
        if (typeBlueTv != null) {
            typeBlueTv.setVisibility(View.GONE);
        }
        if (typeGreenTv != null) {
            typeGreenTv.setVisibility(View.GONE);
        }
        if (typeOrangeTv != null) {
            typeOrangeTv.setVisibility(View.GONE);
        }
        if (typeYellowTv != null) {
            typeYellowTv.setVisibility(View.GONE);
        }
    }

    /**
     * The list and refresh event are published before any label work, so the pages receive the
     * selection even when the labels stay hidden. Example: three lamps show blue, green and yellow
     * with the lamp numbers of entries 0, 1 and 2, and orange stays hidden.
     */
    private void showLoadDataByCount(boolean isError) throws Exception {
        DataUtils.reportLightIdList = selectLight;
        EventBus.getDefault().post(new LampChangeMessageEvent(ACTION_TYPE_REFRESH_LIGHT_LIST, selectLight));

        // lightCount drives the label layout; four or more lamps fill all four labels from the
        // first four entries.
        int lightCount = selectLight == null ? 0 : selectLight.size();

        if (lightCount >= 4) {
            typeBlueTv.setVisibility(View.VISIBLE);
            typeGreenTv.setVisibility(View.VISIBLE);
            typeYellowTv.setVisibility(View.VISIBLE);
            typeOrangeTv.setVisibility(View.VISIBLE);

            typeBlueTv.setText(selectLight.get(0).getLampNo());
            typeGreenTv.setText(selectLight.get(1).getLampNo());
            typeYellowTv.setText(selectLight.get(2).getLampNo());
            typeOrangeTv.setText(selectLight.get(3).getLampNo());
        } else {
            // All labels are hidden first, so a smaller list never leaves a label from an earlier
            // larger list visible.
            hideLoadData();
            // On error or with no lamps the method stops here, and every label stays hidden.
            if (isError || selectLight.size() == 0) {
                return;
            }
            typeBlueTv.setVisibility(View.VISIBLE);
            typeBlueTv.setText(selectLight.get(0).getLampNo());
            // With one lamp only blue is shown; two add green, three add green and yellow.
            if (lightCount == 2) {
                typeGreenTv.setVisibility(View.VISIBLE);
                typeGreenTv.setText(selectLight.get(1).getLampNo());
            } else if (lightCount == 3) {
                typeGreenTv.setVisibility(View.VISIBLE);
                typeYellowTv.setVisibility(View.VISIBLE);
                typeGreenTv.setText(selectLight.get(1).getLampNo());
                typeYellowTv.setText(selectLight.get(2).getLampNo());
            }
        }
    }

    /**
     * 获取当前项目
     */
    private void getProjectBean() {
        // Returns early once resolved, so the second onAttach call does nothing.
        if (projectBean != null) {
            return;
        }
        //获取当前项目详情
        ProjectDetailActivity projectDetailActivity = (ProjectDetailActivity) getActivity();
        // Null while detached; a host other than ProjectDetailActivity would make the cast above
        // throw.
        if (projectDetailActivity != null) {
            projectBean = projectDetailActivity.getCurrentProject();
        }
    }

    /**
     * The AndroidX Context overload also calls the deprecated Activity overload, so getProjectBean
     * can run twice on one attach, which the early return handles.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getProjectBean();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        getProjectBean();
    }

    /**
     * -1 or SELECT_MONTH gives a year-month picker with "yyyy-MM"; SELECT_YEAR gives a year-only
     * picker with "yyyy". The calendar text is also reset to the current date in that format.
     */
    private void initTimeDialog(int index) {
        timeDialog = new DatePickDialog(mContext);
        timeDialog.setYearLimt(100);
        timeDialog.setTitle(this.getResources().getString(R.string.select_date_title));
        DateType type = DateType.TYPE_YM;
        String messageFormat = "yyyy-MM";
        if (index != -1) {
            switch (index) {
                case SELECT_YEAR:
                    type = DateType.TYPE_Y;
                    messageFormat = "yyyy";
                    break;
                case SELECT_MONTH:
                    type = DateType.TYPE_YM;
                    messageFormat = "yyyy-MM";
                    break;
            }
        }
        timeDialog.setType(type);
        timeDialog.setMessageFormat(messageFormat);
        timeDialog.setOnChangeLisener(null);
        setCurrentDate(messageFormat);
        // Copied into a variable that is never reassigned, because the lambda cannot capture
        // messageFormat, which changes in the switch.
        String sureFormat = messageFormat;
        timeDialog.setOnSureLisener(date -> {
            // A confirmed pick is formatted with the picker's pattern, shown, and posted to the
            // pages as the new date.
            localDate = DateUtils.DateFormat(sureFormat, date);
            clickShowCalendarTv.setText(localDate);
            int currentItem = projectChartVp.getCurrentItem();
            EventBus.getDefault().post(new MessageEvent(ACTION_TYPE_CHANGE_DATE, localDate));
        });
    }


    /**
     * Resets all three buttons, rebuilds the picker for the range, highlights the chosen button,
     * and posts the current year, the current year-month, or null for total.
     */
    private void changeBtnBackground(int index) {
        setButtonDefaultBackground();
        //初始化日期选择
        initTimeDialog(index);
        // The total range has no date, so the calendar text is hidden rather than left showing a
        // stale value.
        clickShowCalendarTv.setVisibility((index == SELECT_TOTAL) ? View.GONE : View.VISIBLE);
        switch (index) {
            case SELECT_YEAR:
                // Overwrites the date text set by initTimeDialog with the plain current year; this
                // is the value posted below.
                localDate = DateUtils.getCurrentYear();
                yearBtn.setBackground(getResources().getDrawable(R.drawable.oval_btn_background));
                yearBtn.setTextColor(getResources().getColor(R.color.white));
                break;
            case SELECT_MONTH:
                localDate = DateUtils.getFormatDate(new Date(), "yyyy-MM");

                monthBtn.setBackground(getResources().getDrawable(R.drawable.oval_btn_background));
                monthBtn.setTextColor(getResources().getColor(R.color.white));
                break;
            case SELECT_TOTAL:
                localDate = null;

                totalBtn.setBackground(getResources().getDrawable(R.drawable.oval_btn_background));
                totalBtn.setTextColor(getResources().getColor(R.color.white));
                break;
        }

        //通知切换时间
        EventBus.getDefault().post(new MessageEvent(ACTION_TYPE_CHANGE_DATE, (index == SELECT_TOTAL) ? null : localDate));
    }

    /**
     * Continues when the fragment becomes visible or on the first call, then clears isFirstLoad so
     * later hidden-state calls return early.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!(isVisibleToUser || isFirstLoad)) {
            return;
        }
        Log.e("Fragment switch", this.getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
        isFirstLoad = false;

        // Only an empty list triggers a fetch, so switching back to this tab keeps the current
        // lamp selection.
        if (selectLight.size() <= 0) {
            queryLightListData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Grays every dot and marks the new page's dot. The page index is stored on the selected chart
     * fragment, and any failure to read that page is printed.
     */
    @Override
    public void onPageSelected(int position) {
        setGrayBackground();

        BaseChartFragment baseChartFragment = null;
        try {
            baseChartFragment = (BaseChartFragment) fragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when reading or casting the page failed, in which case just the dot is
        // updated.
        if (baseChartFragment != null) {
            //记录当前显示的Fragment索引
            baseChartFragment.chartFragmentIndex = position;
            Log.e("Chart", "onPageSelected: 切换图表Fragment，当前index：" + position);
        }

        switch (position) {
            case SELECT_FIRST_PAGER:
                point1Iv.setBackgroundResource(R.drawable.blue_point_background);
                break;
            case SELECT_SECOND_PAGER:
                point2Iv.setBackgroundResource(R.drawable.blue_point_background);
                break;
            case SELECT_THIRD_PAGER:
                point3Iv.setBackgroundResource(R.drawable.blue_point_background);
                break;
            case SELECT_FOURTH_PAGER:
                point4Iv.setBackgroundResource(R.drawable.blue_point_background);
                break;
            case SELECT_FIFTH_PAGER:
                point5Iv.setBackgroundResource(R.drawable.blue_point_background);
                break;
        }
    }

    /**
     * 初始化按钮
     */
    private void setButtonDefaultBackground() {
        // Gives all three range buttons the transparent background and gray text;
        // changeBtnBackground then highlights the chosen one.
        yearBtn.setBackgroundColor(getResources().getColor(R.color.transform));
        monthBtn.setBackgroundColor(getResources().getColor(R.color.transform));
        totalBtn.setBackgroundColor(getResources().getColor(R.color.transform));
        totalBtn.setTextColor(getResources().getColor(R.color.gray));
        monthBtn.setTextColor(getResources().getColor(R.color.gray));
        yearBtn.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Grays all five dots so onPageSelected leaves exactly one dot marked.
     */
    private void setGrayBackground() {
        point1Iv.setBackgroundResource(R.drawable.gray_point_background);
        point2Iv.setBackgroundResource(R.drawable.gray_point_background);
        point3Iv.setBackgroundResource(R.drawable.gray_point_background);
        point4Iv.setBackgroundResource(R.drawable.gray_point_background);
        point5Iv.setBackgroundResource(R.drawable.gray_point_background);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only an OK result for the lamp-selection request counts. A non-empty list replaces the
     * selection without trimming, and the labels then show at most its first four entries. An
     * empty list keeps the current selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_LIGHT) {
            if (data == null) return;
            List<LightBean> lightBeanList = data.getParcelableArrayListExtra("ACTION_SELECT_LIGHT");
            if (lightBeanList != null && lightBeanList.size() > 0) {
                selectLight.clear();
                selectLight.addAll(lightBeanList);
                //封装灯号筛选结果给图标Fragment
                appendSelectDataForQueryChartData(false);
            } else {
                //未选择灯号
                Log.e("onActivityResult", "onActivityResult: 未选择灯控");
            }
        }
    }

    /**
     * After a lamp is deleted, the selection is cleared and fetched again, so the labels and pages
     * no longer refer to the deleted lamp.
     */
    @Subscribe
    public void onEventRefresh(MessageEvent refreshMessage) {
        if ("DELETE_LIGHT_REFRESH_ACTION".equals(refreshMessage.getMessage())) {
            // Cleared first, so setUserVisibleHint sees an empty list until the reload answers.
            selectLight.clear();
            queryLightListData();
        }
    }

    /**
     * 选择灯控
     */
    public static final String ACTION_SELECT_LIGHT_FOR_MAX_VALUE = "ACTION_SELECT_LIGHT_FOR_MAX_VALUE";

    /**
     * 刷新控灯
     */
    public static final String ACTION_TYPE_REFRESH_LIGHT_LIST = "CHART_REFRESH_LIGHT_LIST";
    /**
     * 切换时间
     */
    public static final String ACTION_TYPE_CHANGE_DATE = "CHART_CHANGE_DATE";

    /**
     * 刷新控灯
     */
    public static final int TYPE_REFRESH_LIGHT_LIST = 0;
    /**
     * 切换时间
     */
    public static final int TYPE_CHANGE_DATE = 1;
}
