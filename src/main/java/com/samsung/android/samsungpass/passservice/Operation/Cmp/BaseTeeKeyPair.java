/*
 * Asks PassOperation to generate a key pair for an algorithm, nonce and avt, and splits the
 * returned blob into a raw public key and a wrapped private key held in fields. generate must
 * succeed before the getters are used. It parses a little-endian tag-length-value layout and fills
 * mRawPublicKey and mRawWrappedPrivateKey. getPublicKeySpec then reads the public bytes as a
 * big-endian RSA modulus followed by a 3-byte exponent. getTeePrivateKey passes the wrapped bytes
 * to a BaseTeePrivateKey without decoding them.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.GenerateKeyPairResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

public class BaseTeeKeyPair {

    private final String TAG = BaseTeeKeyPair.class.getSimpleName();

    /**
     * These are 16-bit tags that must open the public-key and wrapped-private-key sections of the
     * blob; generate fails on any other value.
     */
    private static final short TAG_PASS_PUBLIC_KEY = 0x2917;
    private static final short TAG_PASS_WRAPPED_PRIVATE_KEY = 0x2918;

    private byte[] mRawPublicKey;

    private byte[] mRawWrappedPrivateKey;

    /**
     * Returns false and leaves both fields untouched on a null algorithm, an empty result, or a
     * wrong tag or zero length in the first section. A bad second section returns false after
     * mRawPublicKey has already been replaced.
     */
    public boolean generate(String algorithm, byte[] nonce, byte[] avt) {
        PSLog.v(TAG, "generate");

        if (algorithm == null) {
            PSLog.e(TAG, "algorithm is null");
            return false;
        }

        byte[] data = generateKeyPair(algorithm, nonce, avt);
        if (data == null || data.length == 0) {
            PSLog.e(TAG, "generate key pair error");
            return false;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data, 0, data.length);
        // Tags and lengths are stored low byte first, so 0x2917 arrives as the bytes 0x17 0x29.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        if (buffer.getShort() != TAG_PASS_PUBLIC_KEY) {
            PSLog.e(TAG, "TAG_PASS_PUBLIC_KEY parsing error");
            return false;
        }

        int keyLength = buffer.getShort();
        PSLog.v(TAG, "decodedLength:" + keyLength);
        if (keyLength == 0) {
            PSLog.e(TAG, "TAG_PASS_PUBLIC_KEY key length error");
            return false;
        }

        // buffer.array() is the whole data array and the buffer wraps it from offset 0, so offsets
        // count from its start. With keyLength 260 the public key spans offsets 4 to 263.
        byte[] rawPublicKey = buffer.array();
        mRawPublicKey = Arrays.copyOfRange(rawPublicKey,
                4, 4 + keyLength);

        ((Buffer) buffer).position(4 + keyLength);
        if (buffer.getShort() != TAG_PASS_WRAPPED_PRIVATE_KEY) {
            PSLog.e(TAG, "TAG_PASS_WRAPPED_PRIVATE_KEY parsing error");
            return false;
        }

        // With keyLength 260 the second tag sits at 264 and this length at 266, so the wrapped key
        // is copied from 268, which is the 4 + keyLength + 4 below.
        short wrappedKeyLength = buffer.getShort();
        if (wrappedKeyLength == 0) {
            PSLog.e(TAG, "TAG_PASS_WRAPPED_PRIVATE_KEY key length error");
            return false;
        }

        byte[] rawWrappedPrivateKey = buffer.array();
        mRawWrappedPrivateKey = Arrays.copyOfRange(rawWrappedPrivateKey,
                4 + keyLength + 4, 4 + keyLength + 4 + wrappedKeyLength);

        return true;
    }

    /**
     * Returns an empty array instead of throwing when an argument is null or empty, or when
     * PassOperation throws or returns no response; generate treats empty as failure.
     */
    public byte[] generateKeyPair(String algorithm, byte[] cmpServerChallenge, byte[] avt) {
        PSLog.i(TAG, "gkp");

        try {
            if (algorithm == null || algorithm.length() == 0) {
                PSLog.e(TAG, "algorithm is invalid");
                return new byte[0];
            }
            if (cmpServerChallenge == null || cmpServerChallenge.length == 0) {
                PSLog.e(TAG, "nonce is invalid");
                return new byte[0];
            }
            if (avt == null || avt.length == 0) {
                PSLog.e(TAG, "avt is invalid");
                return new byte[0];
            }

            // Starting from an empty array means a null response still yields an empty result.
            byte[] result = new byte[0];
            GenerateKeyPairResponse keyPairResponse = PassOperation.getInstance().generateKeyPairResponse(algorithm, cmpServerChallenge, avt);

            PSLog.i(TAG, "GenerateKeyPairResponse " + (keyPairResponse != null ? keyPairResponse.toJson() : "NULL"));

            result = keyPairResponse != null ? keyPairResponse.getResponse() : result;

            return result;
        } catch (Exception e) {
            PSLog.e(TAG, "generate key pair failed : " + e.getMessage());
            return new byte[0];
        }

    }

    /**
     * Builds an RSA public key from the bytes kept by generate, so a public key must have been
     * parsed first; before any call to generate, mRawPublicKey is null.
     */
    public PublicKey getPublicKey()
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PSLog.v(TAG, "getPublicKey");

        RSAPublicKeySpec pubKeySpec = getPublicKeySpec();

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(pubKeySpec);
    }

    public RSAPublicKeySpec getPublicKeySpec()
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PSLog.v(TAG, "getPublicKeySpec");

        // The last 3 bytes are taken as the exponent and everything before them as the modulus, so
        // a 259-byte key gives a 256-byte modulus. The key needs at least 4 bytes for modulus[0]
        // to exist.
        byte[] modulus = Arrays.copyOfRange(mRawPublicKey,
                0, mRawPublicKey.length - 3);
        byte[] exponent = Arrays.copyOfRange(mRawPublicKey,
                mRawPublicKey.length - 3,
                mRawPublicKey.length);

        // BigInteger reads bytes as signed big-endian, so a leading byte with its top bit set,
        // such as 0xC3, would give a negative value. A 0x00 is prepended to keep it positive,
        // turning 256 bytes into 257.
        if ((modulus[0] & 0x80) != 0) {
            ByteBuffer buffer = ByteBuffer.allocate(modulus.length + 1);
            buffer.put((byte) 0);
            buffer.put(modulus);
            modulus = Arrays.copyOfRange(buffer.array(),
                    0,
                    buffer.position());
        }

        // The same sign guard, applied to the exponent.
        if ((exponent[0] & 0x80) != 0) {
            ByteBuffer buffer = ByteBuffer.allocate(exponent.length + 1);
            buffer.put((byte) 0);
            buffer.put(exponent);
            exponent = Arrays.copyOfRange(buffer.array(),
                    0,
                    buffer.position());
        }

        return new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
    }

    public byte[] getRawPublicKey() {
        return mRawPublicKey;
    }

    public byte[] getRawWrappedPrivateKey() {
        return mRawWrappedPrivateKey;
    }

    /**
     * Passes the current wrapped-key array itself, not a copy; it is null if generate never
     * reached the second section.
     */
    public BaseTeePrivateKey getTeePrivateKey() {
        PSLog.v(TAG, "getTeePrivateKey");

        return new BaseTeePrivateKey(mRawWrappedPrivateKey);
    }
}
