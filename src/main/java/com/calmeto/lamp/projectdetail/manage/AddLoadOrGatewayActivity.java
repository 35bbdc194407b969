/*
 * Screen that adds either a load, posted as a device group, or a gateway. initData reads the
 * MANAGE_TYPE_LOAD extra and shows one of two form layouts. The confirm button goes to addLoad or
 * addGateway using the same flag. addLoad checks the name, posts it with the id from the
 * project_id extra, and on success finishes through finishThisActivity. isAddLoad is reused as the
 * result flag: it is set true after a load is added and false when the title back view is tapped.
 * The caller therefore gets RESULT_OK with MANAGE_TYPE_LOAD telling which of the two happened.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

public class AddLoadOrGatewayActivity extends BaseActivity {

    private static final String TAG = "AddLoadOrGateway";
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.add_load_layout)
    ConstraintLayout loadLayout;
    @BindView(R.id.load_name_et)
    EditText loadNameEt;
    @BindView(R.id.load_id_et)
    EditText loadIdEt;

    @BindView(R.id.add_gateway_layout)
    ConstraintLayout gatewayLayout;
    @BindView(R.id.net_name_ev)
    EditText netNameEt;
    @BindView(R.id.net_id_et)
    EditText netIdEt;
    @BindView(R.id.net_load_card_et)
    EditText netCardEt;
    @BindView(R.id.net_load_id_et)
    TextView netLoadIdEt;

    /**
     * Defaults to true, so without the extra the load form is shown; later it is overwritten to
     * serve as the result flag.
     */
    private boolean isAddLoad = true;
    /**
     * Stays 0 when there is no intent and becomes -1 when the intent lacks project_id; either
     * value is sent as is.
     */
    private int projectId;
    private boolean isAddSuccess = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.manage_add_load_or_gateway_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            isAddLoad = intent.getBooleanExtra("MANAGE_TYPE_LOAD", true);
            projectId = intent.getIntExtra("project_id", -1);
        }
        if (isAddLoad) {
            loadLayout.setVisibility(View.VISIBLE);
            gatewayLayout.setVisibility(View.GONE);
            titleTv.setText(R.string.add_load_text_title);
        } else {
            loadLayout.setVisibility(View.GONE);
            gatewayLayout.setVisibility(View.VISIBLE);
            titleTv.setText(R.string.add_gateway_text_title);
        }
    }

    /**
     * One handler for three views, each bound with a debouncing listener; it branches on the view
     * id.
     */
    @OnClick({R.id.title_left_iv, R.id.confirm_btn, R.id.net_load_id_et})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                // Marks the result as "no load added" before returning to the caller.
                isAddLoad = false;
                finishThisActivity();
                break;
            case R.id.confirm_btn:
                if (isAddLoad) {
                    addLoad();
                } else {
                    addGateway();
                }
                break;
            // Tapping this field only shows a toast; no picker opens.
            case R.id.net_load_id_et:
                ToastUtils.longToast(this, "获取路段");
                break;
        }
    }

    /**
     * Always reports RESULT_OK; the MANAGE_TYPE_LOAD extra carries whatever isAddLoad was set to
     * just before this call.
     */
    public void finishThisActivity() {
        final Intent intent = new Intent();
        intent.putExtra("MANAGE_TYPE_LOAD", isAddLoad);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the trimmed name and note and rejects an empty name with a hint toast. It then sends
     * name, note (may be empty) and projectId to the deviceGroup endpoint, with headers from
     * NetDataUtils. On success it toasts and finishes. On failure or error it only toasts, so the
     * form stays open for another try. AutoDispose ties the chain to this activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void addLoad() {
        final String loadName = getStringById(loadNameEt);
        final String loadId = getStringById(loadIdEt);
        // Input of only spaces is trimmed to empty and rejected here, e.g. "   " becomes "".
        if (TextUtils.isEmpty(loadName)) {
            ToastUtils.longToast(this, R.string.manage_add_load_group_hint);
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("name", loadName);
        params.put("note", loadId);
        params.put("projectId", projectId);
        CalmetoNetWorkApi.getService(ProjectManageApiService.class).addGroup(
                        NetDataUtils.addHeader(this, "api/auth/app/deviceGroup"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer integer) {
                        // Set before finishing so the result extra reports that a load was added.
                        isAddLoad = true;
                        Toast.makeText(AddLoadOrGatewayActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finishThisActivity();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(AddLoadOrGatewayActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the same toast shown for a
                        // server-side failure.
                        super.onError(e);
                        Toast.makeText(AddLoadOrGatewayActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }

    private void addGateway() {
        Log.i(TAG, String.format("addLoad: 网关名称：%s， 网络编码：%s， SIM卡号：%s , 所属路段：%s",
                getStringById(netNameEt), getStringById(netIdEt), getStringById(netCardEt), getStringById(netLoadIdEt)));
    }

    /**
     * Takes any TextView because netLoadIdEt is a plain TextView; returns the text with leading
     * and trailing whitespace removed.
     */
    private String getStringById(TextView editText) {
        return editText.getText().toString().trim();
    }
}
