/*
 * Signs a SIM up at a local server stub and checks that KeySetRefresher delivers the key set of
 * that user's chat id. The server lives for the whole class and is started and stopped in the
 * class hooks, while setUp fits the device with the same IMSI before each test.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;
import com.samsung.android.sdk.ssf.message.io.KeySet;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class KeySetRefresherTest {
    private static final String IMSI = "450057777777777";
    // One server for the class: the SDK keeps its client (with the server address) per SIM for the
    // whole process.
    private static EnhancedFeaturesServerStub mServer;
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        mServer = new EnhancedFeaturesServerStub();
    }

    @AfterClass
    public static void stopServer() {
        mServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        EnhancedFeaturesDevice.fit(mServer.getUrl(), IMSI, "356938035643841");
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSignedUpUserGetsTheKeySetOfItsChatId() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        AtomicReference<Object> keys = new AtomicReference<>();

        // A null key set is stored as "none" so await stops at once; the cast below then fails
        // instead of waiting out its timeout.
        KeySetRefresher.getInstance().start(EasySignUpInterface.getDuid(mApp), null, "app",
                keySet -> keys.set(keySet == null ? "none" : keySet));

        KeySet keySet = (KeySet) EnhancedFeaturesDevice.await(keys);
        // The chat id must match the one the stub recorded for this IMSI, and the key must be
        // non-empty.
        assertEquals(mServer.getUsers().get(IMSI).get("chatid").getAsLong(), keySet.getChatid());
        assertTrue(keySet.getKey().length() > 0);
    }
}
