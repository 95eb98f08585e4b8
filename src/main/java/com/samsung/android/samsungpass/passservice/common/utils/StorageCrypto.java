/*
 * Encrypts and decrypts strings for storage, putting an 8-character version header in front of
 * each ciphertext so that decrypt can choose the scheme that reads it back. New data always uses
 * V2, whose AES-256 key lives in the Android Keystore, is fetched or created when first needed and
 * is cached in a static field, with a random IV stored in front of the ciphertext. V1 derives both
 * its AES key and a fixed IV by repeated SHA-256 hashing of the device's Android ID, so it needs
 * no stored key and gives the same output for the same input. Both schemes use AES/CBC with PKCS7
 * padding and Base64 text, and failures show up as null returns or failed precondition checks,
 * depending on the entry point.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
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
    /**
     * Both headers are exactly this many characters, and decrypt splits on this length, so any new
     * header must keep it or its payload would be cut at the wrong point.
     */
    private static final int HEADER_LENGTH = 8;
    public static final String HEADER_V1 = "#%01####";
    private static final String HEADER_V2 = "#%02####";

    /**
     * Log tag shared by the outer class and both nested schemes.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Always writes the V2 format, and a null from CryptoV2 (any key, cipher or encoding failure)
     * fails the state check instead of being stored. Example: "abc" becomes the V2 header followed
     * by the Base64 of 32 bytes, a 16-byte IV plus one padded 16-byte block.
     */
    public static String encrypt(String plainText) {
        String encrypted = CryptoV2.encryptData(plainText);
        Preconditions.checkState(encrypted != null, "encrypt failed");
        return HEADER_V2 + encrypted;
    }

    /**
     * V1 encrypt never returns null, because it fails its own state checks instead.
     */
    public static String encryptV1(String plainText) {
        return HEADER_V1 + CryptoV1.encryptData(plainText);
    }

    /**
     * Requires more than 8 characters, so at least one payload character follows the header. An
     * unknown header throws IllegalArgumentException, while a known one can still give null when
     * the chosen scheme fails to decrypt.
     */
    public static String decrypt(String encryptedData) {
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedData) && encryptedData.length() > HEADER_LENGTH, "input is invalid");
        String header = encryptedData.substring(0, HEADER_LENGTH);
        String input = encryptedData.substring(HEADER_LENGTH, encryptedData.length());

        switch (header) {
            case HEADER_V1:
                return CryptoV1.decryptData(input);
            case HEADER_V2:
                return CryptoV2.decryptData(input);
            default:
                throw new IllegalArgumentException("header is wrong");
        }
    }

    /**
     * Accepts only the V1 header, so a V2 string is rejected by the argument check instead of
     * being decoded with the wrong key. Returns null when decryption fails.
     */
    public static String decryptV1(String encryptedData) {
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedData) && encryptedData.length() > HEADER_LENGTH, "input is invalid");
        String input = encryptedData.substring(HEADER_LENGTH, encryptedData.length());
        Preconditions.checkArgument(HEADER_V1.equals(encryptedData.substring(0, HEADER_LENGTH)), "header is wrong");
        return CryptoV1.decryptData(input);
    }

    /**
     * Checks its input the same way as decryptV1, but a wrong key or a corrupted payload comes out
     * as BadPaddingException or IllegalBlockSizeException, so callers can tell a decryption
     * failure from other errors.
     */
    public static String decryptV1WithFailureException(String encryptedData) throws BadPaddingException, IllegalBlockSizeException {
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedData) && encryptedData.length() > HEADER_LENGTH, "input is invalid");
        String input = encryptedData.substring(HEADER_LENGTH, encryptedData.length());
        Preconditions.checkArgument(HEADER_V1.equals(encryptedData.substring(0, HEADER_LENGTH)), "header is wrong");
        return CryptoV1.decryptOrThrow(input);
    }

    /**
     * Deterministic scheme keyed from the Android ID: the same device and plaintext always give
     * the same ciphertext, and data can be read again without any stored key as long as the
     * Android ID stays the same.
     */
    public static final class CryptoV1 {

        public static String encryptData(String plainText) {
            return encrypt(plainText);
        }

        public static String decryptData(String encryptedData) {
            return decrypt(encryptedData);
        }

        /**
         * Rethrows whatever decryptWithFailureException throws, checked or not, without changing
         * it. Throwing sneakyThrow's return value only satisfies the compiler, since sneakyThrow
         * never returns.
         */
        public static String decryptOrThrow(String encryptedData) {
            try {
                return decryptWithFailureException(encryptedData);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }


        private CryptoV1() {
        }


        /**
         * Lenient path: crypto failures and malformed Base64, which makes Base64.decode throw
         * IllegalArgumentException, are logged and give null instead of an exception.
         */
        private static String decrypt(String encryptedData) {
            String result = null;
            byte[] decryptedData = null;
            try {
                decryptedData = internalDecrypt(encryptedData);
            } catch (NoSuchPaddingException | NullPointerException | NoSuchAlgorithmException
                    | InvalidKeyException | InvalidAlgorithmParameterException
                    | IllegalBlockSizeException | BadPaddingException | IllegalArgumentException e) {
                PSLog.e(getTag(), "Error-Decrypt");
                return null;
            }

            if (decryptedData != null) {
                try {
                    // UTF-8 is always supported on Android, so this catch is not expected to run.
                    result = new String(decryptedData, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    PSLog.e(getTag(), "decrypted string cannot be encoded to UTF-8");
                }
            }
            return result;
        }

        /**
         * Only IllegalBlockSizeException and BadPaddingException come out as such. Every other
         * failure is logged and then trips the "decrypt failed" state check, because decryptedData
         * stays null.
         */
        private static String decryptWithFailureException(String encryptedData) throws IllegalBlockSizeException, BadPaddingException {
            String result = null;
            byte[] decryptedData = null;
            try {
                if (TextUtils.isEmpty(encryptedData)) {
                    PSLog.e(getTag(), "invalid input");
                    // Empty input becomes IllegalBlockSizeException, which the last catch below
                    // logs with length 0 and rethrows.
                    throw new IllegalBlockSizeException();
                }
                decryptedData = internalDecrypt(encryptedData);
            } catch (IndexOutOfBoundsException | NullPointerException | IllegalArgumentException e) {
                PSLog.e(getTag(), e.getClass().getSimpleName() + " : " + (encryptedData != null ? encryptedData.length() : -1));
            } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
                PSLog.e(getTag(), e.getClass().getSimpleName());
            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                // Logs only the lengths of the derived key and IV (32 and 16 when SHA-256 is
                // available), never their bytes.
                PSLog.e(getTag(), e.getClass().getSimpleName() + " : " + getKey().length + ", "
                        + getIv().length);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                PSLog.e(getTag(), e.getClass().getSimpleName() + " : " + (encryptedData != null ? encryptedData.length() : -1));
                throw e;
            }
            // Also rejects an empty result. Example: encrypting "" gives one 16-byte padding
            // block, which decrypts to an empty array and fails here.
            Preconditions.checkState(decryptedData != null && decryptedData.length > 0, "decrypt failed");
            if (decryptedData != null) {
                try {
                    result = new String(decryptedData, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    PSLog.e(getTag(), "decrypted string cannot be encoded to UTF-8");
                }
            }
            Preconditions.checkState(!TextUtils.isEmpty(result), "encode failed");
            return result;
        }

        /**
         * Rebuilds the key and IV from the Android ID on every call, and malformed Base64 makes
         * Base64.decode throw IllegalArgumentException, which the callers above catch.
         */
        private static byte[] internalDecrypt(String encryptedData)
                throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
            SecretKeySpec key = new SecretKeySpec(getKey(), "AES");
            IvParameterSpec iv = new IvParameterSpec(getIv());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT));
        }

        /**
         * Uses the same derived key and IV as internalDecrypt. Each exception is logged with a
         * short code and then the state check below fails, so this never returns null.
         */
        private static String encrypt(@NonNull String plainText) {
            byte[] encryptedData = null;
            try {
                SecretKeySpec key = new SecretKeySpec(getKey(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");

                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(getIv()));

                encryptedData = cipher.doFinal(plainText.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                PSLog.e(getTag(), "UEE");
            } catch (NoSuchPaddingException e) {
                PSLog.e(getTag(), "NSPE");
            } catch (NoSuchAlgorithmException e) {
                PSLog.e(getTag(), "NSAE");
            } catch (InvalidKeyException e) {
                PSLog.e(getTag(), "IKE : " + getKey().length + ", " + getIv().length);
            } catch (InvalidAlgorithmParameterException e) {
                PSLog.e(getTag(), "IAPE : " + getKey().length + ", " + getIv().length);
            } catch (IllegalBlockSizeException e) {
                PSLog.e(getTag(), "IBSE : " + plainText.length());
            } catch (BadPaddingException e) {
                PSLog.e(getTag(), "BPE : " + plainText.length());
            }

            Preconditions.checkState(encryptedData != null, "encrypt failed");

            String result = null;
            try {
                // Base64.DEFAULT wraps output into 76-character lines and ends it with a newline,
                // and Base64.decode with DEFAULT skips those when reading it back.
                result = new String(Base64.encode(encryptedData, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                PSLog.e(getTag(), "encrypted String cannot be encoded to UTF-8");
            }
            Preconditions.checkState(result != null, "encode failed");
            return result;
        }

        @NonNull
        private static byte[] generateKeyHash(@NonNull byte[] input) {
            MessageDigest mDigest = null;
            byte[] hashedKey = new byte[0];
            try {
                mDigest = MessageDigest.getInstance("SHA-256");
                mDigest.update(input);
                hashedKey = mDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                PSLog.e(getTag(), "NoSuchAlgorithmException : " + e.getMessage());
            }
            return hashedKey;
        }

        // IV: first 16 bytes of the Android ID hashed 25 times with SHA-256
        private static byte[] getIv() {
            // Recomputed on every call with 25 digests, and the IV depends only on the Android ID,
            // so it is the same for every V1 encryption on this device.
            Context appContext = SamsungPassApplicationContext.getApplicationContext();
            String aid = DeviceUtil.getAndroidId(appContext);
            Preconditions.checkNotNull(aid, "aid is null");
            // Turns the ID into bytes with the platform default charset, so the key and IV stay
            // stable only while that charset does.
            byte[] tempKey = aid.getBytes(Charset.defaultCharset());
            for (int i = 0; i < 25; i++) {
                tempKey = generateKeyHash(tempKey);
            }
            // Cuts the 32-byte digest down to the 16-byte AES block size that CBC needs for its
            // IV.
            return Arrays.copyOf(tempKey, 16);
        }

        // Key: the Android ID hashed 20 times with SHA-256
        private static byte[] getKey() {
            Context appContext = SamsungPassApplicationContext.getApplicationContext();
            String aid = DeviceUtil.getAndroidId(appContext);
            Preconditions.checkNotNull(aid, "aid is null");
            byte[] tempKey = aid.getBytes(Charset.defaultCharset());
            for (int i = 0; i < 20; i++) {
                tempKey = generateKeyHash(tempKey);
            }
            // Ends as 32 bytes after the last SHA-256 round, so SecretKeySpec builds an AES-256
            // key.
            return tempKey;
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Relies on erasure: the cast to T is unchecked, so any Throwable, checked or not, is
            // thrown as it is without being wrapped.
            throw (T) thrown;
        }
    }

    /**
     * Keystore-backed scheme: the AES key stays inside the Android Keystore, and each encryption
     * gets a fresh IV, so the same plaintext gives different output each time.
     */
    public static final class CryptoV2 {
        private CryptoV2() {
        }

        /**
         * Cache used only by encrypt, while decrypt looks the key up again on every call.
         */
        private static SecretKey mSecretKey = null;
        /**
         * Evaluated when CryptoV2 is first used, so the application context must already be
         * available by then.
         */
        private static final String KEY_ALIAS = SamsungPassApplicationContext.getApplicationContext().getPackageName() + "_StorageCryptoV2Key";

        /**
         * load(null) opens the AndroidKeyStore provider. Returns null when no key exists under
         * KEY_ALIAS and assumes that any existing entry is a secret key.
         */
        private static SecretKey getKeyFromKeystore() throws KeyStoreException, CertificateException,
                NoSuchAlgorithmException, IOException, UnrecoverableEntryException {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            KeyStore.Entry keyStoreEntry = ks.getEntry(KEY_ALIAS, null);
            if (keyStoreEntry == null) {
                return null;
            }
            return ((KeyStore.SecretKeyEntry)keyStoreEntry).getSecretKey();
        }

        /**
         * The generated key is stored in the keystore under KEY_ALIAS as a side effect, so later
         * getKeyFromKeystore calls find it. Its block mode and padding match the
         * "AES/CBC/PKCS7PADDING" cipher used below.
         */
        private static SecretKey createKey() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
            KeyGenParameterSpec.Builder keyGenParameterSpecBuilder = new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            KeyGenParameterSpec keyGenParamSpec = keyGenParameterSpecBuilder
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(keyGenParamSpec);
            return keyGenerator.generateKey();
        }

        private static void deleteKeyFromKeystore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.deleteEntry(KEY_ALIAS);
        }

        public static String encryptData(String data) {
            return encrypt(data);
        }

        public static String decryptData(String data) {
            return decrypt(data);
        }

        // Output is Base64 of the IV followed by the ciphertext
        private static String encrypt(String plaintext) {
            byte[] encrypted = null;
            Cipher cipher = null;
            String ciphedResult = null;
            try {
                // Looks up an existing key first, so a key created earlier is reused instead of
                // replaced, and a new one is generated only when none exists.
                if (mSecretKey == null) {
                    mSecretKey = getKeyFromKeystore();
                }
                if (mSecretKey == null) {
                    PSLog.i(getTag(), "ck");
                    mSecretKey = createKey();
                }
                if (mSecretKey == null) {
                    PSLog.w(getTag(), "Create key failed");
                    return null;
                }
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException |
                    UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
                PSLog.e(getTag(), "Key Exception : " + e.getMessage());
                return null;
            }

            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                // No IV is passed, so the keystore provider makes a random one, which getIV reads
                // back below.
                cipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                PSLog.e(getTag(), "Cipher Exception : " + e.getMessage());
                return null;
            }

            byte[] iv = cipher.getIV();
            try {
                encrypted = cipher.doFinal(plaintext.getBytes("UTF-8"));
            } catch (IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
                PSLog.e(getTag(), "Encrypt Exception : " + e.getMessage());
                return null;
            }

            // Example: a 3-byte plaintext pads to 16 ciphertext bytes, giving 32 bytes with the
            // IV, which Base64 encodes to 44 characters plus a line break.
            byte[] ivAndEncrypted = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, ivAndEncrypted, 0, iv.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);

            try {
                ciphedResult = new String(Base64.encode(ivAndEncrypted, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                PSLog.e(getTag(), "encrypted String cannot be encoded to UTF-8");
            }
            return ciphedResult;
        }

        // Input is Base64 of a 16-byte IV followed by the ciphertext
        private static String decrypt(String encryptedPayload) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which reaches
            // the caller.
            byte[] byteEncryptedPayload = Base64.decode(encryptedPayload, Base64.DEFAULT);
            // At least one byte must follow the 16-byte IV. With valid data the ciphertext is a
            // multiple of 16 bytes, so the shortest valid payload is 32 bytes.
            if (byteEncryptedPayload == null || byteEncryptedPayload.length <= 16) {
                PSLog.w(getTag(), "encryptedData is invalid");
                return null;
            }

            byte[] iv = new byte[16];
            System.arraycopy(byteEncryptedPayload, 0, iv, 0, iv.length);
            int ciphertextLength = byteEncryptedPayload.length - iv.length;
            byte[] ciphertext = new byte[ciphertextLength];
            System.arraycopy(byteEncryptedPayload, iv.length, ciphertext, 0, ciphertextLength);

            Cipher cipher = null;
            SecretKey secretKey = null;
            try {
                // Never creates a key, so when no key exists under the alias nothing can be
                // decrypted and null is returned.
                secretKey = getKeyFromKeystore();
                if (secretKey == null) {
                    PSLog.w(getTag(), "get key failed");
                    return null;
                }
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException |
                    IOException | UnrecoverableEntryException e) {
                PSLog.e(getTag(), "Key Exception : " + e.getMessage());
                return null;
            }

            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                    InvalidAlgorithmParameterException e) {
                PSLog.e(getTag(), "Cipher Exception : " + e.getMessage());
                return null;
            }

            byte[] plaintext = null;
            String result = null;
            try {
                // A wrong key or altered data usually shows up as BadPaddingException, which is
                // logged and turned into null.
                plaintext = cipher.doFinal(ciphertext);
                result = new String(plaintext, "UTF-8");
            } catch (IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
                PSLog.e(getTag(), "Decrypt Exception : " + e.getMessage());
                return null;
            }

            return result;
        }
    }
}
