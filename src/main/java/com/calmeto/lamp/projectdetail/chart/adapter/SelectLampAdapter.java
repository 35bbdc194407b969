/*
 * Shows a list of lamps in a RecyclerView, one row per item, with the lamp number as text and a
 * radio button checked from the item's select flag. Rows read the list on each bind, so they show
 * the list as it stands when they are bound.
 */
package com.calmeto.lamp.projectdetail.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;

import java.util.List;

public class SelectLampAdapter extends RecyclerView.Adapter<SelectLampAdapter.LampViewHolder> {
    private List<LightBean> dataList;
    private LayoutInflater inflater;

    public SelectLampAdapter(List<LightBean> list, Context context) {
        this.dataList = list;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public LampViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies layout parameters.
        View view = inflater.inflate(R.layout.select_lamp_adapter_layout, parent, false);
        LampViewHolder lampViewHolder = new LampViewHolder(view);
        return lampViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LampViewHolder holder, int position) {
        holder.lightIdTv.setText(dataList.get(position).getLampNo());
        // Set on every bind because recycled holders keep the previous row's checked state.
        holder.selectLampRb.setChecked(dataList.get(position).isSelect());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    class LampViewHolder extends RecyclerView.ViewHolder {
        TextView lightIdTv;
        RadioButton selectLampRb;

        LampViewHolder(@NonNull View itemView) {
            super(itemView);
            lightIdTv = itemView.findViewById(R.id.lamp_name_tv);
            selectLampRb = itemView.findViewById(R.id.select_lamp_rb);
        }
    }
}
