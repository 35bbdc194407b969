/*
 * Binds each ParamTypeBean to a row of the shared text-item layout, showing its name as text and
 * filling the item_iv view with the colour parsed from its colorId.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.graphics.Color;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.ParamTypeBean;

import java.util.List;

public class DynamicParamAdapter extends QuickAdapter<ParamTypeBean> {
    public DynamicParamAdapter(List<ParamTypeBean> list) {
        super(list);
    }

    @Override
    public void convert(VH holder, ParamTypeBean paramTypeBean, int position) {
        holder.setText(R.id.item_tv, paramTypeBean.name);
        // Color.parseColor throws IllegalArgumentException unless colorId is a colour string such
        // as "#RRGGBB".
        holder.setBackgroundColor(R.id.item_iv, Color.parseColor(paramTypeBean.colorId));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recyclerview_textview_item_layout;
    }
}
