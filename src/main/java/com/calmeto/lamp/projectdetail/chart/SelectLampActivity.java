/*
 * Lets the user pick lamps of the current project from a paged, searchable list fetched from the
 * server and returns the choice as the activity result. When the single-lamp extra is true,
 * tapping a row returns that lamp at once and the bottom bar is hidden. Otherwise taps toggle rows
 * into selectData, a count badge and the confirm button track the selection, and confirm returns
 * the list and also posts it on EventBus. Lamps passed in as already selected are marked again as
 * each page arrives. Pull-to-refresh and the search key reset paging before querying, load-more
 * advances it, and a failed request steps the page back.
 */
package com.calmeto.lamp.projectdetail.chart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.LampChangeMessageEvent;
import com.calmeto.lamp.projectdetail.chart.adapter.SelectLampAdapter;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightControlBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.errorhandler.ResponseErrorException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectLampActivity extends BaseActivity implements OnRefreshLoadMoreListener, TextView.OnEditorActionListener {

    @BindView(R.id.lamp_recyclerView)
    RecyclerView lampRecyclerView;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.selected_lamp_count_tv)
    TextView selectedLampCountTv;
    @BindView(R.id.confirm_select_lamp_btn)
    Button confirmSelectLampBtn;
    @BindView(R.id.lamp_refreshLayout)
    RefreshLayout lampRefreshLayout;
    @BindView(R.id.lamp_search_et)
    EditText searchEt;
    @BindView(R.id.lmap_icon_iv)
    ImageView lmapIconIv;
    @BindView(R.id.select_lamp_bottom_layout)
    ConstraintLayout simpleLayout;

    public final String TAG = getClass().getSimpleName();

    public SelectLampAdapter lampSelectAdapter;
    /**
     * Changed together with each add to or removal from selectData in multi-select mode and in
     * onSuccess; single-select mode leaves it unchanged.
     */
    public int selectLampCount = 0;

    /**
     * A value of -1 means no project id was stored, and queryLightListData then sends nothing.
     */
    private int projectId = -1;
    /**
     * Page numbers start at 1; total is the item count reported by the latest response.
     */
    private int page = 1;
    private int total = 0;
    private int pageSize = 20;

    /**
     * Passed to the adapter as its data, so every change here must be followed by
     * notifyDataSetChanged.
     */
    public List<LightBean> lampList = new ArrayList<>();
    public List<LightBean> selectData = new ArrayList<>();
    /**
     * Lamps selected before this screen opened; this list is never cleared, so its matches are
     * marked again after every refresh or search.
     */
    private List<LightBean> selectLight = new ArrayList<>();

    private boolean isSimpleGetLight = false;

    /**
     * Last search term; load-more reuses it so later pages stay inside the same search, and
     * pull-to-refresh resets it to null.
     */
    private String searchLampNo = null;

    @Override
    protected void initData(Bundle state) {
        Intent intent = getIntent();
        if (intent != null) {
            isSimpleGetLight = intent.getBooleanExtra("ACTION_SELECT_LIGHT_FOR_SINGLE_LAMP", false);
            ArrayList<LightBean> list = intent.getParcelableArrayListExtra("SELECTED_LAMP_LIST");
            if (list != null) selectLight.addAll(list);
        }

        if (isSimpleGetLight) {
            simpleLayout.setVisibility(View.GONE);
        }

        titleTv.setText(R.string.select_light_title);

        // Without a stored project id the value compared against -1 below decides whether any
        // request is made.
        projectId = SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");

        lampSelectAdapter = new SelectLampAdapter(lampList, mContext);
        lampRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        lampRecyclerView.addItemDecoration(new CommonRecDivider(mContext, RecyclerView.VERTICAL, 1, R.color.transform));
        lampRecyclerView.setAdapter(lampSelectAdapter);
        lampRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, lampRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RadioButton rb = view.findViewById(R.id.select_lamp_rb);
                // Single mode: clear every row's select flag, keep only the tapped lamp and return
                // it right away through finishActivity.
                if (isSimpleGetLight) {
                    rb.setChecked(true);
                    selectData.clear();
                    selectData.add(lampList.get(position));

                    for (int i = 0; i < lampList.size(); i++) {
                        lampList.get(i).setSelect(false);
                    }
                    lampSelectAdapter.notifyDataSetChanged();
                    finishActivity();
                } else {
                    // Multi mode toggles the row based on the radio button's current state, then
                    // refreshes the badge and confirm button.
                    if (rb.isChecked()) {
                        rb.setChecked(false);
                        if (selectLampCount > 0) {
                            selectData.remove(lampList.get(position));
                            selectLampCount--;
                        }
                    } else if (!rb.isChecked()) {
                        // Counts 0 through 3 allow one more, so up to four lamps can be picked; at
                        // a count of 4 the next tap shows the limit toast instead.
                        if (selectLampCount <= 3) {
                            rb.setChecked(true);
                            selectData.add(lampList.get(position));
                            selectLampCount++;
                        } else {
                            ToastUtils.longToast(SelectLampActivity.this, R.string.select_light_max_count);
                        }
                    }
                    checkSelectCount();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {}
        }));

        lampRefreshLayout.setEnableLoadMore(false);
        lampRefreshLayout.setEnableRefresh(true);
        lampRefreshLayout.setOnRefreshLoadMoreListener(this);
        lampRefreshLayout.autoRefresh();
        searchEt.setOnEditorActionListener(this);
    }

    /**
     * With nothing selected the badge is hidden but keeps its space (INVISIBLE) and the confirm
     * button turns grey.
     */
    private void checkSelectCount() {
        if (selectLampCount == 0) {
            selectedLampCountTv.setVisibility(View.INVISIBLE);
            confirmSelectLampBtn.setBackgroundColor(getResources().getColor(R.color.project_status_gray));
        } else {
            selectedLampCountTv.setVisibility(View.VISIBLE);
            selectedLampCountTv.setText(String.valueOf(selectLampCount));
            confirmSelectLampBtn.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
        }
    }

    @SuppressLint("CheckResult")
    private void queryLightListData(String lampNo) {
        if (projectId == -1) return;

        // Capacity 3 fits the at most three query parameters.
        Map<String, Object> map = new HashMap<>(3);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // lampNo is sent only when non-empty, so an empty search box queries the whole list.
        if (!TextUtils.isEmpty(lampNo)) {
            map.put("lampNo", lampNo);
        }

        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks stop
        // once the matching end event is reached.
        CalmetoNetWorkApi.getService(LightApiService.class).getLampControls(NetDataUtils.addHeader(this, "api/auth/app/lampControls"), projectId, map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightControlBean>(this) {
                    @Override
                    public void onSuccess(LightControlBean bean) {
                        // A null response leaves the list, total and load-more state as they were.
                        if (bean == null) return;

                        total = bean.getTotal();
                        // Example with pageSize 20 and total 45: page 2 gives 40 < 45, so
                        // load-more stays on. Page 3 gives 60 >= 45, so it turns off.
                        lampRefreshLayout.setEnableLoadMore(pageSize * page < total);

                        List<LightBean> list = bean.getItems();
                        // An empty page returns before the badge and adapter updates.
                        if (list == null || list.size() <= 0) {
                            return;
                        }

                        // Pages are appended, so the list grows across load-more calls until
                        // clearList empties it.
                        lampList.addAll(list);

                        // For each preselected lamp, the first row in this page with the same
                        // lightId is marked and selected; the break stops a second match within
                        // the page.
                        if (selectLight.size() > 0) {
                            for (LightBean b1 : selectLight) {
                                for (int i = 0, size = list.size(); i < size; i++) {
                                    LightBean b2 = list.get(i);
                                    if (b2.getLightId() == b1.getLightId()) {
                                        b2.setSelect(true);
                                        selectData.add(b2);
                                        selectLampCount++;
                                        break;
                                    }
                                }
                            }
                        }
                        checkSelectCount();
                        lampSelectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // onLoadMore advances page before requesting, so stepping back lets the
                        // next load-more ask for the same page again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors do not reach onFailure, so the failed page is stepped back here too.
                        if (!(e instanceof ResponseErrorException) && page > 1) {
                            page--;
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * finishActivity returns true only when single mode has nothing selected, which keeps the
     * screen open; otherwise the confirm case falls through into the back case.
     */
    @OnClick({R.id.title_left_iv, R.id.confirm_select_lamp_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_select_lamp_btn:
                if (finishActivity()) {
                    return;
                }
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    /**
     * Returns true when it declined to finish and false after setting the result and finishing.
     * Both modes use the key ACTION_SELECT_LIGHT: one lamp in single mode, the whole list
     * otherwise. The list cast holds because selectData is created as an ArrayList.
     */
    private boolean finishActivity() {
        Intent intent = new Intent();
        if (isSimpleGetLight) {
            if (selectData.size() <= 0) {
                ToastUtils.longToast(this, R.string.select_light_empty_tips);
                return true;
            }

            intent.putExtra("ACTION_SELECT_LIGHT", selectData.get(0));
        } else {
            intent.putParcelableArrayListExtra("ACTION_SELECT_LIGHT", (ArrayList<? extends Parcelable>) selectData);
        }

        if (!isSimpleGetLight) {
            // Only multi-select posts the event, and it carries the same selectData list as the
            // result.
            EventBus.getDefault().post(new LampChangeMessageEvent("CHART_REFRESH_LIGHT_LIST", selectData));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.select_lamp_activity_layout;
    }

    /**
     * finishLoadMore(2000) ends the indicator after the delay whether or not the response has
     * arrived.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        queryLightListData(searchLampNo);
        refreshLayout.finishLoadMore(2000);
    }

    /**
     * Refresh drops any search filter, but the text in searchEt stays.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        clearList();
        searchLampNo = null;
        queryLightListData(null);
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Also drops the current selection; matches from selectLight are marked again when page 1
     * arrives.
     */
    private void clearList() {
        page = 1;
        total = 0;
        lampList.clear();
        selectData.clear();
        selectLampCount = 0;
        if (lampSelectAdapter != null) {
            lampSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning false for others leaves them to the default
        // editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            clearList();
            searchLampNo = v.getText().toString();
            queryLightListData(searchLampNo);
            return true;
        }
        return false;
    }
}
