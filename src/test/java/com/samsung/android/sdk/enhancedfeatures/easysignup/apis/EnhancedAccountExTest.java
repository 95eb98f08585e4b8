/*
 * Checks EnhancedAccountEx.register against a local server stub in three cases: a join that stores
 * the account and server address, a join with a fixed imsi extra that reports success once, and a
 * join without a SIM that fails before any request. Each test gets its own stub, stopped in
 * tearDown. setUp fits the device with this class's IMSI and records a push registration. Results
 * arrive through listeners, so tests poll the main looper until a callback lands.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnhancedAccountExTest {
    /**
     * The SIM's subscriber id for this class; the stub keys its users by it, as the first test
     * reads back.
     */
    private static final String IMSI = "450051234567890";

    private EnhancedFeaturesServerStub mServer;
    private Application mApp;
    private EnhancedFeatures mFeatures;

    @Before
    public void setUp() throws Exception {
        mServer = new EnhancedFeaturesServerStub();
        mApp = RuntimeEnvironment.getApplication();
        mFeatures = EnhancedFeaturesDevice.fit(mServer.getUrl(), IMSI, "356938035643890");
        assertNotNull(mFeatures);
        CommonPref.setGcmRegId("gcm-token"); // a push registration, which a signed-in SDK's join sends
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void registerSignsTheSimUpAndStoresTheAccount() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        Intent intent = new Intent();
        intent.putExtra("auth_type", "JOIN");
        EnhancedAccountEx.register(mFeatures, EnhancedAccount.getInstance(mFeatures), intent, new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                result.set(responseInfo);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                result.set(error);
            }
        });
        // Up to 200 rounds of 25 ms, about 5 s, each idling the main looper so posted callbacks
        // run.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(String.valueOf(result.get()), result.get() instanceof EnhancedAccountResponseInfo);
        // After success the SIM counts as signed up, the stored duid is the one the stub issued
        // for this IMSI, and the "orca" URL is the stub's.
        assertTrue(EasySignUpInterface.isAuth(mApp, IMSI));
        assertEquals(mServer.getUsers().get(IMSI).get("duid").getAsString(), EasySignUpInterface.getDuid(mApp));
        assertEquals(mServer.getUrl(), EasySignUpInterface.getUrl(mApp, "orca"));
    }

    @Test
    public void registerWithTheFixedImsiReportsOnceAfterReadingTheUser() throws Exception {
        // A SIM of its own: the SDK keeps its clients (with this test's server) per SIM for the whole process.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450059876543210");
        AtomicInteger successes = new AtomicInteger();
        Intent intent = new Intent();
        intent.putExtra("auth_type", "JOIN");
        // The account is looked up below under this imsi extra, not under the SIM's subscriber id.
        intent.putExtra("imsi", "0000000000000000");
        EnhancedAccountEx.register(mFeatures, EnhancedAccount.getInstance(mFeatures), intent, new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                successes.incrementAndGet();
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
            }
        });
        // Waits for the reply to the user read that follows the join, and for any second report.
        for (int i = 0; i < 200 && AccountDBMgr.getMsisdn("0000000000000000") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // About 500 ms more lets a second success report, if one were sent, reach the counter.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(AccountDBMgr.getMsisdn("0000000000000000"));
        // The msisdn stored under the fixed imsi shows the user read completed, and success was
        // reported exactly once.
        assertEquals(1, successes.get());
    }

    @Test
    public void registerWithoutSimFailsWith101() throws Exception {
        // A null subscriber id is how the device appears with no SIM.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId(null);
        AtomicReference<EnhancedAccountErrorResponse> error = new AtomicReference<>();
        Intent intent = new Intent();
        intent.putExtra("auth_type", "JOIN");
        EnhancedAccountEx.register(mFeatures, EnhancedAccount.getInstance(mFeatures), intent, new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
            }

            @Override
            public void onError(EnhancedAccountErrorResponse e) {
                error.set(e);
            }
        });
        // One idle is enough for the error to arrive; otherwise error.get() would be null and fail
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(101, error.get().getErrorCode());
        // The stub holds no users, so the failure came before any join reached it.
        assertTrue(mServer.getUsers().isEmpty());
    }
}
