package com.samsung.android.sdk.ssf.message;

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
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.message.io.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MessageUserTest {
    private static final String IMSI = "450058888888888";
    // One server for the class: the SDK keeps its client (with the server address) per SIM for the
    // whole process.
    private static EnhancedFeaturesServerStub mServer;
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        mServer = new EnhancedFeaturesServerStub();
    }

    @AfterClass
    public static void stopServer() {
        mServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(),
                "CoreApps_DEV_Server.test"))) {
            w.write(mServer.getUrl());
        }
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId(IMSI);
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setImei("356938035643858");
        Bundle metaData = new Bundle();
        metaData.putInt("com.samsung.android.enhancedfeatures.sdk.service", 1);
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData = metaData;
        new EnhancedFeatures.Builder(mApp).addAppId("app").addAppSecret("secret").addCid("cid").addSppId("spp")
                .addGcmId("gcm").addAnonymous(false).build();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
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
        assertTrue(String.valueOf(await(joined)), joined.get() instanceof EnhancedAccountResponseInfo);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void numbersOfUsersAreFoundByChatIdAndOthersLeftOut() throws Exception {
        signUp();
        String own = mServer.getUsers().get(IMSI).get("msisdn").getAsString();
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(own);
        numbers.add("+15550000001");
        AtomicReference<Object> found = new AtomicReference<>();

        MessageUser.getDuid(CommonApplication.getSsfClient(null), "app", numbers, new SsfListener() {
            @Override
            public void onResponse(int token, Object users, SsfResult result, Object data) {
                found.set(users);
            }

            @Override
            public void onProgress(int progress, int total, Object data) {
            }
        }, null);

        ArrayList<User> users = (ArrayList<User>) await(found);
        assertEquals(1, users.size());
        assertEquals(mServer.getUsers().get(IMSI).get("chatid").getAsLong(), users.get(0).getChatId());
        assertEquals(own.substring(1), users.get(0).getMsisdn());
    }
}
