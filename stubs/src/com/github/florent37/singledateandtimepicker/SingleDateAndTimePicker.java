// Stand-in for the SingleDateAndTimePicker library's picker view, written for this app.
// Only the members the app uses (plus what the dialog and tests need) are here.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Row of wheels: day, month, year (each optional), then hour (0-23) and minute (0-59). */
public class SingleDateAndTimePicker extends LinearLayout {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private final NumberPicker days, months, years, hours, minutes;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        days = wheel(1, 31, null);
        months = wheel(0, 11, MONTHS);
        years = wheel(1900, 2100, null);
        hours = wheel(0, 23, null);
        minutes = wheel(0, 59, null);
        hours.setFormatter(v -> String.format("%02d", v));
        minutes.setFormatter(v -> String.format("%02d", v));
        setDate(new Date());
    }

    private NumberPicker wheel(int min, int max, String[] labels) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        if (labels != null) p.setDisplayedValues(labels);
        p.setWrapSelectorWheel(true);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    /** Shows or hides the day, month and year wheels; hidden ones keep today's value. */
    public void setDisplay(boolean showDays, boolean showMonths, boolean showYears) {
        days.setVisibility(showDays ? View.VISIBLE : View.GONE);
        months.setVisibility(showMonths ? View.VISIBLE : View.GONE);
        years.setVisibility(showYears ? View.VISIBLE : View.GONE);
    }

    /** Moves every wheel to the given date and time. */
    public void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        years.setValue(Math.max(years.getMinValue(), Math.min(years.getMaxValue(), c.get(Calendar.YEAR))));
        months.setValue(c.get(Calendar.MONTH));
        days.setValue(c.get(Calendar.DAY_OF_MONTH));
        hours.setValue(c.get(Calendar.HOUR_OF_DAY));
        minutes.setValue(c.get(Calendar.MINUTE));
    }

    /** The picked moment; wheels that are hidden take today's value. Seconds are zero. */
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (years.getVisibility() == View.VISIBLE) c.set(Calendar.YEAR, years.getValue());
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (months.getVisibility() == View.VISIBLE) c.set(Calendar.MONTH, months.getValue());
        if (days.getVisibility() == View.VISIBLE) day = days.getValue();
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, hours.getValue());
        c.set(Calendar.MINUTE, minutes.getValue());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
