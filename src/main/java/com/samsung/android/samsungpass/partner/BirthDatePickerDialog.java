package com.samsung.android.samsungpass.partner;

import android.content.Context;

import com.samsung.android.app.SemDatePickerDialog;

/**
 * The date picker of the identity screens' birth date: no date after today can be picked.
 */
public class BirthDatePickerDialog extends SemDatePickerDialog {
    public BirthDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
