/*
 * Shows a row of pictures from PictureBean items and loads each image with Glide. An optional
 * delete button on each item reports the tapped view and its position to a listener. The
 * two-argument constructor gives a strip with no delete buttons, as the detail screen uses; the
 * four-argument one turns on the buttons and the callback. The list is held by reference, so the
 * caller adds or removes items and then notifies the adapter.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calmeto.lamp.R;
import com.calmeto.lamp.owner.alarm.workorder.bean.PictureBean;

import java.util.List;

public class WorkOrderPictureListAdapter extends RecyclerView.Adapter<WorkOrderPictureListAdapter.MyViewHolder> {
    private List<PictureBean> dataList;
    private Context context;
    /**
     * Defaults to false, so the two-argument constructor hides the delete button on every item.
     */
    private boolean isShowDelete = false;
    private DeleteOnClickListener onClickListener;

    WorkOrderPictureListAdapter(Context context, List<PictureBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    WorkOrderPictureListAdapter(Context context, List<PictureBean> dataList, boolean isShowDelete, DeleteOnClickListener onClickListener) {
        this.context = context;
        this.isShowDelete = isShowDelete;
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Visibility is set on every bind because holders are reused between positions.
        holder.deleteIb.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        PictureBean bean = dataList.get(position);
        String url = bean.getUrl();
        // Network items store a relative path that is joined onto a fixed base address, so a path
        // such as "/a.jpg" becomes the base followed by "/a.jpg"; local items are loaded as
        // stored.
        if (bean.isLoadFromNetwork()) {
            url = String.format("%s%s", "http://photos.example", url);
        }
        // A null or empty URL skips loading entirely, so a reused holder keeps whatever image it
        // showed before.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).placeholder(R.drawable.pic_load_before).into(holder.imageView);
        }
        // The listener captures the position at bind time; with no listener, a tap does nothing.
        holder.deleteIb.setOnClickListener(v -> {
            //回调监听事件到上层Activity
            if (null != onClickListener) {
                onClickListener.delete(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_item_iv)
        ImageView imageView;
        @BindView(R.id.delete_item_iv)
        ImageButton deleteIb;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that owns the list, so that it can remove the picture at the
     * reported position and refresh the adapter.
     */
    public interface DeleteOnClickListener {
        /**
         * 回调给上层Activity用户点击事件响应
         *
         * @param clickView    点击View对象
         * @param itemPosition 点击对象在集合中的位置
         */
        void delete(View clickView, int itemPosition);
    }
}
