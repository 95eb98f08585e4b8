package com.samsung.android.samsungpass.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The other version's biometric reset receiver (built, not declared: the program's common/biometric copy holds its actions). */
@RunWith(RobolectricTestRunner.class)
public class BiometricResetReceiverTest {

    /** A signed-up framework with a fingerprint registered for the app, used to sign in to the account. */
    static class Device extends MockPassFramework {
        final List<String> registered = new ArrayList<>(Collections.singletonList("Fingerprint"));
        boolean useInAccount = true;

        @Override public List<String> getRegisteredAuthenticators() { return registered; }
        @Override public List<String> getEnabledAuthenticators() { return registered; }
        @Override public boolean getFlagUseInSamsungAccount() { return useInAccount; }
        @Override public void setFlagUseInSamsungAccount(boolean use) { useInAccount = use; }
        @Override public void deregister(String type, IFrameworkPassAuthenticationListener listener) {
            registered.remove(type);
            listener.onFinished(0, "OK");
        }
    }

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
    }

    private static Device fit() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        Device device = new Device();
        FrameworkHelper.setMock(device);
        return device;
    }

    /** The fingerprints were reset: the app's fingerprint is deregistered, and with no biometric left the account sign-in goes off. */
    @Test
    public void fingerprintResetDeregistersAndEndsAccountSignIn() {
        Device device = fit();
        new BiometricResetReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.samsung.android.intent.action.FINGERPRINT_RESET"));

        assertTrue(device.registered.isEmpty());
        assertFalse(device.useInAccount);
    }

    /** An iris reset leaves a device without a registered iris as it was. */
    @Test
    public void resetOfAnUnregisteredBiometricChangesNothing() {
        Device device = fit();
        new BiometricResetReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.samsung.android.intent.action.IRIS_RESET"));

        assertEquals(Collections.singletonList("Fingerprint"), device.registered);
        assertTrue(device.useInAccount);
    }
}
