/*
 * Shows one detail card per EnvironmentBean, each card holding one name/value row per entry of the
 * history_data_environment string array. Rows are inflated once per holder in onCreateViewHolder,
 * and their value TextViews are kept in the holder, so binding only sets text. Row labels and
 * units come from two resource arrays read once in the constructor.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;

import java.util.List;

/**
 * 环境监测详情的数据行：温度、箱体温度、湿度、雨量、辐照、当日辐照、风向、风速（名称取
 * R.array.history_data_environment，顺序相同）。整行由详情页点击打开历史数据。
 */
public class EnvironmentDetailAdapter extends RecyclerView.Adapter<EnvironmentDetailAdapter.DetailViewHolder> {

    private final Context context;
    private final List<EnvironmentBean> dataList;
    private final String[] names;
    private final String[] units;

    public EnvironmentDetailAdapter(Context context, List<EnvironmentBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // names decides how many rows each card gets; units is read by the same index, so both
        // arrays must follow the order of the values array in onBindViewHolder.
        this.names = context.getResources().getStringArray(R.array.history_data_environment);
        this.units = context.getResources().getStringArray(R.array.environment_detail_param_unit_res);
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recycler_view_environment_detail_layout, parent, false);
        LinearLayout container = view.findViewById(R.id.env_detail_param_layout);
        // Value views are collected in name order, so index i of valueTvs pairs with names[i] at
        // bind time.
        TextView[] valueTvs = new TextView[names.length];
        for (int i = 0; i < names.length; i++) {
            View row = inflater.inflate(R.layout.environment_detail_param_item_layout, container, false);
            ((TextView) row.findViewById(R.id.env_param_name_tv)).setText(names[i]);
            valueTvs[i] = row.findViewById(R.id.env_param_value_tv);
            container.addView(row);
        }
        return new DetailViewHolder(view, valueTvs);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        EnvironmentBean bean = dataList.get(position);
        // Eight readings in fixed order; entry i goes to row i, so reordering here puts values
        // under the wrong labels.
        String[] values = {bean.getTemperature(), bean.getPlaneTemperature(), bean.getHumidity(), bean.getRainfall(),
                bean.getRadiationValue(), bean.getDayTotalRadiationValue(), bean.getWindDirection(), bean.getWindSpeed()};
        // For example, a null humidity at index 2 shows "0" followed by units[2].
        for (int i = 0; i < holder.valueTvs.length; i++) {
            // 没有数据时显示 0 和单位，有数据时按服务器返回的显示（已带单位）
            holder.valueTvs[i].setText(values[i] == null ? "0" + units[i] : values[i]);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final TextView[] valueTvs;

        DetailViewHolder(@NonNull View itemView, TextView[] valueTvs) {
            super(itemView);
            this.valueTvs = valueTvs;
        }
    }
}
