/*
 * Opens AboutActivity with the stub server running and checks the version text, which matches the
 * version name StubServerRule passes to the network layer, and the introduction, which starts with
 * the app name. It then checks the intent that the policy link starts and a hidden tap counter on
 * the version text that opens EnvironmentActivity.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calmeto.lamp.R;
import com.calmeto.StubServerRule;
import com.calmeto.network.environment.EnvironmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * About shows the version and introduction, opens the privacy policy, and opens the
 * environment switch on the 16th tap on the version.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void versionIntroductionPolicyAndHiddenEnvironmentSwitch() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.about_ver_txt_tv);
        assertEquals("1.0.7.0", version.getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_introduction_txt_tv)).getText().toString()
                .startsWith(about.getString(R.string.calmeto_app_name)));

        about.findViewById(R.id.policy_tv).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(MyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy screen is started with eb_policy_extra set to true.
        assertTrue(policy.getBooleanExtra("eb_policy_extra", false));

        for (int i = 1; i <= 16; i++) {
            // ButterKnife ignores a click until a message it posted runs, so the looper is idled
            // before each tap to let every tap count.
            shadowOf(Looper.getMainLooper()).idle();
            version.performClick();
            // After fifteen taps nothing has started yet; only the sixteenth starts
            // EnvironmentActivity.
            if (i == 15) {
                assertNull(shadowOf(about).getNextStartedActivity());
            }
        }
        assertEquals(EnvironmentActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
