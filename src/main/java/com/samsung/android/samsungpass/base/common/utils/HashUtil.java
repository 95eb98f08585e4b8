/*
 * Hashes a byte array with a named MessageDigest algorithm, returning raw bytes or a hex string
 * built by StringUtil.bytesToHex.
 */
package com.samsung.android.samsungpass.base.common.utils;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    private static final String TAG = HashUtil.class.getSimpleName();

    private HashUtil() { throw new AssertionError(); }

    /**
     * Computes a hash for the specified data (enc) using specified hash algorithm (alg)
     */
    @NonNull
    public static byte[] digest(@NonNull byte[] enc, @NonNull String alg) {
        try {
            MessageDigest digester = MessageDigest.getInstance(alg);
            digester.update(enc);

            return digester.digest();
        } catch (NoSuchAlgorithmException e) {
            CommonLog.e(TAG, "NoSuchAlgorithmException (" + alg + ") : " + e.getMessage());
        }

        // An unknown algorithm yields an empty array instead of null to keep the NonNull contract;
        // callers detect failure by checking for length zero, as getSha256FromDir does.
        return new byte[0];
    }

    @NonNull
    public static String digestToHexString(@NonNull byte[] enc, @NonNull String alg) {
        return StringUtil.bytesToHex(digest(enc, alg));
    }
}
