package com.calmeto.lamp.activity.areaselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.bean.AreaBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The area picker started as AddProjectActivity starts it for the provinces of a country;
 * the list comes from the server, the pick comes back under EXTRA_ADDRESS_SELECT_TYPE.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /** A finger tap on the row at position (rows are picked through a touch listener). */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void provincesOfTheCountryFilterPickAndConfirm() {
        Intent intent = new Intent()
                .putExtra("EXTRA_ADDRESS_SELECT_TYPE", 1)
                .putExtra("EXTRA_ADDRESS_SELECT_ID", 1)
                .putExtra("EXTRA_ADDRESS_SELECT_TITLE", "省份");
        AddressSelectActivity activity = Robolectric.buildActivity(AddressSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 2);

        // confirm before a pick: the province hint
        activity.findViewById(R.id.title_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.add_project_select_province_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // a pick, then a filter that moves the rows: the pick is cleared, the new one counts
        tap(list, 0);
        ((EditText) activity.findViewById(R.id.address_search_et)).setText("广");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        // a refresh brings back every row and drops the pick made under the filter
        activity.onRefresh(activity.refreshLayout);
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        ShadowToast.reset();
        activity.findViewById(R.id.title_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.add_project_select_province_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.address_search_et)).setText("广");
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, 0);
        activity.findViewById(R.id.title_right_tv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AreaBean area = shadowOf(activity).getResultIntent().getParcelableExtra("EXTRA_ADDRESS_SELECT_TYPE");
        assertEquals("广东省", area.name);
        assertEquals(2, area.id);
    }
}
