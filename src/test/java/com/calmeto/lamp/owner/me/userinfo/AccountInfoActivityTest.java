/*
 * Opens the account screen with the profile that the user-info request returns, edits fields, and
 * checks both the stub store and the result the screen finishes with. The photo test runs the
 * whole chain in order. First comes the picker result, then the upload screen started on save and
 * run to its end. Its result is fed back, and finally the icon is saved. A screen opened without a
 * profile must keep save disabled.
 */
package com.calmeto.lamp.owner.me.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.TakePhotoSimpleActivity;
import com.calmeto.lamp.activity.UploadFileActivity;
import com.calmeto.lamp.bean.UserBean;
import com.calmeto.lamp.owner.me.UserApiService;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The account screen as MeFragment opens it (EXTRA_USER_BEAN = the profile MeFragment fetched).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private AccountInfoActivity activity;
    /**
     * The admin record in the stub store; it is read again after saving to see what the server
     * kept.
     */
    private JsonObject admin;

    @Before
    public void open() {
        StubServerRule.login(app, "admin", "admin123");
        admin = stub.server.store.findBy("users", "loginId", "admin");
        // Fetched through the app's own API service, so the extra carries what the server returns
        // and not a hand-built bean.
        UserBean bean = CalmetoNetWorkApi.getService(UserApiService.class)
                .getUserInfo(NetDataUtils.addHeader(app, UserApiService.QUERY_USER_INFO)).blockingFirst().data;
        activity = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent().putExtra("EXTRA_USER_BEAN", bean)).setup().get();
    }

    /** A tap as a user makes it: after the previous tap's debounce has passed. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private void set(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editedDetailsAreSavedAndReported() {
        assertEquals("admin", ((TextView) activity.findViewById(R.id.info_account_tv)).getText().toString());
        assertEquals("张管理", ((TextView) activity.findViewById(R.id.info_name_et)).getText().toString());

        set(R.id.info_email_et, "not-an-email");
        click(R.id.info_save_btn);
        assertEquals(activity.getString(R.string.email_format_error_tips), ShadowToast.getTextOfLatestToast());

        set(R.id.info_email_et, "zhang@monitor.example");
        set(R.id.info_name_et, "张三");
        set(R.id.info_remark_et, "   ");
        click(R.id.info_save_btn);
        // Saving ends the screen, so the test waits for it to finish before reading the store.
        StubServerRule.await(activity::isFinishing);

        assertEquals("张三", admin.get("name").getAsString());
        assertEquals("zhang@monitor.example", admin.get("email").getAsString());
        assertEquals("", admin.get("note").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // This flag in the result intent tells the caller that the details changed.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_UPDATE_USER_INFO", false));
    }

    @Test
    public void newPhotoIsUploadedThenSavedAsIcon() throws Exception {
        click(R.id.info_image_iv);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePhotoSimpleActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("avatar", ".jpg");
        // A small file is written so the picker result points at a real path.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("TakePhotoActivity", photo.getPath()));

        // With a new photo, save first starts the upload screen instead of saving the profile
        // directly.
        click(R.id.info_save_btn);
        Intent uploadIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(photo.getPath(), uploadIntent.getStringExtra("EXTRA_COMMON_UPLOAD_PARAM"));
        // Robolectric does not launch started activities, so the upload screen is built and run
        // here. Its result is then handed back as if that screen had returned it.
        UploadFileActivity upload = Robolectric.buildActivity(UploadFileActivity.class, uploadIntent).setup().get();
        StubServerRule.await(upload::isFinishing);
        shadowOf(activity).receiveResult(uploadIntent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        StubServerRule.await(activity::isFinishing);

        String url = stub.server.store.findBy("uploads", "name", photo.getName()).get("url").getAsString();
        // The saved icon is the URL that the store recorded for the uploaded file.
        assertEquals(url, admin.get("icon").getAsString());
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getStringExtra("EXTRA_UPDATE_USER_PHOTO"));
    }

    @Test
    public void withoutAProfileSaveIsOff() {
        AccountInfoActivity empty = Robolectric.buildActivity(AccountInfoActivity.class, new Intent()).setup().get();
        assertFalse(empty.findViewById(R.id.info_save_btn).isEnabled());
    }
}
