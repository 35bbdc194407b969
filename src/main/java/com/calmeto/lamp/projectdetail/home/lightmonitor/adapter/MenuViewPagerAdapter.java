/*
 * Pages LightViewPagerFragment instances for one project, one per page index, starting with a
 * single page. setFragmentSize changes the page count and notifies the pager straight away.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmeto.lamp.projectdetail.home.lightmonitor.LightViewPagerFragment;

public class MenuViewPagerAdapter extends FragmentPagerAdapter {

    private int projectId;
    private int fragmentSize = 1;

    public MenuViewPagerAdapter(@NonNull FragmentManager fm, int projectId) {
        super(fm);
        this.projectId = projectId;
    }

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
        // Without this call the pager would keep the old count until another data change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the project id and the page index, so page n always
        // shows page n of that project.
        return LightViewPagerFragment.newInstance(projectId, position);
    }

    @Override
    public int getCount() {
        return fragmentSize;
    }
}
