/*
 * Opens the device history screen for a lamp's load or for an environment monitor and reads both
 * of its pages. open logs in and writes LIGHT_ID and LIGHT_DETAIL_TYPE into preferences before
 * building the activity; the screen takes them from there, and the lamp name comes as an extra.
 * limits reads the summary rows under the chart, and tableRows and header dig the history table
 * out of the scrollable panel. click idles the main looper before clicking, so tabs, day arrows
 * and paging act on laid-out views.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's day of history, started as the lamp detail starts it (prefs LIGHT_ID and
 * LIGHT_DETAIL_TYPE 0 load / 2 battery / 3 solar panel, extra "PARAM_DETAIL_LIGHT_NAME") and as the
 * environment detail does (LIGHT_DETAIL_TYPE 4, LIGHT_ID = the monitor's id). Chart page first,
 * data page on its tab; the readings are computed every 30 minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LightDetailParamDetailActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by open; every helper reads from it.
     */
    private LightDetailParamDetailActivity screen;

    /**
     * The preferences have to be written before buildActivity, because setup() creates the screen
     * at once. type selects the device kind: 0 for load, 4 for an environment monitor.
     */
    private void open(int id, int type) {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "LIGHT_ID", id);
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "LIGHT_DETAIL_TYPE", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightDetailParamDetailActivity.class)
                .putExtra("PARAM_DETAIL_LIGHT_NAME", "L-102");
        screen = Robolectric.buildActivity(LightDetailParamDetailActivity.class, intent).setup().get();
    }

    /** The "title: value" rows under the chart. */
    private List<String> limits() {
        // Only rows that are laid out are children, so the main looper is idled first and the tall
        // screen qualifier keeps every row on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.item_title_tv)).getText() + ": " + ((TextView) row.findViewById(R.id.item_value_tv)).getText());
        }
        return rows;
    }

    /** The rows of the history table (header first) and its header cells. */
    private RecyclerView tableRows() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = screen.findViewById(R.id.scrollable_panel);
        // The table's RecyclerView is the first child of the panel's first child. A
        // ClassCastException here means that view nesting has changed.
        return (RecyclerView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
    }

    private List<String> header() {
        // Row 0 is the header, and each of its children is one column title.
        ViewGroup first = (ViewGroup) tableRows().getChildAt(0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < first.getChildCount(); i++) {
            cells.add(((TextView) first.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    @Test
    public void lampLoadChartThenPagedTableOfYesterday() {
        open(5, 0);
        assertEquals("负载", ((TextView) screen.findViewById(R.id.title_center_title_tv)).getText().toString());
        // A load device shows four summary limits, and the chart's top list also has four entries.
        StubServerRule.await(() -> limits().size() == 4);
        assertEquals("最大功率: 27.0W", limits().get(0));
        assertEquals("最高电压: 24.0V", limits().get(1));
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.top_recyclerView)).getAdapter().getItemCount());

        click(R.id.param_switch_data_tv);
        StubServerRule.await(() -> tableRows().getChildCount() > 1);
        assertEquals(List.of("时间", "功率(W)", "电压(V)", "电流(A)", "亮度(%)"), header());

        // The left arrow steps back one day. That day's table loads 21 items.
        click(R.id.param_left_iv);
        StubServerRule.await(() -> tableRows().getAdapter().getItemCount() == 21);
        View pull = screen.findViewById(R.id.refreshLayout);
        // The table is scrolled to its last item, then a drag moves the finger up by 600 px, from
        // y 900 to 300, as a pull-up for more. The count rises from 21 to 41, so one pull adds 20
        // items.
        tableRows().scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        StubServerRule.await(() -> tableRows().getAdapter().getItemCount() == 41);
    }

    @Test
    public void environmentMonitorChartAndTable() {
        // Monitor 1 as type 4 shows eight limits, the first a maximum temperature with one decimal
        // place. Its table header has nine cells, with temperature in the second column.
        open(1, 4);
        assertEquals("环境监测", ((TextView) screen.findViewById(R.id.title_center_title_tv)).getText().toString());
        StubServerRule.await(() -> limits().size() == 8);
        assertTrue(limits().get(0), limits().get(0).matches("最高温度: \\d+\\.\\d℃"));
        assertEquals(8, ((RecyclerView) screen.findViewById(R.id.top_recyclerView)).getAdapter().getItemCount());

        click(R.id.param_switch_data_tv);
        StubServerRule.await(() -> tableRows().getChildCount() > 1);
        assertEquals("温度(℃)", header().get(1));
        assertEquals(9, header().size());
    }
}
