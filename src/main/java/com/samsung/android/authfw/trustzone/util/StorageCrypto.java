/*
 * Encrypts strings for storage and decrypts them again, prefixing each ciphertext with an
 * 8-character version header. encrypt always goes through CryptoV2 and adds HEADER_V2, while
 * decrypt reads the header and sends the rest to CryptoV2 or to the decrypt-only CryptoV1.
 * CryptoV2 uses a 256-bit AES-CBC key kept in AndroidKeyStore under a fixed alias; the key is
 * created on the first encryption and cached in a static field. CryptoV1 rebuilds its key and IV
 * by hashing the device's Android ID with SHA-256 many times. Most failures inside either scheme
 * are logged and come back as null rather than thrown.
 */
package com.samsung.android.authfw.trustzone.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.authfw.trustzone.TzContext;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class StorageCrypto {
    private static final String TAG = StorageCrypto.class.getSimpleName();
    private static final String HEADER_V1 = "#%01####";
    private static final String HEADER_V2 = "#%02####";
    /**
     * Both header strings are exactly this long, and decrypt splits its input at this index.
     */
    private static final int HEADER_LENGTH = 8;

    /**
     * Input must be longer than the header so that at least one ciphertext character follows it,
     * which means empty or header-only input fails the precondition. An unknown header throws
     * IllegalArgumentException instead of returning null, unlike the failures inside the schemes.
     */
    public static String decrypt(String encryptedPlainText) {
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedPlainText) &&
                (encryptedPlainText.length() > HEADER_LENGTH), "input is invalid");

        String header = encryptedPlainText.substring(0, HEADER_LENGTH);
        String cipherText = encryptedPlainText.substring(HEADER_LENGTH);
        switch (header) {
            case HEADER_V1:
                return CryptoV1.decrypt(cipherText);
            case HEADER_V2:
                return CryptoV2.decrypt(cipherText);
            default:
                throw new IllegalArgumentException("header is wrong");
        }
    }

    /**
     * New data is always written in the V2 format. A null from CryptoV2 (any key or cipher
     * failure) is passed on as null rather than as a bare header.
     */
    public static String encrypt(String plainText) {
        String cipherText = CryptoV2.encrypt(plainText);
        return cipherText != null ? HEADER_V2 + cipherText : null;
    }

    /**
     * The stored form is Base64 of a 16-byte IV followed by the AES-CBC ciphertext.
     */
    public static final class CryptoV2 {
        /**
         * encrypt and decrypt both look up the Keystore entry under this alias, so data already
         * stored depends on it staying the same.
         */
        static final String KEY_ALIAS = "com.samsung.android.authfw_StorageCryptoV2Key";

        /**
         * Set by the first successful encrypt and reused after that. decrypt never reads it and
         * goes to the Keystore on every call.
         */
        private static SecretKey mSecretKey;

        private static String decrypt(String cipherText) {
            byte[] encryptedData = Base64.decode(cipherText, Base64.DEFAULT);
            // The data must hold more than the 16-byte IV, so a decoded length of exactly 16 is
            // rejected.
            if (encryptedData == null || (encryptedData.length <= 16)) {
                Log.w(TAG, "encryptedData is invalid");
                return null;
            }

            // This split mirrors the layout written by encrypt. For example, 48 decoded bytes give
            // a 16-byte IV and 32 bytes (two AES blocks) of ciphertext.
            byte[] iv = new byte[16];
            System.arraycopy(encryptedData, 0, iv, 0, 16);
            byte[] ciphertext = new byte[encryptedData.length - 16];
            System.arraycopy(encryptedData, 16, ciphertext, 0, (encryptedData.length - 16));

            SecretKey key = null;
            try {
                key = getKeyFromKeystore();
                // decrypt never creates a key, so a missing Keystore entry means there is nothing
                // to decrypt with.
                if (key == null) {
                    Log.w(TAG, "get key failed");
                    return null;
                }
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException |
                    IOException | UnrecoverableEntryException e) {
                Log.e(TAG, "Key Exception : " + e.getMessage());
                return null;
            }

            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                    InvalidKeyException | InvalidAlgorithmParameterException e) {
                Log.e(TAG, "Cipher Exception : " + e.getMessage());
                return null;
            }

            String plainText = null;
            try {
                // A wrong key or corrupted bytes usually show up here as BadPaddingException,
                // which is logged and turned into null.
                byte[] cipherResult = cipher.doFinal(ciphertext);
                plainText = new String(cipherResult, StandardCharsets.UTF_8);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                Log.e(TAG, "Decrypt Exception : " + e.getMessage());
                return null;
            }

            Log.v("TestKeyStore", "plaintext : " + "******************");
            return plainText;
        }

        private static String encrypt(String plainText) {
            try {
                // The key is looked up in this order: the cached key, then an existing Keystore
                // entry, then a freshly generated one. Checking the Keystore keeps data written by
                // an earlier process readable.
                if (mSecretKey == null) {
                    mSecretKey = getKeyFromKeystore();
                }
                if (mSecretKey == null) {
                    Log.i(TAG, "ck");
                    mSecretKey = createKey();
                }
                if (mSecretKey == null) {
                    Log.w(TAG, "Create key failed");
                    return null;
                }
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException |
                    IOException | UnrecoverableEntryException |
                    InvalidAlgorithmParameterException | NoSuchProviderException e) {
                Log.e(TAG, "Key Exception : " + e.getMessage());
                return null;
            }

            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                // No IV is passed, so the provider makes a new one on each call. It has to be read
                // back with getIV and stored with the output so that decrypt can use it.
                cipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                Log.e(TAG, "Cipher Exception : " + e.getMessage());
                return null;
            }

            byte[] iv = cipher.getIV();
            byte[] cipherResult = null;

            try {
                cipherResult = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                Log.e(TAG, "Encrypt Exception : " + e.getMessage());
                return null;
            }

            // The output is the IV followed by the ciphertext. For example, a 16-byte IV plus a
            // 5-byte plaintext padded to one 16-byte block gives 32 bytes before Base64.
            byte[] result = new byte[iv.length + cipherResult.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(cipherResult, 0, result, iv.length, cipherResult.length);

            // Base64.DEFAULT inserts line breaks in longer output, and decrypt decodes with the
            // same flag.
            String encStr = new String(Base64.encode(result, Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            return encStr;
        }

        /**
         * Generates the key inside AndroidKeyStore and limits it to encrypt and decrypt with CBC
         * and PKCS7 padding, which matches the transformation string both methods ask for. The key
         * material stays in the Keystore and is reached later through KEY_ALIAS.
         */
        private static SecretKey createKey() throws NoSuchProviderException, NoSuchAlgorithmException,
                InvalidAlgorithmParameterException {
            String keyAlgoritm = KeyProperties.KEY_ALGORITHM_AES;
            String provider = "AndroidKeyStore";
            String blockModes = KeyProperties.BLOCK_MODE_CBC;
            String paddings = KeyProperties.ENCRYPTION_PADDING_PKCS7;
            int keyPurposes = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
            int keySize = 256;

            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(KEY_ALIAS, keyPurposes)
                    .setKeySize(keySize).setBlockModes(blockModes)
                    .setEncryptionPaddings(paddings).build();

            SecretKey key = null;

            KeyGenerator generator = KeyGenerator.getInstance(keyAlgoritm, provider);
            generator.init(keySpec);
            key = generator.generateKey();

            return key;
        }

        /**
         * Loads AndroidKeyStore without a load parameter and returns null when no entry exists
         * under KEY_ALIAS.
         */
        private static SecretKey getKeyFromKeystore() throws KeyStoreException,
                CertificateException, NoSuchAlgorithmException, IOException,
                UnrecoverableEntryException {
            SecretKey key = null;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.SecretKeyEntry keyEntry =
                    (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
            if (keyEntry != null) {
                key = keyEntry.getSecretKey();
            }

            return key;
        }
    }

    /**
     * A decrypt-only scheme whose key and IV are never stored but are derived again from the
     * Android ID on every call. As a result, data decrypts only on a device that reports the same
     * Android ID.
     */
    public static final class CryptoV1 {
        @SuppressWarnings("JdkObsolete")
        private CryptoV1() {
            // to prevent instantiation.
        }

        /**
         * Bad Base64 (IllegalArgumentException), a NullPointerException during key derivation and
         * every cipher failure listed below are logged and give null.
         */
        private static String decrypt(String cipherText) {
            byte[] plainText = null;
            try {
                plainText = internalDecrypt(cipherText);
            } catch (NoSuchPaddingException
                    | NullPointerException
                    | NoSuchAlgorithmException
                    | InvalidKeyException
                    | InvalidAlgorithmParameterException
                    | IllegalBlockSizeException
                    | BadPaddingException
                    | IllegalArgumentException e) {
                Log.e(TAG, "Error-Decrypt");
            }
            return plainText != null ? new String(plainText, StandardCharsets.UTF_8) : null;
        }

        /**
         * Returns the 32-byte SHA-256 digest of the input, or null if SHA-256 is unavailable.
         */
        private static byte[] generateKeyHash(@NonNull byte[] aid) {
            MessageDigest md;
            byte[] hash = null;

            try {
                md = MessageDigest.getInstance("SHA-256");
                md.update(aid);
                hash = md.digest();
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
            }

            return hash;
        }

        /**
         * Applies 25 rounds of SHA-256 to the Android ID and keeps the first 16 bytes of the
         * 32-byte digest, which is the AES block size an IV needs. Its round count differs from
         * getKey's 20, so the IV and the key come out different.
         */
        private static byte[] getIv() {
            String aid = DeviceUtil.getAndroidId(TzContext.get());
            Preconditions.checkNotNull(aid, "aid is null");
            byte[] hashedAId = aid.getBytes(StandardCharsets.UTF_8);

            for (int i = 0; i < 25; i++) {
                hashedAId = generateKeyHash(hashedAId);
            }

            return Arrays.copyOf(hashedAId, 16);
        }

        /**
         * Applies 20 rounds of SHA-256 to the UTF-8 bytes of the Android ID, and the whole 32-byte
         * digest serves as an AES-256 key.
         */
        private static byte[] getKey() {
            String aid = DeviceUtil.getAndroidId(TzContext.get());
            Preconditions.checkNotNull(aid, "aid is null");
            byte[] hashedAId = aid.getBytes(StandardCharsets.UTF_8);

            for (int i = 0; i < 20; i++) {
                hashedAId = generateKeyHash(hashedAId);
            }

            return hashedAId;
        }

        private static byte[] internalDecrypt(String cipherText)
                throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
                InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
            byte[] keyBytes = getKey();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

            byte[] ivBytes = getIv();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // The input is plain Base64 with no IV inside it, unlike the V2 layout.
            return cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        }
    }
}
