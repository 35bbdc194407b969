/*
 * Lists templates by name, one row each, from a list the caller owns and changes. The caller must
 * notify the adapter after changing that list, as ParamTemplateActivity does through
 * notifyDataSetChanged.
 */
package com.calmeto.lamp.owner.me.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    /**
     * This is the same reference that was passed in, not a copy, so the caller's changes show up
     * once it notifies.
     */
    private List<TemplateBean> templateList;

    public TemplateAdapter(List<TemplateBean> templateList) {
        this.templateList = templateList;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_layout, parent, false);
        return new TemplateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        // Each row shows only the template name, taken from the item at the same position.
        holder.templateNameTv.setText(templateList.get(position).getTemplateName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return templateList == null ? 0 : templateList.size();
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        TextView templateNameTv;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);

            templateNameTv = itemView.findViewById(R.id.item_template_tv);
        }
    }
}
