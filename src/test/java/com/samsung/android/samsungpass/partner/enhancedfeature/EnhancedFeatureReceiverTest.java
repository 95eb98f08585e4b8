package com.samsung.android.samsungpass.partner.enhancedfeature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** The SMS verification result of the enhanced features: once signed up, the SIM is signed up at their server. */
@RunWith(RobolectricTestRunner.class)
public class EnhancedFeatureReceiverTest {
    // another SIM than the sign-up SDK test's: the SDK keeps its account database open across tests of one JVM
    private static final String IMSI = "450051234567891";
    private EnhancedFeaturesServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void verifiedNumberSignsTheSimUpOnlyWhenSignedUp() throws Exception {
        server = new EnhancedFeaturesServerStub();
        EnhancedFeaturesDevice.fitDevice(server.getUrl(), IMSI, "350000000000091");
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        server.verifyNumber(IMSI); // the core apps verified the number by SMS before they broadcast the result
        EnhancedFeaturesDevice.pushRegistered();
        boolean[] signedUp = {false};
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public boolean isSignedUp() {
                return signedUp[0];
            }
        });
        Intent verified = new Intent("com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT").putExtra("extra_auth_result", 0);

        app.sendBroadcast(verified);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.getUsers().isEmpty());

        signedUp[0] = true;
        app.sendBroadcast(verified);
        for (int i = 0; i < 200 && server.getUsers().isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.getUsers().containsKey(IMSI));
    }
}
