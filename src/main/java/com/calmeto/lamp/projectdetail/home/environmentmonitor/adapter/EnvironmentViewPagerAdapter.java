/*
 * Renders one card per EnvironmentBean and reports taps through the shared OnItemClickListener.
 * Each bind writes the row position as a tag on the card and its refresh icon. The adapter is
 * registered in the holder as the click listener on both; it reads the tag back and reports
 * REFRESH for the refresh icon and ITEM for anything else. Refresh icon visibility is fixed per
 * holder when it is created, from the permission bean. Readings pass through valueOf, which shows
 * a zero with a unit when the server sent nothing.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.projectdetail.home.common.OnItemClickListener;
import com.calmeto.lamp.projectdetail.home.common.ViewName;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.utils.ProjectUtils;

import java.util.List;

/**
 * 环境监测设备卡片：名称、状态、信号、刷新；温度 / 湿度 / 辐照 / 风速；PN、更新时间。
 * 点卡片回调 ITEM，点刷新图标回调 REFRESH。
 */
public class EnvironmentViewPagerAdapter extends RecyclerView.Adapter<EnvironmentViewPagerAdapter.EnvironmentViewHolder> implements View.OnClickListener {

    /**
     * Device status codes that have their own markers; any other value, such as 0 or 2, shows the
     * online marker.
     */
    private static final int STATUS_OFFLINE = 1;
    private static final int STATUS_ALARM = 3;

    private final List<EnvironmentBean> dataList;
    private OnItemClickListener mOnItemClickListener;

    public EnvironmentViewPagerAdapter(List<EnvironmentBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public EnvironmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_environment_item_layout, parent, false);
        // Refresh visibility is decided once per holder here rather than in onBindViewHolder, so a
        // permission change only reaches holders created afterwards.
        EnvironmentViewHolder holder = new EnvironmentViewHolder(view);
        // 没有刷新权限时不显示刷新图标
        holder.refreshIv.setVisibility(ControlViewUtils.getPermissionBean(parent.getContext()).showLampItemRefresh ? View.VISIBLE : View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EnvironmentViewHolder holder, int position) {
        EnvironmentBean bean = dataList.get(position);
        holder.nameTv.setText(bean.getMonitorNo());
        int status = bean.getDeviceStatus();
        // Example: status 3 gives env_marker_alarm, status 1 gives env_marker_offline, and status
        // 2 falls through to env_marker_online.
        holder.statusIv.setImageResource(status == STATUS_OFFLINE ? R.drawable.env_marker_offline
                : status == STATUS_ALARM ? R.drawable.env_marker_alarm : R.drawable.env_marker_online);
        // getSingleRes turns the signal status into a drawable resource id for setImageResource.
        holder.signalIv.setImageResource(ProjectUtils.getSingleRes(bean.getSignalStatus()));
        // For example, a null temperature shows "0℃", while any non-null string is shown
        // unchanged.
        holder.temperatureTv.setText(valueOf(bean.getTemperature(), "℃"));
        holder.humidityTv.setText(valueOf(bean.getHumidity(), "%"));
        holder.radiationTv.setText(valueOf(bean.getRadiationValue(), "W/m²"));
        holder.windSpeedTv.setText(valueOf(bean.getWindSpeed(), "m/s"));
        holder.snTv.setText(String.format("PN：%s", bean.getMouldId()));
        holder.updateTimeTv.setText(bean.getUpdateTime());
        // Positions are stored at bind time so onClick can report the row without a lookup;
        // rebinding refreshes them after the holder is reused.
        holder.refreshIv.setTag(position);
        holder.itemView.setTag(position);
    }

    /**
     * 没有数据时显示 0 和单位，有数据时按服务器返回的显示（已带单位）
     */
    private static String valueOf(String value, String unit) {
        return value == null ? "0" + unit : value;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed as an int; with no listener set, the click is dropped.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(v, v.getId() == R.id.light_refresh_iv ? ViewName.REFRESH : ViewName.ITEM, position);
        }
    }

    /**
     * Inner class so it can hand the enclosing adapter to setOnClickListener; all holders share
     * that one listener.
     */
    class EnvironmentViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final ImageView statusIv;
        final ImageView signalIv;
        final ImageView refreshIv;
        final TextView temperatureTv;
        final TextView humidityTv;
        final TextView radiationTv;
        final TextView windSpeedTv;
        final TextView snTv;
        final TextView updateTimeTv;

        EnvironmentViewHolder(@NonNull View view) {
            super(view);
            nameTv = view.findViewById(R.id.light_id_tv);
            statusIv = view.findViewById(R.id.light_status_iv);
            signalIv = view.findViewById(R.id.light_network_status_iv);
            refreshIv = view.findViewById(R.id.light_refresh_iv);
            temperatureTv = view.findViewById(R.id.light_plane_temperature_tv);
            humidityTv = view.findViewById(R.id.env_humidity_tv);
            radiationTv = view.findViewById(R.id.light_radiation_tv);
            windSpeedTv = view.findViewById(R.id.env_wind_speed_tv);
            snTv = view.findViewById(R.id.light_sn_tv);
            updateTimeTv = view.findViewById(R.id.light_create_time_tv);
            view.setOnClickListener(EnvironmentViewPagerAdapter.this);
            refreshIv.setOnClickListener(EnvironmentViewPagerAdapter.this);
        }
    }
}
