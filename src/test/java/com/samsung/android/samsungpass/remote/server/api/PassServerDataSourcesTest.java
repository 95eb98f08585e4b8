/*
 * Drives the app's pass server clients against a PassServerStub listening at the app's default
 * server address. setUp shares the application context, gives the package a version name, points
 * SPassPref at the context, initializes FrameworkHelper, starts the server and stores a signed
 * account, so each call goes out with an account and a version. tearDown stops the server. Most
 * tests block on the first value of an Rx stream, then check the server's state or request log for
 * what reached it.
 */
package com.samsung.android.samsungpass.remote.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.DropBoxManager;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.api.model.DSKRequestTransactionResponse;
import com.samsung.android.samsungpass.remote.server.api.model.DskChallengeResponse;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import io.reactivex.rxjava3.observers.TestObserver;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The pass server clients against the stand-in server at the app's server address setting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassServerDataSourcesTest.DropBoxShadow.class)
public class PassServerDataSourcesTest {
    /** Robolectric's drop box refuses two texts at one (frozen) time; the clients log three per error. */
    @Implements(DropBoxManager.class)
    public static class DropBoxShadow {
        @Implementation
        protected void addText(String tag, String data) {
        }
    }

    /**
     * Started afresh in each setUp and stopped in tearDown; tests read its request log and lock
     * state.
     */
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        // the installed app's version, which the server calls send (the manifest gives none)
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.init();
        // Listens where the clients read R.string.default_server_url, so they reach it unchanged.
        server = new PassServerStub().start(context.getString(R.string.default_server_url));
        // The stored account supplies the token and ids the clients send.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void partnerTermsAreAgreedForTheirCurrentVersion() {
        // Partner terms for site1 at version 3; the null argument is passed as is.
        server.putPartnerTnc("site1", null, "3", "Partner", "terms");
        TncNetworkDataSource tnc = TncNetworkDataSource.getInstance();

        // Before acceptance the terms read back as not agreed; accepting version 3, the one put on
        // the server, flips that.
        assertFalse(tnc.getTermsAndConditionPartner("site1", "").blockingFirst().getAgreed());
        tnc.postAcceptTermsAndConditionPartner("site1", "", "3").blockingFirst();
        assertTrue(tnc.getTermsAndConditionPartner("site1", "").blockingFirst().getAgreed());
    }

    @Test
    public void pcGetsTheKeyThePhoneUploadedForItsChallenge() {
        PcAppNetworkDataSource pc = PcAppNetworkDataSource.getInstance();
        // The transaction's seId ties together every later key call in this test.
        DSKRequestTransactionResponse tx = pc.dskRequestTransaction().blockingFirst();
        // Responding to the transaction echoes the same seId.
        assertEquals(tx.getSeId(), pc.dskResponseTransaction(tx.getSeId(), 1L).blockingFirst().getSeId());
        // The phone side uploads the encrypted key for that seId.
        pc.dskUpload("req", tx.getSeId(), "encrypted-key").blockingFirst();

        // After the upload, the challenge request reports finished and carries the challenge the
        // key request must present.
        DskChallengeResponse challenge = pc.getDskChallengeRequest(tx.getSeId()).blockingFirst();
        assertTrue(challenge.getFinished());
        // Presenting that exact challenge returns the uploaded key unchanged.
        assertEquals("encrypted-key",
                pc.getEncryptedDsk(tx.getSeId(), challenge.getChallenge(), "signature").blockingFirst().getEncryptedDsk());
    }

    @Test
    public void aWrongChallengeEndsWithTheServerCodeAndNoRetry() {
        PcAppNetworkDataSource pc = PcAppNetworkDataSource.getInstance();
        String seId = pc.dskRequestTransaction().blockingFirst().getSeId();
        pc.dskUpload("req", seId, "encrypted-key").blockingFirst();
        // The real challenge is fetched but ignored, so "other" below is wrong.
        pc.getDskChallengeRequest(seId).blockingFirst();
        try {
            // blockingFirst throws a RuntimeException whose cause the test expects to be the
            // SPassApiError.
            pc.getEncryptedDsk(seId, "other", "signature").blockingFirst();
            // Reaching here would mean the wrong challenge was accepted.
            fail();
        } catch (RuntimeException e) {
            SPassApiError error = (SPassApiError) e.getCause();
            // HTTP 400 with the server's result code is expected to arrive unchanged.
            assertEquals(400, error.getHttpStatusCode());
            assertEquals("KEY.400.101", error.getResultCode());
        }
        // Exactly one POST to the key request path shows the error was not retried.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /p/v2/auth/key/request/key")).count());
    }

    @Test
    public void aDeviceLockedFromFindMyMobileIsUnlockedThroughTheServer() {
        DeviceNetworkDataSource devices = DeviceNetworkDataSource.getInstance();
        // The lock is set on the server directly, and the client must then read it as locked.
        server.lockDevice();
        assertTrue(devices.getLockStatus().blockingFirst().getLocked());

        // Notifying completion of the unlock clears the server's lock, and the next status read
        // shows that too.
        devices.deleteNotifyCompletionOfUnlock().blockingFirst();
        assertFalse(server.isLocked());
        assertFalse(devices.getLockStatus().blockingFirst().getLocked());
    }

    @Test
    public void usersFetchForAnAccountNotSignedUpCompletes() {
        // Only completion with exactly one value is checked; awaitDone caps the wait at 10 seconds
        // instead of blocking without end.
        new UserNetworkDataSource().getUsers().test().awaitDone(10, TimeUnit.SECONDS).assertValueCount(1).assertComplete();
    }

    @Test
    public void remoteAuthResultReachesTheServer() {
        // Result 2 for seId "se" must be the first result the server recorded.
        EtcNetworkDataSource.getInstance().postRemoteAuthenticationResult("se", 2).blockingFirst();
        assertEquals(2, (int) server.remoteAuthResults().get(0));
    }

    @Test
    public void aCriticalUpgradeAnswerEndsWithTheUpdateCheck() throws Exception {
        // A 400 error built directly, whose body carries result code PSS3N4002; the remaining
        // constructor arguments are null, false and 0.
        SPassApiError upgrade = new SPassApiError(400,
                "{\"resultCode\":\"PSS3N4002\",\"resultMessage\":\"upgrade\"}".getBytes(StandardCharsets.UTF_8), null, false, 0L);
        // The handler's answer arrives later, so the observer is polled below rather than read at
        // once.
        TestObserver<Integer> result = new SPassServerErrorHandler().preProcessErrorResponse(upgrade, false).test();
        try {
            // Polls up to 50 times at 100 ms (about 5 s), idling the main looper each round so
            // posted work runs, until a value arrives.
            for (int i = 0; i < 50 && result.values().isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            result.assertValue(3); // handled by the update check (the store's answer or its absence)
        } finally {
            // Reset to STATUS_NORMAL in finally, pass or fail, so whatever status the handling
            // left on the shared SPassServerManager does not carry into other tests.
            SPassServerManager.Companion.setStatus(SPassServerManager.STATUS_NORMAL);
        }
    }
}
