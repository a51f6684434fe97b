/*
 * Stand-in for WheelPicker's WheelDatePicker (com.aigestudio.wheelpicker), not served by any
 * registry here: three wheels for year, month and day side by side; the day wheel follows the
 * length of the chosen month.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    private static final int YEAR_START = 1000;
    private static final int YEAR_END = 3000;

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new WheelPicker(context, null);
        monthPicker = new WheelPicker(context, null);
        dayPicker = new WheelPicker(context, null);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearPicker, lp);
        addView(monthPicker, new LayoutParams(lp));
        addView(dayPicker, new LayoutParams(lp));

        List<Integer> years = new ArrayList<>();
        for (int y = YEAR_START; y <= YEAR_END; y++) {
            years.add(y);
        }
        yearPicker.setData(years);
        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        monthPicker.setData(months);

        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        yearPicker.setSelectedItemPosition(selectedYear - YEAR_START);
        monthPicker.setSelectedItemPosition(selectedMonth - 1);
        updateDays();

        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(d);
        }
        dayPicker.setData(days);
        selectedDay = Math.min(selectedDay, max);
        dayPicker.setSelectedItemPosition(selectedDay - 1);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == yearPicker) {
            selectedYear = (Integer) data;
            updateDays();
        } else if (picker == monthPicker) {
            selectedMonth = (Integer) data;
            updateDays();
        } else {
            selectedDay = (Integer) data;
        }
        if (listener != null) {
            listener.onDateSelected(this, getCurrentDate());
        }
    }

    private void syncFromWheels() {
        selectedYear = YEAR_START + yearPicker.getCurrentItemPosition();
        selectedMonth = monthPicker.getCurrentItemPosition() + 1;
        selectedDay = dayPicker.getCurrentItemPosition() + 1;
    }

    /** The date shown by the three wheels now. */
    public Date getCurrentDate() {
        syncFromWheels();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }




    public void setSelectedYear(int year) {
        selectedYear = Math.max(YEAR_START, Math.min(YEAR_END, year));
        yearPicker.setSelectedItemPosition(selectedYear - YEAR_START);
        updateDays();
    }

    /** Month 1 to 12. */
    public void setSelectedMonth(int month) {
        selectedMonth = Math.max(1, Math.min(12, month));
        monthPicker.setSelectedItemPosition(selectedMonth - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        selectedDay = Math.max(1, day);
        updateDays();
    }

    public void setCurved(boolean curved) {
        yearPicker.setCurved(curved);
        monthPicker.setCurved(curved);
        dayPicker.setCurved(curved);
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }

    public void setItemTextColor(int color) {
        yearPicker.setItemTextColor(color);
        monthPicker.setItemTextColor(color);
        dayPicker.setItemTextColor(color);
    }

    public void setVisibleItemCount(int count) {
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }


    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}
