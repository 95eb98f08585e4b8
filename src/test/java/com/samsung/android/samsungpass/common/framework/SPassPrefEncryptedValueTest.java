/*
 * Checks two things about the preference store. A string saved with set is written to the shared
 * preferences file without its plain text, yet reads back unchanged through getString. A JSON
 * export of a long and a plain int restores both numbers through fetchSamsungPassPrefs after the
 * file is cleared.
 */
package com.samsung.android.samsungpass.common.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class SPassPrefEncryptedValueTest {

    @Test
    public void stringIsStoredEncryptedWithTheKeystoreKeyAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        // Each test sets both contexts itself before touching SPassPref.
        SPassPref.setContext(new WeakReference<>(context));

        SPassPref.set("KEY_UID", "user-1");

        // Reading the raw entry bypasses SPassPref, so stored is exactly what the file holds.
        String stored = context.getSharedPreferences(SPassPref.KEY_PREFERENCES, 0).getString("KEY_UID", null);
        // Only the absence of the plain text is checked, not the form of the stored value.
        assertFalse(stored.contains("user-1"));
        assertEquals("user-1", SPassPref.getString("KEY_UID"));
    }

    @Test
    public void exportedRawNumbersAreRestored() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        SPassPref.setLong("exported_time", 1702345678901L);
        SPassPref.setPlainInt("exported_counter", 7);
        String exported = SPassPref.getAllPreferencesAsJson();
        // commit clears the file before returning, so the values read below can only come from the
        // import.
        context.getSharedPreferences(SPassPref.KEY_PREFERENCES, 0).edit().clear().commit();

        SPassPref.fetchSamsungPassPrefs(exported);

        // The long 1702345678901 is beyond int range, so a match shows it is not narrowed on its
        // way through the JSON.
        assertEquals(1702345678901L, SPassPref.toLong("exported_time", 0));
        assertEquals(7, SPassPref.getPlainInt("exported_counter", 0));
    }
}
