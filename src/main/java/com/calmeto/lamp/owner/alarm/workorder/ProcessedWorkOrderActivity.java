/*
 * Shows one work order passed in the launching intent and lets the user change its status, edit
 * the note, add up to nine photos or delete them, then save. Saving first uploads each new local
 * photo in turn through UploadFileActivity, chaining the uploads through onActivityResult and
 * adding each returned URL to currentPicList. Only after the last upload succeeds does it send the
 * status update with the status id, the note and the URLs joined by semicolons. pictureList drives
 * the photo adapter, while needUploadList and currentPicList track which pictures still await
 * upload and which server URLs will be sent.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.TakePhotoSimpleActivity;
import com.calmeto.lamp.activity.UploadFileActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.owner.alarm.workorder.bean.PictureBean;
import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProcessedWorkOrderActivity extends BaseActivity implements WorkOrderPictureListAdapter.DeleteOnClickListener {
    @BindView(R.id.photo_recycler_view)
    RecyclerView pictureRecyclerView;
    @BindView(R.id.title_center_title_tv)
    TextView titleCenterTitleTv;
    @BindView(R.id.processed_work_order_change_status_tv)
    TextView dealStatusTv;
    @BindView(R.id.processed_work_order_code_number)
    TextView lampNoTv;
    @BindView(R.id.processed_work_order_number)
    TextView orderNoTv;
    @BindView(R.id.processed_work_order_belong_project)
    TextView belongProjectTv;
    @BindView(R.id.processed_work_order_belong_road)
    TextView belongLoadTv;
    @BindView(R.id.processed_work_order_create_time)
    TextView createTimeTv;
    @BindView(R.id.processed_work_order_note_et)
    EditText remarkEt;
    @BindView(R.id.processed_work_order_alarm_description)
    TextView alarmDescription;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.processed_work_order_take_phone_tv)
    TextView processedWorkOrderTakePhoneTv;

    /**
     * Created in initAdapter over pictureList, with this activity as its delete listener.
     */
    private WorkOrderPictureListAdapter pictureListAdapter;
    private BottomPopWindow bottomPopWindow;
    /**
     * Every picture shown in the strip: existing server photos flagged true and new camera photos
     * flagged false.
     */
    private List<PictureBean> pictureList = new ArrayList<>();
    /**
     * Server URLs sent as photoListStr: the order's existing photos plus each URL returned by a
     * successful upload.
     */
    private List<String> currentPicList = new ArrayList<>();
    /**
     * Camera photos not yet uploaded. These are the same PictureBean objects that are also added
     * to pictureList.
     */
    private List<PictureBean> needUploadList = new ArrayList<>();
    private WorkOrderBean orderBean;
    List<Popbean> itemValueList = new ArrayList<>();
    /**
     * Index into itemValueList: the order's own status until the user picks another.
     */
    private int selectStatus = 0;
    /**
     * Position in needUploadList of the upload in progress. It advances after each success and
     * returns to 0 when the batch ends or a result comes back empty.
     */
    private int uploadIndex = 0;


    /**
     * Request codes let onActivityResult tell a camera result apart from an upload result.
     */
    private static final int REQUEST_TAKE_PHOTO_CODE = 3102;
    private static final int REQUEST_CODE_UPLOAD_PICTURE_CODE = 3103;

    @Override
    protected int getLayoutResId() {
        return R.layout.processed_work_order_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleCenterTitleTv.setText(getResources().getString(R.string.processed_work_order));

        Intent intent = getIntent();
        if (intent != null) {
            pictureList.clear();
            orderBean = intent.getParcelableExtra("EXTRA_WORK_ORDER_DETAIL_INFO_BEAN");
            List<String> photoList = orderBean.getPhotoList();
            if (photoList != null && photoList.size() > 0) {
                for (String path : photoList) {
                    pictureList.add(new PictureBean(path, true));
                    currentPicList.add(path);
                }
            }
            setWorkOrderInfo();
        }
        initAdapter();
        initStatusData();
    }

    private void initAdapter() {
        pictureListAdapter = new WorkOrderPictureListAdapter(mContext, pictureList, true, this);
        pictureRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 5, R.color.transform));
        pictureRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pictureRecyclerView.setAdapter(pictureListAdapter);
    }

    /**
     * 设置页面数据
     */
    private void setWorkOrderInfo() {
        if (orderBean == null) return;
        String toStatus = getResources().getStringArray(R.array.work_order_deal_status_res)[orderBean.getStatus()];
        dealStatusTv.setText(toStatus);
        selectStatus = orderBean.getStatus();
        orderNoTv.setText(String.valueOf(orderBean.getId()));
        lampNoTv.setText(orderBean.getLampNo());
        String createTime = DateUtils.secondToDate(orderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        createTimeTv.setText(createTime);
        belongLoadTv.setText(orderBean.getGroupName());
        belongProjectTv.setText(orderBean.getProjectName());
        alarmDescription.setText(orderBean.getWarmMsg());
        remarkEt.setText(orderBean.getNote());
    }

    @OnClick({R.id.processed_work_order_change_status_tv, R.id.title_left_iv, R.id.save_work_order_btn, R.id.take_photo_ib})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.processed_work_order_change_status_tv:
                initBottomPopupWindow();
                break;
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.save_work_order_btn:
                if (needUploadList.size() <= 0) {
                    updateWorkOrderStatus();
                } else {
                    requestUploadImage();
                }
                break;
            case R.id.take_photo_ib:
                // The limit counts every picture shown, including existing server photos, so an
                // order with 9 photos cannot take another until one is deleted.
                if (pictureList.size() >= 9) {
                    ToastUtils.longToast(this, R.string.work_order_select_photo_limit_nine);
                    return;
                }
                Intent intent = new Intent(this, TakePhotoSimpleActivity.class);
                intent.putExtra("TAKE_PHOTO_FROM_CAMERA_TYPE_FLAG", true);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void updateWorkOrderStatus() {
        int workOrderId = orderBean.getId();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferencesUtils.getsum(mContext, "AC_ID"));
        paramsMap.put("status", itemValueList.get(selectStatus).getDesc());
        String currentNoteInfo = remarkEt.getText().toString().trim();
        if (!TextUtils.isEmpty(currentNoteInfo)) {
            paramsMap.put("note", currentNoteInfo);
        }
        paramsMap.put("planEndTime", System.currentTimeMillis());
        // For URLs ["a", "b"] the builder holds "a;b;" and the substring gives "a;b". With no
        // URLs, photoListStr is left out entirely.
        if (currentPicList != null && currentPicList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String item : currentPicList) {
                builder.append(item).append(";");
            }
            // drop the trailing separator
            String urlStr = builder.substring(0, builder.length() - 1);
            paramsMap.put("photoListStr", urlStr);
        }
        CalmetoNetWorkApi.getService(WorkOrderApiService.class).updateWorkOrderInfoById(NetDataUtils.addHeader(mContext, "api/auth/app/warningOrder/", workOrderId), workOrderId, paramsMap).compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.longToast(ProcessedWorkOrderActivity.this, R.string.update_success_tips);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failure reported with error code 0 still shows the success message; any other
                // code shows the failure message.
                if (errorCode == 0) {
                    ToastUtils.longToast(ProcessedWorkOrderActivity.this, R.string.update_success_tips);
                } else {
                    ToastUtils.longToast(ProcessedWorkOrderActivity.this, R.string.update_failed_tips);
                }
            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Starts the upload of needUploadList[uploadIndex]. The result returns in onActivityResult
     * under REQUEST_CODE_UPLOAD_PICTURE_CODE, which either starts the next upload or sends the
     * update.
     */
    private void requestUploadImage() {
        Log.e("requestUploadImage", "requestUploadImage: 上传图片，当前第 " + uploadIndex + " 张");
        String path = needUploadList.get(uploadIndex).getUrl();
        Intent intent = new Intent(this, UploadFileActivity.class);
        intent.putExtra("EXTRA_COMMON_UPLOAD_PARAM", path);
        startActivityForResult(intent, REQUEST_CODE_UPLOAD_PICTURE_CODE);
    }

    /**
     * @Description : 初始化popWindow
     */
    private void initBottomPopupWindow() {
        bottomPopWindow = new BottomPopWindow<>(this, itemValueList, (parent, view, position, id) -> {
            selectStatus = position;
            setSelectValue();
            bottomPopWindow.dismiss();
        }, true);
        bottomPopWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(this, 1.0f));
        bottomPopWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        bottomPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        bottomPopWindow.setSelect(selectStatus);
    }

    /**
     * 更改显示值
     */
    private void setSelectValue() {
        // Guards against a selection index beyond the built list, for example before
        // initStatusData has run.
        if (null != dealStatusTv && itemValueList.size() > selectStatus) {
            dealStatusTv.setText(itemValueList.get(selectStatus).getName());
        }
    }

    /**
     * 初始化状态信息
     */
    private void initStatusData() {
        // Builds entries only once. Name and id arrays are read in parallel by index, so the id
        // array must have at least as many items as the name array.
        if (itemValueList.size() <= 0) {
            String[] statues = getResources().getStringArray(R.array.work_order_deal_status_res);
            String[] statuesIds = getResources().getStringArray(R.array.work_order_deal_status_id_res);
            for (int i = 0; i < statues.length; i++) {
                Popbean popbean = new Popbean();
                popbean.setName(statues[i]);
                popbean.setDesc(statuesIds[i]);
                itemValueList.add(popbean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera photo taken with RESULT_OK and data is shown at once and queued for upload. A
        // cancelled capture changes nothing.
        if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = data.getStringExtra("TakePhotoActivity");
                    PictureBean bean = new PictureBean(path, false);
                    needUploadList.add(bean);
                    pictureList.add(bean);
                    pictureListAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_CODE_UPLOAD_PICTURE_CODE) {
            if (resultCode == RESULT_OK) {  //处理上传图片
                if (data == null) {
                    ToastUtils.longToast(this, R.string.upload_picture_failed_tips);
                    // Drops the photos already uploaded in this batch, whose URLs are now in
                    // currentPicList, so the next save retries from the first failed one. For
                    // example, with 3 pending and uploadIndex 1, one item is removed, leaving 2
                    // queued, and the index resets to 0.
                    needUploadList.subList(0, uploadIndex).clear();
                    uploadIndex = 0;
                    return;
                }
                //获取返回的URL数据
                String resultUrl = data.getStringExtra("EXTRA_COMMON_UPLOAD_PARAM");
                Log.e("AccountInfoActivity", "onActivityResult: 上传图片结果： " + resultUrl);
                if (TextUtils.isEmpty(resultUrl)) {
                    ToastUtils.longToast(this, R.string.upload_picture_failed_tips);
                } else {
                    currentPicList.add(resultUrl);
                    // The update is sent only after the last pending photo. With 2 pending, index
                    // 0 succeeds and 0 < 1, so the index moves to 1 and the next upload starts;
                    // then 1 >= 1, so the queue is cleared and the update is sent.
                    if (uploadIndex >= needUploadList.size() - 1) {
                        needUploadList.clear();
                        uploadIndex = 0;
                        updateWorkOrderStatus();
                    } else {
                        uploadIndex += 1;
                        requestUploadImage();
                    }
                }
            }
        }
    }

    /**
     * 删除操作
     */
    @Override
    public void delete(View item, int position) {
        // A server photo also loses its URL from currentPicList, so it is left out of the next
        // update.
        PictureBean bean = pictureList.get(position);
        if (bean.isLoadFromNetwork()) {
            currentPicList.remove(bean.getUrl());
        }
        // Removes at most one queued entry, matching both URL and origin flag. The loop breaks
        // right after removal, so the cached length is never read past the shrunken list.
        for (int i = 0, length = needUploadList.size(); i < length; i++) {
            if (Objects.equals(needUploadList.get(i).getUrl(), bean.getUrl()) && (bean.isLoadFromNetwork() == needUploadList.get(i).isLoadFromNetwork())) {
                needUploadList.remove(i);
                break;
            }
        }
        // The picture leaves the adapter list last because the checks above read it through
        // position first.
        pictureList.remove(position);
        pictureListAdapter.notifyDataSetChanged();
    }
}
