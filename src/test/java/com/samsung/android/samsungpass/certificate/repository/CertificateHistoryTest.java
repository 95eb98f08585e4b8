/*
 * Checks the certificate repository's app-to-app request history: two requests are saved, listed
 * back in order with their fields, and then cleared. The repository comes from SPassApplication's
 * Hilt component through the notification manager's entry point, so it is wired as the app wires
 * it, and each Observable it returns is read synchronously with blockingFirst.
 */
package com.samsung.android.samsungpass.certificate.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateHistoryTest {
    @Test
    public void appToAppRequestsAreListedNewestFirstUntilCleared() {
        // Taken before any save, so every saved row's verified time has to be at or after it.
        long before = System.currentTimeMillis();
        // The repository as the app's Hilt component builds it.
        CertificateRepository repository = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                SPassNotificationManager.SPassNotificationManagerEntryPoint.class).getCertificateRepository();

        // Each save takes the request content, a status and an event id, and emits true on
        // success.
        assertTrue(repository.saveApp2AppHistory("Bank sign-in", 2, "event-1").blockingFirst());
        assertTrue(repository.saveApp2AppHistory("Shop payment", 3, "event-2").blockingFirst());
        List<CertificatePushModel> history = repository.getHistoryList().blockingFirst();
        assertEquals(2, history.size());
        // Newest first: "event-2" was saved second but must be listed at index 0.
        assertEquals("event-2", history.get(0).getSvcEventId());
        assertEquals("Shop payment", history.get(0).getRequestContentObject().getRequestContent());
        // The older row keeps the status it was saved with: 2, from the "Bank sign-in" save.
        assertEquals(2, history.get(1).getStatus());
        assertTrue(history.get(0).getVerifiedTime() >= before); // the time its row shows

        // Clearing a non-empty history emits true and leaves the list empty.
        assertTrue(repository.clearHistoryList().blockingFirst());
        assertTrue(repository.getHistoryList().blockingFirst().isEmpty());
        // A second clear on the already-empty history emits false, so the result reports whether
        // any row was removed.
        assertFalse(repository.clearHistoryList().blockingFirst());
    }
}
