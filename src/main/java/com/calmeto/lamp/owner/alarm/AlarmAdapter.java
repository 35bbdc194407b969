/*
 * Binds each AlarmBean to one row of the alarm list through QuickAdapter. Text fields and the
 * formatted start time are written straight into the row, and the handle flag picks a processed or
 * unprocessed label and its colour.
 */
package com.calmeto.lamp.owner.alarm;

import android.content.Context;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.utils.DateUtils;

import java.util.List;

public class AlarmAdapter extends QuickAdapter<AlarmBean> {
    /**
     * Used only to read strings and colours from the app resources when a row is bound.
     */
    private Context context;

    AlarmAdapter(Context context, List<AlarmBean> alarmBeans) {
        super(alarmBeans);
        this.context = context;
    }

    @Override
    public void convert(VH vh, AlarmBean alarmBean, int position) {
        vh.setText(R.id.project_name_tv,alarmBean.lampNo);
        vh.setText(R.id.project_area_tv,alarmBean.projectName);
        vh.setText(R.id.project_time_title_tv,alarmBean.groupName);
        // startTime is the JSON "gts" value, formatted with the full date-time pattern.
        vh.setText(R.id.alarm_item_time_tv, DateUtils.secondToDate(alarmBean.startTime,"yyyy-MM-dd HH:mm:ss"));
        vh.setText(R.id.alarm_item_error_tv,alarmBean.errorType);
        // A handled alarm shows the processed label in green, otherwise the unprocessed label in
        // red, so each bind sets both text and colour.
        if(alarmBean.handle){
            vh.setText(R.id.alarm_item_deal_status_tv,context.getResources().getString(R.string.alarm_status_processeded));
            vh.setTextColor(R.id.alarm_item_deal_status_tv,context.getResources().getColor(R.color.green));
        }else {
            vh.setText(R.id.alarm_item_deal_status_tv,context.getResources().getString(R.string.alarm_status_nnprocessed));
            vh.setTextColor(R.id.alarm_item_deal_status_tv,context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.alarm_item_layout;
    }
}
