/*
 * Checks the home dashboard's lamp counts for all projects, then for a project picked in
 * ProjectListActivity. The picker is started for a result, built from that intent and searched by
 * name. Its result intent is handed back to the fragment's host, and the dashboard then shows the
 * chosen project's counts.
 */
package com.calmeto.lamp.owner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.owner.OwnerTabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home dashboard and the project picker it opens. Seed lamps: 8 in the company (3 lit,
 * 2 off, 2 in alarm, 1 offline); project 2 "滨江智慧园区" has 5 of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private String text(HomeFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void allProjectsThenOnePickedFromTheSearchedList() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // Hosted as the first pager tab, so it is marked visible before being attached.
        HomeFragment home = OwnerTabs.host(new HomeFragment(), true);
        StubServerRule.await(() -> "8".equals(text(home, R.id.home_data_tv2)));
        assertEquals("3", text(home, R.id.status_green_count_tv));
        // The green share is 3 lit of 8 lamps, so 37.5%.
        assertEquals("37.5%", text(home, R.id.status_percent_green_tv));
        assertEquals("2", text(home, R.id.status_blue_count_tv));
        assertEquals("1", text(home, R.id.status_gray_count_tv));
        assertEquals("2", text(home, R.id.status_red_count_tv));
        // These two fields are only checked for leaving 0.0 and are awaited on their own, since
        // they may fill after the counts.
        StubServerRule.await(() -> !"0.0".equals(text(home, R.id.home_data_tv1)));
        assertNotEquals("0.0", text(home, R.id.home_data_tv4));

        home.getView().findViewById(R.id.home_select_name_iv).performClick();
        Activity host = home.getActivity();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ProjectListActivity.class.getName(), pick.getComponent().getClassName());
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seed lists three projects before the search.
        StubServerRule.await(() -> rows.getAdapter().getItemCount() == 3);
        EditText search = list.findViewById(R.id.project_search_et);
        search.setText("滨江");
        // The search runs on the IME search action, and the count is read straight after with no
        // wait, so the filtering has already happened.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Tapping the row sets RESULT_OK on the picker; its result intent is then fed to the
        // fragment's host.
        OwnerTabs.tap(rows, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Project 2 has 5 lamps, 2 of them lit and 1 in alarm.
        StubServerRule.await(() -> "5".equals(text(home, R.id.home_data_tv2)));
        assertEquals("滨江智慧园区", text(home, R.id.home_project_name_tv));
        assertEquals("2", text(home, R.id.status_green_count_tv));
        assertEquals("1", text(home, R.id.status_red_count_tv));
    }
}
