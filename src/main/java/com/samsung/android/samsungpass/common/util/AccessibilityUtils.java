package com.samsung.android.samsungpass.common.util;

/**
 * Texts read out by the screen reader for the identity screens' controls.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** "dd / mm / yyyy" as the reader says it: the parts without the slashes. */
    public static String toDateDescription(String date) {
        return date.replace(" / ", " ");
    }

    /** A button's text as the reader says it: the label, then the word for button. */
    public static String getDescription(int resId) {
        return VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(resId);
    }

    /** "page x of n" as the reader says it, for a pager of pageCount pages. */
    public static String getPageDescription(int pageCount, int currentPage) {
        return VoiceAssistantStrGenerator.getPagerDescriptionForTalkback(pageCount, currentPage);
    }
}
