/*
 * Hosts the cameras tab in a bare FragmentActivity the way the project home does, with project 2
 * given both to newInstance and in the project-id preference, then checks counts and rows after
 * each tap. list, names and awaitRows look the RecyclerView up again on every call because rows
 * arrive only after the stub server answers. names idles the main looper first so bound rows are
 * current. The h1200dp qualifier gives enough height for all five rows to be laid out, which names
 * needs because findViewHolderForAdapterPosition returns null for rows that are not attached. Each
 * test's host is destroyed afterwards.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.ProjectBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras tab of a project, hosted as ProjectHomeFragment hosts it (newInstance(ProjectBean),
 * pref EXTRA_PARAM_PROJECT_ID). Seed project 2 has five cameras: 园区大门, 园区停车场, 主路西段, 仓库后门
 * online, 主路东段 offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoMonitorFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private VideoMonitorFragment fragment;

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 2);
        // Only the id and name are set; the name is what the manage screen is later given.
        ProjectBean project = new ProjectBean();
        project.projectId = 2;
        project.name = "滨江智慧园区";
        // setup() takes the host through resume before the fragment is added. commitNow attaches
        // the fragment synchronously, so its view exists when the test starts.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        fragment = VideoMonitorFragment.newInstance(project);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The fragments leave EventBus when destroyed; later tests must not reach them. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.item_recyclerView);
    }

    private List<String> names() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        // Every adapter position must have an attached holder, or the cast line throws; this holds
        // only while all rows fit on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_item_id_tv)).getText().toString());
        }
        return names;
    }

    private void awaitRows(int rows) {
        // The null checks let this poll before the view or its adapter exist. It waits for the
        // exact count, so a list of another size still counts as not ready.
        StubServerRule.await(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == rows);
    }

    @Test
    public void countsFilterAndSortTheProjectsCameras() {
        // The total is awaited because the counts come from the server. Online and offline are
        // read once it has arrived: 4 + 1 = 5.
        StubServerRule.await(() -> "5".equals(fragment.allCountTv.getText().toString()));
        assertEquals("4", fragment.videoOnlineTv.getText().toString());
        assertEquals("1", fragment.videoOfflineTv.getText().toString());
        awaitRows(5);
        assertEquals("园区大门", names().get(0));

        // Each status tap reloads the list. Waiting for the row count after each tap keeps the
        // next tap from racing the previous reply.
        fragment.getView().findViewById(R.id.offline_layout).performClick();
        awaitRows(1);
        assertEquals(List.of("主路东段"), names());
        fragment.getView().findViewById(R.id.online_layout).performClick();
        awaitRows(4);
        fragment.getView().findViewById(R.id.all_status_layout).performClick();
        awaitRows(5);

        // The sort text opens the choices, and the test picks one by calling the fragment's
        // item-click handler directly. Position 4 gives the label 最早添加, and the view arguments are
        // passed as null.
        fragment.sortTextTv.performClick();
        fragment.onItemClick(null, null, 4, 4);
        assertEquals("最早添加", fragment.sortTextTv.getText().toString());
        awaitRows(5);
        fragment.sortTextTv.performClick();
        // With position 3, 仓库后门 leads and 园区大门, first in the default order, moves to the last of
        // the five rows.
        fragment.onItemClick(null, null, 3, 3);
        StubServerRule.await(() -> list().getAdapter().getItemCount() == 5 && "仓库后门".equals(names().get(0)));
        assertEquals("园区大门", names().get(4));
    }

    @Test
    public void aRowOpensTheLivePictureAndTheIconTheManageScreen() {
        awaitRows(5);
        // Row 1 is 园区停车场, the camera with id 3.
        View row = list().findViewHolderForAdapterPosition(1).itemView;
        // A down and up pair is dispatched through the RecyclerView instead of performClick, so
        // the list's own row touch handling receives it. Both events share the down time and are
        // 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are in the list's coordinates, which is what dispatchTouchEvent on
        // the list expects; the point is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        LightVideoBean camera = play.getParcelableExtra("LIGHT_VIDEO_BEAN");
        assertEquals(3, camera.getVideoId());
        assertEquals("园区停车场", camera.getVideoName());

        // Switching to offline first shows that the status filter is carried to the manage screen
        // as status type 1, along with the project name, id 2 and an empty group list.
        fragment.getView().findViewById(R.id.offline_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.listManageIv.performClick();
        Intent manage = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleVideoManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("滨江智慧园区", manage.getStringExtra("LP_PARAM_PROJECT_NAME"));
        assertEquals(1, manage.getIntExtra("LM_PARAM_STATUS_TYPE", -1));
        assertEquals(2, manage.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1));
        assertEquals(new ArrayList<Integer>(), manage.getIntegerArrayListExtra("LM_PARAM_GROUP_ID"));
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }
}
