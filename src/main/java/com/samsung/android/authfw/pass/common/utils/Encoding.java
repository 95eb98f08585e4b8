package com.samsung.android.authfw.pass.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text encodings and the digest shared by the pass framework and the pass service.
 */
public final class Encoding {

    private Encoding() {
    }

    /**
     * SHA-256 of data.
     */
    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Standard Base64 with padding.
     */
    public static final class Base64 {
        private Base64() {
        }

        public static String encode(byte[] data) {
            return java.util.Base64.getEncoder().encodeToString(data);
        }

        public static byte[] decode(String data) {
            return java.util.Base64.getDecoder().decode(data);
        }
    }

    /**
     * URL-safe Base64 without padding; decode also takes padded input.
     */
    public static final class Base64Url {
        private Base64Url() {
        }

        public static String encode(byte[] data) {
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
        }

        public static byte[] decode(String data) {
            return java.util.Base64.getUrlDecoder().decode(data);
        }
    }
}
