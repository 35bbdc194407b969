/*
 * Opens project 1's detail screen, switches to the info tab and checks the fields it shows. It
 * then goes through the edit screen twice with the edit helper, which clicks the title icon and
 * builds the edit activity from the intent that the detail started for a result. The asked array
 * carries that intent out of the helper so each result can be handed back under it. After the
 * saved rename, the tab shows the new name and remark; after the project is deleted, the detail
 * screen finishes. Server effects are read from the stub store.
 */
package com.calmeto.lamp.projectdetail.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The info tab of seed project 1, its edit screen (a name another project has is refused
 * with 12; a saved edit keeps the project where it is) and deleting the project, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectMessageFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private ProjectDetailActivity detail;

    private String text(int id) {
        // Idles first so a value that a reply has just posted is shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the info tab's edit icon and starts the edit screen it asks for. */
    private ActivityController<ProjectMessageEditActivity> edit(ShadowActivity.IntentForResult[] asked) {
        // Idling before the click lets ButterKnife accept it if an earlier click was recent.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.title_right_iv).performClick();
        // Kept in asked[0] because the caller needs this intent to return the edit screen's
        // result.
        asked[0] = shadowOf(detail).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ProjectMessageEditActivity.class, asked[0].intent).setup();
    }

    @Test
    public void seeEditAndDeleteTheProject() {
        ActivityController<ProjectDetailActivity> controller = ProjectDetailActivityTest.open("admin", "admin123", 1);
        detail = controller.get();
        ProjectDetailActivityTest.selectTab(detail, "信息");
        StubServerRule.await(() -> "西湖路灯改造".equals(text(R.id.pro_msg_name_tv)));
        assertEquals("1001", text(R.id.pro_msg_id_tv));
        assertEquals("(UTC+08:00)", text(R.id.pro_msg_timezone_tv));
        // Province, city and district are three separate views, joined here with spaces.
        assertEquals("浙江省 杭州市 西湖区", text(R.id.pro_msg_province_tv) + " " + text(R.id.pro_msg_city_tv) + " " + text(R.id.pro_msg_district_tv));
        assertEquals("15分钟", text(R.id.pro_msg_time_tv));

        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        ProjectMessageEditActivity form = edit(asked).get();
        assertEquals("西湖路灯改造", form.projectNameEt.getText().toString());
        // 滨江智慧园区 is another project's name, so the save is refused with the exists tip.
        form.projectNameEt.setText("滨江智慧园区");
        form.saveBtn.performClick();
        StubServerRule.await(() -> string(R.string.add_project_exist_tips).equals(ShadowToast.getTextOfLatestToast()));
        form.projectNameEt.setText("西湖路灯二期");
        form.projectRemarkEt.setText("北山街段");
        // Lets ButterKnife take the second save click.
        shadowOf(Looper.getMainLooper()).idle();
        form.saveBtn.performClick();
        StubServerRule.await(form::isFinishing);
        assertEquals(string(R.string.update_project_success_tips), ShadowToast.getTextOfLatestToast());
        // The stored latitude is still 30.2592 after the save.
        assertEquals("30.2592", stub.server.store.find("projects", 1).get("latitude").getAsString());
        shadowOf(detail).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        StubServerRule.await(() -> "西湖路灯二期".equals(text(R.id.pro_msg_name_tv)));
        assertEquals("北山街段", text(R.id.pro_msg_remark_tv));

        ActivityController<ProjectMessageEditActivity> again = edit(asked);
        // Delete starts the password check from the edit screen, so its result goes to the edit
        // screen, not the detail.
        again.get().deleteTv.performClick();
        ShadowActivity.IntentForResult check = shadowOf(again.get()).getNextStartedActivityForResult();
        shadowOf(again.get()).receiveResult(check.intent, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        StubServerRule.await(again.get()::isFinishing);
        assertEquals(string(R.string.delete_project_success_tips), ShadowToast.getTextOfLatestToast());
        assertNull(stub.server.store.find("projects", 1));
        // The edit screen's result after deletion, returned under the same edit intent, finishes
        // the detail screen.
        shadowOf(detail).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(again.get()).getResultIntent());
        assertTrue(detail.isFinishing());
        controller.pause().stop().destroy();
    }
}
