/*
 * Drives the load-parameter screen for one lamp, several lamps and load templates. open always
 * adds project 1 to the caller's intent. Tests wait on ParamForm rows, edit them through tap and
 * choose, and set period durations through the picker dialog's NumberPickers, found by collect.
 * sendAndFollow presses save, takes the progress screen's intent and returns the batch order
 * stored for it, while loadOf reads the lamp's stored load parameters. Period durations are stored
 * as seconds.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Setting lamps' load parameters, started as LightDetailActivity (one lamp) and
 * SingleProjectManageActivity (several) start it. Seed lamp L-001 has four periods with a 30 s
 * motion delay; templates "夏季节能" (3 periods, 60 s delay) and "冬季长亮" (5 periods). Load templates
 * are made, viewed, edited and deleted here too, started as ParamTemplateActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class ParamSettingActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void login() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
    }

    /**
     * The caller's extras pick the mode: EXTRA_PARAM_LIGHT_ID for one lamp,
     * EXTRA_BATCH_PARAM_SETTING_ID for several, TP_ADD_OR_LOOK for templates.
     */
    private ParamSettingActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ParamSettingActivity.class);
        intent.putExtra("EXTRA_PARAM_PROJECT_ID", 1);
        return Robolectric.buildActivity(ParamSettingActivity.class, intent).setup().get();
    }

    /** Send, then the progress screen of the new batch order; returns the order. */
    private JsonObject sendAndFollow(ParamSettingActivity screen) {
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        // Peeking keeps the intent queued while the await polls; the next line then takes it. If
        // the order id extra were missing, the -1 default would find no order.
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BulkOperationWebSocketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("指令已发送", ShadowToast.getTextOfLatestToast());
        return stub.server.store.find("batchOrders", next.getIntExtra("BatchOrderId", -1));
    }

    /**
     * Reads the lampParams record for the lamp and returns its load object; it throws if the lamp
     * has no record.
     */
    private JsonObject loadOf(int lampId) {
        return stub.server.store.find("lampParams", lampId).getAsJsonObject("load");
    }

    @Test
    public void oneLampReadTemplatePickedRowsChangedAndSent() {
        ParamSettingActivity screen = open(new Intent().putExtra("EXTRA_PARAM_LIGHT_ID", 1));
        // the lamp's parameters and the template list come back in either order
        StubServerRule.await(() -> ParamForm.rows(screen).contains("无人功率=50%") && ParamForm.rows(screen).contains("参数模板=夏季节能"));
        List<String> rows = ParamForm.rows(screen);
        // The first ten rows give the template, the mode and AI settings, then the first period's
        // block: its header, duration and both powers.
        assertEquals(Arrays.asList("参数模板=夏季节能", "负载模式=光控开光控关", "AI功率=关闭", "光控延时=无延时功能",
                "负载电流=1.50A", "感应延时=30秒", "[时段1]", "时长=04:00", "有人功率=100%", "无人功率=50%"), rows.subList(0, 10));
        assertTrue(rows.contains("[时段4]"));

        // Choosing 冬季长亮 reloads the form with five periods. The reduce button on the "+" row then
        // removes the last one, so [时段5] is gone.
        ParamForm.tap(screen, "参数模板");
        assertEquals(Arrays.asList("夏季节能", "冬季长亮"), ParamForm.choices());
        ParamForm.choose("冬季长亮");
        StubServerRule.await(() -> ParamForm.rows(screen).contains("[时段5]"));
        ParamForm.row(screen, "+", 0).findViewById(R.id.param_setting_reduce_btn).performClick();
        assertFalse(ParamForm.rows(screen).contains("[时段5]"));

        ParamForm.tap(screen, "有人功率");
        ParamForm.choose("70");
        ParamForm.tap(screen, "时长");
        // ShadowDialog.getLatestDialog returns the time picker just opened. collect returns its
        // pickers in layout order, hours first and minutes second. button1 is the positive button
        // and confirms 05:30.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> hourMinute = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), hourMinute);
        hourMinute.get(0).setValue(5);
        hourMinute.get(1).setValue(30);
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(ParamForm.rows(screen).containsAll(Arrays.asList("时长=05:30", "有人功率=70%")));

        JsonObject order = sendAndFollow(screen);
        // A single lamp gives an order whose lampIds is just [1].
        assertEquals("[1]", order.get("lampIds").toString());
        JsonObject load = loadOf(1);
        // 05:30 is stored as 5 × 3600 + 30 × 60 = 19800 seconds. Period 2 stays at 04:00, which is
        // 14400. loadTime5 is absent because the fifth period was removed before sending.
        assertEquals("19800", load.get("loadTime1").getAsString());
        assertEquals("70", load.get("loadSensorOnPower1").getAsString());
        assertEquals("14400", load.get("loadTime2").getAsString());
        assertFalse(load.has("loadTime5"));
    }

    @Test
    public void severalLampsWithoutMotionDelayAndCustomAiPower() {
        ParamSettingActivity screen = open(new Intent()
                .putIntegerArrayListExtra("EXTRA_BATCH_PARAM_SETTING_ID", new ArrayList<>(Arrays.asList(1, 2))));
        // In batch mode the title's right button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.title_right_tv).getVisibility());
        StubServerRule.await(() -> ParamForm.rows(screen).get(0).equals("参数模板=夏季节能"));

        // With no motion sensing, each period loses its 无人功率 row. Custom AI power adds
        // battery-level power rows and one 功率 row per period.
        ParamForm.tap(screen, "感应延时");
        ParamForm.choose("无感应");
        ParamForm.tap(screen, "AI功率");
        ParamForm.choose("自定义");
        List<String> rows = ParamForm.rows(screen);
        assertTrue(rows.containsAll(Arrays.asList("感应延时=无感应功能", "电量75%以上功率=100%", "[时段3]", "功率=100%")));
        assertFalse(rows.toString().contains("无人功率"));

        // Both lamps go into one order. Lamp 1's stored values show the choices: delay "0",
        // aiPower "5" and a first battery-level power of 100.
        assertEquals("[1,2]", sendAndFollow(screen).get("lampIds").toString());
        JsonObject load = loadOf(1);
        assertEquals("0", load.get("sensorDelayTime").getAsString());
        assertEquals("5", load.get("aiPower").getAsString());
        assertEquals("100", load.get("aiSocPower1").getAsString());
    }

    @Test
    public void readingAnOfflineLampSaysSo() {
        // Lamp 7 is offline. The title's right button asks for a read; the wait accepts any toast,
        // and the assertion then checks that it is the offline message.
        ParamSettingActivity screen = open(new Intent().putExtra("EXTRA_PARAM_LIGHT_ID", 7));
        screen.findViewById(R.id.title_right_tv).performClick();
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设备离线，无法读取参数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadTemplateMadeNamedOrRefused() {
        // An empty name is refused at once. Naming the template 春季 saves the form's default
        // values, and the screen returns RESULT_OK before it finishes.
        ParamSettingActivity screen = open(new Intent().putExtra("TP_ADD_OR_LOOK", true));
        assertEquals("添加负载模板", ((TextView) screen.findViewById(R.id.title_center_title_tv)).getText().toString());
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        assertEquals("模板名称不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) ParamForm.row(screen, "参数模板", 0).findViewById(R.id.item_edit_value_et)).setText("春季");
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        StubServerRule.await(screen::isFinishing);
        assertEquals("模板创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject made = stub.server.store.findBy("paramTemplates", "templateName", "春季");
        // The created template has templateType 1. Its first period holds the default 14400
        // seconds, which is 04:00.
        assertEquals(1, made.get("templateType").getAsInt());
        assertEquals("14400", made.getAsJsonObject("params").get("loadTime1").getAsString());
    }

    @Test
    public void loadTemplateViewedEditedAndDeletedAfterThePasswordCheck() {
        ParamSettingActivity screen = open(new Intent().putExtra("TP_ADD_OR_LOOK", true)
                .putExtra("TP_LOOK_TEMPLATE_BEAN", ParamForm.template(1, "夏季节能")));
        // Template 1 has a 60 s delay and three periods, so no fourth period row appears.
        StubServerRule.await(() -> ParamForm.rows(screen).contains("感应延时=60秒"));
        assertEquals("参数模板=夏季节能", ParamForm.rows(screen).get(0));
        assertFalse(ParamForm.rows(screen).contains("[时段4]"));
        EditText name = ParamForm.row(screen, "参数模板", 0).findViewById(R.id.item_edit_value_et);
        // Clearing the name field makes the save refuse again with the empty-name toast.
        name.setText("");
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        assertEquals("模板名称不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        name.setText("夏季");
        ParamForm.tap(screen, "有人功率");
        ParamForm.choose("90");
        screen.findViewById(R.id.param_setting_save_btn).performClick();
        // Saving an edited template shows the same 指令已发送 toast as sending to lamps. The store then
        // holds the new name and power.
        StubServerRule.await(() -> "指令已发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject edited = stub.server.store.find("paramTemplates", 1);
        assertEquals("夏季", edited.get("templateName").getAsString());
        assertEquals("90", edited.getAsJsonObject("params").get("loadSensorOnPower1").getAsString());

        screen.findViewById(R.id.title_right_tv).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        // The password check receives its prompt text in the DeleteCheckActivity extra.
        assertEquals("删除模板，请输入登录密码确认", check.getStringExtra("DeleteCheckActivity"));
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        StubServerRule.await(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stub.server.store.find("paramTemplates", 1));
    }

    /**
     * A depth-first walk that adds NumberPickers in child order. NumberPicker is itself a
     * ViewGroup, so it is tested first; that adds the picker instead of walking into its inner
     * views.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
