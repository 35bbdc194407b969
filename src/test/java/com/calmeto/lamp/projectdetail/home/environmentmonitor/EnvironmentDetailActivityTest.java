/*
 * One test drives EnvironmentDetailActivity through its whole flow. It logs in, stores the project
 * and LIGHT_ID in prefs, and starts the screen with a card bean that holds only an id and a
 * number. It waits for the single data row, then checks that the header fields were filled from
 * the server. Next it taps the row to open the history screen. Last it goes from the settings
 * popup to the edit screen, and a simulated delete reply from that screen closes the detail.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.LightDetailParamDetailActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail, started as the list card starts it (pref LIGHT_ID, extras EXTRA_PARAM_PROJECT_ID
 * and EXTRA_PARAM_ENVIRONMENT_BEAN). Seed monitor 2: E-002 in 西湖路灯改造 / 北山街一组.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentDetailActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Reads the text of a TextView looked up in the given activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMonitorRowOpensHistoryAndSettingsOpenEdit() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 1);
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "LIGHT_ID", 2);
        // The card holds only the id and number, so the PN, group, location and time asserted
        // below can only have come from the server.
        EnvironmentBean card = new EnvironmentBean();
        card.setId(2);
        card.setMonitorNo("E-002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvironmentDetailActivity.class)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 1).putExtra("EXTRA_PARAM_ENVIRONMENT_BEAN", card);
        EnvironmentDetailActivity screen = Robolectric.buildActivity(EnvironmentDetailActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.detail_recyclerView);
        // Waits for the single data row the adapter holds.
        StubServerRule.await(() -> rows.getAdapter().getItemCount() == 1);
        // Lays out the row so getChildAt(0) returns it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("E-002", text(screen, R.id.title_center_title_tv));
        assertEquals(screen.getString(R.string.add_project_name) + ": 西湖路灯改造", text(screen, R.id.detail_project_name_tv));
        assertTrue(text(screen, R.id.detail_project_sn_tv).endsWith("870000000000002"));
        // The location is shown with two decimals, latitude and longitude joined by " ~ ".
        assertTrue(text(screen, R.id.detail_project_latlng_tv).endsWith("30.26 ~ 120.14"));
        assertTrue(text(screen, R.id.detail_project_group_tv).endsWith("北山街一组"));
        assertTrue(text(screen, R.id.detail_project_update_time_tv).endsWith("2021-06-01 12:00:00"));
        View row = rows.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.env_param_value_tv)).getText().toString().endsWith("℃"));

        // the data row opens the one-day history of an environment monitor (type 4)
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and an UP at the row centre, 10 ms apart, act as one finger tap.
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(LightDetailParamDetailActivity.class.getName(), history.getComponent().getClassName());
        // The history screen reads its type from this pref, not from the intent.
        assertEquals(4, SharedPreferencesUtils.getsum(screen, "LIGHT_DETAIL_TYPE"));

        // settings → edit; a delete there (EXTRA_EDIT_SETTING_DELETE, no edit flag) closes the detail
        screen.findViewById(R.id.title_right_iv).performClick();
        // The settings popup is found through the application shadow, and its edit entry starts
        // the edit screen for a result.
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settings.getContentView().findViewById(R.id.detail_edit_layout).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddDeviceEnvironmentActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("ACTION_ENVIRONMENT_EDIT_INFO", false));
        // The edit screen receives the full bean with the PN, which the card lacked.
        assertEquals("870000000000002", ((EnvironmentBean) edit.getParcelableExtra("EXTRA_ENVIRONMENT_BEAN")).getMouldId());
        // The detail screen stays open until the edit screen replies.
        assertFalse(screen.isFinishing());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("EXTRA_EDIT_SETTING_DELETE", true));
        assertTrue(screen.isFinishing());
    }
}
