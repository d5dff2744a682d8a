/*
 * Opens a date picker on today's date and, when the user picks a date, writes it into the given
 * text view as year-month-day with zero padding.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 日期选择：选中的日期以 yyyy-MM-dd 写入给定的输入框
 */
public class DateDialog {

    public static void TimeDialog(Context context, final TextView textView, String title) {
        // The dialog opens on the current date in the default time zone.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run from zero, hence the +1: month 0 and day 5 give the text
                // "-01-05" after the year.
                textView.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
