/*
 * Binds TitleStatusBean items to rows of one layout, writing the value and name into two text
 * views and colouring both by the item's select flag.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.content.Context;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.owner.alarm.workorder.bean.TitleStatusBean;

import java.util.List;

public class WorkOrderTitleAdapter extends QuickAdapter<TitleStatusBean> {
    private Context context;

    public WorkOrderTitleAdapter(Context context, List<TitleStatusBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.work_order_title_item_layout;
    }

    @Override
    public void convert(VH holder, TitleStatusBean data, int position) {
        holder.setText(R.id.item_value_tv, data.getValue());
        holder.setText(R.id.item_title_tv, data.getName());
        // Selected items use app_bg_color and all others use text_color, resolved on every bind,
        // so changing the flag and rebinding recolours the row.
        int textColorRes = data.isSelect() ? R.color.app_bg_color : R.color.text_color;
        int textColor    = context.getResources().getColor(textColorRes);
        holder.setTextColor(R.id.item_value_tv, textColor);
        holder.setTextColor(R.id.item_title_tv, textColor);

    }
}
