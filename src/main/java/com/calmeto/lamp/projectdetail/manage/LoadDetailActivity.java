/*
 * Read-only view of one load passed as the MANAGE_DATA_BEAN parcelable extra. Both fields are
 * disabled. When the bean is present, its name fills the title and the name field, and its note
 * fills the second field. The title back view finishes the screen without setting a result.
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

public class LoadDetailActivity extends BaseActivity {

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.load_name_et)
    EditText nameEt;

    @BindView(R.id.load_id_et)
    EditText netIdEt;

    private ManageLoadDataBean dataBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.manage_load_detail_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            dataBean = intent.getParcelableExtra("MANAGE_DATA_BEAN");
        }
        // Disabled whether or not a bean arrives, so the screen never allows editing.
        nameEt.setEnabled(false);
        netIdEt.setEnabled(false);
        if (dataBean != null) {
            final String name = dataBean.getName();
            final String note = dataBean.getNote();
            titleTv.setText(name);
            nameEt.setText(name);
            netIdEt.setText(note);
        }
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        finish();
    }
}
