/*
 * A ListView adapter over Popbean items. Each row is a TextView with the item's name, and the row
 * at selectIndex gets the app's theme color. setSelectIndex stores the position and calls
 * notifyDataSetChanged, so the visible rows rebind with the new colors.
 */
package com.calmeto.lamp.base.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.bean.Popbean;

import java.util.List;

/**
 * 弹窗列表（SpinnerPopwindow、BottomPopWindow）的适配器：显示 Popbean 的 name，选中项用主题色
 */
public class PopListAdapter extends BaseAdapter {
    private final List<? extends Popbean> list;
    /**
     * -1 matches no row, so nothing is highlighted until a selection is set.
     */
    private int selectIndex = -1;

    public PopListAdapter(List<? extends Popbean> list) {
        this.list = list;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // The cast requires the root of pop_list_item_layout to be a TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_list_item_layout, parent, false));
        textView.setText(list.get(position).getName());
        // The color is set on every bind, because a recycled row may still carry the previous
        // highlight.
        textView.setTextColor(parent.getResources().getColor(position == selectIndex ? R.color.app_bg_color : R.color.text_color));
        return textView;
    }
}
