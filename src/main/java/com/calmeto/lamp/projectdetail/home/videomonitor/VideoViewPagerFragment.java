/*
 * Shows one page window of a project's camera list inside a pager: it fetches rows from the server
 * and appends them to a RecyclerView. initData reads projectId and fragmentId from the arguments
 * set by newInstance, wires the list, refresh and load-more listeners, and starts the first query.
 * queryLampControlsData builds each request from shared filter fields (search text, sort, status,
 * selected groups) and the current page. EventBus messages change those filters and call
 * clearListData before querying again, so results for a new filter replace the old rows. Each
 * fragment pages only within a window derived from fragmentId and startPage.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.projectdetail.home.videomonitor.adapter.VideoViewPagerAdapter;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoControlBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoViewPagerFragment extends BaseFragment {


    /**
     * VideoViewPagerFragment_ViewBinding fills both views, and its unbind sets them back to null.
     */
    @BindView(R.id.item_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.item_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int projectId;
    private int fragmentId;
    private static final String TAG = "LightViewPagerFragment";
    /**
     * Backing list shared with videoAdapter: rows from each successful response are appended to
     * it, and clearListData empties it.
     */
    private List<LightVideoBean> dataList = new ArrayList<>();
    //adapter
    private VideoViewPagerAdapter videoAdapter;
    //总数
    private int total;
    //分页参数
    private int pageSize = 20;
    /**
     * Width of each fragment's page window. Fragment n starts at page n*200 (page 1 when n is 0)
     * and loads more until page reaches (n+1)*200.
     */
    private int startPage = 200;
    //分组id
    private int groupId = -1;
    //搜索框内容
    private String searchBy = null;
    //排序规则
    private String orderBy = null;
    //路灯状态
    private int lightStatus = -1;
    //页码
    private int page = 1;
    //参数key
    private static final String BUNDLE_PARAM_PROJECT_ID = "bundle_param_project_id";
    //参数key
    private static final String BUNDLE_PARAM_FRAGMENT_ID = "bundle_param_fragment_id";
    //多选分组id
    private ArrayList<Integer> selectIdList = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.video_view_pager_item_layout;
    }

    /**
     * Stores both ids in the arguments Bundle, where initData reads them back; a fragment built
     * any other way keeps both ids at 0.
     */
    public static VideoViewPagerFragment newInstance(int projectId, int fragmentId) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_PARAM_PROJECT_ID, projectId);
        bundle.putInt(BUNDLE_PARAM_FRAGMENT_ID, fragmentId);
        VideoViewPagerFragment fragment = new VideoViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Does its setup only while isFirstLoad is still true; once setUserVisibleHint sets it false,
     * later calls return at once. The order matters: the page must be derived from fragmentId
     * before the first query, and the adapter must exist before a response or clearListData
     * notifies it.
     */
    @Override
    protected void initData() {
        if (!isFirstLoad) {
            return;
        }
        //注册events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getInt(BUNDLE_PARAM_PROJECT_ID);
            fragmentId = bundle.getInt(BUNDLE_PARAM_FRAGMENT_ID);
        }
        //初始化page
        initPage();
        Log.e(TAG, "initData: list size:" + dataList.size());
        videoAdapter = new VideoViewPagerAdapter(mContext, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 20, R.color.layout_bg));
        recyclerView.setAdapter(videoAdapter);

        // A tap opens VideoPlayActivity with the tapped row's bean as the "LIGHT_VIDEO_BEAN"
        // extra, so LightVideoBean must be a type putExtra accepts. The position is used as an
        // index into dataList.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LightVideoBean lightVideoBean = dataList.get(position);
                Intent videoIntent = new Intent(getActivity(), VideoPlayActivity.class);
                videoIntent.putExtra("LIGHT_VIDEO_BEAN", lightVideoBean);
                startActivity(videoIntent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        //设置不允许上拉加载更多属性
        refreshLayout.setEnableLoadMore(false);
        //注册刷新及加载更多监听
        refreshLayout.setOnRefreshListener(new LightOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new LightOnLoadMoreListener());
        Log.e(TAG, getClass().getSimpleName() + ", initData ");
        // Leftover rows are dropped before the first query, so the list shows only this request's
        // results.
        if (dataList.size() > 0) {
            dataList.clear();
            videoAdapter.notifyDataSetChanged();
        }
        //查询数据
        queryLampControlsData();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 查询摄像头列表
     */
    @SuppressLint("CheckResult")
    private void queryLampControlsData() {


        // Capacity 7 is the most keys the map can hold: page, pageSize and up to five optional
        // filters. Each filter is added only when it differs from its unset value (null or -1), or
        // for groupIds, only when groups are selected.
        Map<String, Object> map = new HashMap<>(7);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (searchBy != null) {
            map.put("cameraNo", searchBy);
        }
        if (orderBy != null) {
            map.put("orderBy", orderBy);
        }
        if (lightStatus != -1) {
            map.put("status", lightStatus);
        }

        if (groupId != -1) {
            map.put("groupId", groupId);
        }


        // Joins the selected ids with commas and cuts the trailing one: [3, 7] builds "3,7," and
        // sends "3,7".
        if (selectIdList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Integer integer : selectIdList) {
                builder.append(integer);
                builder.append(",");
            }
            map.put("groupIds", builder.substring(0, builder.lastIndexOf(",")));
        }

        // NetDataUtils.addHeader supplies the request headers for the cameras path, and
        // AutoDispose ties the stream to this fragment's lifecycle scope.
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .getLampVideoList(NetDataUtils.addHeader(getActivity(), "api/auth/app/cameras"), projectId, map)

                .compose(CalmetoNetWorkApi.getInstance()
                        .applySchedulers(new BaseObserver<LightVideoControlBean>(getActivity()) {

                            @Override
                            public void onSuccess(LightVideoControlBean mModel) {
                                // Any exception thrown while applying the response is printed and
                                // swallowed, so the list keeps whatever rows it already had.
                                try {

                                    // The spinners stop first, even when the model is null. Load
                                    // more stays on while pageSize*page < total: with 20 rows per
                                    // page and a total of 45, page 2 gives 40 < 45 (on) and page 3
                                    // gives 60 (off). The total is also posted as a string event
                                    // so a listener outside this fragment can display it.
                                    stopRefreshAndLoadMore();
                                    if (mModel == null) {
                                        return;
                                    }
                                    //总数
                                    total = mModel.getTotal();
                                    //实时推送到上层进行显示
                                    EventBus.getDefault().post(new MessageEvent("VIDEO_FRAGMENT_LIST_TOTAL", String.valueOf(total)));
                                    //每页的记录数据
                                    List<LightVideoBean> itemsBeans = mModel.getItems();
                                    //判断是否显示加载更多
                                    refreshLayout.setEnableLoadMore((pageSize * page < total));
                                    // A null items list leaves the rows unchanged, even though the
                                    // total and the load-more state have already been updated.
                                    if (itemsBeans != null) {
                                        dataList.addAll(itemsBeans);
                                        videoAdapter.notifyDataSetChanged();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // A failure reply resets the page to this fragment's start and
                                // empties the list.
                                clearListData();
                                stopRefreshAndLoadMore();

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // On a transport error, the page just requested is stepped back,
                                // but never below this fragment's start (max(fragmentId*200, 1)).
                                // The next load more therefore asks for the same page again.
                                if (page > Math.max(fragmentId * startPage, 1)) {
                                    page--;
                                }
                                stopRefreshAndLoadMore();

                            }
                        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 取消刷新动作
     */
    private void stopRefreshAndLoadMore() {
        // refreshLayout is null after the view binding's unbind, and a late response can still
        // reach this method.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Resets paging and empties the list. Every filter change calls this before querying, so new
     * results are not appended to the old ones.
     */
    private void clearListData() {
        initPage();
        dataList.clear();
        videoAdapter.notifyDataSetChanged();
    }


    private class LightOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            Log.e(TAG, "onRefresh , position:" + fragmentId);
            // Pull to refresh drops the search text but keeps the sort, status and group filters.
            // finishRefresh(2000) schedules the spinner to close after 2000 ms, and a reply also
            // closes it through stopRefreshAndLoadMore.
            searchBy = null;
            clearListData();
            queryLampControlsData();
            EventBus.getDefault().post(new MessageEvent("VIDEO_EVENT_VIDEO_STATUS_REFRESH"));
            refreshLayout.finishRefresh(2000);
        }
    }

    private class LightOnLoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            Log.e(TAG, "onLoadMore , position:" + fragmentId);
            refreshLayout.finishLoadMore(2000);
            // Stops at the end of the window. For fragmentId 0, page climbs 1, 2, and so on, and
            // no request is made once page reaches 200.
            if (page >= (fragmentId + 1) * startPage) {
                Log.e(TAG, "onLoadMore: reached the maximum number of this page");
                return;
            }
            page++;
            queryLampControlsData();
        }
    }

    /**
     * 根据当前的viewPager的当前index，用于分页
     */
    private void initPage() {
        Log.e(TAG, "initPage: 初始化page:  当前fragment index:" + fragmentId);
        // fragmentId 1 gives page 200; fragmentId 0 gives 0, which is raised to 1.
        page = fragmentId * startPage;
        if (page == 0) {
            page = 1;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any call while isFirstLoad is true, visible or not, sets it false, and so does any call
        // with isVisibleToUser true. After that, initData skips its setup.
        super.setUserVisibleHint(isVisibleToUser);
        //是否显示 并且非初次启动
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch",
                getClass().getName() + ",isVisibleToUser： "
                        + isVisibleToUser + ",isFirstLoad :" + isFirstLoad
                        + ",position:" + fragmentId);
        isFirstLoad = false;
    }


    /**
     * 实时监听设置中的值 进行动态加载
     *
     */
    @Subscribe
    public void onEventListener(MessageEvent event) {
        // Each handled message updates one filter, clears the list and queries again from the
        // fragment's first page; unknown messages are ignored. Status data must be a decimal
        // integer string, because Integer.parseInt throws otherwise.
        switch (event.getMessage()) {
            case "EVENT_VIDEO_SEARCH":
                searchBy = event.getData();
                Log.e(TAG, "onEventListener: 搜索：" + searchBy);
                clearListData();
                queryLampControlsData();
                break;
            case "VIDEO_ACTION_SORT":
                orderBy = event.getData();
                clearListData();
                queryLampControlsData();
                break;
            case "ACTION_QUERY_BY_STATUS":
            case "VIDEO_ACTION_QUERY_BY_STATUS":
                lightStatus = Integer.parseInt(event.getData());
                clearListData();
                queryLampControlsData();
                break;
            case "VIDEO_ACTION_REFRESH_LIST":
            case "EXTRA_PROJECT_LIGHT_ADD":
                clearListData();
                queryLampControlsData();
                break;
            case "EXTRA_PARAM_CHOOSE_GROUP":
                // Group ids arrive joined by '#', so "3#7" selects [3, 7]. Null data clears the
                // selection, and each part must parse as an integer.
                String groups = event.getData();
                selectIdList.clear();
                if (groups != null) {
                    String[] idStrings = groups.split("#");
                    for (String idString : idStrings) {
                        selectIdList.add(Integer.valueOf(idString));
                    }
                }
                clearListData();
                queryLampControlsData();
                break;
            default:
                break;
        }
        Log.e(TAG, getClass().getSimpleName() + ", onEventListener:  。。。。。。。。。。。");
    }


}
