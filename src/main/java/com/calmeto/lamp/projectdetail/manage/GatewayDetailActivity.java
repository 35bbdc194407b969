/*
 * Read-only view of one gateway passed as the MANAGE_DATA_BEAN parcelable extra. All four fields
 * are disabled. When the bean is present, its manageName fills the title and the name field, and
 * its manageId fills the network id field. The title back view just finishes the screen without
 * setting a result.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;

public class GatewayDetailActivity extends BaseActivity {

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.net_name_ev)
    EditText nameEt;
    @BindView(R.id.net_id_et)
    EditText netIdEt;
    @BindView(R.id.net_load_card_et)
    EditText netCardEt;
    @BindView(R.id.net_load_id_et)
    TextView netLoadIdEt;

    private ManageGatewayDataBean dataBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.manage_gateway_detail_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            dataBean = intent.getParcelableExtra("MANAGE_DATA_BEAN");
        }
        // Disabled before any data is set, so the fields are view-only even when no bean arrives.
        setEditTextEnable();
        if (dataBean != null) {
            titleTv.setText(dataBean.manageName);
            nameEt.setText(dataBean.manageName);
            netIdEt.setText(dataBean.manageId);
        }
    }

    private void setEditTextEnable() {
        nameEt.setEnabled(false);
        netIdEt.setEnabled(false);
        netCardEt.setEnabled(false);
        netLoadIdEt.setEnabled(false);
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        finish();
    }
}
