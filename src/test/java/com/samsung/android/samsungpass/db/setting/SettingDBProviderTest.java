package com.samsung.android.samsungpass.db.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The other version's setting provider (built, not declared): the cloud client's wifi-only sync setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SettingDBProviderTest {

    private static Bundle extras(int value) {
        Bundle extras = new Bundle();
        extras.putString("key", "UploadSamsungpass");
        extras.putInt("value", value);
        return extras;
    }

    /** SETDB stores the wifi-only setting in the setting table, GETDB reads it back; another key is ignored. */
    @Test
    public void wifiOnlySettingIsStoredAndReadBack() {
        SettingDBProvider provider = Robolectric.setupContentProvider(SettingDBProvider.class);

        provider.call("isEnabledItemWifiOnly", "SETDB", extras(1));
        assertEquals(1, provider.call("isEnabledItemWifiOnly", "GETDB", extras(0)).getInt("value"));

        Bundle other = extras(0);
        other.putString("key", "other");
        assertTrue(provider.call("isEnabledItemWifiOnly", "GETDB", other).isEmpty());
    }
}
