/*
 * Opens the order screen with a real package fetched from the stub server and a list of lamp ids.
 * It checks the price shown, the payment toggle, and what confirming writes to the server's store.
 * One test follows a successful order as far as the WeChat SDK call. The other removes a lamp's
 * data card and expects a failure toast with no order stored.
 */
package com.calmeto.lamp.owner.me.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.stubserver.RechargeRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;



/**
 * The order screen as GprsRechargeActivity opens it (RECHARGE_RECHARGE_BEAN =
 * the chosen package and the cart's lamp ids). Confirming creates the order at the server, which
 * answers WeChat prepay parameters; the order stays unpaid (WeChat is not on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeOrderActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The first package the server lists; setup fetches it synchronously, so both tests price the
     * order with server data.
     */
    private RechargePackageBean yearCard;

    @Before
    public void login() {
        StubServerRule.login(app, "admin", "admin123");
        yearCard = CalmetoNetWorkApi.getService(RechargeApiService.class)
                .queryRechargePackages(NetDataUtils.addHeader(app, RechargeApiService.QUERY_RECHARGE_PACKAGES))
                .blockingFirst().data.get(0);
    }

    private RechargeOrderActivity open(List<String> lampIds) {
        // Builds the OrderBean that the lamp picker sends: this package plus the cart's lamp ids
        // as strings.
        Intent intent = new Intent().putExtra("RECHARGE_RECHARGE_BEAN", new OrderBean(yearCard, lampIds));
        return Robolectric.buildActivity(RechargeOrderActivity.class, intent).setup().get();
    }

    private static String text(RechargeOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmingCreatesAnUnpaidOrder() {
        RechargeOrderActivity order = open(Arrays.asList("1", "5"));
        assertEquals("30.0元/12个月", text(order, R.id.tv_package_desc));
        assertEquals("2", text(order, R.id.tv_collector_count));
        // The total is the package price times the lamp count: 30.0 × 2 = 60.0.
        assertEquals("合计：60.0", text(order, R.id.tv_order_price));

        // The first tap on the WeChat row leaves confirm disabled. After the looper is idled, a
        // second tap enables it, so confirming depends on that row's state.
        order.findViewById(R.id.rl_wechat).performClick();
        assertFalse(order.findViewById(R.id.btn_recharge_confirm).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.rl_wechat).performClick();
        assertTrue(order.findViewById(R.id.btn_recharge_confirm).isEnabled());

        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.btn_recharge_confirm).performClick();
        // The seed holds two orders, so the new one is the third and is looked up as id 3.
        StubServerRule.await(() -> stub.server.store.list("rechargeOrders").size() == 3);
        JsonObject created = stub.server.store.find("rechargeOrders", 3);
        assertEquals(RechargeRoutes.UNPAID, created.get("payStatus").getAsInt());
        assertEquals(60.0, created.get("payAmount").getAsDouble(), 0);
        JsonArray lamps = created.getAsJsonArray("lamps");
        // Entry 1 is lamp 5, the second id in the cart. Each lamp carries its module id and the
        // package's twelve months.
        assertEquals("860000000000102", lamps.get(1).getAsJsonObject().get("moduleId").getAsString());
        assertEquals(12, lamps.get(1).getAsJsonObject().get("monthAmount").getAsInt());
        // the prepay answer reached the WeChat SDK, which finds no WeChat app here
        StubServerRule.await(() -> ShadowLog.getLogsForTag("RechargeOrderActivity").stream()
                .anyMatch(log -> log.msg.endsWith("result:false")));
    }

    @Test
    public void lampWithoutDataCardIsRefused() {
        // Removing data card 2 leaves lamp 2 without one, and the server then refuses the whole
        // order.
        stub.server.store.remove("simCards", 2);
        RechargeOrderActivity order = open(Arrays.asList("1", "2"));
        order.findViewById(R.id.btn_recharge_confirm).performClick();
        String failed = order.getString(R.string.recharge_pay_failed_tips);
        StubServerRule.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Still the two seeded orders: nothing was stored for the refused request.
        assertEquals(2, stub.server.store.list("rechargeOrders").size());
    }
}
