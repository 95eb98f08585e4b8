/*
 * Holds one process-wide CryptoLib, created lazily as CryptoLibTeeImpl on first request, with both
 * methods synchronized on the class so the instance is created only once. Tests can swap in
 * another instance, and setting null makes the next get create a fresh default.
 */
package com.samsung.android.samsungpass.passservice.mdl.crypto;

import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;

public class CryptoLibProvider {

    private static CryptoLib cryptoLib;

    private CryptoLibProvider() {
    }

    @NonNull
    public static synchronized CryptoLib getCryptoLib() {
        try {
            if (cryptoLib == null) {
                cryptoLib = new CryptoLibTeeImpl();
            }
        } catch (CryptoLibException e) {
            // Rethrows the checked creation failure as an unchecked exception, so callers of the
            // getter need not catch it.
            throw new IllegalStateException("Error on creating CryptoLib.", e);
        }

        return cryptoLib;
    }

    @VisibleForTesting
    public static synchronized void setCryptoLib(CryptoLib cryptoLib) {
        CryptoLibProvider.cryptoLib = cryptoLib;
    }
}
