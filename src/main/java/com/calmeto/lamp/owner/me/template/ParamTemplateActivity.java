/*
 * Shows the parameter templates fetched from the server in a refreshable list, split into a normal
 * (light) tab and an advanced (battery) tab. queryTemplateData caches both server lists, and
 * switchData copies the one that matches the current type into dataList, which the adapter shares,
 * then notifies the adapter. The title-bar button opens a bottom popup for adding a template, and
 * tapping a row or a popup option calls enterTemplateActivity, which picks the settings screen
 * from type. When that screen returns RESULT_OK the lists are queried again, so type must be set
 * before enterTemplateActivity runs.
 */
package com.calmeto.lamp.owner.me.template;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.AdvanceParamSettingActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.ParamSettingActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;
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

/**
 * @desc 参数模板界面
 */
public class ParamTemplateActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Boolean extra passed to the settings screens; enterTemplateActivity always sets it to true,
     * for both new and existing templates.
     */
    public static final String EXTRA_PARAM_TEMPLATE_ADD_OR_LOOK = "TP_ADD_OR_LOOK";
    /**
     * Extra key under which an existing TemplateBean is passed; it is left out when a new template
     * is being created.
     */
    public static final String EXTRA_PARAM_TEMPLATE_ID = "TP_LOOK_TEMPLATE_BEAN";

    /**
     * Selected tab; it decides both which cached list switchData shows and which settings screen
     * enterTemplateActivity opens. Starting at NORMAL makes the first load show the light list.
     */
    private TEMPLATE_TYPE type = TEMPLATE_TYPE.NORMAL;
    /**
     * Cache of the light templates from the last successful query, kept so switching tabs needs no
     * new request.
     */
    private List<TemplateBean> paramTemplateList = new ArrayList<>();
    /**
     * Cache of the battery templates from the last successful query.
     */
    private List<TemplateBean> advanceTemplateList = new ArrayList<>();
    /**
     * The list object the adapter reads; it is cleared and refilled in place rather than replaced,
     * because the adapter keeps this same reference.
     */
    private List<TemplateBean> dataList = new ArrayList<>();
    private TemplateAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_right_iv)
    ImageButton addTemplateIv;
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.left_template_tv)
    TextView leftTemplateTv;
    @BindView(R.id.right_template_tv)
    TextView rightTemplateTv;
    @BindView(R.id.left_view)
    View leftView;
    @BindView(R.id.right_view)
    View rightView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Matched in onActivityResult so that only results from the settings screens trigger a reload.
     */
    private static final int REQUEST_CREATE_TEMPLATE_CODE = 300;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_param_template_layout;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        backIv.setImageResource(R.drawable.dir_left_orange);
        addTemplateIv.setVisibility(View.VISIBLE);
        addTemplateIv.setImageResource(R.drawable.add);
        titleTv.setText(getResources().getString(R.string.me_param_template));

        // The adapter gets dataList itself, so row positions in the click listener index the same
        // list the rows were drawn from.
        adapter = new TemplateAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped bean is opened for viewing in the screen that matches the current
                // type.
                enterTemplateActivity(dataList.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Only pull-to-refresh is used; each refresh reloads the full lists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // Initial load; the list stays empty until onSuccess runs.
        queryTemplateData();
    }

    /**
     * 查询
     */
    @SuppressLint("CheckResult")
    private void queryTemplateData() {
        TemplateApiService service = CalmetoNetWorkApi.getService(TemplateApiService.class);
        service.getLoadTemplate(NetDataUtils.addHeader(this, TemplateApiService.QUERY_LOAD_TEMPLATE_URL)).compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightTemplateBean>(this) {
            @Override
            public void onSuccess(LightTemplateBean id) {
                if (id != null) {
                    paramTemplateList.clear();
                    // light fills the normal tab and battery fills the advanced tab; clearing
                    // first keeps a repeated query from duplicating entries.
                    paramTemplateList.addAll(id.light);

                    advanceTemplateList.clear();
                    advanceTemplateList.addAll(id.battery);

                    // Redraws only the tab selected by type; the other list waits in its cache.
                    switchData();
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_iv, R.id.left_template_tv, R.id.right_template_tv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:  //左边按钮点击
                finish();
                break;
            case R.id.title_right_iv:  //添加模板
                showAddPopupWindow();
                break;
            default:
                // Only the two tab ids reach this branch, so anything but the left tab is the
                // right tab. For example, tapping the right tab sets ADVANCED, turns its label
                // yellow, shows rightView and fills the list from advanceTemplateList.
                if (v.getId() == R.id.left_template_tv) {
                    type = TEMPLATE_TYPE.NORMAL;
                } else {
                    type = TEMPLATE_TYPE.ADVANCED;
                }
                switchTemplate();
                break;
        }
    }

    /**
     * Shows the add menu anchored at the bottom of rootLayout over a dimmed background;
     * AddTemplateClickListener wires its rows.
     */
    private void showAddPopupWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.add_param_template_pop_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(new AddTemplateClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(rootLayout);
    }

    /**
     * Wires the add popup's rows once CommonPopWindow hands over its inflated view; the layout id
     * check ignores any other layout.
     */
    private class AddTemplateClickListener implements CommonPopWindow.ViewClickListener {
        @Override
        public void getChildView(PopupWindow popWindow, View view, int layoutResId) {
            if (layoutResId == R.layout.add_param_template_pop_layout) {
                LinearLayout addLoadTemplateLayout = view.findViewById(R.id.add_load_template_layout);
                LinearLayout addBatteryTemplateLayout = view.findViewById(R.id.add_battery_template_layout);
                TextView addCancelTv = view.findViewById(R.id.add_cancel_tv);

                addLoadTemplateLayout.setOnClickListener(v -> {
                    // type is set first so enterTemplateActivity opens ParamSettingActivity, and
                    // switchTemplate then shows the tab the new template belongs to. The null bean
                    // means no bean extra is sent.
                    type = TEMPLATE_TYPE.NORMAL;
                    enterTemplateActivity(null);
                    switchTemplate();
                    popWindow.dismiss();
                });
                addBatteryTemplateLayout.setOnClickListener(v -> {
                    // Same steps for the advanced screen, AdvanceParamSettingActivity.
                    type = TEMPLATE_TYPE.ADVANCED;
                    enterTemplateActivity(null);
                    switchTemplate();
                    popWindow.dismiss();
                });
                addCancelTv.setOnClickListener(v -> {
                    popWindow.dismiss();
                });
            }
        }
    }

    /**
     * Opens the settings screen for the current type, with bean as the template to show or null to
     * create one; the request code routes the result back to onActivityResult.
     */
    private void enterTemplateActivity(TemplateBean bean) {
        Intent intent = new Intent();
        if (type == TEMPLATE_TYPE.NORMAL) {
            intent.setClass(this, ParamSettingActivity.class);
        } else {
            intent.setClass(this, AdvanceParamSettingActivity.class);
        }
        if (bean != null) {
            intent.putExtra(EXTRA_PARAM_TEMPLATE_ID, bean);
        }
        intent.putExtra(EXTRA_PARAM_TEMPLATE_ADD_OR_LOOK, true);
        startActivityForResult(intent, REQUEST_CREATE_TEMPLATE_CODE);
    }

    /**
     * Applies type to the tab headers, with yellow text and a visible underline view on the
     * selected side, then refills the list.
     */
    private void switchTemplate() {
        if (type == TEMPLATE_TYPE.NORMAL) {
            leftTemplateTv.setTextColor(getResColor(R.color.text_color_yellow));
            rightTemplateTv.setTextColor(getResColor(R.color.text_color));
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);
        } else {
            rightTemplateTv.setTextColor(getResColor(R.color.text_color_yellow));
            leftTemplateTv.setTextColor(getResColor(R.color.text_color));
            rightView.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);
        }
        switchData();
    }

    /**
     * Refills dataList in place from the cache for type and reports the whole data set as changed,
     * since rows may differ in both count and content.
     */
    private void switchData() {
        dataList.clear();
        if (type == TEMPLATE_TYPE.NORMAL) {
            dataList.addAll(paramTemplateList);
        } else {
            dataList.addAll(advanceTemplateList);
        }
        adapter.notifyDataSetChanged();
    }

    private int getResColor(int res) {
        return getResources().getColor(res);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        queryTemplateData();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the settings screen, leaves the current lists
        // untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CREATE_TEMPLATE_CODE) {
            queryTemplateData();
        }
    }
}
