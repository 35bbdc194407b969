/*
 * Tests the lamp edit screen against the stub server. setUp passes a LightBean for lamp 1 in
 * project 1 and waits for its group to load; click idles the looper before clicking, and save
 * clears toasts, presses save and waits for the expected toast. The tests cover the basic fields
 * together with the extra parameter list, a map pick whose coordinates are then cleared, and
 * deletion after the password check. Each result is read back from the stub store or the result
 * intent.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.lightedit.ParamEditActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing a lamp and deleting it, started as the detail's settings menu starts the edit
 * screen ("EXTRA_PARAM_LIGHT_BEAN", "EXTRA_PARAM_PROJECT_ID"). Seed lamp L-001 (id 1, project 1); the
 * parameter names and choices come in the test's language (en).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ParamEditActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Built in setUp, and each test acts on it directly.
     */
    private ParamEditActivity screen;

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // The bean supplies the fields the form starts from; the group is not set here and is
        // loaded from the server.
        LightBean lamp = new LightBean();
        lamp.setLightId(1);
        lamp.setLampNo("L-001");
        lamp.setModuleId("860000000000001");
        lamp.setLatitude("30.2590");
        lamp.setLongitude("120.1410");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamEditActivity.class)
                .putExtra("EXTRA_PARAM_PROJECT_ID", 1).putExtra("EXTRA_PARAM_LIGHT_BEAN", lamp);
        screen = Robolectric.buildActivity(ParamEditActivity.class, intent).setup().get();
        StubServerRule.await(() -> "北山街一组".equals(text(screen.findViewById(R.id.add_light_group_tv))));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void click(int id) {
        // Idling before every click lets pending layout and binding finish, so the clicked view
        // reflects the current state.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private void save(String toast) {
        // Resetting stops a toast from an earlier save from satisfying the wait for the next one.
        ShadowToast.reset();
        click(R.id.param_setting_save_btn);
        StubServerRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsInfoAndExtraParameters() {
        // Expanding the extra parameters fills the edit list: row 0 is a choice (lamp type), and
        // row 1 is a number field saved as lampHeight.
        click(R.id.light_edit_more_view_tv);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView params = screen.findViewById(R.id.edit_recyclerView);
        assertEquals("Lamp type", text(params.getChildAt(0).findViewById(R.id.item_edit_title_tv)));
        // The title follows the en qualifier, while the value shows the seeded text unchanged
        // until a new choice is made.
        assertEquals("单臂", text(params.getChildAt(0).findViewById(R.id.item_edit_value_tv)));
        assertEquals("6.00", text(params.getChildAt(1).findViewById(R.id.item_edit_value_et)));

        ((EditText) params.getChildAt(1).findViewById(R.id.item_edit_value_et)).setText("7.5");
        params.getChildAt(0).findViewById(R.id.item_edit_value_tv).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list_lv);
        // Picks position 1 in the popup list, which then shows as Double arm and is saved as that
        // text.
        choices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Double arm", text(params.getChildAt(0).findViewById(R.id.item_edit_value_tv)));

        ((EditText) screen.findViewById(R.id.add_light_id_title_et)).setText("L-003");
        // L-003 already exists in project 1, so this save is rejected. The next save, with L-001A,
        // stores the new number together with height 7.5 and type Double arm.
        save("路灯编号已存在");
        ((EditText) screen.findViewById(R.id.add_light_id_title_et)).setText("L-001A");
        save("修改成功");
        JsonObject lamp = stub.server.store.find("lamps", 1);
        JsonObject data = stub.server.store.find("lampData", 1);
        assertEquals("L-001A", lamp.get("lampNo").getAsString());
        assertEquals("7.5", data.get("lampHeight").getAsString());
        assertEquals("Double arm", data.get("lampType").getAsString());

        // Leaving through the back icon after a successful save sets RESULT_OK.
        click(R.id.title_left_iv);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void coordinatesClearedAfterAMapPickStillSave() {
        // The map pick fills both coordinates from an AddressBean; both are then emptied, and the
        // save must still succeed with no coordinates.
        click(R.id.light_get_latitude_by_map_tv);
        Intent map = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("LAMP_MAP_ADDRESS", new AddressBean(30.26, 120.14, "")));
        ((EditText) screen.findViewById(R.id.add_light_latitude_et)).setText("");
        ((EditText) screen.findViewById(R.id.add_light_longitude_et)).setText("");
        save("修改成功");
    }

    @Test
    public void deletesAfterThePasswordCheck() {
        // Delete first opens the password check screen, passing its prompt in the
        // DeleteCheckActivity extra.
        click(R.id.title_right_tv);
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("删除设备需要验证登录密码", check.getStringExtra("DeleteCheckActivity"));

        // A passed check sends the delete. The screen then finishes with EXTRA_EDIT_SETTING_DELETE
        // set to true, and lamp 1 is gone from the store.
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        StubServerRule.await(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("EXTRA_EDIT_SETTING_DELETE", false));
        assertNull(stub.server.store.find("lamps", 1));
    }
}
