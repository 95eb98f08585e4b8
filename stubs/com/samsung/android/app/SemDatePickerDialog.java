package com.samsung.android.app;

// Stand-in for the phone maker's date picker dialog (a vendor framework class no registry serves):
// an alert dialog holding a SemDatePicker set to the given date; its positive button hands the
// picked date to the listener.

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.samsung.android.widget.SemDatePicker;

public class SemDatePickerDialog extends AlertDialog {
    public interface OnDateSetListener {
        void onDateSet(SemDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final SemDatePicker datePicker;

    public SemDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context);
        datePicker = new SemDatePicker(context);
        datePicker.updateDate(year, monthOfYear, dayOfMonth);
        setView(datePicker);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
    }

    public SemDatePicker getDatePicker() {
        return datePicker;
    }
}
