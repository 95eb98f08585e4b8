/*
 * Sends certificate-issue requests built with the SDK message builders through
 * CertificateOperations.request and queues each callback's request and result codes. It checks the
 * result for a CA code that the existing comment says has no manager, and for CA code 1 called
 * with uid 0.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.authfw.pass.sdk.v2.message.CertificateIssueInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateOperationsTest {
    /**
     * The callbacks are read with a timed poll, so they may run on any thread; a capacity of 4
     * exceeds the two callbacks expected.
     */
    private final BlockingQueue<int[]> results = new ArrayBlockingQueue<>(4);

    private boolean issue(int uid, int caCode) {
        String info = CertificateIssueInfo.newBuilder("RSA2048", "ref-1", "auth-1", caCode, "localhost:4000", null, "{}")
                .build().toJson();
        return CertificateOperations.request(uid, 7, CertificateRequest.newBuilder("certificate_issue", info).build().toJson(),
                (requestCode, resultCode, additional) -> results.add(new int[] {requestCode, resultCode}));
    }

    @Test
    public void issueGoesToTheManagerOfItsAuthority() throws Exception {
        // an authority this service has no manager for
        assertTrue(issue(10123, 5));
        // poll returns null if no callback arrives within 5 seconds, and indexing that null then
        // fails the test.
        int[] unsupported = results.poll(5, TimeUnit.SECONDS);
        assertEquals(7, unsupported[0]);
        assertEquals(69, unsupported[1]);
        // KICA's own issue checks its caller first
        assertTrue(issue(0, 1));
        assertEquals(255, results.poll(5, TimeUnit.SECONDS)[1]);
    }
}
