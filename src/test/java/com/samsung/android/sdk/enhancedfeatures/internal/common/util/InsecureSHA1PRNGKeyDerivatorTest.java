package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class InsecureSHA1PRNGKeyDerivatorTest {

    @Test
    public void legacyKeyIsTheOldGeneratorsOutputForTheSeedPassword() throws Exception {
        // For a seed of one 64-byte block, the old generator's first 20 bytes are the SHA-1 of the
        // seed followed by its 8-byte counter, which starts at 0.
        String password = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(password.getBytes(StandardCharsets.UTF_8));
        byte[] expected = sha1.digest(new byte[8]);

        byte[] key = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(password).getEncoded();

        assertArrayEquals(expected, Arrays.copyOf(key, 20));
    }
}
