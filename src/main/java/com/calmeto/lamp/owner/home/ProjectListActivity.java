/*
 * Shows a searchable list of projects and returns the one the user taps to the caller as an
 * activity result. The list comes from the starting Intent's "HOME_PROJECT_LIST" extra, or from a
 * network query keyed by the stored company id when that extra is absent or empty. Two lists are
 * kept: metaData holds every loaded project and projectData holds what the adapter displays.
 * Searching rebuilds projectData from metaData without refetching. Each load path puts a synthetic
 * "all projects" entry with id -1 at the head of both lists.
 */
package com.calmeto.lamp.owner.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class ProjectListActivity extends BaseActivity implements OnRefreshListener, TextView.OnEditorActionListener {

    @BindView(R.id.title_center_title_tv)
    TextView titleCenterTitleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.project_search_et)
    EditText searchEt;

    /**
     * Backs the adapter directly and is changed in place, followed by notifyDataSetChanged.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    public List<ProjectLocationBean> projectData = new ArrayList<>();
    /**
     * Unfiltered copy that every search reads from; it changes only when data is loaded.
     */
    public List<ProjectLocationBean> metaData = new ArrayList<>();
    public QuickAdapter<ProjectLocationBean> projectAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.project_list_activity_layout;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleCenterTitleTv.setText(getResources().getString(R.string.select_project));

        AppUtils.setEditTextHintSize(searchEt, getResources().getString(R.string.project_search_hint), 12);

        Intent intent = getIntent();
         if (intent != null) {
            // The same key carries the single chosen project back in onItemClick, so the caller
            // reads one parcelable from the result rather than a list.
            List<ProjectLocationBean> data = intent.getParcelableArrayListExtra("HOME_PROJECT_LIST");
            if (data != null && data.size() > 0) {
                // Called before the loaded data is added, so the "all projects" entry sits at
                // position 0 in both lists.
                createAllProjectBean();

                projectData.addAll(data);//展示
                metaData.addAll(data);//元数据
            } else {
                queryProjectList();
            }
        } else {
            queryProjectList();
        }

        // The adapter keeps the projectData reference, so later clear and addAll calls on that
        // list change what is shown.
        projectAdapter = new QuickAdapter<ProjectLocationBean>(projectData) {
            @Override
            public void convert(VH holder, ProjectLocationBean item, int position) {
                holder.setText(R.id.project_name_tv, item.getName());
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.project_item_layout;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 1, R.color.transform));
        recyclerView.setAdapter(projectAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes projectData, the list the adapter shows. After a search it
                // therefore picks the filtered item, not the item at that index in metaData.
                intent.putExtra("HOME_PROJECT_LIST", projectData.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh reloads from the server. Load-more is off; the query takes no paging
        // argument.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        searchEt.setOnEditorActionListener(this);
    }


    @OnClick({R.id.title_left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;

        }
    }

    @SuppressLint("CheckResult")
    private void queryProjectList() {
        // The company id is read from preferences under "AC_COMPANY_ID" and sent with the request.
        int accountCompanyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        CalmetoNetWorkApi.getService(ProjectApiService.class).queryProjectList(NetDataUtils.addHeader(this, "api/auth/app/simpleProjects"), accountCompanyId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<ProjectLocationBean>>(this) {
                    @Override
                    public void onSuccess(List<ProjectLocationBean> data) {
                        // A null response leaves both lists untouched. Otherwise both lists are
                        // cleared and rebuilt with the "all projects" entry first, which also
                        // drops any active search filter.
                        if (data != null) {
                            projectData.clear();
                            metaData.clear();
                            createAllProjectBean();

                            projectData.addAll(data);
                            metaData.addAll(data);
                            projectAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    private void createAllProjectBean() {
        // Builds the id -1 entry labelled with the "all projects" string and appends it to both
        // lists. Callers run it on empty lists so the entry lands first.
        ProjectLocationBean projectLocationBean = new ProjectLocationBean();
        projectLocationBean.setId(-1);
        projectLocationBean.setName(getResources().getString(R.string.home_all_project));
        metaData.add(projectLocationBean);
        projectData.add(projectLocationBean);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        queryProjectList();
        // The spinner stops after 2000 ms whether or not the query has finished.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchName = textView.getText().toString().trim();
            // The match is a case-sensitive substring test over metaData, so the "all projects"
            // entry survives only if its label contains the text. For example, "Park" keeps "North
            // Park" and drops "park west".
            if (searchName.length() > 0) {
                projectData.clear();
                int length = metaData.size();
                for (int i = 0; i < length; i++) {
                    ProjectLocationBean projectBean = metaData.get(i);
                    if (projectBean.getName().contains(searchName)) {
                        projectData.add(projectBean);
                    }
                }
            } else {
                // Empty or whitespace-only input restores the full list.
                projectData.clear();
                projectData.addAll(metaData);
            }
            projectAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
