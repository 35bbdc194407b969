/*
 * Screen where the user picks one or more device groups of the current project and returns the
 * chosen group IDs to the caller. initData reads the caller's preselected IDs and the stored
 * project ID, builds the list adapter and starts the group query. Each successful query puts a
 * synthetic "all" entry with ID -1 first, appends the server's groups and checks every entry whose
 * ID was preselected. Tapping a row toggles its check, and confirming returns either an empty ID
 * list (when "all" is checked) or the checked group IDs. Pull-to-refresh clears the list and
 * queries again.
 */
package com.calmeto.lamp.projectdetail.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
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
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.SimpleProjectGroupBean;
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

public class ProjectDetailChooseActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView sureTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int selectIndex = -1;
    private int projectId;
    /**
     * Group IDs sent by the caller; they are applied again after every load, so a refresh restores
     * the caller's choice rather than the user's taps.
     */
    private ArrayList<Integer> selectedList = new ArrayList<>();
    /**
     * Backing list that the adapter reads directly; after a load, index 0 is always the synthetic
     * "all" entry.
     */
    private List<SimpleProjectGroupBean> chooseList = new ArrayList<>();
    private QuickAdapter chooseAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_detail_choose_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.project_select_load_title);
        sureTv.setVisibility(View.VISIBLE);
        sureTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        sureTv.setText(R.string.sure);
        Intent intent = getIntent();
        if (intent != null) {
            // The preselected IDs come from the launching intent.
            selectedList.addAll(intent.getIntegerArrayListExtra("EXTRA_PARAM_SELECT_PROJECT_ID"));
        }
        // The project ID comes from shared preferences, not from the intent.
        projectId = SharedPreferencesUtils.getsum(this, "EXTRA_PARAM_PROJECT_ID");
        // The adapter must exist before queryGroup(), because onSuccess notifies it.
        initAdapter();
        queryGroup();
    }

    private void initAdapter() {
        chooseAdapter = new QuickAdapter<SimpleProjectGroupBean>(chooseList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.common_simple_item_layout;
            }

            @Override
            public void convert(VH holder, SimpleProjectGroupBean simpleProjectGroupBean, int position) {
                holder.setText(R.id.item_text_tv, simpleProjectGroupBean.getName());
                // The check mark reflects the bean's select flag, so toggling the flag and
                // notifying the adapter is enough to redraw the row.
                CheckedTextView textView = (CheckedTextView) holder.getView(R.id.item_text_tv);
                if (textView != null) {
                    textView.setChecked(simpleProjectGroupBean.isSelect());
                }
            }
        };
        // Only pull-to-refresh is enabled; groups arrive in one query with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        recyclerView.setAdapter(chooseAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the tapped row is toggled: checking "all" does not uncheck the other rows,
                // and the reverse is also true.
                SimpleProjectGroupBean bean = chooseList.get(position);
                bean.setSelect(!bean.isSelect());
                chooseAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                // Despite its name, this list collects group IDs, not names.
                ArrayList<Integer> chooseListNames = new ArrayList<>();
                String singleSelectName = null;
                // With [all✓, A, B] the loop is skipped and an empty list is returned, meaning
                // every group. An empty chooseList also skips the loop and returns an empty list.
                if (chooseList.isEmpty() || !chooseList.get(0).isSelect()) {
                    // Starts at 1 so the synthetic "all" entry at index 0 is never added as an ID.
                    for (int i = 1; i < chooseList.size(); i++) {
                        if (chooseList.get(i).isSelect()) {
                            chooseListNames.add(chooseList.get(i).getId());
                        }
                    }
                    // When exactly one group is chosen, its display name is looked up and returned
                    // as well. For example, with [all, A✓, B] the result is ID list [A's id] and
                    // name "A".
                    if (chooseListNames.size() == 1) {
                        for (SimpleProjectGroupBean chooseBean : chooseList) {
                            if (chooseListNames.get(0)==chooseBean.getId()) {
                                singleSelectName = chooseBean.getName();
                                break;
                            }
                        }
                    }
                    // Neither "all" nor any group is checked: a toast is shown and the screen
                    // stays open without a result.
                    if (chooseListNames.size() <= 0) {
                        ToastUtils.longToast(this, R.string.select_project_empty_tips);
                        return;
                    }
                }
                Intent intent = new Intent();
                // The ID list is always sent, even when empty; the name extra is added only for a
                // single choice.
                intent.putIntegerArrayListExtra("EXTRA_PARAM_CHOOSE_GROUP", chooseListNames);
                if (singleSelectName != null) {
                    intent.putExtra("EXTRA_SINGLE_SELECT_GROUP_NAME", singleSelectName);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void queryGroup() {
        int companyid = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");

        // The request carries the header built for the simple device groups path plus the project
        // and company IDs, and AutoDispose ends the subscription with this activity's lifecycle.
        CalmetoNetWorkApi.getService(LightApiService.class)
                .querySimpleGroup(NetDataUtils.addHeader(this, "api/auth/app/simpleDeviceGroups/"), projectId, companyid)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<SimpleProjectGroupBean>>(this) {
                    @Override
                    public void onSuccess(List<SimpleProjectGroupBean> bean) {
                        // The "all" entry is appended to whatever chooseList already holds, so the
                        // list must be empty beforehand; onRefresh clears it before querying
                        // again.
                        SimpleProjectGroupBean entireGroup = new SimpleProjectGroupBean();
                        entireGroup.setName(getResources().getString(R.string.project_select_all_load));
                        entireGroup.setId(-1);
                        chooseList.add(entireGroup);
                        if (bean != null && bean.size() > 0) {
                            chooseList.addAll(bean);
                        }
                        // Every entry whose ID matches a preselected ID is checked; a preselected
                        // -1 checks the "all" entry.
                        for (Integer selected : selectedList) {
                            for (SimpleProjectGroupBean chooseBean : chooseList) {
                                if (selected==chooseBean.getId()){
                                    chooseBean.setSelect(true);
                                }
                            }
                        }
                        // The refresh indicator is stopped on both success and failure so it does
                        // not spin forever.
                        refreshLayout.finishRefresh();
                        chooseAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int errorId, String errorMsg) {
                        // On failure the list is left as it was, which is empty after a refresh.
                        refreshLayout.finishRefresh();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is cleared before the new query so the "all" entry and the groups are not added
        // twice.
        this.chooseList.clear();
        chooseAdapter.notifyDataSetChanged();
        queryGroup();
    }
}
