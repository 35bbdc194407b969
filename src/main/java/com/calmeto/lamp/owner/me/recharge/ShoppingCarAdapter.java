/*
 * Lists strings as removable rows in a RecyclerView and reports taps to one registered listener,
 * marking whether the row or its delete icon was hit. Each holder sets the adapter itself as click
 * listener on both views. onBindViewHolder stores the bound position in each view's tag, and
 * onClick reads it back and passes it on with ITEM or DELETE. Clicks are dropped while no listener
 * is set.
 */
package com.calmeto.lamp.owner.me.recharge;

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

import java.util.List;

public class ShoppingCarAdapter extends RecyclerView.Adapter<ShoppingCarAdapter.MenuHolder> implements View.OnClickListener{

    private List<String> dataList;
    private OnMenuItemClickListener mOnItemClickListener = null;

    public ShoppingCarAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_select_menu_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        // The tags are set again on every bind because recycled holders move between positions,
        // and onClick casts the tag straight to int.
        holder.deleteIv.setTag(position);
        holder.itemView.setTag(position);
        holder.itemName.setText(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // The delete icon's id selects DELETE; any other view that has this adapter as its
            // listener, here only the row itself, selects ITEM.
            switch (v.getId()) {
                case R.id.selected_menu_delete_iv:
                    mOnItemClickListener.onClick(v, ViewName.DELETE,position);
                    break;
                default:
                    mOnItemClickListener.onClick(v, ViewName.ITEM ,position);
                    break;
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM, DELETE
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_menu_name_tv)
        TextView itemName;
        @BindView(R.id.selected_menu_delete_iv)
        ImageView deleteIv;

        MenuHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once when the holder is created; binding only updates the
            // position tags.
            itemView.setOnClickListener(ShoppingCarAdapter.this);
            deleteIv.setOnClickListener(ShoppingCarAdapter.this);
        }
    }
}
