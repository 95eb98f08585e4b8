/*
 * Checks how the setting store handles the Wi-Fi-only sync flag under Robolectric. An update on an
 * empty table changes no rows and leaves the flag at 0. Each set stores its value, and a later set
 * overwrites the earlier one. Once a row exists, an update changes exactly one row.
 */
package com.samsung.android.samsungpass.common.db.settingdb;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class SettingDBManagerTest {

    /**
     * Builds a one-entry row under the sync_wifi_only column; the set and the update calls both
     * take this shape.
     */
    private static ContentValues wifiOnly(int value) {
        ContentValues values = new ContentValues();
        values.put("sync_wifi_only", value);
        return values;
    }

    @Test
    public void wifiOnlySettingIsSeededOnceThenUpdatedInPlace() {
        // Both static contexts are set before the manager is fetched, so anything that reads them
        // during its construction or its calls sees this application.
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        SettingDBManager settings = SettingDBManager.getInstance(context);

        // An empty table is not seeded by an update.
        assertEquals(0, settings.updateWifiOnlyStatus(wifiOnly(1)));
        assertEquals(0, settings.getEnabledWifiOnly());

        // A set succeeds on the empty table, where the update above changed nothing.
        settings.setEnabledWifiOnly(wifiOnly(1));
        assertEquals(1, settings.getEnabledWifiOnly());
        // Setting 0 after 1 reads back 0, so the second set replaces the stored value; the update
        // after it then reports one changed row.
        settings.setEnabledWifiOnly(wifiOnly(0));
        assertEquals(0, settings.getEnabledWifiOnly());
        assertEquals(1, settings.updateWifiOnlyStatus(wifiOnly(1)));
        assertEquals(1, settings.getEnabledWifiOnly());
    }
}
