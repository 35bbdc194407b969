/*
 * Shows video entries as menu rows, each with a name and a delete icon, and sends every tap to one
 * listener. Each MenuHolder registers this adapter as the click listener for both its row and its
 * delete icon. onBindViewHolder stores the row's position in both views' tags. onClick reads that
 * tag back and tells the listener which entry was tapped, and whether the delete icon (PRACTISE)
 * or the rest of the row (ITEM) was hit. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.adapter;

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
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;

import java.util.List;

public class VideoManageMenuAdapter extends RecyclerView.Adapter<VideoManageMenuAdapter.MenuHolder> implements View.OnClickListener {
    private List<LightVideoBean> dataList;
    private OnMenuItemClickListener mOnItemClickListener = null;

    public VideoManageMenuAdapter(List<LightVideoBean> dataList) {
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
        // The tags are rewritten on every bind, so a recycled holder always reports the position
        // it was last bound to.
        holder.deleteIv.setTag(position);
        holder.itemView.setTag(position);
        LightVideoBean bean = dataList.get(position);
        String name = bean.getVideoName();
        // getVideoName returns "" for a null name, so this single check covers both cases; an
        // entry with no name and id 42 shows "42".
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(bean.getVideoId());
        }
        holder.itemName.setText(name);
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
        // This relies on the Integer tag set in onBindViewHolder, so only views from this
        // adapter's holders should reach here.
        int position = (int) v.getTag();
        if (null != mOnItemClickListener) {
            // Any click that does not come from the delete icon comes from the row's itemView and
            // is reported as ITEM.
            if (v.getId() != R.id.selected_menu_delete_iv) {
                mOnItemClickListener.onClick(v, ViewName.ITEM, position);
            } else {
                mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onClick(View v, ViewName vn, int position);
    }

    public enum ViewName {
        ITEM, PRACTISE,
    }

    /**
     * The holder is an inner class so it can pass the enclosing adapter as the listener for its
     * two views.
     */
    class MenuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_menu_name_tv)
        TextView itemName;
        @BindView(R.id.selected_menu_delete_iv)
        ImageView deleteIv;

        MenuHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(VideoManageMenuAdapter.this);
            deleteIv.setOnClickListener(VideoManageMenuAdapter.this);
        }
    }
}
