package com.samsung.android.samsungpass.plugin.honeyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.sdk.SamsungPassState;
import com.samsung.android.samsungpass.walletsettings.WalletSettingsProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoneyboardPlugInTest {
    /** The pass service's state as the keyboard reads it: fingerprint enabled for the pass. */
    private static SamsungPassState fingerprintEnabled(Application app) {
        return new SamsungPassState(app) {
            @Override
            public ArrayList<String> getEnabledAuthenticators() {
                return new ArrayList<>(List.of("Fingerprint"));
            }
        };
    }

    @Test
    public void onceTheWalletTookOverItsFingerprintSwitchDecidesOverThePassState() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        Robolectric.setupContentProvider(WalletSettingsProvider.class, "com.samsung.android.samsungpass.walletsettings");
        HoneyboardPlugIn plugIn = new HoneyboardPlugIn();

        assertTrue(plugIn.getFingerprintEnabled(app, fingerprintEnabled(app)));
        WalletUtil.setWalletMigrated(true); // the wallet's own fingerprint switch is off here
        assertFalse(plugIn.getFingerprintEnabled(app, fingerprintEnabled(app)));
    }
}
