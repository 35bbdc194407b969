/*
 * Fragment showing a project's camera counts by status, above a pager of camera-list pages whose
 * position is mirrored by a disabled seek bar. initData does its setup only on first load: it
 * registers on EventBus, reads the ProjectBean from the arguments, builds the pager adapter and
 * requests the status counts. Choosing a status or a sort order does not filter anything here; the
 * choice is posted as a MessageEvent. Incoming events change the group selection, trigger a
 * recount or resize the pager from a list total. A page change sets the seek bar's progress, and a
 * progress change sets the page and stores its index in shared preferences; onDestroy removes that
 * index.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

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
import com.calmeto.lamp.projectdetail.home.videomonitor.adapter.VideoMenuViewPagerAdapter;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.VideoStatusCountBean;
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

public class VideoMonitorFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Argument key that newInstance writes and initData reads. If the two disagree, projectBean
     * stays null and initData fails on projectBean.projectId.
     */
    private static final String BUNDLE_PARAM_PROJECT = "bundle_param_project";
    private static final String TAG = "VideoMonitorFragment";
    /**
     * onActivityResult matches this code, together with RESULT_OK, before it posts a list refresh.
     */
    private static final int REQUEST_PROJECT_MANAGE_CODE = 22111;
    // 视频状态取值
    private static final int STATUS_ALL = 0;
    /**
     * Offline is 1 and online is 2. The value goes out as a string in the status event and as the
     * PARAM_STATUS_TYPE extra.
     */
    private static final int STATUS_OFFLINE = 1;
    private static final int STATUS_ONLINE = 2;
    /**
     * These event names are package-private, so other classes in this package can post them or
     * match against them.
     */
    static final String EVENT_VIDEO_STATUS_REFRESH = "VIDEO_EVENT_VIDEO_STATUS_REFRESH";
    static final String EVENT_VIDEO_FRAGMENT_LIST_TOTAL = "VIDEO_FRAGMENT_LIST_TOTAL";
    static final String LIGHT_VIDEO_ACTION_REFRESH_LIST = "VIDEO_ACTION_REFRESH_LIST";
    static final String LIGHT_VIDEO_ACTION_QUERY_BY_STATUS = "VIDEO_ACTION_QUERY_BY_STATUS";
    static final String LIGHT_MONITOR_ACTION_QUERY_BY_STATUS = "ACTION_QUERY_BY_STATUS";
    static final String LIGHT_MONITOR_ACTION_SORT = "VIDEO_ACTION_SORT";
    /**
     * Extra keys read by the manage activity that onClickListener starts.
     */
    private static final String PARAM_PROJECT_NAME = "LP_PARAM_PROJECT_NAME";
    private static final String PARAM_GROUP_ID = "LM_PARAM_GROUP_ID";
    private static final String PARAM_STATUS_TYPE = "LM_PARAM_STATUS_TYPE";
    @BindView(R.id.videoViewPager)
    ViewPager viewPager;

    @BindView(R.id.video_down_iv)
    ImageView videoDownIv;
    @BindView(R.id.sort_text_tv)
    TextView sortTextTv;
    @BindView(R.id.video_select_all_iv)
    ImageView listManageIv;
    @BindView(R.id.video_all_count_title_tv)
    TextView allCountTitleTv;
    @BindView(R.id.video_all_count_tv)
    TextView allCountTv;
    @BindView(R.id.video_online_title_tv)
    TextView videoOnlineTitleTv;
    @BindView(R.id.video_online_tv)
    TextView videoOnlineTv;
    @BindView(R.id.video_offline_title_tv)
    TextView videoOfflineTitleTv;
    @BindView(R.id.video_offline_tv)
    TextView videoOfflineTv;
    @BindView(R.id.list_seek_bar)
    SeekBar seekBar;

    private VideoMenuViewPagerAdapter viewPagerAdapter;
    /**
     * Holds each count TextView next to its title, in three pairs. The default colouring greys all
     * six before the selected pair is highlighted.
     */
    private List<TextView> statusList = new ArrayList<>();

    // 当前选中的视频状态
    private int statusType = 0;
    private ProjectBean projectBean;
    /**
     * Position of the chosen sort item, handed to the popup so it opens with that item marked.
     */
    private int sortIndex = 0;
    /**
     * Flips on every setAnimationRote call. While false, the next call turns the arrow to 180
     * degrees; while true, it turns it back to 0.
     */
    private boolean isChange = false;
    private SpinnerPopwindow spinnerPopwindow = null;
    private List<Popbean> sortList = new ArrayList<>();
    /**
     * Chosen group ids. While the list is empty, no groupIds parameter is sent, so the counts
     * cover the whole project.
     */
    private List<Integer> selectIdList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.project_home_video_monitor_layout;
    }

    @Override
    protected void initData() {
        // Setup runs only on first load. Running it again would add a second page listener and
        // append the six status views to statusList again.
        if (!isFirstLoad) {
            return;
        }
        // EventBus rejects registering the same subscriber twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, projectBean stays null and the adapter construction below fails,
            // so the fragment should be created through newInstance.
            projectBean = bundle.getParcelable(BUNDLE_PARAM_PROJECT);
        }
        // The seek bar is an indicator only: it is disabled, so only code changes its progress.
        setSeekBarClickEnable();
        seekBar.setProgress(0);
        // The full thumb stands for a single page. setFragmentSize switches to the other thumb
        // once there is more than one page.
        seekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_selector_full));
        seekBar.setOnSeekBarChangeListener(this);
        // 设置适配器
        viewPagerAdapter = new VideoMenuViewPagerAdapter(getChildFragmentManager(), projectBean.projectId);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        statusList.add(allCountTv);
        statusList.add(allCountTitleTv);
        statusList.add(videoOnlineTv);
        statusList.add(videoOnlineTitleTv);
        statusList.add(videoOfflineTv);
        statusList.add(videoOfflineTitleTv);

        // 请求状态数
        queryVideoStatusById();
    }

    /**
     * 通过 projectId 获取项目下各个状态的数量
     */
    @SuppressLint("CheckResult")
    private void queryVideoStatusById() {
        // Capacity 2 matches the two keys this map can hold.
        Map<String, Object> map = new HashMap<>(2);
        // For example, ids [3, 7] build "3,7,", and cutting at the last comma sends groupIds
        // "3,7".
        if (selectIdList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Integer id : selectIdList) {
                builder.append(id).append(",");
            }
            map.put("groupIds", builder.substring(0, builder.lastIndexOf(",")));
        }
        // The project id comes from shared preferences, not from projectBean.
        map.put("projectId", SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID"));

        // The endpoint path goes through NetDataUtils.addHeader and the results arrive in the
        // BaseObserver. AutoDispose ties the subscription to this fragment's lifecycle, so it is
        // disposed when the fragment's matching lifecycle end event arrives.
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .queryVideoStatusById(NetDataUtils.addHeader(mContext, "api/auth/app/cameraCount"), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<VideoStatusCountBean>(getActivity()) {
                    @Override
                    public void onSuccess(VideoStatusCountBean data) {
                        Log.e(TAG, "onSuccess: queryProjectStatusById");
                        // A null body shows zeros rather than leaving stale counts on screen.
                        if (data == null) {
                            allCountTv.setText("0");
                            videoOfflineTv.setText("0");
                            videoOnlineTv.setText("0");
                            return;
                        }
                        allCountTv.setText(String.valueOf(data.totalCount));
                        videoOfflineTv.setText(String.valueOf(data.offlineCount));
                        videoOnlineTv.setText(String.valueOf(data.onlineCount));
                    }
                    // On failure the counts already shown stay as they are.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Puts the bean into the arguments, which initData later reads under the same key.
     */
    public static VideoMonitorFragment newInstance(ProjectBean bean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_PARAM_PROJECT, bean);
        VideoMonitorFragment fragment = new VideoMonitorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.sort_text_tv, R.id.video_select_all_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.sort_text_tv:
                // 点击弹出排序选项窗口
                showPopupWindow();
                break;
            case R.id.video_select_all_iv:
                // 跳转到视频设备管理
                Intent intent = new Intent(getActivity(), SingleVideoManageActivity.class);
                intent.putExtra(PARAM_PROJECT_NAME, projectBean.name);
                // This cast holds because selectIdList is always the ArrayList created at its
                // declaration.
                intent.putIntegerArrayListExtra(PARAM_GROUP_ID, (ArrayList<Integer>) selectIdList);
                intent.putExtra(PARAM_STATUS_TYPE, statusType);
                intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectBean.projectId);
                startActivityForResult(intent, REQUEST_PROJECT_MANAGE_CODE);
                break;
            default:
                break;
        }
    }

    private void setFragmentSize(int total) {
        Log.e(TAG, "setFragmentSize: " + total);
        // The adapter and the seek bar maximum are both set from the same page count, keeping the
        // indicator range in step with the pager.
        viewPagerAdapter.setFragmentSize(total);
        seekBar.setMax(total);
        seekBar.setThumb(getResources()
                .getDrawable(total > 1 ? R.drawable.seek_bar_selector : R.drawable.seek_bar_selector_full));
    }

    /**
     * No filtering happens here. The status goes out as text in a MessageEvent, for example "2"
     * when online is tapped.
     */
    @OnClick({R.id.all_status_layout, R.id.online_layout, R.id.offline_layout})
    public void selectStatusClickListener(View view) {
        // 切换
        switch (view.getId()) {
            case R.id.all_status_layout:
                statusType = STATUS_ALL;
                break;
            case R.id.online_layout:
                statusType = STATUS_ONLINE;
                break;
            case R.id.offline_layout:
                statusType = STATUS_OFFLINE;
                break;
            // An unknown id keeps the previous status, but it is still posted and redrawn.
            default:break;
        }
        EventBus.getDefault().post(new MessageEvent(LIGHT_VIDEO_ACTION_QUERY_BY_STATUS, String.valueOf(statusType)));
        setSelectStatusBackground();
    }

    /**
     * All six views are greyed first, so only the selected count and its title end up in the
     * highlight colour.
     */
    private void setSelectStatusBackground () {
        setStatusDefaultBackground();
        switch (statusType) {
            case STATUS_ALL:
                allCountTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                allCountTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                break;
            case STATUS_OFFLINE:
                videoOfflineTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                videoOfflineTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                break;
            case STATUS_ONLINE:
                videoOnlineTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                videoOnlineTitleTv.setTextColor(getResources().getColor(R.color.app_bg_color));
                break;
            default:break;
        }
    }

    private void setStatusDefaultBackground() {
        for (TextView statusTv : statusList) {
            // Skips a view that unbinding has set to null.
            if (statusTv != null) {
                statusTv.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 切换viewpager
        viewPager.setCurrentItem(progress);
        // This stored index is removed again in onDestroy.
        SharedPreferencesUtils.setsum(mContext, "LM_SELECT_FRAGMENT_INDEX", progress);
    }

    private void setSeekBarClickEnable() {
        // 设置非点击状态
        seekBar.setClickable(false);
        seekBar.setFocusable(false);
        seekBar.setEnabled(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        viewPagerAdapter.notifyDataSetChanged();
        // Syncs the seek bar to a swiped page, which in turn calls onProgressChanged for the same
        // position.
        seekBar.setProgress(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void initSortListData() {
        // The two arrays are paired by index. The description array must be at least as long as
        // the name array, or the loop reads past its end.
        String[] sortListName = getResources().getStringArray(R.array.project_home_video_sort_name_res);
        String[] sortListDesc = getResources().getStringArray(R.array.project_home_video_sort_desc_res);
        for (int i = 0, length = sortListName.length; i < length; i++) {
            Popbean bean = new Popbean();
            bean.setName(sortListName[i]);
            bean.setDesc(sortListDesc[i]);
            sortList.add(bean);
        }
    }

    private void showPopupWindow() {
        // The sort list is filled on the first popup only. Later calls reuse it, so items are not
        // added twice.
        if (sortList != null && sortList.size() <= 0) {
            initSortListData();
        }
        // The arrow turns on opening and turns back in the dismiss listener, so isChange returns
        // to its starting value after each open and close.
        setAnimationRote();
        // Passing this makes onItemClick receive the popup's selections.
        spinnerPopwindow = new SpinnerPopwindow(mContext, sortList, this);
        spinnerPopwindow.setCurrentItem(sortIndex);
        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(mContext, sortTextTv));
        spinnerPopwindow.showAsDropDown(sortTextTv);
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    @SuppressLint("NewApi")
    private void setAnimationRote() {
        try {
            // Example: when isChange is false, the arrow turns to 180 and the flag becomes true;
            // the next call turns it back to 0.
            int rotation = isChange ? 0 : 180;
            isChange = !isChange;
            if (videoDownIv != null) {
                videoDownIv.animate().setDuration(500).rotation(rotation).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing fires the dismiss listener, which rotates the arrow back.
        spinnerPopwindow.dismiss();
        Popbean bean = sortList.get(position);
        sortTextTv.setText(bean.getName());
        sortIndex = position;
        Log.e(TAG, "onEventListener:  onItemClick: " + bean.getDesc());
        // The event carries the item's description, not its displayed name.
        EventBus.getDefault().post(new MessageEvent(LIGHT_MONITOR_ACTION_SORT, bean.getDesc()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the manage activity triggers a refresh.
        if (resultCode == Activity.RESULT_OK && REQUEST_PROJECT_MANAGE_CODE == requestCode) {
            EventBus.getDefault().post(new MessageEvent(LIGHT_VIDEO_ACTION_REFRESH_LIST));
        }
    }

    @Subscribe
    public void onEventListener(MessageEvent event) {
        switch (event.getMessage()) {
            // The group ids arrive "#"-separated, for example "4#9" becomes [4, 9]. A part that is
            // not a number throws NumberFormatException, and null data leaves the selection empty,
            // so the counts cover the whole project.
            case "EXTRA_PARAM_CHOOSE_GROUP":
                // 切换分组
                selectIdList.clear();
                String result = event.getData();
                if (result != null) {
                    String[] idArrays = result.split("#");
                    for (String id : idArrays) {
                        selectIdList.add(Integer.valueOf(id));
                    }
                }
                queryVideoStatusById();
                Log.e(TAG, "onEventListener: 切换分组。。。。选择的分组个数为：" + selectIdList.size());
                break;
            // Both refresh events only reload the status counts.
            case LIGHT_VIDEO_ACTION_REFRESH_LIST:
            case EVENT_VIDEO_STATUS_REFRESH:
                queryVideoStatusById();
                break;
            case EVENT_VIDEO_FRAGMENT_LIST_TOTAL:
                // The event data must be a decimal count. With integer division, 450 gives 2 pages
                // and 150 gives 1.
                int size = Integer.parseInt(event.getData());
                Log.e(TAG, "onEventListener: size："+ size);
                // 更新视频列表 分页
                // At least one page, or a list of fewer than 200 cameras would vanish
                int pages = Math.max(1, size / 200);
                // A zero total, or a page count equal to the current seek bar maximum, leaves the
                // pager unchanged.
                if (size != 0 && pages != seekBar.getMax()) {
                    setFragmentSize(pages);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        // 移除用于记录当前视频数组active的值
        SharedPreferencesUtils.removeData(mContext, "LM_SELECT_FRAGMENT_INDEX");
    }
}
