/*
 * Checks the time zone picker that AddProjectActivity starts. Text in the search field filters the
 * list, a row click marks a pick, and the title-bar button confirms. The picked TimezoneBean then
 * comes back under "timezone". The second test shows that a pick survives a later change of
 * filter, and that confirming with no pick returns no extra.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.owner.project.TimezoneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pick a time zone, started as AddProjectActivity starts it (no extras); the pick comes back
 * under "timezone".
 */
@RunWith(RobolectricTestRunner.class)
public class TimezoneActivityTest {

    private TimezoneActivity start() {
        return Robolectric.buildActivity(TimezoneActivity.class, new Intent()).setup().get();
    }

    private void confirm(TimezoneActivity activity) {
        // The title-bar right button confirms, and the result is only set after the main looper
        // runs.
        activity.findViewById(R.id.title_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterPickAndConfirmReturnsTheZone() {
        TimezoneActivity activity = start();
        ListView list = activity.findViewById(R.id.timezone_list_view);

        ((EditText) activity.findViewById(R.id.timezone_search_et)).setText("UTC+0");
        // Filtering on "UTC+0" leaves 10 rows, and row 9 of them is "(UTC+09:00)" with id "UTC+9".
        assertEquals(10, list.getAdapter().getCount());
        // the 10th row of the filtered list: (UTC+09:00)
        list.performItemClick(null, 9, 9);
        confirm(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TimezoneBean bean = shadowOf(activity).getResultIntent().getParcelableExtra("timezone");
        assertEquals("(UTC+09:00)", bean.title);
        assertEquals("UTC+9", bean.id);
    }

    @Test
    public void narrowingTheFilterAfterAPickNeitherCrashesNorReturnsAnotherZone() {
        TimezoneActivity activity = start();
        EditText search = activity.findViewById(R.id.timezone_search_et);
        ((ListView) activity.findViewById(R.id.timezone_list_view)).performItemClick(null, 20, 20);

        search.setText("+08");
        confirm(activity);
        TimezoneBean bean = shadowOf(activity).getResultIntent().getParcelableExtra("timezone");
        assertEquals("UTC+8", bean.id);

        activity = start();
        ((EditText) activity.findViewById(R.id.timezone_search_et)).setText("GMT");
        confirm(activity);
        // A new screen has no pick, so confirming after filtering sets no "timezone" extra.
        assertNull(shadowOf(activity).getResultIntent().getParcelableExtra("timezone"));
    }
}
