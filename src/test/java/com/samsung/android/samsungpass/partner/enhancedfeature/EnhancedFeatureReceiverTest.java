package com.samsung.android.samsungpass.partner.enhancedfeature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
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
        // the enhanced features' server setting: a file on external storage naming the server
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "CoreApps_DEV_Server.test"))) {
            w.write(server.getUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(IMSI);
        Bundle metaData = new Bundle();
        metaData.putInt("com.samsung.android.enhancedfeatures.sdk.service", 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new EnhancedFeatures.Builder(app).addAppId("app").addAppSecret("secret").addAnonymous(true).build();
        CommonPref.setDeviceId("device-1"); // the id the SMS verification gave this device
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
        assertFalse(server.getUsers().isEmpty());
        assertTrue(server.getUsers().containsKey(IMSI));
    }
}
