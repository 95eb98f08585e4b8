package com.samsung.android.samsungpass.base.common.utils;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import d.o0_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    private static final String TAG = HashUtil.class.getSimpleName();

    private HashUtil() { throw new AssertionError(); }

    /**
     * Computes a hash for the specified data (enc) using specified hash algorithm (alg)
     */
    @o0_2
    public static byte[] digest(@o0_2 byte[] enc, @o0_2 String alg) {
        try {
            MessageDigest digester = MessageDigest.getInstance(alg);
            digester.update(enc);

            return digester.digest();
        } catch (NoSuchAlgorithmException e) {
            CommonLog.e(TAG, "NoSuchAlgorithmException (" + alg + ") : " + e.getMessage());
        }

        // An unknown algorithm yields an empty array rather than an exception, so callers test for
        // length 0.
        return new byte[0];
    }

    /**
     * For an unknown algorithm this is the hex of an empty array.
     */
    @o0_2
    public static String digestToHexString(@o0_2 byte[] enc, @o0_2 String alg) {
        return StringUtil.bytesToHex(digest(enc, alg));
    }
}
