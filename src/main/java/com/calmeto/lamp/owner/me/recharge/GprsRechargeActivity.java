/*
 * Shows a paged list of recharge lamp records that the user can filter by project and by card
 * status, pick into a cart, and send with a chosen package to an order screen. initData builds the
 * filter lists from string arrays, wires the adapters and fires three requests: the lamp page, the
 * project list and the packages. Tapping a row's RECHARGE view adds its id and module id to two
 * parallel cart lists. The cart popup removes them again, and the selection flags in the lamp list
 * are kept in step. Choosing a filter resets the page to 1 and reloads, pull-to-refresh also
 * empties the cart, and load-more steps the page up and appends.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.SpinnerPopwindow;
import com.calmeto.lamp.base.utils.ScreenUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.MapApiService;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the item listener of the filter dropdown and as the refresh and load-more listener of
 * the SmartRefreshLayout, so filtering and paging flow through the overrides at the end of the
 * class.
 */
public class GprsRechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.selected_tv)
    TextView selectTv;
    @BindView(R.id.dev_type_tv)
    TextView projectTypeTv;
    @BindView(R.id.dev_order_by_tv)
    TextView rechargeStatusTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_right_tv)
    TextView historyRecoderTv;
    @BindView(R.id.order_by_iv)
    ImageView statusIv;
    @BindView(R.id.type_iv)
    ImageView projectIv;
    @BindView(R.id.recharge_iv)
    ImageView shoppingCarIv;
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    private CommonPopWindow shoppingCarPopupWindow;
    public static final String EXTRA_RECHARGE_RECHARGE_BEAN = "RECHARGE_RECHARGE_BEAN";

    /**
     * Card status filter entries: the name is shown and the desc is sent as cardStatus. Entry 0 is
     * never sent as a filter.
     */
    private List<Popbean> rechargeStatusList = new ArrayList<>(3);

    /**
     * Project filter entries. The entries from string arrays come first, then one per project from
     * the server, each with the project id as its desc. Entry 0 is never sent as projectId.
     */
    private List<Popbean> projectList = new ArrayList<>();
    /**
     * Copy of whichever filter list the dropdown is showing, so a dropdown position indexes both
     * this list and its source list.
     */
    private List<Popbean> sortList = new ArrayList<>();
    /**
     * Lamp records from all loaded pages, in order; each new page is appended.
     */
    private List<RechargeBean> rechargeList = new ArrayList<>();
    private RechargeAdapter adapter;

    /**
     * Cart ids as strings, kept parallel to carPnList: the same position in both lists is the same
     * lamp, so every add and remove must touch both.
     */
    private List<String> shoppingCarList = new ArrayList<>();
    /**
     * Module ids of the cart lamps; this is the list the cart adapter displays.
     */
    private List<String> carPnList = new ArrayList<>();
    private ShoppingCarAdapter shoppingCarAdapter;
    /**
     * Positions of the active filters in projectList and rechargeStatusList.
     */
    private int selectProjectIndex = 0;
    private int statusIndex = 0;

    /**
     * Flipped on each arrow rotation; false means the next rotation turns the arrow to 180
     * degrees.
     */
    private boolean isChange = false;

    private SpinnerPopwindow spinnerPopwindow = null;

    private List<RechargePackageBean> packageList = new ArrayList<>();

    private RechargePackageAdapter packageAdapter;
    private CommonPopWindow rechargePackagePopupWindow;
    /**
     * Position of the chosen package. It stays 0 until the user taps one, so the order button then
     * takes the first package.
     */
    private int selectPackageIndex = 0;

    /**
     * Which dropdown is open or was last opened; it picks the source list, the preselected item
     * and the arrow to rotate.
     */
    private SORT_TYPE sortType;
    /**
     * page is 1-based. total is replaced by the server count on each successful page load.
     */
    private int page = 1;
    private int pageSize = 20;
    private int total = 10;

    private enum SORT_TYPE {
        PROJECT, RECHARGE_STATUS
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_recharge_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.recharge_title_text);
        historyRecoderTv.setVisibility(View.VISIBLE);
        historyRecoderTv.setText(R.string.history_recoder_text);
        historyRecoderTv.setTextColor(getResources().getColor(R.color.text_color_yellow));

        // Must run before queryProjectList so the fixed project entries stay at the front and
        // position 0 stays the choice that sends no projectId. It also fills both filter labels.
        initSortListData();
        packageAdapter = new RechargePackageAdapter(mContext, packageList);
        shoppingCarAdapter = new ShoppingCarAdapter(carPnList);
        adapter = new RechargeAdapter(mContext.getResources().getStringArray(R.array.recharge_status_array), rechargeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayout.VERTICAL, 20, R.color.layout_bg));
        recyclerView.setAdapter(adapter);

        // Only the RECHARGE view of a row is handled. A row that is already selected is ignored,
        // so each lamp enters the cart once.
        adapter.setOnItemClickListener((v1, viewName, position) -> {

            switch (viewName) {
                case RECHARGE:
                    RechargeBean bean = rechargeList.get(position);
                    if (!bean.isSelect) {
                        bean.isSelect = true;
                        shoppingCarList.add(String.valueOf(bean.getId()));
                        carPnList.add(bean.getModuleId());

                        adapter.notifyItemChanged(position);
                        shoppingCarAdapter.notifyDataSetChanged();
                        switchShoppingCarStatus();
                    }
                    break;
            }

        });
        // Load-more stays off until the first page reports more records than it holds.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The first lamp page is requested with no project or status filter, since both indexes
        // start at 0.
        queryRechargeLampData();
        queryProjectList();


        switchShoppingCarStatus();
        // Packages are preloaded without opening the popup, so the recharge button can usually
        // show it at once.
        queryRechargePackages(false);

    }

    @OnClick({R.id.title_left_iv, R.id.recharge_iv, R.id.recharge_tv, R.id.title_right_tv, R.id.status_group, R.id.sort_group})
    public void onClickListener(View v) {

        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.recharge_iv:
                showShoppingCarPopupWindow();
                break;
            // Does nothing with an empty cart. If packages have not arrived, they are fetched
            // again with isOpenPop true, and the popup opens from the success callback.
            case R.id.recharge_tv:
                if (shoppingCarList.size() <= 0) {
                    return;
                }
                if (packageList.size() <= 0) {
                    queryRechargePackages(true);
                    return;
                }
                showRechargePackagePopupWindow();
                break;
            case R.id.title_right_tv:
                startActivity(new Intent(GprsRechargeActivity.this, RechargeHistoryRecordActivity.class));
                break;
            // The sort_group tap opens the card status dropdown, and the status_group tap opens
            // the project dropdown.
            case R.id.sort_group:
                sortType = SORT_TYPE.RECHARGE_STATUS;
                showPopupWindow();

                break;
            case R.id.status_group:
                sortType = SORT_TYPE.PROJECT;
                showPopupWindow();
                break;

        }

    }

    @SuppressLint("CheckResult")
    private void queryRechargeLampData() {
        Map<String, Object> params = new HashMap<>();
        if (selectProjectIndex != 0) {
            params.put("projectId", projectList.get(selectProjectIndex).getDesc());
        }
        if (statusIndex != 0) {
            params.put("cardStatus", rechargeStatusList.get(statusIndex).getDesc());
        }
        params.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));
        params.put("page", page);
        params.put("pageSize", pageSize);

        CalmetoNetWorkApi.getService(RechargeApiService.class)
                .getRechargeLampList(NetDataUtils.addHeader(mContext, "api/auth/app/flowLamps"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<RechargeListBean>(this) {
                    @Override
                    public void onSuccess(RechargeListBean o) {
                        List<RechargeBean> beanList = o.getRecords();
                        total = o.getTotal();
                        // More pages are offered while pageSize * page is less than the total.
                        // With pageSize 20 and total 45, page 2 (40) keeps loading on and page 3
                        // (60) turns it off.
                        refreshLayout.setEnableLoadMore(pageSize * page < total);
                        if (beanList != null) {
                            for (RechargeBean item : beanList) {
                                // A reloaded lamp that is already in the cart is marked selected
                                // again, so paging keeps the cart state visible in the rows.
                                if (shoppingCarList.contains(String.valueOf(item.getId()))) {
                                    item.isSelect = true;
                                }
                            }
                            rechargeList.addAll(beanList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed load-more rolls page back, so the next attempt asks for the
                        // same page. A failed first page keeps page at 1 and shows no toast here.
                        if (page > 1) {
                            page -= 1;
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors do not reach onFailure, so the failed page is stepped back here too.
                        if (!(e instanceof ResponseErrorException) && page > 1) {
                            page -= 1;
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }


    @SuppressLint("CheckResult")
    private void queryProjectList() {
        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");

        CalmetoNetWorkApi.getService(MapApiService.class)
                .queryMapProjectList(NetDataUtils.addHeader(this, "api/auth/app/gisProjects"), companyId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<ProjectLocationBean>>(this) {
                    @Override
                    public void onSuccess(List<ProjectLocationBean> list) {
                        if (list != null) {
                            for (ProjectLocationBean bean : list) {
                                Popbean projectBean = new Popbean();
                                projectBean.setDesc(String.valueOf(bean.getId()));
                                projectBean.setName(bean.getName());
                                projectList.add(projectBean);

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }

    @SuppressLint("CheckResult")
    private void queryRechargePackages(boolean isOpenPop) {
        CalmetoNetWorkApi.getService(RechargeApiService.class)
                .queryRechargePackages(NetDataUtils.addHeader(mContext, "api/auth/app/flowPackages"))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<RechargePackageBean>>(this) {
                    @Override
                    public void onSuccess(List<RechargePackageBean> o) {
                        if (o != null && o.size() > 0) {
                            packageList.addAll(o);
                            packageAdapter.notifyDataSetChanged();
                            if (isOpenPop) {
                                showRechargePackagePopupWindow();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Syncs the count label, the recharge button color and the cart icon with the cart size. The
     * cart icon is disabled while the cart is empty, so its popup cannot be opened then.
     */
    private void switchShoppingCarStatus() {
        selectTv.setText(String.format(getResources().getString(R.string.recharge_select_count_text), shoppingCarList.size()));
        if (shoppingCarList.size() == 0) {
            rechargeTv.setBackgroundResource(R.color.recharge_btn_bg_color);
            shoppingCarIv.setImageResource(R.drawable.purchase_cart_no_goods);
            shoppingCarIv.setEnabled(false);
        } else {
            rechargeTv.setBackgroundResource(R.color.recharge_select_bg_color);
            shoppingCarIv.setImageResource(R.drawable.purchase_cart_goods);
            shoppingCarIv.setEnabled(true);
        }
    }

    /**
     * Runs only while rechargeStatusList is empty. Each name array is paired by index with its
     * desc array, so each desc array must be at least as long as its name array.
     */
    private void initSortListData() {
        if (rechargeStatusList != null && rechargeStatusList.size() <= 0) {
            String[] statusArray = getResources().getStringArray(R.array.recharge_status_array);
            String[] statusArrayDesc = getResources().getStringArray(R.array.recharge_status_desc);
            int statusArrayCount = statusArray.length;
            for (int i = 0; i < statusArrayCount; i++) {
                Popbean bean = new Popbean();
                bean.setName(statusArray[i]);
                bean.setDesc(statusArrayDesc[i]);
                rechargeStatusList.add(bean);
            }

            String[] projectArray = getResources().getStringArray(R.array.recharge_project_select);
            String[] projectArrayDesc = getResources().getStringArray(R.array.recharge_project_select_desc);
            int len = projectArray.length;
            for (int i = 0; i < len; i++) {
                Popbean bean = new Popbean();
                bean.setName(projectArray[i]);
                bean.setDesc(projectArrayDesc[i]);
                projectList.add(bean);
            }

            // Both filters start at entry 0, and those entries' names label the two filter bars.
            selectProjectIndex = 0;
            statusIndex = 0;

            projectTypeTv.setText(projectList.get(selectProjectIndex).getName());
            rechargeStatusTv.setText(rechargeStatusList.get(statusIndex).getName());
        }
    }


    /**
     * Rebuilds sortList from the chosen source, rotates the arrow and opens a dropdown under the
     * project label with the active filter preselected. Taps in the dropdown come back through
     * onItemClick.
     */
    private void showPopupWindow() {
        sortList.clear();
        if (sortType == SORT_TYPE.PROJECT) {
            if (projectList.size() <= 0) {
                queryRechargeLampData();
            }
            sortList.addAll(projectList);

        } else {
            if (rechargeStatusList != null && rechargeStatusList.size() <= 0) {
                initSortListData();
            }
            sortList.addAll(rechargeStatusList);
        }

        setAnimationRote();
        spinnerPopwindow = new SpinnerPopwindow(mContext,
                sortList, this);
        spinnerPopwindow.setCurrentItem(sortType == SORT_TYPE.PROJECT ? selectProjectIndex : statusIndex);

        spinnerPopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(mContext, projectTypeTv));
        spinnerPopwindow.showAsDropDown(projectTypeTv);
        // Closing the dropdown rotates the same arrow back. Opening and closing each flip isChange
        // once, so the pair leaves it where it was.
        spinnerPopwindow.setOnDismissListener(() -> {

            setAnimationRote();
            spinnerPopwindow.dismiss();
        });


    }

    @SuppressLint("NewApi")
    private void setAnimationRote() {
        try {
            int rotate = isChange ? 0 : 180;
            isChange = !isChange;
            View view = sortType == SORT_TYPE.PROJECT ? projectIv : statusIv;
            if (view != null) {
                view.animate().setDuration(500).rotation(rotate).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cart popup is a third of the screen high and rises above the cart icon; its content is
     * wired in RechargeClickListener.
     */
    private void showShoppingCarPopupWindow() {
        shoppingCarPopupWindow = CommonPopWindow.newBuilder()
                .setView(R.layout.shopping_car_item_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 3)
                .setViewOnClickListener(new RechargeClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsUp(shoppingCarIv);
    }


    /**
     * The package popup is anchored at the bottom of the root layout; its grid and order button
     * are wired in RechargeClickListener.
     */
    private void showRechargePackagePopupWindow() {
        rechargePackagePopupWindow = CommonPopWindow.newBuilder()
                .setView(R.layout.pop_recharge_package_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(new RechargeClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(rootLayout);
    }


    /**
     * Clears isSelect on the lamp whose id matches the cart entry at position, or on every lamp
     * when position is -1, then redraws the list. It reads shoppingCarList, so it must run before
     * that entry is removed. A cart lamp that is not on a loaded page matches no row.
     */
    private void switchRechargeNotSelect(int position) {
        if (position != -1) {
            int size = rechargeList.size();
            for (int i = 0; i < size; i++) {
                if (Integer.parseInt(shoppingCarList.get(position)) == rechargeList.get(i).getId()) {
                    rechargeList.get(i).isSelect = false;
                    break;
                }
            }

        } else {
            for (RechargeBean bean : rechargeList) {
                bean.isSelect = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes one cart entry, or all of them with -1, from both parallel lists after unmarking the
     * lamp rows, then updates the footer and the cart list.
     */
    private void switchSelectStatus(int position) {
        if (position == -1) {
            switchRechargeNotSelect(-1);
            shoppingCarList.clear();
            carPnList.clear();
        } else {
            switchRechargeNotSelect(position);
            shoppingCarList.remove(position);
            carPnList.remove(position);

        }
        switchShoppingCarStatus();
        shoppingCarAdapter.notifyDataSetChanged();
    }


    /**
     * Fills both popups once they inflate, telling them apart by layout id. Both popups use the
     * activity's adapters, so they show the activity's current lists.
     */
    private class RechargeClickListener implements CommonPopWindow.ViewClickListener {

        @Override
        public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
            if (layoutResId == R.layout.shopping_car_item_layout) {

                TextView clearAllTv = view.findViewById(R.id.pop_clear_all_tv);
                RecyclerView carRecyclerView = (RecyclerView) view.findViewById(R.id.car_recyclerView);
                carRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                carRecyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayout.VERTICAL, 2, R.color.white));
                carRecyclerView.setAdapter(shoppingCarAdapter);

                // A DELETE tap drops the cart entry at that adapter position from both lists and
                // unmarks its lamp.
                shoppingCarAdapter.setOnItemClickListener((v1, viewName, position) -> {
                    switch (viewName) {
                        case DELETE:
                            switchSelectStatus(position);
                            shoppingCarAdapter.notifyItemChanged(position);
                            break;
                    }
                });

                clearAllTv.setOnClickListener(view1 -> {
                    switchSelectStatus(-1);
                    shoppingCarAdapter.notifyDataSetChanged();
                });

            } else if (layoutResId == R.layout.pop_recharge_package_layout) {

                GridView gridView = view.findViewById(R.id.gv_tariff);
                Button rechargeBtn = view.findViewById(R.id.btn_recharge);

                gridView.setAdapter(packageAdapter);

                // Builds an OrderBean from the chosen package and the cart ids, starts the order
                // screen and closes the popup.
                rechargeBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(GprsRechargeActivity.this, RechargeOrderActivity.class);
                    RechargePackageBean bean = packageList.get(selectPackageIndex);
                    intent.putExtra(EXTRA_RECHARGE_RECHARGE_BEAN, new OrderBean(bean, shoppingCarList));
                    startActivity(intent);
                    CommonPopWindow.dismiss();
                });

                gridView.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id) -> {
                    // 再次单击选中状态不取消
                    selectPackageIndex = position;
                    // setSelectItem highlights the cell, while the stored index is what the order
                    // button reads.
                    packageAdapter.setSelectItem(position);
                    packageAdapter.notifyDataSetChanged();
                });

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        spinnerPopwindow.dismiss();

        Popbean bean = sortList.get(i);
        if (sortType == SORT_TYPE.PROJECT) {
            projectTypeTv.setText(bean.getName());
            selectProjectIndex = i;
        } else {
            rechargeStatusTv.setText(bean.getName());
            statusIndex = i;
        }

        // a new filter starts again from the first page
        page = 1;
        clearListData();

        queryRechargeLampData();
    }

    /**
     * Empties the loaded lamps and redraws the list, leaving the cart as it is.
     */
    private void clearListData() {
        if (rechargeList != null) {
            rechargeList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        queryRechargeLampData();
        refreshLayout.finishLoadMore(2000);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        rechargeList.clear();
        shoppingCarList.clear();
        carPnList.clear();

        adapter.notifyDataSetChanged();
        shoppingCarAdapter.notifyDataSetChanged();
        switchShoppingCarStatus();
        queryRechargeLampData();
        refreshLayout.finishRefresh(2000);
    }

}
