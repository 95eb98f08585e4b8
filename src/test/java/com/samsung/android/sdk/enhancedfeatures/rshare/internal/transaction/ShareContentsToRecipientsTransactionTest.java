/*
 * Runs ShareContentsToRecipientsTransaction against a class-wide server stub whose share store the
 * tests seed and inspect. The cases are sharing a known contents token to two numbers, sharing an
 * unknown token, and sharing from a SIM that never signed up. Each test first fits the SDK for the
 * same IMSI, and the share helper returns whichever of ShareResponse or EnhancedShareErrorResponse
 * its listener received.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ShareListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ShareContentsToRecipientsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShareContentsToRecipientsTransactionTest {
    private static final String IMSI = "450056666666666";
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
        EnhancedFeaturesDevice.fit(mServer.getUrl(), IMSI, "356938035643833");
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a request with the given contents token, the recipients in the order given and
     * request id 5, then starts the transaction and returns what either listener callback stored.
     */
    private Object share(String token, String... recipients) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new ShareContentsToRecipientsTransaction(mApp, new ShareContentsToRecipientsRequest.Builder()
                .setContentsToken(token).setToList(Arrays.asList(recipients)).setReqId(5).build(), new ShareListener() {
            @Override
            public void onSuccess(ShareResponse response) {
                result.set(response);
            }

            @Override
            public void onError(EnhancedShareErrorResponse error) {
                result.set(error);
            }
        }).start();
        return EnhancedFeaturesDevice.await(result);
    }

    @Test
    public void recipientsAreAddedAndEachIsToldByPushOrSms() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        // The stub's user record for IMSI, read after sign-up, supplies this SIM's own number,
        // which becomes the first recipient.
        String own = mServer.getUsers().get(IMSI).get("msisdn").getAsString();
        // Seeding tok1 with an empty object makes the token known to the stub before sharing.
        mServer.getShares().put("tok1", new JsonObject());

        Object shared = share("tok1", own, "+15550000001");

        assertTrue(String.valueOf(shared), shared instanceof ShareResponse);
        ShareResponse response = (ShareResponse) shared;
        // The request id 5 set in the helper must come back as the request token.
        assertEquals(5L, (long) response.getRequestToken());
        assertEquals(own, response.getPushStatusList().get(0).getReceiverMsisdn());
        // Statuses follow the recipient order: the own, signed-up number is pushable, and the
        // other number needs an SMS.
        assertTrue(response.getPushStatusList().get(0).isPushable());
        assertTrue(response.getPushStatusList().get(1).isNeedToSms());
        // Both recipients must be recorded on the stored share.
        assertEquals(2, mServer.getShares().get("tok1").getAsJsonArray("recipients").size());
    }

    @Test
    public void anUnknownContentsTokenIsReportedAsAnError() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);

        assertTrue(share("none", "+15550000001") instanceof EnhancedShareErrorResponse);
    }

    @Test
    public void sharingBeforeSignUpFailsWithMinus13() throws Exception {
        // Switches the reported subscriber id to one that never signed up; signUp is not called in
        // this test.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450050000000002");
        mServer.getShares().put("tok2", new JsonObject());

        Object error = share("tok2", "+15550000001");

        assertEquals(-13, ((EnhancedShareErrorResponse) error).getErrorCode());
        // tok2 was seeded without recipients, so the missing field shows that the failed share
        // changed nothing on the stub.
        assertFalse(mServer.getShares().get("tok2").has("recipients"));
    }
}
