/*
 * Starts the live picture the way the alarm list does, with a bean that holds only a camera id. It
 * checks what the player was handed by reading the video view's private path field through
 * reflection. play and playerPath are package-level so the camera form test can open a picture the
 * same way. One test plays camera 2, and one walks cameras 3 to 6 through the failure answers. A
 * third clicks the control buttons, then reads camera 2's record in the stub store under the
 * store's lock to see the pan, tilt, zoom, mirror and flip that the requests left.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A camera's live picture, started as the alarm list starts it (a LightVideoBean holding only
 * the camera id under "LIGHT_VIDEO_BEAN"): camera info from the API, then the camera cloud (login,
 * push) hands the player the rtmp address; the buttons steer the camera through the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        // Logged in before the picture is built, since setup starts the camera-info request.
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
    }

    /**
     * The bean carries only the id, so the title and everything else shown must come from the info
     * request.
     */
    static VideoPlayActivity play(int cameraId) {
        LightVideoBean camera = new LightVideoBean();
        camera.setVideoId(cameraId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("LIGHT_VIDEO_BEAN", camera);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    static String playerPath(VideoPlayActivity screen) {
        // Null until an address has been set, so tests await it, and the failure cases assert it
        // stays null.
        return ReflectionHelpers.getField(screen.videoView, "path");
    }

    @Test
    public void anOnlineCameraIsPushedAndPlayed() {
        VideoPlayActivity screen = play(2);
        // The path is awaited as the end of the info-then-cloud chain; the title is checked after
        // it.
        StubServerRule.await(() -> playerPath(screen) != null);
        assertEquals("rtmp://live.camera-service.example:1935/live/CAM0101", playerPath(screen));
        assertEquals("园区大门", screen.titleTv.getText().toString());
        // Pending main-thread work runs before isPlaying is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.videoView.isPlaying());
    }

    @Test
    public void theCloudsRefusalsAndAMissingAccountAreToasted() {
        // Parallel arrays pair each camera with the tip the picture must toast for it; no player
        // address may be set for any of them.
        int[] cameras = {3, 4, 5, 6};
        int[] tips = {R.string.video_device_unauthorized, R.string.video_device_offline, R.string.video_push_failed,
                R.string.video_play_error};
        for (int i = 0; i < cameras.length; i++) {
            VideoPlayActivity screen = play(cameras[i]);
            String tip = screen.getString(tips[i]);
            // Waits for the exact tip, because the previous iteration's toast stays the latest
            // until this screen's toast arrives.
            StubServerRule.await(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, playerPath(screen));
        }
    }

    /** Camera 2's pan/tilt/zoom/mirror/flip in the cloud stand-in, read as its handlers write it. */
    private String ptz() {
        // Reads under the store's own lock so a handler's write is not seen half done.
        synchronized (stub.server.store) {
            JsonObject camera = stub.server.store.find("cameras", 2);
            // A camera that was never moved has no cloud object. Each key is then added as JSON
            // null, so the string cannot equal the expected one.
            JsonObject cloud = camera.has("cloud") ? camera.getAsJsonObject("cloud") : new JsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"pan", "tilt", "zoom", "mirror", "flip"}) {
                out.add(key, cloud.get(key));
            }
            return out.toString();
        }
    }

    @Test
    public void theButtonsSteerTheCameraAndTurnTheScreen() {
        VideoPlayActivity screen = play(2);
        StubServerRule.await(() -> screen.videoView.isPlaying());
        // Trace: two lefts give pan -2, up gives tilt 1 and add gives zoom 1, while image and flip
        // turn mirror and flip on. Idling after each click lets ButterKnife accept the next one.
        int[] buttons = {R.id.btn_left, R.id.btn_left, R.id.btn_up, R.id.btn_add, R.id.btn_image, R.id.btn_flip};
        for (int button : buttons) {
            screen.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the cloud keeps the camera's pan/tilt/zoom/mirror/flip as the requests move them
        StubServerRule.await(() -> "{\"pan\":-2,\"tilt\":1,\"zoom\":1,\"mirror\":true,\"flip\":true}".equals(ptz()));

        // Scale asks for landscape and full scale asks for portrait. Idling between them lets the
        // second click register.
        screen.btnScale.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        shadowOf(Looper.getMainLooper()).idle();
        screen.btnScaleFull.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }
}
