package com.samsung.android.sdk.enhancedfeatures;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device as the enhanced-features SDK needs it: the server setting, the app's permissions granted, a SIM of the
 * test's own, and no SDK left from an earlier test (the program configures it when it first asks for it).
 */
public final class EnhancedFeaturesDevice {
    private EnhancedFeaturesDevice() {
    }

    /** A SIM of its own per test class: clients of the SDK are kept per SIM for the whole process. */
    public static void fitDevice(String serverUrl, String imsi, String imei) throws Exception {
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(),
                "CoreApps_DEV_Server.test"))) {
            w.write(serverUrl);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(imei);
        ReflectionHelpers.setStaticField(EnhancedFeatures.class, "sInstance", null);
    }

    /** The device fitted, and the SDK as the program configures it. */
    public static EnhancedFeatures fit(String serverUrl, String imsi, String imei) throws Exception {
        fitDevice(serverUrl, imsi, imei);
        return EnhancedFeatureManager.getEnhancedFeatures(RuntimeEnvironment.getApplication());
    }

    /** The device's push services gave their registration ids (neither the SPP nor the GCM service is had here). */
    public static void pushRegistered() {
        CommonPref.init(RuntimeEnvironment.getApplication());
        CommonPref.setGcmRegId("gcm-token");
        CommonPref.setSppRegId("spp-token");
    }

    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /** Signs the SIM up at the server through the SDK's own join. */
    public static void signUp(Application app) throws Exception {
        CommonPref.setGcmRegId("gcm-token");
        AtomicReference<Object> joined = new AtomicReference<>();
        Intent join = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
        join.putExtra("auth_type", "JOIN");
        new JoinTransaction(app).join(join, new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                joined.set(responseInfo);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                joined.set(error);
            }
        });
        assertTrue(String.valueOf(await(joined)), joined.get() instanceof EnhancedAccountResponseInfo);
    }
}
