/*
 * Drives the alarm tab against the stub server. Each test logs in, hosts AlarmFragment as a later
 * pager tab and switches the time filter to the whole history. It then reads each row's
 * project_name_tv text to see which seed alarms are listed. The helpers share the alarms field and
 * idle the main looper before reading views, so work queued by a click has run. Filters go through
 * the latest PopupWindow and date ranges through the latest dialog. Results of started activities
 * are fed back with receiveResult, and an EventBus post carries a deletion made on another screen.
 */
package com.calmeto.lamp.owner.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.SearchActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.OwnerTabs;
import com.calmeto.lamp.owner.home.ProjectListActivity;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightDetailActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoPlayActivity;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The alarm tab. Seed alarms (all in 2021, the latest first): L-105 lamp fault (project 2),
 * the 北山街 camera offline, L-003 offline, E-001 offline (handled), L-002 battery low (handled).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AlarmFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by each test right after hosting the tab; every view helper below reads through it, so
     * none may run before that.
     */
    private AlarmFragment alarms;

    private View view(int id) {
        return alarms.getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.recyclerView);
    }

    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            nos.add(((TextView) list().getChildAt(i).findViewById(R.id.project_name_tv)).getText().toString());
        }
        return nos;
    }

    /**
     * Idles first so a popup shown by the preceding click is registered, then returns the
     * application's most recent PopupWindow.
     */
    private PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Opens the drop-down behind the filter view and picks a row; performItemClick with a null
     * view still fires the list's item listener with that position and id.
     */
    private void spinner(int filterId, int position) {
        view(filterId).performClick();
        ListView items = popup().getContentView().findViewById(R.id.pop_list_lv);
        items.performItemClick(null, position, position);
    }

    /**
     * Sets a custom range in May 2021 through the calendar popup's range button and the dialog it
     * opens; days pass through as given, so range(31, 1) puts the start after the end, which the
     * fragment answers with a toast.
     */
    private void range(int startDay, int endDay) {
        view(R.id.alarm_calendar_iv).performClick();
        popup().getContentView().findViewById(R.id.btn_date_range).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(2021, Calendar.MAY, startDay);
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(2021, Calendar.MAY, endDay);
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After login the tab opens on today's alarms, and the seed has none for today, so the no-data
     * view is what shows first.
     */
    @Test
    public void filtersSearchAndOpeningTheAlarmedDevice() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        alarms = OwnerTabs.host(new AlarmFragment(), false);
        // today: none
        StubServerRule.await(() -> view(R.id.no_data_tv).getVisibility() == View.VISIBLE);

        // btn_total drops the date limit, so all five seed alarms are listed, latest first.
        view(R.id.alarm_calendar_iv).performClick();
        popup().getContentView().findViewById(R.id.btn_total).performClick();
        StubServerRule.await(() -> shown().size() == 5);
        assertEquals(List.of("L-105", "北山街摄像头", "L-003", "E-001", "L-002"), shown());
        assertEquals("灯具故障", ((TextView) list().getChildAt(0).findViewById(R.id.alarm_item_error_tv)).getText().toString());

        spinner(R.id.dev_type_tv, 1); // 设备离线, from the server's types
        assertEquals("设备离线", ((TextView) view(R.id.dev_type_tv)).getText().toString());
        // Three of the five seed alarms are offline ones, still in the same order.
        StubServerRule.await(() -> shown().equals(List.of("北山街摄像头", "L-003", "E-001")));
        spinner(R.id.dev_order_by_tv, 2); // 已处理
        // The handling filter narrows the offline list to E-001, so type and handling filters
        // apply together rather than replacing each other.
        StubServerRule.await(() -> shown().equals(List.of("E-001")));

        // An inverted range: only the warning toast is checked here, not the list.
        range(31, 1);
        assertEquals(alarms.getString(R.string.calendar_date_compare_tip), ShadowToast.getTextOfLatestToast());
        // Position 0 of both drop-downs resets them, so only the date range limits the next query.
        spinner(R.id.dev_order_by_tv, 0);
        spinner(R.id.dev_type_tv, 0);
        range(1, 31);
        assertEquals("2021/05/01 - 2021/05/31", ((TextView) view(R.id.alarm_time_tv)).getText().toString());
        // Of the five seed alarms only E-001 and L-002 fall in May 2021.
        StubServerRule.await(() -> shown().equals(List.of("E-001", "L-002")));

        // Back to the full history before searching, so the search is checked against all five
        // alarms.
        view(R.id.alarm_calendar_iv).performClick();
        popup().getContentView().findViewById(R.id.btn_total).performClick();
        StubServerRule.await(() -> shown().size() == 5);
        // The search icon starts SearchActivity for a result with the AlarmSearch history key; the
        // keyword comes back under the SearchActivity extra.
        view(R.id.alarm_search_iv).performClick();
        Activity host = alarms.getActivity();
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("AlarmSearch", search.getStringExtra("SEARCH_RECODE_NAME"));
        // The lower-case keyword l-00 brings back L-003 and L-002, so the match ignores case here,
        // and E-001 is left out.
        shadowOf(host).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SearchActivity", "l-00"));
        StubServerRule.await(() -> shown().equals(List.of("L-003", "L-002")));

        // The first result is L-003; its tap opens the lamp's detail with lamp id 3 in the intent
        // and stores lamp 3 and project 1 in shared preferences.
        OwnerTabs.tap(list(), 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(LightDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, ((LightBean) open.getParcelableExtra("EXTRA_PARAM_PROJECT_BEAN")).getLightId());
        assertEquals(3, SharedPreferencesUtils.getsum(host, "LIGHT_ID"));
        assertEquals(1, SharedPreferencesUtils.getsum(host, "EXTRA_PARAM_PROJECT_ID"));
    }

    /** A camera's alarm opens its live picture. */
    @Test
    public void cameraAlarmOpensThePicture() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        alarms = OwnerTabs.host(new AlarmFragment(), false);
        view(R.id.alarm_calendar_iv).performClick();
        popup().getContentView().findViewById(R.id.btn_total).performClick();
        StubServerRule.await(() -> shown().size() == 5);
        // Row 1 is the camera alarm in the latest-first order; its tap starts VideoPlayActivity
        // with video 1 and passes project 1 as an int extra, where the lamp path instead stores
        // the project id in preferences.
        OwnerTabs.tap(list(), 1);
        Intent open = shadowOf(alarms.getActivity()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, ((LightVideoBean) open.getParcelableExtra("LIGHT_VIDEO_BEAN")).getVideoId());
        assertEquals(1, open.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1));
    }

    /** The project shown is deleted elsewhere: back to all projects, the list not doubled. */
    @Test
    public void theShownProjectDeletedGoesBackToAllProjects() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        alarms = OwnerTabs.host(new AlarmFragment(), false);
        view(R.id.alarm_calendar_iv).performClick();
        popup().getContentView().findViewById(R.id.btn_total).performClick();
        StubServerRule.await(() -> shown().size() == 5);
        // The title acts as the project picker: it starts ProjectListActivity for a result, and
        // the picked ProjectLocationBean comes back under HOME_PROJECT_LIST.
        view(R.id.title_center_title_tv).performClick();
        Activity host = alarms.getActivity();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ProjectListActivity.class.getName(), pick.getComponent().getClassName());
        ProjectLocationBean project = new ProjectLocationBean();
        project.setId(1);
        project.setName("西湖路灯改造");
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("HOME_PROJECT_LIST", project));
        // Project 1 holds four of the five alarms; the fifth, L-105, belongs to project 2.
        StubServerRule.await(() -> shown().size() == 4);
        assertEquals("西湖路灯改造", ((TextView) view(R.id.title_center_title_tv)).getText().toString());

        // A delete event naming project 1, the project shown, resets the tab to all projects and
        // reloads.
        EventBus.getDefault().post(new MessageEvent("EXTRA_PROJECT_DELETE", "1"));
        StubServerRule.await(() -> shown().size() == 5);
        assertEquals(alarms.getString(R.string.alarm_all_project_title), ((TextView) view(R.id.title_center_title_tv)).getText().toString());
        // The adapter count, not only the laid-out rows, must be five: a reload appended to the
        // previous four rows would give nine.
        assertEquals(5, list().getAdapter().getItemCount());
    }
}
