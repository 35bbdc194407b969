/*
 * Feeds a view pager from a caller-supplied list of fragments, mapping each page position to the
 * same list index.
 */
package com.calmeto.lamp.projectdetail.chart.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ProjectViewPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> datas;

    public ProjectViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.datas = datas;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager has no position to request from getItem.
        return datas == null ? 0 : datas.size();
    }
}
