/*
 * Shows each SimpleProjectBean as one row of socket_status_list_item_layout, filling only the lamp
 * number into status_id_tv.
 */
package com.calmeto.lamp.projectdetail.websocket;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;

import java.util.List;

public class SimpleStatusAdapter extends QuickAdapter<SimpleProjectBean> {

    public SimpleStatusAdapter(List<SimpleProjectBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.socket_status_list_item_layout;
    }

    @Override
    public void convert(VH holder, SimpleProjectBean bean, int position) {
        //网关编号
        holder.setText(R.id.status_id_tv, bean.getLampNo());

    }
}
