/*
 * Tests MessageUser.getDuid against a stub server: the device signs up, then looks up its own
 * number together with an unregistered one. Only its own user must come back, with the chat id and
 * msisdn the stub holds. setUp points the device at the shared stub and its IMSI before each test.
 * The result arrives through an SsfListener and is waited for with EnhancedFeaturesDevice.await.
 */
package com.samsung.android.sdk.ssf.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.message.io.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MessageUserTest {
    private static final String IMSI = "450058888888888";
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
        // Re-applied before every test so the device uses this IMSI and the class-wide server
        // address.
        EnhancedFeaturesDevice.fit(mServer.getUrl(), IMSI, "356938035643858");
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void numbersOfUsersAreFoundByChatIdAndOthersLeftOut() throws Exception {
        // Sign-up makes the stub create a user record for IMSI, which the lookup then finds.
        EnhancedFeaturesDevice.signUp(mApp);
        String own = mServer.getUsers().get(IMSI).get("msisdn").getAsString();
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(own);
        // Not registered with the stub, so it must be left out of the result; that is why the size
        // below is 1.
        numbers.add("+15550000001");
        // Carries the listener's result across threads to the test thread.
        AtomicReference<Object> found = new AtomicReference<>();

        MessageUser.getDuid(CommonApplication.getSsfClient(null), "app", numbers, new SsfListener() {
            @Override
            public void onResponse(int token, Object users, SsfResult result, Object data) {
                found.set(users);
            }

            @Override
            public void onProgress(int progress, int total, Object data) {
            }
        }, null);

        ArrayList<User> users = (ArrayList<User>) EnhancedFeaturesDevice.await(found);
        assertEquals(1, users.size());
        assertEquals(mServer.getUsers().get(IMSI).get("chatid").getAsLong(), users.get(0).getChatId());
        // The reported msisdn lacks the number's first character, which substring(1) drops; in the
        // same way "+15550000001" would read "15550000001".
        assertEquals(own.substring(1), users.get(0).getMsisdn());
    }
}
