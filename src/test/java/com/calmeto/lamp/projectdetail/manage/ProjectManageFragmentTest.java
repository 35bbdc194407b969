/*
 * Works the manage tab of project 1 inside the real project detail screen, which is opened and
 * switched to this tab with ProjectDetailActivityTest's helpers. groups reads the names of the
 * attached rows, tap clicks a view inside a row, and delete starts the password check and answers
 * yes. With these, one test opens a group, adds 路口组, renames it, deletes it, and has a delete of
 * 北山街一组 refused. Results from child screens are returned by hand with receiveResult under the
 * intent the detail screen started, and then the list is awaited to show the change. The tall
 * w400dp-h2400dp screen keeps every row attached.
 */
package com.calmeto.lamp.projectdetail.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivity;
import com.calmeto.lamp.projectdetail.ProjectDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The manage tab of seed project 1 (groups 北山街一组 and 北山街二组, both holding lamps):
 * open a group, add one, rename it, delete it after the password check; a group with lamps stays.
 * The gateway tab (nothing behind it) lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectManageFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by the test before any helper runs; every helper reads them.
     */
    private ProjectDetailActivity detail;
    private RecyclerView list;

    private List<String> groups() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Counts attached children rather than adapter items, so after switching to the gateway
        // tab it reports what is on screen: nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.manage_name_tv)).getText().toString());
        }
        return names;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps a button of row `row` (the swipe menu's edit or delete, or the row itself). */
    private void tap(int row, int id) {
        // Throws if the row at that position is not attached.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /** Deletes row `row` as the user does: delete, then the password check says yes. */
    private void delete(int row) {
        tap(row, R.id.delete_btn);
        // The delete button starts the check for a result on the detail activity, so the answer is
        // delivered there.
        ShadowActivity.IntentForResult check = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DeleteCheckActivity.class.getName(), check.intent.getComponent().getClassName());
        // True under the DeleteCheckActivity key is the check's yes. The delete request follows
        // asynchronously, so callers await the list or the toast.
        shadowOf(detail).receiveResult(check.intent, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
    }

    @Test
    public void openAddRenameAndDeleteLoadGroups() {
        ActivityController<ProjectDetailActivity> controller = ProjectDetailActivityTest.open("admin", "admin123", 1);
        detail = controller.get();
        ProjectDetailActivityTest.selectTab(detail, "管理");
        // The manage fragment is found among the detail's fragments, and its recyclerView becomes
        // the list every helper reads.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectManageFragment) {
                list = f.getView().findViewById(R.id.recyclerView);
            }
        }
        StubServerRule.await(() -> groups().equals(List.of("北山街一组", "北山街二组")));
        // group_tv2 switches to the gateway tab, which lists nothing for project 1; group_tv1
        // brings the two groups back.
        detail.findViewById(R.id.group_tv2).performClick();
        assertEquals(List.of(), groups());
        // Idling lets ButterKnife accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.group_tv1).performClick();
        assertEquals(2, groups().size());

        // The row's main area opens the load detail with a plain start, not for a result.
        tap(0, R.id.main);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        LoadDetailActivity load = Robolectric.buildActivity(LoadDetailActivity.class, opened).setup().get();
        assertEquals("北山街一组", load.nameEt.getText().toString());

        // The title's right icon starts the add form for a result. A confirm with an empty name is
        // refused with the group-name hint.
        detail.findViewById(R.id.title_right_iv).performClick();
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        AddLoadOrGatewayActivity form = Robolectric.buildActivity(AddLoadOrGatewayActivity.class, add.intent).setup().get();
        form.findViewById(R.id.confirm_btn).performClick();
        assertEquals(string(R.string.manage_add_load_group_hint), ShadowToast.getTextOfLatestToast());
        form.loadNameEt.setText("路口组");
        form.loadIdEt.setText("新装");
        // Runs ButterKnife's posted re-enable; without it the second confirm click would be
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.confirm_btn).performClick();
        StubServerRule.await(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The form's result goes back under the intent it was started with, and the list then
        // reloads to three groups.
        shadowOf(detail).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        StubServerRule.await(() -> groups().equals(List.of("北山街一组", "北山街二组", "路口组")));

        // Row 2 is 路口组, and its swipe-menu edit opens an input dialog.
        tap(2, R.id.edit_btn);
        EditManageInputDialog dialog = (EditManageInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text_et_0)).setText("路口一组");
        dialog.findViewById(R.id.btn_confirm).performClick();
        StubServerRule.await(() -> groups().contains("路口一组"));
        assertEquals(string(R.string.update_success_tips), ShadowToast.getTextOfLatestToast());
        // The rename changes only the name; the note entered as 新装 at creation is still stored.
        assertEquals("新装", stub.server.store.findBy("groups", "name", "路口一组").get("note").getAsString());

        // Deleting the group just added succeeds. 北山街一组 holds lamps, so its delete is refused with
        // the failure tip and both seed groups remain.
        delete(2);
        StubServerRule.await(() -> groups().size() == 2);
        assertEquals(string(R.string.delete_success_tips), ShadowToast.getTextOfLatestToast());
        delete(0);
        StubServerRule.await(() -> string(R.string.delete_failed_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("北山街一组", "北山街二组"), groups());
        // Destroys the detail screen so its fragments do not outlive the test.
        controller.pause().stop().destroy();
    }
}
