package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

/**
 * The app's texts for code that holds no context.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return SamsungPassApplicationContext.getApplicationContext().getString(resId);
    }
}
