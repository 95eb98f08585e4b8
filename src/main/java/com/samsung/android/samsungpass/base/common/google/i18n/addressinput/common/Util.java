package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Argument checks and string trimming for the address classes.
 */
public final class Util {
    private Util() {
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, null);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Returns the text without leading and trailing white space, or null when nothing is left.
     */
    public static String trimToNull(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
