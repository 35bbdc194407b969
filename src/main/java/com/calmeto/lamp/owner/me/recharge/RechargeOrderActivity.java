/*
 * Shows a confirmation of the recharge order passed in the launching Intent, then on confirm posts
 * an order-creation request and hands the returned payment parameters to the WeChat SDK to open
 * its payment screen. initData registers the WeChat API, then reads the order extra and fills the
 * package, device-count and total views from it. Tapping the WeChat row toggles its radio button
 * and enables or disables the confirm button to match. A failed request shows a toast unless its
 * state is 0. The request subscription is tied to the activity's lifecycle.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认界面
 */
public class RechargeOrderActivity extends BaseActivity {
    private static final String[] RESULT_PAY = {"success", "fail", "cancel", "invalid", "unknown"};
    public static final String RECHARGE_FAILED = "CONTEXT_CUSTOM";
    public static final String RECHARGE_ERR_CODE = "CONTEXT_CUSTOM_ERROR_CODE";
    public static final int ERR_INVALID_CCID = 1042;
    public static final int ERR_INVALID_GPRS_CARD = 1030;
    public static final int CHANNEL_WX = 0;
    public static final int CHANNEL_PAY = 1;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.tv_package_desc)
    TextView packageDescTv;
    @BindView(R.id.tv_package_price)
    TextView packagePriceTv;
    @BindView(R.id.tv_collector_count)
    TextView deviceCountTv;
    @BindView(R.id.tv_order_price)
    TextView orderPriceTv;
    @BindView(R.id.radio_btn_wechart)
    RadioButton wechartRb;
    @BindView(R.id.btn_recharge_confirm)
    Button confirmBtn;

    /**
     * Created in registerWxPay; the success callback creates it again if it is still null before
     * sending a payment request.
     */
    private IWXAPI msgApi;
    /**
     * Read from the "RECHARGE_RECHARGE_BEAN" extra; setOrderData returns early and fills nothing
     * when it is null.
     */
    private OrderBean orderBean;
    /**
     * Sent as payChannel; CHANNEL_WX is the only value this class ever assigns.
     */
    private int selectChannel = CHANNEL_WX;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge_order_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.order_confirm_title);
        registerWxPay();
        Intent intent = getIntent();
        if (intent != null) {
            orderBean = intent.getParcelableExtra("RECHARGE_RECHARGE_BEAN");
            setOrderData();
        }
    }

    private void registerWxPay() {
        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    private void setOrderData() {
        if (orderBean == null) return;
        RechargePackageBean packageBean = orderBean.packageBean;
        // The device count is the size of rechargeList, the same list that is sent as lampIds when
        // the order is requested.
        int lampCount = orderBean.rechargeList.size();
        double price = packageBean.getPreferentialPrice();
        // Joins price, money unit, "/", month count and month label; for example, a price of 30.0
        // and 3 months give "30.0", the unit, "/3" and the label.
        packageDescTv.setText(String.format("%s%s/%s%s"
                , price
                , getResources().getString(R.string.recharge_money_unit)
                , packageBean.getMonth(),
                getResources().getString(R.string.recharge_month_desc)));
        deviceCountTv.setText(String.valueOf(lampCount));
        packagePriceTv.setText(String.valueOf(price));
        // The total is unit price times lamp count, e.g. 30.0 × 3 = 90.0. It is multiplied as a
        // decimal so the shown amount carries no stray binary digits ("90.0").
        orderPriceTv.setText(String.format("%s%s",getResources().getString(R.string.total_dot),
                BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(lampCount)).toPlainString()));
    }

    @OnClick({R.id.btn_recharge_confirm, R.id.title_left_iv, R.id.rl_wechat})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.btn_recharge_confirm:
                requestRecharge();
                break;
            case R.id.rl_wechat:
                // Inverts the radio button. A checked button becomes unchecked, and confirm turns
                // grey and is disabled. An unchecked button becomes checked, and confirm gets the
                // app background color and is enabled again.
                boolean isChecked = false;
                if (wechartRb.isChecked()) {
                    confirmBtn.setBackground(getResources().getDrawable(R.color.gray_lighter));
                    confirmBtn.setEnabled(false);
                }else{
                    confirmBtn.setBackground(getResources().getDrawable(R.color.app_bg_color));
                    confirmBtn.setEnabled(true);
                    isChecked = true;
                }
                wechartRb.setChecked(isChecked);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestRecharge() {
        // The request body holds the selected lamp ids, the package id and the payment channel,
        // and it is posted with a header built for the flowRecharge path.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("lampIds",orderBean.rechargeList);
        requestMap.put("packageId",orderBean.packageBean.getId());
        requestMap.put("payChannel",selectChannel);
        CalmetoNetWorkApi.getService(RechargeApiService.class)
                .sendCreateOrderRequest(NetDataUtils.addHeader(mContext, "api/auth/app/flowRecharge"),requestMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<OrderResultBean>(this) {
                    @Override
                    public void onSuccess(OrderResultBean bean) {
                        // The server returns the WeChat payment parameters as a JSON string in the
                        // recharge field; if parsing fails, the error is printed and no payment is
                        // started.
                        String jsonData = bean.recharge;
                        JSONObject rechargeData = null;
                        try {
                            rechargeData = new JSONObject(jsonData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (rechargeData == null) return;
                        if (msgApi == null){
                            registerWxPay();
                        }
                        // Each PayReq field is copied from the matching lower-case JSON key;
                        // optString gives empty text for a missing key instead of throwing.
                        PayReq req = new PayReq();
                        req.appId = rechargeData.optString("appid");
                        req.partnerId = rechargeData.optString("partnerid");
                        req.prepayId = rechargeData.optString("prepayid");
                        req.packageValue = rechargeData.optString("package");
                        req.nonceStr = rechargeData.optString("noncestr");
                        req.timeStamp = rechargeData.optString("timestamp");
                        req.sign = rechargeData.optString("sign");
                        req.extData = "";
                        // sendReq reports only whether the request was handed to WeChat; the
                        // result is only logged here, and the payment outcome is not handled in
                        // this class.
                        boolean result = msgApi.sendReq(req);
                        Log.e(RechargeOrderActivity.class.getSimpleName(), "onSuccess: 发送拉起微信支付 ,result:" + result);
                    }

                    @Override
                    public void onFailure(int state, String message) {
                        // A state of 0 is ignored silently; every other failure state shows the
                        // payment-failed toast.
                        switch (state) {
                            case 0:
                                break;
                            default:
                                ToastUtils.longToast(RechargeOrderActivity.this, R.string.recharge_pay_failed_tips);
                                break;
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(RechargeOrderActivity.this)));
    }
}
