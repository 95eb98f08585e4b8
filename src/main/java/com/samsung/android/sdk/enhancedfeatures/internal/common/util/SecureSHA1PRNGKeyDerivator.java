package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives the AES key of the SDK's stored values from a seed password with PBKDF2, and gives the
 * IV they are encrypted with. Key and IV repeat for the same password, since CommonPref finds its
 * entries by encrypting the key name again.
 */
public class SecureSHA1PRNGKeyDerivator {
    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 256;
    private static final byte[] IV = new byte[16];

    public static SecretKey deriveKeySecurely(String password) {
        try {
            byte[] salt = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new SecretKeySpec(key, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("key derivation failed", e);
        }
    }

    public static byte[] retrieveIv() {
        return IV.clone();
    }
}
