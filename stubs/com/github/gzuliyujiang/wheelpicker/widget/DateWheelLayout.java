// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout: year, month and day NumberPickers within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity start = DateEntity.today();
    private DateEntity end = start;
    private int mode;
    private boolean resetWhenLinkage = true;
    private int year = start.getYear();
    private int month = start.getMonth();
    private int day = start.getDay();

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            year = newValue;
            if (resetWhenLinkage) month = day = 1;
            refresh();
        });
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            month = newValue;
            if (resetWhenLinkage) day = 1;
            refresh();
        });
        dayWheel.setOnValueChangedListener((picker, oldValue, newValue) -> day = newValue);
        refresh();
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** 0: year-month-day, 1: year-month, 2: month-day. */
    public void setDateMode(int dateMode) {
        mode = dateMode;
        refresh();
    }

    public void setDateFormatter(DateFormatter formatter) {
        yearWheel.setFormatter(formatter::formatYear);
        monthWheel.setFormatter(formatter::formatMonth);
        dayWheel.setFormatter(formatter::formatDay);
        refresh();
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        start = startValue;
        end = endValue;
        refresh();
    }

    public void setDefaultValue(DateEntity value) {
        year = value.getYear();
        month = value.getMonth();
        day = value.getDay();
        refresh();
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }

    private void refresh() {
        year = show(yearWheel, start.getYear(), end.getYear(), year);
        boolean first = year == start.getYear(), last = year == end.getYear();
        month = show(monthWheel, first ? start.getMonth() : 1, last ? end.getMonth() : 12, month);
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day = show(dayWheel, first && month == start.getMonth() ? start.getDay() : 1,
                last && month == end.getMonth() ? end.getDay() : days, day);
        yearWheel.setVisibility(mode == 2 ? GONE : VISIBLE);
        dayWheel.setVisibility(mode == 1 ? GONE : VISIBLE);
    }

    private static int show(NumberPicker wheel, int min, int max, int value) {
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        return wheel.getValue();
    }
}
