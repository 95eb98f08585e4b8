/*
 * Encrypts and decrypts short strings with AES in CBC mode with PKCS7 padding and carries the
 * ciphertext as Base64 text. The key is the UTF-8 bytes of a string. decryptWithSpecificKey takes
 * that string from its caller. encrypt and decrypt use ENCRYPTION_KEY, which is filled from
 * DeviceUtil.getDeviceId() on first use and cleared whenever decryptWithSpecificKey fails.
 * Failures are logged and returned as null, and a null key makes each method hand back its input
 * unchanged.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.util.Base64;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PrefEncryptor {
    private static final String TAG = PrefEncryptor.class.getSimpleName();

    private static final boolean ENCRYPT = true;
    /**
     * Shared mutable cache with no synchronization. Null means the key has not been read yet or
     * was cleared by a failed decryptWithSpecificKey, and the next generateKey() call reloads it.
     */
    private static String ENCRYPTION_KEY = null;

    public static String decrypt(String input) {
        String key = generateKey();
        if (key == null || input == null) {
            return input;
        }

        byte[] result = null;
        try {
            // AES accepts only 16, 24 or 32 key bytes. Any other UTF-8 length raises
            // InvalidKeyException, which is caught and becomes a null result.
            SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(getCipherType());
            // The IV is a zero-filled array of the cipher's block size, 16 bytes for AES. Every
            // method builds it the same way, which is what lets ciphertext from encrypt decrypt
            // here.
            byte[] ivArray = new byte[cipher.getBlockSize()];
            cipher.init(Cipher.DECRYPT_MODE, skeyspec, new IvParameterSpec(ivArray));

            // Base64.decode throws IllegalArgumentException on malformed text, which is why that
            // exception is in the catch list.
            result = cipher.doFinal(Base64.decode(input, Base64.DEFAULT));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | IllegalArgumentException | BadPaddingException e) {
            CommonLog.e(TAG, "Decrypt INPUT: " + input);
            CommonLog.e(TAG, "decrypt", e);
        }

        return ((result == null) ? null : new String(result, StandardCharsets.UTF_8));
    }

    public static String decryptWithSpecificKey(String input, String specificKey) {
        if (specificKey == null || input == null) {
            return input;
        }

        byte[] result = null;
        try {
            SecretKeySpec skeyspec = new SecretKeySpec(specificKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(getCipherType());
            byte[] ivArray = new byte[cipher.getBlockSize()];
            cipher.init(Cipher.DECRYPT_MODE, skeyspec, new IvParameterSpec(ivArray));

            result = cipher.doFinal(Base64.decode(input, Base64.DEFAULT));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | IllegalArgumentException | BadPaddingException e) {
            CommonLog.e(TAG, "Decrypt INPUT: " + input);
            CommonLog.e(TAG, "decrypt", e);
            // Clearing the cached key here makes the next decrypt or encrypt call fetch the device
            // id again.
            ENCRYPTION_KEY = null;
        }

        return ((result == null) ? null : new String(result, StandardCharsets.UTF_8));
    }

    /**
     * AES encryption, Base64-encoded.
     *
     * @param input String
     * @return String
     */
    public static String encrypt(String input) {
        String key = generateKey();
        if (key == null) {
            return input;
        }

        byte[] result = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance(getCipherType());
            byte[] ivArray = new byte[cipher.getBlockSize()];
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivArray));

            // A null input throws NullPointerException here, because only the key is null-checked
            // and that exception is not caught.
            result = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            CommonLog.e(TAG, "Encrypt failed");
            CommonLog.e(TAG, "encrypt", e);
        }

        // Base64.DEFAULT inserts line breaks and a trailing newline. decrypt decodes with the same
        // flag, which skips them.
        return ((result == null) ? null : new String(Base64.encode(result, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    /**
     * Lazily uses the device id as the key.
     *
     * @return String
     */
    private static String generateKey() {
        if (ENCRYPTION_KEY == null) {
            ENCRYPTION_KEY = DeviceUtil.getDeviceId();
        }
        return ENCRYPTION_KEY;
    }

    /**
     * Return AES encryption algorithm.
     *
     * @return cipher type
     */
    private static String getCipherType() {
        return CipherType.AES_CBC_PKCS7PADDING;
    }

    public static class CipherType {
        static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5PADDING";
        static final String AES_CBC_PKCS7PADDING = "AES/CBC/PKCS7PADDING";

        private CipherType() {}
    }
}
