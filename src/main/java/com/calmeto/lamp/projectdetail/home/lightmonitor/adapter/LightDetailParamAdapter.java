/*
 * Feeds a RecyclerView with one row per list element, showing a lamp's load, PV panel and battery
 * readings either in a simple form or in an admin form, chosen by showType at construction.
 * getItemViewType marks position 2 as a battery row when that bean's isBattery flag is set.
 * onCreateViewHolder then inflates one of three layouts, but always the simple one in normal mode.
 * onBindViewHolder dispatches on the holder class, then picks the getters that fill a row by
 * position: 0 is the load, 1 the panel, and anything later the battery. List elements must be
 * LightSimpleDataBean in normal mode and LightComplexDataBean in admin mode, or the casts throw
 * ClassCastException.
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
import com.calmeto.lamp.base.utils.DensityUtils;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBasicInfoBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightComplexDataBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightSimpleDataBean;

import java.util.List;

/**
 * 灯杆列表详情页面 数据展示
 */
public class LightDetailParamAdapter extends RecyclerView.Adapter {
    /**
     * Any showType other than SHOW_TYPE_NORMAL takes the admin path in onCreateViewHolder.
     */
    public static final int SHOW_TYPE_NORMAL = 1;
    public static final int SHOW_TYPE_ADMIN = 2;

    //亮、充电占上面剩下的深色部分，夜（放电）是光部分（数字大时候，挡住了深色部分）
    private static final int MAX_TIME_VALUE = 15 * 60 * 60;//最长时间为15个小时

    private static final int LIGHT_OFF = 0;            //灭灯状态
    /**
     * Serves both as the list position of the battery row and as the view type getItemViewType
     * returns for it, which onCreateViewHolder compares viewType against.
     */
    private static final int ADMIN_BATTERY_POSITION = 2;    //管理员模式 电池item位置

    /**
     * Used to inflate rows and to resolve string resources.
     */
    private Context mContext;

    /**
     * Pixel width that a full fifteen-hour time bar occupies; bar widths in admin rows are scaled
     * against it.
     */
    private int totalTimeLength;          //实际的一个bean时间长度
    private int showType;
    private List<LightBasicInfoBean> paramBeanList;

    /**
     * Keeps the list by reference, so changes to it appear only after the caller notifies the
     * adapter.
     */
    public LightDetailParamAdapter(Context context, int showType, List<LightBasicInfoBean> paramBeanList) {
        this.mContext = context;
        this.showType = showType;
        this.paramBeanList = paramBeanList;
        // Computed once, from the value DensityUtils.dp2px returns for 180 dp with this context.
        totalTimeLength = DensityUtils.dp2px(mContext, 180.0F);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Normal mode ignores viewType, so even a battery bean at position 2 gets the simple
        // layout.
        if (showType == SHOW_TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_light_data_list_item_layout, parent, false);
            return new DetailNormalViewHolder(view);
        } else {
            // Reached only in admin mode; viewType 2 comes from getItemViewType when position 2
            // holds a battery bean.
            if (viewType == ADMIN_BATTERY_POSITION) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_light_admin_battery_item_layout, parent, false);
                return new DetailAdminBatteryShowViewHolder(view);
            } else {
                // Every other admin row, including positions beyond 2, uses the admin load and PV
                // layout.
                View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_light_data_list_admin_item_layout, parent, false);
                return new DetailAdminShowViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, fixed by onCreateViewHolder, picks the branch, and the position then
        // picks the data getters.
        if (holder instanceof DetailNormalViewHolder) {
            // 普通用户
            LightSimpleDataBean simpleDataBean = (LightSimpleDataBean) paramBeanList.get(position);
            DetailNormalViewHolder detailNormalViewHolder = (DetailNormalViewHolder) holder;
            // Position 0 shows the light icon, position 1 the PV icon, and any later position the
            // battery icon.
            detailNormalViewHolder.itemImageIv.setImageResource(position == 0 ? R.drawable.light_small : position == 1 ? R.drawable.pv_small : R.drawable.battery_small);

            // For the battery row this title is not set here, so it keeps whatever text the view
            // already holds.
            if (position < 2) {
                detailNormalViewHolder.itemCurrentTitle.setText(R.string.light_normal_current_title);
            }
            // These defaults hold only until a branch below assigns them; every branch assigns all
            // four.
            String itemTitle = "";
            String currentStr = "";
            String voltageStr = "";
            String powerStr = "";
            if (position == 0) {
                int currentBrightness = simpleDataBean.getBrightness();
                // Shows the off text only when brightness and load status are both 0. Brightness 0
                // with load status 1 reads as the status prefix followed by "0%", and brightness
                // 80 reads as the prefix followed by "80%".
                detailNormalViewHolder.itemStatusTv.setText(String.format("%s%s", getRes(R.string.status_text), (currentBrightness == 0 && simpleDataBean.getLoadStatus() == 0) ? getRes(R.string.light_off) : currentBrightness + "%"));
                currentStr = simpleDataBean.getLoadCurrent();
                voltageStr = simpleDataBean.getLoadVoltage();
                powerStr = simpleDataBean.getLoadPower();
                itemTitle = mContext.getResources().getString(R.string.list_detail_admin_load_title);
            } else if (position == 1) {
                currentStr = simpleDataBean.getPvCurrent();
                voltageStr = simpleDataBean.getPvVoltage();
                powerStr = simpleDataBean.getPvPower();
                itemTitle = mContext.getResources().getString(R.string.list_detail_admin_pv_title);
                String chargingStatus = simpleDataBean.getChargingStatus();
                // An empty or "0" charging status leaves the status text as it already is.
                if (!TextUtils.isEmpty(chargingStatus) && !chargingStatus.equals("0")) {
                    detailNormalViewHolder.itemStatusTv.setText(String.format("%s%s", getRes(R.string.status_text), chargingStatus));
                }
            } else {
                currentStr = simpleDataBean.getBatteryCurrent();
                voltageStr = simpleDataBean.getBatteryVoltage();
                powerStr = simpleDataBean.getBatteryTemperature();
                itemTitle = mContext.getResources().getString(R.string.light_detail_admin_battery_title);
                // The battery row puts temperature in the third value slot, so its title is
                // switched to the battery text.
                detailNormalViewHolder.powerTitleTv.setText(R.string.light_detail_list_battery_text);
                // An empty battery status leaves the status text unchanged.
                if (!TextUtils.isEmpty(simpleDataBean.getBatteryStatus())) {
                    detailNormalViewHolder.itemStatusTv.setText(String.format("%s%s", getRes(R.string.status_text), simpleDataBean.getBatteryStatus()));
                }
            }
            detailNormalViewHolder.itemTitleTv.setText(itemTitle);
            detailNormalViewHolder.itemCurrentTv.setText(voltageStr);
            detailNormalViewHolder.itemVoltageTv.setText(currentStr);
            detailNormalViewHolder.itemPowerTv.setText(powerStr);
        } else if (holder instanceof DetailAdminShowViewHolder) {
            // 管理员模式
            DetailAdminShowViewHolder detailAdminShowViewHolder = (DetailAdminShowViewHolder) holder;
            LightComplexDataBean lightComplexDataBeanForBattery = (LightComplexDataBean) paramBeanList.get(position);

            // Position 0 gets the load title; every other admin row gets the PV title.
            detailAdminShowViewHolder.itemTitleTv.setText(getRes(position == 0 ? R.string.list_detail_admin_load_title : R.string.list_detail_admin_pv_title));

            // Both values are seconds parsed from hours:minutes strings, and they drive the bar
            // widths computed further down.
            int nightTimeInt = getSecondByTime(lightComplexDataBeanForBattery.getNightTime());
            int lightTimeInt = getSecondByTime(lightComplexDataBeanForBattery.getLoadTime());

            // 夜间时间
            detailAdminShowViewHolder.adminNightTimeTv.setText(String.format("%s: %s", getRes(position == 0 ? R.string.list_detail_admin_load_night_time_title : R.string.list_detail_admin_pv_charge_time_title),
                    position == 0 ? lightComplexDataBeanForBattery.getNightTime() : lightComplexDataBeanForBattery.getChargingTime()));

            // 亮灯时间
            detailAdminShowViewHolder.adminLightTimeTv.setText(String.format("%s: %s", getRes(R.string.list_detail_admin_load_light_time_title), lightComplexDataBeanForBattery.getLoadTime()));

            // For the PV row, the light bar and its label are used for charging instead.
            // lightTimeInt is recomputed from the charging time, the label text is replaced, and
            // the night bar and its helper view are hidden.
            if (position == 1) {
                // PV 根据条件书写代码, 显示时间及时长
                lightTimeInt = getSecondByTime(lightComplexDataBeanForBattery.getChargingTime());
                detailAdminShowViewHolder.adminNightTimeIv.setVisibility(View.GONE);
                detailAdminShowViewHolder.helpWidthIv.setVisibility(View.GONE);
                detailAdminShowViewHolder.adminLightTimeTv.setVisibility(View.VISIBLE);
                detailAdminShowViewHolder.adminLightTimeTv.setText(String.format("%s: %s", getRes(R.string.list_detail_admin_pv_charge_time_title),
                        lightComplexDataBeanForBattery.getChargingTime()));
            }
            String currentStr = "";
            String powerStr = "";
            String powerStr2 = "";
            if (position == 0) {

                // The load row also hides the night bar and helper view, so at positions 0 and 1
                // only the light bar shows, while a night width is still computed and assigned
                // below.
                detailAdminShowViewHolder.adminNightTimeIv.setVisibility(View.GONE);
                detailAdminShowViewHolder.helpWidthIv.setVisibility(View.GONE);
                //亮度、电流、电压、功率
                //是管理员的时候，电流显示的是 current
                currentStr = lightComplexDataBeanForBattery.getLoadCurrent();
                powerStr2 = lightComplexDataBeanForBattery.getLoadVoltage();
                powerStr = lightComplexDataBeanForBattery.getLoadPower();
                detailAdminShowViewHolder.itemImageIv.setImageResource(R.drawable.light_small);
                int currentBrightness = lightComplexDataBeanForBattery.getBrightness();
                // Same off-or-percentage rule as the normal load row.
                detailAdminShowViewHolder.itemStatusTv.setText(String.format("%s%s", getRes(R.string.status_text), (currentBrightness == 0 && lightComplexDataBeanForBattery.getLoadStatus() == 0) ? getRes(R.string.light_off) : currentBrightness + "%"));
            } else {
                currentStr = lightComplexDataBeanForBattery.getPvCurrent();
                powerStr2 = lightComplexDataBeanForBattery.getPvVoltage();
                powerStr = lightComplexDataBeanForBattery.getPvPower();
                String chargingStatus = lightComplexDataBeanForBattery.getChargingStatus();
                // As in normal mode, an empty or "0" status keeps the status text already shown.
                if (!TextUtils.isEmpty(chargingStatus) && !chargingStatus.equals("0")) {
                    detailAdminShowViewHolder.itemStatusTv.setText(String.format("%s%s", getRes(R.string.status_text), chargingStatus));
                }
                detailAdminShowViewHolder.itemImageIv.setImageResource(R.drawable.pv_small);
            }
            detailAdminShowViewHolder.paramValue1.setText(powerStr2);
            detailAdminShowViewHolder.paramValue2.setText(currentStr);
            detailAdminShowViewHolder.paramValue3.setText(powerStr);

            // Each bar width is seconds × totalTimeLength ÷ 54000 (15 hours in seconds), clamped
            // to totalTimeLength. With totalTimeLength at 540 px, "10:30" is 37800 s and gives 378
            // px, while "20:00" is 72000 s, gives 720 and is clamped to 540.
            int nightWith = 0;
            int lightWith = 0;
            // Zero seconds, including from a null or empty time string, keep the width at 0.
            if (nightTimeInt > 0) {
                nightWith = ((nightTimeInt * totalTimeLength) / MAX_TIME_VALUE);
                if (nightWith > totalTimeLength) {
                    nightWith = totalTimeLength;
                }
            }
            // The light bar uses the same scaling; for the PV row it measures charging time.
            if (lightTimeInt > 0) {
                lightWith = ((lightTimeInt * totalTimeLength) / MAX_TIME_VALUE);
                if (lightWith > totalTimeLength) {
                    lightWith = totalTimeLength;
                }
            }
            // The new widths are written straight into each image view's existing layout params
            // object.
            detailAdminShowViewHolder.adminNightTimeIv.getLayoutParams().width = nightWith;
            detailAdminShowViewHolder.adminLightTimeIv.getLayoutParams().width = lightWith;
        } else if (holder instanceof DetailAdminBatteryShowViewHolder) {
            // 管理员模式
            DetailAdminBatteryShowViewHolder detailAdminShowViewHolder = (DetailAdminBatteryShowViewHolder) holder;
            // Reached only in admin mode at position 2, when that bean's isBattery flag is true.
            LightComplexDataBean lightComplexDataBeanForBattery = (LightComplexDataBean) paramBeanList.get(position);
            detailAdminShowViewHolder.itemTitleTv.setText(getRes(R.string.light_detail_admin_battery_title));
            // Each text view receives a getter's string as is; no unit or formatting is added
            // here.
            detailAdminShowViewHolder.itemRatedVoltageTv.setText(lightComplexDataBeanForBattery.getBatteryCurrent());
            detailAdminShowViewHolder.itemCurrentTv.setText(lightComplexDataBeanForBattery.getBatteryVoltage());
            detailAdminShowViewHolder.itemMaxVoltageTv.setText(lightComplexDataBeanForBattery.getMaxVoltage());
            detailAdminShowViewHolder.itemMinVoltageTv.setText(lightComplexDataBeanForBattery.getMinVoltage());
            detailAdminShowViewHolder.itemVoltageTv.setText(lightComplexDataBeanForBattery.getBatteryVoltage());
            detailAdminShowViewHolder.itemMaxTempTv.setText(lightComplexDataBeanForBattery.getMaxTemperature());
            detailAdminShowViewHolder.itemMinTempTv.setText(lightComplexDataBeanForBattery.getMinxTemperature());
            detailAdminShowViewHolder.itemTempTv.setText(lightComplexDataBeanForBattery.getBatteryTemperature());
            detailAdminShowViewHolder.itemCurrentChargeTv.setText(lightComplexDataBeanForBattery.getChargingAmount());
            detailAdminShowViewHolder.itemCurrentDischargeTv.setText(lightComplexDataBeanForBattery.getDisChargingAmount());
            detailAdminShowViewHolder.itemControllerCurrentTv.setText(lightComplexDataBeanForBattery.getBatteryTemperature());
            // Status is written only when it is non-empty; otherwise the view keeps its current
            // text.
            if (!TextUtils.isEmpty(lightComplexDataBeanForBattery.getBatteryStatus())) {
                detailAdminShowViewHolder.itemStatusTv.setText(String.format("%s%s", getRes(R.string.status_text), lightComplexDataBeanForBattery.getBatteryStatus()));
            }
        }
    }

    /**
     * Resolves a string resource through the context; an unknown id throws
     * Resources.NotFoundException.
     */
    private String getRes(int id) {
        return mContext.getResources().getString(id);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 can be a battery row, and only when that bean's isBattery flag is set; a
        // null list skips the lookup. RecyclerView asks only for positions below getItemCount, so
        // get(2) runs only when the list has at least three elements.
        if (position == ADMIN_BATTERY_POSITION && paramBeanList != null && paramBeanList.get(position).isBattery) {
            //管理员的电池详情界面与其他不同
            return ADMIN_BATTERY_POSITION;
        }
        // All other rows share view type 1, which onCreateViewHolder maps to the admin load and PV
        // layout in admin mode.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return paramBeanList == null ? 0 : paramBeanList.size();
    }

    /**
     * Holds the simple layout's views for every row in normal mode; ButterKnife fills the
     * annotated fields in the constructor.
     */
    class DetailNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_item_image_tv)
        ImageView itemImageIv;
        @BindView(R.id.detail_item_title_tv)
        TextView itemTitleTv;
        @BindView(R.id.detail_item_status_tv)
        TextView itemStatusTv;
        @BindView(R.id.item_current_tv)
        TextView itemCurrentTv;
        @BindView(R.id.item_voltage_tv)
        TextView itemVoltageTv;
        @BindView(R.id.item_power_tv)
        TextView itemPowerTv;
        @BindView(R.id.item_power_title_tv)
        TextView powerTitleTv;
        @BindView(R.id.item_voltage_title_tv)
        TextView itemCurrentTitle;

        DetailNormalViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run in the constructor, because onBindViewHolder reads these fields directly
            // and would meet null otherwise.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the admin layout's views for the load and PV rows, including two time bars with their
     * labels and a helper image.
     */
    class DetailAdminShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type_iv)
        ImageView itemImageIv;
        @BindView(R.id.detail_item_title_tv)
        TextView itemTitleTv;
        @BindView(R.id.detail_item_status_tv)
        TextView itemStatusTv;
        @BindView(R.id.item_current_tv)
        TextView paramValue1;
        @BindView(R.id.item_voltage_tv)
        TextView paramValue2;
        @BindView(R.id.item_power_tv)
        TextView paramValue3;
        @BindView(R.id.item_power_title_tv)
        TextView paramTitle3;

        @BindView(R.id.admin_item_night_time_iv)
        ImageView adminNightTimeIv;
        @BindView(R.id.admin_item_night_time_tv)
        TextView adminNightTimeTv;
        @BindView(R.id.admin_item_light_time_iv)
        ImageView adminLightTimeIv;
        @BindView(R.id.admin_item_light_time_tv)
        TextView adminLightTimeTv;
        @BindView(R.id.admin_item_night_bg_time_iv)
        ImageView helpWidthIv;

        @BindView(R.id.item_current_title_tv)
        TextView paramTitle1;
        @BindView(R.id.item_voltage_title_tv)
        TextView paramTitle2;

        DetailAdminShowViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the admin battery layout's views: current, voltage and its range, temperature and its
     * range, and the charge and discharge amounts.
     */
    class DetailAdminBatteryShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_item_title_tv)
        TextView itemTitleTv;
        @BindView(R.id.detail_item_status_tv)
        TextView itemStatusTv;

        @BindView(R.id.item_current_tv)
        TextView itemCurrentTv;
        @BindView(R.id.item_rated_voltage_tv)
        TextView itemRatedVoltageTv;
        @BindView(R.id.item_power_tv)
        TextView itemControllerCurrentTv;

        @BindView(R.id.item_battery_capacity_iv)
        ImageView itemBatteryCapacityIv;
        @BindView(R.id.item_max_voltage_tv)
        TextView itemMaxVoltageTv;
        @BindView(R.id.item_voltage_tv)
        TextView itemVoltageTv;
        @BindView(R.id.item_min_voltage_tv)
        TextView itemMinVoltageTv;

        @BindView(R.id.item_thermometer_capacity_iv)
        ImageView itemThermometerCapacityIv;
        @BindView(R.id.item_max_temp_tv)
        TextView itemMaxTempTv;
        @BindView(R.id.item_temp_tv)
        TextView itemTempTv;
        @BindView(R.id.item_min_temp_tv)
        TextView itemMinTempTv;

        @BindView(R.id.item_current_charge_iv)
        ImageView itemCurrentChargeIv;
        @BindView(R.id.item_current_discharge_iv)
        ImageView itemCurrentDischargeIv;
        @BindView(R.id.item_current_charge_tv)
        TextView itemCurrentChargeTv;
        @BindView(R.id.item_current_discharge_tv)
        TextView itemCurrentDischargeTv;


        DetailAdminBatteryShowViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Turns an hours:minutes string into seconds, for example "10:30" gives 10*3600 + 30*60 =
     * 37800.
     */
    private int getSecondByTime(String timeStr) {
        // Null or empty input yields 0.
        if (timeStr != null && timeStr.length() > 0) {
            String[] split = timeStr.split(":");
            if (split.length == 2) {
                // A non-numeric part makes Integer.parseInt throw NumberFormatException, which
                // propagates out of onBindViewHolder.
                return Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60;
            } else {
                // A single part is read as whole hours, so "8" gives 28800; with three parts, such
                // as "1:2:3", only the first is used, giving 3600.
                return Integer.parseInt(split[0]) * 60 * 60;
            }
        }
        return 0;
    }
}
