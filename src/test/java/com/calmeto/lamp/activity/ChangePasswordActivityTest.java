/*
 * Logs in through the stub server, opens the change-password screen from SecurityActivity, and
 * fills its three fields through submit, which returns the latest toast. The local checks (new
 * password too short, the two new entries differing) answer at once. A wrong old password and a
 * successful change go to the server, so the test waits with StubServerRule.await. Success shows
 * in three places: the server's user record, a relogin dialog found by reloginDialog, and, after
 * that dialog's positive button, a cleared AC_PWD and a start of LoginActivity.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.utils.EncryptUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Me → security → change password. A wrong old password is refused (code 13); a change ends in
 * a forced re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private ChangePasswordActivity activity;

    private String submit(String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.account_old_pwd_tv)).setText(old);
        ((EditText) activity.findViewById(R.id.account_new_pwd_tv)).setText(pwd);
        ((EditText) activity.findViewById(R.id.account_new_pwd_again_tv)).setText(again);
        // Lets posted work settle and re-arms ButterKnife's click guard before the confirm button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.confirm_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the first showing dialog that has the base module's positive button, which the test
     * reads as the relogin prompt; null while no such dialog is up.
     */
    private static Dialog reloginDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(com.calmeto.lamp.base.R.id.e_dialog_positive_btn) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndEndsInRelogin() {
        StubServerRule.login(app, "admin", "admin123");
        // AC_PWD is seeded so the test can check later that it is cleared after the change.
        SharedPreferencesUtils.setData(app, "AC_PWD", "admin123");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        security.findViewById(R.id.update_password_tv).performClick();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(security).getNextStartedActivity().getComponent().getClassName());

        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("admin", ((TextView) activity.findViewById(R.id.account_name_tv)).getText().toString());
        // A five-character new password is refused by the length rule, with no request sent.
        assertEquals(app.getString(R.string.update_pwd_new_length_hint), submit("admin123", "12345", "12345"));
        assertEquals(app.getString(R.string.update_pwd_not_equal), submit("admin123", "newpass1", "newpass2"));

        // A wrong old password is judged by the server, so its toast arrives later and is waited
        // for.
        submit("wrong123", "newpass1", "newpass1");
        String wrongOld = app.getString(R.string.old_password_error_tips);
        StubServerRule.await(() -> wrongOld.equals(ShadowToast.getTextOfLatestToast()));

        // The stored user object is fetched before the change; reading its password afterwards
        // shows that the server updated this same object.
        JsonObject admin = stub.server.store.findBy("users", "loginId", "admin");
        // The old password is given with spaces around it and is still accepted.
        submit(" admin123 ", "newpass1", "newpass1");
        StubServerRule.await(() -> reloginDialog() != null);
        // The server stores the SHA-256 of the new password, the same form that login sends.
        assertEquals(EncryptUtils.sha256("newpass1"), admin.get("password").getAsString());
        Dialog relogin = reloginDialog();
        assertEquals(app.getString(R.string.relogin),
                ((TextView) relogin.findViewById(com.calmeto.lamp.base.R.id.e_dialog_message_tv)).getText().toString());
        relogin.findViewById(com.calmeto.lamp.base.R.id.e_dialog_positive_btn).performClick();

        // Pressing the relogin button shows the success toast, empties AC_PWD and starts
        // LoginActivity.
        assertEquals(app.getString(R.string.update_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtils.getData(app, "AC_PWD"));
        assertEquals("com.calmeto.lamp.auth.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
