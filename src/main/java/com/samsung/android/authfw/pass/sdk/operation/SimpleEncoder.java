/*
 * Encrypts and decrypts strings with AES, using a key and IV derived from the name of the first
 * device account of a fixed type. Both directions hash that name repeatedly with SHA-256: 20
 * rounds give a 32-byte key, and 25 rounds cut to 16 bytes give the IV. Encryption uses CBC with
 * PKCS5 padding, hex-encodes the result and prefixes "v!". Decryption reads the prefix to choose
 * between that CBC path and an older format handled by the provider's default "AES"
 * transformation. A missing account or a caught crypto error yields null, and null arguments throw
 * IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.sdk.operation;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.samsung.android.authfw.pass.sdk.util.SdkLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Class SimpleEncoder includes simple encrypt/decrypt functions.
 */
public class SimpleEncoder {
    private static final String TAG = SimpleEncoder.class.getSimpleName();
    /**
     * The first account of this type seeds both key and IV, so changing it makes earlier output
     * undecryptable.
     */
    private static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    /**
     * Exactly two characters long, matching the fixed two-character cut in removerVersion.
     */
    private static final String PRESENT_VERSION = "v!";

    /**
     * Results of checkVersion; simpleDecrypt handles only ZERO and FIRST, so WRONG ends in a null
     * result.
     */
    private static final int VERSION_WRONG = -1;
    private static final int VERSION_ZERO = 0;
    private static final int VERSION_FIRST = 1;

    public static String simpleEncrypt(Context context, String input) {

        SdkLog.i(TAG, "SE");

        if (context == null) {
            SdkLog.e(TAG, "context data is null");
            throw new IllegalArgumentException("context data is null");
        }

        if (input == null) {
            SdkLog.e(TAG, "input data is null");
            throw new IllegalArgumentException("input data is null");
        }

        String sData = null;

        /* Get IV and Key data */
        byte[] samsungAccount = getSamsungAccount(context);
        // With no account, null is returned rather than an exception.
        if (samsungAccount == null) {
            return null;
        }
        byte[] ivData = getIv(samsungAccount);
        // The key is a full 32-byte SHA-256 digest, so the cipher runs with a 256-bit AES key.
        byte[] keyHash = getKey(samsungAccount);

        if (keyHash == null) {
            SdkLog.e(TAG, "keyHash data is null");
            throw new IllegalArgumentException("keyHash data is null");
        }

        byte[] encryptedData = null;
        // Uses the platform default charset, the same one new String uses in simpleDecrypt, so a
        // round trip restores the text.
        encryptedData = encrypt(input.getBytes(), keyHash, ivData);

        if (encryptedData == null) {
            SdkLog.e(TAG, "Decryption fail");
            return null;
        }

        // The ciphertext length is a multiple of 16, so a 5-byte input gives 16 bytes, 32 hex
        // characters and 34 characters with the prefix.
        sData = addVersion(toHexString(encryptedData));

        return sData;
    }

    /**
     * The function simple decrypt.
     *
     * @param context the context
     * @param input   the input
     * @return the simple decrypted data
     */
    public static String simpleDecrypt(Context context, String input) {

        SdkLog.i(TAG, "SD");

        if (context == null) {
            SdkLog.e("simpleDecrypt", "context data is null");
            throw new IllegalArgumentException("context data is null");
        }

        if (input == null) {
            SdkLog.e("simpleDecrypt", "input data is null");
            throw new IllegalArgumentException("input data is null");
        }

        String sData = null;

        /* Get IV and Key data */
        byte[] samsungAccount = getSamsungAccount(context);
        if (samsungAccount == null) {
            return null;
        }
        byte[] ivData = getIv(samsungAccount);
        byte[] keyHash = getKey(samsungAccount);

        if (keyHash == null) {
            SdkLog.e(TAG, "keyHash data is null");
            throw new IllegalArgumentException("keyHash data is null");
        }

        byte[] decryptedData = null;

        // No leading 'v' selects the old format, "v!" selects CBC, and any other leading 'v'
        // leaves decryptedData null.
        switch (checkVersion(input)) {

            case VERSION_ZERO:
                // The old format carries no prefix, so the whole string is parsed as hex.
                decryptedData = decryptOld(hexToByte(input), keyHash, ivData);
                break;

            case VERSION_FIRST:
                decryptedData = decrypt(hexToByte(removerVersion(input)), keyHash, ivData);
                break;

            default:
                break;
        }

        if (decryptedData == null) {
            SdkLog.e(TAG, "decrypt fail");
            return null;
        }

        // Default charset, matching input.getBytes() in simpleEncrypt.
        sData = new String(decryptedData);

        return sData;
    }

    private static byte[] getSamsungAccount(Context context) {

        Account account = null;
        byte[] accountData = null;

        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(SAMSUNG_ACCOUNT_TYPE);

        if (accounts.length == 0) {
            SdkLog.e(TAG, "account is not found");
            return null;
        }

        // Only the first returned account is used, so with several accounts of this type the key
        // depends on the order AccountManager reports them in.
        account = accounts[0];
        accountData = account.name.getBytes();

        return accountData;
    }

    private static byte[] getIv(byte[] samsung_account) {

        byte[] hash = samsung_account;

        // Each round hashes the previous 32-byte digest; copyOf keeps the first 16 bytes, the
        // length AES-CBC needs for its IV.
        for (int i = 0; i < 25; i++) {
            hash = generateKeyHash(hash);
        }

        return Arrays.copyOf(hash, 16);
    }

    /**
     * One SHA-256 digest of the input; null only if the algorithm is unavailable.
     */
    private static byte[] generateKeyHash(byte[] accountData) {

        MessageDigest md = null;
        byte[] hash = null;

        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(accountData);
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            SdkLog.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        }

        return hash;
    }

    private static byte[] getKey(byte[] samsung_account) {

        byte[] hash = samsung_account;

        // Shares the hash chain with getIv: the key is the 20th digest and the IV comes from the
        // 25th, so the two differ.
        for (int i = 0; i < 20; i++) {
            hash = generateKeyHash(hash);
        }

        return hash;
    }

    /**
     * Every checked crypto exception is logged and turned into a null result.
     */
    private static byte[] encrypt(byte[] input, byte[] keyHash, byte[] IV) {

        byte[] output = null;

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IV));

            output = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            SdkLog.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        } catch (BadPaddingException e) {
            SdkLog.e(TAG, "BadPaddingException : " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            SdkLog.e(TAG, "IllegalBlockSizeException : " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            SdkLog.e(TAG, "NoSuchPaddingException : " + e.getMessage());
        } catch (InvalidKeyException e) {
            SdkLog.e(TAG, "InvalidKeyException : " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            SdkLog.e(TAG, "InvalidAlgorithmParameterException : " + e.getMessage());
        }

        return output;
    }

    private static byte[] decryptOld(byte[] input, byte[] keyHash, byte[] IV) {

        byte[] output = null;

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash, "AES");

            // A bare "AES" lets the provider choose its default mode and padding, and no IV is
            // passed, so the IV argument goes unused on this path.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, (AlgorithmParameterSpec) null);

            output = cipher.doFinal(input);

        } catch (NoSuchAlgorithmException e) {
            SdkLog.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        } catch (BadPaddingException e) {
            SdkLog.e(TAG, "BadPaddingException : " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            SdkLog.e(TAG, "IllegalBlockSizeException : " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            SdkLog.e(TAG, "NoSuchPaddingException : " + e.getMessage());
        } catch (InvalidKeyException e) {
            SdkLog.e(TAG, "InvalidKeyException : " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            SdkLog.e(TAG, "InvalidAlgorithmParameterException : " + e.getMessage());
        }

        return output;
    }

    private static byte[] decrypt(byte[] input, byte[] keyHash, byte[] IV) {

        byte[] output = null;

        try {

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            if (cipher == null) {
                SdkLog.e(TAG, "cipher is null");
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IV));
                // A wrong key or altered ciphertext usually raises BadPaddingException, which ends
                // in null.
                output = cipher.doFinal(input);
            }

        } catch (NoSuchAlgorithmException e) {
            SdkLog.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        } catch (BadPaddingException e) {
            SdkLog.e(TAG, "BadPaddingException : " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            SdkLog.e(TAG, "IllegalBlockSizeException : " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            SdkLog.e(TAG, "NoSuchPaddingException : " + e.getMessage());
        } catch (InvalidKeyException e) {
            SdkLog.e(TAG, "InvalidKeyException : " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            SdkLog.e(TAG, "InvalidAlgorithmParameterException : " + e.getMessage());
        }

        return output;
    }

    private static String toHexString(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte byte_value : buf) {
            // OR-ing with 0x100 forces three hex digits so substring(1) keeps two with any leading
            // zero: 0x05 gives "105" and then "05", and -1 gives 0x1FF and then "ff".
            result.append(Integer.toHexString(byte_value & 0xFF | 0x100).substring(1));
        }
        return result.toString();
    }

    private static byte[] hexToByte(String data) {
        // Each pair of characters becomes one byte, and an odd trailing character is dropped; "ff"
        // parses to 255, which the cast turns into -1. A non-hex pair throws
        // NumberFormatException, which is not caught here.
        byte[] byteArr = new byte[data.length() / 2];

        for (int i = 0; i < byteArr.length; i++) {
            byteArr[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        return byteArr;
    }

    private static int checkVersion(String input) {

        int version = VERSION_ZERO;

        // An empty string counts as version zero and reaches decryptOld as an empty byte array.
        if (!input.isEmpty() && 'v' == input.charAt(0)) {
            if (input.startsWith(PRESENT_VERSION)) {
                version = VERSION_FIRST;
            } else {
                SdkLog.e(TAG, "VERSION_WRONG");
                version = VERSION_WRONG;
            }
        }

        return version;
    }

    private static String addVersion(String input) {
        return PRESENT_VERSION.concat(input);
    }

    private static String removerVersion(String input) {
        // Drops the two-character prefix: "v!0aff" becomes "0aff".
        return input.substring(2, input.length());
    }


}
