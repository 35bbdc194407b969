/*
 * Drives the period popup through its real buttons and records which OnDateSelectListener callback
 * each click reaches, in order, in heard. The open helper sizes and anchors the popup against the
 * activity's decor view, as the calling screen does. The test then clicks the six fixed-period
 * buttons, then the custom range, and sets the range dialog's two pickers before confirming. The
 * dialog passed to the range callback is kept in rangeDialog, so its calendars can be read once it
 * is gone.
 */
package com.calmeto.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import com.calmeto.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The period popup opened the way AlarmFragment opens it under its calendar icon; each button
 * reaches its listener method, the custom range hands over the dialog with both picked dates.
 */
@RunWith(RobolectricTestRunner.class)
public class DateSelectPopWindowTest {

    /**
     * Callback names in firing order; index 6 belongs to the range callback, after the six period
     * buttons.
     */
    private final List<String> heard = new ArrayList<>();
    private DatePickerDialog rangeDialog;

    private final DateSelectPopWindow.OnDateSelectListener listener = new DateSelectPopWindow.OnDateSelectListener() {
        public void onTodayClickListener(View view) { heard.add("today"); }
        public void onYesterdayClickListener(View view) { heard.add("yesterday"); }
        public void onWeekClickListener(View view) { heard.add("week"); }
        public void onMonthClickListener(View view) { heard.add("month"); }
        public void onYearClickListener(View view) { heard.add("year"); }
        public void onTotalClickListener(View view) { heard.add("total"); }
        public void onCustomRangeClickListener(DatePickerDialog dialog, View view) {
            heard.add("range");
            // Kept so the picked start and end can still be read after confirm closes the dialog.
            rangeDialog = dialog;
        }
    };

    private DateSelectPopWindow open(Activity activity) {
        View anchor = activity.getWindow().getDecorView();
        DateSelectPopWindow pop = new DateSelectPopWindow(activity, listener);
        // The height is worked out from the anchor before showing, so the popup is laid out as it
        // is in the app.
        pop.setHeight(DatePickerUtils.getPopHeight(activity, anchor));
        pop.showAsDropDown(anchor);
        return pop;
    }

    @Test
    public void eachPeriodButtonAndTheCustomRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] ids = {R.id.btn_today, R.id.btn_yesterday, R.id.btn_this_week, R.id.btn_this_month,
                R.id.btn_this_year, R.id.btn_total};
        DateSelectPopWindow pop = open(activity);
        for (int id : ids) {
            pop.getContentView().findViewById(id).performClick();
        }
        assertEquals(List.of("today", "yesterday", "week", "month", "year", "total"), heard);

        pop.getContentView().findViewById(R.id.btn_date_range).performClick();
        // Lets the work posted by the range click run before the popup and the new dialog are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(2021, Calendar.MAY, 20);
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(2021, Calendar.MAY, 1);
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals("range", heard.get(6));
        assertFalse(dialog.isShowing());
        Calendar start = rangeDialog.getStartCal(), end = rangeDialog.getEndCal();
        // Days 20 and 1 show that each picker fills its own calendar and the two are not swapped.
        assertEquals(20, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, end.get(Calendar.DAY_OF_MONTH));
        // a start after the end: AlarmFragment answers it with calendar_date_compare_tip
        assertTrue(start.compareTo(end) > 0);
    }
}
