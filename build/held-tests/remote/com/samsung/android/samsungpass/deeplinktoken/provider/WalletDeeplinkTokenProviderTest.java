package com.samsung.android.samsungpass.deeplinktoken.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deep-link tokens handed out by the provider and checked by the wallet deep link. */
@RunWith(RobolectricTestRunner.class)
public class WalletDeeplinkTokenProviderTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aTokenFromTheProviderIsKnownUntilItExpires() {
        WalletDeeplinkTokenProvider provider = Robolectric.setupContentProvider(WalletDeeplinkTokenProvider.class);
        Bundle result = provider.call("getToken", null, null);
        String token = result.getString("token");
        assertNotNull(token);

        WalletDeeplinkTokenLocalDataSourceImpl tokens = new WalletDeeplinkTokenLocalDataSourceImpl(context);
        assertTrue(tokens.contains(token, System.currentTimeMillis()));
        assertFalse(tokens.contains(token, System.currentTimeMillis() + 11 * 60 * 1000));
    }

    @Test
    public void otherMethodsAndUnknownTokensGiveNothing() {
        WalletDeeplinkTokenProvider provider = Robolectric.setupContentProvider(WalletDeeplinkTokenProvider.class);
        assertNull(provider.call("other", null, null));
        assertFalse(new WalletDeeplinkTokenLocalDataSourceImpl(context).contains("", System.currentTimeMillis()));
    }
}
