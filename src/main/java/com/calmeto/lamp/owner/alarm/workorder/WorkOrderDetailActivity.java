/*
 * Shows one alarm work order: it reads a completion flag and an order id from the launching
 * Intent, hides the processing button for completed orders, requests the order by id, and fills
 * the labelled text views and a horizontal picture strip from the response. The fetched
 * WorkOrderBean is kept in orderBean, and the processing button later passes it to
 * ProcessedWorkOrderActivity. pictureList is one list shared with the picture adapter: the
 * response callback appends photo entries to it and then tells the adapter to redraw.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.owner.alarm.workorder.bean.PictureBean;
import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailActivity extends BaseActivity {
    @BindView(R.id.title_center_title_tv)
    TextView titleCenterTitleTv;
    @BindView(R.id.work_order_detail_status_tv)
    TextView statusTv;
    @BindView(R.id.work_order_number_tv)
    TextView lampNo;
    @BindView(R.id.work_order_title)
    TextView orderIdTv;
    @BindView(R.id.start_processing_btn)
    Button dealBtn;
    //产生告警的路灯所属乡道名称
    @BindView(R.id.work_order_detail_belong_road_tv)
    TextView belongRoadTv;
    //产生告警的路灯所属项目名称
    @BindView(R.id.work_order_detail_belong_project_tv)
    TextView belongProjectTv;
    //指定人
    @BindView(R.id.work_order_detail_designee_tv)
    TextView designeeTv;
    //工单创建时间
    @BindView(R.id.work_order_detail_create_time_tv)
    TextView createTimeTv;
    //预计结束时间
    @BindView(R.id.work_order_detail_estimated_finish_time_tv)
    TextView estimatedFinishTimeTv;
    //维修描述
    @BindView(R.id.work_order_detail_description_tv)
    TextView descriptionTv;
    //备注
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    //发起人
    @BindView(R.id.work_order_detail_founder_tv)
    TextView founderTv;
    //工单类型
    @BindView(R.id.work_order_no_complete_type_tv)
    TextView deviceTypeTv;
    //图片列表
    @BindView(R.id.pictureRecyclerView)
    RecyclerView pictureRecyclerView;
    /**
     * True only when the launching Intent carries the completion extra set to true; it decides
     * whether the processing button is shown.
     */
    private boolean isCompleteFlag = false;
    /**
     * Intent key under which the fetched order is handed to ProcessedWorkOrderActivity; the
     * receiving screen must read the same key.
     */
    public static final String EXTRA_WORK_ORDER_DETAIL_INFO_BEAN = "EXTRA_WORK_ORDER_DETAIL_INFO_BEAN";
    private WorkOrderBean orderBean;
    private WorkOrderPictureListAdapter pictureListAdapter;
    /**
     * The same list instance is given to the picture adapter, which reads it on every bind, so it
     * must be changed in place and never reassigned.
     */
    private List<PictureBean> pictureList = new ArrayList<>();
    /**
     * Set to -1 when the Intent lacks the id extra; the value is used both when building the
     * request header and as the request parameter.
     */
    private int workOrderId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra keys below are plain string literals, so any screen that starts this one must
        // use exactly these keys.
        titleCenterTitleTv.setText(R.string.work_order_detail_title);
        Intent extra = getIntent();
        if (extra != null) {
            isCompleteFlag = extra.getBooleanExtra("WORK_ORDER_STATUS_COMPLETE_FLAG", false);
            workOrderId = extra.getIntExtra("WORK_ORDER_PARAM_ID_FLAG", -1);
        }
        // A missing flag counts as not completed, so the button stays visible by default.
        if (isCompleteFlag) {
            dealBtn.setVisibility(View.GONE);
        } else {
            dealBtn.setVisibility(View.VISIBLE);
        }
        // The adapter has to exist before the request is sent, because onSuccess calls
        // notifyDataSetChanged on it.
        initPictureAdapter();
        queryWorkOrderInfoById();
    }

    private void initPictureAdapter() {
        pictureListAdapter = new WorkOrderPictureListAdapter(mContext, pictureList);
        pictureRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 5, R.color.transform));
        pictureRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pictureRecyclerView.setAdapter(pictureListAdapter);
    }

    @SuppressLint("CheckResult")
    private void queryWorkOrderInfoById() {
        // The request path and id go to NetDataUtils.addHeader to build the headers, and the id is
        // also sent as the query argument. The stream is bound to the activity's lifecycle through
        // AutoDispose, so it is disposed at the lifecycle event that matches the current one and
        // the callbacks stop once the activity is torn down.
        CalmetoNetWorkApi.getService(WorkOrderApiService.class)
                .queryWorkOrderInfoById(NetDataUtils.addHeader(mContext, "api/auth/app/warningOrder/", workOrderId), workOrderId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(
                        new BaseObserver<WorkOrderBean>(this) {
                            @Override
                            public void onSuccess(WorkOrderBean workOrderBean) {
                                // The field is overwritten on each success, so the processing
                                // button always forwards the latest response; before the first
                                // success it is null.
                                orderBean = workOrderBean;
                                if (null != orderBean) {
                                    belongRoadTv.setText(orderBean.getGroupName());
                                    belongProjectTv.setText(orderBean.getProjectName());
                                    lampNo.setText(orderBean.getLampNo());
                                    designeeTv.setText(orderBean.getOperatorName());
                                    // Both timestamps from the bean go through the same formatter
                                    // and pattern, so the creation and planned end times look
                                    // alike.
                                    String createTime = DateUtils.secondToDate(orderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                                    createTimeTv.setText(createTime);
                                    String planEndTime = DateUtils.secondToDate(orderBean.getPlanEndTime(), "yyyy-MM-dd HH:mm:ss");
                                    estimatedFinishTimeTv.setText(planEndTime);
                                    descriptionTv.setText(orderBean.getWarmMsg());
                                    // The status value indexes both arrays in parallel, so the two
                                    // resource arrays must list states in the same order. For
                                    // example, status 1 takes entry 1 of the text array and entry
                                    // 1 of the colour array, and that colour string must be in a
                                    // form Color.parseColor accepts, such as "#RRGGBB".
                                    String[] workOrderStatusArr = getResources().getStringArray(R.array.work_order_deal_status_res);
                                    String[] workOrderStatusColorArr = getResources().getStringArray(R.array.work_order_deal_status_color_res);
                                    int status = orderBean.getStatus();
                                    statusTv.setText(workOrderStatusArr[status]);
                                    statusTv.setTextColor(Color.parseColor(workOrderStatusColorArr[status]));
                                    remarkTv.setText(orderBean.getNote());
                                    founderTv.setText(orderBean.getCreateByName());
                                    //设备类型
                                    String[] workOrderDeviceTypeArr = getResources().getStringArray(R.array.work_order_device_type_res);
                                    // The device type is used as a position in the same type-name
                                    // array the list adapter reads, so both screens show the same
                                    // name for a given type.
                                    int typeIndex = orderBean.getDeviceType();
                                    String deviceTypeStr = workOrderDeviceTypeArr[typeIndex];
                                    deviceTypeTv.setText(deviceTypeStr);
                                    orderIdTv.setText(String.valueOf(orderBean.getId()));
                                    //本地加载网络图片进行显示
                                    List<String> responseUrlList = orderBean.getPhotoList();
                                    // Each URL is wrapped with the network flag set to true, so
                                    // the picture adapter adds its base address before it loads
                                    // the image.
                                    if (null != responseUrlList && responseUrlList.size() > 0) {
                                        for (String url : responseUrlList) {
                                            pictureList.add(new PictureBean(url, true));
                                        }
                                        // A single notify after all items are appended redraws the
                                        // whole strip once.
                                        pictureListAdapter.notifyDataSetChanged();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String message) {
                            }
                        }
                )).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Both ids are routed here by the binding class; the back arrow closes the screen and the
     * button opens the processing screen.
     */
    @OnClick({R.id.start_processing_btn, R.id.title_left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.start_processing_btn:
                Intent intent = new Intent(this, ProcessedWorkOrderActivity.class);
                // This passes whatever the last successful response stored, which is null until
                // the detail request has returned.
                intent.putExtra(EXTRA_WORK_ORDER_DETAIL_INFO_BEAN, orderBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.work_order_detail_activity_layout;
    }
}
