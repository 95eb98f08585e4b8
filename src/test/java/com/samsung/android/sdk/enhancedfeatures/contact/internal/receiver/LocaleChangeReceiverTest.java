package com.samsung.android.sdk.enhancedfeatures.contact.internal.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {
    private EnhancedFeaturesServerStub mServer;
    private Application mApp;
    private Locale mLocale;

    @Before
    public void setUp() throws Exception {
        mLocale = Locale.getDefault();
        mServer = new EnhancedFeaturesServerStub();
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(),
                "CoreApps_DEV_Server.test"))) {
            w.write(mServer.getUrl());
        }
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450054444444444");
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setImei("356938035643825");
        Bundle metaData = new Bundle();
        metaData.putInt("com.samsung.android.enhancedfeatures.sdk.service", 1);
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData = metaData;
        new EnhancedFeatures.Builder(mApp).addAppId("app").addAppSecret("secret").addCid("cid").addSppId("spp")
                .addGcmId("gcm").addAnonymous(false).build();
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
        mServer.stop();
    }

    private void signUp() throws Exception {
        CommonPref.setGcmRegId("gcm-token");
        AtomicReference<Object> joined = new AtomicReference<>();
        Intent join = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
        join.putExtra("auth_type", "JOIN");
        new JoinTransaction(mApp).join(join, new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                joined.set(responseInfo);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                joined.set(error);
            }
        });
        for (int i = 0; i < 200 && joined.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(joined.get()), joined.get() instanceof EnhancedAccountResponseInfo);
    }

    private void changeLocale() throws InterruptedException {
        Locale.setDefault(Locale.KOREA);
        // Delivered to this receiver alone (the app's own locale receiver needs the app's Application).
        new LocaleChangeReceiver().onReceive(mApp, new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLocaleChangeSetsTheLanguagePresenceOfTheSignedUpUser() throws Exception {
        signUp();

        changeLocale();

        Map<Integer, Map<String, JsonObject>> services = mServer.getPresence().get(EasySignUpInterface.getDuid(mApp));
        for (int i = 0; i < 100 && services == null; i++) {
            Thread.sleep(50);
            services = mServer.getPresence().get(EasySignUpInterface.getDuid(mApp));
        }
        assertEquals("ko_KR", services.values().iterator().next().get("lang").get("val").getAsString());
    }

    @Test
    public void aLocaleChangeBeforeSignUpSendsNothing() throws Exception {
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450055555555555");

        changeLocale();

        assertTrue(mServer.getPresence().isEmpty());
    }
}
