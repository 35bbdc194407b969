/*
 * Drives the camera form through Robolectric against the stub server, in add mode (built with no
 * extras) and in edit mode (built from the intent that the live picture's edit icon starts). setUp
 * logs in and stores project id 2 in the preference the form reads. The submit helper fills the
 * four fields, clicks confirm and returns the toast that follows, so each assertion names the tip
 * the form chose. editFromPicture stores the intent it used in the edit field, and the deletion
 * test later hands the form's result back to the picture under that same intent. Assertions then
 * read the stub server's store to see what the form sent.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera form, started as the home "+" starts it (no extras) to add, and as the live
 * picture's edit icon starts it (the camera under "VIDEO_EXTRA_PARAM_BEAN") to edit or delete; the
 * project id comes from the pref the project list writes. Seed project 2, group 园区主路.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMessageEditActivityTest {

    /**
     * Each test gets its own stub server; its store is what the assertions read back after a
     * submit.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        // Logs in before any screen is built, since the screens start requests as soon as they are
        // set up.
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // The form takes its project id from this preference, not from an extra; project 2 owns
        // the group 园区主路 that the add test expects to see.
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 2);
    }

    /**
     * Resetting the toasts makes the wait below ignore the tip left by a previous call. Idling
     * after the wait runs whatever the reply posted, such as finishing the form, so callers can
     * check isFinishing. It also lets ButterKnife accept the next submit's click.
     */
    private static String submit(VideoMessageEditActivity screen, String name, String pn, String lat, String lng) {
        screen.monitorNameEt.setText(name);
        screen.pnEt.setText(pn);
        screen.latitudeEt.setText(lat);
        screen.longitudeEt.setText(lng);
        ShadowToast.reset();
        screen.findViewById(R.id.add_sure_btn).performClick();
        // Polls until any toast appears, whether it comes straight from the click or from a server
        // reply.
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addingChecksTheFormAndTheServersAnswers() {
        // No extras means add mode, so the title is the add title and the group field is filled
        // later, which is why it is awaited.
        VideoMessageEditActivity screen = Robolectric.buildActivity(VideoMessageEditActivity.class).setup().get();
        assertEquals(screen.getString(R.string.add_video_monitor_title), screen.titleTv.getText().toString());
        StubServerRule.await(() -> "园区主路".equals(screen.groupNameEt.getText().toString()));

        // The refusals go from the first check to the last: empty name, a PN in the wrong format,
        // a valid PN with neither light nor coordinates, a longitude the server rejects, a PN
        // already used by lamp L-101, and a name an existing camera already has.
        assertEquals(screen.getString(R.string.add_video_name_hint_text), submit(screen, "", "", "", ""));
        assertEquals(screen.getString(R.string.pn_format_error_tips), submit(screen, "园区北门", "88-01", "", ""));
        assertEquals(screen.getString(R.string.add_environment_not_select_light_and_location_empty_tips),
                submit(screen, "园区北门", "880000000000201", "", ""));
        // typed coordinates go as text; the server answers 8 (format)
        assertEquals(screen.getString(R.string.add_project_failed_tips),
                submit(screen, "园区北门", "880000000000201", "30.2090", "东经120"));
        // The duplicate-PN tip is formatted with the project, group and lamp names of the device
        // that already holds the PN.
        assertEquals(screen.getString(R.string.add_light_pn_exist_show_detail_tips, "滨江智慧园区", "园区主路", "L-101"),
                submit(screen, "园区北门", "880000000000101", "30.2090", "120.2120"));
        assertEquals(screen.getString(R.string.add_project_video_id_exist_tips),
                submit(screen, "园区大门", "880000000000201", "30.2090", "120.2120"));
        // No refused submit stored anything, so the store still holds its six seed cameras.
        assertEquals(6, stub.server.store.list("cameras").size());

        assertEquals(screen.getString(R.string.add_project_success_tips),
                submit(screen, "园区北门", "880000000000201", "30.2090", "120.2120"));
        assertTrue(screen.isFinishing());
        // The name is stored as cameraNo and the PN as moduleId, in group 3. The typed 30.2090
        // comes back as 30.209, so it is stored as a number.
        JsonObject added = stub.server.store.findBy("cameras", "cameraNo", "园区北门");
        assertEquals("880000000000201", added.get("moduleId").getAsString());
        assertEquals(3, added.get("groupId").getAsInt());
        assertEquals("30.209", added.get("latitude").getAsString());
    }

    /** The live picture's edit icon opens the form with the camera; its answer comes back to the picture. */
    private Intent edit;

    /**
     * Waits for the picture's title so the camera is loaded before edit is tapped. It then builds
     * the form from exactly the intent the picture started and keeps that intent in edit.
     */
    private VideoMessageEditActivity editFromPicture(VideoPlayActivity picture) {
        StubServerRule.await(() -> picture.titleTv.getText().length() > 0);
        picture.editIv.performClick();
        edit = shadowOf(picture).getNextStartedActivity();
        return Robolectric.buildActivity(VideoMessageEditActivity.class, edit).setup().get();
    }

    @Test
    public void editingSavesTheCamera() {
        // Camera 2 is linked to lamp L-101 in group 园区主路, and edit mode fills both fields from it.
        VideoMessageEditActivity screen = editFromPicture(VideoPlayActivityTest.play(2));
        assertEquals(screen.getString(R.string.edit_video_monitor_title), screen.titleTv.getText().toString());
        assertEquals("L-101", screen.lightEt.getText().toString());
        assertEquals("园区主路", screen.groupNameEt.getText().toString());

        // Only the name and coordinates change; the PN is resubmitted as it was loaded.
        assertEquals(screen.getString(R.string.update_success_tips),
                submit(screen, "园区正门", screen.pnEt.getText().toString(), "30.2081", "120.2101"));
        assertTrue(screen.isFinishing());
        // The same record, id 2, is renamed in place and still carries lampId 4.
        JsonObject camera = stub.server.store.find("cameras", 2);
        assertEquals("园区正门", camera.get("cameraNo").getAsString());
        assertEquals(4, camera.get("lampId").getAsInt());
    }

    @Test
    public void deletingAfterThePasswordClosesFormAndPicture() {
        VideoPlayActivity picture = VideoPlayActivityTest.play(4);
        VideoMessageEditActivity screen = editFromPicture(picture);
        // Delete does not go to the server at once: it first starts the password check with the
        // camera-deletion prompt.
        screen.deleteTv.performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(screen.getString(R.string.delete_device_video_confirm_password_tips), check.getStringExtra("DeleteCheckActivity"));

        // A RESULT_OK carrying true under the check's key lets the form send the delete. The reply
        // is asynchronous, so the finish is awaited.
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("DeleteCheckActivity", true));
        StubServerRule.await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.delete_success_tips)));
        assertNull(stub.server.store.find("cameras", 4));

        // The form reports RESULT_OK to its caller. Passing that result to the picture under the
        // edit intent makes the picture finish as well.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(picture).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(picture.isFinishing());
    }
}
