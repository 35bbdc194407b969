/*
 * Supplies a list view with one cell per recharge package, showing the package's duration text and
 * preferential price. The cell at selectIndex gets the pressed background and all others the
 * unpressed one. Cells are reused through a holder kept in each view's tag. setSelectItem only
 * stores the index and does not refresh the list itself.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calmeto.lamp.R;

import java.util.List;

/**
 * 充值套餐选择列表适配器
 */

public class RechargePackageAdapter extends BaseAdapter {
    private Context context;
    private List<RechargePackageBean> list;
    /**
     * Defaults to 0, so the first package is highlighted until setSelectItem is called.
     */
    private int selectIndex;

    public static final int YEAR_MONTH_COUNT = 12;

    public RechargePackageAdapter(Context context, List<RechargePackageBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which gives no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PackageViewHolder();
            convertView = View.inflate(context, R.layout.recharge_package_item_layout, null);
            // The holder is tagged on the new cell so that a reused convertView returns it in the
            // else branch without more findViewById calls.
            convertView.setTag(viewHolder);
            viewHolder.moneyTv = convertView.findViewById(R.id.tv_money);
            viewHolder.monthTv = convertView.findViewById(R.id.tv_month);
            viewHolder.moneyTitleTv = convertView.findViewById(R.id.tv_money_title);
            viewHolder.rootLayout = convertView.findViewById(R.id.root_layout);
        } else {
            viewHolder = (PackageViewHolder) convertView.getTag();
        }
        RechargePackageBean item = list.get(position);
        viewHolder.monthTv.setText(showTimeByDate(context, item.getMonth()));
        viewHolder.moneyTv.setText(String.valueOf(item.getPreferentialPrice()));
        if (selectIndex == position) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_btn_recharge_pressed);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_btn_recharge_unpressed);
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectIndex = selectItem;
    }

    /**
     * Counts below 12 show as months and larger counts as years plus leftover months: 5 gives "5"
     * plus the month label, 24 gives "2" plus the year label, and 14 gives "1", the year label,
     * "2" and the month label. Negative counts show as 0 months.
     */
    private static String showTimeByDate(Context context, int month) {
        if (month < YEAR_MONTH_COUNT) {
            return String.format("%s%s", month < 0 ? 0 : month, context.getResources().getString(R.string.month));
        }
        int year = month / YEAR_MONTH_COUNT, otherMonth = month % YEAR_MONTH_COUNT;
        if (otherMonth == 0) {
            return String.format("%s%s", year, context.getResources().getString(R.string.year));
        }else{
            return String.format("%s%s%s%s", year, context.getResources().getString(R.string.year), otherMonth, context.getResources().getString(R.string.month));
        }
    }

    private class PackageViewHolder {
        TextView moneyTv;
        TextView monthTv;
        TextView moneyTitleTv;
        ConstraintLayout rootLayout;
    }
}
