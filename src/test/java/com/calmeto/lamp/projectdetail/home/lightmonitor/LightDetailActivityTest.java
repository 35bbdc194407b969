/*
 * Checks the lamp detail screen against the stub server. setUp launches it for lamp id 5 in
 * project 2 and waits for the module number to appear, and tearDown takes the controller through
 * pause, stop and destroy. The tests read the header texts and the part rows, then follow taps to
 * the activities they start, inspecting those recorded intents instead of running them. The last
 * test also checks the stub store after the switch-on order.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.gis.SingleDeviceGisGoogleMapActivity;
import com.calmeto.lamp.projectdetail.home.LocationBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.lightedit.ParamEditActivity;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.LightDetailParamDetailActivity;
import com.calmeto.lamp.projectdetail.websocket.BulkOperationWebSocketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A lamp's live detail (its settings menu opens the edit screen), with its bottom actions switch on
 * (batch order progress), report now and on the map, started as the lamp list starts it: the card's LightBean under
 * "EXTRA_PARAM_PROJECT_BEAN" and the project id. Seed lamp L-102 (id 5) is lit at its last report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LightDetailActivityTest {

    /**
     * Gives each test a fresh stub server, whose store the switch-on test reads.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Kept so that tearDown can end the lifecycle of the screen setUp built.
     */
    private ActivityController<LightDetailActivity> controller;
    private LightDetailActivity screen;

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // The bean carries only the id and lamp number; every other value the screen shows is
        // loaded from the server.
        LightBean lamp = new LightBean();
        lamp.setLightId(5);
        lamp.setLampNo("L-102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightDetailActivity.class)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 2).putExtra("EXTRA_PARAM_PROJECT_BEAN", lamp);
        controller = Robolectric.buildActivity(LightDetailActivity.class, intent).setup();
        screen = controller.get();
        // A module number containing 8600 shows that the detail response has been bound to the
        // header.
        StubServerRule.await(() -> text(R.id.detail_project_sn_tv).contains("8600"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLampAndItsLoadPvAndBatteryRows() {
        assertEquals("L-102", text(R.id.title_center_title_tv));
        assertEquals("项目: 滨江智慧园区", text(R.id.detail_project_name_tv));
        assertEquals("分组: 园区主路", text(R.id.detail_project_group_tv));
        assertEquals("协议：4G", text(R.id.detail_project_protocol_tv));
        assertEquals("经纬度：30.21 ~ 120.21", text(R.id.detail_project_latlng_tv));
        // Idles so the part list has laid out its children before they are counted and read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(R.id.detail_recyclerView);
        // The three rows are the load, solar panel and battery parts; the first shows a status of
        // 90% and a power of 27.0W.
        assertEquals(3, rows.getChildCount());
        assertEquals("状态：90%", ((TextView) rows.getChildAt(0).findViewById(R.id.detail_item_status_tv)).getText().toString());
        assertEquals("27.0W", ((TextView) rows.getChildAt(0).findViewById(R.id.item_power_tv)).getText().toString());

        // a row opens that part's history (1 = solar panel → type 3)
        View pv = rows.getChildAt(1);
        // A down/up pair at x 50 and the row's vertical centre acts as a tap on row 1.
        long t = SystemClock.uptimeMillis();
        float y = pv.getTop() + pv.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, y, 0));
        assertEquals(LightDetailParamDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The chosen part reaches the history screen through the LIGHT_DETAIL_TYPE preference, not
        // the intent; row 1 maps to type 3.
        assertEquals(3, SharedPreferencesUtils.getsum(screen, "LIGHT_DETAIL_TYPE"));

        // ⚙ → edit opens the edit screen with this lamp
        screen.findViewById(R.id.title_right_iv).performClick();
        // The settings icon opens a popup whose update entry starts the edit screen. The LightBean
        // it passes holds a module id that came from the server, since the bean given at launch
        // had none.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.detail_update_layout).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParamEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("860000000000102", ((LightBean) edit.getParcelableExtra("EXTRA_PARAM_LIGHT_BEAN")).getModuleId());
    }

    @Test
    public void showsTheAlarmOfTheLampItself() {
        // Lamp 5 has no alarm, so the alarm area is hidden. A second screen is then built for lamp
        // 8 (L-105); its alarm text must load and make that area visible.
        assertEquals(View.GONE, screen.findViewById(R.id.detail_alarm_status_layout).getVisibility());
        LightBean faulty = new LightBean();
        faulty.setLightId(8);
        faulty.setLampNo("L-105");
        screen = Robolectric.buildActivity(LightDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), LightDetailActivity.class)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 2).putExtra("EXTRA_PARAM_PROJECT_BEAN", faulty)).setup().get();
        StubServerRule.await(() -> "灯具故障".equals(text(R.id.detail_alarm_status_tv)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detail_alarm_status_layout).getVisibility());
    }

    @Test
    public void switchesOnReportsAndShowsTheMap() {
        // Switch-on first asks for confirmation in a popup. Confirming sends a batch order, and
        // the progress screen opens only after the server replies, hence the wait.
        screen.findViewById(R.id.action_layout1).performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.sure_btn).performClick();
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent progress = shadowOf(screen).getNextStartedActivity();
        assertEquals(BulkOperationWebSocketActivity.class.getName(), progress.getComponent().getClassName());
        // The progress screen receives batch order id 2, and the stub's data for lamp 5 now
        // records a brightness of 50.
        assertEquals(2, progress.getIntExtra("BatchOrderId", -1));
        assertEquals(50, stub.server.store.find("lampData", 5).get("brightness").getAsInt());

        // Report now shows the sent toast, and the update time then moves past the seeded time.
        // compareTo works here because both timestamps share the same fixed-width format.
        screen.findViewById(R.id.action_layout).performClick();
        StubServerRule.await(() -> "指令已发送".equals(ShadowToast.getTextOfLatestToast()));
        StubServerRule.await(() -> text(R.id.detail_project_update_time_tv).compareTo("更新时间：2021-06-01 20:00:00") > 0);

        // The map action starts the GIS screen with a LocationBean holding the lamp's latitude and
        // number, and with device status 0.
        screen.findViewById(R.id.action_layout3).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleDeviceGisGoogleMapActivity.class.getName(), map.getComponent().getClassName());
        LocationBean where = map.getParcelableExtra("MAP_LOCATION_BEAN");
        assertEquals(30.2082, where.latitude, 1e-9);
        assertEquals("L-102", where.title);
        assertEquals(0, map.getIntExtra("MAP_DEVICE_STATUS", -1));
    }
}
