/*
 * Pages one EnvironmentViewPagerFragment per index for a fixed project, with the page count set
 * from outside through setFragmentSize.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentViewPagerFragment;

/**
 * 环境监测列表的分页：每页是同一项目的一个 EnvironmentViewPagerFragment，页码即 fragmentId。
 */
public class EnvironmentMenuViewPagerAdapter extends FragmentPagerAdapter {

    private final int projectId;
    /**
     * 调用 setFragmentSize 之前只有一页
     */
    private int fragmentSize = 1;

    public EnvironmentMenuViewPagerAdapter(@NonNull FragmentManager fm, int projectId) {
        super(fm);
        this.projectId = projectId;
    }

    /**
     * notifyDataSetChanged makes the pager re-read getCount; pages FragmentPagerAdapter already
     * created are kept and reused for their positions.
     */
    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment for this position exists yet; the position becomes the
        // fragment's index.
        return EnvironmentViewPagerFragment.newInstance(projectId, position);
    }

    @Override
    public int getCount() {
        return fragmentSize;
    }
}
