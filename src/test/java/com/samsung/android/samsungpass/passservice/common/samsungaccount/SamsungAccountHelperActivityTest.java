/*
 * Runs the token-refresh round trip through SamsungAccountHelperActivity. refresh() asks the
 * account manager for a new token with a listener that records "ok" or the error code, and builds
 * the screen from the intent the manager started. When an answer is given, it replies to the
 * REQUEST_ACCESSTOKEN request the screen made. Tests then check the recorded outcomes and the
 * account the manager stored. setUp sets the shared context and the Android ID before each test.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamsungAccountHelperActivityTest {
    /**
     * Outcomes of every refresh in a test, in call order, so one test can check several refreshes.
     */
    private final List<String> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Asks for a fresh token through the screen, as an operation does, and answers as the account app. */
    private SamsungAccountHelperActivity refresh(int resultCode, Intent answer) {
        SamsungAccountManager.getInstance().refreshAccessTokenByActivity(new SamsungAccountManager.SamsungAccountListener() {
            @Override
            public void onError(String errorCode) {
                results.add(errorCode);
            }

            @Override
            public void onSuccess() {
                results.add("ok");
            }
        });
        // Read straight after the call with no looper idle, so the manager must have started the
        // screen synchronously.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Only create() runs. The reply below relies on the screen having made its request for
        // result by then.
        SamsungAccountHelperActivity screen = Robolectric.buildActivity(SamsungAccountHelperActivity.class, started).create().get();
        // A null answer sends no reply, so only what the screen does on create is observed.
        if (answer != null) {
            Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN", request.getAction());
            shadowOf(screen).receiveResult(request, resultCode, answer);
        }
        return screen;
    }

    @Test
    public void theAccountAppsNewTokenIsStoredAndReported() {
        // An account of the account app's type is added first. The last test shows that without
        // one the refresh ends in SAC_0102.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
        refresh(RESULT_OK, new Intent().putExtra("access_token", "token-2").putExtra("user_id", "u1")
                .putExtra("mcc", "450").putExtra("login_id", "user@example.com").putExtra("api_server_url", "localhost")
                .putExtra("device_physical_address_text", "IMEI:350000000000001").putExtra("cc", "KR"));

        assertEquals(List.of("ok"), results);
        // The stored token is the one from the reply, so the new account has been stored by the
        // time the result is read here.
        assertEquals("token-2", SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken());
    }

    @Test
    public void aPhysicalAddressWithoutItsTypeIsTakenAsTheImei() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
        refresh(RESULT_OK, new Intent().putExtra("access_token", "token-3").putExtra("user_id", "u1")
                .putExtra("mcc", "450").putExtra("login_id", "user@example.com").putExtra("api_server_url", "localhost")
                .putExtra("device_physical_address_text", "350000000000001").putExtra("cc", "KR"));

        assertEquals(List.of("ok"), results);
        // With no type prefix, the whole text 350000000000001 is stored as the IMEI.
        assertEquals("350000000000001", SamsungAccountManager.getInstance().getStoredSamsungAccount().getDeviceIMEI());
    }

    @Test
    public void noAccountOrACancelledSignInIsReportedAsItsError() {
        // With no account present, this refresh reports SAC_0102 without any reply being sent.
        refresh(RESULT_OK, null);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
        // With an account but a cancelled result, the error is PSA_0300. The list also shows that
        // each refresh reported once, in call order.
        refresh(RESULT_CANCELED, new Intent());

        assertEquals(List.of("SAC_0102", "PSA_0300"), results);
    }
}
