/*
 * Hosts the project tab through OwnerTabs, once as admin and once as a viewer. The first test
 * checks the title count, one row's texts and the search. It also checks that tapping a project
 * opens it, and that a RESULT_OK from the add screen reloads the list. The second test seeds 21
 * extra projects. It checks that the first page stops at 20, that loading more brings the rest,
 * and that the viewer sees neither the map button nor the add button.
 */
package com.calmeto.lamp.owner.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.OwnerTabs;
import com.calmeto.lamp.owner.project.map.ProjectMapMonitorActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The project tab: the company's projects with their lamp counts, the name search, opening one,
 * the map and "+" buttons by permission, paging. Seed: 西湖路灯改造 (3 lamps: 1 off, 1 alarm),
 * 滨江智慧园区 (5 lamps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private ProjectFragment projects;

    private View view(int id) {
        // Looks views up under the fragment's root, so the fragment must be hosted first.
        return projects.getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.recyclerView);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchOpenAddAndMap() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        projects = OwnerTabs.host(new ProjectFragment(), false);
        String title = projects.getString(R.string.project_manage_title);
        // The title carries the project count in brackets, here the two seeded projects.
        StubServerRule.await(() -> (title + "(2)").equals(text(projects.getView(), R.id.title_center_title_tv)));
        // Idling lets the list lay out, so getChildAt(0) is a bound row.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list().getChildAt(0);
        assertEquals("西湖路灯改造", text(first, R.id.project_name_tv));
        assertEquals("中国浙江省杭州市西湖区", text(first, R.id.project_area_tv));
        assertEquals("报警：1", text(first, R.id.project_status_alarm_tv));
        assertEquals("关灯：1", text(first, R.id.project_status_not_open_tv));
        assertEquals("3盏路灯", text(first, R.id.project_dev_total_count_tv));

        ((EditText) view(R.id.search_et)).setText("滨江");
        // The search applies as the text changes, with no submit; both the rows and the title
        // count drop to one.
        StubServerRule.await(() -> list().getAdapter().getItemCount() == 1 && (title + "(1)").equals(text(projects.getView(), R.id.title_center_title_tv)));
        OwnerTabs.tap(list(), 0);
        Activity host = projects.getActivity();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, ((ProjectBean) open.getParcelableExtra("SELECT_PROJECT_BEAN")).projectId);
        // The chosen project's id is also saved in shared preferences.
        assertEquals(2, SharedPreferencesUtils.getsum(host, "EXTRA_PARAM_PROJECT_ID"));

        view(R.id.title_left_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProjectMapMonitorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        view(R.id.title_right_iv).performClick();
        Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AddProjectActivity.class.getName(), add.getComponent().getClassName());
        // A copy of project 1 under a new name, stored as the add screen would save it.
        JsonObject added = stub.server.store.find("projects", 1).deepCopy();
        added.addProperty("name", "滨江二期");
        added.addProperty("projectNo", "1003");
        stub.server.store.insert("projects", added);
        shadowOf(host).receiveResult(add, Activity.RESULT_OK, null);
        // Two rows, not three: the search text 滨江 still applies and matches both the original
        // project and the new one.
        StubServerRule.await(() -> list().getAdapter().getItemCount() == 2);
    }

    @Test
    public void nextPageAndButtonsByPermission() {
        // 21 copies plus the two seeded projects give 23 in all.
        for (int i = 0; i < 21; i++) {
            JsonObject p = stub.server.store.find("projects", 2).deepCopy();
            p.addProperty("name", "园区" + i);
            stub.server.store.insert("projects", p);
        }
        StubServerRule.login(RuntimeEnvironment.getApplication(), "viewer", "viewer123");
        projects = OwnerTabs.host(new ProjectFragment(), false);
        // The first page holds 20.
        StubServerRule.await(() -> list().getAdapter().getItemCount() == 20);
        // After the viewer login, the map and add buttons are hidden.
        assertEquals(View.GONE, view(R.id.title_left_iv).getVisibility());
        assertEquals(View.GONE, view(R.id.title_right_iv).getVisibility());
        // Calls the load-more callback directly instead of scrolling; the next page adds the
        // remaining 3.
        projects.onLoadMore((SmartRefreshLayout) view(R.id.refreshLayout));
        StubServerRule.await(() -> list().getAdapter().getItemCount() == 23);
    }
}
