/*
 * Creates a fresh 256-bit AES key and 16-byte IV for each instance and uses them to encrypt and
 * decrypt strings with AES/CBC. It hands that key material to the holder of the matching RSA
 * private key by encrypting it with the public key of a certificate passed in as a base64 body. A
 * caller builds the instance with that certificate text and sends the result of
 * getEncryptedSessionKey. It then uses encryptByAES and decryptByAES on the same instance, because
 * the key exists only in its fields. Static methods read and write the server and root certificate
 * strings in SettingStorage.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SessionCrypto {
    private static final String TAG = SessionCrypto.class.getSimpleName();

    /**
     * Both setting keys are prefixed with the fully qualified class name, so each has its own
     * distinct entry in SettingStorage.
     */
    private static final String PREFERENCE_PASS_SERVER_CERTIFICATION = SessionCrypto.class.getName() + ".PASS_SERVER_CERTIFICATION";
    private static final String PREFERENCE_PASS_SERVICE_ROOT_CERTIFICATION = SessionCrypto.class.getName() + ".PASS_SERVICE_ROOT_CERTIFICATION";

    private static final String KEY_ALGORITHM = "AES";
    /**
     * Encryption and decryption both use this one transformation, so padding and chaining always
     * match between the two directions.
     */
    private static final String AES_CIPHER_TRANSFORMATION = KEY_ALGORITHM + "/CBC/PKCS7Padding";

    private final IvParameterSpec mIvParameterSpec;
    private final PublicKey mPublicKey;
    /**
     * Raw AES key of 32 bytes, generated in the constructor and kept only in memory.
     */
    private final byte[] mKey;
    /**
     * Key followed by IV, 48 bytes in all; this is the plaintext that getEncryptedSessionKey
     * encrypts with RSA.
     */
    private final byte[] mSessionKey;

    public SessionCrypto(@NonNull String serverCert) throws NoSuchAlgorithmException, CertificateException {
        KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
        // 256 bits gives a 32-byte encoded key.
        keyGen.init(256, SecureRandom.getInstance("SHA1PRNG"));
        mKey = keyGen.generateKey().getEncoded();

        // CBC needs an IV of exactly one AES block, which is 16 bytes.
        mIvParameterSpec = new IvParameterSpec(new byte[16]);
        byte[] iv = mIvParameterSpec.getIV();

        // Session key sent to the server is the AES key followed by the IV
        mSessionKey = new byte[mKey.length + iv.length];
        // Layout: bytes 0-31 hold the key and bytes 32-47 hold the IV.
        System.arraycopy(mKey, 0, mSessionKey, 0, mKey.length);
        System.arraycopy(iv, 0, mSessionKey, mKey.length, iv.length);

        // A certificate that cannot be parsed throws CertificateException here, so no instance
        // exists without a public key.
        mPublicKey = getPublicKeyFromPemCert(serverCert);
    }

    public static String getServerCert() {
        return SettingStorage.getStringSettings(PREFERENCE_PASS_SERVER_CERTIFICATION);
    }

    public static String getServiceRootCert() {
        return SettingStorage.getStringSettings(PREFERENCE_PASS_SERVICE_ROOT_CERTIFICATION);
    }

    public static void setServerCert(@NonNull String data) {
        SettingStorage.setSettings(PREFERENCE_PASS_SERVER_CERTIFICATION, data);
    }

    public static void setServiceRootCert(@NonNull String data) {
        SettingStorage.setSettings(PREFERENCE_PASS_SERVICE_ROOT_CERTIFICATION, data);
    }

    /**
     * The argument must be the base64 body only. The BEGIN/END lines are added here, so input that
     * already has them yields doubled markers and a CertificateException.
     */
    private PublicKey getPublicKeyFromPemCert(@NonNull String encodedCert) throws CertificateException {
        PSLog.d(TAG, "getPublicKeyFromPemCert");
        String pemCert = "-----BEGIN CERTIFICATE-----\n" + encodedCert + "\n-----END CERTIFICATE-----";
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pemCert.getBytes(StandardCharsets.UTF_8)));
        return ((X509Certificate) cert).getPublicKey();
    }

    /**
     * Expects Base64 ciphertext made under this instance's key. Returns an empty string for empty
     * input and for any failure, so callers cannot tell an empty plaintext from a decryption
     * error.
     */
    public String decryptByAES(String input) {
        if (TextUtils.isEmpty(input)) {
            PSLog.w(TAG, "input is null");
            return "";
        }

        byte[] decrypted = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(mKey, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, mIvParameterSpec);
            // IllegalArgumentException from bad Base64 is caught below along with the cipher
            // errors.
            decrypted = cipher.doFinal(Base64.decode(input, Base64.DEFAULT));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | IllegalArgumentException | BadPaddingException e) {
            PSLog.e(TAG, "decryptByAES input: " + input);
            PSLog.e(TAG, "decryptByAES - " + e.getMessage());
        }

        if (decrypted == null) {
            return "";
        }

        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Returns single-line Base64 (NO_WRAP), or an empty string on empty input or failure. For
     * example, a 5-byte input pads to one 16-byte block, which encodes to 24 characters.
     */
    public String encryptByAES(String input) {
        if (TextUtils.isEmpty(input)) {
            PSLog.w(TAG, "input is null");
            return "";
        }

        byte[] encrypted = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(mKey, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, mIvParameterSpec);
            encrypted = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            PSLog.e(TAG, "encryptByAES input length: " + input.length());
            PSLog.e(TAG, "encryptByAES - " + e.getMessage());
        }

        if (encrypted == null) {
            return "";
        }

        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * OAEP with SHA-1 fits 48 bytes easily: a 2048-bit key takes up to 256 - 2*20 - 2 = 214 bytes.
     * It outputs 256 bytes, which encode to 344 Base64 characters. OAEP is randomized, so each
     * call returns different text for the same key.
     */
    public String getEncryptedSessionKey() {
        byte[] encryptedSessionKey = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
            encryptedSessionKey = cipher.doFinal(mSessionKey);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            PSLog.e(TAG, "encryptedSessionKeyByRSA input length : " + mSessionKey.length);
            PSLog.e(TAG, "encryptedSessionKeyByRSA - " + e.getMessage());
        }

        // An empty string signals that RSA encryption failed.
        if (encryptedSessionKey == null) {
            return "";
        }

        return new String(Base64.encode(encryptedSessionKey, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
