package com.calmeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.lamp.auth.LoginApiService;
import com.calmeto.lamp.auth.LoginBean;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.utils.EncryptUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.base.INetworkRequiredInfo;
import com.calmeto.network.commoninterceptor.LocalServerInterceptor;
import com.calmeto.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in in-process on a free port, points the app at it (lamp.server) and
 * initialises the network layer as MainApplication does; stops it after the test.
 */
public class StubServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        enableClicks();
        server = StubServer.start(0);
        System.setProperty(LocalServerInterceptor.PROPERTY, server.url());
        initNetwork();
    }

    /** Initialises the network layer as MainApplication does (again, as after an app restart). */
    public static void initNetwork() {
        CalmetoNetWorkApi.init(new INetworkRequiredInfo() {
            @Override
            public String getAppVersionName() {
                return "1.0.7.0";
            }

            @Override
            public String getAppVersionCode() {
                return "11";
            }

            @Override
            public Application getApplicationContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    @Override
    protected void after() {
        System.clearProperty(LocalServerInterceptor.PROPERTY);
        server.stop();
    }

    /**
     * Logs in through the app's LoginApiService (waiting for the answer) and keeps what LoginActivity
     * keeps: prefs AC_TOKEN, AC_SECRET, AC_ID, AC_TYPE, AC_NAME, AC_COMPANY_ID and the permissions.
     */
    public static LoginBean login(Context context, String loginId, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("password", EncryptUtils.sha256(password));
        LoginBean bean = CalmetoNetWorkApi.getService(LoginApiService.class).login(params).blockingFirst().data;
        LoginBean.JwtBean jwt = bean.jwt;
        SharedPreferencesUtils.setData(context, "AC_TOKEN", jwt.getToken());
        SharedPreferencesUtils.setData(context, "AC_SECRET", jwt.getSecret());
        SharedPreferencesUtils.setsum(context, "AC_ID", jwt.getUserId());
        SharedPreferencesUtils.setsum(context, "AC_TYPE", jwt.getRoleId());
        SharedPreferencesUtils.setData(context, "AC_NAME", jwt.getLoginId());
        SharedPreferencesUtils.setsum(context, "AC_COMPANY_ID", jwt.getCompanyId());
        ControlViewUtils.savePermissionData(context, bean);
        return bean;
    }

    /**
     * ButterKnife ignores clicks until a message it posted to the main looper runs; Robolectric drops
     * that message when a test ends, which would leave every later test's clicks ignored.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done() holds (replies arrive on the main thread), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!holds(done)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A condition read while a list is being reloaded may look at rows not there yet: not done yet. */
    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }
}
