/*
 * Shows a project's home screen as a tab pager of lamp, video and environment monitor fragments,
 * trimmed to the tabs the permission bean allows, with a title bar for leaving, searching, adding
 * devices and choosing project groups. initTabData builds tabBeanList and the parallel tabTypeList
 * before initData hands the beans to the adapter, and the tab listener then keeps selectIndex
 * current. The search, add and group actions open other activities for a result. onActivityResult
 * turns their replies into EventBus MessageEvents, choosing search keys by the tab type that
 * tabTypeList holds at selectIndex. The project is read from the hosting ProjectDetailActivity
 * when the fragment attaches.
 */
package com.calmeto.lamp.projectdetail.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.SearchActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.TabAdapter;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.bean.TabBean;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.owner.project.ProjectBean;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.AddDeviceEnvironmentActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentMonitorFragment;
import com.calmeto.lamp.projectdetail.home.lightmonitor.AddMonitorActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightMonitorFragment;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoMessageEditActivity;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoMonitorFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectHomeFragment extends BaseFragment {
    /**
     * Event keys posted with the search text in onActivityResult; the key is picked by the
     * selected tab's type, and the lamp key is the fallback.
     */
    public static final String EVENT_LAMP_SEARCH = "EVENT_LAMP_SEARCH";
    public static final String EVENT_VIDEO_SEARCH = "EVENT_VIDEO_SEARCH";
    public static final String EVENT_ENVIRONMENT_SEARCH = "EVENT_ENVIRONMENT_SEARCH";
    /**
     * EXTRA_ADD_FLAG is sent as false to AddMonitorActivity, while the choose-group and group-name
     * keys are read from the group chooser's reply.
     */
    public static final String EXTRA_ADD_FLAG = "LAMP_RPO_ADD_EXTRA";
    public static final String EXTRA_PARAM_CHOOSE_CHILD = "LAMP_CHOOSE_PROJECT_CHILD";
    public static final String EXTRA_PARAM_CHOOSE_GROUP = "EXTRA_PARAM_CHOOSE_GROUP";
    public static final String EXTRA_SELECT_SINGLE_GROUP_NAME = "EXTRA_SINGLE_SELECT_GROUP_NAME";
    /**
     * Request codes that let onActivityResult tell the launched activities apart; the lamp and
     * video add rows both use REQUEST_ADD_MONITOR_CODE.
     */
    private static final int REQUEST_ADD_MONITOR_CODE = 2111;
    private static final int REQUEST_CHOOSE_PROJECT_DETAIL_CHILD = 2112;
    private static final int REQUEST_ADD_ENVIRONMENT_CODE = 2113;
    private static final int REQUEST_QUERY_CODE = 2114;


    /**
     * Tab type constants, which are also the positions of the three fragments in the full list
     * before initTabData removes any.
     */
    private static final int TAB_INDEX_LAMP = 0;
    private static final int TAB_INDEX_VIDEO = 1;
    private static final int TAB_INDEX_ENVIRONMENT = 2;
    @BindView(R.id.project_home_view_pager)
    ViewPager homeViewPager;
    @BindView(R.id.project_home_tab_layout)
    TabLayout homeTabLayout;
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.down_iv)
    ImageView downIv;
    @BindView(R.id.title_right_search_iv)
    ImageView searchIv;
    @BindView(R.id.title_right_add_iv)
    ImageView addIv;
    @BindView(R.id.project_home_root_layout)
    ConstraintLayout rootLayout;

    /**
     * Position in the shown tab row, kept by tabSelectedListener; it is a position, not a type, so
     * getSelectTabType maps it through tabTypeList.
     */
    protected int selectIndex = 0;
    private List<TabBean> tabBeanList;
    private TabAdapter tabAdapter;
    private ProjectBean projectBean;
    /**
     * Group ids picked in the chooser; passed to the chooser when it opens and refilled from its
     * reply.
     */
    private ArrayList<Integer> selectIdList = new ArrayList<>();
    /**
     * The tab index constant of each shown tab, in tab position order.
     */
    private List<Integer> tabTypeList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_home_layout;
    }

    @Override
    protected void initData() {
        titleTv.setSelected(true);

        // Must run before the adapter is built, because it fills tabBeanList and tabTypeList.
        initTabData();
        downIv.setVisibility(View.VISIBLE);

        tabAdapter = new TabAdapter(mContext, getChildFragmentManager(), tabBeanList);
        homeViewPager.setAdapter(tabAdapter);
        // Keeps one page on each side of the current one alive in the pager.
        homeViewPager.setOffscreenPageLimit(1);
        // setupWithViewPager creates the tabs from the adapter, so the custom views below can only
        // be set after it.
        homeTabLayout.setupWithViewPager(homeViewPager);
        homeTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Gives each tab the adapter's view; setTextColor later looks for R.id.tab_text inside
        // these views.
        for (int i = 0; i < homeTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = homeTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.getTabView(i));
            }
        }
        // Nothing is selected if no tab exists at selectIndex.
        TabLayout.Tab selectTab = homeTabLayout.getTabAt(selectIndex);
        if (selectTab != null) {
            selectTab.select();
        }

        // The add button shows only when the permission bean allows adding in project detail.
        ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        addIv.setVisibility(viewControlBean.showProjectDetailAdd ? View.VISIBLE : View.GONE);
    }


    /**
     * The title text and the down arrow both open the group chooser.
     */
    @OnClick({R.id.title_left_iv, R.id.title_right_search_iv, R.id.title_right_add_iv, R.id.title_center_title_tv, R.id.down_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                getActivity().finish();
                break;
            case R.id.title_right_search_iv:
                startSearchActivity();
                break;
            case R.id.title_right_add_iv:
                showAddPopupWindow();
                break;
            case R.id.title_center_title_tv:
            case R.id.down_iv:
                // Without a project from the host activity the chooser is not opened.
                if (projectBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ProjectDetailChooseActivity.class);
                // Passes the current selection so the chooser can start from it; the key here is a
                // literal rather than one of the constants above.
                intent.putIntegerArrayListExtra("EXTRA_PARAM_SELECT_PROJECT_ID", selectIdList);
                startActivityForResult(intent, REQUEST_CHOOSE_PROJECT_DETAIL_CHILD);
                break;
        }
    }

    /**
     * Opens SearchActivity with a hint and a history key chosen by the selected tab's type; any
     * other type, including the fallback for an empty tab row, takes the lamp case. The reply
     * returns under REQUEST_QUERY_CODE.
     */
    private void startSearchActivity() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("SEARCH_INPUT_TYPE", 1);
        String mSearchRecodeHint;
        int hintRes;
        switch (getSelectTabType()) {
            case TAB_INDEX_ENVIRONMENT:
                mSearchRecodeHint = "SearchEnvironmentList";
                hintRes = R.string.home_search_environment_hint;
                break;
            case TAB_INDEX_VIDEO:
                mSearchRecodeHint = "SearchVideoList";
                hintRes = R.string.home_search_video_hint;
                break;
            default:
                mSearchRecodeHint = "LampListSearch";
                hintRes = R.string.search_by_light_id_or_pn_hint;
                break;
        }
        intent.putExtra("SEARCH_QUERY_HINT", getResources().getString(hintRes));
        intent.putExtra("SEARCH_RECODE_NAME", mSearchRecodeHint);
        startActivityForResult(intent, REQUEST_QUERY_CODE);
    }

    // 弹出添加路灯、视频监控、环境监测设备的菜单
    private void showAddPopupWindow() {
        // The popup fills the width, wraps its height, dims what lies behind it at 0.7 alpha and
        // is shown at the bottom of rootLayout; AddDeviceClickListener wires its rows.
        CommonPopWindow.Builder builder = CommonPopWindow.newBuilder();
        CommonPopWindow popWindow = builder
                .setView(R.layout.light_setting_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(new AddDeviceClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(getContext());
        popWindow.showAsBottom(rootLayout);
    }

    /**
     * Builds all three tab beans, removes the hidden ones, then records the types of those left.
     */
    private void initTabData() {
        tabBeanList = new ArrayList<>();

        String[] titles = mContext.getResources().getStringArray(R.array.project_home_tab_res);
        List<Fragment> targetList = new ArrayList<>();
        ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        boolean showHomeLampTab = viewControlBean.showProjectDetailHomeLight;
        boolean showHomeVideoTab = viewControlBean.showProjectDetailHomeVideo;
        boolean showHomeEnvironmentTab = viewControlBean.showProjectDetailHomeEnvironment;
        // Fragments are added in tab type order so index i of targetList pairs with index i of the
        // titles array.
        targetList.add(LightMonitorFragment.newInstance(projectBean));
        targetList.add(VideoMonitorFragment.newInstance(projectBean));
        targetList.add(EnvironmentMonitorFragment.newInstance(projectBean));
        // One bean per title; a three-title array gives beans at positions 0, 1 and 2, matching
        // the type constants.
        for (int i = 0; i < titles.length; i++) {
            TabBean tabBean = new TabBean();
            tabBean.setFragment(targetList.get(i));
            tabBean.setTitle(titles[i]);
            tabBeanList.add(tabBean);
        }
        // Removal runs from the highest index down so the lower indexes still point at the same
        // tabs: with only video hidden, removing index 1 leaves lamp at 0 and environment at 1.
        if (!showHomeEnvironmentTab) {
            tabBeanList.remove(TAB_INDEX_ENVIRONMENT);
        }
        if (!showHomeVideoTab) {
            tabBeanList.remove(TAB_INDEX_VIDEO);
        }
        if (!showHomeLampTab) {
            tabBeanList.remove(TAB_INDEX_LAMP);
        }
        // Rebuilt in the same order as the remaining beans, so position i maps to its type; with
        // video hidden the list is [0, 2], and position 1 means TAB_INDEX_ENVIRONMENT.
        tabTypeList.clear();
        if (showHomeLampTab) {
            tabTypeList.add(TAB_INDEX_LAMP);
        }
        if (showHomeVideoTab) {
            tabTypeList.add(TAB_INDEX_VIDEO);
        }
        if (showHomeEnvironmentTab) {
            tabTypeList.add(TAB_INDEX_ENVIRONMENT);
        }
        // With no permitted tab the whole tab row is hidden.
        homeTabLayout.setVisibility(showHomeLampTab || showHomeVideoTab || showHomeEnvironmentTab ? View.VISIBLE : View.GONE);
    }


    /**
     * Swaps the tab text color on selection changes and stores the new position in selectIndex,
     * which search and onActivityResult read.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setTextColor(tab, true);
            selectIndex = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setTextColor(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Colors the tab's R.id.tab_text; a tab without a custom view is left as it is.
     */
    private void setTextColor(TabLayout.Tab tab, boolean isSelect) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.tab_text);
            textView.setTextColor(getResources().getColor(isSelect ? R.color.app_bg_color : R.color.text_color));
        }
    }

    /**
     * Sets up the add popup's rows: each device row shows only if its home tab is permitted, opens
     * its activity for a result and dismisses the popup.
     */
    private class AddDeviceClickListener implements CommonPopWindow.ViewClickListener {
        @Override
        public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
            // Any other layout passed in is left alone.
            if (layoutResId == R.layout.light_setting_layout) {
                LinearLayout lightLayout = view.findViewById(R.id.add_light_layout);
                LinearLayout videoLayout = view.findViewById(R.id.add_video_monitor_layout);
                LinearLayout environmentLayout = view.findViewById(R.id.add_environment_monitor_layout);
                TextView cancelTv = view.findViewById(R.id.add_cancel_tv);

                ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
                boolean showVideoAddMonitor = viewControlBean.showProjectDetailHomeVideo;
                boolean showEnvironmentAddMonitor = viewControlBean.showProjectDetailHomeEnvironment;
                boolean showLightAddMonitor = viewControlBean.showProjectDetailHomeLight;

                videoLayout.setVisibility(showVideoAddMonitor ? View.VISIBLE : View.GONE);
                environmentLayout.setVisibility(showEnvironmentAddMonitor ? View.VISIBLE : View.GONE);
                lightLayout.setVisibility(showLightAddMonitor ? View.VISIBLE : View.GONE);

                lightLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), AddMonitorActivity.class);
                    intent.putExtra(EXTRA_ADD_FLAG, false);
                    startActivityForResult(intent, REQUEST_ADD_MONITOR_CODE);
                    popupWindow.dismiss();
                });
                videoLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), VideoMessageEditActivity.class);
                    // Same request code as the lamp row.
                    startActivityForResult(intent, REQUEST_ADD_MONITOR_CODE);
                    popupWindow.dismiss();
                });
                environmentLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), AddDeviceEnvironmentActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_ENVIRONMENT_CODE);
                    popupWindow.dismiss();
                });
                cancelTv.setOnClickListener(v -> popupWindow.dismiss());
            }
        }
    }


    /**
     * Only RESULT_OK replies are handled, and each handled request posts at most one EventBus
     * event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_PROJECT_DETAIL_CHILD) {
                if (data != null) {
                    // The old selection is dropped before the new ids are copied in.
                    selectIdList.clear();
                    List<Integer> list = data.getIntegerArrayListExtra(EXTRA_PARAM_CHOOSE_GROUP);
                    String groupNameStr = data.getStringExtra(EXTRA_SELECT_SINGLE_GROUP_NAME);
                    // An empty list means all groups: the title shows the select-all text and the
                    // event carries null. One id shows the returned group name, or the more-title
                    // text with the id, such as (7); ids 3, 5 and 9 show the count, (3).
                    if (list.size() == 0) {
                        titleTv.setText(R.string.project_select_all_load);
                    } else {
                        selectIdList.addAll(list);
                        if (selectIdList.size() == 1) {
                            titleTv.setText(TextUtils.isEmpty(groupNameStr) ? String.format("%s(%s)", getResources().getString(R.string.project_select_more_title), selectIdList.get(0)) : groupNameStr);
                        } else {
                            titleTv.setText(String.format("%s(%s)", getResources().getString(R.string.project_select_more_title), selectIdList.size()));
                        }
                    }
                    // Listeners get the ids joined by getSelectListToString, or null for all
                    // groups.
                    EventBus.getDefault().post(new MessageEvent(EXTRA_PARAM_CHOOSE_GROUP, list.size() == 0 ? null : getSelectListToString()));
                }
            } else if (requestCode == REQUEST_ADD_ENVIRONMENT_CODE) {
                // A missing reply or a false ACTION_ENVIRONMENT_EDIT_INFO flag counts as an add,
                // and only then is ADD_ENVIRONMENT_FLAG posted.
                boolean editSuccess = data != null && data.getBooleanExtra("ACTION_ENVIRONMENT_EDIT_INFO", false);
                if (!editSuccess) {
                    EventBus.getDefault().post(new MessageEvent("ADD_ENVIRONMENT_FLAG"));
                }
            } else if (requestCode == REQUEST_QUERY_CODE) {
                if (data == null) {
                    return;
                }
                // The query is stored under SearchActivity's simple class name; missing or empty
                // text posts nothing.
                String mQueryStr = data.getStringExtra(SearchActivity.class.getSimpleName());
                if (TextUtils.isEmpty(mQueryStr)) {
                    return;
                }
                // The event key follows the tab type at selectIndex when the reply arrives.
                switch (getSelectTabType()) {
                    case TAB_INDEX_ENVIRONMENT:
                        EventBus.getDefault().post(new MessageEvent(EVENT_ENVIRONMENT_SEARCH, mQueryStr));
                        break;
                    case TAB_INDEX_VIDEO:
                        EventBus.getDefault().post(new MessageEvent(EVENT_VIDEO_SEARCH, mQueryStr));
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent(EVENT_LAMP_SEARCH, mQueryStr));
                        break;
                }
            }
        }
    }

    /**
     * An index past the end of tabTypeList, such as 0 with no tabs shown, falls back to
     * TAB_INDEX_LAMP.
     */
    private int getSelectTabType() {
        return selectIndex < tabTypeList.size() ? tabTypeList.get(selectIndex) : TAB_INDEX_LAMP;
    }

    /**
     * Appends '#' after each id, so ids 3 and 5 give "3#5#"; an empty selection gives an empty
     * string.
     */
    private String getSelectListToString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer id : selectIdList) {
            stringBuilder.append(id).append("#");
        }
        return stringBuilder.toString();
    }

    /**
     * Both onAttach overloads fetch the project from the host activity.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        getProjectBean();
    }

    private void getProjectBean() {
        // The host must be a ProjectDetailActivity for this cast; a null activity leaves
        // projectBean unchanged.
        ProjectDetailActivity projectDetailActivity = (ProjectDetailActivity) getActivity();
        if (projectDetailActivity != null) {
            projectBean = projectDetailActivity.getCurrentProject();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getProjectBean();
    }


    /**
     * Logs and clears isFirstLoad when the fragment becomes visible, or on any call while
     * isFirstLoad is still set; later hidden calls return at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
        isFirstLoad = false;
    }
}
