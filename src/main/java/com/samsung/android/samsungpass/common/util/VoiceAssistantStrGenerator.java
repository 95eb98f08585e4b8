/*
 * Builds screen-reader descriptions by joining a label with localized role and state words such as
 * button, link, selected or not selected, and reports whether a screen reader is on. Every string
 * is read through the application context held by SamsungPassApplicationContext, and all of its
 * methods are static.
 */
package com.samsung.android.samsungpass.common.util;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import androidx.annotation.NonNull;

public class VoiceAssistantStrGenerator {
    public static final String TAG = "VoiceAssistantStrGenerator";

    /**
     * Throws so that not even reflection can produce an instance.
     */
    private VoiceAssistantStrGenerator() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /* From string resource */
    private static String getString(int id) {
        return SamsungPassApplicationContext.getApplicationContext()
                .getString(id);
    }

    /**
     * The leading space separates each appended word from the text before it.
     */
    private static String getStringWithSpace(int id) {
        return " " + getString(id);
    }

    public static String getButtonDescriptionForTalkback(int id) {
        return getString(id) + getStringWithSpace(R.string.button);
    }

    public static String getButtonDescriptionForTalkback(String text) {
        return text + getStringWithSpace(R.string.button);
    }

    public static String getLinkDescriptionForTalkback(@NonNull String text) {
        return text + getStringWithSpace(R.string.link);
    }

    public static String getLinkSelectedDescriptionForTalkback(@NonNull String text) {
        return text + getStringWithSpace(R.string.link) +
                getStringWithSpace(R.string.selected);
    }

    public static String getCheckDescriptionForTalkback(@NonNull String text, boolean selected) {
        return text + ((selected) ? getStringWithSpace(R.string.selected)
                : getStringWithSpace(R.string.not_selected));
    }

    /**
     * Here the state word comes first, followed by a space and the content, which is the reverse
     * of the ...ForTalkback methods.
     */
    public static CharSequence getSelectedButtonDescription(CharSequence contentBuilder) {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.selected) + " " + contentBuilder;
    }

    public static CharSequence getNotselectedButtonDescription(CharSequence contentBuilder) {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.not_selected) + " " + contentBuilder;
    }

    public static String getSelectedDescriptionForTalkback(@NonNull String text) {
        return text + getStringWithSpace(R.string.selected);
    }

    public static String getDatePickerDescriptionForTalkback(@NonNull String text) {
        return text + getStringWithSpace(R.string.date_picker);
    }

    /**
     * The format string gets currentItem as its first argument and pageCount as its second, the
     * reverse of the parameter order.
     */
    public static String getPagerDescriptionForTalkback(int pageCount, int currentItem) {
        return String.format(getString(R.string.current_page_number), currentItem, pageCount);
    }

    /**
     * Uses the same position-then-total order as the pager text, with a leading space so it can
     * follow other text.
     */
    public static String getTabDescriptionForTalkback(final int total, final int pos) {
        return " " + String.format(getString(R.string.current_tab_number), pos, total);
    }

    /**
     * Returns text unchanged, with no header word added.
     */
    public static String getHeaderDescriptionForTalkback(String text) {
        return text;
    }

    /**
     * Returns true only on API 30 or later when the accessibility manager exists, is enabled and
     * semIsScreenReaderEnabled reports true. Any exception is logged and treated as false.
     */
    public static boolean screenReaderEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                AccessibilityManager acm = (AccessibilityManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (acm != null && acm.isEnabled()) {
                    return acm.semIsScreenReaderEnabled();
                }
            } catch (Exception exp) {
                AppLog.e(TAG, "screenReaderEnabled error : " + exp.getMessage());
            }
        }
        return false;
    }
}
