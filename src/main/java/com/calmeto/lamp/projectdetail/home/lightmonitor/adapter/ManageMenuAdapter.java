/*
 * Lists selected lights as rows, each with a name and a delete icon. The row and the icon both
 * send clicks to the adapter's onClick. onClick reads the position from the tag and reports
 * PRACTISE for the delete icon or ITEM for the row to a listener, which may be left null. The list
 * passed in is kept as given, so changes to it need a notify call before they show.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.adapter;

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
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;

import java.util.List;

public class ManageMenuAdapter extends RecyclerView.Adapter<ManageMenuAdapter.MenuHolder> implements View.OnClickListener {

    private List<LightBean> dataList;
    private OnMenuItemClickListener mOnItemClickListener = null;


    public ManageMenuAdapter(List<LightBean> pageItemData) {
        dataList = pageItemData;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_select_menu_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        // The tags are reset on each bind so that a reused holder reports its current position.
        holder.deleteIv.setTag(position);
        holder.itemView.setTag(position);
        LightBean name = dataList.get(position);
        String lampNo = name.getLampNo();
        // The label prefers the lamp number and falls back to the light id when the number is null
        // or empty. For example, lampNo "" with id 42 shows "42".
        String id = TextUtils.isEmpty(lampNo) ? String.valueOf(name.getLightId()) : lampNo;
        holder.itemName.setText(id);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnMenuItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        //通过tag来传递被点击Item的位置
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            if (v.getId() == R.id.selected_menu_delete_iv) {
                mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
            } else {
                mOnItemClickListener.onClick(v, ViewName.ITEM, position);
            }
        }
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_menu_name_tv)
        TextView itemName;
        @BindView(R.id.selected_menu_delete_iv)
        ImageView deleteIv;


        MenuHolder(@NonNull View itemView) {
            super(itemView);

            // bind must come before deleteIv is used two lines below, because the field is null
            // until then.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(ManageMenuAdapter.this);
            deleteIv.setOnClickListener(ManageMenuAdapter.this);
        }
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    /**
     * This enum belongs to this adapter and is separate from the common ViewName used by
     * LightViewPagerAdapter. Listeners match on these constants.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

}
