/*
 * Builds TalkBack description strings from string resources: either a label followed by a space
 * and the localized button word, or a tab position.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils;

import android.content.Context;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

public class HbdVoiceAssistantStrGenerator {

    private HbdVoiceAssistantStrGenerator() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static String getButtonDescriptionForTalkback(Context context, int id) {
        return context.getString(id) + getStringWithSpace(context, R.string.button);
    }

    private static String getStringWithSpace(Context context, int id) {
        return " " + context.getString(id);
    }

    /**
     * The format string receives the current tab number as its first argument and the total as its
     * second; the result starts with a space, like getStringWithSpace's.
     */
    public static String getTabDescriptionForTalkback(Context context, int totalTabNumber, int currentTabNumber) {
        return " " + String.format(context.getString(R.string.current_tab_number), currentTabNumber, totalTabNumber);
    }
}
