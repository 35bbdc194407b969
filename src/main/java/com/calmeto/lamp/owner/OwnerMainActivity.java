/*
 * Hosts the owner's main screen, a ViewPager of fragment tabs linked to a TabLayout with custom
 * tab views; view permissions can remove the alarm tab and the project tab. initData builds the
 * tab list, then the adapter, pager and tab views, and then selects tab 0. It uploads the push
 * device token only when push is not already open, and it always asks the server for the push
 * setting. Back must be pressed twice within two seconds to close every activity, and activity
 * results are passed on to the fragments.
 */
package com.calmeto.lamp.owner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.TabAdapter;
import com.calmeto.lamp.base.base.AppManager;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.TabBean;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.alarm.AlarmFragment;
import com.calmeto.lamp.owner.home.HomeFragment;
import com.calmeto.lamp.owner.me.MeFragment;
import com.calmeto.lamp.owner.me.push.PushApiService;
import com.calmeto.lamp.owner.project.ProjectFragment;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.PushUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.google.android.material.tabs.TabLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 业主端主页面
 */
public class OwnerMainActivity extends BaseActivity {
    @BindView(R.id.main_view_pager)
    ViewPager mainViewPager;
    @BindView(R.id.main_tab_layout)
    TabLayout mainTabLayout;

    protected int selectIndex = 0;
    private TabAdapter tabAdapter;
    private List<TabBean> tabBeanList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This must run first, because the adapter is built from tabBeanList.
        initTabData();
        tabAdapter = new TabAdapter(mContext, getSupportFragmentManager(), tabBeanList);
        mainViewPager.setAdapter(tabAdapter);
        mainViewPager.setOffscreenPageLimit(1);
        mainTabLayout.setupWithViewPager(mainViewPager);
        // The listener recolours a tab's text when it is selected or unselected, but it works only
        // on tabs that have custom views.
        mainTabLayout.addOnTabSelectedListener(tabSelectedListener);
        for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mainTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Swaps the default tab view for the adapter's view at position i, which holds the
            // tab_text TextView that setTextColor looks up.
            View tabView = tabAdapter.getTabView(i);
            tab.setCustomView(tabView);
        }
        Objects.requireNonNull(mainTabLayout.getTabAt(selectIndex)).select();
        // The token upload runs only when PushUtils.hasPushOpen() returns false; the status query
        // below runs every time.
        if (!PushUtils.hasPushOpen()) {
            updateDeviceToken();
        }
        queryPushStatus();
    }

    @SuppressLint("CheckResult")
    private void queryPushStatus() {
        CalmetoNetWorkApi.getService(PushApiService.class)
                .queryPushStatus(NetDataUtils.addHeader(mContext, "api/auth/app/userPushSet"))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean data) {
                    }

                    @Override
                    public void onFailure(int code, String responseMsg) {
                        // Here a code of 0 in onFailure is taken as a successful reply whose
                        // message holds the push setting. parseBoolean returns true only for
                        // "true" in any case and false for anything else, including null.
                        if (code == 0) {
                            //获取推送状态成功
                            try {
                                boolean isOpen = Boolean.parseBoolean(responseMsg);
                                PushUtils.setPushStatus(isOpen);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void updateDeviceToken() {
        String regId = PushUtils.getDeviceToken(this);
        // Without a token there is nothing to upload, so no request is sent.
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", regId);
        params.put("channel", 0);
        CalmetoNetWorkApi.getService(PushApiService.class)
                .updateDeviceToken(NetDataUtils.addHeader(mContext, "api/auth/app/userPushToken"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer data) {
                    }

                    @Override
                    public void onFailure(int code, String responseMsg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void initTabData() {
        tabBeanList = new ArrayList<>();
        String[] tabArray = mContext.getResources().getStringArray(R.array.owner_tab_res);
        int[] iconArray = {
                R.drawable.tab_owner_home_selector,
                R.drawable.tab_owner_project_selector,
                R.drawable.tab_owner_alarm_selector,
                R.drawable.tab_owner_me_selector};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new ProjectFragment());
        fragmentList.add(new AlarmFragment());
        fragmentList.add(new MeFragment());
        // Pairs each title from owner_tab_res with the fragment and the icon at the same index, so
        // the string array has to line up with the four entries above.
        for (int i = 0, length = tabArray.length; i < length; i++) {
            TabBean bean = new TabBean();
            bean.setFragment(fragmentList.get(i));
            bean.setTitle(tabArray[i]);
            bean.setImageResource(iconArray[i]);
            tabBeanList.add(bean);
        }

        ViewControlBean viewPermissionBean = ControlViewUtils.getPermissionBean(mContext);
        // Index 2 is removed before index 1 so that the first removal cannot shift the tab at
        // index 1. Example: with both flags false, removing 2 leaves home, project, me, and
        // removing 1 then leaves home, me.
        if (!viewPermissionBean.showModuleAlarm) {
            tabBeanList.remove(2);
        }
        if (!viewPermissionBean.showProjectList) {
            tabBeanList.remove(1);
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setTextColor(tab, true);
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
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTimeClick = 0;

    @Override
    public void onBackPressed() {
        long secondTimeClick = System.currentTimeMillis();
        // Example: a press at t followed by one at t+1500 ms closes the app, while one at t+2500
        // ms shows the hint again and restarts the window.
        if (secondTimeClick - firstTimeClick > 2000) {
            firstTimeClick = secondTimeClick;
            ToastUtils.longToast(this, R.string.app_login_out_tips);
        } else {
            AppManager.getInstance().removeAllActivity();
            finish();
        }
    }

    private void setTextColor(TabLayout.Tab tab, boolean isSelected) {
        // Tabs without a custom view are skipped, because the colour goes to the tab_text view
        // inside that custom view.
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView textView = tabView.findViewById(R.id.tab_text);
        textView.setTextColor(getResources().getColor(isSelected ? R.color.app_bg_color : R.color.text_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds gets each result, so a fragment must ignore request
        // codes that it did not start.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
