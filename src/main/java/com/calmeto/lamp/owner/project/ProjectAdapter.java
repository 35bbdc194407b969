/*
 * Shows one row per ProjectBean in a RecyclerView. Each row is inflated from the project item
 * layout and its views are bound by VH. onBindViewHolder then fills the name, address, creation
 * time, three status counts, device total and a project image. The adapter holds the list by
 * reference, so a caller that changes the list must then notify the adapter. Label text comes from
 * the Context given to the constructor, and images are loaded through Glide, with each view's tag
 * remembering the last URL put into that recycled view.
 */
package com.calmeto.lamp.owner.project;

import android.content.Context;
import android.content.res.Resources;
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

import com.bumptech.glide.Glide;
import com.calmeto.lamp.R;

import java.util.List;

/*项目列表适配器*/
public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.VH> {

    private List<ProjectBean> dataList;

    private Context context;

    public ProjectAdapter(Context context, List<ProjectBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_project_item_layout, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectAdapter.VH holder, int position) {
        ProjectBean projectBean = dataList.get(position);
        holder.projectName.setText(projectBean.name);
        // The four parts are joined with no separator. The getters turn null parts into empty
        // strings, so the text "null" never appears.
        String address = String.format("%s%s%s%s", projectBean.getCountry(), projectBean.getProvince(), projectBean.getCity(), projectBean.getCounty());
        holder.projectAddressTv.setText(address);
        holder.projectCreateTimeTv.setText(projectBean.getCreateTime());
        // Each status count is shown as label, full-width colon, number; for example, three alarms
        // give the label followed by "：3".
        holder.alarmCountTv.setText(String.format("%s：%s", getStringRes(R.string.alarm), projectBean.alarmCount));
        holder.lightOffCountTv.setText(String.format("%s：%s", getStringRes(R.string.device_status_light_off), projectBean.notLightCount));
        holder.offlineCountTv.setText(String.format("%s：%s", getStringRes(R.string.offline), projectBean.offlineCount));
        // The number comes first and then the descriptive suffix, so 15 devices shows as "15"
        // followed by that resource text.
        holder.totalCountTv.setText(String.format("%s%s", projectBean.lightTotalCount, getStringRes(R.string.project_item_device_desc)));
        String url = projectBean.getIconUrl();
        // getIconUrl returns null only when the bean has no icon path. Glide's pending request is
        // cleared first, so an earlier load into this recycled view cannot replace the default
        // image.
        if (TextUtils.isEmpty(url)) {
            Glide.with(holder.projectImageIv.getContext()).clear(holder.projectImageIv);
            holder.projectImageIv.setImageResource(R.drawable.project_default);
        } else {
            // the tag holds the url last loaded into this recycled view
            String oldUrl = (String) holder.projectImageIv.getTag();
            if (oldUrl == null || oldUrl.equals(url)) {
                Glide
                        .with(holder.projectImageIv.getContext())
                        .load(url)
                        .placeholder(R.drawable.project_default)
                        .into(holder.projectImageIv);
            } else {
                // This recycled view last showed a different URL, so the default image is shown at
                // once before the new load starts.
                holder.projectImageIv.setImageResource(R.drawable.project_default);
                Glide
                        .with(holder.projectImageIv.getContext())
                        .load(url)
                        .placeholder(R.drawable.project_default)
                        .into(holder.projectImageIv);
            }
            // Recorded after either branch so the next bind of this view can compare against it.
            holder.projectImageIv.setTag(url);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list yields zero rows instead of throwing.
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    private String getStringRes(int res){
        // With no Context the label is empty, which leaves only the colon and the number.
        if (context == null){
            return "";
        }
        Resources res1 = context.getResources();
        return res1.getString(res);
    }


    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.project_photo_iv)
        ImageView projectImageIv;
        @BindView(R.id.project_name_tv)
        TextView projectName;
        @BindView(R.id.project_area_tv)
        TextView projectAddressTv;
        @BindView(R.id.project_status_alarm_tv)
        TextView alarmCountTv;
        @BindView(R.id.project_status_not_open_tv)
        TextView lightOffCountTv;
        @BindView(R.id.project_status_offline_tv)
        TextView offlineCountTv;
        @BindView(R.id.project_dev_total_count_tv)
        TextView totalCountTv;
        @BindView(R.id.project_time_tv)
        TextView projectCreateTimeTv;
        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
