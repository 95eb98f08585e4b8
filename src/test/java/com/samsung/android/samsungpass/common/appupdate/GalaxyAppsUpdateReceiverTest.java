/*
 * Sends the store's update broadcast to the receiver with a string versionCode extra and checks
 * the int preference under KEY. setUp installs the application and preference contexts before each
 * test, and receive builds a new receiver for each broadcast.
 */
package com.samsung.android.samsungpass.common.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** The store's broadcast of the newest version: a newer one is kept, others change nothing. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyAppsUpdateReceiverTest {
    private static final String KEY = "key_galaxy_apps_update_version";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
    }

    private void receive(String versionCode) {
        new GalaxyAppsUpdateReceiver().onReceive(context,
                new Intent().putExtra("versionCode", versionCode));
    }

    @Test
    public void keepsANewerStoreVersion() {
        // The string is stored as the int 1530009100, which fits below the int maximum of
        // 2147483647.
        receive("1530009100");
        assertEquals(1530009100, SPassPref.getInt(KEY, -1));
    }

    @Test
    public void ignoresAnEmptyOrOlderVersion() {
        // An empty string stores nothing, so the key stays absent.
        receive("");
        assertFalse(SPassPref.contains(KEY));
        SPassPref.set(KEY, 700);
        // With 700 stored, 600 is older and 700 equal; neither replaces it, so only a strictly
        // greater version is kept.
        receive("600");
        receive("700");
        assertEquals(700, SPassPref.getInt(KEY, -1));
    }
}
