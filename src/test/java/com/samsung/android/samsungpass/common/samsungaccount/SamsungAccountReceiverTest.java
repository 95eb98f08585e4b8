/*
 * Checks the account receiver's sign-out handling. With the plain framework mock, a sign-out
 * broadcast removes a marker preference and sends the app's RESET broadcast. With a mock reporting
 * not initialised, the marker stays and no broadcast is sent. setUp writes the marker before each
 * test, tearDown drops the mock, and Config pulls in the DropBoxShadow from another test class.
 */
package com.samsung.android.samsungpass.common.samsungaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.supportedpartners.SupportedPartnersActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** The older account receiver: a sign-out of the account clears the app's local data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, shadows = SupportedPartnersActivityTest.DropBoxShadow.class)
public class SamsungAccountReceiverTest {
    /**
     * The action is handed to onReceive directly; no receiver registration is involved.
     */
    private static final String SIGNOUT = "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // The test writes this marker itself, so its removal shows the preference store was
        // cleared.
        SPassPref.set("commonleft_marker", true);
    }

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /**
     * Scans every broadcast the shadow application recorded for the RESET action.
     */
    private boolean resetSent() {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.samsung.android.samsungpass.action.RESET".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signOutClearsTheLocalData() {
        // The plain mock, as opposed to the not-initialised one in the test below.
        FrameworkHelper.setMock(new MockPassFramework());
        new SamsungAccountReceiver().onReceive(app, new Intent(SIGNOUT));
        // The marker is gone after the sign-out, so the clear reached this key.
        assertFalse(SPassPref.contains("commonleft_marker"));
        assertTrue(resetSent());
    }

    @Test
    public void ignoredBeforeTheFrameworkIsReady() {
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public boolean isInitialized() {
                return false;
            }
        });
        new SamsungAccountReceiver().onReceive(app, new Intent(SIGNOUT));
        assertTrue(SPassPref.contains("commonleft_marker"));
        // No broadcasts at all are sent, not merely no RESET.
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
    }
}
