package com.samsung.android.sdk.ssf.contact;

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

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.contact.io.GetPresenceRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.GetPresenceResponseInfo;
import com.samsung.android.sdk.ssf.contact.io.PresenceBody;
import com.samsung.android.sdk.ssf.contact.io.SetPresenceRequestInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PresenceManagerTest {
    private EnhancedFeaturesServerStub mServer;
    private Application mApp;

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
        new EnhancedFeatures.Builder(mApp).addAppId("app").addAppSecret("secret").addCid("cid").addSppId("spp")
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

    private static SsfListener answerInto(AtomicReference<Object[]> result) {
        return new SsfListener() {
            @Override
            public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
                result.set(new Object[]{entity, ssfResult});
            }

            @Override
            public void onProgress(int progress, int total, Object closure) {
            }
        };
    }

    @Test
    public void presenceSetForAServiceIsReadBackByTheUsersDuid() throws Exception {
        SsfClient client = CommonApplication.getSsfClient(null);
        PresenceBody lang = new PresenceBody();
        lang.id = "lang";
        lang.val = "en_US";
        SetPresenceRequestInfo set = new SetPresenceRequestInfo();
        set.presences = new ArrayList<>(Collections.singletonList(lang));
        AtomicReference<Object[]> setResult = new AtomicReference<>();
        PresenceManager.setPresence(client, set, 3, 0, answerInto(setResult));
        assertEquals(200, ((SsfResult) await(setResult)[1]).httpStatusCode);

        GetPresenceRequestInfo get = new GetPresenceRequestInfo();
        get.duidList = new ArrayList<>(Collections.singletonList(EasySignUpInterface.getDuid(mApp)));
        AtomicReference<Object[]> getResult = new AtomicReference<>();
        PresenceManager.getPresence(client, get, 0, answerInto(getResult));
        GetPresenceResponseInfo presence = (GetPresenceResponseInfo) await(getResult)[0];
        assertEquals(3, presence.prscList.get(0).svcList.get(0).sid);
        assertEquals("en_US", presence.prscList.get(0).svcList.get(0).prsc.get(0).val);
    }
}
