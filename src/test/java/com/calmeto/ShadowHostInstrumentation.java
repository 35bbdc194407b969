package com.calmeto;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.concurrent.Executor;

/**
 * Host setting (robolectric.properties): binds a service only where the app's manifest declares it,
 * as a device does. Robolectric binds any intent and answers with no component name, which Umeng's
 * channel code, binding its undeclared services from a background thread, cannot take.
 */
@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return declared(intent) && super.bindService(intent, connection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return declared(intent) && super.bindService(intent, flags, executor, connection);
    }

    private static boolean declared(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) != null;
    }
}
