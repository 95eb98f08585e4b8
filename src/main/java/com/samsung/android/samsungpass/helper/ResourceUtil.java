package com.samsung.android.samsungpass.helper;

import android.text.Html;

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

    /** The text as a screen reader should read it: without its markup (an underline, a link). */
    public static String toContentDescription(String text) {
        return text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
