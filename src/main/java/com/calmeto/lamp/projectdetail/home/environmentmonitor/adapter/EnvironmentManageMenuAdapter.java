/*
 * Lists the chosen environment monitors in a menu and reports taps to one OnMenuItemClickListener.
 * Each bind stores the row position as a tag on both the row and its delete icon. The adapter
 * itself is the click listener for both: it reads the tag back and reports PRACTISE for the delete
 * icon and ITEM for the row. The list is shared with the caller, who must notify the adapter after
 * changing it.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;

import java.util.List;

/**
 * 已选环境监测设备的弹窗列表：每行显示设备名称，点删除图标（PRACTISE）把它移出所选。
 */
public class EnvironmentManageMenuAdapter extends RecyclerView.Adapter<EnvironmentManageMenuAdapter.MenuHolder> implements View.OnClickListener {

    private final List<EnvironmentBean> dataList;
    private OnMenuItemClickListener mOnItemClickListener;

    public EnvironmentManageMenuAdapter(List<EnvironmentBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manage_select_menu_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        // Tags are refreshed on every bind, so a reused holder reports its current position, not
        // the one it first showed.
        holder.deleteIv.setTag(position);
        holder.itemView.setTag(position);
        EnvironmentBean bean = dataList.get(position);
        // TextUtils.isEmpty treats both null and an empty string as missing, so either falls back
        // to getMouldId.
        String name = bean.getMonitorNo();
        // 没有名称时显示 PN
        holder.itemName.setText(TextUtils.isEmpty(name) ? bean.getMouldId() : name);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnMenuItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the delete icon, that is the whole row, is reported as ITEM; with no
        // listener set, the click is ignored.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(v, v.getId() == R.id.selected_menu_delete_iv ? ViewName.PRACTISE : ViewName.ITEM, position);
        }
    }

    public interface OnMenuItemClickListener {
        void onClick(View v, ViewName vn, int position);
    }

    public enum ViewName {
        ITEM, PRACTISE,
    }

    /**
     * Inner rather than static so it can register the enclosing adapter as the click listener;
     * that one listener serves every row.
     */
    class MenuHolder extends RecyclerView.ViewHolder {
        final TextView itemName;
        final ImageView deleteIv;

        MenuHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.selected_menu_name_tv);
            deleteIv = itemView.findViewById(R.id.selected_menu_delete_iv);
            itemView.setOnClickListener(EnvironmentManageMenuAdapter.this);
            deleteIv.setOnClickListener(EnvironmentManageMenuAdapter.this);
        }
    }
}
