/*
 * Sets up SamsungPassSettingsProvider and calls its get_menu_list method. It checks that the
 * returned Bundle holds a menu_list with one entry and reads that entry's key, summary resource,
 * visibility and enabled flag.
 */
package com.samsung.android.samsungpass.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.samsung.android.samsungpass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SamsungPassSettingsProviderTest {

    /** The Settings app's menu list holds the app's entry, hidden and disabled on Android 15 and later. */
    @Test
    public void menuListHidesEntryOnAndroid15() {
        SamsungPassSettingsProvider provider = Robolectric.setupContentProvider(SamsungPassSettingsProvider.class);

        // The argument and extras are null; the method name alone selects the menu list.
        Bundle result = provider.call("get_menu_list", null, null);

        ArrayList<Bundle> menus = result.getParcelableArrayList("menu_list");
        assertEquals(1, menus.size());
        assertEquals("samsung_pass_app", menus.get(0).getString("key"));
        // The summary is passed as a string resource id, not as text.
        assertEquals(R.string.app_summary, menus.get(0).getInt("summary_res"));
        assertFalse(menus.get(0).getBoolean("visible"));
        assertFalse(menus.get(0).getBoolean("enabled"));
    }
}
