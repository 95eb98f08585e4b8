/*
 * Feeds the plug-in configurations the keyboard host would send, parsed from JSON by the compat
 * parser, and reads the derived values back. The state lives in the companion object, so each
 * check sees whatever the last update left.
 */
package com.samsung.android.samsungpass.plugin.honeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfigCompat;

import org.junit.Test;

public class HoneyboardConfigureTest {
    private static void hostSends(String json) {
        HoneyboardConfigure.Companion.update(HoneyBoardConfigCompat.getConfiguration(json));
    }

    @Test
    public void passwordFieldsAreToldFromTheEditorInputType() {
        // 129 is 0x81: the text class (1) with the password variation (0x80).
        hostSends("{\"editorInputType\":129}"); // text, password variation
        assertTrue(HoneyboardConfigure.Companion.isPasswordField());
        // 18 is 0x12: the number class (2) with variation 0x10, which for numbers means password.
        hostSends("{\"editorInputType\":18}"); // number, password variation
        assertTrue(HoneyboardConfigure.Companion.isPasswordField());
        // 17 is 0x11: the same 0x10 variation under the text class means URI, so the class has to
        // be read along with the variation.
        hostSends("{\"editorInputType\":17}"); // text, URI variation
        assertFalse(HoneyboardConfigure.Companion.isPasswordField());
    }

    @Test
    public void hostThemesAndViewTypesFallIntoTheBoardsGroups() {
        // The host's theme 9 falls into group 2, and view type 2 becomes 3, which also counts as
        // floating.
        hostSends("{\"themeType\":9,\"viewType\":2}");
        assertEquals(2, HoneyboardConfigure.Companion.getThemeType());
        assertEquals(3, HoneyboardConfigure.Companion.getViewType());
        assertTrue(HoneyboardConfigure.Companion.isFloating());
        hostSends("{\"themeType\":7,\"viewType\":1}");
        assertEquals(4, HoneyboardConfigure.Companion.getThemeType());
        assertEquals(0, HoneyboardConfigure.Companion.getViewType());
        // viewType is left out here, and only the theme group is checked.
        hostSends("{\"themeType\":6}");
        assertEquals(1, HoneyboardConfigure.Companion.getThemeType());
    }
}
