/*
 * Supplies a ViewPager with one page per TabBean: each page's fragment and title come from the
 * bean at that position. getTabView builds the custom tab view for the same position from the
 * bottom_tab_layout layout, so the list order must match the tab order. destroyItem is empty, so
 * pages the pager would normally release stay in place.
 */
package com.calmeto.lamp.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.bean.TabBean;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private List<TabBean> tabList;
    private Context context;

    public TabAdapter(Context context, FragmentManager fm, List<TabBean> tabList) {
        super(fm);
        this.context = context;
        this.tabList = tabList;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance held by the bean rather than creating one, so each
        // position always maps to the same object.
        return tabList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getTitle();
    }

    // 不销毁页面，保留已创建的 Fragment
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    public View getTabView(int position) {
        // Inflating with a null root leaves the layout params for the tab container to assign.
        View v = LayoutInflater.from(context).inflate(R.layout.bottom_tab_layout, null);
        ImageView tabIcon = v.findViewById(R.id.tab_image);
        TextView tabTextView = v.findViewById(R.id.tab_text);

        TabBean tabBean = tabList.get(position);
        int imageResource = tabBean.getImageResource();
        // A non-positive resource id hides the icon and sets the text size to 14 to fill the tab
        // with text alone.
        if(imageResource > 0){
            tabIcon.setImageResource(imageResource);
        }else{
            tabIcon.setVisibility(View.GONE);
            tabTextView.setTextSize(14);
        }

        tabTextView.setText(tabBean.getTitle());
        // Only the first tab is drawn in the highlight color, matching the pager's initial page.
        if (position == 0){
            tabTextView.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
        }
        return v;
    }
}
