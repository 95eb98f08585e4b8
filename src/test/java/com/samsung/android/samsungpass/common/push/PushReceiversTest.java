/*
 * Checks the push entry points against one listener registered on PushManager. A GCM message is
 * passed on only when its sender matches GcmTokenRegister.senderId, and an SPP message only when
 * its appId matches SppTokenRegister.expectedAppId. An SPP registration change is stored as the
 * SPP token only for that app id. setUp installs a signed-up framework mock and registers the
 * listener, and tearDown removes both.
 */
package com.samsung.android.samsungpass.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.push.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The GCM and SPP push receivers (built, not declared): only their register's sender/app id counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PushReceiversTest {
    /**
     * Every test sends this same payload, so only the sender or app id differs between a dropped
     * and a passed-on message.
     */
    private static final String APP_DATA = "{\"msgId\":7,\"contentType\":999}";
    /**
     * Counts listener calls; JUnit builds a fresh test instance per method, so each test starts at
     * 0.
     */
    private final AtomicInteger handled = new AtomicInteger();
    private final PushManager.PushListener listener = new PushManager.PushListener() {
        @Override
        public void onPushReceived() {
            handled.incrementAndGet();
        }
    };

    @Before
    public void setUp() {
        // The mock answers isSignedUp with true; its other members keep MockPassFramework's
        // behaviour.
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override public boolean isSignedUp() { return true; }
        });
        // PushManager is a process-wide singleton, so tearDown removes this listener to keep it
        // out of later tests.
        PushManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        PushManager.getInstance().removeListener(listener);
        FrameworkHelper.setMock(null);
    }

    @Test
    public void gcmMessageFromTheSenderIsHandedOnAndOthersDropped() {
        // Built and created as a service through Robolectric, so it has a context without being
        // declared in the manifest.
        GcmMsgReceiver receiver = Robolectric.buildService(GcmMsgReceiver.class).create().get();
        Bundle data = new Bundle();
        data.putString("appData", APP_DATA);

        // A foreign sender leaves the count at 0, and the matching sender raises it to exactly 1.
        receiver.onMessageReceived("another-sender", data);
        assertEquals(0, handled.get());
        receiver.onMessageReceived(GcmTokenRegister.senderId, data);
        assertEquals(1, handled.get());
    }

    @Test
    public void sppMessageWithTheAppIdIsHandedOnAndOthersDropped() {
        Intent other = new Intent().putExtra("appId", "another-app").putExtra("appData", APP_DATA);
        Intent own = new Intent().putExtra("appId", SppTokenRegister.expectedAppId).putExtra("appData", APP_DATA);

        // Each message goes to a new receiver, with onReceive called directly on the application
        // context.
        new SppMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), other);
        assertEquals(0, handled.get());
        new SppMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), own);
        assertEquals(1, handled.get());
    }

    @Test
    public void sppRegistrationIdIsKeptOnlyForTheAppId() {
        Application app = RuntimeEnvironment.getApplication();
        SppTokenRegister register = new SppTokenRegister();
        // The register listens for the SPP registration-change action before onReceive is called
        // by hand.
        app.registerReceiver(register, new IntentFilter("com.sec.spp.RegistrationChangedAction"), Context.RECEIVER_EXPORTED);

        register.onReceive(app, new Intent().putExtra("appId", "another-app").putExtra("com.sec.spp.Status", 0)
                .putExtra("RegistrationID", "reg-other"));
        // After the other app's id, the stored token is anything but reg-other.
        assertNotEquals("reg-other", SPassPref.getString(SPassPref.KEY_SPP_TOKEN));
        register.onReceive(app, new Intent().putExtra("appId", SppTokenRegister.expectedAppId).putExtra("com.sec.spp.Status", 0)
                .putExtra("RegistrationID", "reg-7"));
        // Status 0 with the expected app id stores reg-7 under KEY_SPP_TOKEN.
        assertEquals("reg-7", SPassPref.getString(SPassPref.KEY_SPP_TOKEN));
    }
}
