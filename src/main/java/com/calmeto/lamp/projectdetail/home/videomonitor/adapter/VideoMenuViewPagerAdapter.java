/*
 * Supplies a fragment pager whose pages are each a VideoViewPagerFragment built from the stored
 * project id and the page index. The page count starts at one and changes only through
 * setFragmentSize, which also calls notifyDataSetChanged so the pager reads the new count.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmeto.lamp.projectdetail.home.videomonitor.VideoViewPagerFragment;

public class VideoMenuViewPagerAdapter extends FragmentPagerAdapter {
    private int fragmentSize = 1;
    private int projectId;

    public VideoMenuViewPagerAdapter(@NonNull FragmentManager fm, int ProjectId) {
        super(fm);
        this.projectId = ProjectId;
    }

    public void setFragmentSize(int size) {
        this.fragmentSize = size;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The page index is passed through unchanged, so page 2 builds the fragment for position
        // 2.
        return VideoViewPagerFragment.newInstance(projectId, position);
    }

    @Override
    public int getCount() {
        return fragmentSize;
    }
}
