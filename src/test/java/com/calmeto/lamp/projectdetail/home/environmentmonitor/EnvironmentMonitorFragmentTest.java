/*
 * Tests EnvironmentMonitorFragment hosted in a bare FragmentActivity with project 1. setUp inserts
 * twenty online copies of monitor 2 so the list has 23 monitors and needs a second page; then it
 * logs in, stores the project pref and commits the fragment. `shown()` lays out a very tall list
 * so that every loaded row is counted, and `pullUp()` drags the refresh layout upward to load the
 * next page. The tests check the status counts, the status filters, the sort popup, the intents
 * for the detail and batch screens, and the toasts from refreshing one card.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The environment tab of the project home, hosted as ProjectHomeFragment hosts it
 * (newInstance(ProjectBean), pref EXTRA_PARAM_PROJECT_ID). Seed project 1: E-001 offline, E-002
 * online, E-003 alarm; the tests add F-01..F-20 (online) so that the list has a second page.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentMonitorFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private ActivityController<FragmentActivity> host;
    private EnvironmentMonitorFragment fragment;

    @Before
    public void setUp() {
        // Each clone is a deep copy, so the seed row 2 is left unchanged. Removing lampId means no
        // clone is bound to a lamp.
        for (int i = 1; i <= 20; i++) {
            JsonObject m = stub.server.store.find("monitors", 2).deepCopy();
            // The name is zero-padded, so i = 1 gives "F-01" and i = 20 gives "F-20", and text
            // order matches number order.
            m.addProperty("monitorNo", String.format("F-%02d", i));
            // This gives a different value for each clone.
            m.addProperty("moduleId", "8800000000000" + i);
            m.remove("lampId");
            stub.server.store.insert("monitors", m);
        }
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 1);
        ProjectBean project = new ProjectBean();
        project.projectId = 1;
        project.name = "西湖路灯改造";
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = EnvironmentMonitorFragment.newInstance(project);
        // commitNow creates the fragment's view before setUp returns, so the tests can look it up
        // at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.item_recyclerView);
    }

    /** The names the list page holds. */
    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list();
        // An exact 480 × 100000 layout attaches a view for every loaded row. At the default size
        // only the rows on screen would be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.light_id_tv)).getText().toString());
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    /** A finger pulling the list up past its end (load more); shown() lays out every row first. */
    private void pullUp() {
        // With every row laid out, the list is at its end, so the drag below counts as a load-more
        // pull rather than a scroll.
        shown();
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.item_refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Each step is {action, y} at x = 100. The finger goes down at 900 and moves up 800 px to
        // 100 before it lifts.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 850}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.onTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 100, step[1], 0));
        }
    }

    @Test
    public void countsStatusFilterSortPagesAndOpenDetail() {
        // 23 = 3 seed monitors + 20 clones; the first page holds 20 rows.
        StubServerRule.await(() -> "23".equals(text(R.id.video_all_count_tv)) && shown().size() == 20);
        // 21 online = E-002 + its 20 online clones.
        assertEquals("21", text(R.id.video_online_tv));
        assertEquals("1", text(R.id.video_alarm_tv));
        assertEquals("1", text(R.id.video_offline_tv));
        assertEquals(List.of("E-001", "E-002", "E-003"), shown().subList(0, 3));
        // The second page brings the list to all 23.
        pullUp();
        StubServerRule.await(() -> shown().size() == 23);

        click(R.id.alarm_layout);
        StubServerRule.await(() -> shown().equals(List.of("E-003")));
        click(R.id.offline_layout);
        StubServerRule.await(() -> shown().equals(List.of("E-001")));
        click(R.id.all_status_layout);
        // Going back to all statuses reloads only the first page of 20.
        StubServerRule.await(() -> shown().size() == 20);

        click(R.id.sort_text_tv);
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) sort.getContentView().findViewById(R.id.pop_list_lv)).performItemClick(null, 2, 2);
        assertEquals("名称降序", text(R.id.sort_text_tv));
        StubServerRule.await(() -> shown().get(0).equals("F-20"));

        // a card opens the detail with the monitor, and the history screen will read LIGHT_ID
        list().getChildAt(0).performClick();
        Intent detail = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(EnvironmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        EnvironmentBean bean = detail.getParcelableExtra("EXTRA_PARAM_ENVIRONMENT_BEAN");
        assertEquals("F-20", bean.getMonitorNo());
        assertEquals(bean.getId(), SharedPreferencesUtils.getsum(RuntimeEnvironment.getApplication(), "LIGHT_ID"));
        assertEquals(1, detail.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1));

        // the manage icon starts the batch screen with the project and the group filter
        click(R.id.video_select_all_iv);
        Intent manage = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SingleEnvironmentManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("西湖路灯改造", manage.getStringExtra("LP_PARAM_PROJECT_NAME"));
        // No group was chosen, so the group filter is an empty list.
        assertEquals(new ArrayList<Integer>(), manage.getIntegerArrayListExtra("LM_PARAM_GROUP_ID"));
    }

    @Test
    public void cardRefreshAsksTheMonitorToReport() {
        StubServerRule.await(() -> shown().size() == 20);
        // In default order, card 1 is E-002 (online), so the request is sent.
        list().getChildAt(1).findViewById(R.id.light_refresh_iv).performClick();
        String sent = fragment.getString(R.string.light_manage_send_success);
        StubServerRule.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        // Card 0 is E-001, which is offline, so the refresh ends in the offline toast.
        list().getChildAt(0).findViewById(R.id.light_refresh_iv).performClick();
        String offline = fragment.getString(R.string.setting_device_offline);
        StubServerRule.await(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
    }
}
