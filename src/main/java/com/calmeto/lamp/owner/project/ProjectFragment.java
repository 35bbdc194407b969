/*
 * Shows the user's projects as a paged, searchable list. The list reloads on pull-to-refresh, on
 * load-more, when the search text changes, after a successful add, and when an EventBus message
 * asks for it. Every reload runs clearListData, then resets to page 1, then calls requestListData.
 * clearListData bumps listGeneration, and each request remembers the generation and page it was
 * sent with; late replies for an older list are dropped, and a failed later page steps listPage
 * back. The adapter shares projectBeanList, so rows appear after notifyDataSetChanged, and tapping
 * a row opens the detail screen with that bean.
 */
package com.calmeto.lamp.owner.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.ProjectMapMonitorActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.errorhandler.ResponseErrorException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*项目列表页面*/
public class ProjectFragment extends BaseFragment implements OnLoadMoreListener , OnRefreshListener {

    private static final String TAG = "ProjectFragment";

    @BindView(R.id.title_left_iv)
    ImageView backIv;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.title_right_iv)
    ImageButton addProjectIv;

    @BindView(R.id.search_et)
    EditText searchEt;

    @BindView(R.id.recyclerView)
    RecyclerView projectRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ProjectAdapter projectAdapter;

    /**
     * Shared with the adapter by reference, so it is cleared or appended to in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<ProjectBean> projectBeanList = new ArrayList<>();

    /**
     * The 1-based page of the last request sent. It is raised before a load-more request and
     * stepped back if that request fails.
     */
    private int listPage = 1;

    private int pageSize = 20;

    /**
     * The server total from the last accepted response. It drives the title count and decides
     * whether more pages remain.
     */
    private int listTotal = 0;

    /**
     * Bumped on every clear, so responses to requests sent before the clear are dropped.
     */
    private int listGeneration = 0;

    private static final int ADD_PROJECT_REQUEST_CODE = 1021;

    public static final String EXTRA_SINGLE_PROJECT_BEAN = "SELECT_PROJECT_BEAN";

    public static final String FLAG_REFRESH_PROJECT_LIST = "FLAG_REFRESH_PROJECT_LIST";

    @Override
    protected int getLayoutResId() {
        return R.layout.owner_fragment_project_layout;
    }

    @Override
    protected void initData() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        backIv.setImageResource(R.drawable.project_map);
        titleTv.setText(R.string.project_manage_title);
        projectAdapter = new ProjectAdapter(mContext, projectBeanList);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The permission bean decides whether the map button and the add button are visible.
        ViewControlBean controlBean =  ControlViewUtils.getPermissionBean(mContext);
        backIv.setVisibility(controlBean.showProjectGisMap ? View.VISIBLE : View.GONE);

        addProjectIv.setVisibility(controlBean.showProjectListAddProject ? View.VISIBLE : View.GONE);
        addProjectIv.setImageResource(R.drawable.add_cycle);
        settingAdapter();
    }

    /*设置适配器*/
    private void settingAdapter() {
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        projectRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));//分割线
        projectRecyclerView.setAdapter(projectAdapter);
        projectRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, projectRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                // The position indexes the shared list, which matches the adapter rows because the
                // adapter reads the same list.
                ProjectBean projectBean = projectBeanList.get(position);
                // The project id is stored in preferences under a fixed key, in addition to being
                // sent with the bean.
                SharedPreferencesUtils.setsum(mContext , "EXTRA_PARAM_PROJECT_ID" , projectBean.projectId);
                intent.putExtra(EXTRA_SINGLE_PROJECT_BEAN, projectBean);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @OnClick({R.id.title_left_iv , R.id.title_right_iv})
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.title_left_iv:
                startActivity(new Intent(mContext, ProjectMapMonitorActivity.class));
                break;
            case R.id.title_right_iv:
                // The request code lets onActivityResult tell a finished add apart from other
                // results.
                startActivityForResult(new Intent(mContext, AddProjectActivity.class), ADD_PROJECT_REQUEST_CODE);
                break;
        }
    }

    @OnTextChanged(value = R.id.search_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void searchClickListener(Editable editable){
        Log.e(TAG, "afterTextChanged , s = " + editable);
        // Runs after every edit. Each keystroke therefore discards the current list, drops any
        // replies still in flight, and asks for page 1 with the new text.
        clearListData();
        listPage = 1;
        requestListData();
    }

    @SuppressLint("CheckResult")
    private void requestListData(){
        // Captured at send time. The callbacks compare these against the live values to tell
        // whether a clear happened in the meantime.
        final int generation = listGeneration;
        final int requestPage = listPage;
        String projectName = "";
        // The views may already be gone when this runs; the search is then sent with an empty
        // name.
        if (searchEt != null){
            projectName = searchEt.getText().toString().trim();
        }
        Log.e(TAG, "onRefresh  ... projectName:" + projectName);
        int companyId = SharedPreferencesUtils.getsum(mContext , "AC_COMPANY_ID");
        // AutoDispose ties the subscription to the fragment's lifecycle and disposes it at the
        // matching end event, so callbacks stop arriving after that point.
        CalmetoNetWorkApi.getService(ProjectApiService.class).queryProjectList(NetDataUtils.addHeader(getActivity(), ProjectApiService.QUERY_PROJECT_LIST)
                , listPage, pageSize, projectName, companyId).compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<ProjectListBean>(getActivity()) {
            @Override
            public void onSuccess(ProjectListBean result) {
                if (generation != listGeneration){
                    return;
                }
                List<ProjectBean> list = result.projectList;
                listTotal = result.total;
                // A total of zero keeps the "(0)" title that clearListData last set.
                if (listTotal > 0){
                    setTitleDeviceCount();
                }

                if (refreshLayout != null) {
                    // Uses the current page, not the page that was requested. For example, page 2
                    // with pageSize 20 and total 45 gives 40 < 45, so load-more stays on; on page
                    // 3, 60 ≥ 45 turns it off.
                    refreshLayout.setEnableLoadMore((listPage * pageSize) < listTotal);
                }
                if (list != null && list.size() > 0){
                    // Rows are appended rather than replaced, because pages arrive one at a time
                    // onto the same list.
                    projectBeanList.addAll(list);
                    projectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (generation != listGeneration){
                    return;
                }
                // A failed later page keeps the loaded rows and steps the page back; a failed
                // first page empties the list.
                if (requestPage > 1){
                    listPage = requestPage - 1;
                    return;
                }
                // A failed first page clears again, which also bumps the generation and drops any
                // other reply still pending.
                clearListData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors do not reach onFailure, so the failed page is stepped back here too.
                if (!(e instanceof ResponseErrorException) && generation == listGeneration && requestPage > 1) {
                    listPage = requestPage - 1;
                }
            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Shows the title text followed by the total in brackets, for example "(45)" after the title.
     */
    private void setTitleDeviceCount(){
        if (titleTv != null){
            titleTv.setText(String.format("%s(%s)", mContext.getResources().getString(R.string.project_manage_title), listTotal));
        }
    }

    private String getStringRes(int res){
        // Returns empty text when there is no Context, instead of throwing.
        if (mContext == null){
            return "";
        }
        Resources res1 = mContext.getResources();
        return res1.getString(res);
    }

    private void clearListData(){
        // Must run first, so replies to requests already sent are ignored from this point on.
        listGeneration++;
        listTotal = 0;
        setTitleDeviceCount();
        projectBeanList.clear();
        Log.e(TAG, "clearListData  ... list size: " + projectBeanList.size());
        // The adapter may still be null if this is called before initData creates it.
        if (projectAdapter != null){
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen triggers a reload.
        if (resultCode == Activity.RESULT_OK && ADD_PROJECT_REQUEST_CODE == requestCode){
            clearListData();
            listPage = 1;
            requestListData();
            // Posts the message string "EXTRA_PROJECT_DELETE" so other MessageEvent subscribers
            // can react to the changed set of projects.
            EventBus.getDefault().post(new MessageEvent("EXTRA_PROJECT_DELETE"));
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e(TAG, "onLoadMore  ...");
        // Raised before sending so the request asks for the next page; the failure callbacks step
        // it back. The load-more spinner is finished at once, without waiting for the reply.
        listPage  = listPage + 1;
        requestListData();
        refreshLayout.finishLoadMore();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.e(TAG, "onRefresh  ...");
        refreshProjectList();
        // The spinner closes immediately, and the list fills when the response arrives.
        refreshLayout.finishRefresh();
    }

    private void refreshProjectList(){
        // Order matters here. The clear bumps the generation before requestListData captures it,
        // so this new request is not treated as stale.
        clearListData();
        listPage = 1;
        requestListData();
    }

    @Subscribe
    public void onEventListener(MessageEvent event){
        Log.e(TAG, "onEventListener: 刷新项目列表");
        // Any other message is ignored.
        if (event.getMessage().equals(FLAG_REFRESH_PROJECT_LIST)){
            refreshProjectList();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoad comes from BaseFragment. The first time the fragment becomes visible, it
        // loads the current page, but only if nothing is shown yet.
        if (isVisibleToUser && isFirstLoad){
            Log.e("Fragment switch", this.getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
            isFirstLoad = false;
            if (projectBeanList.size() > 0){
                return;
            }
            requestListData();
        }
    }
}
