/*
 * Encrypts and decrypts strings with an AES key and IV derived by repeated SHA-256 hashing of the
 * name of the first account of the type held in SAMSUNG_ACCOUNT_TYPE. Output made under one
 * account name therefore decrypts only with keys derived from that same name. simpleEncrypt runs
 * AES/CBC/PKCS5Padding, hex-encodes the ciphertext and prefixes "v!". simpleDecrypt derives the
 * same material, uses checkVersion to choose between that format and an older unprefixed one, and
 * returns the plaintext. Both methods return null when no such account exists or the cipher fails,
 * and both throw IllegalArgumentException for a null context or null input.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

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

public class SimpleEncoder {

    private final static String TAG = SimpleEncoder.class.getSimpleName();

    /**
     * checkVersion returns WRONG for an empty string or a 'v' prefix other than "v!", ZERO for
     * unprefixed data, and FIRST for data that starts with "v!".
     */
    private final static int VERSION_WRONG = -1;
    private final static int VERSION_ZERO = 0;
    private final static int VERSION_FIRST = 1;
    /**
     * This prefix is two characters long, and removerVersion relies on that when it strips the
     * first two characters.
     */
    private final static String PRESENT_VERSION = "v!";

    private final static String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";

    public static String simpleEncrypt(Context context, String data) {
        SdkLog.i(TAG, "SE");
        if (context == null) {
            SdkLog.e(TAG, "context data is null");
            throw new IllegalArgumentException("context data is null");
        }

        if (data == null) {
            SdkLog.e(TAG, "input data is null");
            throw new IllegalArgumentException("input data is null");
        }

        String retValue = null;
        // The account name bytes are the only secret input. When no matching account exists, the
        // method returns null rather than throwing.
        byte[] saKey = getSamsungAccount(context);
        if (saKey == null) {
            SdkLog.e(TAG, "Decryption fail - saKey");
            return retValue;
        }
        byte[] iv = getIv(saKey);
        byte[] keyHash = getKey(saKey);

        if (keyHash == null) {
            SdkLog.e(TAG, "keyHash data is null");
            throw new IllegalArgumentException("keyHash data is null");
        }

        // getBytes here and new String in simpleDecrypt both use the platform default charset, so
        // a round trip assumes the same default on both sides. Example: a 5-byte input pads to one
        // 16-byte block, which becomes 32 hex characters, or 34 with the "v!" prefix.
        byte[] dataBytes = encrypt(data.getBytes(), keyHash, iv);
        if (dataBytes == null) {
            SdkLog.e(TAG, "Decryption fail");
            return retValue;
        }

        retValue = addVersion(bytesToHex(dataBytes));
        return retValue;
    }

    public static String simpleDecrypt(Context context, String data) {
        SdkLog.i(TAG, "SD");
        if (context == null) {
            SdkLog.e("simpleDecrypt", "context data is null");
            throw new IllegalArgumentException("context data is null");
        }

        if (data == null) {
            SdkLog.e("simpleDecrypt", "input data is null");
            throw new IllegalArgumentException("input data is null");
        }

        String retValue = null;

        byte[] dataBytes = null;
        byte[] saKey = getSamsungAccount(context);
        if (saKey == null) {
            SdkLog.e(TAG, "Decryption fail - saKey");
            return retValue;
        }
        byte[] iv = getIv(saKey);
        byte[] keyHash = getKey(saKey);

        if (keyHash == null) {
            SdkLog.e(TAG, "keyHash data is null");
            throw new IllegalArgumentException("keyHash data is null");
        }

        // Unprefixed data comes from the old format, "v!"-prefixed data from the current one
        switch (checkVersion(data)) {
            // A malformed prefix leaves dataBytes null, so the method logs and returns null.
            case VERSION_WRONG:
                break;
            case VERSION_ZERO:
                // The old format is decrypted with the provider's default "AES" transformation and
                // no parameters; the derived iv is passed in but not used on this path.
                dataBytes = decryptOld(hexToByte(data), keyHash, iv);
                break;
            case VERSION_FIRST:
                // Strips "v!" first, so "v!0a1b" becomes "0a1b" and hexToByte sees only hex
                // digits.
                data = removerVersion(data);
                dataBytes = decrypt(hexToByte(data), keyHash, iv);
                break;
            default:
                break;
        }

        if (dataBytes == null) {
            SdkLog.e(TAG, "decrypt fail");
        } else {
            retValue = new String(dataBytes);
        }
        return retValue;
    }

    private static byte[] getSamsungAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accountArray = am.getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        // No matching account yields null, which both public methods turn into a null result.
        if (accountArray.length <= 0) {
            return null;
        }

        // Only the first returned account is used, so with several accounts of this type the key
        // depends on the order AccountManager reports them in.
        String samsungAccount = accountArray[0].name;
        return samsungAccount.getBytes();
    }

    // IV and key are both derived from the account name by repeated SHA-256 hashing
    private static byte[] getIv(byte[] data) {
        // These 25 SHA-256 rounds are five more than getKey uses, so the IV and key come from the
        // same name but differ. The first 16 bytes of the 32-byte digest fill one AES block.
        for (int i = 0; i < 25; i++) {
            data = generateKeyHash(data);
        }

        return Arrays.copyOf(data, 16);
    }

    /**
     * Returns a 32-byte SHA-256 digest, or null if that algorithm is unavailable.
     */
    private static byte[] generateKeyHash(byte[] data) {
        MessageDigest sha256 = null;
        byte[] retValue = null;

        try {
            sha256 = MessageDigest.getInstance("SHA-256");

            sha256.update(data);

            retValue = sha256.digest();
        } catch (NoSuchAlgorithmException e) {
            SdkLog.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        }

        return retValue;
    }

    private static byte[] getKey(byte[] data) {
        // Twenty rounds keep the full 32-byte digest, which SecretKeySpec then uses as a 256-bit
        // AES key.
        for (int i = 0; i < 20; i++) {
            data = generateKeyHash(data);
        }

        return data;
    }

    /**
     * Each cryptographic exception is logged and swallowed, so callers see only a null result.
     */
    private static byte[] encrypt(byte[] data, byte[] keyHash, byte[] iv) {
        byte[] result = null;
        Cipher cipher;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            result = cipher.doFinal(data);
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

        return result;
    }

    private static byte[] decryptOld(byte[] data, byte[] keyHash, byte[] iv) {
        byte[] retValue = null;
        Cipher cipher;

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, (AlgorithmParameterSpec) null);
            retValue = cipher.doFinal(data);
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

        return retValue;
    }

    private static byte[] decrypt(byte[] data, byte[] keyHash, byte[] iv) {
        byte[] retValue = null;
        Cipher cipher;

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (cipher == null) {
                SdkLog.e(TAG, "cipher is null");
            } else {
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
                retValue = cipher.doFinal(data);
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

        return retValue;
    }

    private static String bytesToHex(byte[] data) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        // Each byte becomes two lowercase hex digits, so the output is twice the input length.
        char[] hexChars = new char[data.length * 2];
        for (int j = 0; j < data.length; j++) {
            // Masking with 0xFF maps negative bytes into 0..255. For byte -85 this gives 171;
            // 171>>>4 = 10 gives 'a' and 171&0x0F = 11 gives 'b', producing "ab".
            int v = data[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    private static byte[] hexToByte(String hexString) {
        // Integer division drops a trailing odd character, so a 5-character string yields 2 bytes.
        // A non-hex pair makes Integer.parseInt throw NumberFormatException, which nothing in this
        // class catches.
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int index = i * 2;
            int value = Integer.parseInt(hexString.substring(index, index + 2), 16);
            // The cast keeps the low 8 bits, so "ff" parses to 255 and is stored as byte -1.
            result[i] = (byte) value;
        }

        return result;
    }

    private static int checkVersion(String encoded) {
        int retVersion;
        // For example, "v!12" gives FIRST, "vx12" and "" give WRONG, and "0a1b" gives ZERO. Hex
        // output never starts with 'v', which keeps the two formats apart.
        if (encoded.isEmpty() || 'v' == encoded.charAt(0)) {
            if (encoded.startsWith(PRESENT_VERSION)) {
                retVersion = VERSION_FIRST;
            } else {
                SdkLog.e(TAG, "VERSION_WRONG");
                retVersion = VERSION_WRONG;
            }
        } else {
            retVersion = VERSION_ZERO;
        }
        return retVersion;
    }

    private static String addVersion(String data) {
        data = PRESENT_VERSION.concat(data);
        return data;
    }

    private static String removerVersion(String encoded) {
        return encoded.substring(2, encoded.length());
    }

}
