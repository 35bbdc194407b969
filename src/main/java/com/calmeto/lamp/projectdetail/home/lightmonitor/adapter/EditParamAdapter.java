/*
 * Shows one row per lamp parameter, each with a title and a value. The parameter's type decides
 * whether the value is an EditText the user types into or a TextView they tap. Typed text is
 * written straight back into the bound ParamsBean by a TextWatcher kept on the holder, so the list
 * passed to the constructor holds each edit as soon as it is made. Tapping a read-only value
 * reports its adapter position to the OnEditAndSelectClickListener, which may be null.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.TitleBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LampParamsBean;
import com.calmeto.lamp.utils.Utils;

import java.util.List;

public class EditParamAdapter extends RecyclerView.Adapter<EditParamAdapter.ViewHolder>{
    private List<LampParamsBean.ParamsBean> paramsBeans;
    private LayoutInflater inflater;
    /**
     * Type value that selects the editable form; any other type shows the read-only TextView with
     * a click callback.
     */
    private static final int IS_SHOW_EDIT = 0;
    private OnEditAndSelectClickListener onEditAndSelectClickListener;
    public Context context;

    public EditParamAdapter(Context context, List<LampParamsBean.ParamsBean> paramsBeans,OnEditAndSelectClickListener onEditAndSelectClickListener){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.paramsBeans = paramsBeans;
        this.onEditAndSelectClickListener = onEditAndSelectClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.edit_params_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LampParamsBean.ParamsBean paramsBean = paramsBeans.get(position);
        TitleBean key = paramsBean.getName();
        // The title comes from Utils.getParamTitle, which is given the bean's TitleBean name, not
        // the bean's raw text.
        String title = Utils.getParamTitle(context, key);
        int type = paramsBean.getType();
        String value = paramsBean.getSelectValue();
        if (type ==IS_SHOW_EDIT){
            holder.itemEditValueEt.setVisibility(View.VISIBLE);
            holder.itemEditValueTv.setVisibility(View.GONE);
            // A recycled holder may still have a watcher bound to the bean it showed before.
            // Removing it first keeps the setText below from overwriting that other bean's value.
            holder.itemEditValueEt.removeTextChangedListener(holder.textWatcher);
            if (paramsBean.isNumber()){
                // Number parameters get a decimal-number keyboard. Other parameters go back to the
                // layout's own input type, because a recycled field may still be set to the number
                // type from an earlier row.
                holder.itemEditValueEt.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                holder.itemEditValueEt.setInputType(holder.defaultInputType);
            }
            // A null or empty value shows an empty field.
            holder.itemEditValueEt.setText(TextUtils.isEmpty(value) ? "" : value);
            // The watcher is added only after setText, so filling the field during binding is not
            // recorded as an edit to this bean.
            holder.textWatcher = new MyTextChangedListener(holder, paramsBean);
            holder.itemEditValueEt.addTextChangedListener(holder.textWatcher);
        }else {
            holder.itemEditValueEt.setVisibility(View.GONE);
            holder.itemEditValueTv.setVisibility(View.VISIBLE);
            holder.itemEditValueTv.setText(value);
            // The lambda keeps the position it was bound with and passes that value to the
            // listener.
            holder.itemEditValueTv.setOnClickListener(view -> {
                if (onEditAndSelectClickListener !=null){
                    onEditAndSelectClickListener.onClickListener(position);
                }
            });
        }
        holder.itemEditTitleTv.setText(title);
    }

    @Override
    public int getItemCount() {
        return paramsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView itemEditTitleTv;
        EditText itemEditValueEt;
        TextView itemEditValueTv;
        int defaultInputType;
        MyTextChangedListener textWatcher;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemEditTitleTv = itemView.findViewById(R.id.item_edit_title_tv);
            itemEditValueEt = itemView.findViewById(R.id.item_edit_value_et);
            itemEditValueTv = itemView.findViewById(R.id.item_edit_value_tv);
            // Read once, before any bind changes it, so non-numeric rows can restore the layout's
            // input type after a numeric row has used this view.
            defaultInputType = itemEditValueEt.getInputType();
        }
    }

    public interface OnEditAndSelectClickListener{
        void onClickListener(int position);
    }
    /**
     * Copies each finished edit of one row's field into that row's bean as a plain string, with no
     * parsing or range check. Clearing the field stores an empty string.
     */
    public class MyTextChangedListener implements TextWatcher {
        private LampParamsBean.ParamsBean paramsBean;
        public ViewHolder holder;

        MyTextChangedListener(ViewHolder holder, LampParamsBean.ParamsBean paramsBean) {
            this.holder = holder;
            this.paramsBean = paramsBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (holder != null) {
                // Runs on every change, so the bean always matches the field's current text,
                // including partial input such as "1." while the user is still typing.
                paramsBean.setSelectValue(s.toString());
            }
        }
    }
}
