/*
 * Encrypts and decrypts strings with AES, using a key and an IV both derived from the name of the
 * first account of type SAMSUNG_ACCOUNT_TYPE, so results depend on which account is listed first.
 * simpleEncrypt produces AES/CBC/PKCS5 ciphertext as lowercase hex prefixed with the version
 * marker. simpleDecrypt reads that prefix to choose between the current CBC path and the
 * unprefixed version-0 format. Both public methods throw on invalid arguments but turn every other
 * failure into a logged null.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {
    private static final String TAG = EncryptionUtil.class.getSimpleName();
    private static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    /**
     * This marker is prepended to every value simpleEncrypt produces, and its two characters are
     * stripped before hex decoding.
     */
    private static final String PRESENT_VERSION = "v!";
    private static final int VERSION_ZERO = 0;   // for data compatibility
    private static final int VERSION_FIRST = 1;
    private static final int VERSION_WRONG = -1;
    
    /**
     * Returns null instead of throwing when no account exists or encryption fails. For example, a
     * 5-byte input pads to one 16-byte AES block, which gives 32 hex characters plus the
     * 2-character marker, 34 in total. Both the input and the account name are converted to bytes
     * with the platform default charset.
     */
    public static String simpleEncrypt(Context context, String input) {
        Preconditions.checkArgument(context != null, "context is invalid");
        Preconditions.checkArgument(input != null && !input.isEmpty(),"input is invalid");

        String output = null;

        try {
            byte[] sa = getSamsungAccount(context);
            byte[] iv = getIv(sa);
            byte[] key = getKey(sa);
            output = addVersion(bytesToHex(encrypt(input.getBytes(), key, iv)));
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }

        return output;
    }

    public static String simpleDecrypt(Context context, String input) {
        Preconditions.checkArgument(context != null, "context is invalid");
        Preconditions.checkArgument(input != null && !input.isEmpty(), "input is invalid");

        byte[] result = null;

        try {
            byte[] sa = getSamsungAccount(context);
            byte[] iv = getIv(sa);
            byte[] key = getKey(sa);

            // VERSION_WRONG matches no case, so result stays null and the method logs "decrypt
            // fail" and returns null.
            switch (checkVersion(input)) {
                case VERSION_ZERO :
                    result = decryptVersion0(hexToByte(input), key, iv);
                    break;
                case VERSION_FIRST :
                    // The marker is stripped first because its characters are not hex digits and
                    // would make hexToByte throw.
                    result = decrypt(hexToByte(removerVersion(input)), key, iv);
                    break;
            }

            if(result == null){
                SdkLog.e(TAG, "decrypt fail");
                return null;
            }
            return new String(result);
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }

        return null;
    }

    /**
     * Only accounts[0] is used, so with several accounts of this type the result depends on the
     * order AccountManager returns them in. When there are none it throws, and the public methods
     * turn that into null.
     */
    private static byte[] getSamsungAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            String rawId = accounts[0].name;
            return rawId.getBytes();
        }

        throw new IllegalStateException("fail to get sa");
    }

    /**
     * Hashes the account bytes 25 times with SHA-256 and keeps the first 16 bytes of the 32-byte
     * digest, which is the AES block size. getKey stops at 20 rounds, so the key and the IV come
     * from different points of the same hash chain.
     */
    private static byte[] getIv(byte[] input) {
        byte[] result = null;

        try {
            byte[] tmp = input;
            int i = 0;
            while(i < 25) {
                tmp = generateKeyHash(tmp);
                i++;
            }
            result = Arrays.copyOf(tmp, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("fail to create iv");
        }
        return result;
    }

    /**
     * Each call creates a new MessageDigest, so no digest state is shared between rounds or
     * between threads.
     */
    private static byte[] generateKeyHash(byte[] input) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(input);
        return messageDigest.digest();
    }

    /**
     * Keeps the full 32-byte SHA-256 output after 20 rounds, so SecretKeySpec receives a 256-bit
     * AES key.
     */
    private static byte[] getKey(byte[] input) {
        byte[] result = null;

        try {
            byte[] tmp = input;
            int i = 0;
            while(i < 20) {
                tmp = generateKeyHash(tmp);
                i++;
            }
            result = tmp;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("fail to create key");
        }
        return result;
    }

    private static byte[] encrypt(byte[] input, byte[] key, byte[] iv) {
        try {
            SecretKeySpec keyObject = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyObject, new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("fail to encrypt data : " + e.getMessage());
        }
    }

    private static byte[] decryptVersion0(byte[] input, byte[] key, byte[] iv) {
        try {
            SecretKeySpec keyObject = new SecretKeySpec(key, "AES");
            // unversioned data uses the provider's default AES transformation
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keyObject);
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("fail to decrypt data v0");
        }
    }

    private static byte[] decrypt(byte[] input, byte[] key, byte[] iv) {
        try {
            SecretKeySpec keyObject = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, keyObject, new IvParameterSpec(iv));

            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("fail to decrypt data");
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The & 0xFF stops negative
     * bytes from sign-extending, so byte -1 becomes 255 and gives "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads two characters per byte, so a string of odd length loses its last character. A non-hex
     * pair throws NumberFormatException, which simpleDecrypt's catch turns into null. Parsing into
     * an int and then casting makes values 128 to 255 wrap into negative bytes.
     */
    private static byte[] hexToByte(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = (byte) Integer.parseInt(hexString.substring(2 * j, 2 * j + 2), 16);

        }
        return bytes;
    }

    /**
     * Any input whose first character is not 'v' is treated as version 0. An input that is exactly
     * "v" makes substring throw, and simpleDecrypt catches that and returns null.
     */
    private static int checkVersion(String input) {
        if ('v' == input.charAt(0)) {
            if (input.substring(0, 2).equals(PRESENT_VERSION)) {
                return VERSION_FIRST;
            }
            SdkLog.e(TAG, "VERSION_WRONG");
            return VERSION_WRONG;
        }
        return VERSION_ZERO;
    }

    private static String addVersion(String input){
        return PRESENT_VERSION.concat(input);
    }

    /**
     * Assumes the two-character marker is present. It is only called after checkVersion has
     * returned VERSION_FIRST.
     */
    private static String removerVersion(String input){
        return input.substring(2, input.length());
    }
}
