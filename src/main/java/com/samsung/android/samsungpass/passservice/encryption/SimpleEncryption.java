/*
 * Encrypts and decrypts strings with AES keys derived from the name of the first Samsung account,
 * which is cached in shared preferences after first use. encrypt always uses CryptoV1 (CBC with a
 * derived IV) and returns "v!" followed by the hex ciphertext. decrypt inspects the first two
 * characters: "v!" selects CryptoV1 on the remainder, and anything else is treated as v0 hex
 * decrypted with the default AES transformation. Crypto failures become an empty string with only
 * the input length logged, while the empty-input precondition is checked outside the catch.
 */
package com.samsung.android.samsungpass.passservice.encryption;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.StringUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SimpleEncryption {

    /**
     * Account type used to find the account whose name seeds all key material.
     */
    private static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    /**
     * Neither 'v' nor '!' is a hex digit, so a plain v0 hex string can never be mistaken for this
     * prefix.
     */
    private static final String VERSION_1 = "v!";
    private static final String TAG = SimpleEncryption.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    @NonNull
    private static String addVersion(@NonNull String text) {
        return VERSION_1.concat(text);
    }

    /**
     * An input shorter than two characters makes getVersion throw inside the try, so for example
     * "a" returns an empty string. The precondition check sits before the try, so whatever it
     * raises reaches the caller.
     */
    public static String decrypt(@NonNull String input) {
        // Precondition check to ensure input is not empty
        Preconditions.checkArgument(!TextUtils.isEmpty(input), "encryptedText is invalid");

        try {
            // Get version info from input
            String version = getVersion(input);
            CryptoTools cryptoTools;

            // Select appropriate encryption tool based on version
            if (VERSION_1.equals(version)) {
                cryptoTools = new CryptoV1();
                // The prefix must be stripped before hex decoding; v0 input is decoded whole.
                input = removerVersion(input);
            } else {
                cryptoTools = new CryptoV0();
            }

            // Decrypt the input after converting from hex
            byte[] decrypted = cryptoTools.decrypt(StringUtil.hexToByte(input));

            // Return the decrypted string using default charset
            return new String(decrypted, Charset.defaultCharset());
        } catch (Exception e) {
            // Log the exception without the input's content
            PSLog.e(TAG, "Exception : " + e.getMessage());
            // For v1 input the prefix has already been removed here, so the logged length is two
            // less than the caller's string.
            PSLog.w(TAG, "input length is " + (input == null ? 0 : input.length()));
            return "";
        }
    }

    /**
     * Always produces v1 output. A 5-byte plaintext, for example, pads to one 16-byte block before
     * hex encoding and prefixing. Because the key and IV depend only on the account name, equal
     * plaintexts give equal output.
     */
    public static String encrypt(@NonNull String input) {
        // Precondition check to ensure input is not empty
        Preconditions.checkArgument(!TextUtils.isEmpty(input), "plainText is invalid");

        try {
            // Create a new instance of CryptoV1 and encrypt the input
            CryptoV1 cryptoV1 = new CryptoV1();
            byte[] encrypted = cryptoV1.encrypt(input.getBytes(Charset.defaultCharset()));

            // Convert the encrypted byte array to a hex string
            String hexString = StringUtil.bytesToHex(encrypted);

            // Add version prefix to the encrypted string
            return addVersion(hexString);
        } catch (Exception e) {
            // Log the exception without the input's content
            PSLog.e(TAG, "Exception : " + e.getMessage());
            PSLog.w(TAG, "input length is " + (input == null ? 0 : input.length()));
            return "";
        }
    }


    /**
     * Returns the first two characters; throws on shorter strings, which decrypt catches.
     */
    @NonNull
    private static String getVersion(@NonNull String text) {
        return text.substring(0, VERSION_1.length());
    }

    @NonNull
    private static String removerVersion(@NonNull String text) {
        return text.substring(VERSION_1.length(), text.length());
    }

    public interface CryptoTools {
        @NonNull
        byte[] decrypt(@NonNull byte[] data);

        @NonNull
        byte[] encrypt(@NonNull byte[] data);
    }

    /**
     * Key and IV both come from the same account bytes and differ only in the number of SHA-256
     * rounds, so whichever account name is used fixes both.
     */
    public static abstract class AbstractCrypto implements CryptoTools {
        @NonNull
        private byte[] generateKeyHash(@NonNull byte[] key) throws NoSuchAlgorithmException {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(key);
            return instance.digest();
        }

        @NonNull
        private byte[] getSamsungAccountKey() {
            String storedKey = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), "pass_setting_storage", "samsung_account_key");
            if (!TextUtils.isEmpty(storedKey)) {
                return storedKey.getBytes(Charset.defaultCharset());
            }
            Account[] accountsByType = AccountManager.get(SamsungPassApplicationContext.getApplicationContext()).getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
            if (accountsByType.length <= 0) {
                throw new IllegalStateException("fail to get sa");
            }
            String accountName = accountsByType[0].name;
            SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "pass_setting_storage", "samsung_account_key", accountName);
            PSLog.i(SimpleEncryption.getTag(), "SAK: saved");
            return accountName.getBytes(Charset.defaultCharset());
        }

        @NonNull
        public byte[] getIv() {
            byte[] samsungAccountKey = getSamsungAccountKey();
            try {
                for (int i = 0; i < 25; i++) {
                    samsungAccountKey = generateKeyHash(samsungAccountKey);
                }
                return Arrays.copyOf(samsungAccountKey, 16);
            } catch (NoSuchAlgorithmException unused) {
                throw new IllegalStateException("fail to create iv");
            }
        }

        @NonNull
        public byte[] getKey() {
            byte[] samsungAccountKey = getSamsungAccountKey();
            try {
                for (int i = 0; i < 20; i++) {
                    samsungAccountKey = generateKeyHash(samsungAccountKey);
                }
                return samsungAccountKey;
            } catch (NoSuchAlgorithmException unused) {
                throw new IllegalStateException("fail to create key");
            }
        }
    }

    /**
     * The field initializers run getKey and getIv during construction, so creating an instance
     * with no account throws, and SimpleEncryption.decrypt turns that into an empty string.
     */
    public static final class CryptoV0 extends AbstractCrypto {
        private final byte[] mKey = getKey();
        private final byte[] mIv = getIv();

        private CryptoV0() {
        }

        @Override
        @NonNull
        public byte[] decrypt(@NonNull byte[] data) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(this.mKey, "AES");
                // The bare "AES" transformation takes the provider's default mode and padding, and
                // is initialized without an IV.
                Cipher instance = Cipher.getInstance("AES");
                instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
                return instance.doFinal(data);
            } catch (Exception e) {
                throw new IllegalArgumentException("fail to decrypt data v0 : " + e.getMessage());
            }
        }

        @Override
        @NonNull
        public byte[] encrypt(@NonNull byte[] data) {
            // AssertionError is an Error, not an Exception, so it would pass through catch
            // (Exception) blocks. SimpleEncryption.encrypt never constructs this class.
            throw new AssertionError();
        }
    }

    public static final class CryptoV1 extends AbstractCrypto {
        private final byte[] mKey = getKey();
        private final byte[] mIv = getIv();

        private CryptoV1() {
        }

        @Override
        @NonNull
        public byte[] decrypt(@NonNull byte[] data) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(this.mKey, "AES");
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The same derived IV is used for every encryption and decryption, which is why v1
                // ciphertext needs no stored IV.
                instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(this.mIv));
                return instance.doFinal(data);
            } catch (Exception e) {
                throw new IllegalArgumentException("fail to decrypt data : " + e.getMessage());
            }
        }

        @Override
        @NonNull
        public byte[] encrypt(@NonNull byte[] data) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(this.mKey, "AES");
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(this.mIv));
                return instance.doFinal(data);
            } catch (Exception e) {
                throw new IllegalArgumentException("fail to encrypt data : " + e.getMessage());
            }
        }
    }
}
