/*
 * Builds a tabbed project detail screen: initTabData assembles up to four tab entries from a
 * string array, an icon array and four fragments, then drops some according to permission flags,
 * and initData wires the survivors into the view pager and tab layout with custom tab views. The
 * project passed in the launch intent is kept for callers of getCurrentProject. Activity results
 * are forwarded to every attached fragment, and destroying the screen clears a static light id
 * list and a stored project id.
 */
package com.calmeto.lamp.projectdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.TabAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.TabBean;
import com.calmeto.lamp.base.custom.ViewPagerNoScroll;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.ProjectBean;
import com.calmeto.lamp.projectdetail.chart.ProjectChartFragment;
import com.calmeto.lamp.projectdetail.home.ProjectHomeFragment;
import com.calmeto.lamp.projectdetail.manage.ProjectManageFragment;
import com.calmeto.lamp.projectdetail.message.ProjectMessageFragment;
import com.calmeto.lamp.utils.DataUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.project_main_view_pager)
    ViewPagerNoScroll mainViewPager;

    @BindView(R.id.project_main_tab_layout)
    TabLayout mainTabLayout;

    public ProjectBean projectBean;
    private TabAdapter tabAdapter;
    private List<TabBean> tabBeanList;
    /**
     * Index of the tab selected at startup; it must stay below the tab count left after permission
     * removals, or the requireNonNull in initData throws.
     */
    protected int selectIndex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_detail_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs first because the adapter built below takes tabBeanList.
        initTabData();
        Intent intent = getIntent();
        if(intent != null){
            // Stays null when there is no intent or no extra under this key, so getCurrentProject
            // can return null.
            projectBean = intent.getParcelableExtra("SELECT_PROJECT_BEAN");
        }
        tabAdapter = new TabAdapter(mContext, getSupportFragmentManager(), tabBeanList);
        mainViewPager.setAdapter(tabAdapter);
        mainViewPager.setOffscreenPageLimit(1);  // 设置要预加载的fragment个数，这里要保证大于相邻窗口数量
        mainTabLayout.setupWithViewPager(mainViewPager);
        mainTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // setupWithViewPager has already made one tab per adapter page, so each tab's custom view
        // comes from the adapter at the same index.
        for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mainTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.getTabView(i));
            }
        }
        // The listener is attached before this call, so a selection change here recolors the tab
        // text.
        Objects.requireNonNull(mainTabLayout.getTabAt(selectIndex)).select();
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
     * The tab count comes from the string array, while icons and fragments have four entries each,
     * so the array must not be longer than four. Removal order matters: with [home, chart, manage,
     * message] and both flags false, remove(2) then remove(1) leaves [home, message]; reversing
     * the calls would remove chart and then message.
     */
    private void initTabData() {
        tabBeanList = new ArrayList<>();
        String[] procedure = mContext.getResources().getStringArray(R.array.project_detail_tab_res);
        int[] tabIcon = new int[]{R.drawable.tab_project_home_selector, R.drawable.tab_project_chart_selector,
                R.drawable.tab_project_manage_selector, R.drawable.tab_project_message_selector};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ProjectHomeFragment());
        fragmentList.add(new ProjectChartFragment());
        fragmentList.add(new ProjectManageFragment());
        fragmentList.add(new ProjectMessageFragment());
        int count = procedure.length;
        for (int i = 0; i < count; i++) {
            TabBean tabBean = new TabBean();
            tabBean.setFragment(fragmentList.get(i));
            tabBean.setTitle(procedure[i]);
            tabBean.setImageResource(tabIcon[i]);
            tabBeanList.add(tabBean);
        }

        ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        if(!viewControlBean.showDeleteProject){
            tabBeanList.remove(2);
        }

        if (!viewControlBean.showProjectDetailModuleReport) {
            tabBeanList.remove(1);
        }
    }

    /**
     * Only tabs with a custom view are recolored; the selected tab gets app_bg_color, the others
     * text_color.
     */
    private void setTextColor(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv = view.findViewById(R.id.tab_text);
            tv.setTextColor(getResources().getColor(selected ? R.color.app_bg_color : R.color.text_color));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().getFragments();
        // Every attached fragment receives every result, whatever the request code, so each
        // fragment must filter on requestCode itself.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears state kept outside this activity: the static light id list in DataUtils and the
        // preference stored under EXTRA_PARAM_PROJECT_ID.
        DataUtils.reportLightIdList = null;
        SharedPreferencesUtils.removeData(this, "EXTRA_PARAM_PROJECT_ID");
    }

    public ProjectBean getCurrentProject() {
        return projectBean;
    }

}
