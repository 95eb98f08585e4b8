/*
 * Checks that the provider's getToken call returns a token that a fresh local data source reports
 * as valid now and no longer valid 11 minutes later. It also checks that an unknown method returns
 * null and that an unknown token is not found. setUp sets the application context and adds an
 * account of the sign-in type before any provider starts.
 */
package com.samsung.android.samsungpass.deeplinktoken.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSourceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep-link tokens handed out by the provider and checked by the wallet deep link. */
@RunWith(RobolectricTestRunner.class)
public class WalletDeeplinkTokenProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SamsungPassApplicationContext.setApplicationContext(context);
        // The tokens are encrypted under the signed-in account, as on a phone with one.
        AccountManager.get(context).addAccountExplicitly(new Account("user@example.com", "com.osp.app.signin"), null, null);
    }

    @Test
    public void aTokenFromTheProviderIsKnownUntilItExpires() {
        // setupContentProvider creates and attaches the provider, so call can be invoked on it
        // directly.
        WalletDeeplinkTokenProvider provider = Robolectric.setupContentProvider(WalletDeeplinkTokenProvider.class);
        Bundle result = provider.call("getToken", null, null);
        String token = result.getString("token");
        assertNotNull(token);

        // Each check gets its own data source, as each caller of the app does.
        assertTrue(new WalletDeeplinkTokenLocalDataSourceImpl(context).contains(token, System.currentTimeMillis()));
        // 11 minutes in milliseconds is 11 × 60 × 1000 = 660000; by then the token is gone, so it
        // expires within that time.
        assertFalse(new WalletDeeplinkTokenLocalDataSourceImpl(context).contains(token, System.currentTimeMillis() + 11 * 60 * 1000));
    }

    @Test
    public void otherMethodsAndUnknownTokensGiveNothing() {
        WalletDeeplinkTokenProvider provider = Robolectric.setupContentProvider(WalletDeeplinkTokenProvider.class);
        // An unsupported method name, such as other, gives null.
        assertNull(provider.call("other", null, null));
        // A token the provider never issued is not contained.
        assertFalse(new WalletDeeplinkTokenLocalDataSourceImpl(context).contains("", System.currentTimeMillis()));
    }
}
