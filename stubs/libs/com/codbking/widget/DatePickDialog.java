// Stand-in for codbking DatePickDialog (com.codbking.widget.DatePickDialog): a Dialog built in code with a
// title (android.R.id.title), a message showing the current choice in the message format
// (android.R.id.message), one NumberPicker per field of the type (year / month / day, or hour / minute),
// and cancel (android.R.id.button2) and OK (android.R.id.button1) buttons. It starts at now; years run
// now ± the year limit, hours 0 to hourLimit - 1. Turning a picker calls the change listener, OK
// dismisses and calls the sure listener with the picked Date.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds all its views in code each time show() runs, so setters called before show() take effect
 * and later ones do not. changeMinute does nothing until a dialog of type TYPE_HM has been shown,
 * because its minute picker is null before then. In TYPE_YMD, turning the year or month picker
 * resets the day picker's maximum to that month's length. Every change rewrites the message, using
 * messageFormat or a default pattern for the type. OK dismisses the dialog first, then hands
 * onSureLisener the picked Date with seconds and milliseconds zeroed.
 */
public class DatePickDialog extends Dialog {

    /** Hours offered run from 0 to hourLimit - 1. */
    public int hourLimit = 24;
    private int yearLimit = 10;
    private DateType type = DateType.TYPE_YMD;
    private String title;
    private String messageFormat;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    private TextView messageView;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setHourLimit(int hourLimit) {
        this.hourLimit = hourLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /** Turns the minute picker to the given minute. */
    public void changeMinute(int minute) {
        if (minutePicker != null) {
            minutePicker.setValue(minute);
            updateMessage();
        }
    }

    @Override
    public void show() {
        setContentView(buildView());
        super.show();
    }

    private LinearLayout buildView() {
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setText(title);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        yearPicker = monthPicker = dayPicker = hourPicker = minutePicker = null;
        if (type == DateType.TYPE_HM) {
            hourPicker = addPicker(pickers, 0, hourLimit - 1, now.get(Calendar.HOUR_OF_DAY));
            minutePicker = addPicker(pickers, 0, 59, now.get(Calendar.MINUTE));
        } else {
            int year = now.get(Calendar.YEAR);
            yearPicker = addPicker(pickers, year - yearLimit, year + yearLimit, year);
            if (type != DateType.TYPE_Y) {
                monthPicker = addPicker(pickers, 1, 12, now.get(Calendar.MONTH) + 1);
            }
            if (type == DateType.TYPE_YMD) {
                dayPicker = addPicker(pickers, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
            }
        }
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sure = new Button(context);
        sure.setId(android.R.id.button1);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(getSelectDate());
            }
        });
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        updateMessage();
        return root;
    }

    private NumberPicker addPicker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (dayPicker != null && p != dayPicker) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            updateMessage();
            if (onChangeLisener != null) {
                onChangeLisener.onChanged(getSelectDate());
            }
        });
        parent.addView(picker);
        return picker;
    }

    /** The picked date; fields the type doesn't show are today's (day 1 / January when not shown). */
    private Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type == DateType.TYPE_HM) {
            c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            c.set(Calendar.MINUTE, minutePicker.getValue());
        } else {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(yearPicker.getValue(), monthPicker != null ? monthPicker.getValue() - 1 : Calendar.JANUARY,
                    dayPicker != null ? dayPicker.getValue() : 1);
        }
        return c.getTime();
    }

    private void updateMessage() {
        String format = messageFormat;
        if (format == null) {
            format = type == DateType.TYPE_Y ? "yyyy" : type == DateType.TYPE_YM ? "yyyy-MM"
                    : type == DateType.TYPE_HM ? "HH:mm" : "yyyy-MM-dd";
        }
        messageView.setText(new SimpleDateFormat(format, Locale.getDefault()).format(getSelectDate()));
    }
}
