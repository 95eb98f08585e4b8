/*
 * Creates PushGCMListenerService under SPassApplication with two pieces set up: a framework mock
 * that reports a signed-up user, and a PushManager listener that counts pushes. It then delivers
 * one message bundle twice, first from a foreign sender and then from
 * PushGCMRegisterService.gcmSenderId. The listener and mock are removed after each test because
 * PushManager and FrameworkHelper keep them between tests.
 */
package com.samsung.android.samsungpass.service;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.push.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The other version's GCM listener service (built, not declared): only its register's sender id is handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PushGCMListenerServiceTest {
    /**
     * Number of pushes that reached the listener.
     */
    private final AtomicInteger handled = new AtomicInteger();
    private final PushManager.PushListener listener = new PushManager.PushListener() {
        @Override
        public void onPushReceived() {
            handled.incrementAndGet();
        }
    };

    @After
    public void tearDown() {
        PushManager.getInstance().removeListener(listener);
        FrameworkHelper.setMock(null);
    }

    @Test
    public void messageFromTheSenderIsHandedOnAndOthersDropped() {
        // Reports a signed-up user, so the sender is the only thing that differs between the two
        // deliveries.
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override public boolean isSignedUp() { return true; }
        });
        PushManager.getInstance().addListener(listener);
        PushGCMListenerService service = Robolectric.buildService(PushGCMListenerService.class).create().get();
        Bundle data = new Bundle();
        // Both calls receive the same bundle, with a message id and a content type in its app
        // data.
        data.putString("appData", "{\"msgId\":7,\"contentType\":999}");

        service.onMessageReceived("another-sender", data);
        // The foreign sender's message never reaches the listener.
        assertEquals(0, handled.get());
        service.onMessageReceived(PushGCMRegisterService.gcmSenderId, data);
        // Exactly one handling, from the registered sender.
        assertEquals(1, handled.get());
    }
}
