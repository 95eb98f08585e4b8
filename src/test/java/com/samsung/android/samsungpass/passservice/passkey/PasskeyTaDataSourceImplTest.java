/*
 * Drives the passkey data source against a fake escrow-vault service that Robolectric hands out
 * whenever the source binds. The source binds from a worker thread, so results arrive only after
 * the main looper is idled and delivers the connection. The fake replies through the callback the
 * source registers, so registerCallback has to come before any query, or the fake has nothing to
 * answer through. The tests cover a normal answer, an immediate reply to delete, a reported error,
 * a bind that outlasts the timeout and a connection lost mid-query.
 */
package com.samsung.android.samsungpass.passservice.passkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.kmxservice.sdk.escrowvault.EvServiceInterface;
import com.samsung.android.kmxservice.sdk.escrowvault.b_2;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasskeyTaDataSourceImplTest {
    /** The test's own KMX service: answers the existence query with the configured error and flag. */
    private static final class FakeKmx extends EvServiceInterface.Stub {
        /**
         * Error code sent back with each existence answer. At the default of -1 the query succeeds
         * with true, while 7 makes it fail with a PasskeyError carrying 7.
         */
        int evError = -1;
        /**
         * When set, the existence query is recorded but never answered, so the caller waits until
         * the connection drops. It is volatile because the test thread flips it while the binder
         * call runs on another thread.
         */
        volatile boolean silent;
        /**
         * Set on every existence query; the test thread polls it to learn that the query reached
         * the service.
         */
        volatile boolean asked;
        private b_2 callback;

        @Override public void registerCallback(b_2 callback) { this.callback = callback; }
        @Override public void unregisterCallback() { }
        @Override public void isExistCredential() {
            asked = true;
            if (silent) return;
            Bundle data = new Bundle();
            data.putBoolean("exist_credential", true);
            // Replies synchronously, inside the call, before isExistCredential returns to the
            // source.
            callback.onComplete(100, evError, data);
        }
        @Override public void getHsmCredCert() { }
        @Override public void registerCredential(byte[] a, byte[] b, String c, String d) { }
        @Override public void recoverCredential(byte[] a, String b, String c) { }
        /**
         * Also replies before returning, so the source must already be listening when it issues
         * the delete.
         */
        @Override public void deleteEscrowInfo() { callback.onComplete(106, -1, new Bundle()); }
        @Override public void getEvCredCert() { }
        @Override public void checkLockTaskMode() { }
    }

    private final FakeKmx kmx = new FakeKmx();
    private Application app;

    @Before
    public void bindKmx() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.samsung.android.kmxservice.escrowvault.EV_SERVICE")
                .setPackage("com.samsung.android.kmxservice");
        // Any bind with this action and package now gets the fake's binder under this component
        // name, with no real service behind it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.samsung.android.kmxservice", "EvService"), kmx);
    }

    private TestObserver<Boolean> isExistCredential() throws InterruptedException {
        return await(new PasskeyTaDataSourceImpl(app).isExistCredential().test());
    }

    /**
     * Polls at most 500 rounds of 20 ms, about ten seconds, idling the main looper each round; an
     * observer with no terminal event by then is returned as it is, and the caller's assertion
     * fails.
     */
    private TestObserver<Boolean> await(TestObserver<Boolean> observer) throws InterruptedException {
        // The service is bound from a worker thread: the main looper delivers the connection once it is asked.
        for (int i = 0; i < 500 && !observer.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void existingCredentialIsReportedByTheBoundService() throws Exception {
        isExistCredential().assertValue(true);
    }

    @Test
    public void deleteIsAnsweredWhenTheServiceRepliesAtOnce() throws Exception {
        SamsungPassApplicationContext.setApplicationContext(app);
        await(new PasskeyTaDataSourceImpl(app).deletePasskey().test()).assertValue(true);
    }

    @Test
    public void serviceErrorEndsTheQueryWithAKmxError() throws Exception {
        // Code 7 stands for any service error; the assertion expects it passed through unchanged
        // rather than mapped to one of the source's own codes.
        kmx.evError = 7;

        TestObserver<Boolean> observer = isExistCredential();

        observer.assertError(e -> e instanceof PasskeyError && ((PasskeyError) e).getErrorCode() == 7
                && ((PasskeyError) e).getSource() == PasskeyErrorSource.KMX_SDK && "UNKNOWN".equals(e.getMessage()));
    }

    @Test
    public void aBindSlowerThanTheTimeoutOnceLeavesLaterQueriesWorking() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Routes the computation scheduler to a virtual clock, so the source's timeout fires only
        // when the test advances time. The finally block resets it so later tests get real
        // schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            PasskeyTaDataSourceImpl source = new PasskeyTaDataSourceImpl(app);
            TestObserver<Boolean> first = source.isExistCredential().test();
            // Nothing idles the main looper here, so the bind cannot complete, and five virtual
            // seconds are enough to end the query with code 10005.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            first.assertError(e -> ((PasskeyError) e).getErrorCode() == 10005);
            // The same source must then bind afresh and answer normally, showing the timed-out
            // attempt left nothing stuck.
            await(source.isExistCredential().test()).assertValue(true);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aServiceLostDuringAQueryLeavesLaterQueriesWorking() throws Exception {
        kmx.silent = true;
        PasskeyTaDataSourceImpl source = new PasskeyTaDataSourceImpl(app);
        TestObserver<Boolean> first = source.isExistCredential().test();
        // The connection exists only once the looper delivers it, so this alternates idling and 10
        // ms sleeps, up to 500 rounds, until the fake has seen the query.
        for (int i = 0; i < 500 && !kmx.asked; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Switched off before the disconnect so that the query after the rebind gets an answer.
        kmx.silent = false;
        // Simulates the service dying while the query is still unanswered: the first recorded
        // connection is told the component went away.
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceDisconnected(new ComponentName("com.samsung.android.kmxservice", "EvService"));
        // The pending query must fail with 10004 instead of hanging.
        await(first).assertError(e -> ((PasskeyError) e).getErrorCode() == 10004);
        await(source.isExistCredential().test()).assertValue(true);
    }
}
