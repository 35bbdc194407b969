/*
 * Shows a project's light counts by status and hosts a paged list of light pages, linking them
 * through EventBus messages. initData runs once, while the inherited isFirstLoad flag is set. On
 * that run it registers for events, reads the project from the arguments, ties a non-touchable
 * SeekBar to the ViewPager as a page indicator, and requests the counts. Tapping a status tile or
 * a sort entry posts a MessageEvent for other subscribers. Group-choice and refresh events
 * re-query the counts, and list-total events resize the pager at 200 lights per page. Selecting a
 * page moves the SeekBar, and a progress change moves the pager and stores the index in shared
 * preferences.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.SpinnerPopwindow;
import com.calmeto.lamp.base.utils.ScreenUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.ProjectBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.adapter.MenuViewPagerAdapter;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.ProjectInfoBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.lightmanage.SingleProjectManageActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 灯控管理灯控详情列表
 */

public class LightMonitorFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "LightMonitorFragment";
    /**
     * Key under which newInstance stores the project and initData reads it back.
     */
    private static final String BUNDLE_PARAM_PROJECT = "bundle_param_project";
    /**
     * 刷新灯数量的事件
     */
    static final String EVENT_LIGHT_STATUS_REFRESH = "LIGHT_EVENT_LIGHT_STATUS_REFRESH";
    /**
     * Fragment列表灯数量刷新
     */
    static final String EVENT_LIGHT_FRAGMENT_LIST_TOTAL = "LIGHT_FRAGMENT_LIST_TOTAL";
    /**
     * 状态查询
     */
    static final String LIGHT_MONITOR_ACTION_QUERY_BY_STATUS = "ACTION_QUERY_BY_STATUS";
    /**
     * 排序
     */
    static final String LIGHT_MONITOR_ACTION_SORT = "ACTION_SORT";

    /**
     * Posted with no data after the manage activity returns RESULT_OK.
     */
    public static final String LIGHT_MONITOR_ACTION_REFRESH_LIST = "ACTION_REFRESH_LIST";

    /**
     * 项目名称
     */
    public static final String PARAM_PROJECT_NAME = "LP_PARAM_PROJECT_NAME";
    /**
     * 灯组ID
     */
    public static final String PARAM_GROUP_ID = "LM_PARAM_GROUP_ID";
    /**
     * 状态类型 -1：全部 1：灯关闭 2：告警 3：离线
     */
    public static final String PARAM_STATUS_TYPE = "LM_PARAM_STATUS_TYPE";

    /**
     * Filled once in initData with the four count views and their four title views, so
     * setStatusDefaultBackground can gray them all before one pair is highlighted.
     */
    private List<TextView> statusList = new ArrayList<>();
    /**
     * Sort options built on the first popup from two string arrays; a list index here is the popup
     * position that onItemClick receives.
     */
    private List<Popbean> sortList = new ArrayList<>();
    /**
     * 全部
     */
    private static final int STATUS_ALL = -1;
    /**
     * 灯关闭
     */
    private static final int STATUS_LIGHT_CLOSE = 1;
    /**
     * 告警
     */
    private static final int STATUS_ALARM = 2;
    /**
     * 离线
     */
    private static final int STATUS_OFFLINE = 3;

    /**
     * 排序状态
     */
    private int sortIndex = 0;
    /**
     * Flipped on every setAnimationRote call, so the arrow alternates between 180 and 0 degrees.
     * Opening the popup and dismissing it each call it once, which turns the arrow on open and
     * back on dismiss.
     */
    private boolean isChange = false;
    /**
     * Recreated on every showPopupWindow; onItemClick dismisses whichever instance is current.
     */
    private SpinnerPopwindow spinnerPopwindow = null;

    /**
     * Group IDs from the latest EXTRA_PARAM_CHOOSE_GROUP event. While empty, no groupIds key is
     * sent. The list is also passed to the manage activity.
     */
    private ArrayList<Integer> selectIdList = new ArrayList<>();
    /**
     * 灯状态接口参数
     */
    private int statusType = STATUS_ALL;


    /**
     * These view fields are set on bind and nulled on unbind, which is why several callbacks
     * null-check them.
     */
    @BindView(R.id.light_all_count_tv)
    TextView allCountTv;
    @BindView(R.id.light_all_count_title_tv)
    TextView allCountTitleTv;
    @BindView(R.id.light_alarm_tv)
    TextView lightAlarmTv;
    @BindView(R.id.light_alarm_title_tv)
    TextView lightAlarmTitleTv;
    @BindView(R.id.light_offline_tv)
    TextView lightOfflineTv;
    @BindView(R.id.light_offline_title_tv)
    TextView lightOfflineTitleTv;
    @BindView(R.id.light_off_tv)
    TextView lightOffTv;
    @BindView(R.id.light_off_title_tv)
    TextView lightOffTitleTv;
    @BindView(R.id.sort_text_tv)
    TextView sortTextTv;


    /**
     * Made non-interactive in initData, so it serves only as a page indicator whose max equals the
     * page count.
     */
    @BindView(R.id.list_seek_bar)
    SeekBar seekBar;
    @BindView(R.id.lightViewPager)
    ViewPager viewPager;
    @BindView(R.id.light_down_iv)
    ImageView lightDownIv;

    private MenuViewPagerAdapter viewPagerAdapter;

    /**
     * Matched in onActivityResult to recognise the return from SingleProjectManageActivity.
     */
    private static final int REQUEST_PROJECT_MANAGE_CODE = 21111;

    /**
     * Must be non-null once initData runs, because projectId and name are read from it directly;
     * newInstance is what puts it in the arguments.
     */
    private ProjectBean projectBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.project_home_light_monitor_layout;
    }


    /**
     * Returns early unless isFirstLoad is set, so registration, adapter setup and the eight
     * additions to statusList happen only once per instance.
     */
    @Override
    protected void initData() {
        if (!isFirstLoad) {
            return;
        }
        // Checked first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectBean = bundle.getParcelable(BUNDLE_PARAM_PROJECT);
        }
        Log.e(TAG, "Light monitor fragment init data");
        //禁止滑动
        setSeekBarClickEnable();
        // Starts on page 0 with the full-width thumb, matching a single page.
        seekBar.setProgress(0);
        seekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_selector_full));
        seekBar.setOnSeekBarChangeListener(this);

        // The adapter is keyed by project ID; its page count is changed only through
        // setFragmentSize.
        viewPagerAdapter = new MenuViewPagerAdapter(getChildFragmentManager(), projectBean.projectId);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        // Order here only needs to cover all eight views; the reset loop colours every one of them
        // the same.
        statusList.add(allCountTv);
        statusList.add(allCountTitleTv);
        statusList.add(lightAlarmTv);
        statusList.add(lightAlarmTitleTv);
        statusList.add(lightOfflineTv);
        statusList.add(lightOfflineTitleTv);
        statusList.add(lightOffTv);
        statusList.add(lightOffTitleTv);
        //查询灯个数
        queryProjectStatusById();
    }

    /**
     * Puts the bean in a Bundle as a Parcelable under BUNDLE_PARAM_PROJECT, the same key initData
     * reads.
     */
    public static LightMonitorFragment newInstance(ProjectBean bean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_PARAM_PROJECT, bean);
        LightMonitorFragment fragment = new LightMonitorFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * 设置灯页面Fragment数量
     *
     * @param size
     */
    private void setFragmentSize(int size) {
        // Sets the adapter page count and the SeekBar max to the same number. The thumb uses the
        // full drawable for zero or one page and the normal selector otherwise; for example, size
        // 3 gives max 3 and seek_bar_selector.
        Log.e(TAG, "setFragmentSize: " + size);
        viewPagerAdapter.setFragmentSize(size);
        if (seekBar != null) {
            seekBar.setMax(size);
            seekBar.setThumb(getResources().getDrawable(size > 1 ? R.drawable.seek_bar_selector : R.drawable.seek_bar_selector_full));
        }
    }

    private void setSeekBarClickEnable() {
        // With clicks, focus and enabled all off, progress changes come only from setProgress
        // calls in this class.
        seekBar.setClickable(false);
        seekBar.setFocusable(false);
        seekBar.setEnabled(false);
    }

    /**
     * 查询项目状态
     */
    @SuppressLint("CheckResult")
    private void queryProjectStatusById() {
        // Capacity 3 covers the three possible keys: companyId, projectId and groupIds.
        Map<String, Object> map = new HashMap<>(3);
        map.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));
        map.put("projectId", projectBean.projectId);
        // Joins the selected IDs with commas and cuts off the trailing one. For example, [4, 7]
        // builds "4,7," and sends "4,7"; the list is non-empty here, so lastIndexOf finds a comma.
        if (selectIdList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer integer : selectIdList) {
                sb.append(integer).append(",");
            }
            map.put("groupIds", sb.substring(0, sb.lastIndexOf(",")));
        }

        // AutoDispose ties the subscription to this fragment's lifecycle, so a response arriving
        // after teardown is dropped. A failure changes nothing on screen.
        CalmetoNetWorkApi.getService(ProjectInfoApiService.class)
                .queryProjectStatusById(NetDataUtils.addHeader(mContext, "api/auth/app/lamp/count"), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<ProjectInfoBean>(getActivity()) {
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(ProjectInfoBean projectInfoBean) {
                        Log.e(TAG, "onSuccess: queryProjectStatusById");
                        setStatusCount(projectInfoBean);
                    }

                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    /**
     * A null bean shows "0" in all four count views. warmCount fills the alarm view and
     * lampDownCount the light-off view. Null views, as after unbind, are skipped.
     */
    private void setStatusCount(ProjectInfoBean projectInfoBean) {
        if (allCountTv != null) {
            allCountTv.setText(projectInfoBean == null ? "0" : String.valueOf(projectInfoBean.lampCount));
        }
        if (lightOfflineTv != null) {
            lightOfflineTv.setText(projectInfoBean == null ? "0" : String.valueOf(projectInfoBean.offlineCount));
        }
        if (lightAlarmTv != null) {
            lightAlarmTv.setText(projectInfoBean == null ? "0" : String.valueOf(projectInfoBean.warmCount));
        }
        if (lightOffTv != null) {
            lightOffTv.setText(projectInfoBean == null ? "0" : String.valueOf(projectInfoBean.lampDownCount));
        }
    }

    @OnClick({R.id.light_select_all_iv, R.id.sort_text_tv})
    public void onClickListener(View v) {
        // The select-all icon opens the manage activity for a result, passing the project name,
        // the selected group IDs, the current status filter and the project ID; the sort text
        // opens the sort popup.
        switch (v.getId()) {
            case R.id.light_select_all_iv:
                Intent intent = new Intent(getActivity(), SingleProjectManageActivity.class);
                intent.putExtra(PARAM_PROJECT_NAME, projectBean.name);
                intent.putIntegerArrayListExtra(PARAM_GROUP_ID, selectIdList);
                intent.putExtra(PARAM_STATUS_TYPE, statusType);
                intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectBean.projectId);
                startActivityForResult(intent, REQUEST_PROJECT_MANAGE_CODE);
                break;
            case R.id.sort_text_tv:

                showPopupWindow();
                break;
        }
    }

    @OnClick({R.id.all_status_layout, R.id.alarm_layout, R.id.offline_layout, R.id.light_off_layout})
    public void selectStatusClickListener(View v) {
        // Maps each tile to its constant: all gives -1, alarm 2, offline 3 and light off 1. The
        // value is posted as a string, so tapping offline posts "3" with ACTION_QUERY_BY_STATUS.
        switch (v.getId()) {
            case R.id.all_status_layout:
                statusType = STATUS_ALL;
                break;
            case R.id.alarm_layout:
                statusType = STATUS_ALARM;
                break;
            case R.id.offline_layout:
                statusType = STATUS_OFFLINE;
                break;
            case R.id.light_off_layout:
                statusType = STATUS_LIGHT_CLOSE;
                break;
        }

        //刷新状态
        EventBus.getDefault().post(new MessageEvent(LIGHT_MONITOR_ACTION_QUERY_BY_STATUS, String.valueOf(statusType)));
        //选中状态背景色
        setSelectStatusBackground();
    }

    /**
     * 设置选中状态背景色
     */
    private void setSelectStatusBackground() {
        //恢复默认状态背景色
        setStatusDefaultBackground();

        // Each specific status colours its own value and title pair and returns early; only
        // STATUS_ALL reaches the total pair below.
        if (statusType != STATUS_ALL) {
            switch (statusType) {
                case STATUS_LIGHT_CLOSE:
                    lightOffTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                    lightOffTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                    break;
                case STATUS_ALARM:
                    lightAlarmTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                    lightAlarmTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));

                    break;
                case STATUS_OFFLINE:
                    lightOfflineTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                    lightOfflineTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                    break;
            }
            return;
        }
        allCountTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        allCountTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
    }

    /**
     * Resets all eight views to gray, skipping any that are null after unbind.
     */
    private void setStatusDefaultBackground() {
        for (TextView view : statusList) {
            if (view != null) {
                view.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        }
    }

    // 显示PopupWindow
    private void showPopupWindow() {
        // The list is built only while empty, so later openings reuse the same options and
        // positions.
        if (sortList != null && sortList.size() <= 0) {
            initSortListData();
        }
        // Rotates the arrow before showing; the dismiss listener rotates it back.
        setAnimationRote();
        spinnerPopwindow = new SpinnerPopwindow(mContext, this.sortList, this);
        spinnerPopwindow.setCurrentItem(sortIndex);
        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(mContext, sortTextTv));
        spinnerPopwindow.showAsDropDown(sortTextTv);
        // Runs on every dismissal, including the one onItemClick triggers, so the arrow always
        // returns to 0 degrees.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    private void initSortListData() {
        // Names and descriptions are paired by index, so the description array must be at least as
        // long as the name array or indexing throws.
        String[] nameArr = getResources().getStringArray(R.array.project_home_sort_name_res);
        String[] descArr = getResources().getStringArray(R.array.project_home_sort_desc_res);
        Popbean popbean;
        for (int i = 0; i < nameArr.length; i++) {
            popbean = new Popbean();
            popbean.setName(nameArr[i]);
            popbean.setDesc(descArr[i]);
            sortList.add(popbean);
        }
    }

    @SuppressLint("NewApi")
    private void setAnimationRote() {
        try {
            // 180 degrees when isChange is false, 0 when it is true, read before the flag flips.
            int i = 180;
            if (isChange) {
                i = 0;
            }
            isChange = !isChange;
            if (lightDownIv != null) {
                lightDownIv.animate().setDuration(500).rotation(i).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the chosen name and records sortIndex, so the next popup preselects it. The
        // entry's description, not its name, is posted as the sort value.
        spinnerPopwindow.dismiss();
        Popbean popbean = sortList.get(position);
        sortTextTv.setText(popbean.getName());
        sortIndex = position;
        Log.e(TAG, "onEventListener:  onItemClick: " + popbean.getDesc());
        /*
          排序
         */
        EventBus.getDefault().post(new MessageEvent(LIGHT_MONITOR_ACTION_SORT, popbean.getDesc()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the manage request posts ACTION_REFRESH_LIST; other results
        // and codes are ignored.
        if (resultCode == Activity.RESULT_OK && REQUEST_PROJECT_MANAGE_CODE == requestCode) {
            //项目管理归来，刷新列表
            EventBus.getDefault().post(new MessageEvent(LIGHT_MONITOR_ACTION_REFRESH_LIST));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Invisible hints before the first visible one leave isFirstLoad set. The first visible
        // hint clears it, after which initData returns early.
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
        isFirstLoad = false;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //通知ViewPager适配器刷新
        viewPagerAdapter.notifyDataSetChanged();
        // setProgress fires onProgressChanged, which sets the same page again and stores its
        // index.
        seekBar.setProgress(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress equals the page index, so moving the bar moves the pager; the index stored here
        // is removed in onDestroy.
        viewPager.setCurrentItem(progress);
        SharedPreferencesUtils.setsum(mContext, "LM_SELECT_FRAGMENT_INDEX", progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Subscribe
    public void onEventListener(MessageEvent event) {

        String message = event.getMessage();
        // Group-choice data is IDs joined by '#', so "3#5" becomes [3, 5]. Null data leaves the
        // selection empty, so counts cover the whole project. A non-numeric part throws
        // NumberFormatException from Integer.valueOf.
        if (event.getMessage().equals("EXTRA_PARAM_CHOOSE_GROUP")) {
            String data = event.getData();
            //查询项目下灯总数
            selectIdList.clear();
            if (data != null) {
                String[] list = data.split("#");
                for (String s : list) {
                    selectIdList.add(Integer.valueOf(s));
                }
            }
            queryProjectStatusById();
        } else if ("FLAG_REFRESH_PROJECT_LIST".equals(message)
                || "EXTRA_PROJECT_LIGHT_ADD".equals(message)
                || "DELETE_LIGHT_REFRESH_ACTION".equals(message)
                || EVENT_LIGHT_STATUS_REFRESH.equals(message)) {
            //设置项目灯各种状态数量
            queryProjectStatusById();

        } else if (EVENT_LIGHT_FRAGMENT_LIST_TOTAL.equals(message)) {
            //项目详情状态灯fragment内灯总数发生变化，事件通知。
            //更新SeekBar
            int size = Integer.parseInt(event.getData());
            Log.e(TAG, "onEventListener: size：" + size);
            // A zero total keeps the current page count.
            if (size == 0) {
                return;
            }
            //页数没有发生变化，不刷新
            if (seekBar != null && size / 200 == seekBar.getMax()) {
                return;
            }

            // Pages are the total divided by 200 with integer division: 450 lights gives 2 pages
            // and 199 gives 0. The check above skips the call when that result already equals the
            // SeekBar max.
            setFragmentSize(size / 200);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and removes the stored page index so it does not outlive this
        // fragment.
        EventBus.getDefault().unregister(this);
        SharedPreferencesUtils.removeData(mContext, "LM_SELECT_FRAGMENT_INDEX");
    }
}
