/*
 * Shows a full-width popup of quick date-range buttons and forwards each press to an
 * OnDateSelectListener. The range button is the exception: it opens a DatePickerDialog and closes
 * the popup. The popup is itself the dialog's button listener. Confirming hands the dialog to
 * onCustomRangeClickListener so its dates can be read, and then both the dialog and the popup are
 * dismissed; cancelling only dismisses them. refreshBtnState lets the caller highlight the pressed
 * button.
 */
package com.calmeto.calendar.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calmeto.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectPopWindow extends PopupWindow implements DatePickerDialog.OnDateDialogClickListener {

    private Button todayBtn;
    private Button yesterdayBtn;
    private Button weekBtn;
    private Button monthBtn;
    private Button yearBtn;
    private Button totalBtn;
    private Button dateRangeBtn;
    private Context context;
    private OnDateSelectListener listener;
    private View contentView;
    private List<Button> btnList = new ArrayList<>();
    private DatePickerDialog pickerDialog;

    public DateSelectPopWindow(Context context, OnDateSelectListener listener) {
        this.context = context;
        try {
            // An inflation failure is only printed, which leaves contentView null.
            contentView = View.inflate(context, R.layout.calendar_pop_date_select, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no context the popup is left without content, listener or width.
        if (context == null) return;

        this.listener = listener;

        // initViews has to run first because initListener attaches to the buttons it looks up.
        initViews();
        initListener();
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

    }

    private void initViews() {
        todayBtn = contentView.findViewById(R.id.btn_today);
        yesterdayBtn = contentView.findViewById(R.id.btn_yesterday);
        weekBtn = contentView.findViewById(R.id.btn_this_week);
        monthBtn = contentView.findViewById(R.id.btn_this_month);
        yearBtn = contentView.findViewById(R.id.btn_this_year);
        totalBtn = contentView.findViewById(R.id.btn_total);
        dateRangeBtn = contentView.findViewById(R.id.btn_date_range);

        btnList.add(todayBtn);
        btnList.add(yesterdayBtn);
        btnList.add(weekBtn);
        btnList.add(monthBtn);
        btnList.add(yearBtn);
        btnList.add(totalBtn);
        btnList.add(dateRangeBtn);
    }

    private void initListener() {
        todayBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTodayClickListener(v);
            }
        });

        yesterdayBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onYesterdayClickListener(v);
            }
        });

        weekBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWeekClickListener(v);
            }
        });

        monthBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMonthClickListener(v);
            }
        });

        yearBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onYearClickListener(v);
            }
        });

        totalBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTotalClickListener(v);
            }
        });

        dateRangeBtn.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The dialog is created once and reused, so on later openings its pickers keep the
            // last chosen days. On the first opening both pickers start on today, because the same
            // Calendar is passed as both start and end.
            if (pickerDialog == null)
                pickerDialog = new DatePickerDialog(context, calendar, calendar, this);
            pickerDialog.show();
            dismiss();

        });

        // A click on the popup's background, outside any button, closes it.
        contentView.setOnClickListener(v->{
            dismiss();
        });
    }

    @Override
    public void onPositiveBtnClicked(View view) {

        Log.e("DatePickerDialog", "onPositiveBtnClicked: "+listener );
        if (listener != null) {
            // The dialog itself is passed so the listener can call getStartCal and getEndCal
            // before the dialog is dismissed below.
            listener.onCustomRangeClickListener(pickerDialog, view);
        }
        dismissDialog();
        dismiss();
    }

    @Override
    public void onNegativeBtnClicked(View view) {
        dismissDialog();
        dismiss();
    }

    private void dismissDialog() {
        // Only a showing dialog is dismissed. Any exception thrown during dismissal is printed and
        // swallowed.
        if (pickerDialog != null && pickerDialog.isShowing()) {
            try {
                pickerDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnDateSelectListener {
        void onTodayClickListener(View view);

        void onYesterdayClickListener(View view);

        void onWeekClickListener(View view);

        void onMonthClickListener(View view);

        void onYearClickListener(View view);

        void onTotalClickListener(View view);

        void onCustomRangeClickListener(DatePickerDialog dialog, View view);
    }

    public void refreshBtnState(View view) {
        // The button identical to view gets the selected background and color, and every other
        // button gets the unselected ones. A view outside the list leaves all buttons unselected,
        // and view must be non-null because its resources are read for every button.
        for (Button btn : btnList) {
            btn.setBackgroundResource(view == btn ? R.drawable.calendar_bg_btn_date_selected : R.drawable.calendar_bg_btn_date_unselected);
            btn.setTextColor(view == btn ? view.getResources().getColor(R.color.calendar_bg_color) :  view.getResources().getColor(R.color.calendar_text_color));
        }
    }

}
