/*
 * Result screen for a WeChat payment, also reused to show a recharge failure sent by the app
 * itself. Incoming intents go to the WeChat SDK, which calls onResp with the payment outcome. A
 * separate flag in the intent switches the screen to custom failure text and hides the buttons
 * that do not apply. The back arrow and continue button close the screen, and the contact button
 * opens the dialer.
 */
package com.calmeto.smartlamp.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.smartlamp.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	@BindView(R.id.title_center_title_tv)
	TextView titleTv;
	@BindView(R.id.btn_recharge_continue)
	Button rechargeContinueBtn;
	@BindView(R.id.btn_contact_custom_service)
	Button contactServiceBtn;
	@BindView(R.id.tv_pay_result)
	TextView payResult;
	@BindView(R.id.recharge_tips_tv)
	TextView resultTips;
	private IWXAPI api;
	private String showText;
	private String[] results;

	@Override
	protected void initData(Bundle savedInstanceState) {
    	titleTv.setText(R.string.order_pay_result);
        // Handing the intent to the SDK lets it deliver the payment response to this activity's
        // onResp.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);

		Intent intent = getIntent();
		if (intent != null) {
			// CONTEXT_CUSTOM marks a failure reported by the app. The error code defaults to -1,
			// which falls through to the generic failure text.
			boolean isFromCustom = intent.getBooleanExtra("CONTEXT_CUSTOM", false);
			int errCode = intent.getIntExtra("CONTEXT_CUSTOM_ERROR_CODE",-1);
			if (isFromCustom) {
				boolean show = true;
				// Code 1030 also hides the contact button; 1042 and every other code keep it
				// visible.
				if (errCode == 1030) {
					showText = getString(R.string.recharge_err_code_ccid);
					show = false;
				}
				else if (errCode == 1042) {
					showText = getString(R.string.recharge_err_code_invalid_gprs_card);
				} else {
					showText = getString(R.string.recharge_failed_and_connect_custom);
				}
				resultTips.setVisibility(View.GONE);
				rechargeContinueBtn.setVisibility(View.GONE);
				contactServiceBtn.setVisibility(show ? View.VISIBLE:View.GONE);
				payResult.setText(showText);
			}
		}
    
    }

	@OnClick({R.id.btn_recharge_continue, R.id.btn_contact_custom_service, R.id.title_left_iv})
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.btn_contact_custom_service:
			callCustomService();
			break;
		case R.id.title_left_iv:
		case R.id.btn_recharge_continue:
			finish();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	private void callCustomService() {
		try {
			Intent phoneIntent = new Intent();
			phoneIntent.setAction(Intent.ACTION_DIAL);
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			phoneIntent.setData(Uri.parse("tel:0000-00000000"));
			startActivity(phoneIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReq(BaseReq req) {}

	/**
	 * Only payment responses change the text. Code 0 picks results[2]. Codes -1 and -2 pick
	 * results[0] and hide the tips and contact button. Any other code keeps results[0] and leaves
	 * the views as they were. The recharge_status array needs at least three entries.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.e("RECHARGE", "onResp: "+resp.toString() );
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			results = getResources().getStringArray(R.array.recharge_status);
			showText = results[0];
			if (resp.errCode == 0) {
				showText = results[2];
			} else {
				Log.e("RECHARGE", "支付结果，errCode:  " + resp.errCode+ "，resp.errStr：  " + resp.errStr);
				if (resp.errCode == -1 || resp.errCode == -2) {
					resultTips.setVisibility(View.GONE);
					contactServiceBtn.setVisibility(View.GONE);
					showText = results[0];
				}
			}
			payResult.setText(showText);
		}

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_recharge_result;
	}

}
