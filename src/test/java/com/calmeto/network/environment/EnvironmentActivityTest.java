/*
 * Checks that EnvironmentActivity starts on the formal server, labels the test option with
 * CalmetoNetWorkApi's test address, and that picking it only shows the restart toast:
 * NetworkApi.isFormal stays true until the network layer is initialised again through
 * StubServerRule.initNetwork.
 */
package com.calmeto.network.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.calmeto.StubServerRule;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.R;
import com.calmeto.network.base.NetworkApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the test server is kept and takes effect when the network layer starts again
 * (an app restart, which the screen asks for).
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void testServerChoiceAppliesAfterRestart() {
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        RadioButton formal = activity.findViewById(R.id.environment_formal_rb);
        RadioButton test = activity.findViewById(R.id.environment_test_rb);
        assertTrue(formal.isChecked());
        assertTrue(test.getText().toString().contains(CalmetoNetWorkApi.getInstance().getTest()));

        test.performClick();
        assertEquals(activity.getString(R.string.environment_restart_tips), ShadowToast.getTextOfLatestToast());
        // The click alone does not switch servers; the running network layer keeps the formal one.
        assertTrue(NetworkApi.isFormal());

        // After this re-initialisation the choice saved by the click is in effect.
        StubServerRule.initNetwork();
        assertFalse(NetworkApi.isFormal());
    }
}
