/*
 * Tests ProjectDetailActivity opened on project 1, covering the group chooser and the search
 * button as they affect the lamp tab. setUp opens the activity through
 * ProjectDetailActivityTest.open and waits for all three lamps; tearDown ends its lifecycle.
 * `lamps()` reads the lamp numbers from the rows that are currently laid out in the
 * LightMonitorFragment nested inside the activity's fragments. Screens started for a result are
 * never run by Robolectric on its own. The test builds the chooser from the captured intent, or
 * makes up a search reply, and passes the result back with receiveResult.
 */
package com.calmeto.lamp.projectdetail.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.SearchActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivityTest;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightMonitorFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The group filter and the search (routed by the tab shown) on the project's home tab. Seed project 1: group 1 holds
 * L-001 and L-002, group 2 holds L-003.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectHomeFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Kept as a controller so tearDown can drive the rest of the lifecycle.
     */
    private ActivityController<ProjectDetailActivity> detail;

    @Before
    public void setUp() {
        detail = ProjectDetailActivityTest.open("admin", "admin123", 1);
        // Every test starts from the full, unfiltered list of three lamps.
        StubServerRule.await(() -> lamps().size() == 3);
    }

    @After
    public void tearDown() {
        detail.pause().stop().destroy();
    }

    /** The lamp Nos the lamp tab's list shows. */
    private List<String> lamps() {
        // Binds any adapter updates that were posted before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nos = new ArrayList<>();
        // The lamp list sits in a child fragment of one of the activity's fragments, so two levels
        // are searched.
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                // A fragment whose view has not been created yet is skipped.
                if (child instanceof LightMonitorFragment && child.getView() != null) {
                    RecyclerView list = child.getView().findViewById(R.id.item_recyclerView);
                    // getChildCount counts only attached rows. The tall w400dp-h2400dp config
                    // gives room for every lamp row.
                    for (int i = 0; list != null && i < list.getChildCount(); i++) {
                        nos.add(((TextView) list.getChildAt(i).findViewById(R.id.light_id_tv)).getText().toString());
                    }
                }
            }
        }
        return nos;
    }

    /**
     * Idles before the tap so the row exists, and again after it so any work the click posted has
     * run.
     */
    private static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAGroupFiltersTheLamps() {
        // The title opens the group chooser for a result.
        detail.get().findViewById(R.id.title_center_title_tv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(ProjectDetailChooseActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The test builds the chooser from the intent the detail screen asked for. Its result is
        // sent back by hand further down.
        ProjectDetailChooseActivity chooser = Robolectric.buildActivity(ProjectDetailChooseActivity.class, asked.intent).setup().get();
        StubServerRule.await(() -> chooser.recyclerView.getAdapter().getItemCount() == 3);
        // Confirming with no group ticked shows only a warning toast and returns nothing.
        chooser.sureTv.performClick();
        assertEquals("请至少选择一个负载", ShadowToast.getTextOfLatestToast());
        // confirming while a pull-to-refresh reloads the groups only warns as well
        chooser.onRefresh(chooser.refreshLayout);
        // Cleared so that the assertion below must see a new toast, not the one left from the
        // first confirm.
        ShadowToast.reset();
        StubServerRule.enableClicks();
        chooser.sureTv.performClick();
        assertEquals("请至少选择一个负载", ShadowToast.getTextOfLatestToast());
        // Waits for the refresh to reload all three rows before a row is ticked.
        StubServerRule.await(() -> chooser.recyclerView.getAdapter().getItemCount() == 3);
        // Ticking row 1 leads to group id 1 in the returned list.
        tapRow(chooser.recyclerView, 1);
        chooser.sureTv.performClick();
        Intent chosen = shadowOf(chooser).getResultIntent();
        assertEquals(List.of(1), chosen.getIntegerArrayListExtra("EXTRA_PARAM_CHOOSE_GROUP"));

        // The returned group renames the title and reloads the lamp tab with only that group's
        // lamps.
        shadowOf(detail.get()).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
        assertEquals("北山街一组", ((TextView) detail.get().findViewById(R.id.title_center_title_tv)).getText().toString());
        StubServerRule.await(() -> lamps().equals(List.of("L-001", "L-002")));
    }

    @Test
    public void searchingNarrowsTheLampList() {
        detail.get().findViewById(R.id.title_right_search_iv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        // With the lamp tab shown, the search is recorded under "LampListSearch".
        assertEquals("LampListSearch", asked.intent.getStringExtra("SEARCH_RECODE_NAME"));

        // The reply carries the typed text under the "SearchActivity" extra, and "003" narrows the
        // list to L-003.
        shadowOf(detail.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("SearchActivity", "003"));
        StubServerRule.await(() -> lamps().equals(List.of("L-003")));

        ((TabLayout) detail.get().findViewById(R.id.project_home_tab_layout)).getTabAt(1).select();
        // Lets the tab change take effect, so the next search is routed for the second tab.
        shadowOf(Looper.getMainLooper()).idle();
        detail.get().findViewById(R.id.title_right_search_iv).performClick();
        assertEquals("SearchVideoList", shadowOf(detail.get()).getNextStartedActivityForResult().intent.getStringExtra("SEARCH_RECODE_NAME"));
    }
}
