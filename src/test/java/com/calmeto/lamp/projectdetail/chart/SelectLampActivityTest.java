/*
 * Robolectric tests that start SelectLampActivity the way its two callers do and check what it
 * hands back. Each test logs in to the stub server and stores the project id in prefs before any
 * activity is built. `start` then runs the full lifecycle and waits until the lamp list has
 * loaded. `tap` sends a finger tap to a row, and the results are read from the shadow's result
 * code and result intent. The multi-select test checks the limit of four lamps and the order of
 * the result; the single-select test checks search and an immediate return.
 */
package com.calmeto.lamp.projectdetail.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing lamps of the project, started as its callers start it: the report tab with
 * "SELECTED_LAMP_LIST" (multi mode), the device edit screens with "ACTION_SELECT_LIGHT_FOR_SINGLE_LAMP";
 * the project id comes from the pref the project list writes. Seed project 2 has lamps L-101..L-105.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLampActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        // Written before the activity is built, because the lamp load for this project begins once
        // setup() has run onCreate.
        SharedPreferencesUtils.setsum(RuntimeEnvironment.getApplication(), "EXTRA_PARAM_PROJECT_ID", 2);
    }

    /**
     * `lamps` is the row count the stubbed load must reach. Waiting for it keeps later taps and
     * asserts from racing the network reply.
     */
    private SelectLampActivity start(Intent intent, int lamps) {
        SelectLampActivity screen = Robolectric.buildActivity(SelectLampActivity.class, intent).setup().get();
        StubServerRule.await(() -> screen.lampList.size() == lamps);
        return screen;
    }

    /** A tap on row `position` of the list, as a finger gives it. */
    private static void tap(SelectLampActivity screen, int position) {
        // Runs pending main-looper work so the rows are laid out and bound.
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.lampRecyclerView;
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the RecyclerView, so this is the row centre in
        // the list's own coordinates; a row at top 120 with height 60 gives y = 150.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at one point 10 ms apart read as a short tap, not a scroll or a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Keeps list order, so the assertion checks both which lamps came back and in what order.
     */
    private static List<String> lampNos(List<LightBean> lamps) {
        List<String> nos = new ArrayList<>();
        for (LightBean b : lamps) {
            nos.add(b.getLampNo());
        }
        return nos;
    }

    @Test
    public void ticksUpToFourLampsAndConfirmReturnsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLampActivity.class);
        // the report tab passes the lamps it already shows (here L-102, id 5)
        LightBean shown = new LightBean();
        shown.setLightId(5);
        ArrayList<LightBean> chosen = new ArrayList<>();
        chosen.add(shown);
        intent.putParcelableArrayListExtra("SELECTED_LAMP_LIST", chosen);
        SelectLampActivity screen = start(intent, 5);
        // The single preselected lamp counts before any tap is made.
        assertEquals("1", screen.selectedLampCountTv.getText().toString());

        // Rows 0 to 4 are L-101 to L-105, as the result below shows. Rows 0, 2 and 3 join the
        // preselected L-102, so four lamps are selected.
        tap(screen, 0);
        tap(screen, 2);
        tap(screen, 3);
        assertEquals("4", screen.selectedLampCountTv.getText().toString());
        // A fifth selection is refused with the max-count toast, and the count stays at 4.
        tap(screen, 4);
        assertEquals(screen.getString(R.string.select_light_max_count), ShadowToast.getTextOfLatestToast());
        assertEquals("4", screen.selectedLampCountTv.getText().toString());
        // A second tap on row 2 deselects L-103 (count 3), which leaves room for row 4.
        tap(screen, 2);
        tap(screen, 4);

        screen.findViewById(R.id.confirm_select_lamp_btn).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<LightBean> result = shadow.getResultIntent().getParcelableArrayListExtra("ACTION_SELECT_LIGHT");
        // The preselected lamp comes first, followed by the tapped lamps in tap order; L-103 is
        // absent because it was deselected.
        assertEquals(List.of("L-102", "L-101", "L-104", "L-105"), lampNos(result));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void singleModeSearchesAndReturnsTheTappedLamp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLampActivity.class);
        // In single mode the bottom bar, with its count and confirm button, is hidden, and a row
        // tap returns at once.
        intent.putExtra("ACTION_SELECT_LIGHT_FOR_SINGLE_LAMP", true);
        SelectLampActivity screen = start(intent, 5);
        assertEquals(View.GONE, screen.findViewById(R.id.select_lamp_bottom_layout).getVisibility());

        screen.searchEt.setText("104");
        // Acts as the keyboard's search key would. The list is then reloaded from the server, so
        // the test waits for the single match.
        screen.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubServerRule.await(() -> screen.lampList.size() == 1);
        tap(screen, 0);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LightBean lamp = shadow.getResultIntent().getParcelableExtra("ACTION_SELECT_LIGHT");
        assertEquals("L-104", lamp.getLampNo());
        // The id comes from the server's record, not from anything the test passed in.
        assertEquals(7, lamp.getLightId());
        assertTrue(screen.isFinishing());
    }
}
