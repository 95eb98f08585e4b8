package com.samsung.android.sdk.ssf.message.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final String TAG = AesCipher.class.getSimpleName();

    static final int ONE_BYTE_BITS = 8; // One byte is 8 bits.
    static final int AES_128_KEY_BITS = 128;
    static final int AES_256_KEY_BITS = 256; // For 32 byte key.

    // Convert byte to string by using this table
    static final byte[] HEX_CHAR_TABLE = { (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9',
            (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f' };

    protected Cipher ecipher;
    protected Cipher dcipher;

    /**
     * Encode byte array to string(bytes to hex string)
     * 
     * @param data
     * @return String
     */
    public static String getHexString(byte[] data) {
        byte[] hex = new byte[2 * data.length];

        int index = 0;
        for (byte b : data) {
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }
        String hexString = null;
        try {
            hexString = new String(hex, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * Get AES cipher object
     * 
     * @param digest
     * @return AesCipher
     */
    public static AesCipher get(String digest) {
        try {
            return new AesCipher(digest);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Constructor
     * 
     * @param digest
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     */
    private AesCipher(String digest) throws InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(getInitializationVector(digest, AES_256_KEY_BITS));
            SecretKeySpec skeySpec = new SecretKeySpec(getAESKey(digest, AES_256_KEY_BITS), "AES");

            ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            ecipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            dcipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        } catch (NoSuchAlgorithmException e) {
            MessageLog.e(e, TAG);
        } catch (NoSuchPaddingException e) {
            MessageLog.e(e, TAG);
        }
    }

    /**
     * Convert hex string to byte array
     * 
     * @param hex
     * @return
     */
    public static byte[] hexToByteArray(final String hex) {
        byte[] binary;
        if (hex == null || hex.length() == 0)
            return null;
        binary = new byte[hex.length() / 2]; // two hex digits make up a byte
        for (int i = 0; i < binary.length; i++) {
            binary[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return binary;
    }

    /**
     * Returns copy of bytes representing a key of selected length
     * 
     * @param digest
     * @param keySize
     * @return
     */
    public static byte[] getAESKey(final String digest, final int keySize) {
        final byte[] inputBytes = hexToByteArray(digest);
        final byte[] key = new byte[keySize / ONE_BYTE_BITS];
        System.arraycopy(inputBytes, 0, key, 0, keySize / ONE_BYTE_BITS);
        return key;
    }

    /**
     * Returns copy of bytes representing an initialization vector of selected length
     * 
     * @param digest
     * @param keySize
     * @return
     */
    public static byte[] getInitializationVector(final String digest, final int keySize) {
        final byte[] inputBytes = hexToByteArray(digest);

        if (inputBytes == null) {
            return null;
        }

        final byte[] y = new byte[inputBytes.length - keySize / ONE_BYTE_BITS];

        System.arraycopy(inputBytes, keySize / ONE_BYTE_BITS, y, 0, inputBytes.length - keySize / ONE_BYTE_BITS);
        return y;
    }

    /**
     * Encrypt byte array data
     * 
     * @param data
     * @return
     */
    public byte[] encrypt(byte[] data) {
        byte[] enc = null;
        try {
            enc = ecipher.doFinal(data);
        } catch (Exception e) {
            MessageLog.e(e, TAG);
        }
        return enc;
    }

    /**
     * Decrypt byte array data
     * 
     * @param data
     * @return
     */
    public byte[] decrypt(byte[] data) {
        byte[] dec = null;
        try {
            dec = dcipher.doFinal(data);
        } catch (Exception e) {
            MessageLog.e(e, TAG);
        }
        return dec;
    }

}
