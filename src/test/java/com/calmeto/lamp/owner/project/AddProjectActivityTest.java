/*
 * Walks the add-project form through its checks and pickers. Each picker is tapped, its started
 * intent is checked, and a given answer is fed back, so no picker screen actually runs. A first
 * submit, with a name the company already uses, shows the exists toast. A second submit, with a
 * new name and a re-picked photo, finishes with RESULT_OK, and the stored project is then checked
 * field by field.
 */
package com.calmeto.lamp.owner.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.areaselect.AddressSelectActivity;
import com.calmeto.lamp.activity.GMapActivity;
import com.calmeto.lamp.activity.TakePhotoSimpleActivity;
import com.calmeto.lamp.activity.TimezoneActivity;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.bean.AreaBean;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Add a project, started as ProjectFragment starts it: time zone, country and province, a map
 * point (the Google picker under the test's English locale), a photo; the photo is uploaded first,
 * then the project is sent. A name the company already uses is refused (12).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AddProjectActivityTest {

    /**
     * A fresh stub server per test; its seed already has a project with the first name typed
     * below.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    private AddProjectActivity screen;

    /** Taps the view, checks which screen it started, and hands back that screen's answer. */
    private Intent pick(int viewId, Class<?> picker, Intent answer) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the intent started for result, so the answer can be delivered back to that same
        // request.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // Answers with RESULT_OK and the given extras, as the picker would.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, answer);
        return started;
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String toast() {
        // Idles first, so a toast posted through the main looper is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksThenAProjectWithAreaPointAndPhoto() throws Exception {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        screen = Robolectric.buildActivity(AddProjectActivity.class).setup().get();

        // Choosing a province before a country is refused with a hint, and no picker starts.
        screen.findViewById(R.id.add_project_province_tv).performClick();
        assertEquals(screen.getString(R.string.add_project_select_country_hint), toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Submitting with no name is refused with the name hint.
        screen.findViewById(R.id.add_project_btn).performClick();
        assertEquals(screen.getString(R.string.add_project_enter_name_hint), toast());

        pick(R.id.add_project_timezone_tv, TimezoneActivity.class, new Intent().putExtra("timezone", new TimezoneBean("(UTC+08:00)北京", "UTC+8")));
        AreaBean china = new AreaBean();
        china.id = 1;
        china.name = "中国";
        pick(R.id.add_project_country_tv, AddressSelectActivity.class, new Intent().putExtra("EXTRA_ADDRESS_SELECT_TYPE", china));
        AreaBean zhejiang = new AreaBean();
        zhejiang.id = 1;
        zhejiang.name = "浙江省";
        // The province picker is started with the chosen country's id, 1.
        Intent provinces = pick(R.id.add_project_province_tv, AddressSelectActivity.class, new Intent().putExtra("EXTRA_ADDRESS_SELECT_TYPE", zhejiang));
        assertEquals(1, provinces.getIntExtra("EXTRA_ADDRESS_SELECT_ID", -1));
        // The map request itself carries LAMP_MAP_ADDRESS as true. The answer reuses that key for
        // the picked address and turns the coordinate exchange off.
        Intent map = pick(R.id.add_project_location_iv, GMapActivity.class, new Intent()
                .putExtra("LAMP_MAP_ADDRESS", new AddressBean(30.2741, 120.1551, "杭州市上城区湖滨路"))
                .putExtra("MAP_FLAG_EXCHANGE_COORDINATE", false));
        assertTrue(map.getBooleanExtra("LAMP_MAP_ADDRESS", false));
        File photo = File.createTempFile("project", ".jpg");
        // A few bytes give the picker answer a real, non-empty file to upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        pick(R.id.add_project_picture_iv, TakePhotoSimpleActivity.class, new Intent().putExtra("TakePhotoActivity", photo.getPath()));

        type(R.id.add_project_name_et, "西湖路灯改造");
        type(R.id.add_project_id_et, "HB-01");
        screen.findViewById(R.id.add_project_btn).performClick();
        // This name is in the seed, so the server answers that it exists and the screen stays
        // open.
        StubServerRule.await(() -> screen.getString(R.string.add_project_exist_tips).equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.add_project_name_et, "湖滨步行街");
        // The photo is picked again before the second submit, and it is uploaded again.
        pick(R.id.add_project_picture_iv, TakePhotoSimpleActivity.class, new Intent().putExtra("TakePhotoActivity", photo.getPath()));
        screen.findViewById(R.id.add_project_btn).performClick();
        // The screen finishes once the project is accepted; the toast and result code are checked
        // afterwards.
        StubServerRule.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.add_project_success_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        JsonObject project = stub.server.store.findBy("projects", "name", "湖滨步行街");
        assertEquals("HB-01", project.get("projectNo").getAsString());
        // Address, time zone and province come from the picker answers, not from typed fields.
        assertEquals("杭州市上城区湖滨路", project.get("address").getAsString());
        assertEquals("UTC+8", project.get("timezone").getAsString());
        assertEquals("浙江省", project.get("province").getAsString());
        // a Google point is WGS-84 already and is sent as picked
        assertEquals(30.2741, project.get("latitude").getAsDouble(), 1e-9);
        // the photo went up again after the refusal: the second upload is the project's icon
        assertEquals("/file/images/2/" + photo.getName(), project.get("iconUrl").getAsString());
    }
}
