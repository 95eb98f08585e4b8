/*
 * Wraps JCA ciphers for AES-256 CBC with PKCS7 padding, RSA-OAEP encryption to a certificate's
 * public key, AES key generation and X.509 parsing. The public AES entry points all funnel into
 * crypt, with mode 1 for encrypt and 2 for decrypt. The key32iv16 variants take one 48-byte buffer
 * holding the key and then the IV, in the layout genRawSecretKey32iv16 produces. Caught crypto
 * failures are logged and become an empty array, or null for certificate parsing, so callers must
 * check the result.
 */
package com.samsung.android.samsungpass.base.common.utils;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    private static final String TAG = "CryptoUtil";
    /**
     * Shared generator; only genRawSecretKey32iv16 draws from it, for the IV bytes.
     */
    private static final SecureRandom sRandom = new SecureRandom();

    @NonNull
    public static byte[] encrypt(@NonNull byte[] key, @NonNull byte[] data, @NonNull byte[] iv) {
        // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS7 padding a successful result is at least one
        // 16-byte block, e.g. 20 bytes in gives 32 out, so an empty array means failure.
        return crypt(key, data, iv, 1);
    }

    @NonNull
    public static byte[] encrypt(@NonNull X509Certificate certificate, @NonNull byte[] data) {
        PublicKey publicKey = certificate.getPublicKey();
        try {
            // OAEP with SHA-1 caps the plaintext size: for a 2048-bit key that is 256 - 2*20 - 2 =
            // 214 bytes, and longer data lands in the catch and returns an empty array.
            Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
            cipher.init(1, publicKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            CommonLog.e(TAG, "encrypt : " + e.getClass().getSimpleName() + " : " + e.getMessage());
            return new byte[0];
        }
    }

    private CryptoUtil() {
        throw new AssertionError();
    }

    @NonNull
    private static byte[] crypt(@NonNull byte[] key, @NonNull byte[] data, @NonNull byte[] iv, int mode) {
        // Key length selects the AES variant: 16, 24 or 32 bytes. Any other length fails in init
        // with InvalidKeyException and returns an empty array.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // CBC needs a 16-byte IV; any other length raises InvalidAlgorithmParameterException.
            // Decrypting with a wrong key or IV often fails the padding check and also returns an
            // empty array.
            cipher.init(mode, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            CommonLog.e(TAG, "crypt : " + e.getClass().getSimpleName() + " : " + e.getMessage());
            return new byte[0];
        }
    }

    @NonNull
    public static byte[] decrypt(@NonNull byte[] key, @NonNull byte[] data, @NonNull byte[] iv) {
        // Mode 2 is Cipher.DECRYPT_MODE.
        return crypt(key, data, iv, 2);
    }

    @NonNull
    public static byte[] genRawSecretKey() {
        KeyGenerator instance;
        try {
            instance = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            CommonLog.e(TAG, "genRawSecretKey : " + e.getClass().getSimpleName() + " : " + e.getMessage());
            return new byte[0];
        }
        // A 256-bit key encodes to 32 bytes, which is the split point key32iv16_crypt relies on.
        instance.init(256);
        return instance.generateKey().getEncoded();
    }

    /**
     * Returns a 256-bit AES key followed by a 16-byte IV.
     */
    @NonNull
    public static byte[] genRawSecretKey32iv16() {
        byte[] genRawSecretKey = genRawSecretKey();
        // Key generation failed; the empty array is passed through so callers see the same failure
        // signal as from the other methods.
        if (genRawSecretKey.length == 0) {
            CommonLog.e(TAG, "genRawExtSecretKey : failed int generating key");
            return genRawSecretKey;
        }
        byte[] generateSeed = sRandom.generateSeed(16);
        // Resulting layout: bytes 0-31 are the key and bytes 32-47 the IV, 48 bytes in all.
        byte[] keyIv = new byte[generateSeed.length + genRawSecretKey.length];
        System.arraycopy(genRawSecretKey, 0, keyIv, 0, genRawSecretKey.length);
        System.arraycopy(generateSeed, 0, keyIv, genRawSecretKey.length, generateSeed.length);
        return keyIv;
    }

    @NonNull
    private static byte[] key32iv16_crypt(@NonNull byte[] keyIv, @NonNull byte[] data, int mode) {
        // keyIv must hold at least 32 bytes. For the 48-byte layout the key is bytes 0-31 and the
        // IV is the last 16 bytes.
        return crypt(Arrays.copyOf(keyIv, 32), data, Arrays.copyOfRange(keyIv, 32, keyIv.length), mode);
    }

    @NonNull
    public static byte[] key32iv16_decrypt(@NonNull byte[] keyIv, @NonNull byte[] data) {
        return key32iv16_crypt(keyIv, data, 2);
    }

    @NonNull
    public static byte[] key32iv16_encrypt(@NonNull byte[] keyIv, @NonNull byte[] data) {
        return key32iv16_crypt(keyIv, data, 1);
    }

    @Nullable
    public static X509Certificate toX509Certificate(@NonNull byte[] encoded) {
        try {
            // The cast relies on the X.509 factory returning X509Certificate instances; malformed
            // bytes raise CertificateException and yield null.
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            CommonLog.e(TAG, "toX509Certificate fails : " + e.getMessage());
            return null;
        }
    }
}
