/*
 * Drives WalletSettingsProvider through ContentResolver.call on its authority, the same way the
 * wallet's settings page reaches it. The test turns the statistics switch on and off and reads it
 * back each time. It then tries a biometric switch, which answers with a sign-up deeplink, and
 * asks for an unknown item. tearDown clears the static framework mock so that it does not leak
 * into later tests.
 */
package com.samsung.android.samsungpass.walletsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class WalletSettingsProviderTest {
    /**
     * The authority must match both the one the provider is created under and the content URI,
     * because the resolver routes calls by authority.
     */
    private static final String AUTHORITY = "com.samsung.android.samsungpass.walletsettings";

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /**
     * The wallet's settings page turns the statistics switch on and reads it back; a biometric switch before
     * sign-up answers with the sign-up link; an unknown item answers nothing.
     */
    @Test
    public void walletSettingsSwitchesAndTheirRules() {
        Context context = RuntimeEnvironment.getApplication();
        // The context holders and the framework mock are set before the provider is created.
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // create(AUTHORITY) registers the provider with Robolectric, so resolver.call on this
        // authority reaches it. The returned controller is not needed.
        Robolectric.buildContentProvider(WalletSettingsProvider.class).create(AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITY);

        Bundle on = new Bundle();
        // The same "switch_is_checked" key carries the new state in and is read back from
        // getMenuDataSet.
        on.putBoolean("switch_is_checked", true);
        resolver.call(uri, "onSwitchCheckChanged", "provide_service_statistics", on);
        assertTrue(resolver.call(uri, "getMenuDataSet", "provide_service_statistics", null)
                .getBoolean("switch_is_checked"));
        Bundle off = new Bundle();
        off.putBoolean("switch_is_checked", false);
        // Turning the switch off and reading false shows that the read follows the write and is
        // not a fixed value.
        resolver.call(uri, "onSwitchCheckChanged", "provide_service_statistics", off);
        assertFalse(resolver.call(uri, "getMenuDataSet", "provide_service_statistics", null)
                .getBoolean("switch_is_checked"));

        // Reuses the "on" bundle. Before sign-up, the biometric switch answers with a deeplink
        // rather than changing state.
        assertEquals("walletpass://launch?action=passSignUpWithBR",
                resolver.call(uri, "onSwitchCheckChanged", "fingerprints_verification", on).getString("deeplink"));
        // An unknown item gives a null Bundle, not an empty one.
        assertNull(resolver.call(uri, "getMenuDataSet", "no_such_item", null));
    }
}
