/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as Base64 and turning any key
 * into 16 characters. Both directions normalize the key the same way, so a string encrypted with
 * one key decrypts only with that key. It also derives a device id by running the IMEI through
 * PBKDF2 and writing the result as hex.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ServerUtil {
    private static final String ALGORITHM_SHA1 = "SHA-1";
    private static final String ALGORITHM_AES128 = "AES";
    private static Charset CHARSET = Charset.forName("UTF-8");
    private static final String TAG = ServerUtil.class.getSimpleName();

    /**
     * The 16 characters are turned into key bytes as UTF-8; a 40-character SHA-1 hex string cut to
     * 16 gives 16 ASCII bytes, which is an AES-128 key. Returns Base64 text with default flags, or
     * null when any step throws.
     */
    public static String encrypt(String sValue, String sKey) {
        // Keys that are not 16 characters long are replaced by the first 16 hex digits of their SHA-1
        if (sKey.length() != 16) {
            sKey = sha1(sKey);
            sKey = sKey.substring(0, 16);
        }

        SecretKey key = new SecretKeySpec(sKey.getBytes(CHARSET), ALGORITHM_AES128);

        String encryptedString = null;
        try {
            byte[] uploadBuffer = sValue.getBytes(Charset.defaultCharset());

            // The bare "AES" transformation leaves the mode and padding to the provider; decrypt
            // uses the same string, so the two match.
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES128);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptedString = Base64.encodeToString(cipher.doFinal(uploadBuffer), Base64.DEFAULT);

        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * Decodes the Base64 text and decrypts it with the key normalized as in encrypt; any
     * exception, such as bad Base64 or a wrong key failing the padding check, leaves the result
     * null.
     */
    public static String decrypt(String encString, String sKey) {
        if (sKey.length() != 16) {
            sKey = sha1(sKey);
            sKey = sKey.substring(0, 16);
        }
        SecretKey key = new SecretKeySpec(sKey.getBytes(CHARSET), ALGORITHM_AES128);

        String decryptedString = null;

        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES128);
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] decCryptedBuffer = Base64.decode(encString.getBytes(CHARSET),
                    Base64.DEFAULT);
            decryptedString = new String(cipher.doFinal(decCryptedBuffer), CHARSET);

        } catch (Exception e) {
        }

        return decryptedString;
    }

    private static String sha1(String s) {
        byte[] b = executeHashing(ALGORITHM_SHA1, s);
        return toHex(b);
    }

    private static byte[] executeHashing(String algorithm, String s) {
        byte[] b = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            b = messageDigest.digest(s.getBytes(CHARSET));
        } catch (NoSuchAlgorithmException e) {
            /* Ignore */
        }
        return b;
    }

    /**
     * BigInteger drops leading zero digits, so the padding brings the text back to two hex digits
     * per byte; for example, bytes {0x00, 0x0f} give "f", padding 4-1=3, and the result is "000f".
     */
    private static String toHex(byte[] data) {
        BigInteger bi = new BigInteger(1, data);
        String hex = bi.toString(16);
        int paddingLength = (data.length * 2) - hex.length();

        if (paddingLength > 0) {
            StringBuilder padding = new StringBuilder();
            for (int i = 0; i < paddingLength; ++i) {
                padding.append("0");
            }
            hex = padding + hex;
        }
        return hex;
    }

    /**
     * PBKDF2 with HMAC-SHA1, a fixed salt, 30 iterations and a 128-bit output gives 16 bytes,
     * which is 32 hex characters; the same device id always yields the same hash.
     */
    private static String generateStorngDeviceIDHash(String deviceId) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] chars = deviceId.toCharArray();
        byte[] salt = "LINDOR".getBytes();

        PBEKeySpec spec = new PBEKeySpec(chars, salt, 30, 128);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] passwordHashByteArray = skf.generateSecret(spec).getEncoded();

        return toHex(passwordHashByteArray);
    }

    /**
     * Returns null when the IMEI is null or empty, or when the key derivation throws.
     */
    public static String getUniqueDeviceId() {
        String pdid = null;
        String id = DeviceUtils.getIMEI();
        try {
            if (!TextUtils.isEmpty(id))
                pdid = generateStorngDeviceIDHash(id);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException nsae) {
            ELog.e("getUniqueDeviceId. cannot get unique device id.", ServerUtil.TAG);
            ELog.e(nsae, TAG);
        }
        ELog.d("getDeviceId pdid:" + pdid, TAG);
        ELog.i(pdid, TAG);
        return pdid;
    }
}
