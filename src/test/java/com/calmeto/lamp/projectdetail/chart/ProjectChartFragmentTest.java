/*
 * Opens project 1's report tab through ProjectDetailActivityTest and compares the energy page's
 * maximum with a figure worked out independently by querying the same stub server through the
 * app's own API service. Each period button changes the year and month held in DataUtils, so the
 * expected figure must be computed after the click and before the wait. A deleted lamp is
 * simulated by removing it from the store and posting the same EventBus event the app uses, after
 * which the labels shift up.
 */
package com.calmeto.lamp.projectdetail.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivityTest;
import com.calmeto.lamp.projectdetail.chart.bean.ChartBean;
import com.calmeto.lamp.projectdetail.chart.bean.LimitValueBean;
import com.calmeto.lamp.projectdetail.chart.fragment.EnergyFragment;
import com.calmeto.lamp.utils.DataUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

/**
 * The report tab of seed project 1 (lamps L-001..L-003): the first four lamps become the
 * labels, the energy page shows the chosen lamp's max/min/average for month, year and total; a
 * deleted lamp leaves the labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectChartFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the energy page should show for lamp lampId in the period DataUtils holds. */
    private static String expectedUsedMax(int lampId) {
        // Runs the report request synchronously with blockingFirst for project 1, lamps 1 to 3 and
        // type 0, using the year and month DataUtils holds at the moment of the call, so the
        // result follows whichever period button was last pressed.
        List<ChartBean> beans = CalmetoNetWorkApi.getService(ChartApiService.class)
                .queryReportData(NetDataUtils.addHeader(RuntimeEnvironment.getApplication(), "api/auth/app/lampsReport"),
                        1, List.of(1, 2, 3), 0, DataUtils.reportDateYear, DataUtils.reportDateMonth).blockingFirst().data;
        for (ChartBean bean : beans) {
            if (bean.getId() == lampId) {
                LimitValueBean data = bean.getData();
                // Formats getMaxMax to one decimal with a point, not a locale comma; for example
                // 12.34 gives "12.3kWh".
                return String.format(Locale.US, "%.1fkWh", data.getMaxMax());
            }
        }
        // Fails the test if lamp lampId is missing from the report, rather than returning an
        // expected value that could never match.
        throw new AssertionError("no lamp " + lampId);
    }

    @Test
    public void labelsAndPeriodsPickTheFiguresShown() {
        ActivityController<ProjectDetailActivity> detail = ProjectDetailActivityTest.open("admin", "admin123", 1);
        ProjectDetailActivityTest.selectTab(detail.get(), "报表");
        View screen = detail.get().findViewById(R.id.project_chart_vp).getRootView();
        // The labels are filled in the background; only three lamps exist, so the fourth (orange)
        // label stays hidden.
        StubServerRule.await(() -> "L-003".equals(text(screen, R.id.yellow_text_tv)));
        assertEquals("L-001", text(screen, R.id.blue_text_tv));
        assertEquals("L-002", text(screen, R.id.green_text_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.orange_text_tv).getVisibility());

        View energy = null;
        // The energy page is a child fragment of ProjectChartFragment, so the search goes one
        // fragment manager deeper; if it is not found, energy stays null and the waits below fail.
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectChartFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof EnergyFragment) {
                        energy = page.getView();
                    }
                }
            }
        }
        View page = energy;
        String month = expectedUsedMax(1);
        StubServerRule.await(() -> month.equals(text(page, R.id.power_max_tv)));

        // Lets the earlier load finish before the year button is pressed, so the click is not
        // overtaken by queued work.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.year_btn).performClick();
        String year = expectedUsedMax(1);
        StubServerRule.await(() -> year.equals(text(page, R.id.power_max_tv)));

        screen.findViewById(R.id.green_text_tv).performClick();
        // Clicking the green label changes the figure immediately with no wait, to lamp 2's value
        // for the same year period, which the test expects to differ from lamp 1's.
        assertEquals(expectedUsedMax(2), text(page, R.id.power_max_tv));
        assertNotEquals(year, text(page, R.id.power_max_tv));

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.total_btn).performClick();
        // The total period has no date to pick, so the calendar prompt is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.click_show_calendar_tv).getVisibility());
        String total = expectedUsedMax(2);
        StubServerRule.await(() -> total.equals(text(page, R.id.power_max_tv)));

        stub.server.store.remove("lamps", 1);
        // Removing the lamp alone changes nothing on screen; the posted event is what makes the
        // tab reload its labels, so that L-002 moves into the first slot and the third slot
        // empties.
        EventBus.getDefault().post(new MessageEvent("DELETE_LIGHT_REFRESH_ACTION"));
        StubServerRule.await(() -> "L-002".equals(text(screen, R.id.blue_text_tv)));
        assertEquals(View.GONE, screen.findViewById(R.id.yellow_text_tv).getVisibility());
        detail.pause().stop().destroy();
    }
}
