/*
 * Turns Serializable objects into strings of the letters 'a' to 'p' and back, using Java object
 * serialization plus encodeBytes and decodeBytes. Both public entry points catch any Exception,
 * log it, and return "" or null instead of throwing.
 */
package com.samsung.android.samsungpass.websignin.utils;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    private static final String TAG = ObjectSerializer.class.getSimpleName();

    /**
     * Reverses encodeBytes: each letter pair gives one byte, first letter the high nibble. For
     * "dp", ('d'-'a')<<4 = 48 plus 'p'-'a' = 15 gives 63. An odd-length string makes charAt(i + 1)
     * throw.
     */
    public static byte[] decodeBytes(String encoded) {
        byte[] bytes = new byte[(encoded.length() / 2)];
        for (int i = 0; i < encoded.length(); i += 2) {
            int byteIndex = i / 2;
            bytes[byteIndex] = (byte) ((encoded.charAt(i) - 'a') << 4);
            bytes[byteIndex] = (byte) (bytes[byteIndex] + (encoded.charAt(i + 1) - 'a'));
        }
        return bytes;
    }

    public static Object deserialize(String encoded) throws IOException {
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(decodeBytes(encoded))).readObject();
        } catch (Exception e) {
            AppLog.e(TAG, "deserialize: " + e.toString());
            return null;
        }
    }

    /**
     * The & 15 after the shift drops sign-extended bits, so a negative byte still maps into 'a' to
     * 'p'. Byte 63 (0x3F) splits into 3 and 15, giving "dp".
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append((char) (((bytes[i] >> 4) & 15) + 97));
            stringBuffer.append((char) ((bytes[i] & 15) + 97));
        }
        return stringBuffer.toString();
    }

    public static String serialize(Serializable serializable) throws IOException {
        if (serializable == null) {
            return "";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            // Closing before toByteArray() flushes buffered stream data into the array.
            objectOutputStream.close();
            return encodeBytes(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            AppLog.e(TAG, "serialize: " + e.toString());
            return "";
        }
    }
}
