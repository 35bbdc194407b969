/*
 * Drives requests through CalmetoNetWorkApi the way the app does, against the server
 * StubServerRule starts for each test. No subscribe call is made, so
 * compose(applySchedulers(observer)) alone has to start each request. Each request gets an
 * observer from recorder(), which writes whatever reaches onSuccess or onFailure into the shared
 * result array. A test then waits with StubServerRule.await until result[0] is non-null, and tests
 * sending several requests set it back to null before each one so await does not return at once on
 * the old answer.
 */
package com.calmeto.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.auth.LoginApiService;
import com.calmeto.lamp.auth.LoginBean;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.utils.EncryptUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.observer.BaseObserver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests made the app's way (getService(...).compose(applySchedulers(new BaseObserver<T>(activity)
 * {...}))) against the stand-in: the reply rule, the signed headers and the connect-failed path.
 */
@RunWith(RobolectricTestRunner.class)
public class CalmetoNetWorkApiTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own rule;
     * serverNotRunningShowsTheConnectFailedToast stops its server to reach the connect-failed
     * path.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    private Activity activity;
    /**
     * Slot 0 holds the success value or the error code, slot 1 the error message; slot 1 is not
     * cleared between requests.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The observer every call here hands to applySchedulers: it records what reaches it. */
    private <T> BaseObserver<T> recorder() {
        return new BaseObserver<T>(activity) {
            @Override
            public void onSuccess(T response) {
                result[0] = response;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The code is stored boxed as an Integer, which is why the assertions compare it
                // with int literals such as 1 and 4.
                result[0] = errCode;
                result[1] = errMsg;
            }
        };
    }

    private void login(String loginId, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        // The password is sent as its EncryptUtils.sha256 digest; checkPassword sends it the same
        // way.
        params.put("password", EncryptUtils.sha256(password));
        CalmetoNetWorkApi.getService(LoginApiService.class)
                .login(params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(this.<LoginBean>recorder()));
    }

    private void checkPassword(String password) {
        CalmetoNetWorkApi.getService(LoginApiService.class)
                .checkPassword(NetDataUtils.addHeader(activity, LoginApiService.CHECK_PASSWORD), EncryptUtils.sha256(password))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(this.<Boolean>recorder()));
    }

    @Test
    public void rightPasswordGivesTheLoginBeanWithEveryScreenForAdmin() throws Exception {
        login("admin", "admin123");
        StubServerRule.await(() -> result[0] != null);

        LoginBean bean = (LoginBean) result[0];
        assertEquals("admin", bean.jwt.getLoginId());
        assertEquals(1, bean.jwt.getRoleId());
        assertEquals(1, bean.jwt.getCompanyId());
        assertFalse(bean.jwt.getToken().isEmpty());
        assertFalse(bean.jwt.getSecret().isEmpty());
        // the admin's menus and permissions switch on every screen
        ControlViewUtils.savePermissionData(activity, bean);
        ViewControlBean flags = ControlViewUtils.getPermissionBean(activity);
        for (Field f : ViewControlBean.class.getFields()) {
            if (f.getType() == boolean.class) {
                assertTrue(f.getName(), f.getBoolean(flags));
            }
        }
    }

    @Test
    public void wrongPasswordEndsInOnFailureWithTheServersCodeAndMessage() {
        login("admin", "wrong-password");
        StubServerRule.await(() -> result[0] != null);

        // A rejected login arrives through onFailure with the server's code 1 and its message.
        assertEquals(1, result[0]);
        assertEquals("账号或密码错误", result[1]);
    }

    @Test
    public void signedRequestPassesAndAWrongSignatureIsTokenInvalid() {
        login("viewer", "viewer123");
        StubServerRule.await(() -> result[0] != null);
        LoginBean.JwtBean jwt = ((LoginBean) result[0]).jwt;
        // The checkPassword calls below are signed by NetDataUtils.addHeader; storing this token
        // and secret first is what lets the first two pass.
        SharedPreferencesUtils.setData(activity, "AC_TOKEN", jwt.getToken());
        SharedPreferencesUtils.setData(activity, "AC_SECRET", jwt.getSecret());

        // code 0 without data: the answer travels in msg
        result[0] = null;
        checkPassword("viewer123");
        StubServerRule.await(() -> result[0] != null);
        assertEquals(0, result[0]);
        assertEquals("true", result[1]);

        result[0] = null;
        checkPassword("admin123");
        StubServerRule.await(() -> result[0] != null);
        // Only msg is asserted here: a wrong password still comes back as an answer, "false".
        assertEquals("false", result[1]);

        result[0] = null;
        // Only the secret is changed; the server then rejects the signature with code 4 and the
        // token-invalid toast is shown.
        SharedPreferencesUtils.setData(activity, "AC_SECRET", "not-the-secret");
        checkPassword("viewer123");
        StubServerRule.await(() -> result[0] != null);
        assertEquals(4, result[0]);
        assertEquals(activity.getString(R.string.token_invalid_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverNotRunningShowsTheConnectFailedToast() {
        // With the server stopped the connection fails; the test waits for the toast, since
        // neither callback runs, as the null result at the end asserts.
        stub.server.stop();
        login("admin", "admin123");
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.network_connect_failed_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, result[0]);
    }
}
