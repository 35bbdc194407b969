/*
 * Shows a mixed list of loads and gateways in a RecyclerView, and each item's isLoad flag picks
 * its row type. getItemViewType decides the type and onCreateViewHolder builds the matching holder
 * over one shared layout. onBindViewHolder then casts the item to its concrete bean and fills in
 * text and icons. Edit and delete buttons on load rows show or hide according to the
 * ViewControlBean flags. Taps on load rows go to an optional SwitchItemListener, which is read on
 * each click.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.custom.swipelayout.SwitchItemListener;
import com.calmeto.lamp.utils.ProjectUtils;

import java.util.List;

public class ManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any view type other than TYPE_LOAD produces a gateway row.
     */
    private static final int TYPE_LOAD = 0;
    private static final int TYPE_GATEWAY = 1;
    private Context context;
    private List<ManageDataBean> dataList;
    /**
     * Flags that decide whether the edit and delete buttons appear on load rows. They are read on
     * every load bind, so this must not be null.
     */
    private ViewControlBean viewControlBean;
    private SwitchItemListener switchListener;

    ManageAdapter(Context context, List<ManageDataBean> dataList, ViewControlBean viewControlBean) {
        this.context = context;
        this.dataList = dataList;
        this.viewControlBean = viewControlBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both row types inflate the same layout, so it has to contain every id that either holder
        // binds.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manage_add_load_or_gateway_item_layout, viewGroup, false);
        if (viewType == TYPE_LOAD) {
            return new LoadViewHolder(view);
        } else {
            return new GatewayViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof LoadViewHolder) {
            LoadViewHolder loadViewHolder = (LoadViewHolder) viewHolder;
            // If the item is not a ManageLoadDataBean, the exception is printed and the text views
            // keep whatever an earlier bind put there. Button visibility below is still applied.
            ManageLoadDataBean loadDataBean = null;
            try {
                loadDataBean = (ManageLoadDataBean) dataList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loadDataBean != null) {
                loadViewHolder.manageNameTv.setText(loadDataBean.getName());
                // The remark line is the localized remark title and the note joined by a colon.
                // For example, title "Remark" and note "hall" give "Remark:hall".
                loadViewHolder.manageRemarkTv.setText(String.format("%s:%s",
                        context.getResources().getString(R.string.info_remark_title), loadDataBean.getNote()));
            }
            loadViewHolder.deleteBtn.setVisibility(viewControlBean.showDeleteProject ? View.VISIBLE : View.GONE);
            loadViewHolder.editBtn.setVisibility(viewControlBean.showProjectManageLoadAddAndLoadInfo ? View.VISIBLE : View.GONE);
        } else {
            ManageGatewayDataBean gatewayData = null;
            try {
                gatewayData = (ManageGatewayDataBean) dataList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gatewayData != null) {
                GatewayViewHolder viewHolder1 = (GatewayViewHolder) viewHolder;
                viewHolder1.manageNameTv.setText(gatewayData.manageName);
                viewHolder1.manageIdTv.setText(String.valueOf(gatewayData.manageId));
                // The numeric status is turned into a string, and ProjectUtils.getSingleRes maps
                // it to the drawable shown as the connection icon.
                viewHolder1.connectIv.setImageResource(ProjectUtils.getSingleRes(String.valueOf(gatewayData.status)));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports 0 for a null list, so this only runs with a list present. A true
        // isLoad gives TYPE_LOAD.
        return dataList.get(position).isLoad ? TYPE_LOAD : TYPE_GATEWAY;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setSwitchListener(SwitchItemListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Holder for load rows. Clicks on the row, the edit button and the delete button all go to the
     * one onClick below.
     */
    public class LoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.main)
        ConstraintLayout mainLayout;
        @BindView(R.id.edit_btn)
        Button editBtn;
        @BindView(R.id.delete_btn)
        Button deleteBtn;
        @BindView(R.id.manage_status_iv)
        ImageView statusIv;
        @BindView(R.id.manage_name_tv)
        TextView manageNameTv;
        @BindView(R.id.manage_remark_tv)
        TextView manageRemarkTv;

        LoadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            editBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
            mainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed. The value is passed on unchanged.
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.main:
                    // No listener is required, so clicks that arrive before setSwitchListener are
                    // ignored.
                    if (switchListener != null) {
                        switchListener.onItemClickListener(v, position);
                    }
                    break;
                case R.id.edit_btn:
                    if (switchListener != null) {
                        switchListener.onEditClickListener(position);
                    }
                    break;
                case R.id.delete_btn:
                    if (switchListener != null) {
                        switchListener.onDeleteClickListener(position);
                    }
                    break;
            }
        }
    }

    /**
     * Holder for gateway rows. It sets no click listeners, so these rows do not react to taps.
     */
    public class GatewayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.manage_status_iv)
        ImageView statusIv;
        @BindView(R.id.manage_name_tv)
        TextView manageNameTv;
        @BindView(R.id.manage_remark_tv)
        TextView manageIdTv;
        @BindView(R.id.manage_net_status_iv)
        ImageView connectIv;

        GatewayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
