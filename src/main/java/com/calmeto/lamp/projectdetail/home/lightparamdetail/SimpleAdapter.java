/*
 * Serves a fixed list of fragments to a ViewPager by position, so the list order decides the page
 * order.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragmentList;

    public SimpleAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages. getItem has no such check and expects a position within
        // the list.
        if (fragmentList == null) return 0;
        return fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
