/*
 * Shows one card per LightBean with its electrical readings. Missing values are replaced by
 * fallback strings, and the PV, battery and load icons are shown gray or in color. The card and
 * its refresh icon both carry the bound position as a tag and both use the adapter as their click
 * listener. onClick reads the tag back and forwards ITEM or REFRESH, together with that position,
 * to the OnItemClickListener. Whether the refresh icon is shown is read once from the permission
 * bean when the adapter is built.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.projectdetail.home.common.OnItemClickListener;
import com.calmeto.lamp.projectdetail.home.common.ViewName;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.utils.ProjectUtils;

import java.util.List;

public class LightViewPagerAdapter extends RecyclerView.Adapter<LightViewPagerAdapter.LightPagerViewHolder> implements View.OnClickListener {

    /**
     * Placeholder number; each field adds its own unit, so a missing voltage shows "0.0V" and a
     * missing power shows "0.0W".
     */
    private static final String DEFAULT_VALUE = "0.0";
    private Context context;
    private List<LightBean> dataList;
    private OnItemClickListener mOnItemClickListener;
    private static final int PV_STATUS_OFFLINE = 3;
    private boolean isShowRefresh;

    public LightViewPagerAdapter(Context context, List<LightBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Read only here, so a later permission change needs a new adapter before it shows.
        this.isShowRefresh = ControlViewUtils.getPermissionBean(context).showLampItemRefresh;
    }

    @NonNull
    @Override
    public LightPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_light_item_layout, parent, false);
        return new LightPagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LightPagerViewHolder holder, int position) {
        LightBean lightBean = dataList.get(position);
        holder.lightIdTv.setText(String.valueOf(lightBean.getLampNo()));
        holder.lightNetworkStatusIv.setImageResource(ProjectUtils.getSingleRes(lightBean.getSignal()));
        String chargePower = lightBean.getPvPower();
        holder.lightChargePowerTv.setText(chargePower == null ? DEFAULT_VALUE + "W" : chargePower);
        int pvIconId = R.drawable.pv_gray;
        // The PV icon is colored only when the data flag is true and the charging status is 1. For
        // example, a true data flag with status 0 stays gray.
        boolean pvStatusFlag = lightBean.isDataFlag() && lightBean.getChargingStatus()== 1;
        if (pvStatusFlag){
            pvIconId = R.drawable.pv;
        }
        holder.pvStatusIv.setImageResource(pvIconId);
        String batteryChargingStatus = lightBean.getBatteryChargingStatus();
        // A null or empty battery charging status shows the "no charge" string resource.
        String statusStr = TextUtils.isEmpty(batteryChargingStatus) ? context.getResources().getString(R.string.battery_status_no_charge) : batteryChargingStatus;
        holder.lightChargeStatusTv.setText(statusStr);
        String voltage = lightBean.getBatteryVoltage();
        holder.lightVoltageTv.setText(voltage == null ? DEFAULT_VALUE + "V" : voltage);
        String temperature = lightBean.getBatteryTemp();
        // Unlike the voltage and power fallbacks, the temperature fallback has no decimal part.
        holder.lightTemperatureTv.setText(temperature == null ? "0℃" : temperature);
        int batteryIconId = R.drawable.battery_gray;
        // The battery icon is colored when the data flag is true and the status is neither 2 nor
        // 3. So status 1 with data is colored, while status 3 is gray.
        boolean batteryStatusFlag = lightBean.isDataFlag() && lightBean.getStatus() != 3 && lightBean.getStatus() != 2;
        if (batteryStatusFlag){
            batteryIconId = R.drawable.battery;
        }
        holder.batteryStatusIv.setImageResource(batteryIconId);
        String lightPower = lightBean.getLoadPower();
        int lightIconId = R.drawable.light_gray;
        // The load icon is colored only when the data flag is true and the load status is 1.
        boolean lightStatusFlag = lightBean.isDataFlag() && lightBean.getLoadStatus()== 1;
        if (lightStatusFlag){
            lightIconId = R.drawable.light;
        }
        holder.devLightStatusIv.setImageResource(lightIconId);
        holder.lightPowerTv.setText(lightPower == null ? DEFAULT_VALUE + "W" : lightPower);
        String lightBrightness = lightBean.getLoadBrightness();
        holder.lightBatteryCapacityTv.setText(lightBrightness == null ? "0%" : lightBrightness);
        // %S prints its argument in upper case, so a module id "ab12" shows "PN：AB12", and a null
        // id shows "PN：NULL".
        holder.lightSnTv.setText(String.format("PN：%S", lightBean.getModuleId()));
        holder.lightCreateTimeTv.setText(lightBean.getLastUpdateTime());
        holder.lightRefreshIv.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);
        // Both tags are set again on every bind, because holders are reused at other positions and
        // onClick depends on these values.
        holder.lightRefreshIv.setTag(position);
        holder.itemView.setTag(position);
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
        //通过tag来传递被点击Item的位置
        int position = (int) v.getTag();
        // The tag set in onBindViewHolder supplies the position. The view id tells the refresh
        // icon apart from the whole card; every other view counts as the card.
        if (mOnItemClickListener != null) {
            if (v.getId() == R.id.light_refresh_iv) {
                mOnItemClickListener.onClick(v, ViewName.REFRESH, position);
            } else {
                mOnItemClickListener.onClick(v, ViewName.ITEM, position);
            }

        }
    }

    public class LightPagerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.light_id_tv)
        TextView lightIdTv;
        @BindView(R.id.light_alarm_type_tv)
        TextView lightAlarmTypeTv;
        @BindView(R.id.light_status_iv)
        ImageView lightStatusIv;
        @BindView(R.id.light_network_status_iv)
        ImageView lightNetworkStatusIv;
        @BindView(R.id.light_refresh_iv)
        ImageView lightRefreshIv;
        @BindView(R.id.light_charge_power_tv)
        TextView lightChargePowerTv;
        @BindView(R.id.light_charge_status_tv)
        TextView lightChargeStatusTv;
        @BindView(R.id.light_voltage_tv)
        TextView lightVoltageTv;
        @BindView(R.id.light_temperature_tv)
        TextView lightTemperatureTv;
        @BindView(R.id.light_power_tv)
        TextView lightPowerTv;
        @BindView(R.id.light_battery_capacity_tv)
        TextView lightBatteryCapacityTv;
        @BindView(R.id.light_sn_tv)
        TextView lightSnTv;
        @BindView(R.id.light_create_time_tv)
        TextView lightCreateTimeTv;
        @BindView(R.id.light_status_iv1)
        ImageView pvStatusIv;
        @BindView(R.id.light_status_iv2)
        ImageView batteryStatusIv;
        @BindView(R.id.light_status_iv3)
        ImageView devLightStatusIv;

        public LightPagerViewHolder(@NonNull View view) {
            super(view);
            // bind has to run first, because lightRefreshIv is null until it does and the next
            // line but one uses it.
            ButterKnife.bind(this, view);
            view.setOnClickListener(LightViewPagerAdapter.this);
            lightRefreshIv.setOnClickListener(LightViewPagerAdapter.this);
        }
    }

}
