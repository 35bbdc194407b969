/*
 * Checks OwnerMainActivity. Its tabs are built from the logged-in user's menus, selecting a tab
 * moves the ViewPager and recolours that tab, and the first back press only shows a toast while
 * the second finishes. The second test shows that starting the screen sends the saved push device
 * token to the server and turns push back on.
 */
package com.calmeto.lamp.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.utils.PushUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs follow the login's menus, back twice leaves, and
 * the phone is registered for push on start.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerMainActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab titles live in each tab's custom view, not in the tab's own text.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tabsFollowTheMenusAndBackTwiceLeaves() {
        StubServerRule.login(app, "admin", "admin123");
        OwnerMainActivity main = Robolectric.buildActivity(OwnerMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // Admin's menus keep every tab, in the order of "owner_tab_res".
        assertEquals(List.of(app.getResources().getStringArray(R.array.owner_tab_res)), titles(tabs));

        tabs.getTabAt(3).select();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        TextView me = tabs.getTabAt(3).getCustomView().findViewById(R.id.tab_text);
        // The selected tab's text takes the "app_bg_color" colour.
        assertEquals(app.getColor(R.color.app_bg_color), me.getCurrentTextColor());

        main.onBackPressed();
        // The first back press only warns and the screen stays. The second, below, finishes it.
        assertEquals(app.getString(R.string.app_login_out_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        StubServerRule.login(app, "viewer", "viewer123");
        OwnerMainActivity viewer = Robolectric.buildActivity(OwnerMainActivity.class).setup().get();
        String[] all = app.getResources().getStringArray(R.array.owner_tab_res);
        // The viewer login lacks the menu for the tab at index 2, so only three tabs remain.
        assertEquals(List.of(all[0], all[1], all[3]), titles(viewer.findViewById(R.id.main_tab_layout)));
    }

    @Test
    public void startRegistersThePhoneAndReadsThePushSetting() {
        StubServerRule.login(app, "admin", "admin123");
        // What Umeng's register callback keeps on a device (it never answers on the host), then what
        // LoginActivity does before logging in.
        PushUtils.saveDeviceToken("um-device-1");
        // Push is stopped beforehand, so the check that it is open proves that starting the screen
        // turned it back on.
        PushUtils.stopPush(app);
        Robolectric.buildActivity(OwnerMainActivity.class).setup();

        JsonObject admin = stub.server.store.findBy("users", "loginId", "admin");
        // Registration is asynchronous, so the test waits until the server user has the token and
        // push is open.
        StubServerRule.await(() -> admin.has("deviceToken") && PushUtils.hasPushOpen());
        assertEquals("um-device-1", admin.get("deviceToken").getAsString());
        // Idling drains any main-looper work the registration left pending before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
