/*
 * Drives a fragment pager from a list of TabBean entries, each supplying a page fragment, a title
 * and a work order count. getCount, getItem and getPageTitle all index the same list, so list
 * order is page order. getTabView builds a custom tab view for the same position, and only
 * position 0 gets the highlight colour.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.bean.TabBean;

import java.util.List;

public class WorkOrderTableAdapter extends FragmentPagerAdapter {
    private Context                 mContext;
    /**
     * Held by reference, not copied, and every position passed in must lie between 0 and size
     * minus one, or List.get throws.
     */
    private List<TabBean>   data;

    public WorkOrderTableAdapter(Context context, FragmentManager fm, List<TabBean> data) {
        super(fm);
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so the bean's fragment instance is reused.
        return data.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the layout parameters on the layout's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_order_tab, null);
        TextView countTv = view.findViewById(R.id.work_order_count_tv);
        TextView titleTv = view.findViewById(R.id.tab_title_tv);

        TabBean bean = data.get(position);
        countTv.setText(bean.getWorkOrderCount());
        titleTv.setText(bean.getTitle());

        // Only position 0 gets app_bg_color on both texts, and other tabs keep the colours set in
        // the layout.
        if (position == 0) {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.app_bg_color));
            countTv.setTextColor(mContext.getResources().getColor(R.color.app_bg_color));
        }

        return view;
    }

}
