/*
 * Checks the launcher LoginActivity. On first launch it shows AgreementAndPolicyDialog, whose
 * links open MyPolicyActivity and whose confirm button saves "LAMP_POLICY_AGREE_FLAG" so the
 * dialog does not return. With that flag preset, the tests cover manual login, a prefill from a
 * remembered login, and automatic login. Manual login checks the name, then the password, then the
 * server's answer. A successful login stores the token, secret, ids, password and permission flags
 * in preferences, then opens OwnerMainActivity.
 */
package com.calmeto.lamp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.AppRun;
import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.MyPolicyActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.OwnerMainActivity;
import com.calmeto.privacypolicylib.AgreementAndPolicyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen, started as the device starts it, asks for consent
 * once, then logs in by hand, prefilled from a remembered login, or by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * This is the application context, which the tests use to read and preset the stored login
     * values.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static Activity launch() throws Exception {
        return AppRun.launch().get();
    }

    private static void clickLogin(Activity login) {
        // Pending main-looper work is run before the click, so the screen is fully set up when the
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void firstLaunchAsksForConsentOnce() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementAndPolicyDialog && dialog.isShowing());

        TextView content = dialog.findViewById(com.calmeto.privacypolicylib.R.id.content_read_tv);
        Spanned links = (Spanned) content.getText();
        // Clicking every link starts one MyPolicyActivity intent per link, and the two intents are
        // read back below.
        for (ClickableSpan link : links.getSpans(0, links.length(), ClickableSpan.class)) {
            link.onClick(content);
        }
        Intent policy = shadowOf(login).getNextStartedActivity();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(MyPolicyActivity.class.getName(), agreement.getComponent().getClassName());
        // The default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check.
        assertFalse(agreement.getBooleanExtra("eb_policy_extra", true));
        assertTrue(policy.getBooleanExtra("eb_policy_extra", false));

        dialog.findViewById(com.calmeto.privacypolicylib.R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtils.getSplash(app, "LAMP_POLICY_AGREE_FLAG"));
        // Forgetting the shown dialog lets the null check after the next launch prove that no
        // consent dialog appeared.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void manualLoginChecksTheFieldsAndKeepsTheSession() throws Exception {
        // Presetting the consent flag skips the dialog, so the login form can be used at once.
        SharedPreferencesUtils.setSplash(app, "LAMP_POLICY_AGREE_FLAG", true);
        Activity login = launch();
        EditText name = login.findViewById(R.id.user_name_et);
        EditText password = login.findViewById(R.id.password_et);

        clickLogin(login);
        // With both fields empty, the name is checked first. The password hint appears only once a
        // name is set.
        assertEquals(app.getString(R.string.login_name_hint), ShadowToast.getTextOfLatestToast());
        name.setText("admin");
        clickLogin(login);
        assertEquals(app.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        clickLogin(login);
        // This wrong-password message comes from the server, so the test waits for it. No screen
        // is started after it.
        StubServerRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("admin123");
        ((CheckBox) login.findViewById(R.id.remember_pwd_cb)).setChecked(true);
        clickLogin(login);
        StubServerRule.await(login::isFinishing);
        assertEquals(OwnerMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferencesUtils.getData(app, "AC_TOKEN").isEmpty());
        assertFalse(SharedPreferencesUtils.getData(app, "AC_SECRET").isEmpty());
        // The admin account has id 1 and company id 1 on the stub server.
        assertEquals(1, SharedPreferencesUtils.getsum(app, "AC_ID"));
        assertEquals(1, SharedPreferencesUtils.getsum(app, "AC_COMPANY_ID"));
        assertEquals("admin123", SharedPreferencesUtils.getData(app, "AC_PWD"));
        // The login's menus become permission flags, and admin's flags include the alarm module.
        assertTrue(ControlViewUtils.getPermissionBean(app).showModuleAlarm);
    }

    @Test
    public void rememberedLoginIsPrefilledAndAutoLoginGoesStraightIn() throws Exception {
        SharedPreferencesUtils.setSplash(app, "LAMP_POLICY_AGREE_FLAG", true);
        SharedPreferencesUtils.setData(app, "AC_NAME", "viewer");
        SharedPreferencesUtils.setData(app, "AC_PWD", "viewer123");
        SharedPreferencesUtils.setSplash(app, "AC_REMEMBER", true);
        Activity login = launch();
        assertEquals("viewer", text(login, R.id.user_name_et));
        assertEquals("viewer123", text(login, R.id.password_et));
        assertTrue(((CheckBox) login.findViewById(R.id.remember_pwd_cb)).isChecked());
        // A remembered login only fills the form. Without "AC_AUTO_LOGIN" the screen waits for the
        // user.
        assertFalse(login.isFinishing());

        SharedPreferencesUtils.setSplash(app, "AC_AUTO_LOGIN", true);
        Activity auto = launch();
        StubServerRule.await(auto::isFinishing);
        assertEquals(OwnerMainActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
        // Auto-login used the stored viewer credentials, whose account id is 2.
        assertEquals(2, SharedPreferencesUtils.getsum(app, "AC_ID"));
    }
}
