/*
 * Sends an explicit broadcast to the agreement receiver and checks, through a repository built
 * separately over the same application, that the EULA agreement changes from false to true.
 */
package com.samsung.android.samsungpass.intro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SetupWizardAgreementReceiverTest {

    @Test
    public void theSetupWizardsBroadcastRecordsTheEulaAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SetupWizardAgreementRepository repository = new SetupWizardAgreementRepositoryImpl(app);
        assertFalse(repository.isEulaAgreed().blockingGet());

        // The intent names the receiver class directly, so delivery needs no action string or
        // intent filter.
        app.sendBroadcast(new Intent(app, SetupWizardAgreementReceiver.class));
        // Polls at most 50 rounds, idling the main looper first so the broadcast is delivered and
        // then sleeping 100 ms for a background write to land; blockingGet reads the current
        // stored value on each round.
        for (int i = 0; i < 50 && !repository.isEulaAgreed().blockingGet(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(repository.isEulaAgreed().blockingGet());
    }
}
