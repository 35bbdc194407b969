/*
 * Exercises the lamp manage screen for project 2 with real touch events on its list. setUp logs
 * in, opens the screen with an empty group list and status -1, and waits until the counter reads
 * five lamps with none selected. Tests select rows through tap, which also toggles the counter,
 * then press bottom buttons through action. They check toasts, the confirm popup, the started
 * progress or password-check screens, and the stub store's lamp records.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.projectdetail.websocket.BulkOperationWebSocketActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The lamp manage screen (batch switching, reporting and deleting), started as the lamp tab's manage icon starts it:
 * project name and id, the group filter (none) and the status filter (all). Seed project 2:
 * L-101 off, L-102, L-103, L-104 offline, L-105 alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SingleProjectManageActivityTest {

    /**
     * A new instance per test; its server store is what the assertions read back.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set in setUp and shared by the helpers and tests of one run.
     */
    private SingleProjectManageActivity screen;

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleProjectManageActivity.class)
                .putExtra("LP_PARAM_PROJECT_NAME", "滨江智慧园区")
                .putIntegerArrayListExtra("LM_PARAM_GROUP_ID", new ArrayList<>())
                .putExtra("LM_PARAM_STATUS_TYPE", -1)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 2);
        screen = Robolectric.buildActivity(SingleProjectManageActivity.class, intent).setup().get();
        // Waiting for the counter means the list has loaded before any test taps a row; otherwise
        // tap would find no children.
        StubServerRule.await(() -> "共5盏，已选0盏".equals(text(R.id.select_data_tv)));
    }

    /**
     * Reads the current text of any TextView on the screen by id.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A finger tap on row `position`. */
    private void tap(int position) {
        // Idling first lets layout finish so the row views exist. getChildAt takes a child index,
        // which equals the adapter position only while the list is unscrolled; the tall screen
        // qualifier keeps all five rows on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View row = list.getChildAt(position);
        // The touch lands at the row's vertical centre, 50 px from the left. Down and up are 10 ms
        // apart at the same point, so the list treats it as a tap.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, y, 0));
    }

    private void action(int id, String toast) {
        // Resetting toasts stops an earlier toast with the same text from ending the wait too
        // soon. A null toast means the caller checks the outcome itself.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        if (toast != null) {
            StubServerRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void switchesTheChosenLampsOffInOneOrder() {
        // With nothing selected, the switch button only shows the 请先选择路灯 toast.
        action(R.id.select_param_setting_tv3, "请先选择路灯");
        tap(0);
        tap(1);
        assertEquals("共5盏，已选2盏", text(R.id.select_data_tv));
        // With two rows selected the button opens a confirm popup. Its sure button sends the
        // order, and the progress screen gets order id 2.
        action(R.id.select_param_setting_tv3, null);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.sure_btn).performClick();
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent progress = shadowOf(screen).getNextStartedActivity();
        assertEquals(BulkOperationWebSocketActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(2, progress.getIntExtra("BatchOrderId", -1));
        // Reads the status of lamp record 5 back from the store after the order.
        assertEquals(1, stub.server.store.find("lamps", 5).get("status").getAsInt());
    }

    @Test
    public void asksForReportsAndDeletes() {
        // Row 3 alone draws the offline toast. The selection survives the refusal, so after row 4
        // is added the report goes out for both.
        tap(3);
        action(R.id.select_param_setting_tv1, "设备离线");
        tap(4);
        action(R.id.select_param_setting_tv1, "指令已发送");

        // Delete shows no toast of its own; it starts the password check instead.
        action(R.id.select_param_setting_tv5, null);
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        // After the delete the counter drops from 5 to 3, and the selection clears to 0. The two
        // selected lamps are store records 7 and 8.
        StubServerRule.await(() -> "共3盏，已选0盏".equals(text(R.id.select_data_tv)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stub.server.store.find("lamps", 7));
        assertNull(stub.server.store.find("lamps", 8));
    }
}
