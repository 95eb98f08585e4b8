/*
 * Encrypts and decrypts strings with AES for the preference store, and turns ciphertext into
 * uppercase hex text and back. Each public call first builds a seed password from the stored
 * seed-for-seed value plus a device-based part, then derives a key from it. Encryption and
 * decryption run AES/CBC/PKCS5PADDING with the IV from SecureSHA1PRNGKeyDerivator.retrieveIv().
 * The seed password is cached in a static field once it includes a device-based part, and
 * clearCryptoSeedPassword drops that cache. convertData and encryptInSecurely use keys from
 * InsecureSHA1PRNGKeyDerivator with the bare "AES" transformation, which CommonPref uses to move
 * entries into the CBC form.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class AESCryptoV02 {
    private final String TAG = AESCryptoV02.class.getSimpleName();
    private final static String HEX = "0123456789ABCDEF";

    /**
     * Cached seed password. It is set only when a device-based part was available, so a seed built
     * from PREF_SEED_FOR_SEED alone is rebuilt on every call.
     */
    private static String mCryptoSeedPassword = null;

    private static void appendHex(StringBuffer sb, byte b) {
        // The 0x0f mask matters because >> keeps the sign. For b = (byte) 0xFF, b >> 4 is -1, and
        // -1 & 0x0f is 15, so the pair for that byte is "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Joins the seed-for-seed value with a device part. That part is the stored device-based seed
     * if there is one, else characters 3 to 6 of DeviceUtils.getDeviceId(), else nothing. In that
     * middle case the id needs at least seven characters or substring throws. Neither preference
     * read here is an encrypted key in CommonPref, so reading them does not call back into this
     * class.
     */
    private static String getCryptoSeedPassword() {
        String seed = null;
        if (TextUtils.isEmpty(mCryptoSeedPassword)) {
            String prefDeviceBasedSeed = CommonPref.getPrefDeviceBasedSeed();
            if (TextUtils.isEmpty(prefDeviceBasedSeed)) {
                String deviceId = DeviceUtils.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    seed = CommonPref.getString(CommonPref.PREF_SEED_FOR_SEED, null);
                } else {
                    seed = CommonPref.getString(CommonPref.PREF_SEED_FOR_SEED, null)
                            + deviceId.substring(3, 7);
                    mCryptoSeedPassword = seed;
                }
            } else {
                seed = CommonPref.getString(CommonPref.PREF_SEED_FOR_SEED, null) + prefDeviceBasedSeed;
                mCryptoSeedPassword = seed;
            }
        } else {
            seed = mCryptoSeedPassword;
        }
        return seed;
    }

    /**
     * putString with null removes the stored device-based seed. The next call then rebuilds the
     * password from whatever device id is available at that point.
     */
    public static void clearCryptoSeedPassword() {
        CommonPref.setPrefDeviceBasedSeed(null);
        mCryptoSeedPassword = null;
    }

    /**
     * Parses pairs of hex digits: "0AFF" gives {0x0A, (byte) 0xFF}, because Integer.valueOf("FF",
     * 16) is 255 and byteValue() wraps it to -1. An odd trailing digit is dropped, and a non-hex
     * pair throws NumberFormatException.
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = (byte) Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * Same parsing, but into an array the caller supplies, which must hold at least half the
     * string's length.
     */
    static byte[] toByte(String hexString, byte[] result) {
        int len = hexString.length() / 2;
        for (int i = 0; i < len; i++)
            result[i] = (byte) Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * Null gives an empty string. Otherwise every byte becomes two uppercase hex digits, so the
     * output is twice the input length.
     */
    static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * Returns the input unchanged when there is no seed password or the message is empty. The
     * message must be hex made by encrypt with the same seed; with a different key, decryptData
     * throws a RuntimeException.
     */
    public static String decrypt(String message) {
        String cryptoSeedPassword = getCryptoSeedPassword();
        if (TextUtils.isEmpty(cryptoSeedPassword) || TextUtils.isEmpty(message)) {
            return message;
        }
        SecretKey key = SecureSHA1PRNGKeyDerivator.deriveKeySecurely(cryptoSeedPassword);
        byte[] encrypted = toByte(message);
        byte[] plainBytes = decryptData(encrypted, key);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }

    /**
     * CommonPref stores and looks up entries under this method's output for a key name. It
     * therefore needs the same name to give the same hex text on each call for a given seed.
     */
    public static String encrypt(String message) {
        String cryptoSeedPassword = getCryptoSeedPassword();
        if (TextUtils.isEmpty(cryptoSeedPassword) || TextUtils.isEmpty(message)) {
            return message;
        }
        SecretKey key = SecureSHA1PRNGKeyDerivator.deriveKeySecurely(cryptoSeedPassword);
        byte[] bytes = message.getBytes();
        byte[] encBytes = encryptData(bytes, key);
        return toHex(encBytes);
    }

    /**
     * Decrypts hex made with the InsecureSHA1PRNGKeyDerivator key and the bare "AES" cipher. It
     * then re-encrypts the raw bytes on the CBC path and returns hex. Unlike encrypt and decrypt,
     * it does not return its input when the seed or the message is empty.
     */
    public static String convertData(String message) {
        //으쨌든 CryptoSeedPassword 는 무조건 셋업되어 있어야......
        String cryptoSeedPassword = getCryptoSeedPassword();
        SecretKey insecurekey = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(cryptoSeedPassword);
        byte[] encrypted = toByte(message);
        byte[] rawData = decryptInSecurely(encrypted, insecurekey);
        SecretKey secureKey = SecureSHA1PRNGKeyDerivator.deriveKeySecurely(cryptoSeedPassword);
        byte[] enc = encryptData(rawData, secureKey);
        return toHex(enc);
    }

    /**
     * Both directions use the same transformation and IV source, so decryptData reverses only what
     * encryptData produced under the same key. Any GeneralSecurityException, a padding failure
     * from a wrong key included, is rethrown as an unchecked RuntimeException, which CommonPref
     * catches as Exception.
     */
    private static byte[] encryptOrDecrypt(byte[] data, SecretKey secret,
                                           boolean encrypt) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    secret, new IvParameterSpec(SecureSHA1PRNGKeyDerivator.retrieveIv()));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException exception) {
            throw new RuntimeException("This is unconceivable!", exception);
        }
    }

    /**
     * The bare "AES" transformation leaves mode and padding to the provider default. This matches
     * encryptInSecurely(byte[], SecretKey), whose output it reverses.
     */
    private static byte[] decryptInSecurely(byte[] encrypted, SecretKey secret) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secret,
                    new IvParameterSpec(SecureSHA1PRNGKeyDerivator.retrieveIv()));
            return cipher.doFinal(encrypted);
        } catch (GeneralSecurityException exception) {
            throw new RuntimeException("This is unconceivable!", exception);
        }
    }

    /**
     * Only the seed is checked, so an empty message is still encrypted and a null message throws
     * at getBytes(). CommonPref uses this to compute the name an entry has under the
     * InsecureSHA1PRNGKeyDerivator key.
     */
    public static String encryptInSecurely(String message) {
        String cryptoSeedPassword = getCryptoSeedPassword();
        if (TextUtils.isEmpty(cryptoSeedPassword)) {
            return message;
        }
        SecretKey key = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(cryptoSeedPassword);
        byte[] bytes = message.getBytes();
        byte[] encBytes = encryptInSecurely(bytes, key);
        return toHex(encBytes);
    }

    private static byte[] encryptInSecurely(byte[] data, SecretKey secret) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secret,
                    new IvParameterSpec(SecureSHA1PRNGKeyDerivator.retrieveIv()));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException exception) {
            throw new RuntimeException("This is unconceivable!", exception);
        }
    }

    private static byte[] encryptData(byte[] data, SecretKey secret) {
        return encryptOrDecrypt(data, secret, true);
    }

    private static byte[] decryptData(byte[] encrypted, SecretKey secret) {
        return encryptOrDecrypt(encrypted, secret, false);
    }
}
