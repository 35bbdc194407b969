/*
 * Project-home fragment for environment monitors: it shows total, online, alarm and offline
 * counts, lets the user filter by status, pick a sort order from a popup and page through a
 * ViewPager of device lists. Counts come from a network query scoped to the company and to the
 * selected group ids. The fragment talks to the list pages through EventBus: it posts
 * status-filter, sort and refresh-list messages, and it reacts to group changes, refresh requests
 * and list totals. A disabled SeekBar mirrors the current page, and each progress change moves the
 * pager and stores the index in shared preferences. initData registers for events on first load,
 * and onDestroy unregisters.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter.EnvironmentMenuViewPagerAdapter;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentStatusBean;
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

public class EnvironmentMonitorFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener {

  /**
   * Argument key holding the ProjectBean that newInstance stores and initData reads back.
   */
  private static final String BUNDLE_PARAM_PROJECT = "bundle_param_project";
  /**
   * Extra keys handed to SingleEnvironmentManageActivity when the select-all image is tapped.
   */
  public static final String PARAM_GROUP_ID = "LM_PARAM_GROUP_ID";
  private static final String PARAM_STATUS_TYPE = "LM_PARAM_STATUS_TYPE";
  static final String PARAM_PROJECT_NAME = "LP_PARAM_PROJECT_NAME";

  /**
   * Message names posted to, or received from, the list fragments over EventBus; the last two are
   * only received here.
   */
  static final String LIGHT_MONITOR_ACTION_QUERY_BY_STATUS = "ENVIRONMENT_ACTION_QUERY_BY_STATUS";
  static final String LIGHT_MONITOR_ACTION_SORT = "ENVIRONMENT_ACTION_SORT";
  static final String EVENT_ENVIRONMENT_STATUS_REFRESH = "VIDEO_EVENT_ENVIRONMENT_STATUS_REFRESH";
  static final String EVENT_ENVIRONMENT_FRAGMENT_LIST_TOTAL = "VIDEO_FRAGMENT_LIST_TOTAL";

  private static final String TAG = "EnvironmentMonitorFragment";
  @BindView(R.id.video_all_count_tv)
  TextView allCountTv;
  @BindView(R.id.video_all_count_title_tv)
  TextView allCountTitleTv;

  @BindView(R.id.video_online_tv)
  TextView videoOnlineTv;
  @BindView(R.id.video_online_title_tv)
  TextView videoOnlineTitleTv;

  @BindView(R.id.video_alarm_tv)
  TextView videoAlarmTv;
  @BindView(R.id.video_alarm_title_tv)
  TextView videoAlarmTitleTv;

  @BindView(R.id.video_offline_tv)
  TextView videoOfflineTv;
  @BindView(R.id.video_offline_title_tv)
  TextView videoOfflineTitleTv;
  @BindView(R.id.sort_text_tv)
  TextView sortTextTv;
  @BindView(R.id.list_seek_bar)
  SeekBar seekBar;
  @BindView(R.id.videoViewPager)
  ViewPager viewPager;
  private EnvironmentMenuViewPagerAdapter viewPagerAdapter;

  /**
   * Filled in initData with the four count and title pairs; used only to reset every label to gray
   * before one pair is highlighted.
   */
  private List<TextView> statusList = new ArrayList<>();
  /**
   * Status codes sent as strings in the filter event and as the status extra; for example alarm
   * travels as "3".
   */
  private static final int STATUS_ALL = -1;
  private static final int STATUS_ONLINE = 0;
  private static final int STATUS_OFFLINE = 1;
  private static final int STATUS_ALARM = 3;
  private int statusType = STATUS_ALL;

  /**
   * Position in sortList of the current sort choice; the popup reopens with this row selected.
   */
  private int sortIndex = 0;
  /**
   * Tracks the arrow direction; every call to setAnimationRote flips it.
   */
  private boolean isChange = false;
  @BindView(R.id.video_down_iv)
  ImageView videoDownIv;
  private SpinnerPopwindow spinnerPopwindow = null;
  private List<Popbean> sortList = new ArrayList<>();
  private ProjectBean projectBean;

  private static final String LIGHT_VIDEO_ACTION_REFRESH_LIST = "ENVIRONMENT_ACTION_REFRESH_LIST";
  private static final int REQUEST_PROJECT_MANAGE_CODE = 22111;
  /**
   * Group ids from the last group-choice event. The list is only ever cleared and refilled, never
   * replaced, so it stays an ArrayList and the cast when building the intent holds.
   */
  private List<Integer> selectIdList = new ArrayList<>();

  @Override
  protected int getLayoutResId() {
    return R.layout.project_home_environment_monitor_layout;
  }

  @Override
  protected void initData() {
    // Setup runs only on the first load, so views, listeners and statusList entries are not added
    // twice.
    if (!isFirstLoad) {
      return;
    }

    // Guard against registering twice, which EventBus would reject.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    Bundle bundle = getArguments();
    // Stays 0 when there are no arguments or no project.
    int projectId = 0;
    if (bundle != null) {
      projectBean = bundle.getParcelable(BUNDLE_PARAM_PROJECT);
      if (projectBean != null) {
        projectId = projectBean.projectId;
      }
    }
    // The seek bar is disabled so the user cannot drag it; it moves only through setProgress in
    // onPageSelected.
    setSeekBarClickEnable();
    seekBar.setProgress(0);
    seekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_selector_full));
    seekBar.setOnSeekBarChangeListener(this);


    viewPagerAdapter = new EnvironmentMenuViewPagerAdapter(getChildFragmentManager(), projectId);
    viewPager.setAdapter(viewPagerAdapter);
    viewPager.setCurrentItem(0);
    viewPager.addOnPageChangeListener(this);

    // Added as count and title pairs so that resetting colours covers both labels of each status.
    statusList.add(allCountTv);
    statusList.add(allCountTitleTv);
    statusList.add(videoOnlineTv);
    statusList.add(videoOnlineTitleTv);
    statusList.add(videoAlarmTv);
    statusList.add(videoAlarmTitleTv);
    statusList.add(videoOfflineTv);
    statusList.add(videoOfflineTitleTv);

    queryVideoStatusById();
  }

  @SuppressLint("CheckResult")
  private void queryVideoStatusById() {
    Map<String, Object> requestMap = new HashMap<>(2);
    requestMap.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));
    // Joins the ids with commas and drops the trailing one, for example [3, 7] gives "3,7," and
    // then "3,7". This runs only when the list is non-empty, so a comma is always found.
    if (selectIdList.size() > 0) {
      StringBuilder groupIds = new StringBuilder();
      for (Integer id : selectIdList) {
        groupIds.append(id).append(",");
      }
      requestMap.put("groupIds",
              groupIds.substring(0, groupIds.lastIndexOf(",")));
    }
    // The project id comes from shared preferences rather than from projectBean, and is used both
    // in the signed header path and as a request argument.
    int projectId = SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");

    // The request is tied to this fragment's lifecycle through AutoDispose, so a response arriving
    // after destruction is not delivered to these views.
    CalmetoNetWorkApi.getService(EnvironmentApiService.class)
            .queryEnvironmentStatusById(NetDataUtils.addHeader(mContext, "api/auth/app/projectInfo/monitorCount/", projectId), projectId, requestMap)
            .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<EnvironmentStatusBean>(getActivity()) {
              @Override
              public void onSuccess(EnvironmentStatusBean environmentStatusBean) {
                Log.e(TAG, "onSuccess: queryProjectStatusById");
                // An empty response resets all four counts to zero instead of leaving stale
                // numbers.
                if (environmentStatusBean == null) {
                  allCountTv.setText("0");
                  videoOfflineTv.setText("0");
                  videoAlarmTv.setText("0");
                  videoOnlineTv.setText("0");
                  return;
                }
                allCountTv.setText(String.valueOf(environmentStatusBean.total));
                videoOfflineTv.setText(String.valueOf(environmentStatusBean.offline));
                videoAlarmTv.setText(String.valueOf(environmentStatusBean.alarm));
                videoOnlineTv.setText(String.valueOf(environmentStatusBean.online));
              }

              // A failed request leaves the previously shown counts unchanged.
              @Override
              public void onFailure(int code, String msg) {

              }
            }))
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
  }

  /**
   * Preferred way to create the fragment, because initData reads the project from these arguments.
   */
  public static EnvironmentMonitorFragment newInstance(ProjectBean bean) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_PARAM_PROJECT, bean);
    EnvironmentMonitorFragment fragment = new EnvironmentMonitorFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @OnClick({R.id.video_select_all_iv, R.id.sort_text_tv})
  public void onClickListener(View view) {
    switch (view.getId()) {
      case R.id.sort_text_tv:
        showPopupWindow();
        break;
      case R.id.video_select_all_iv:
        // Needs projectBean, which is only set when the fragment was built with newInstance and
        // given a project. The result returns to onActivityResult under
        // REQUEST_PROJECT_MANAGE_CODE.
        Intent intent = new Intent(getActivity(), SingleEnvironmentManageActivity.class);
        intent.putExtra(PARAM_PROJECT_NAME, projectBean.name);
        intent.putIntegerArrayListExtra(PARAM_GROUP_ID, (ArrayList<Integer>) selectIdList);
        intent.putExtra(PARAM_STATUS_TYPE, statusType);
        intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectBean.projectId);
        startActivityForResult(intent, REQUEST_PROJECT_MANAGE_CODE);
        break;
      default:
        break;
    }
  }

  /**
   * One ViewPager page per block of list items. The seek bar maximum matches the page count, and
   * the full thumb is used when there is at most one page.
   */
  private void setFragmentSize(int size) {
    Log.e(TAG, "setFragmentSize: " + size);
    viewPagerAdapter.setFragmentSize(size);
    seekBar.setMax(size);
    seekBar.setThumb(getResources().getDrawable(size > 1
            ? R.drawable.seek_bar_selector
            : R.drawable.seek_bar_selector_full));
  }

  /**
   * Tapping a status area stores its code, posts it to the list pages and then recolours the
   * labels; for example tapping offline posts "1".
   */
  @OnClick({R.id.all_status_layout, R.id.online_layout, R.id.alarm_layout, R.id.offline_layout})
  public void selectStatusClickListener(View view) {
    switch (view.getId()) {
      case R.id.all_status_layout:
        statusType = STATUS_ALL;
        break;
      case R.id.online_layout:
        statusType = STATUS_ONLINE;
        break;
      case R.id.alarm_layout:
        statusType = STATUS_ALARM;
        break;
      case R.id.offline_layout:
        statusType = STATUS_OFFLINE;
        break;
      default:
        break;
    }
    EventBus.getDefault().post(new MessageEvent(LIGHT_MONITOR_ACTION_QUERY_BY_STATUS, String.valueOf(statusType)));

    setSelectStatusBackground();
  }

  /**
   * All labels go gray first, then only the pair for the current status is highlighted.
   */
  private void setSelectStatusBackground() {
    setStatusDefaultBackground();
    switch (statusType) {
      case STATUS_ALL:
        allCountTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        allCountTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        break;
      case STATUS_ONLINE:
        videoOnlineTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        videoOnlineTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        break;
      case STATUS_ALARM:
        videoAlarmTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        videoAlarmTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        break;
      case STATUS_OFFLINE:
        videoOfflineTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        videoOfflineTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        break;
      default:
        break;
    }
  }

  private void setStatusDefaultBackground() {
    for (TextView textView : statusList) {
      if (textView != null) {
        textView.setTextColor(getResources().getColor(R.color.text_color_gray));
      }
    }
  }

  private void setSeekBarClickEnable() {
    seekBar.setClickable(false);
    seekBar.setFocusable(false);
    seekBar.setEnabled(false);
  }

  /**
   * The names and descriptions are read in parallel by index, so the description array must be at
   * least as long as the names array.
   */
  private void initSortListData() {
    String[] names = getResources().getStringArray(R.array.project_home_environment_sort_name_res);
    String[] descList = getResources().getStringArray(R.array.project_home_environment_sort_desc_res);
    int length = names.length;
    for (int i = 0; i < length; i++) {
      Popbean bean = new Popbean();
      bean.setName(names[i]);
      bean.setDesc(descList[i]);
      sortList.add(bean);
    }
  }

  /**
   * The sort list is loaded once, on the first open. A new popup is built on each open, with the
   * arrow rotated open here and rotated back in the dismiss listener.
   */
  private void showPopupWindow() {
    if (sortList != null && sortList.size() <= 0) {
      initSortListData();
    }
    //更改图片方向
    setAnimationRote();

    spinnerPopwindow = new SpinnerPopwindow(mContext, sortList, this);

    spinnerPopwindow.setCurrentItem(sortIndex);
    spinnerPopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(mContext, sortTextTv));

    spinnerPopwindow.showAsDropDown(sortTextTv);

    //设置popwindow 取消的监听
    spinnerPopwindow.setOnDismissListener(() -> {
      //更改图片方向
      setAnimationRote();
      spinnerPopwindow.dismiss();
    });
  }

  /**
   * 设置图片旋转动画
   */
  @SuppressLint("NewApi")
  private void setAnimationRote() {
    try {
      // The first call rotates the arrow to 180 and the next back to 0, so opening and dismissing
      // the popup alternate.
      int rote = isChange ? 0 : 180;
      isChange = !isChange;
      //更改图片方向
      if (videoDownIv != null) {
        videoDownIv.animate().setDuration(500).rotation(rote).start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes sortList. The name is shown in the sort label, while the description is
    // what gets posted as the sort key.
    spinnerPopwindow.dismiss();
    Popbean bean = sortList.get(position);
    sortTextTv.setText(bean.getName());
    sortIndex = position;
    Log.e(TAG, "onEventListener:  onItemClick: " + bean.getDesc());
    EventBus.getDefault().post(new MessageEvent(LIGHT_MONITOR_ACTION_SORT, bean.getDesc()));
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    viewPagerAdapter.notifyDataSetChanged();
    seekBar.setProgress(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    // Also reached from setProgress, not only from user drags, so every page change stores its
    // index under this key, which onDestroy removes.
    viewPager.setCurrentItem(progress);
    SharedPreferencesUtils.setsum(mContext, "LM_SELECT_FRAGMENT_INDEX", progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the manage screen asks the lists to reload.
    if (Activity.RESULT_OK == resultCode && REQUEST_PROJECT_MANAGE_CODE == requestCode) {
      EventBus.getDefault().post(new MessageEvent(LIGHT_VIDEO_ACTION_REFRESH_LIST));
    }
  }

  /**
   * 1.切换分组，更新状态统计<br>
   * 2.添加设备或状态刷新，更新状态统计<br>
   * 3.列表总数变化，更新分页数量
   */
  @Subscribe
  public void onEventListener(MessageEvent event) {
    // Group ids arrive '#'-separated, for example "3#7" gives [3, 7]. Null data clears the
    // selection. A part that is not a number makes parseInt throw.
    if (event.getMessage().equals("EXTRA_PARAM_CHOOSE_GROUP")) {
      String id = event.getData();
      selectIdList.clear();
      if (id != null) {
        for (String deviceId : id.split("#")) {
          selectIdList.add(Integer.parseInt(deviceId));
        }
      }
      queryVideoStatusById();
      Log.e(TAG, "onEventListener: 切换分组。。。。选择的分组个数为：" + selectIdList.size());
    } else if (event.getMessage().equals("ADD_ENVIRONMENT_FLAG") || EVENT_ENVIRONMENT_STATUS_REFRESH.equals(event.getMessage())) {
      queryVideoStatusById();
    } else if (EVENT_ENVIRONMENT_FRAGMENT_LIST_TOTAL.equals(event.getMessage())) {
      // The total is turned into pages of 200 by integer division, for example 450 gives 2 pages.
      // A total of 0, or a page count equal to the current seek bar maximum, changes nothing.
      int size = Integer.parseInt(event.getData());
      Log.e(TAG, "onEventListener: size：" + size);
      if (size == 0 || size / 200 == seekBar.getMax()) {
        return;
      }
      setFragmentSize(size / 200);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters so EventBus no longer holds the fragment, and drops the stored page index so a
    // later screen does not start from it.
    EventBus.getDefault().unregister(this);
    SharedPreferencesUtils.removeData(mContext, "LM_SELECT_FRAGMENT_INDEX");
  }
}
