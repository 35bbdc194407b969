/*
 * Runs the photo flow end to end. TakePhotoSimpleActivity returns a file path, UploadFileActivity
 * sends that file to the stub server, and the server's address for it comes back under
 * "EXTRA_COMMON_UPLOAD_PARAM". The first test logs in first because the second test shows that an
 * upload without a token stores nothing. The stored record is then checked against the file's name
 * and its Base64 bytes.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Pick a photo (TakePhotoSimpleActivity, as AccountInfoActivity and ProcessedWorkOrderActivity
 * start it), then upload that path (UploadFileActivity with EXTRA_COMMON_UPLOAD_PARAM); the server's
 * address of the stored file comes back under the same key.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * The path goes in and the address comes back under the same extra key.
     */
    private static UploadFileActivity upload(String path) {
        return Robolectric.buildActivity(UploadFileActivity.class,
                new Intent().putExtra("EXTRA_COMMON_UPLOAD_PARAM", path)).setup().get();
    }

    @Test
    public void pickedPhotoIsUploadedAndStored() throws Exception {
        // The upload needs a login token, so logging in must come before UploadFileActivity
        // starts.
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // ProcessedWorkOrderActivity: camera only
        TakePhotoSimpleActivity camera = Robolectric.buildActivity(TakePhotoSimpleActivity.class,
                new Intent().putExtra("TAKE_PHOTO_FROM_CAMERA_TYPE_FLAG", true)).setup().get();
        // With "TAKE_PHOTO_FROM_CAMERA_TYPE_FLAG" set, only the camera is offered and the gallery
        // button is hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.admin_btn_gallery).getVisibility());
        // AccountInfoActivity: album
        TakePhotoSimpleActivity sheet = Robolectric.buildActivity(TakePhotoSimpleActivity.class, new Intent()).setup().get();
        sheet.findViewById(R.id.admin_btn_gallery).performClick();
        // The gallery pick finishes through work posted to the main looper, so the result is only
        // set after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        String path = shadowOf(sheet).getResultIntent().getStringExtra("TakePhotoActivity");
        assertTrue(new File(path).exists());

        UploadFileActivity uploader = upload(path);
        // The upload is asynchronous, and the activity finishes only once it has an answer.
        StubServerRule.await(uploader::isFinishing);

        String url = shadowOf(uploader).getResultIntent().getStringExtra("EXTRA_COMMON_UPLOAD_PARAM");
        // The returned address is the key of the stored upload record. Its content must equal the
        // Base64 encoding of the picked file's bytes.
        JsonObject stored = stub.server.store.findBy("uploads", "url", url);
        assertEquals(new File(path).getName(), stored.get("name").getAsString());
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath())),
                stored.get("content").getAsString());
    }

    @Test
    public void missingFileOrUnknownTokenGiveNoAddress() throws Exception {
        UploadFileActivity uploader = upload("/no/such/picture.jpg");
        // A missing file fails before any request is sent, so the activity is already finishing
        // without waiting.
        assertTrue(uploader.isFinishing());
        assertEquals(uploader.getString(R.string.add_project_get_image_failed_retry), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(uploader).getResultIntent().getStringExtra("EXTRA_COMMON_UPLOAD_PARAM"));

        // not logged in: the server refuses the file
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        uploader = upload(file.getPath());
        StubServerRule.await(uploader::isFinishing);
        assertNull(shadowOf(uploader).getResultIntent().getStringExtra("EXTRA_COMMON_UPLOAD_PARAM"));
        // The token was refused, so no upload record was created.
        assertEquals(0, stub.server.store.list("uploads").size());
    }
}
