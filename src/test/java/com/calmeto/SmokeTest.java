/*
 * Checks that Robolectric runs at API level 35 and that the lamp module's resources load through a
 * plain Application, by reading the calmeto_app_name string.
 */
package com.calmeto;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    @Test
    public void sdk() {
        // Fails if the Robolectric SDK setting changes, so tests that depend on the platform level
        // notice it.
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("智慧路灯", RuntimeEnvironment.getApplication().getString(com.calmeto.lamp.R.string.calmeto_app_name));
    }
}
