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
        SPassPref.setContext(new WeakReference<>(context));

        SPassPref.set("KEY_UID", "user-1");

        String stored = context.getSharedPreferences(SPassPref.KEY_PREFERENCES, 0).getString("KEY_UID", null);
        assertFalse(stored.contains("user-1"));
        assertEquals("user-1", SPassPref.getString("KEY_UID"));
    }
}
