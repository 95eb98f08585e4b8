/*
 * Builds one process-wide TLS context whose trust managers come from a BKS keystore bundled as a
 * raw resource, and hands out that context's socket factory. The nested holder class creates the
 * instance on the first getInstance call. A failure while loading is only logged and leaves the
 * context null. getSSLSocketFactory then catches the resulting NullPointerException and returns
 * null.
 */
package com.samsung.android.samsungpass.remote.security;

import android.content.Context;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TrustedKeyStore {
    private static final String TAG = "TrustedKeyStore";

    /**
     * Password passed to KeyStore.load when the bundled keystore is read.
     */
    private static final String KEYSTORE = SecurityUtil.restoreString("");
    private SSLContext mSslContext;

    public final static boolean SSL_PINNING_ENABLE = false;

    private TrustedKeyStore() {
        try {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            KeyStore trustedKs = KeyStore.getInstance("BKS");

            // Try-with-resources closes the resource stream even if load throws.
            try (InputStream trustedKeysStoreInputStream =
                         context.getResources().openRawResource(R.raw.keystore)) {
                trustedKs.load(trustedKeysStoreInputStream, KEYSTORE.toCharArray());
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustedKs);

            mSslContext = SSLContext.getInstance("TLS");
            // Trust decisions use the managers built from the bundled keystore. Key managers and
            // randomness come from provider defaults.
            mSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            AppLog.e(TAG, "Cannot create KeyPinStore instance: " + e);
        }
    }

    public static TrustedKeyStore getInstance() {
        return TrustedKeyStore.InstanceHolder.getInstance();
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            return getInstance().getContext().getSocketFactory();
        } catch (Exception e) {
            AppLog.e(TAG, "fail to create SSLSocketFactory: " + e);
            return null;
        }
    }

    /**
     * Holder idiom: class initialisation builds INSTANCE exactly once, thread-safely, the first
     * time getInstance reaches this class.
     */
    public static class InstanceHolder {
        private InstanceHolder() {
            // Throws so that the holder is never instantiated.
            throw new IllegalStateException("Do not instantiate directly");
        }

        private static final TrustedKeyStore INSTANCE = new TrustedKeyStore();

        public static TrustedKeyStore getInstance() {
            return INSTANCE;
        }
    }

    public SSLContext getContext() {
        return mSslContext;
    }
}
