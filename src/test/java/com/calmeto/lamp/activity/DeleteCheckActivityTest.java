/*
 * Starts DeleteCheckActivity with a prompt under the DeleteCheckActivity extra and drives the
 * password dialog it shows. start keeps the activity and the latest dialog, enter types into the
 * dialog's input and presses positive, and toast idles the main looper before reading the latest
 * toast. Empty and too-short passwords are turned down locally, and a wrong one goes to the stub
 * server and leaves the dialog open. The account's real password finishes the activity with
 * RESULT_OK and true under the same key, while cancelling also gives RESULT_OK, but with false.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The password dialog a delete goes through, started as the delete screens start it (their
 * prompt under "DeleteCheckActivity"); the answer comes back under the same key.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteCheckActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private DeleteCheckActivity activity;
    private Dialog dialog;

    private void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("DeleteCheckActivity", "删除项目需要验证密码");
        activity = Robolectric.buildActivity(DeleteCheckActivity.class, intent).setup().get();
        // The dialog is created during setup, so the latest dialog right after the build is the
        // password prompt.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void enter(String password) {
        ((EditText) dialog.findViewById(com.calmeto.lamp.base.R.id.e_dialog_input_et)).setText(password);
        dialog.findViewById(com.calmeto.lamp.base.R.id.e_dialog_positive_btn).performClick();
    }

    private String toast() {
        // Runs the work posted by the click so its toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void onlyTheAccountPasswordConfirmsTheDelete() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        start();
        assertEquals("删除项目需要验证密码",
                ((TextView) dialog.findViewById(com.calmeto.lamp.base.R.id.e_dialog_message_tv)).getText().toString());

        enter("");
        assertEquals(activity.getString(R.string.login_password_hint), toast());
        // Five characters trip the length check, so this never reaches the server.
        enter("12345");
        assertEquals(activity.getString(R.string.delete_device_password_length_error_tips), toast());

        enter("wrong-password");
        String wrong = activity.getString(R.string.delete_password_error_tips);
        // A wrong password is refused by the server, so the test waits for the reply on the main
        // looper.
        StubServerRule.await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(dialog.isShowing());

        enter("admin123");
        StubServerRule.await(activity::isFinishing);
        // Both outcomes return RESULT_OK, so the boolean extra, not the result code, carries the
        // answer.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("DeleteCheckActivity", false));
    }

    @Test
    public void cancelAnswersFalse() {
        // There is no login here, since cancelling is settled without the server.
        start();
        dialog.findViewById(com.calmeto.lamp.base.R.id.e_dialog_negative_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertFalse(result.getBooleanExtra("DeleteCheckActivity", true));
    }
}
