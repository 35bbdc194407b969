/*
 * Opens ProjectDetailActivity the same way the project list does and checks which bottom tabs each
 * user gets, and that destroying the screen clears the stored project id. Its open and selectTab
 * helpers are public static so other screen tests, such as the chart test, can reach a tab through
 * the same route. Both helpers idle the main looper so that work posted during setup or tab
 * selection has run before the caller looks at views.
 */
package com.calmeto.lamp.projectdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.ProjectBean;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A project opened as the project list opens it (extra "SELECT_PROJECT_BEAN", pref
 * "EXTRA_PARAM_PROJECT_ID"); its tabs follow the user's permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectDetailActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Logs in and opens the project as ProjectFragment does. */
    public static ActivityController<ProjectDetailActivity> open(String user, String password, int projectId) {
        // Logs in first, because the tabs the activity builds depend on the permissions of the
        // logged-in user.
        StubServerRule.login(RuntimeEnvironment.getApplication(), user, password);
        ProjectBean project = new ProjectBean();
        project.projectId = projectId;
        // The preference is written before the activity is built, since the screen and its pages
        // read the project id from it as well as from the extra.
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", projectId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("SELECT_PROJECT_BEAN", project);
        ActivityController<ProjectDetailActivity> controller = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup();
        // setup only takes the activity to resumed; idling runs the tab and fragment work that
        // creation posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Selects the bottom tab titled title. */
    public static void selectTab(ProjectDetailActivity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.project_main_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Matches the custom tab view's text exactly; a tab whose custom view lacks tab_text
            // would throw here.
            if (title.contentEquals(((TextView) tab.getCustomView().findViewById(R.id.tab_text)).getText())) {
                tab.select();
                // Selecting a tab switches pages through posted work, so idling makes the page's
                // views exist before the caller looks for them.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static List<String> tabTitles(ProjectDetailActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.project_main_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tabsFollowPermissionsAndClosingForgetsTheProject() {
        ActivityController<ProjectDetailActivity> admin = open("admin", "admin123", 1);
        // Admin gets all four tabs, in this order: home, reports, management, info.
        assertEquals(List.of("首页", "报表", "管理", "信息"), tabTitles(admin.get()));
        selectTab(admin.get(), "信息");
        // The info page loads the project's name in the background, so the test waits for it
        // instead of asserting at once.
        StubServerRule.await(() -> "西湖路灯改造".contentEquals(((TextView) admin.get().findViewById(R.id.pro_msg_name_tv)).getText()));
        admin.pause().stop().destroy();
        // Destroying the screen resets the stored project id to -1, so a later screen does not
        // still see project 1.
        assertEquals(-1, SharedPreferencesUtils.getsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID"));

        ActivityController<ProjectDetailActivity> viewer = open("viewer", "viewer123", 1);
        // The viewer role gets only the home and info tabs, and on the info page the title bar's
        // right button is hidden.
        assertEquals(List.of("首页", "信息"), tabTitles(viewer.get()));
        selectTab(viewer.get(), "信息");
        assertEquals(View.GONE, viewer.get().findViewById(R.id.title_right_iv).getVisibility());
        viewer.pause().stop().destroy();
    }
}
