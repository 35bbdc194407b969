/*
 * Exercises the add-lamp screen against the stub server. setUp logs in, stores project 1 in the
 * preference and waits for the default group to load; fill then types the form, and submit clicks
 * a button and waits for a given toast. One test walks through each rejection and confirms that
 * nothing was inserted. The other adds two lamps, first with "add more" and then with "sure", and
 * collects EventBus messages through onEvent to confirm the screen announced the addition.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a lamp, started as the home "+" menu starts it (extra "LAMP_RPO_ADD_EXTRA", project id
 * from the pref). Seed project 1: groups 北山街一组 / 北山街二组, lamps L-001..L-003.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMonitorActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private AddMonitorActivity screen;
    /**
     * Messages received by onEvent while this instance is registered; only addAndNextThenSure
     * registers it.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMonitorActivity.class).putExtra("LAMP_RPO_ADD_EXTRA", false);
        screen = Robolectric.buildActivity(AddMonitorActivity.class, intent).setup().get();
        // Waiting for the first group name ensures the group list has arrived before any field is
        // filled or submitted.
        StubServerRule.await(() -> "北山街一组".equals(text(R.id.add_light_group_tv)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void fill(String lampNo, String pn, String latitude) {
        ((EditText) screen.findViewById(R.id.add_light_id_title_et)).setText(lampNo);
        ((EditText) screen.findViewById(R.id.add_light_sn_et)).setText(pn);
        ((EditText) screen.findViewById(R.id.add_light_latitude_et)).setText(latitude);
        ((EditText) screen.findViewById(R.id.add_light_longitude_et)).setText(latitude.isEmpty() ? "" : "120.15");
    }

    private void submit(int button, String toast) {
        // Resetting stops an earlier toast with the same text from satisfying the wait, and idling
        // lets queued UI work finish before the click.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(button).performClick();
        StubServerRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checksThenTheServersAnswers() {
        fill("", "", "");
        // The first three toasts appear one at a time: each later fill supplies the field the
        // previous toast asked for, which exposes the next check.
        submit(R.id.add_sure_btn, "请输入路灯编号");
        fill("A-12", "", "");
        submit(R.id.add_sure_btn, "请输入PN");
        fill("A-12", "86-00", "");
        submit(R.id.add_sure_btn, "PN格式错误（6~32位字母或数字）");

        // From here the fields pass their format checks, and the rejections are a lamp number
        // already used (L-001), a PN that belongs to L-002, and a latitude of 95.
        fill("L-001", "861000000000012", "");
        submit(R.id.add_sure_btn, "路灯编号已存在");
        fill("A-12", "860000000000002", "");
        submit(R.id.add_sure_btn, "PN已被使用：项目 西湖路灯改造，分组 北山街一组，路灯 L-002");
        fill("A-12", "861000000000012", "95");
        submit(R.id.add_sure_btn, "参数格式错误");
        // No rejected attempt inserted a lamp, so the lamps table keeps its seeded count of 8.
        assertEquals(8, stub.server.store.list("lamps").size());
    }

    @Test
    public void addAndNextThenSure() {
        // Registers only for this test and unregisters in finally, so a failed assertion cannot
        // leave this object subscribed to the default bus.
        EventBus.getDefault().register(this);
        try {
            fill("A-12", "861000000000012", "30.26");
            // "Add more" keeps the screen open and bumps the lamp number, so A-12 becomes A-13; it
            // clears the PN and coordinates and keeps the group.
            submit(R.id.add_more_btn, "添加成功");
            assertEquals("A-13", text(R.id.add_light_id_title_et));
            assertEquals("", text(R.id.add_light_sn_et) + text(R.id.add_light_latitude_et));
            assertEquals("北山街一组", text(R.id.add_light_group_tv));
            assertEquals("30.26", stub.server.store.findBy("lamps", "lampNo", "A-12").get("latitude").getAsString());

            ((EditText) screen.findViewById(R.id.add_light_sn_et)).setText("861000000000013");
            // "Sure" with the carried-over A-13 and a new PN finishes the screen with RESULT_OK.
            submit(R.id.add_sure_btn, "添加成功");
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // Idles the main looper so that any work posted to it has run before the events are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(events.contains("EXTRA_PROJECT_LIGHT_ADD"));
            // The new lamp belongs to project 1, the id taken from the preference, since no
            // project extra was passed.
            assertEquals(1, stub.server.store.findBy("lamps", "lampNo", "A-13").get("projectId").getAsInt());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
