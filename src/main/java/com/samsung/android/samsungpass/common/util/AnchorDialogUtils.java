package com.samsung.android.samsungpass.common.util;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.preference.Preference;

/**
 * Places a dialog at the view it was opened from. A preference gives no view of its own on this
 * platform, so a dialog anchored only to a preference keeps its default place.
 */
public class AnchorDialogUtils {
    public static void setDialogAnchor(Dialog dialog, Preference prefAnchorView, View anchorView) {
        if (dialog == null || anchorView == null || dialog.getWindow() == null) {
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1] + anchorView.getHeight();
        window.setAttributes(params);
    }
}
