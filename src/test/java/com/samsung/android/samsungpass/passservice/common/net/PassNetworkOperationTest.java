/*
 * Makes the application bind a hand-written service for the account app's request action, so that
 * sending a PassNetworkOperation while the stored token is marked expired goes to that service
 * first. The service's G keeps the callback it is given and returns "code", v returns true, and A
 * answers at once through that callback with error_code SAC_0402. The test then polls until the
 * account helper screen is launched. tearDown clears the expired flag and resets
 * SamsungAccountManager, so that static state does not carry into other tests.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.msc.sa.aidl.b_2;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountBinder;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountHelperActivity;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassNetworkOperationTest {

    @After
    public void tearDown() {
        // Undoes the two pieces of static account state this test changes.
        SamsungAccountManager.getInstance().setAccessTokenExpired(false);
        SamsungAccountManager.reset();
    }

    /** The account app answers the first refresh with SAC_0402: the account screen is opened for the user. */
    @Test
    public void anAccountCodeThatNeedsTheUserOpensTheAccountScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // a new account binder: an earlier test's binder may still count as bound to its own application
        Field binder = SamsungAccountBinder.class.getDeclaredField("_instance");
        binder.setAccessible(true);
        binder.set(null, null);
        // the stored account may be an earlier test's: its token counts as expired, so it is refreshed first
        SamsungAccountManager.getInstance().setAccessTokenExpired(true);
        // The shadow returns the service only for a bind intent equal to this one, with this
        // action and this component.
        ComponentName requestService = new ComponentName("com.osp.app.signin", "com.msc.sa.service.RequestService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE").setComponent(requestService), requestService,
                new b_2.a_2() {
                    private com.msc.sa.aidl.a_2 callback;

                    @Override
                    public String G(String clientId, String clientSecret, String packageName, com.msc.sa.aidl.a_2 callback) {
                        // Kept so that A can reply later through the same callback object.
                        this.callback = callback;
                        return "code";
                    }

                    @Override
                    public boolean v(String registrationCode) {
                        return true;
                    }

                    @Override
                    public boolean A(int requestId, String registrationCode, Bundle data) {
                        Bundle result = new Bundle();
                        result.putString("error_code", "SAC_0402");
                        callback.onReceiveAccessToken(requestId, false, result);
                        return true;
                    }

                    @Override
                    public boolean q(int requestId, String registrationCode, Bundle data) {
                        return false;
                    }
                });
        // Both outcomes are ignored. The test judges only by which activity gets launched.
        NetworkOperationResponseListener listener = new NetworkOperationResponseListener() {
            @Override
            public void onResult(String value) {
            }

            @Override
            public void onError(int resultCode) {
            }
        };

        new PassNetworkOperation(app, listener) {
            @Override
            public int getMethod() {
                // Only the three abstract members are supplied. No response from the URI is
                // checked.
                return 0;
            }

            @Override
            public String getUri(Map<String, String> parameters) {
                return "http://localhost/";
            }

            @Override
            public String getTag() {
                return "PassNetworkOperationTest";
            }
        }.sendRequest();
        Intent started = null;
        // Polls up to 100 times with 50 ms sleeps, about five seconds of real time. Each pass
        // idles the main looper so posted work runs before the started-activity queue is read
        // again.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }

        assertNotNull(started);
        // Only the launched class is checked, not the intent's extras.
        assertEquals(SamsungAccountHelperActivity.class.getName(), started.getComponent().getClassName());
    }
}
