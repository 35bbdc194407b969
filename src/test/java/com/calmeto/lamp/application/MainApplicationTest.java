/*
 * Checks that MainApplication records the language it started with under "LAMP_LAMP". Only a
 * configuration change that arrives with a different default language starts LoginActivity and
 * finishes the open screen.
 */
package com.calmeto.lamp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.auth.LoginActivity;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.OwnerMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The app's own Application keeps the language it started in; when the system
 * language changes, the user goes back to login and the other screens close.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void anotherLanguageGoesBackToLogin() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The starting language is saved under "LAMP_LAMP" before any screen opens.
        assertEquals(Locale.getDefault().getLanguage(), SharedPreferencesUtils.get(app, "LAMP_LAMP"));
        StubServerRule.login(app, "admin", "admin123");
        OwnerMainActivity main = Robolectric.buildActivity(OwnerMainActivity.class).setup().get();
        Configuration config = new Configuration(app.getResources().getConfiguration());

        // The language is unchanged, so nothing is started and the main screen stays.
        app.onConfigurationChanged(config);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        Locale before = Locale.getDefault();
        // Only the default Locale is switched, and the finally block restores it so later tests
        // keep the original language.
        Locale.setDefault(Locale.GERMAN);
        try {
            app.onConfigurationChanged(config);
        } finally {
            Locale.setDefault(before);
        }
        // The language differs from the saved one, so login starts and the main screen finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
