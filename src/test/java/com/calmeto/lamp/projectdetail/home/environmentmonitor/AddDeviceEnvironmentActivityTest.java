/*
 * Tests AddDeviceEnvironmentActivity in add mode and edit mode against the stub server's store.
 * setUp logs in and stores project 1 in prefs. `start` builds the screen and waits until the group
 * label is filled, which shows the group load has finished. `submit` presses OK and waits for the
 * exact toast that press ends in. The add test changes one field at a time, so each toast pins
 * down one form or server rule. The edit test saves, saves a monitor with no lamp, and deletes;
 * its outcomes are checked both in the result intent and in the server store.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.projectdetail.chart.SelectLampActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Add (home "+": no extras, pref project), edit and single delete (the detail's
 * settings: "ACTION_ENVIRONMENT_EDIT_INFO" + "EXTRA_ENVIRONMENT_BEAN"). Seed project 1: groups
 * 北山街一组 / 北山街二组, lamps L-001..L-003, monitors E-001..E-003 (E-002 on L-002).
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceEnvironmentActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Replaced by every start(), so the helpers always act on the most recently built screen.
     */
    private AddDeviceEnvironmentActivity screen;

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 1);
    }

    private void start(Intent intent) {
        screen = Robolectric.buildActivity(AddDeviceEnvironmentActivity.class, intent).setup().get();
        TextView group = screen.findViewById(R.id.add_light_group_tv);
        // Both the new form and the seed monitors in edit mode show the first group, so this one
        // wait works for every start().
        StubServerRule.await(() -> "北山街一组".equals(group.getText().toString()));
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps OK and waits for the toast it ends in. */
    private void submit(int expected) {
        // Resolves a string resource and then submits as the String overload does.
        submit(screen.getString(expected));
    }

    private void submit(String expected) {
        // Cleared so that a toast left over from an earlier press cannot satisfy the wait.
        ShadowToast.reset();
        StubServerRule.enableClicks();
        screen.findViewById(R.id.add_sure_btn).performClick();
        StubServerRule.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // Runs work posted after the toast, such as setting the result or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addChecksTheFormAndShowsTheServersAnswer() {
        start(new Intent(RuntimeEnvironment.getApplication(), AddDeviceEnvironmentActivity.class));
        assertEquals(screen.getString(R.string.add_environment_title_text), text(R.id.title_layout_title_tv));
        // With no lamp and no location, the first check fails.
        submit(R.string.add_environment_not_select_light_and_location_empty_tips);

        // bind lamp L-001, chosen on the lamp picker
        StubServerRule.enableClicks();
        // The lamp field opens the lamp picker in single mode, and its reply is simulated below.
        screen.findViewById(R.id.add_light_id_title_et).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectLampActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("ACTION_SELECT_LIGHT_FOR_SINGLE_LAMP", false));
        LightBean lamp = new LightBean();
        lamp.setLightId(1);
        lamp.setLampNo("L-001");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ACTION_SELECT_LIGHT", lamp));
        assertEquals("L-001", text(R.id.add_light_id_title_et));

        type(R.id.add_env_device_alias_tv, "E-002");
        type(R.id.add_light_sn_et, "PN-1");
        // "PN-1" fails the PN format check. This toast appears even though alias E-002 is also
        // taken, so the format is checked first.
        submit(R.string.pn_format_error_tips);
        type(R.id.add_light_sn_et, "870000000000009");
        // With a well-formed PN, the taken alias E-002 is reported next.
        submit(R.string.add_project_environment_id_exist_tips);
        type(R.id.add_env_device_alias_tv, "E-009");
        type(R.id.add_light_sn_et, "870000000000002");
        // This PN belongs to E-002, and the server's message names where it is in use.
        submit("PN已被使用：项目 西湖路灯改造，分组 北山街一组，路灯 L-002");
        type(R.id.add_light_sn_et, "870000000000009");
        type(R.id.add_light_latitude_et, "95");
        // A latitude of 95 is rejected as a format error and the screen stays open.
        submit(R.string.add_project_param_format_error_tips);
        assertFalse(screen.isFinishing());

        type(R.id.add_light_latitude_et, "");
        // With latitude empty, the save goes through; the stored row still has latitude 30.2590,
        // asserted below.
        submit(R.string.add_project_success_tips);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default is true, so this passes only if the result holds the flag explicitly set to
        // false.
        assertFalse(shadow.getResultIntent().getBooleanExtra("ACTION_ENVIRONMENT_EDIT_INFO", true));
        assertTrue(screen.isFinishing());
        JsonObject added = stub.server.store.findBy("monitors", "monitorNo", "E-009");
        assertEquals(1, added.get("lampId").getAsInt());
        assertEquals(1, added.get("groupId").getAsInt());
        assertEquals("30.2590", added.get("latitude").getAsString());
    }

    /**
     * Describes seed monitor 2 as the detail screen would pass it.
     */
    private Intent edit() {
        EnvironmentBean bean = new EnvironmentBean();
        bean.setId(2);
        bean.setMonitorNo("E-002");
        bean.setMouldId("870000000000002");
        bean.setGroupName("北山街一组");
        bean.setLampId(2);
        bean.setLampNo("L-002");
        bean.setLatitude("30.2594");
        bean.setLongitude("120.1420");
        return edit(bean);
    }

    private Intent edit(EnvironmentBean bean) {
        return new Intent(RuntimeEnvironment.getApplication(), AddDeviceEnvironmentActivity.class)
                .putExtra("ACTION_ENVIRONMENT_EDIT_INFO", true)
                .putExtra("EXTRA_ENVIRONMENT_BEAN", bean);
    }

    @Test
    public void editSavesTheFormAndDeleteAsksThePasswordFirst() {
        start(edit());
        assertEquals(screen.getString(R.string.edit_environment_title_text), text(R.id.title_layout_title_tv));
        assertEquals("L-002", text(R.id.add_light_id_title_et));
        assertEquals("870000000000002", text(R.id.add_light_sn_et));
        type(R.id.add_env_device_alias_tv, "E-002 北门");
        submit(R.string.update_success_tips);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The rename is checked in the server's row, not only by the toast.
        assertEquals("E-002 北门", stub.server.store.find("monitors", 2).get("monitorNo").getAsString());

        // E-001 has no lamp: the form sends lampId 0, which the server takes as none
        EnvironmentBean lampless = new EnvironmentBean();
        lampless.setId(1);
        lampless.setMonitorNo("E-001");
        lampless.setMouldId("870000000000001");
        lampless.setGroupName("北山街一组");
        lampless.setLatitude("30.2591");
        lampless.setLongitude("120.1415");
        // A second screen replaces the first in `screen`, and the same steps apply.
        start(edit(lampless));
        type(R.id.add_env_device_alias_tv, "E-001 南门");
        submit(R.string.update_success_tips);
        assertEquals("E-001 南门", stub.server.store.find("monitors", 1).get("monitorNo").getAsString());
        // After the save the server row holds no lampId at all.
        assertFalse(stub.server.store.find("monitors", 1).has("lampId"));

        start(edit());
        // Delete first asks for the password through DeleteCheckActivity, and nothing is removed
        // before its reply.
        screen.findViewById(R.id.title_layout_right_tv).performClick();
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(screen.getString(R.string.delete_device_environment_confirm_password_tips), check.getStringExtra("DeleteCheckActivity"));
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        // The delete is a server call, so the test waits for the screen to finish instead of
        // asserting at once.
        StubServerRule.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.delete_success_tips), ShadowToast.getTextOfLatestToast());
        // The detail screen reads this flag to close itself.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("EXTRA_EDIT_SETTING_DELETE", false));
        assertNull(stub.server.store.find("monitors", 2));
    }
}
