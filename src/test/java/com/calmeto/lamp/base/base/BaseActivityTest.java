/*
 * Checks BaseActivity's start and end through the minimal subclass TabScreen. On create it sets
 * the layout from getLayoutResId, makes baseDialog and the refresh header texts, and registers the
 * screen with AppManager, all before initData runs. Destroying the screen removes it from
 * AppManager.
 */
package com.calmeto.lamp.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.calmeto.lamp.base.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A BaseActivity screen starts: layout set, registered in AppManager, loading dialog and refresh texts
 * ready before initData; leaving it unregisters it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * This class is public and static so Robolectric can create it as an activity.
     */
    public static class TabScreen extends BaseActivity {
        boolean dialogReadyInInitData;

        @Override
        protected int getLayoutResId() {
            return R.layout.bottom_tab_layout;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // The result is recorded here because only inside initData does it show that
            // baseDialog was made beforehand.
            dialogReadyInInitData = baseDialog != null;
            ((TextView) findViewById(R.id.tab_text)).setText("首页");
        }
    }

    @Test
    public void screenStartsAndLeaves() {
        ActivityController<TabScreen> controller = Robolectric.buildActivity(TabScreen.class).setup();
        TabScreen screen = controller.get();

        assertTrue(screen.dialogReadyInInitData);
        assertEquals("首页", ((TextView) screen.findViewById(R.id.tab_text)).getText().toString());
        assertSame(screen, AppManager.getInstance().getCurrentActivity());
        // The refresh header's shared static texts have been set to the Chinese strings by the
        // time the screen starts.
        assertEquals("释放立即刷新", ClassicsHeader.REFRESH_HEADER_RELEASE);

        // The full teardown runs through destroy, and that step removes the screen from
        // AppManager.
        controller.pause().stop().destroy();
        assertNull(AppManager.getInstance().getActivity(TabScreen.class));
    }
}
