/*
 * Adapts a list of AMap PoiItem search results to a ListView: one row per place, showing its title
 * and a single-line address. The address joins the province, city, district name and snippet.
 */
package com.calmeto.lamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.calmeto.lamp.R;

import java.util.List;

/**
 * 高德地图地址搜索结果列表：每行显示地点名称和省市区+详细地址
 */
public class MapSearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiItem> list;

    public MapSearchResultAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows. getItem and getView assume the list is non-null.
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
        // Reuses a recycled row when one is offered, so both text views are set on every call and
        // no stale text is left behind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.map_search_result_item_layout, parent, false);
        PoiItem item = list.get(position);
        TextView titleTv = view.findViewById(R.id.map_search_result_title_tv);
        TextView addressTv = view.findViewById(R.id.map_search_result_address_tv);
        titleTv.setText(item.getTitle());
        // Each null part becomes empty, because %s would print a null as "null". For example,
        // province "A", city "B", a null district and snippet "C" give "ABC", with no separators.
        addressTv.setText(String.format("%s%s%s%s", nonNull(item.getProvinceName()), nonNull(item.getCityName()),
                nonNull(item.getAdName()), nonNull(item.getSnippet())));
        return view;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
