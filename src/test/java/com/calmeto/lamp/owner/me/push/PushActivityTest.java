/*
 * Opens PushActivity after login and checks that the switch follows the account's push setting on
 * the stub server and in PushUtils. It then turns the switch off, leaves with back, and reopens
 * the screen to see the saved value.
 */
package com.calmeto.lamp.owner.me.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.utils.PushUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The switch shows the account's push setting from the server; leaving the screen saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private Switch open() {
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        return activity.findViewById(R.id.switchBtn);
    }

    @Test
    public void switchingOffIsSavedOnLeaving() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        JsonObject admin = stub.server.store.findBy("users", "loginId", "admin");

        Switch aSwitch = open();
        // Awaited, since the switch takes its value from the server after the screen is set up.
        StubServerRule.await(aSwitch::isChecked);
        assertTrue(PushUtils.hasPushOpen());

        aSwitch.setChecked(false);
        ((PushActivity) aSwitch.getContext()).onBackPressed();
        // Waiting for pushOpen to appear on the admin record marks that the save on leaving has
        // reached the store.
        StubServerRule.await(() -> admin.has("pushOpen"));
        assertFalse(admin.get("pushOpen").getAsBoolean());

        Switch again = open();
        // The reopened screen reads the saved false back from the server, and PushUtils reports
        // push closed before the switch is checked.
        StubServerRule.await(() -> !PushUtils.hasPushOpen());
        assertFalse(again.isChecked());
    }
}
