/*
 * Shows a dialog with a start and an end date picker, both capped at the current time, and reports
 * its confirm and cancel buttons to an OnDateDialogClickListener. The constructors only store the
 * context, the two starting Calendars and the listener. onCreate then sizes the window, finds the
 * views and loads the data, in that order. Callers read the chosen days through getStartCal and
 * getEndCal, as DateSelectPopWindow does from its confirm callback.
 */
package com.calmeto.calendar.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calmeto.calendar.R;

import java.util.Calendar;

public class DatePickerDialog extends Dialog implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private TextView startTv, endTv;
    private DatePicker startDatePicker, endDatePicker;
    private Button positiveBtn, negativeBtn;
    private OnDateDialogClickListener btnClickListener;
    private Context context;
    private Calendar startCal, endCal;
    private int titleResId, tipResId;

    private DatePickerDialog(Context context) {
        super(context, R.style.CalendarDialogStyle);
    }

    public DatePickerDialog(Context context, Calendar startCal, Calendar endCal) {
        this(context);
        this.context = context;
        // The Calendar references are kept as given and are read only in initData, so they must be
        // non-null before the dialog is first shown.
        this.startCal = startCal;
        this.endCal = endCal;
    }

    public DatePickerDialog(Context context, Calendar startCal, Calendar endCal, OnDateDialogClickListener btnClickListener) {
        this(context);
        this.context = context;
        this.startCal = startCal;
        this.endCal = endCal;
        this.btnClickListener = btnClickListener;
    }

    public void setOnBtnClickListener(OnDateDialogClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_dialog_date_picker);
        setCancelable(true);
        // Sizing runs after setContentView. initView must run before initData, which dereferences
        // every view it finds.
        setDialogSize();
        initView();
        initData();
    }

    /**
     * 设置dialog尺寸
     */
    private void setDialogSize() {
        // Without a context the window keeps the size from its style. Example: a screen width of
        // 1080 gives a dialog width of (int)(1080 * 0.8) = 864.
        if (context == null) return;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = (int) (DatePickerUtils.getScreenWidth(context) * 0.8);
            layoutParams.height = (int) (DatePickerUtils.getScreenHeight(context) * 0.8);
            window.setAttributes(layoutParams);
        }
    }


    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private void initData() {
        // A zero resource id means no text was chosen, so the text from the layout stays.
        if (titleResId != 0) {
            startTv.setText(titleResId);
        }

        if (tipResId != 0) {
            endTv.setText(tipResId);
        }

        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);

        // The cap is taken when onCreate runs, so a day after that moment cannot be picked.
        long curTime = Calendar.getInstance().getTimeInMillis();
        startDatePicker.setMaxDate(curTime);
        endDatePicker.setMaxDate(curTime);

        // Calendar.MONTH is zero-based, which is the form DatePicker.init expects. This class is
        // registered as the change listener, and its callback does nothing.
        startDatePicker.init(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), this);
        endDatePicker.init(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), this);
    }

    private void initView() {
        endTv = (TextView) findViewById(R.id.tv_end);
        startTv = (TextView) findViewById(R.id.tv_start);

        startDatePicker = (DatePicker) findViewById(R.id.dp_start);
        endDatePicker = (DatePicker) findViewById(R.id.dp_end);

        positiveBtn = (Button) findViewById(R.id.btn_confirm);
        negativeBtn = (Button) findViewById(R.id.btn_cancel);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity. A click on any other view, or any click with no
        // listener set, does nothing.
        if (v == positiveBtn) {
            if (btnClickListener != null) {
                btnClickListener.onPositiveBtnClicked(v);
            }
        } else if (v == negativeBtn) {
            if (btnClickListener != null) {
                btnClickListener.onNegativeBtnClicked(v);
            }
        }
    }

    @Override
    public void dismiss() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            window.setAttributes(lp);
        }
        super.dismiss();
    }

    public Calendar getStartCal() {
        return getCalByDatePicker(startDatePicker);
    }

    public Calendar getEndCal() {
        return getCalByDatePicker(endDatePicker);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Starts from the current time and overwrites only the year, month and day, so the result
     * keeps the hour, minute and second of the call. Each call returns a new instance.
     */
    private Calendar getCalByDatePicker(DatePicker datePicker) {
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    public interface OnDateDialogClickListener {
        void onPositiveBtnClicked(View view);

        void onNegativeBtnClicked(View view);
    }
}
