package com.samsung.android.sdk.enhancedfeatures;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicReference;

/** The device as the enhanced-features SDK tests need it: the server setting, a SIM of the test's own, the SDK built. */
public final class EnhancedFeaturesDevice {
    private EnhancedFeaturesDevice() {
    }

    /** A SIM of its own per test class: clients of the SDK are kept per SIM for the whole process. */
    public static EnhancedFeatures fit(String serverUrl, String imsi, String imei) throws Exception {
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(),
                "CoreApps_DEV_Server.test"))) {
            w.write(serverUrl);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(imei);
        Bundle metaData = new Bundle();
        metaData.putInt("com.samsung.android.enhancedfeatures.sdk.service", 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        return new EnhancedFeatures.Builder(app).addAppId("app").addAppSecret("secret").addCid("cid").addSppId("spp")
                .addGcmId("gcm").addAnonymous(false).build();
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
