/*
 * Opens the camera manage screen for project 2, with the project id both in preferences and in the
 * intent. It waits for five cameras, then selects rows by touch, deletes them through the password
 * check and confirms the store and counter afterwards. The test reads the screen's own view
 * fields, such as videoRecyclerView and selectDataTv, directly. Expected texts are built from the
 * app's string resources instead of literals.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Batch: the camera manage screen, started as the cameras tab starts it (project name, group ids,
 * status type, project id), selects cameras and deletes them after the password check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SingleVideoManageActivityTest {

    /**
     * A new rule instance per test; its server store is what the assertions read back.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Finds the row by adapter position rather than child index. findViewHolderForAdapterPosition
     * gives null for a row not laid out, hence the idle and the tall screen qualifier. The touch
     * lands at the row's centre, with down and up 10 ms apart.
     */
    private static void tap(SingleVideoManageActivity screen, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = screen.videoRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.videoRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.videoRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void selectedCamerasAreDeletedAfterThePasswordCheck() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // The project id is written to preferences and also passed as an extra, so the screen has
        // it either way.
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleVideoManageActivity.class)
                .putExtra("LP_PARAM_PROJECT_NAME", "滨江智慧园区")
                .putIntegerArrayListExtra("LM_PARAM_GROUP_ID", new ArrayList<>())
                .putExtra("LM_PARAM_STATUS_TYPE", 0)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 2);
        SingleVideoManageActivity screen = Robolectric.buildActivity(SingleVideoManageActivity.class, intent).setup().get();
        assertEquals("滨江智慧园区", screen.titleTv.getText().toString());
        // Selection and delete only start once all five cameras are in the adapter.
        StubServerRule.await(() -> screen.videoRecyclerView.getAdapter().getItemCount() == 5);

        // With nothing selected, delete shows only the not-selected tip and starts no password
        // check.
        screen.settingDeleteTv.performClick();
        assertEquals(screen.getString(R.string.light_manage_not_select_tips), ShadowToast.getTextOfLatestToast());
        tap(screen, 0);
        tap(screen, 2);
        // The counter string is formatted with the total of 5 and the 2 selected.
        assertEquals(screen.getString(R.string.project_manage_select_data_text, 5, 2), screen.selectDataTv.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // With a selection, delete starts the password check. The RESULT_OK reply with the flag
        // set carries out the delete.
        screen.settingDeleteTv.performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        // After the delete the adapter holds 3 cameras, and store records 2 and 4 are gone. The
        // counter resets to 3 total with none selected, and the screen sets RESULT_OK as its
        // result.
        StubServerRule.await(() -> screen.videoRecyclerView.getAdapter().getItemCount() == 3);
        assertEquals(screen.getString(R.string.delete_success_tips), ShadowToast.getTextOfLatestToast());
        assertNull(stub.server.store.find("cameras", 2));
        assertNull(stub.server.store.find("cameras", 4));
        assertEquals(screen.getString(R.string.project_manage_select_data_text, 3, 0), screen.selectDataTv.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
