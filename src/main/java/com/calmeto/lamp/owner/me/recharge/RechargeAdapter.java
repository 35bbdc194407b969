/*
 * RecyclerView adapter that shows one row per RechargeBean, with the card status text taken from a
 * string array passed in. Each holder registers the adapter itself as the recharge button's click
 * listener. onBindViewHolder stores the row position as that button's tag, and onClick reads it
 * back and forwards it with a ViewName to the registered OnItemClickListener. The constructor
 * keeps the caller's list and array references as given.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.lamp.R;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder> implements View.OnClickListener {

    private List<RechargeBean> list;

    /**
     * onClick reports RECHARGE for the item_recharge_tv id and ITEM for any other view id that
     * reaches it.
     */
    public enum ViewName {
        ITEM,
        RECHARGE,
    }

    /**
     * Indexed by card status plus one, so entry 0 belongs to status -1; statuses must range from
     * -1 to length minus 2.
     */
    String[] cardStatusArray;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list reference is stored directly, so the caller's later changes appear once the adapter
     * is notified.
     */
    public RechargeAdapter(String[] cardStatus, List<RechargeBean> list) {
        this.list = list;
        this.cardStatusArray = cardStatus;
    }

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_item_layout, parent, false);
        return new RechargeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeViewHolder holder, int position) {
        RechargeBean rechargeBean = list.get(position);
        holder.pnTv.setText(rechargeBean.getModuleId());
        holder.ccidTv.setText(rechargeBean.getIccid());
        // The date fields are blanked on every bind, so a recycled row never shows an earlier
        // row's text.
        holder.activationDateTv.setText("");
        holder.lapseDateTv.setText("");
        // Example: card status 0 shows cardStatusArray[1], and status -1 shows cardStatusArray[0].
        holder.statusTv.setText(cardStatusArray[rechargeBean.getCardStatus() + 1]);

        // The tag records the adapter position at bind time. onClick casts it back to int, so it
        // must always hold an Integer.
        holder.rechargeTv.setTag(position);
        // Both branches set a background, so a recycled row never keeps the drawable from a
        // previously bound bean.
        if (rechargeBean.isSelect) {
            holder.rechargeTv.setBackgroundResource(R.drawable.recharge_button_no_select_theme);
        } else {
            holder.rechargeTv.setBackgroundResource(R.drawable.recharge_button_selector_theme);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View view) {
        // The cast runs before the listener null check, so the tag must be set even when no
        // listener is registered.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.item_recharge_tv:
                    mOnItemClickListener.onClick(view, ViewName.RECHARGE, position);
                    break;
                default:
                    mOnItemClickListener.onClick(view, ViewName.ITEM, position);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recharge_pn_tv)
        TextView pnTv;
        @BindView(R.id.recharge_id_tv)
        TextView ccidTv;
        @BindView(R.id.recharge_activation_tv)
        TextView activationDateTv;
        @BindView(R.id.recharge_lapse_tv)
        TextView lapseDateTv;
        @BindView(R.id.recharge_status_tv)
        TextView statusTv;
        @BindView(R.id.item_recharge_tv)
        TextView rechargeTv;

        RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs once per holder, after ButterKnife.bind, because rechargeTv is null until
            // binding fills it.
            rechargeTv.setOnClickListener(RechargeAdapter.this);
        }
    }
}
