/*
 * Drives WalletCompanionProvider through its call() entry point. The tests cover the certificate
 * state with and without a stored certificate, an unknown method, and the deeplink method.
 * Certificate data is written straight into the "pass_mDL_storage" preferences, and every test
 * creates a fresh provider through provider().
 */
package com.samsung.android.samsungpass.wallet.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletCompanionProviderTest {
    private static WalletCompanionProvider provider() {
        // The provider is created under ProviderConstants.AUTHORITY, and each call returns a new
        // instance.
        return Robolectric.buildContentProvider(WalletCompanionProvider.class).create(ProviderConstants.AUTHORITY).get();
    }

    @Test
    public void certificateStateIsReportedAndTheRefreshGoesToThePackageReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the certificate flag and state straight into the preference store. The test
        // expects the state 2 to come back, so these are the keys the provider reads.
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", true);
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_state", 2);
        Bundle bundle = provider().call(ProviderConstants.METHOD_GET_CERTIFICATE, null, null);
        assertEquals(2, bundle.getInt(ProviderConstants.BUNDLE_CERTIFICATE_STATE));
        assertEquals("walletpass://cert/main", bundle.getString(ProviderConstants.BUNDLE_CERTIFICATE_DEEPLINK));
        // The push key is only checked for presence here. The test without a certificate expects
        // it to be absent.
        assertTrue(bundle.containsKey(ProviderConstants.BUNDLE_CERTIFICATE_PUSH));
        // Besides answering, the call sends a broadcast. The first intent the shadow application
        // recorded must carry the refresh action and be addressed explicitly to
        // CertificatePackageEventReceiver.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ProviderConstants.ACTION_REFRESH_CERTIFICATE_STATE, refresh.getAction());
        assertEquals("com.samsung.android.samsungpass.certificate.receiver.CertificatePackageEventReceiver",
                refresh.getComponent().getClassName());
    }

    @Test
    public void withoutCertificateTheStateIsEmptyAndUnknownMethodsGiveAnEmptyBundle() {
        Bundle bundle = provider().call(ProviderConstants.METHOD_GET_CERTIFICATE, null, null);
        // Bundle.getInt returns 0 for a missing key, so reading -1 shows that the provider wrote
        // -1 itself when no certificate is stored.
        assertEquals(-1, bundle.getInt(ProviderConstants.BUNDLE_CERTIFICATE_STATE));
        assertFalse(bundle.containsKey(ProviderConstants.BUNDLE_CERTIFICATE_PUSH));
        // An unknown method must return an empty Bundle rather than null; isEmpty() on null would
        // throw.
        assertTrue(provider().call("unknown", null, null).isEmpty());
    }

    @Test
    public void deeplinksAreHandedOut() {
        Bundle bundle = provider().call(ProviderConstants.METHOD_GET_DEEPLINK, null, null);
        assertEquals("walletpass://launch?action=idpass", bundle.getString(ProviderConstants.BUNDLE_DEEPLINK_IDS_AND_PASSWORD));
        // getBoolean defaults to false, so true proves the provider set the flag.
        assertTrue(bundle.getBoolean(ProviderConstants.BUNDLE_PASS_3P_LOCAL_AUTH_SUPPORTED));
    }
}
