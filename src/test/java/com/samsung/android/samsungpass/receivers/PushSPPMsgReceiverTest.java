/*
 * Checks that PushSPPMsgReceiver passes an SPP push on to PushManager's listeners only when the
 * framework reports the device as signed up. The framework is replaced by a Device whose signed-up
 * flag the test flips between two deliveries of the same intent. A counting listener on the shared
 * PushManager shows whether each push got through, and tearDown removes the listener and the
 * replacement framework.
 */
package com.samsung.android.samsungpass.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.push.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The other version's SPP push receiver (built, not declared: its action is the hidden SPP app id). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PushSPPMsgReceiverTest {
    /**
     * Counts onPushReceived calls; it starts at zero for each test instance.
     */
    private final AtomicInteger reloads = new AtomicInteger();
    private final PushManager.PushListener listener = new PushManager.PushListener() {
        @Override
        public void onPushReceived() {
            reloads.incrementAndGet();
        }
    };

    /**
     * signedUp defaults to false, so the first delivery happens before sign-up.
     */
    static class Device extends MockPassFramework {
        boolean signedUp;

        @Override public boolean isSignedUp() { return signedUp; }
    }

    @After
    public void tearDown() {
        PushManager.getInstance().removeListener(listener);
        FrameworkHelper.setMock(null);
    }

    /** A push reaches the program's push handling and the request lists reload, once the device is signed up. */
    @Test
    public void pushIsHandledOnlyOnceSignedUp() {
        Device device = new Device();
        FrameworkHelper.setMock(device);
        PushManager.getInstance().addListener(listener);
        // The same intent is delivered twice, and only the signed-up flag changes between
        // deliveries.
        Intent push = new Intent().putExtra("appId", "spp").putExtra("appData", "{\"msgId\":7,\"contentType\":999}");

        new PushSPPMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // Not signed up: the push is dropped and the count stays 0.
        assertEquals(0, reloads.get());

        device.signedUp = true;
        new PushSPPMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // After sign-up, the same intent reaches the listener exactly once.
        assertEquals(1, reloads.get());
    }
}
