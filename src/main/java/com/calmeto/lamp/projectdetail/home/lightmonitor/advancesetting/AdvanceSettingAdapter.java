/*
 * Shows a list of ChildItemBean rows, each with a title, optionally followed by its unit in
 * parentheses, and an EditText for the value. Only row 0, and only when its bean's isEdit flag is
 * set, accepts typing; its text watcher writes each change back into that bean's value field.
 * Every other row is non-focusable and sends clicks to onClick, which reads the row position from
 * the EditText's tag and passes the view, bean and position to the listener registered through
 * setOnClickListener. getItemViewType returns the position, so a holder is only ever rebound to
 * the position it was created for.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.ChildItemBean;
import com.calmeto.lamp.utils.Utils;

import java.util.List;

public class AdvanceSettingAdapter extends RecyclerView.Adapter<AdvanceSettingAdapter.AdvanceSettingViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * The caller's list is stored as given, so edits made by the text watcher appear in the
     * caller's own bean objects.
     */
    private List<ChildItemBean> settingList;

    /**
     * This replaces any earlier listener; with none set, value clicks are ignored.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public AdvanceSettingAdapter(Context context, List<ChildItemBean> list) {
        this.context = context;
        this.settingList = list;
    }

    @NonNull
    @Override
    public AdvanceSettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View editView = LayoutInflater.from(context).inflate(R.layout.recycler_view_light_param_edit_item_layout, viewGroup, false);
        return new AdvanceSettingViewHolder(editView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvanceSettingViewHolder viewHolder, int position) {

        ChildItemBean childItemBean = settingList.get(position);
        // The old watcher must be removed before setText runs below, otherwise setting the text
        // would write it into the previously bound bean.
        if (viewHolder.textWatcher != null) {
            viewHolder.valueEt.removeTextChangedListener(viewHolder.textWatcher);
            viewHolder.textWatcher = null;
        }
        // A null entry returns before any view is updated, so the row keeps whatever it showed
        // last.
        if (childItemBean == null) {
            return;
        }

        String unit = "";
        // An explicit unit takes precedence; otherwise unitType is resolved through
        // Utils.getParamTitle; otherwise the unit stays empty and the title is shown bare. For
        // example, title "x" with unit "V" displays "x(V)".
        if (childItemBean.unit == null) {
            if (childItemBean.unitType != null) {
                unit = Utils.getParamTitle(context, childItemBean.unitType);
            }
        } else {
            unit = childItemBean.unit;
        }

        String title = Utils.getParamTitle(context, childItemBean.title);
        if (TextUtils.isEmpty(unit)) {
            viewHolder.titleTv.setText(title);
        } else {
            viewHolder.titleTv.setText(String.format("%s(%s)", title, unit));
        }

        String value = childItemBean.value;

        // A range hint is shown only when min and max differ; min 0.0 and max 100.0 produce the
        // hint "0.0~100.0".
        if (TextUtils.isEmpty(value)) {
            if (Double.compare(childItemBean.minValue, childItemBean.maxValue) != 0) {
                String hint = String.format("%s~%s", childItemBean.minValue, childItemBean.maxValue);
                viewHolder.valueEt.setHint(hint);
            }

        } else {
            viewHolder.valueEt.setText(value);
        }

        // The tag carries the position that onClick reads back, because the single shared click
        // handler has no other way to know the row.
        viewHolder.valueEt.setTag(viewHolder.getAdapterPosition());
        // The first item (module name) may be edited in place
        if (position == 0) {
            // This is the only place a watcher is attached, so row 0 in edit mode is the only row
            // whose typed text reaches its bean.
            if (childItemBean.isEdit) {
                viewHolder.valueEt.setHint(context.getResources().getString(R.string.module_name_title));
                viewHolder.valueEt.setFocusable(true);
                viewHolder.valueEt.setEnabled(true);
                viewHolder.textWatcher = new MyTextChangedListener(childItemBean);
                viewHolder.valueEt.addTextChangedListener(viewHolder.textWatcher);
            } else {
                viewHolder.valueEt.setFocusable(false);
                viewHolder.valueEt.setInputType(InputType.TYPE_NULL);
                viewHolder.valueEt.setOnClickListener(this);
            }
        } else {
            viewHolder.valueEt.setFocusable(false);
            viewHolder.valueEt.setFocusableInTouchMode(false);
            viewHolder.valueEt.setOnClickListener(this);
        }

        setMargin(viewHolder, childItemBean.hasMarginTop);
    }

    /**
     * Fresh layout params are built on every bind, so a top margin set for an earlier bind never
     * carries over. The 20 passed to setMargins is in pixels.
     */
    private void setMargin(@NonNull AdvanceSettingViewHolder viewHolder, boolean hasMarginTop) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hasMarginTop) {
            layoutParams.setMargins(0, 20, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        viewHolder.rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return settingList == null ? 0 : settingList.size();
    }

    @Override
    public void onClick(View v) {
        // If the tag cannot be read as an int, the position stays 0 and the first row's bean is
        // reported.
        int position = 0;
        try {
            position = (int) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the value EditText registers this adapter as its click listener, so only that id is
        // handled here.
        switch (v.getId()) {
            case R.id.item_edit_value_et:
                if (listener != null) {
                    listener.onItemClick(v, settingList.get(position), position);
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ChildItemBean childItemBean, int position);
    }

    class AdvanceSettingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_root_layout)
        LinearLayout rootLayout;
        @BindView(R.id.item_edit_title_tv)
        TextView titleTv;
        @BindView(R.id.item_edit_value_et)
        EditText valueEt;
        /**
         * The watcher currently attached to valueEt is kept so the next bind can detach it before
         * reusing the holder.
         */
        MyTextChangedListener textWatcher;


        public AdvanceSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The text is written back on both onTextChanged and afterTextChanged; both store the full
     * current string, so the bean ends with the final text.
     */
    public class MyTextChangedListener implements TextWatcher {

        private ChildItemBean childItemBean;

        MyTextChangedListener(ChildItemBean childItemBean) {
            this.childItemBean = childItemBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            childItemBean.value = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            childItemBean.value = s.toString();
        }
    }
}
