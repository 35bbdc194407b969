/*
 * Shows a list of work orders as RecyclerView rows. The caller's list is held by reference, so the
 * caller changes it and notifies the adapter. The device type names are loaded once in the
 * constructor. On each bind, the row's text views are filled from one WorkOrderBean: the creation
 * time is formatted, the device type is turned into a name, and the status is turned into a label
 * and colour.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderBean;

import java.util.List;

public class WorkOrderListAdapter extends RecyclerView.Adapter<WorkOrderListAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied; a null list gives an empty adapter through getItemCount.
     */
    private List<WorkOrderBean> data;
    private Context mContext;
    /**
     * Resolved once from the constructor's context, so the names stay in the language that was
     * active when the adapter was created.
     */
    private String[] deviceTypes;

    public WorkOrderListAdapter(Context ctx, List<WorkOrderBean> workOrderBeans) {
        this.mContext = ctx;
        data = workOrderBeans;
        deviceTypes = mContext.getResources().getStringArray(R.array.work_order_device_type_res);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it gives the row the parent's layout
        // params, while RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_work_order_detail_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every field is set on every bind, because holders are reused and would otherwise keep
        // text from an earlier row.
        WorkOrderBean bean = data.get(position);
        holder.workOrderBelongProject.setText(bean.getProjectName());
        holder.workOrderBelongRoad.setText(bean.getGroupName());
        holder.alarmDescription.setText(bean.getWarmMsg());
        holder.lampNo.setText(bean.getLampNo());
        String createTime = DateUtils.secondToDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.createTimeTv.setText(createTime);
        holder.orderNo.setText(String.valueOf(bean.getId()));
        int deviceType = bean.getDeviceType();
        // Only types below the array length are shown; other values clear the text view.
        if (null != deviceTypes && deviceTypes.length > deviceType) {
            holder.deviceTypeTv.setText(deviceTypes[deviceType]);
        } else {
            holder.deviceTypeTv.setText("");
        }
        // Only 0 and 1 have their own states: 0 shows red "unprocessed" and 1 shows yellow
        // "processing". Any other value, for example 2, 5 or -1, falls to the green "processed"
        // state.
        int dealState = bean.getStatus();
        if (dealState == 0) {
            holder.dealStatus.setText(R.string.status_unprocessed_order);
            holder.dealStatus.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (dealState == 1) {
            holder.dealStatus.setText(R.string.alarm_status_processing);
            holder.dealStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_yellow));
        } else {
            holder.dealStatus.setText(R.string.alarm_status_processeded);
            holder.dealStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be attached before any data exists.
        return data == null ? 0 : data.size();
    }

    /**
     * An inner class, so each holder also keeps a reference to its adapter; ButterKnife.bind fills
     * the annotated fields from the row view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //所属项目
        @BindView(R.id.work_order_belong_project)
        TextView workOrderBelongProject;
        //所属乡道
        @BindView(R.id.work_order_belong_road)
        TextView workOrderBelongRoad;
        //告警描述
        @BindView(R.id.work_order_alarm_description)
        TextView alarmDescription;
        // 工单类型
        @BindView(R.id.work_order_type_tv)
        TextView deviceTypeTv;
        //路灯控制器编号
        @BindView(R.id.work_order_lamp_code_number)
        TextView lampNo;
        //创建时间
        @BindView(R.id.work_order_create_time)
        TextView createTimeTv;
        //工单编号
        @BindView(R.id.work_order_number)
        TextView orderNo;
        //工单处理状态
        @BindView(R.id.work_order_status)
        TextView dealStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
