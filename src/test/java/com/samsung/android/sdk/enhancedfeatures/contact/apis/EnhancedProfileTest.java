package com.samsung.android.sdk.enhancedfeatures.contact.apis;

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
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.GetPresenceListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.PresenceResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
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
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnhancedProfileTest {
    private EnhancedFeaturesServerStub mServer;
    private Application mApp;
    private EnhancedFeatures mFeatures;

    @Before
    public void setUp() throws Exception {
        mServer = new EnhancedFeaturesServerStub();
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(),
                "CoreApps_DEV_Server.test"))) {
            w.write(mServer.getUrl());
        }
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450053333333333");
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setImei("356938035643817");
        Bundle metaData = new Bundle();
        metaData.putInt("com.samsung.android.enhancedfeatures.sdk.service", 1);
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData = metaData;
        mFeatures = new EnhancedFeatures.Builder(mApp).addAppId("app").addAppSecret("secret").addCid("cid").addSppId("spp")
                .addGcmId("gcm").addAnonymous(false).build();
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
        assertTrue(String.valueOf(await(joined)), joined.get() instanceof EnhancedAccountResponseInfo);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void presenceIsReadPerUserAndService() throws Exception {
        String duid = EasySignUpInterface.getDuid(mApp);
        JsonObject lang = new JsonObject();
        lang.addProperty("id", "lang");
        lang.addProperty("val", "en_US");
        mServer.getPresence().put(duid, Map.of(3, Map.of("lang", lang)));
        AtomicReference<Object> result = new AtomicReference<>();
        ArrayList<String> duids = new ArrayList<>();
        duids.add(duid);

        EnhancedProfile.getInstance(mFeatures).getPresenceInfo(duids, new GetPresenceListener() {
            @Override
            public void onSuccess(PresenceResponse response) {
                result.set(response);
            }

            @Override
            public void onError(ProfileErrorResponse error) {
                result.set(error);
            }
        });

        PresenceResponse presence = (PresenceResponse) await(result);
        assertEquals(duid, presence.prscList.get(0).duid);
        assertEquals(3, presence.prscList.get(0).svcList.get(0).sid);
        assertEquals("en_US", presence.prscList.get(0).svcList.get(0).prsc.get(0).val);
    }
}
