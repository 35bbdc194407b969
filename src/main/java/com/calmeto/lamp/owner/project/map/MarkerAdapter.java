/*
 * Adapter that lists a map marker's details, one row per parameter, with the title followed by a
 * colon and the value followed by its unit.
 */
package com.calmeto.lamp.owner.project.map;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.owner.project.map.bean.MarkerParamBean;

import java.util.List;

/**
 * 地图标注物信息适配器
 */

public class MarkerAdapter extends QuickAdapter<MarkerParamBean> {

    private boolean isAMap;

    public MarkerAdapter(List<MarkerParamBean> data, boolean isAMap) {
        super(data);
        this.isAMap = isAMap;
    }

    @Override
    public int getLayoutId(int viewType) {
        // The layout depends on the map type given at construction: fixed width when isAMap is
        // true.
        return isAMap ? R.layout.marker_info_item_fixed_width_layout : R.layout.marker_info_item_layout;
    }

    @Override
    public void convert(VH holder, MarkerParamBean data, int position) {
        holder.setText(R.id.item_title_tv, String.format("%s:", data.getTitle()));
        String value = data.getValue();
        // A null or empty value shows a blank rather than the unit alone; for value "12" and unit
        // "V" the row reads "12V".
        holder.setText(R.id.item_value_tv, value != null && value.length() > 0 ? String.format("%s%s", value, data.getUnit()) : "");
    }
}
