/*
 * Builds a fresh WXPayEntryActivity per case, hands it a PayResp carrying a WeChat error code
 * through onResp, and reads the result text and button visibility it leaves behind. Success shows
 * the third recharge_status text; a cancel or a send failure shows the first, and the failure case
 * is checked to show the recharge tips and a contact button that opens the dialer.
 */
package com.calmeto.smartlamp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calmeto.smartlamp.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat hands its pay result to WXPayEntryActivity.onResp. WeChat is an outside
 * app, so the test plays its part and delivers the BaseResp the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private WXPayEntryActivity pay(int errCode) {
        // An empty Intent is enough to start it; each call gets its own activity, so one result
        // cannot carry over into the next.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        return activity;
    }

    private static String result(WXPayEntryActivity a) {
        return ((TextView) a.findViewById(R.id.tv_pay_result)).getText().toString();
    }

    @Test
    public void resultTextFollowsWeChatsCode() {
        String[] texts = pay(0).getResources().getStringArray(R.array.recharge_status);
        assertEquals(texts[2], result(pay(PayResp.ErrCode.ERR_OK)));

        WXPayEntryActivity cancelled = pay(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(texts[0], result(cancelled));
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_contact_custom_service).getVisibility());

        WXPayEntryActivity failed = pay(PayResp.ErrCode.ERR_SENT_FAILED);
        assertEquals(texts[0], result(failed));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.recharge_tips_tv).getVisibility());
        failed.findViewById(R.id.btn_contact_custom_service).performClick();
        // The click starts an ACTION_DIAL intent, which Robolectric records instead of opening a
        // dialer.
        Intent dial = shadowOf(failed).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }
}
