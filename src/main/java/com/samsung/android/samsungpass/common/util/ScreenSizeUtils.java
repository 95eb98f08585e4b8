/*
 * Reports screen sizes in two ways. The full sizes come from the default display's real size. The
 * other two come from the resources' display metrics, which describe the app's area. The portrait
 * and landscape methods do not check orientation; they return the current heightPixels and
 * widthPixels.
 */
package com.samsung.android.samsungpass.common.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * Sizes of the screen: the full (real) display, and the area that the display metrics report.
 */
public class ScreenSizeUtils {
    private static final String TAG = "ScreenSizeUtils";

    public static int getFullScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    public static int getFullScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getScreenHeightOnlyPortrait(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Missing metrics give 0 after a log entry instead of an exception, so callers must handle
        // a 0 size.
        if (displayMetrics == null) {
            AppLog.e(TAG, "DisplayMetrics is null!");
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidthOnlyLandScape(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            AppLog.e(TAG, "DisplayMetrics is null!");
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    private static Point getRealSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize fills the point in place with the display's size, without subtracting window
        // decor.
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
