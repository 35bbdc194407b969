/*
 * Shows each video entry as a card with its name and module id, inflating one item layout per
 * holder. In onBindViewHolder the adapter position indexes straight into the list it was given,
 * and getItemCount returns that list's size. The list is kept by reference, so changes to it show
 * only after the adapter is notified. The constructor reads showLampItemRefresh once from the
 * permission bean that ControlViewUtils returns for the context and keeps it in isShowRefresh.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.adapter;

import android.content.Context;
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
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;

import java.util.List;

public class VideoViewPagerAdapter extends RecyclerView.Adapter<VideoViewPagerAdapter.LightPagerViewHolder> {
    private List<LightVideoBean> dataList;
    private Context context;
    private static final String DEFAULT_VALUE = "0.0";
    private boolean isShowRefresh;

    public VideoViewPagerAdapter(Context context, List<LightVideoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The permission flag is captured once here and is not read again when items are bound.
        isShowRefresh = ControlViewUtils.getPermissionBean(context).showLampItemRefresh;
    }

    @NonNull
    @Override
    public LightPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_video_monitor_item_layout, parent, false);
        return new LightPagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LightPagerViewHolder holder, int position) {
        LightVideoBean bean = dataList.get(position);
        // A null entry in the list is skipped, so no call is made on a null bean.
        if (bean != null) {
            // getVideoName never returns null, so an entry without a name shows an empty label.
            holder.videoIdTv.setText(bean.getVideoName());
            holder.lightIdTv.setText(bean.getModuleId());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * ButterKnife fills the three annotated fields from the item view during construction, so they
     * are usable as soon as the holder exists.
     */
    class LightPagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_item_id_tv)
        TextView videoIdTv;
        @BindView(R.id.video_belong_item_id_tv)
        TextView lightIdTv;
        @BindView(R.id.video_image_iv)
        ImageView videoImageIv;

        LightPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
