/*
 * Tests the lamp tab of the project home inside a bare FragmentActivity, with the stub server as
 * backend. open stores the project id in the preference, builds a ProjectBean with that id and
 * commits the fragment synchronously. shown idles the looper and reads the lamp numbers of the
 * rows currently laid out. The tests cover the status counts, filtering and sorting, paging on
 * pull-up, and report requests from single cards.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.ProjectBean;

import com.google.gson.JsonObject;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Browse lamps: the lamp tab of the project home, hosted as ProjectHomeFragment hosts it
 * (newInstance(ProjectBean), pref EXTRA_PARAM_PROJECT_ID). Seed project 2: L-101 off, L-102 and
 * L-103 normal, L-104 offline, L-105 alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LightMonitorFragmentTest {

    /**
     * Gives each test a fresh stub server; the paging test seeds extra lamps into it before
     * opening the tab.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Host activity, set by open and destroyed in tearDown; each test calls open before anything
     * else.
     */
    private ActivityController<FragmentActivity> host;
    private LightMonitorFragment fragment;

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
    }

    private void open(int projectId) {
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", projectId);
        ProjectBean project = new ProjectBean();
        project.projectId = projectId;
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = LightMonitorFragment.newInstance(project);
        // commitNow attaches the fragment synchronously, so its view exists as soon as open
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    /** The lamp Nos the current list page shows. */
    private List<String> shown() {
        // Idling binds the adapter's latest data. Only attached children are read, so the count is
        // of rows on screen, and the tall screen qualifier keeps every row checked here on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.item_recyclerView);
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            nos.add(((TextView) list.getChildAt(i).findViewById(R.id.light_id_tv)).getText().toString());
        }
        return nos;
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void countsFilterAndSort() {
        open(2);
        // Waits for both the total and the five rows before the other counts and the order are
        // checked.
        StubServerRule.await(() -> "5".equals(text(R.id.light_all_count_tv)) && shown().size() == 5);
        // Seed project 2 has one lamp in alarm (L-105), one offline (L-104) and one switched off
        // (L-101).
        assertEquals("1", text(R.id.light_alarm_tv));
        assertEquals("1", text(R.id.light_offline_tv));
        assertEquals("1", text(R.id.light_off_tv));
        assertEquals(List.of("L-101", "L-102", "L-103", "L-104", "L-105"), shown());

        fragment.getView().findViewById(R.id.alarm_layout).performClick();
        StubServerRule.await(() -> shown().equals(List.of("L-105")));
        fragment.getView().findViewById(R.id.all_status_layout).performClick();
        StubServerRule.await(() -> shown().size() == 5);

        fragment.getView().findViewById(R.id.sort_text_tv).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = sort.getContentView().findViewById(R.id.pop_list_lv);
        // Position 2 of the sort popup is the descending-number order, which puts L-105 first.
        names.performItemClick(null, 2, 2);
        assertEquals("编号降序", text(R.id.sort_text_tv));
        StubServerRule.await(() -> shown().get(0).equals("L-105"));
    }

    @Test
    public void pullingUpLoadsTheNextTwenty() {
        // Inserts 22 copies of lamp 2, numbered L-010 to L-031, each with its own module id. With
        // the 3 seeded lamps that gives project 1 a total of 25, so the first page holds 20.
        for (int i = 10; i < 32; i++) {
            JsonObject lamp = stub.server.store.find("lamps", 2).deepCopy();
            lamp.addProperty("lampNo", "L-0" + i);
            lamp.addProperty("moduleId", "8600000000000" + i);
            stub.server.store.insert("lamps", lamp);
        }
        open(1);
        StubServerRule.await(() -> shown().size() > 0);
        RecyclerView list = fragment.getView().findViewById(R.id.item_recyclerView);
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 20);
        // Scrolls to the last loaded row so the pull-up can reach the load-more edge.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = fragment.getView().findViewById(R.id.item_refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Dragging from y 900 up to y 300 is an upward pull of 600 px on the refresh layout.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        // The second page brings the remaining 5 of the 25 lamps.
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 25);
    }

    /** From the list: a card's refresh icon asks that lamp to report; an offline lamp can't. */
    @Test
    public void cardRefreshAsksTheLampToReport() {
        open(2);
        StubServerRule.await(() -> shown().size() == 5);
        RecyclerView list = fragment.getView().findViewById(R.id.item_recyclerView);
        // Child 1 is L-102 (id 5); its report request makes the stub change that lamp's update
        // time.
        list.getChildAt(1).findViewById(R.id.light_refresh_iv).performClick();
        StubServerRule.await(() -> "指令已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("2021-06-01 20:00:00", stub.server.store.find("lamps", 5).get("updateTime").getAsString());
        // Child 3 is L-104, the offline lamp, so the request is refused with the offline toast.
        list.getChildAt(3).findViewById(R.id.light_refresh_iv).performClick();
        StubServerRule.await(() -> "设备离线".equals(ShadowToast.getTextOfLatestToast()));
    }
}
