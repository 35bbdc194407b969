/*
 * Shows a list of LoadParamSettingBean rows in four view types and forwards edits to an
 * OnItemClickListener. getItemViewType picks the type from the position and the bean. Position 0
 * is the name row, beans flagged isTitle are headers, the bean with id "none" carries the add and
 * reduce buttons, and the rest are value rows. The name row and value rows share one layout with
 * an EditText. Only the name row takes typing, and only when its bean allows editing; a
 * NameWatcher then copies every change back into that bean. Every other value tap reports the bean
 * at the holder's current adapter position, so the list must be kept in step with notifications.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.protocolbean.LoadParamSettingBean;
import com.calmeto.lamp.utils.Utils;

import java.util.List;

/**
 * 负载参数列表：第 0 行为模板（添加/查看模板时可输入名称），时段标题行，id 为 "none" 的行放
 * 增加/删除时段按钮，其余为参数行，点值弹出选择。
 */
public class ParamSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marker id for the row that holds the add and reduce buttons; no real parameter may use it.
     */
    private static final String ADD_MORE_ID = "none";
    private static final int TYPE_NAME = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ADD = 2;
    private static final int TYPE_ITEM = 3;

    private final Context context;
    private final List<LoadParamSettingBean> settingList;
    /**
     * False until setReduceButton is called, so the reduce button starts hidden.
     */
    private boolean isShowReduce;
    private OnItemClickListener listener;

    public ParamSettingAdapter(Context context, List<LoadParamSettingBean> list) {
        this.context = context;
        this.settingList = list;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 是否显示删除时段按钮
     */
    public void setReduceButton(boolean isShowReduce) {
        // Takes effect only when the add row is next bound, since nothing is notified here.
        this.isShowReduce = isShowReduce;
    }

    @Override
    public int getItemViewType(int position) {
        LoadParamSettingBean bean = settingList.get(position);
        // Position 0 is the name row whatever its bean holds; isTitle is checked before the id, so
        // a title bean with id "none" stays a title.
        if (position == 0) {
            return TYPE_NAME;
        } else if (bean.isTitle) {
            return TYPE_TITLE;
        } else if (ADD_MORE_ID.equals(bean.id)) {
            return TYPE_ADD;
        }
        return TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are added or removed above.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.param_setting_title_item_layout, parent, false));
        } else if (viewType == TYPE_ADD) {
            return new AddViewHolder(inflater.inflate(R.layout.param_setting_add_item_layout, parent, false));
        }
        // TYPE_NAME and TYPE_ITEM both land here and share the edit layout; onBindViewHolder tells
        // them apart by position.
        return new ItemViewHolder(inflater.inflate(R.layout.recycler_view_light_param_edit_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LoadParamSettingBean bean = settingList.get(position);
        // Resolved for every row, even though the add row does not show it.
        String title = Utils.getParamTitle(context, bean.title);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleTv.setText(title);
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addHolder = (AddViewHolder) holder;
            addHolder.reduceBtn.setVisibility(isShowReduce ? View.VISIBLE : View.GONE);
            // Listeners are set on each bind and read getAdapterPosition at click time, so after
            // rows are inserted above, the callback still gets the row's current position.
            addHolder.addBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.addMoreView(v, holder.getAdapterPosition());
                }
            });
            addHolder.reduceBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.reduceView(v, holder.getAdapterPosition());
                }
            });
        } else {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.titleTv.setText(title);
            // The previous watcher still points at the bean this holder showed before. Removing it
            // before setText keeps that old bean from being overwritten with the new row's value.
            if (itemHolder.nameWatcher != null) {
                itemHolder.valueEt.removeTextChangedListener(itemHolder.nameWatcher);
            }
            itemHolder.valueEt.setText(bean.getValue());
            if (position == 0 && bean.isEdit) {
                // 模板名称直接输入，写回第 0 行
                itemHolder.valueEt.setHint(R.string.module_name_title);
                // Focusable and without a click listener, the name field opens the keyboard
                // instead of a picker.
                itemHolder.valueEt.setFocusable(true);
                itemHolder.valueEt.setFocusableInTouchMode(true);
                itemHolder.valueEt.setOnClickListener(null);
                // A new watcher bound to this row's bean; it is stored so the next bind can remove
                // it.
                itemHolder.nameWatcher = new NameWatcher(bean);
                itemHolder.valueEt.addTextChangedListener(itemHolder.nameWatcher);
            } else {
                // Not focusable, so a tap goes to the click listener rather than the keyboard;
                // this also applies to row 0 when its bean is not editable.
                itemHolder.valueEt.setFocusable(false);
                itemHolder.valueEt.setFocusableInTouchMode(false);
                itemHolder.valueEt.setOnClickListener(v -> {
                    // NO_POSITION means the holder is being removed, so the tap is ignored;
                    // otherwise the bean is fetched fresh from settingList at the current
                    // position.
                    int pos = holder.getAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, settingList.get(pos), pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return settingList == null ? 0 : settingList.size();
    }

    public interface OnItemClickListener {
        void addMoreView(View view, int position);

        void reduceView(View view, int position);

        void onItemClick(View view, LoadParamSettingBean settingBean, int position);
    }

    /**
     * nameWatcher stays null until the holder first shows an editable name row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        EditText valueEt;
        TextWatcher nameWatcher;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_edit_title_tv);
            valueEt = itemView.findViewById(R.id.item_edit_value_et);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_title_tv);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        Button addBtn;
        Button reduceBtn;

        AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addBtn = itemView.findViewById(R.id.param_setting_add_btn);
            reduceBtn = itemView.findViewById(R.id.param_setting_reduce_btn);
        }
    }

    private static class NameWatcher implements TextWatcher {
        private final LoadParamSettingBean bean;

        NameWatcher(LoadParamSettingBean bean) {
            this.bean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Copies the whole text on each change, so the bean always holds exactly what the
            // field shows.
            bean.setValue(s.toString());
        }
    }
}
