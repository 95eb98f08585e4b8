package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key that older versions made from the seed password: a SHA1PRNG seeded with the password
 * before its first output. AESCryptoV02.convertData reads values stored under it once, to encrypt
 * them again under SecureSHA1PRNGKeyDerivator's key. Current platforms no longer give that
 * generator (their SHA1PRNG mixes the seed into its own), so its steps are reproduced here: the
 * seed is hashed with SHA-1 into frames of 16 words, and each 20 bytes of output are the hash
 * state, carried on from the previous 20, after one more frame (two when the seed's last bytes
 * fill most of one) holding the seed's last bytes, a 64-bit counter and the padding.
 */
public class InsecureSHA1PRNGKeyDerivator {
    private static final int KEY_BYTES = 32;

    // Words 0-15 hold the frame, 16-79 the hash's expanded message, 82-86 the hash state.
    private static final int HASH_OFFSET = 82;
    private static final int FRAME_LENGTH = 16;
    private static final int MAX_BYTES = 48;
    private static final int[] END_FLAGS = {0x80000000, 0x800000, 0x8000, 0x80};
    private static final int[] RIGHT1 = {0, 40, 48, 56};
    private static final int[] RIGHT2 = {0, 8, 16, 24};
    private static final int[] LEFT = {0, 24, 16, 8};
    private static final int[] MASK = {0xFFFFFFFF, 0x00FFFFFF, 0x0000FFFF, 0x000000FF};

    public static SecretKey deriveInsecureKey(String password) {
        byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        int[] seed = new int[HASH_OFFSET + 5];
        System.arraycopy(new int[]{0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0}, 0,
                seed, HASH_OFFSET, 5);
        for (int i = 0; i < bytes.length; i++) {
            if ((i & 3) == 0) {
                seed[(i & 63) >> 2] = 0;
            }
            seed[(i & 63) >> 2] |= (bytes[i] & 0xFF) << (24 - ((i & 3) << 3));
            if ((i & 63) == 63) {
                computeHash(seed);
            }
        }

        // As in the old generator, the counter starts at word (frameBytes + 7) / 4, which can leave
        // a word after the seed's last bytes.
        int frameBytes = bytes.length & 63;
        int lastWord = frameBytes == 0 ? 0 : (frameBytes + 7) >> 2;
        int[] extraFrame = new int[FRAME_LENGTH];
        for (int i = lastWord + 3; i < FRAME_LENGTH + 2; i++) {
            seed[i] = 0;
        }
        long bits = ((long) bytes.length << 3) + 64;
        if (frameBytes < MAX_BYTES) {
            seed[14] = (int) (bits >>> 32);
            seed[15] = (int) bits;
        } else {
            extraFrame[14] = (int) (bits >>> 32);
            extraFrame[15] = (int) bits;
        }

        int n = frameBytes & 3;
        byte[] key = new byte[KEY_BYTES];
        for (long counter = 0; counter * 20 < KEY_BYTES; counter++) {
            if (n == 0) {
                seed[lastWord] = (int) (counter >>> 32);
                seed[lastWord + 1] = (int) counter;
                seed[lastWord + 2] = END_FLAGS[0];
            } else {
                seed[lastWord] |= (int) ((counter >>> RIGHT1[n]) & MASK[n]);
                seed[lastWord + 1] = (int) (counter >>> RIGHT2[n]);
                seed[lastWord + 2] = (int) ((counter << LEFT[n]) | END_FLAGS[n]);
            }
            if (frameBytes > MAX_BYTES) {
                extraFrame[0] = seed[FRAME_LENGTH];
                extraFrame[1] = seed[FRAME_LENGTH + 1];
            }
            computeHash(seed);
            if (frameBytes > MAX_BYTES) {
                int[] frame = new int[FRAME_LENGTH];
                System.arraycopy(seed, 0, frame, 0, FRAME_LENGTH);
                System.arraycopy(extraFrame, 0, seed, 0, FRAME_LENGTH);
                computeHash(seed);
                System.arraycopy(frame, 0, seed, 0, FRAME_LENGTH);
            }
            for (int i = 0; i < 20 && counter * 20 + i < KEY_BYTES; i++) {
                key[(int) counter * 20 + i] = (byte) (seed[HASH_OFFSET + (i >> 2)] >>> (24 - ((i & 3) << 3)));
            }
        }
        return new SecretKeySpec(key, "AES");
    }

    /** One SHA-1 block: words 0-15 into the hash state, leaving the expanded words in 16-79. */
    private static void computeHash(int[] w) {
        for (int t = 16; t < 80; t++) {
            int x = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = (x << 1) | (x >>> 31);
        }
        int a = w[HASH_OFFSET], b = w[HASH_OFFSET + 1], c = w[HASH_OFFSET + 2];
        int d = w[HASH_OFFSET + 3], e = w[HASH_OFFSET + 4];
        for (int t = 0; t < 80; t++) {
            int f = t < 20 ? ((b & c) | (~b & d)) + 0x5A827999
                    : t < 40 ? (b ^ c ^ d) + 0x6ED9EBA1
                    : t < 60 ? ((b & c) | (b & d) | (c & d)) + 0x8F1BBCDC
                    : (b ^ c ^ d) + 0xCA62C1D6;
            int temp = ((a << 5) | (a >>> 27)) + f + e + w[t];
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        w[HASH_OFFSET] += a;
        w[HASH_OFFSET + 1] += b;
        w[HASH_OFFSET + 2] += c;
        w[HASH_OFFSET + 3] += d;
        w[HASH_OFFSET + 4] += e;
    }
}
