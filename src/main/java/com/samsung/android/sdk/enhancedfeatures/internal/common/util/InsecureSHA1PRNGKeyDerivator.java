package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key that older versions made from the seed password: a SHA1PRNG seeded with the password
 * before its first output. AESCryptoV02.convertData reads values stored under it once, to encrypt
 * them again under SecureSHA1PRNGKeyDerivator's key.
 */
public class InsecureSHA1PRNGKeyDerivator {
    private static final int KEY_BYTES = 32;

    public static SecretKey deriveInsecureKey(String password) {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(password.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[KEY_BYTES];
            random.nextBytes(key);
            return new SecretKeySpec(key, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("key derivation failed", e);
        }
    }
}
