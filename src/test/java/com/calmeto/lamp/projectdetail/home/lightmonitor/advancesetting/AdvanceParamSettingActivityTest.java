/*
 * Drives the battery-parameter screen under Robolectric against a stub server, with the locale set
 * to Chinese so the form rows and toasts carry the Chinese strings asserted on. Each test logs in
 * first, then builds the activity from an intent: either a lamp id, or template mode plus an
 * optional template bean. It waits for the form rows to load, then changes values through the
 * ParamForm tap and choose helpers. After pressing save it checks either the started progress
 * screen or the JSON records the stub server stored. The lamp tests go through sendAndFollow and
 * batteryOf, and the template tests go through openTemplate.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting;

import static org.junit.Assert.assertEquals;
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
import com.calmeto.lamp.projectdetail.home.lightmonitor.ParamForm;
import com.calmeto.lamp.projectdetail.websocket.BulkOperationWebSocketActivity;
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

import java.util.Arrays;

/**
 * Setting a lamp's battery parameters, started as LightDetailActivity starts it. Seed lamp
 * L-001 has a 12 V LiFePO4 battery; L-002 a lead-acid one whose over-discharge voltage (8.5 V) is
 * below the form's range. Battery templates are made, viewed, edited and deleted here too,
 * started as ParamTemplateActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class AdvanceParamSettingActivityTest {

    /**
     * JUnit builds a new test object for every test method, so every test gets its own rule
     * instance; the assertions read that rule's server store.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Runs before every test, so the login is in place before open() or openTemplate() builds the
     * screen and it makes any requests.
     */
    @Before
    public void login() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
    }

    /**
     * setup() takes the activity through create, start and resume before returning it. The lamp id
     * and project 1 go in under the extra keys the test hands the screen.
     */
    private AdvanceParamSettingActivity open(int lampId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceParamSettingActivity.class);
        intent.putExtra("EXTRA_PARAM_LIGHT_ID", lampId);
        intent.putExtra("EXTRA_PARAM_PROJECT_ID", 1);
        return Robolectric.buildActivity(AdvanceParamSettingActivity.class, intent).setup().get();
    }

    /**
     * peekNextStartedActivity leaves the queued intent in place while the await polls, and
     * getNextStartedActivity then takes it off the queue. The order id only has to be above 1; the
     * -1 default would fail this if the extra were missing.
     */
    private void sendAndFollow(AdvanceParamSettingActivity screen) {
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BulkOperationWebSocketActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("BatchOrderId", -1) > 1);
    }

    /**
     * Reads the lampParams record for the lamp and returns its nested battery object. If the store
     * has no record for that id, this throws a NullPointerException instead of returning null.
     */
    private JsonObject batteryOf(int lampId) {
        return stub.server.store.find("lampParams", lampId).getAsJsonObject("battery");
    }

    @Test
    public void lithiumReadFromTheLampSetTo24VoltsAndSent() {
        AdvanceParamSettingActivity screen = open(1);
        // The light-control voltage row marks the lamp's parameters as loaded. Only after it
        // appears are the first four rows compared in their order.
        StubServerRule.await(() -> ParamForm.rows(screen).contains("光控电压(V)=6.0"));
        assertEquals(Arrays.asList("参数模板=", "电池类型=锂电池", "锂电池类型=磷酸铁锂", "充电电压(V)=14.4"),
                ParamForm.rows(screen).subList(0, 4));

        // Picking 24 V shows a confirmation toast and doubles the charge voltage from the 12 V
        // value: 14.4 becomes 28.8.
        ParamForm.tap(screen, "系统电压");
        ParamForm.choose("24");
        assertEquals("已按24V系统设置电压参数，请确认电池规格", ShadowToast.getTextOfLatestToast());
        assertTrue(ParamForm.rows(screen).containsAll(Arrays.asList("充电电压(V)=28.8", "系统电压(V)=24")));
        ParamForm.tap(screen, "充电电压");
        // At 24 V the charge-voltage picker's last choice is 34.0.
        assertEquals("34.0", ParamForm.choices().get(ParamForm.choices().size() - 1));
        ParamForm.choose("29.0");

        sendAndFollow(screen);
        JsonObject battery = batteryOf(1);
        // Stored values come back as strings and are compared as stored. maxChargingTemper was
        // never edited, so its 50 shows that untouched fields are sent too.
        assertEquals("11", battery.get("batteryType").getAsString());
        assertEquals("24", battery.get("sysVoltage").getAsString());
        assertEquals("29.0", battery.get("improveAndLiChargingVoltage").getAsString());
        assertEquals("50", battery.get("maxChargingTemper").getAsString());
    }

    @Test
    public void valueOutOfRangeIsRefusedThenLeadAcidSwitchedToLithium() {
        AdvanceParamSettingActivity screen = open(2);
        // Lamp 2's 8.5 V over-discharge value is outside the form's range, so the first save is
        // refused with a toast. The assertNull shows that no progress screen was started.
        StubServerRule.await(() -> ParamForm.rows(screen).contains("过放电压(V)=8.5"));
        assertEquals("电池类型=铅酸电池", ParamForm.rows(screen).get(1));
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        StubServerRule.await(() -> "参数超出范围，发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Switching the type to lithium fills the subtype row with 磷酸铁锂. The same save then goes
        // through, so the out-of-range value no longer blocks it.
        ParamForm.tap(screen, "电池类型");
        ParamForm.choose("锂电池");
        assertEquals("锂电池类型=磷酸铁锂", ParamForm.rows(screen).get(2));
        sendAndFollow(screen);
        assertEquals("11", batteryOf(2).get("batteryType").getAsString());
    }

    /**
     * TP_ADD_OR_LOOK set to true opens the screen for templates; the caller's intent may also
     * carry a template bean to view.
     */
    private AdvanceParamSettingActivity openTemplate(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), AdvanceParamSettingActivity.class);
        return Robolectric.buildActivity(AdvanceParamSettingActivity.class, intent.putExtra("TP_ADD_OR_LOOK", true)).setup().get();
    }

    @Test
    public void batteryTemplateMadeNamedOrRefused() {
        AdvanceParamSettingActivity screen = openTemplate(new Intent());
        assertEquals("添加电池模板", ((TextView) screen.findViewById(R.id.title_center_title_tv)).getText().toString());
        // The empty-name check answers at once, without waiting for the server. The idle then
        // drains queued main-thread work before the name is typed.
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        assertEquals("模板名称不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) ParamForm.row(screen, "参数模板", 0).findViewById(R.id.item_edit_value_et)).setText("磷酸铁锂24V");
        ParamForm.tap(screen, "系统电压");
        ParamForm.choose("24");
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        // The screen finishing is the signal that the create request succeeded.
        StubServerRule.await(screen::isFinishing);
        assertEquals("模板创建成功", ShadowToast.getTextOfLatestToast());
        JsonObject params = stub.server.store.findBy("paramTemplates", "templateName", "磷酸铁锂24V").getAsJsonObject("params");
        assertEquals("11", params.get("batteryType").getAsString());
        // The 28.8 comes from the 24 V choice above, so the system-voltage pick is saved into the
        // template's params.
        assertEquals("28.8", params.get("improveAndLiChargingVoltage").getAsString());
    }

    @Test
    public void batteryTemplateViewedEditedAndDeletedAfterThePasswordCheck() {
        // ParamForm.template builds the bean for template 4. The wait ends once the template's
        // stored battery type is on the form.
        AdvanceParamSettingActivity screen = openTemplate(new Intent().putExtra("TP_LOOK_TEMPLATE_BEAN", ParamForm.template(4, "铅酸12V")));
        StubServerRule.await(() -> ParamForm.rows(screen).contains("电池类型=铅酸电池"));
        assertEquals("参数模板=铅酸12V", ParamForm.rows(screen).get(0));

        // Choosing 关闭 for the equalising time is stored as constChargingTime "0".
        ParamForm.tap(screen, "均衡充电时间");
        ParamForm.choose("关闭");
        assertTrue(ParamForm.rows(screen).contains("均衡充电时间(min)=关闭"));
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        StubServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stub.server.store.find("paramTemplates", 4).getAsJsonObject("params").get("constChargingTime").getAsString());

        // The title's right button starts the password check. receiveResult feeds back RESULT_OK
        // with the flag set, as if the password had been confirmed, which triggers the delete and
        // closes the screen.
        screen.findViewById(R.id.title_right_tv).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        StubServerRule.await(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stub.server.store.find("paramTemplates", 4));
    }
}
