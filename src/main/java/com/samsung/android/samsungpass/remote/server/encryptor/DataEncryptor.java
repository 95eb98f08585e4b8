/*
 * Keeps one random AES key and IV per instance and uses them to encrypt and decrypt strings
 * carried as Base64 text. It also exports that key and IV, RSA-encrypted with the public key taken
 * from a certificate string, for whoever holds the matching private key. The constructor generates
 * the key material, and every other method reads the two fields, so they all depend on that
 * generation having worked. The listed crypto failures are logged and turned into fallback return
 * values instead of being thrown.
 */
package com.samsung.android.samsungpass.remote.server.encryptor;

import android.util.Base64;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import javax.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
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

public class DataEncryptor {
    private static final String TAG = "DataEncryptor";
    /**
     * CBC with PKCS7 padding rounds the ciphertext up to whole 16-byte blocks, so a 5-byte
     * plaintext gives 16 bytes and a 16-byte plaintext gives 32.
     */
    private static final String AES_CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final String RSA_CIPHER_TRANSFORMATION = "RSA/NONE/OAEPWithSHA1AndMGF1Padding";
    private static final String KEY_ALGORITHM = "AES";
    private static final String RANDOM_ALGORITHM = "SHA1PRNG";
    private static final int KEY_SIZE_BITS = 256;
    private static final int IV_SIZE_BYTES = 16;
    /**
     * A 256-bit key is 32 bytes, whose Base64 form is 44 characters; keeping the first 32 ASCII
     * characters yields 32 UTF-8 bytes, which the AES methods use as an AES-256 key.
     */
    private static final int LEN_KEY = 32;

    /**
     * Holds 32 characters of key text, not raw key bytes; each cipher call rebuilds the key from
     * its UTF-8 bytes.
     */
    private String mKey;
    /**
     * The same IV is used for both encryption and decryption and is sent inside the RSA blob.
     */
    private IvParameterSpec mIv;

    @Inject
    public DataEncryptor() {
        // Every instance gets its own fresh key and IV, so text encrypted by one instance cannot
        // be decrypted by another.
        generateAesKeyAndIv();
    }

    private void generateAesKeyAndIv() {
        AppLog.i(TAG, "generateAesKeyAndIv");
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
            // This single generator seeds the key and then supplies the 16 IV bytes.
            SecureRandom random = SecureRandom.getInstance(RANDOM_ALGORITHM);
            keyGen.init(KEY_SIZE_BITS, random);
            // Key text is taken from the Base64 form of the generated random key bytes
            mKey = Base64.encodeToString(keyGen.generateKey().getEncoded(), Base64.NO_WRAP).substring(0, LEN_KEY);
            byte[] iv = new byte[IV_SIZE_BYTES];
            random.nextBytes(iv);
            mIv = new IvParameterSpec(iv);
        } catch (NoSuchAlgorithmException e) {
            // If either algorithm is unavailable, the error is only logged and mKey and mIv stay
            // null.
            AppLog.e(TAG, "generateAesKeyAndIv", e);
        }
    }

    /**
     * Builds the 48-byte blob that is RSA-encrypted: bytes 0–31 are the key text and bytes 32–47
     * are the IV.
     */
    private byte[] getOriginalTextForRsa() {
        byte[] key = mKey.getBytes(StandardCharsets.UTF_8);
        byte[] iv = mIv.getIV();

        byte[] combined = new byte[key.length + iv.length];
        System.arraycopy(key, 0, combined, 0, key.length);
        System.arraycopy(iv, 0, combined, key.length, iv.length);

        return combined;
    }

    private PublicKey getPublicKeyFromPemCert(boolean withPem, String certContent) {
        AppLog.i(TAG, "getPublicKeyFromPemCert");
        // When withPem is true, the caller passes only the Base64 body, and the PEM markers are
        // added here before parsing.
        if (withPem) {
            certContent = "-----BEGIN CERTIFICATE-----" +
                    "\n" + certContent + "\n" +
                    "-----END CERTIFICATE-----";
        }

        try {
            InputStream inputStream = new ByteArrayInputStream(certContent.getBytes(StandardCharsets.UTF_8));

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);

            return x509Certificate.getPublicKey();
        } catch (CertificateException | NullPointerException e) {
            // A null certContent (a NullPointerException) and an unparsable certificate both end
            // here, and the caller gets null.
            AppLog.e(TAG, "failed to generate certificate: " + e);
            return null;
        }
    }

    public String decryptByAES(String decryptData) {
        // Null input gives an empty string rather than an error.
        if (decryptData == null) {
            return "";
        }
        byte[] decrypted = null;
        try {
            SecretKeySpec sKeySpec = new SecretKeySpec(mKey.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec, mIv);
            // Flag 0 is the default Base64 decoding; malformed Base64 throws
            // IllegalArgumentException, which the catch below handles.
            byte[] decoded = Base64.decode(decryptData, 0);
            decrypted = cipher.doFinal(decoded);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | IllegalArgumentException | BadPaddingException e) {
            AppLog.e(TAG, "decryptByAES input: " + decryptData);
            AppLog.e(TAG, "decryptByAES - ", e);
        }
        if (decrypted != null) {
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        // On any caught failure, the input is returned unchanged, so the caller cannot tell a
        // failure from success by the type of the result.
        return decryptData;
    }

    public String encryptByAES(String encryptData) {
        byte[] decrypted = null;
        try {
            SecretKeySpec sKeySpec = new SecretKeySpec(mKey.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, mIv);
            // The plaintext is encoded as UTF-8 to match the decoding in decryptByAES.
            decrypted = cipher.doFinal(encryptData.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            AppLog.e(TAG, "encryptByAES input: " + encryptData);
            AppLog.e(TAG, "encryptByAES - ", e);
        }
        if (decrypted != null) {
            // NO_WRAP keeps the result on one line; decryptByAES decodes it back.
            return new String(Base64.encode(decrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
        // On failure, the plaintext itself is returned.
        return encryptData;
    }

    public String encryptedSessionKeyByRSA(boolean withPem, String data) {
        byte[] encrypted = null;

        PublicKey publicKey = null;
        if (data != null) {
            publicKey = getPublicKeyFromPemCert(withPem, data);
        }
        // This is built even when no key is found; it is only used after the null check.
        byte[] inputData = getOriginalTextForRsa();
        // Without a usable server certificate an empty key is returned, never the plain key and
        // IV; the server refuses it with PSS3N7201, on which the SMS code pages fetch the certificate.
        if (publicKey == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA encrypts only the 48-byte blob; the bulk data stays under AES.
            encrypted = cipher.doFinal(inputData);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            AppLog.e(TAG, "encryptedSessionKeyByRSA input length : " + inputData.length);
            AppLog.e(TAG, "encryptedSessionKeyByRSA - ", e);
        }
        if (encrypted != null) {
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
        // An RSA failure also yields an empty string, the same as a missing certificate.
        return "";
    }

    public String getDecryptedSessionAccessToken() {
        // This works only if the stored value was encrypted under this instance's key and IV; a
        // missing value returns an empty string.
        return decryptByAES(SPassPref.getString("key_encypted_session_access_token_for_ci"));
    }

    public String getEncryptedSessionKeyByRSA() {
        // The stored certificate string is parsed as-is, with no PEM markers added.
        return encryptedSessionKeyByRSA(false, SPassPref.getString("key_pass_server_certification"));
    }
}
