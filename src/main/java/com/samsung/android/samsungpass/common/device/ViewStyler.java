package com.samsung.android.samsungpass.common.device;

import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.DeviceInfo;

/**
 * Styles a control as the device's accessibility settings ask: with the setting that shows buttons
 * with a background, an action bar button gets its button shape.
 */
public final class ViewStyler {
    private ViewStyler() {
    }

    public static void applyStyle(View view) {
        if (DeviceInfo.isShowButtonBackgroundEnabled()) {
            view.setBackgroundResource(R.drawable.actionbar_button_shape);
        }
    }
}
