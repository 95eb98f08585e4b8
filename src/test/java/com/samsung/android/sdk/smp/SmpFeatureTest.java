/*
 * Tests SmpFeature.init against a fresh stub server and cleared preferences in each test. On
 * success, the push token is stored and uploaded in a client record keyed by the SMP id. The
 * registration result is the first broadcast and the initialize result is the last. When the
 * upload address is wrong, the initialize action is broadcast with IS_SUCCESS false. Null
 * arguments throw before any client reaches the server. tearDown stops the stub and removes the
 * URL property.
 */
package com.samsung.android.sdk.smp;

import com.samsung.android.samsungpass.application.SPassApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.server.SmpServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The app's Application: its push receiver (Hilt) takes the SDK's broadcasts.
@Config(application = SPassApplication.class)
public class SmpFeatureTest {

    private SmpServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new SmpServerStub();
        // The client reads the server address from this system property; a test may overwrite it
        // before calling init.
        System.setProperty("smp.server.url", server.getUrl());
        // The client's preferences object outlives a test; start each from empty settings.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("smp.server.url");
    }

    @Test
    public void initRegistersPushTokenAndUploadsClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmpFeature.init(context, "test-app", SmpConstants.PushModeForHkAndMo.FCM_PRIMARY_MODE, new SmpInitOptions());

        // The token can be read as soon as init returns, but the SMP id only appears after the
        // asynchronous upload, hence the polling loop below.
        String token = Smp.getPushToken(context);
        assertNotNull(token);
        assertEquals(SmpConstants.PUSH_TYPE_FCM, Smp.getPushType(context));
        for (int i = 0; i < 100 && Smp.getSmpId(context) == null; i++) {
            Thread.sleep(50);
        }
        // The stub keys uploaded clients by SMP id; the "pushtoken" it stored must equal the token
        // read locally.
        assertEquals(token, server.getClients().get(Smp.getSmpId(context)).getString("pushtoken"));

        // Runs everything queued on the main looper so that the broadcasts are recorded before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf((android.app.Application) context).getBroadcastIntents();
        // Order matters here: the registration result must be the first broadcast and the
        // initialize result the last.
        Intent registration = sent.get(0);
        assertEquals(SmpConstants.PUSH_REGISTRATION_RESULT_ACTION, registration.getAction());
        assertTrue(registration.getBooleanExtra(SmpConstants.IS_SUCCESS, false));
        assertEquals(SmpConstants.SMP_INITIALIZE_RESULT_ACTION, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void failedClientUploadOfInitIsBroadcastOnTheInitializeAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Overrides the address set in setUp with a path under the stub that the stub does not
        // answer, so the client upload fails.
        System.setProperty("smp.server.url", server.getUrl() + "/none");
        SmpFeature.init(context, "test-app", SmpConstants.PushModeForHkAndMo.FCM_PRIMARY_MODE, new SmpInitOptions());

        Intent failure = null;
        for (int i = 0; i < 100 && failure == null; i++) {
            Thread.sleep(50);
            // Iterates over a copy, so broadcasts recorded during the loop don't disturb it. The
            // last initialize broadcast found wins, and the loop stops within 5 s once one exists.
            for (Intent sent : new java.util.ArrayList<>(shadowOf((android.app.Application) context).getBroadcastIntents())) {
                if (SmpConstants.SMP_INITIALIZE_RESULT_ACTION.equals(sent.getAction())) {
                    failure = sent;
                }
            }
        }
        assertNotNull(failure);
        // The default is true, so a broadcast lacking the extra would also fail this check.
        assertFalse(failure.getBooleanExtra(SmpConstants.IS_SUCCESS, true));
    }

    @Test
    public void nullArgumentIsRefusedBeforeAnythingRuns() {
        // Both calls must throw NullArgumentException: a null context for getPushToken, and a null
        // app id for init.
        assertThrows(SmpException.NullArgumentException.class, () -> Smp.getPushToken(null));
        assertThrows(SmpException.NullArgumentException.class, () -> SmpFeature.init(
                RuntimeEnvironment.getApplication(), null, SmpConstants.PushModeForHkAndMo.FCM_ONLY_MODE));
        // The null check must come before any network work, so the stub holds no client record.
        assertFalse(server.getClients().size() > 0);
    }
}
