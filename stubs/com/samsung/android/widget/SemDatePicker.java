package com.samsung.android.widget;

// Stand-in for the phone maker's date picker widget (a vendor framework class no registry serves):
// the platform's DatePicker under the vendor name.

import android.content.Context;
import android.widget.DatePicker;

public class SemDatePicker extends DatePicker {
    public SemDatePicker(Context context) {
        super(context);
    }
}
