/*
 * Shows one level of the area hierarchy (country, province, city or county) as a single-choice
 * list and returns the chosen AreaBean to the caller. The level and the parent id come from intent
 * extras. queryAreaData picks the matching request, and areaBackObserver fills areaBeanList with
 * the full result and dataList with the rows shown. Typing in the search field filters dataList
 * from areaBeanList, tapping a row moves the check mark, and the title confirm button returns the
 * selected item. Pull to refresh repeats the same request.
 */
package com.calmeto.lamp.activity.areaselect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AreaBean;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 地址选择页面
 */
public class AddressSelectActivity extends BaseActivity implements OnRefreshListener {

    private static final String TAG = "AddressSelectActivity";

    /**
     * Level codes read from the EXTRA_ADDRESS_SELECT_TYPE extra; they pick the request in
     * queryAreaData and the hint in checkSelect.
     */
    public static final int AREA_TYPE_COUNTRY = 0;
    public static final int AREA_TYPE_PROVINCE = 1;
    public static final int AREA_TYPE_CITY = 2;
    public static final int AREA_TYPE_COUNTY = 3;


    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_right_tv)
    TextView saveTv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int areaType = AREA_TYPE_COUNTRY;//查询的地区是什么
    /**
     * Position in dataList of the checked row, or -1 for none. lastSelectIndex holds the previous
     * one so its flag can be cleared.
     */
    private int selectIndex = -1;
    private int lastSelectIndex = -1;
    /**
     * Parent id passed to the province, city and county requests; the country request does not use
     * it.
     */
    private int areaId = -1;//地区所属上级的id

    private BaseObserver<List<AreaBean>> areaBackObserver;
    /**
     * areaBeanList keeps the full server result, and dataList holds the rows shown by the adapter.
     * Both hold the same AreaBean objects, so an isSelect flag set through one is seen through the
     * other. dataList is only cleared and refilled, and each change is followed by
     * notifyDataSetChanged.
     */
    List<AreaBean> areaBeanList = new ArrayList<>();
    List<AreaBean> dataList = new ArrayList<>();

    QuickAdapter addressAdapter;

    /**
     * 初始化数据
     *
     * @param savedInstanceState savedInstance
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.sure);

        Intent intent = getIntent();
        if (intent != null) {
            areaType = intent.getIntExtra("EXTRA_ADDRESS_SELECT_TYPE", AREA_TYPE_COUNTRY);
            areaId = intent.getIntExtra("EXTRA_ADDRESS_SELECT_ID", -1);
            String title = intent.getStringExtra("EXTRA_ADDRESS_SELECT_TITLE");
            titleTv.setText(title);
            Log.e(TAG, String.format("查询地区: %s, 查询地区所属上级的id：%s", areaType, areaId));
        }
        initAdapter();
        areaBackObserver = new BaseObserver<List<AreaBean>>(this) {
            @Override
            public void onSuccess(List<AreaBean> areaBeans) {
                // Posted to the UI thread because it touches views and the adapter's list. The
                // selection indices are reset because they pointed into the old list.
                runOnUiThread(() -> {
                    refreshLayout.finishRefresh();
                    selectIndex = lastSelectIndex = -1;
                    areaBeanList.clear();
                    areaBeanList.addAll(areaBeans);
                    dataList.clear();
                    dataList.addAll(areaBeanList);
                    addressAdapter.notifyDataSetChanged();
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.longToast(AddressSelectActivity.this, msg);
            }

            @Override
            public void onError(Throwable e) {
                // Network errors end here without onFailure; server errors pass through it first.
                super.onError(e);
                refreshLayout.finishRefresh();
            }
        };
        queryAreaData();
    }

    private void initAdapter() {

        addressAdapter = new QuickAdapter<AreaBean>(dataList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.single_select_area_item_layout;
            }

            @Override
            public void convert(VH holder, AreaBean bean, int position) {
                CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.check_text_view);
                checkedTextView.setText(bean.name);
                // The check mark comes from the bean's isSelect flag, so the selection lives in
                // the data rather than in the view holder.
                checkedTextView.setChecked(bean.isSelect);
            }

        };
        // Load more is turned off because none of the requests takes a paging parameter; each one
        // returns the whole level.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setAdapter(addressAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the old check before setting the new one. Example: a first tap at 2
                // leaves lastSelectIndex at -1 and checks row 2. A tap at 5 then sets
                // lastSelectIndex to 2, unchecks row 2 and checks row 5. Tapping the same row
                // again unchecks and rechecks it, so it stays selected.
                if (selectIndex != -1) {
                    lastSelectIndex = selectIndex;
                }
                if (lastSelectIndex > -1) {
                    dataList.get(lastSelectIndex).isSelect = false;
                }
                selectIndex = position;
                dataList.get(selectIndex).isSelect = true;
                addressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @OnTextChanged(value = R.id.address_search_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void searchClickListener(Editable s) {
        Log.e(TAG, "afterTextChanged , s = " + s);
        String content = s.toString();
        // An empty text restores the full list. Otherwise the match is a case-sensitive substring
        // test on name. The selection is cleared, because its position no longer fits the list.
        if (selectIndex != -1) {
            // The flag is cleared on the shared bean first, otherwise the row would still show as
            // checked when it reappears after the filter.
            dataList.get(selectIndex).isSelect = false;
        }
        selectIndex = lastSelectIndex = -1;
        dataList.clear();
        if (TextUtils.isEmpty(content)) {
            dataList.addAll(areaBeanList);
        } else {
            List<AreaBean> searchList = new ArrayList<>();
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean.name.contains(content)) {
                    searchList.add(areaBean);
                }
            }
            dataList.addAll(searchList);
        }
        addressAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                // Stops here with a hint when no row is checked.
                if (checkSelect()) return;
                Intent intent = new Intent();
                // The chosen bean goes back under the same key the caller used for the level type.
                // putExtra accepting it means AreaBean is Serializable or Parcelable.
                intent.putExtra("EXTRA_ADDRESS_SELECT_TYPE", dataList.get(selectIndex));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true, meaning the confirm must stop, when nothing is selected and areaType is one of
     * the four levels. The toast names the level to choose; for example, areaType 2 gives the city
     * hint.
     */
    private boolean checkSelect() {
        if (selectIndex == -1) {
            int hint = -1;
            switch (areaType) {
                case AREA_TYPE_COUNTRY:
                    hint = R.string.add_project_select_country_hint;
                    break;
                case AREA_TYPE_PROVINCE:
                    hint = R.string.add_project_select_province_hint;
                    break;
                case AREA_TYPE_CITY:
                    hint = R.string.add_project_select_city_hint;
                    break;
                case AREA_TYPE_COUNTY:
                    hint = R.string.add_project_select_county_hint;
                    break;
            }
            if (hint != -1) {
                ToastUtils.longToast(AddressSelectActivity.this, hint);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the request for the current level. Both initData and onRefresh come here, and the
     * results arrive in areaBackObserver.
     */
    private void queryAreaData() {
        switch (areaType) {
            case AREA_TYPE_COUNTRY:
                queryCountryData();
                break;
            case AREA_TYPE_PROVINCE:
                queryProvinceData();
                break;
            case AREA_TYPE_CITY:
                queryCityData();
                break;
            case AREA_TYPE_COUNTY:
                queryCountyData();
                break;
            default:
                break;
        }
    }

    /**
     * query country data
     */
    @SuppressLint("CheckResult")
    private void queryCountryData() {

        // The shared areaBackObserver goes to applySchedulers, and AutoDispose binds the stream to
        // this activity's lifecycle scope.
        CalmetoNetWorkApi.getService(AreaApiService.class)
                .queryCountryList()
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(areaBackObserver))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    /**
     * query province data
     */
    @SuppressLint("CheckResult")
    private void queryProvinceData() {

        // Same pattern as the country query, with areaId sent as the country id.
        CalmetoNetWorkApi.getService(AreaApiService.class)
                .queryProvinceList(areaId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(areaBackObserver))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * query city data
     */
    @SuppressLint("CheckResult")
    private void queryCityData() {

        // Same pattern, with areaId sent as the province id.
        CalmetoNetWorkApi.getService(AreaApiService.class)
                .queryCityList(areaId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(areaBackObserver))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * query county data
     */
    @SuppressLint("CheckResult")
    private void queryCountyData() {

        // Same pattern, with areaId sent as the city id.
        CalmetoNetWorkApi.getService(AreaApiService.class)
                .queryCountyList(areaId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(areaBackObserver))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * refresh
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Repeats the current level's request; the observer stops the indicator on success or on
        // error.
        queryAreaData();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_select_layout;
    }
}
