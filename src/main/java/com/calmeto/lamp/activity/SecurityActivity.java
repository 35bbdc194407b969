/*
 * Security settings screen that sets its title in initData and, from its bound click handler,
 * either closes itself or opens ChangePasswordActivity.
 */
package com.calmeto.lamp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;

public class SecurityActivity extends BaseActivity {
	@BindView(R.id.title_center_title_tv)
	TextView titleTv;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		titleTv.setText(R.string.me_security_title);
	}
	
	@OnClick({R.id.title_left_iv, R.id.update_password_tv})
	public void onClickListener(View view) {
		// Both ids are bound to this one handler, so the switch on the view id picks the action;
		// any other id does nothing.
		switch (view.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.update_password_tv:
				startActivity(new Intent(this, ChangePasswordActivity.class));
				break;
		}
		
	}

	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_security_layout;
	}

}
