/*
 * Drives the batch manage screen against a stub server. It logs in, launches the activity with the
 * extras and project-id preference it reads, selects rows with synthetic touches, and checks the
 * toasts, the count text and the stub store after each action. The single test must run its steps
 * in this order, because each step relies on the selection the one before left behind: nothing
 * selected, then only the offline row, then select all with row 0 unselected, then delete.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Batch: the manage screen, started as EnvironmentMonitorFragment starts it. Seed project
 * 1: E-001 offline, E-002 online, E-003 alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleEnvironmentManageActivityTest {

    /**
     * Gives the test a fresh stub server. Its store is read after the delete to confirm which
     * monitors are gone.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** A tap on row `position`, as a finger gives it. */
    private static void tap(RecyclerView list, int position) {
        // Idling first lets pending layout run, so a view holder exists for the position;
        // otherwise findViewHolderForAdapterPosition can return null and the tap fails.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch point is the row's centre in list coordinates; for example, a row at top 100
        // with height 80 gives y = 140.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 10 ms apart, register as a click rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void updateAndDeleteTheSelectedMonitors() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // The project id goes both into the preference and into the intent extra, matching how the
        // fragment launches this screen.
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleEnvironmentManageActivity.class)
                .putExtra("LP_PARAM_PROJECT_NAME", "西湖路灯改造")
                .putIntegerArrayListExtra("LM_PARAM_GROUP_ID", new ArrayList<>())
                .putExtra("LM_PARAM_STATUS_TYPE", -1)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 1);
        SingleEnvironmentManageActivity screen = Robolectric.buildActivity(SingleEnvironmentManageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TextView count = screen.findViewById(R.id.select_data_tv);
        // Waits until all three seeded monitors of project 1 are listed, so the clicks below act
        // on loaded rows.
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 3);

        screen.findViewById(R.id.select_param_setting_tv1).performClick();
        // With nothing selected, the settings action shows only the not-selected tip.
        assertEquals(screen.getString(R.string.light_manage_not_select_tips), ShadowToast.getTextOfLatestToast());

        // Row 0 is E-001, the offline monitor, so sending to it alone ends in the device-offline
        // toast.
        tap(list, 0);
        screen.findViewById(R.id.select_param_setting_tv1).performClick();
        String offline = screen.getString(R.string.setting_device_offline);
        StubServerRule.await(() -> offline.equals(ShadowToast.getTextOfLatestToast()));

        // Select all followed by a tap on row 0 deselects the offline monitor, leaving 2 of the 3
        // selected, as the count text then shows.
        screen.findViewById(R.id.select_all_rb).performClick();
        tap(list, 0);
        assertEquals("共3盏，已选2盏", count.getText().toString());
        screen.findViewById(R.id.select_param_setting_tv1).performClick();
        String sent = screen.getString(R.string.light_manage_send_success);
        // With only the online and alarm monitors selected, the send succeeds.
        StubServerRule.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.select_param_setting_tv5).performClick();
        // Delete is started for a result through the password check activity; its extra carries
        // the batch-delete prompt.
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(screen.getString(R.string.delete_environment_monitor_for_batch_confirm_password_tips),
                check.getStringExtra("DeleteCheckActivity"));
        // Returns a passed check the way the check screen would, and that result triggers the
        // delete request.
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(screen.getString(R.string.delete_success_tips), ShadowToast.getTextOfLatestToast());
        // Ids 2 and 3 are the two selected monitors. After they are removed only one row remains
        // and the selection count resets to zero.
        assertNull(stub.server.store.find("monitors", 2));
        assertNull(stub.server.store.find("monitors", 3));
        assertEquals("共1盏，已选0盏", count.getText().toString());
    }
}
