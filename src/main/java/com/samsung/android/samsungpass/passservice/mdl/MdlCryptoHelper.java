/*
 * Encrypts values before they go into MdlStorage and decrypts them on the way back, using
 * PassOperation calls that take the stored DK and DKAT plus the OAT and OATAT values. It also
 * creates an RSA key pair whose handle AK is kept in storage, signs with that key and verifies
 * signatures. Each stored record starts with a little-endian int format: 1 holds one encrypted
 * chunk, 2 holds a run of length-prefixed chunks of at most 6144 plain bytes, and 3 holds a
 * wrapped AES key and IV followed by the AES/CBC ciphertext of the whole value. secureStore picks
 * the format from the value size and secureRead dispatches on the stored number, so the encoders
 * and decoders must agree on these layouts. The list and map variants first try one batched
 * PassOperation call for small format-1 records, then fall back to one call per key.
 */
package com.samsung.android.samsungpass.passservice.mdl;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.CreateRsaKeysResponse;
import com.samsung.android.authfw.sdk.pass.message.DecryptChunkListResponse;
import com.samsung.android.authfw.sdk.pass.message.DecryptChunkResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptChunkListResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptChunkResponse;
import com.samsung.android.authfw.sdk.pass.message.EnsureCreateDeviceKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.GetRandomNumberResponse;
import com.samsung.android.authfw.sdk.pass.message.RsaSignResponse;
import com.samsung.android.authfw.sdk.pass.message.RsaVerifyResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.mdl.MdlStorage;

import androidx.annotation.NonNull;

import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MdlCryptoHelper {
    private static final String TAG = "MdlCryptoHelper";
    private static final String INVALID_DC_FOUND = "Invalid dc found";
    private static final String INVALID_ED_FOUND = "Invalid ed found";
    private static final String ENSURE_CREATE_DEVICE_KEY_FAILED = "ensureCreateDeviceKey failed";
    /**
     * Length of every DKAT and AKAT generated here; isDeviceKeyExist and isAccountKeyExist treat a
     * stored token of any other length as absent.
     */
    private static final int ACCESS_TOKEN_LENGTH = 32;
    /**
     * Fixed slot size for the modulus in the key blob built by verify, and the per-slice allowance
     * added in getCapacity.
     */
    private static final short MAX_RSA_N_LENGTH = 256;
    /**
     * Fixed slot size for the exponent in the verify key blob; the common exponent 65537 is
     * exactly 3 bytes (01 00 01).
     */
    private static final short MAX_RSA_E_LENGTH = 3;
    /**
     * The only encoding scheme createRSAKeys accepts, and the one verify writes into its key blob.
     */
    private static final short PUBLIC_KEY_ENCODING_SCHEME_RAW = 1;
    private static final short KEY_LEN_LENGTH = 2;
    private static final short PUBLIC_KEY_ENCODING_SCHEME_LENGTH = 2;
    /**
     * Source for the DKAT and AKAT tokens; the fast-mode AES key and IV come from getRandomNumber
     * instead.
     */
    private static final SecureRandom sRandom = new SecureRandom();

    private static final String FAST_MODE_ENCRYPTION_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String FAST_MODE_ENCRYPTION_ALGORITHM = "AES";
    /**
     * 32 bytes gives an AES-256 key; encode and decode both treat the wrapped 48-byte block as 16
     * IV bytes followed by 32 key bytes.
     */
    private static final int FAST_MODE_ENCRYPTION_KEY_SIZE = 32;
    /**
     * Matches the AES block size, which CBC requires for the IV.
     */
    private static final int FAST_MODE_ENCRYPTION_IV_SIZE = 16;

    /**
     * Returns the plaintext stored under key, or an empty array when there is no DK, no record, an
     * unknown format or a decryption failure; only the two biometric exceptions escape.
     */
    public static byte[] secureRead(String key) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.i(TAG, "secureRead" + " : key = " + key);
        long startTime = System.currentTimeMillis();

        // Checked before anything else, so without DK even "DPri" reads as empty.
        if (isDeviceKeyExist() == false) {
            PSLog.e(TAG, "DK is not found");
            return new byte[]{};
        }

        // "DPri" is never read from storage: the call returns the four bytes of the string itself
        // when AK is present, and an empty array when it is not, so callers can test for AK
        // through the normal read path.
        if (key.equals("DPri")) {
            if (isAccountKeyExist()) {
                return "DPri".getBytes(StandardCharsets.UTF_8);
            } else {
                return new byte[]{};
            }
        }

        byte[] value;
        value = MdlStorage.read(key);
        if (value.length == 0) {
            PSLog.i(TAG, "No value found");
            return new byte[]{};
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(value);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The first four bytes are the format written by the encoders; the rest is copied out
        // after them. Example: a record 01 00 00 00 followed by 300 bytes gives format 1 and 300
        // content bytes.
        int format = byteBuffer.getInt();
        byte[] contents = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());

        switch (format) {
            case 1:
                value = decodeContents(key, contents);
                break;
            case 2:
                value = decodeBigContents(key, contents);
                break;
            case 3:
                value = decodeBigContentsWithFastMode(key, contents);
                break;
            default:
                PSLog.e(TAG, "invalid format found : " + format);
                value = new byte[]{};
        }

        // decodeBigContentsWithFastMode can return an empty array after only logging, so this
        // single check is what turns every decoder failure into an empty result.
        if (value == null || value.length == 0) {
            PSLog.e(TAG, "decoding failed");
            return new byte[]{};
        }

        long elapsed = System.currentTimeMillis() - startTime;
        logTimestamp("secureRead(" + key + " : " + value.length / 1024 + "." + value.length % 1024 + " KB)", elapsed);

        return value;
    }

    /**
     * Encrypts value in the format chosen by its size and writes it to MdlStorage, creating DK
     * first if needed; returns false when key creation, encoding or storing fails.
     */
    public static boolean secureStore(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.i(TAG, "secureStore" + " : key = " + key);

        long startTime = System.currentTimeMillis();

        if (ensureCreateDeviceKey() == false) {
            PSLog.d(TAG, ENSURE_CREATE_DEVICE_KEY_FAILED);
            return false;
        }

        byte[] contents;

        // Above 12288 bytes uses format 3, 6145 to 12288 bytes format 2, and 6144 or fewer format
        // 1. Example: 10000 bytes becomes format 2 with chunks of 6144 and 3856 bytes, while 20000
        // bytes is encrypted locally in one AES pass.
        if (value.length > 12288) {
            contents = encodeBigContentsWithFastMode(key, value);
        } else if (value.length > 6144) {
            contents = encodeBigContents(key, value);
        } else {
            contents = encodeContents(key, value);
        }

        // Each encoder returns an empty array on failure, so nothing is written and any earlier
        // record under key stays as it was.
        if (contents.length == 0) {
            PSLog.e(TAG, "generating contents failed");
            return false;
        }

        boolean ret = MdlStorage.store(key, contents);

        long elapsed = System.currentTimeMillis() - startTime;
        logTimestamp("secureStore(" + key + " : " + value.length / 1024 + "." + value.length % 1024 + " KB)", elapsed);

        return ret;
    }

    /**
     * Tries to store every pair through one batched encryption; if that returns false for any
     * reason, it stores each pair again with the single-key secureStore and stops at the first
     * failure. Entries the batch had already written are overwritten by the fallback, and entries
     * the fallback stored before a failure remain. An empty map returns true: the batch step gets
     * no encrypted entries and reports false, and the fallback loop has nothing to do.
     */
    public static boolean secureStore(Map<String, byte[]> keyValuePairs) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.i(TAG, "secureStore" + " : keyValuePairs size = " + keyValuePairs.size());
        for (String key : keyValuePairs.keySet()) {
            PSLog.i(TAG, "secureStore" + " : key = " + key);
        }

        long startTime = System.currentTimeMillis();
        if (trySecureStoreSmallContentsList(keyValuePairs)) {
            long elapsed = System.currentTimeMillis() - startTime;
            logTimestamp("secureStore", elapsed);
            return true;
        }

        for (Map.Entry<String, byte[]> entry : keyValuePairs.entrySet()) {
            if (secureStore(entry.getKey(), entry.getValue()) == false) {
                PSLog.e(TAG, "secureStore failed : " + entry.getKey());
                return false;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        logTimestamp("secureStore", elapsed);

        return true;
    }

    /**
     * Returns the plaintexts in the order of keys, or an empty list if any key cannot be read.
     */
    public static List<byte[]> secureRead(List<String> keys) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.i(TAG, "secureRead" + " : keys size = " + keys.size());
        for (String key : keys) {
            PSLog.i(TAG, "secureRead" + " : key = " + key);
        }

        long startTime = System.currentTimeMillis();

        // The batch helper returns an empty list rather than null when it gives up, so the size
        // comparison is what sends the call to the fallback. An empty keys list makes both sizes
        // zero and is returned at once.
        List<byte[]> result = trySecureReadSmallContentsList(keys);
        if (result != null) {
            if (result.size() == keys.size()) {
                long elapsed = System.currentTimeMillis() - startTime;
                logTimestamp("secureRead", elapsed);
                return result;
            }
        }

        result = new ArrayList<>();
        for (String key : keys) {
            // A missing record reads as an empty array here, so one absent key empties the whole
            // result.
            byte[] value = secureRead(key);
            if (value == null || value.length == 0) {
                PSLog.e(TAG, "secureRead failed : " + key);
                return Collections.emptyList();
            }
            result.add(value);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        logTimestamp("secureRead", elapsed);

        return result;
    }

    private MdlCryptoHelper() {
    }

    /**
     * Overwrites the whole backing array with zeros by writing a fresh zero array of the same
     * length from position 0, resets the buffer, then zero-fills each extra array; the fast-mode
     * paths call it once the AES key and IV have been used.
     */
    private static void cleanBuffer(ByteBuffer buffer, byte[]... bytes) {
        buffer.clear();
        if (buffer.hasArray() && buffer.array() != null) {
            buffer.put(new byte[buffer.array().length]); // clean contents on memory
        }
        buffer.clear();

        for (byte[] key : bytes) {
            Arrays.fill(key, (byte) 0);
        }
    }

    /**
     * Drops the single leading zero that BigInteger.toByteArray adds when the top bit of a
     * positive value is set. Example: a 2048-bit modulus comes back as 257 bytes starting with 00
     * and leaves as 256 bytes; 65537 has no such byte and stays 01 00 01.
     */
    private static byte[] convertBigIntegerToByteArray(BigInteger bigInt) {
        byte[] bytes = bigInt.toByteArray();

        // sign bit checking
        if (bytes[0] == 0) {
            byte[] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            return tmp;
        }

        return bytes;
    }

    // create rsa keys
    public static String createRSAKeys() throws InvalidBiometricException, BiometricTokenExpiredException {
        // Asks PassOperation for a new RSA key pair under a fresh random AKAT, parses the returned
        // public key, stores AKAT and the wrapped private key as AK, and returns the public key as
        // a PEM "PUBLIC KEY" string; any failure returns an empty string. An existing AK is only
        // logged and is replaced on success.
        PSLog.i(TAG, "createRSAKeys");

        if (isAccountKeyExist()) {
            PSLog.w(TAG, "AK is existing");
        }

        byte[] AKAT = new byte[ACCESS_TOKEN_LENGTH];
        sRandom.nextBytes(AKAT);

        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        byte[] AK = new byte[0];
        byte[] encryptedPublicKey = new byte[0];
        try {
            CreateRsaKeysResponse response = PassOperation.getInstance().createRsaKeysResponse(AKAT, DKAT, DK, OATAT, OAT);

            if (response != null) {
                AK = response.getWrappedPrivateKey();
                encryptedPublicKey = response.getEncPublicKey();
            }
        } catch (Exception e) {
            PSLog.e(TAG, "createRSAKeys failed");
            handleCryptoLibException(e);
        }

        // A null response or a swallowed non-biometric exception leaves this array empty, so this
        // one check covers both.
        if (encryptedPublicKey.length == 0) {
            PSLog.e(TAG, "No public key found");
            return "";
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(encryptedPublicKey);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The public key arrives as little-endian shorts and bytes: scheme, E length, E, N length,
        // N. This is the layout verify builds, without its padding.
        short encodingScheme = byteBuffer.getShort();
        if (encodingScheme != PUBLIC_KEY_ENCODING_SCHEME_RAW) {
            PSLog.e(TAG, "Invalid key encoding scheme found");
            return "";
        }

        short lengthE = byteBuffer.getShort();
        byte[] E = new byte[lengthE];
        byteBuffer.get(E);

        short lengthN = byteBuffer.getShort();
        byte[] N = new byte[lengthN];
        byteBuffer.get(N);

        PublicKey publicKey = getPublicKey(N, E);
        if (publicKey == null) {
            PSLog.e(TAG, "getPublicKey failed");
            return "";
        }

        // AKAT and AK are saved only after the public key has parsed, so a failed call leaves any
        // previous AK pair in storage unchanged.
        MdlStorage.setAccountKeyHandleAccessToken(AKAT);
        MdlStorage.setAccountKeyHandle(AK);

        StringWriter stringWriter = new StringWriter();
        try (PemWriter pemWriter = new PemWriter(stringWriter)) {
            // getEncoded yields the X.509 SubjectPublicKeyInfo form that matches the "PUBLIC KEY"
            // PEM label.
            pemWriter.writeObject(new PemObject("PUBLIC KEY", publicKey.getEncoded()));
        } catch (IOException e) {
            PSLog.e(TAG, "PEM writing failed");
            return "";
        }

        return stringWriter.toString();
    }

    // (dc into (plain data))
    private static byte[] decodeBigContents(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Reverses encodeBigContents: the content after the format int is read as repeated pairs
        // of an int length and an encrypted piece. Each piece goes through decryptChunk, and the
        // plaintexts are joined in order. A length larger than the bytes left, or any piece that
        // fails to decrypt, makes the whole result empty.
        ByteBuffer byteBuffer = ByteBuffer.wrap(value);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Sized to the stored byte count and trimmed to the written position on return.
        ByteBuffer plain = ByteBuffer.allocate(value.length);
        byte[] piece;

        while (byteBuffer.remaining() > 0) {
            int pieceSize = byteBuffer.getInt();
            if (pieceSize > byteBuffer.remaining()) {
                PSLog.e(TAG, "parsing failed : " + pieceSize + ", " + byteBuffer.remaining());
                return new byte[]{};
            }
            piece = new byte[pieceSize];
            byteBuffer.get(piece);

            byte[] decrypted = decryptChunk(key, piece);
            if (decrypted == null || decrypted.length == 0) {
                PSLog.e(TAG, INVALID_DC_FOUND);
                return new byte[]{};
            }

            plain.put(decrypted);
        }

        return Arrays.copyOf(plain.array(), plain.position());
    }

    // for fast mode (contents length > 12K)
    // (eki length + eki + ed length + ed)
    private static byte[] decodeBigContentsWithFastMode(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Reads the two length-prefixed blocks written by encodeBigContentsWithFastMode. It
        // unwraps the first with decryptChunk to get 16 IV bytes followed by 32 key bytes, then
        // AES-decrypts the second block with them.
        ByteBuffer byteBuffer = ByteBuffer.wrap(value);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        int pieceSize = byteBuffer.getInt();
        if (pieceSize > byteBuffer.remaining()) {
            PSLog.e(TAG, "parsing failed : " + pieceSize + ", " + byteBuffer.remaining());
            return new byte[]{};
        }
        byte[] ek = new byte[pieceSize];
        byteBuffer.get(ek);

        pieceSize = byteBuffer.getInt();
        if (pieceSize > byteBuffer.remaining()) {
            PSLog.e(TAG, "parsing failed : " + pieceSize + ", " + byteBuffer.remaining());
            return new byte[]{};
        }
        byte[] ed = new byte[pieceSize];
        byteBuffer.get(ed);

        byte[] ei;
        byte[] eki = decryptChunk(key, ek);

        if (eki == null || eki.length == 0) {
            PSLog.e(TAG, INVALID_DC_FOUND);
            return new byte[]{};
        }

        ByteBuffer keys = ByteBuffer.wrap(eki);
        byte[] ds;

        ei = new byte[FAST_MODE_ENCRYPTION_IV_SIZE];
        ds = new byte[FAST_MODE_ENCRYPTION_KEY_SIZE];

        // The read order must match encodeBigContentsWithFastMode, which puts ei before ek;
        // swapping the reads would feed IV bytes in as part of the key.
        keys.get(ei);
        keys.get(ds);

        byte[] dd = decrypt(ed, ds, ei);
        // Clears the unwrapped key material right after use, whether or not decryption succeeded.
        cleanBuffer(keys, ds, ei);

        // Only logged; the empty array is still returned, and secureRead treats it as failure.
        if (dd.length == 0) {
            PSLog.e(TAG, "Invalid dd found");
        }

        return dd;
    }

    /**
     * Format 1 content is a single encrypted chunk; a null or empty decryptChunk result becomes an
     * empty array.
     */
    private static byte[] decodeContents(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        byte[] decrypted = decryptChunk(key, value);
        if (decrypted == null || decrypted.length == 0) {
            PSLog.e(TAG, INVALID_DC_FOUND);
            return new byte[]{};
        }

        return decrypted;
    }

    /**
     * Accepts the batch result only when it has exactly one plaintext per key; anything else
     * becomes an empty list, which makes trySecureReadSmallContentsList give up.
     */
    private static List<byte[]> decodeContentsList(List<String> keys, List<byte[]> values) throws InvalidBiometricException, BiometricTokenExpiredException {
        List<byte[]> decrypted = decryptChunkList(keys, values);
        if (decrypted == null || decrypted.size() == 0 || decrypted.size() != keys.size()) {
            PSLog.e(TAG, INVALID_DC_FOUND);
            return Collections.emptyList();
        }

        return decrypted;
    }

    @NonNull
    private static byte[] decrypt(@NonNull byte[] encrypted, @NonNull byte[] key, @NonNull byte[] iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, FAST_MODE_ENCRYPTION_ALGORITHM);

            Cipher cipher = Cipher.getInstance(FAST_MODE_ENCRYPTION_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            PSLog.e(TAG, "decrypt failed : " + e.getMessage());
        }

        return new byte[]{};
    }

    /**
     * Sends one chunk with the current DK, DKAT, OAT and OATAT to PassOperation. A null response
     * or a swallowed library exception returns an empty array, while biometric failures are
     * rethrown through handleCryptoLibException.
     */
    private static byte[] decryptChunk(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.d(TAG, "decryptChunk : key = " + key + ", value.length = " + value.length);

        byte[] decrypted = new byte[0];
        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        try {
            DecryptChunkResponse response = PassOperation.getInstance().decryptChunkResponse(key, value, DKAT, DK, OATAT, OAT);
            decrypted = response != null ? response.getChunk() : decrypted;
        } catch (Exception e) {
            PSLog.e(TAG, "decryptChunk failed");
            handleCryptoLibException(e);
        }

        return decrypted;
    }

    /**
     * Batched form of decryptChunk. The size check runs first, so mismatched lists never reach
     * PassOperation; a null response or swallowed exception returns an empty list.
     */
    private static List<byte[]> decryptChunkList(List<String> keys, List<byte[]> values) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.d(TAG, "decryptChunkList : key = " + keys.size() + ", values = " + values.size());

        List<byte[]> decrypted = new ArrayList<>();

        if (keys.size() != values.size()) {
            PSLog.e(TAG, "keys counts and values counts are not matched : keys = " + keys.size() + ", values = " + values.size());
            return Collections.emptyList();
        }

        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        try {
            DecryptChunkListResponse response = PassOperation.getInstance().decryptChunkListResponse(keys, values, DKAT, DK, OATAT, OAT);
            decrypted = response != null ? response.getChunks() : decrypted;
        } catch (Exception e) {
            PSLog.e(TAG, "decryptChunkList failed");
            handleCryptoLibException(e);
        }

        return decrypted;
    }

    /**
     * Writes format 2: the value is cut into slices of at most 6144 bytes, and each slice is
     * encrypted with encryptChunk. Each result is written as a little-endian int length followed
     * by the encrypted bytes. Any empty result aborts with an empty array, so no partial record is
     * returned.
     */
    private static byte[] encodeBigContents(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.v(TAG, "encodeBigContents size : " + value.length);

        // getCapacity leaves room for each encrypted slice to grow beyond its plain size.
        ByteBuffer byteBuffer = ByteBuffer.allocate(getCapacity(value));
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(2);

        int offset = 0;
        while (offset < value.length) {
            // Example: a 10000-byte value gives slices 0..6144 and 6144..10000, and the last slice
            // is 3856 bytes.
            int size = value.length - offset >= 6144 ? 6144 : value.length - offset;
            byte[] piece = encryptChunk(key, Arrays.copyOfRange(value, offset, offset + size));

            if (piece == null || piece.length == 0) {
                PSLog.e(TAG, INVALID_ED_FOUND);
                return new byte[]{};
            }
            byteBuffer.putInt(piece.length);
            byteBuffer.put(piece);
            offset += size;
        }

        return Arrays.copyOf(byteBuffer.array(), byteBuffer.position());
    }

    // for fast mode (contents length > 12K)
    // (eki length + eki + ed length + ed)
    private static byte[] encodeBigContentsWithFastMode(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Writes format 3 without sending the whole value through PassOperation. A random key and
        // IV encrypt the value locally with AES/CBC, and only the 48-byte IV-plus-key block goes
        // through encryptChunk. The layout after the format int is eki length, eki, ed length, ed.
        PSLog.v(TAG, "encodeBigContentsWithFastMode size : " + value.length);

        ByteBuffer byteBuffer = ByteBuffer.allocate(getCapacity(value));
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byteBuffer.putInt(3); // format

        byte[] ei = getRandomNumber(FAST_MODE_ENCRYPTION_IV_SIZE);
        byte[] ek = getRandomNumber(FAST_MODE_ENCRYPTION_KEY_SIZE);
        // encrypt runs before the emptiness check; an empty key makes SecretKeySpec throw inside
        // encrypt, which then returns an empty array, so the single check below still catches it.
        byte[] ed = encrypt(value, ek, ei);

        if (ek.length == 0 || ei.length == 0 || ed.length == 0) {
            PSLog.e(TAG, "Invalid ek, ei, ed found");
            return new byte[]{};
        }

        ByteBuffer keys = ByteBuffer.allocate(FAST_MODE_ENCRYPTION_KEY_SIZE + FAST_MODE_ENCRYPTION_IV_SIZE);
        keys.put(ei);
        keys.put(ek);
        // keys.array() is passed before cleanBuffer runs; clearing first would wrap zeros instead
        // of the real IV and key.
        byte[] eki = encryptChunk(key, keys.array());
        cleanBuffer(keys, ek, ei);

        if (eki == null || eki.length == 0) {
            PSLog.e(TAG, "Invalid eki found");
            return new byte[]{};
        }

        byteBuffer.putInt(eki.length);
        byteBuffer.put(eki);

        // PKCS5 padding always adds 1 to 16 bytes, so a 20000-byte value yields a 20016-byte ed.
        byteBuffer.putInt(ed.length);
        byteBuffer.put(ed);

        return Arrays.copyOf(byteBuffer.array(), byteBuffer.position());
    }

    /**
     * Writes format 1: the int 1 followed by the single encryptChunk result; secureStore only
     * sends values of 6144 bytes or fewer here.
     */
    private static byte[] encodeContents(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.v(TAG, "encodeContents size : " + value.length);

        ByteBuffer byteBuffer = ByteBuffer.allocate(getCapacity(value));
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(1);

        byte[] encrypted = encryptChunk(key, value);

        if (encrypted == null || encrypted.length == 0) {
            PSLog.e(TAG, INVALID_ED_FOUND);
            return new byte[]{};
        }

        byteBuffer.put(encrypted);

        return Arrays.copyOf(byteBuffer.array(), byteBuffer.position());
    }

    /**
     * Batched form of encodeContents: one encryptChunkList call, accepted only when every key got
     * a result. Each encrypted value then gets the 4-byte format 1 prefix, and the LinkedHashMap
     * keeps the order returned by encryptChunkList.
     */
    private static Map<String, byte[]> encodeContentsList(Map<String, byte[]> keyValuePairs) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.v(TAG, "encodeContentsList size : " + keyValuePairs.size());
        Map<String, byte[]> encryptedList = encryptChunkList(keyValuePairs);

        if (encryptedList == null || encryptedList.size() == 0 || encryptedList.size() != keyValuePairs.size()) {
            PSLog.e(TAG, INVALID_ED_FOUND);
            return Collections.emptyMap();
        }

        Map<String, byte[]> dcs = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> entry : encryptedList.entrySet()) {
            // Exactly 4 bytes larger than the ciphertext, so the copy below returns the full
            // array.
            ByteBuffer contents = ByteBuffer.allocate(entry.getValue().length + 4);
            contents.order(ByteOrder.LITTLE_ENDIAN);
            contents.putInt(1);
            contents.put(entry.getValue());
            dcs.put(entry.getKey(), Arrays.copyOf(contents.array(), contents.position()));
        }

        return dcs;
    }

    @NonNull
    private static byte[] encrypt(@NonNull byte[] data, @NonNull byte[] key, @NonNull byte[] iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, FAST_MODE_ENCRYPTION_ALGORITHM);

            Cipher cipher = Cipher.getInstance(FAST_MODE_ENCRYPTION_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

            return cipher.doFinal(data);
        } catch (Exception e) {
            PSLog.e(TAG, "encrypt failed : " + e.getMessage());
        }

        return new byte[]{};
    }

    /**
     * Same call pattern as decryptChunk, but for encryption; callers treat an empty result as
     * failure.
     */
    private static byte[] encryptChunk(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.d(TAG, "encryptChunk : key = " + key);

        byte[] encrypted = new byte[0];
        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        try {
            EncryptChunkResponse response = PassOperation.getInstance().encryptChunkResponse(key, value, DKAT, DK, OATAT, OAT);
            encrypted = response != null ? response.getChunk() : encrypted;
        } catch (Exception e) {
            PSLog.v(TAG, "encryptChunk failed");
            handleCryptoLibException(e);
        }

        return encrypted;
    }

    /**
     * One PassOperation call for the whole map; returns an empty map when the response is null or
     * a non-biometric exception is swallowed.
     */
    private static Map<String, byte[]> encryptChunkList(Map<String, byte[]> keyValuePairs) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.d(TAG, "encryptChunkList : keyValuePairs = " + keyValuePairs.size());

        Map<String, byte[]> encrypted = new LinkedHashMap<>();
        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        try {
            EncryptChunkListResponse response = PassOperation.getInstance().encryptChunkListResponse(keyValuePairs, DKAT, DK, OATAT, OAT);
            encrypted = response != null ? response.getChunks() : encrypted;
        } catch (Exception e) {
            PSLog.v(TAG, "encryptChunkList failed");
            handleCryptoLibException(e);
        }

        return encrypted;
    }

    /**
     * Returns true at once if a valid DK pair is stored. Otherwise it generates a 32-byte DKAT,
     * asks PassOperation for a DK bound to it, and stores both. Only the expired-token exception
     * is rethrown here; every other exception, including the library's invalid-biometric one,
     * yields false.
     */
    private static boolean ensureCreateDeviceKey() throws BiometricTokenExpiredException {
        if (isDeviceKeyExist()) {
            return true;
        }

        byte[] DKAT = new byte[ACCESS_TOKEN_LENGTH];
        sRandom.nextBytes(DKAT);

        byte[] DK;
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        try {
            EnsureCreateDeviceKeyResponse response = PassOperation.getInstance().ensureCreateDeviceKeyResponse(DKAT, OATAT, OAT);
            if (response == null) {
                PSLog.e(TAG, ENSURE_CREATE_DEVICE_KEY_FAILED);
                return false;
            }
            DK = response.getDk();
        } catch (Exception e) {
            PSLog.e(TAG, ENSURE_CREATE_DEVICE_KEY_FAILED);
            handleCryptoLibExceptionForBiometricTokenExpiredException(e);
            return false;
        }

        // The pair is written only after the call succeeds, so a failure does not store a new
        // DKAT.
        MdlStorage.setDeviceKeyHandleAccessToken(DKAT);
        MdlStorage.setDeviceKeyHandle(DK);

        return true;
    }

    /**
     * Returns the value length plus 512 bytes, plus 256 bytes for every full 6144-byte slice and
     * two more. Example: 10000 bytes gives 10000 / 6144 = 1, then (1 + 2) * 256 = 768, plus 512,
     * so 11280 bytes.
     */
    private static int getCapacity(byte[] value) {
        int contentLength = value.length;

        // header room plus per-chunk overhead of one RSA modulus size
        int extra_capacity = 512 + ((value.length / 6144) + 2) * MAX_RSA_N_LENGTH;
        int adjustedContentLength = contentLength + extra_capacity;
        PSLog.v(TAG, "getCapacity : " + contentLength + " -> " + adjustedContentLength);

        return adjustedContentLength;
    }

    /**
     * Builds an RSA PublicKey from unsigned big-endian N and E; returns null if the key factory
     * rejects them.
     */
    private static PublicKey getPublicKey(byte[] N, byte[] E) {
        PSLog.v(TAG, "getPublicKey");

        // BigInteger(byte[]) reads two's complement, so a set top bit would make the number
        // negative; a zero byte is put in front. Example: a 256-byte N starting with 0xC3 becomes
        // 257 bytes starting 00 C3.
        if ((N[0] & 0x80) != 0) {
            final ByteBuffer appendNBytes = ByteBuffer.allocate(N.length + 1);
            appendNBytes.put((byte) 0x00);
            appendNBytes.put(N);
            N = Arrays.copyOfRange(appendNBytes.array(), 0, appendNBytes.position());
        }

        if ((E[0] & 0x80) != 0) {
            final ByteBuffer appendEBytes = ByteBuffer.allocate(E.length + 1);
            appendEBytes.put((byte) 0x00);
            appendEBytes.put(E);
            E = Arrays.copyOfRange(appendEBytes.array(), 0, appendEBytes.position());
        }

        PublicKey publicKey;
        try {
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(N), new BigInteger(E));
            publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            PSLog.e(TAG, "Generating public key failed : " + e.getMessage());
            return null;
        }

        return publicKey;
    }

    // get random number
    @NonNull
    public static byte[] getRandomNumber(int length) {
        // Returns length random bytes from PassOperation, or an empty array if the call fails or
        // the response is null; no exception is rethrown, biometric ones included.
        PSLog.i(TAG, "getRandomNumber : length = " + length);

        byte[] randomNumber = new byte[0];
        try {
            GetRandomNumberResponse response = PassOperation.getInstance().getRandomNumberResponse(length);
            randomNumber = response != null ? response.getRandomNumber() : randomNumber;
        } catch (Exception e) {
            PSLog.e(TAG, "getRandomNumber failed");
        }

        return randomNumber;
    }

    /**
     * Converts the library's invalid-biometric and expired-token exceptions into this package's
     * exceptions of the same simple names, checking invalid-biometric first. Any other exception
     * returns normally, and the caller falls back to its empty result.
     */
    private static void handleCryptoLibException(Exception e) throws InvalidBiometricException, BiometricTokenExpiredException {
        handleCryptoLibExceptionForInvalidBiometricException(e);
        handleCryptoLibExceptionForBiometricTokenExpiredException(e);
    }

    private static void handleCryptoLibExceptionForBiometricTokenExpiredException(Exception e) throws BiometricTokenExpiredException {
        if (e instanceof com.samsung.android.authfw.sdk.pass.message.BiometricTokenExpiredException) {
            throw new BiometricTokenExpiredException("An issued biometric token has been expired. Please try to authenticate user's biometric again");
        }
    }

    private static void handleCryptoLibExceptionForInvalidBiometricException(Exception e) throws InvalidBiometricException {
        if (e instanceof com.samsung.android.authfw.sdk.pass.message.InvalidBiometricException) {
            throw new InvalidBiometricException("Invalid biometric found due to UVI mismatch, " +
                    "which means that all contents on secure storage have been revoked and invalidated. " +
                    "After removing all of them, they need to be newly stored again");
        }
    }

    /**
     * AK counts as present only if AKAT is exactly 32 bytes and AK is non-empty; null from storage
     * reads as absent.
     */
    private static boolean isAccountKeyExist() {
        byte[] AKAT = MdlStorage.getAccountKeyHandleAccessToken();
        byte[] AK = MdlStorage.getAccountKeyHandle();
        return AKAT != null && AKAT.length == ACCESS_TOKEN_LENGTH && AK != null && AK.length > 0;
    }

    /**
     * Same test for DKAT and DK; reads require it, and ensureCreateDeviceKey uses it to skip
     * creation.
     */
    private static boolean isDeviceKeyExist() {
        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        return DKAT != null && DKAT.length == ACCESS_TOKEN_LENGTH && DK != null && DK.length > 0;
    }

    /**
     * Callers pass milliseconds; 1234 is logged as "1.234 seconds".
     */
    private static void logTimestamp(String funcName, long elapsedSeconds) {
        PSLog.v(TAG, funcName + " takes " + elapsedSeconds / 1000 + "." + elapsedSeconds % 1000 + " seconds");
    }

    public static boolean mdlSecureRemove(String key) {
        PSLog.i(TAG, "secureRemove" + " : key = " + key);
        return MdlStorage.remove(key);
    }

    public static boolean mdlSecureRemoveAll() {
        PSLog.i(TAG, "secureRemoveAll");
        return MdlStorage.removeAll();
    }

    /**
     * Only checks that a record exists in MdlStorage; nothing is decrypted, so a record that a
     * read would reject still counts.
     */
    public static boolean secureContainsKey(String key) {
        return MdlStorage.isExist(key);
    }

    // sign data
    public static byte[] sign(byte[] data) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Hashes data with Encoding.hash and has PassOperation sign the hash with AK, passing AK,
        // DK and OAT with their tokens. Returns an empty array when DK or AK is missing, the
        // response is null, or a non-biometric exception occurs.
        PSLog.i(TAG, "sign : " + data.length);

        PSLog.d(TAG, "sign data = " + new String(data, Charset.defaultCharset()));

        byte[] signature = new byte[0];

        if (isDeviceKeyExist() == false) {
            PSLog.e(TAG, "DK is not found");
            return signature;
        }

        // AKAT and AK are stored by a successful createRSAKeys, so that call must have run
        // earlier.
        if (isAccountKeyExist() == false) {
            PSLog.e(TAG, "AK is not found");
            return signature;
        }

        byte[] hashedData = Encoding.hash(data);

        byte[] AKAT = MdlStorage.getAccountKeyHandleAccessToken();
        byte[] AK = MdlStorage.getAccountKeyHandle();
        byte[] DKAT = MdlStorage.getDeviceKeyHandleAccessToken();
        byte[] DK = MdlStorage.getDeviceKeyHandle();
        byte[] OATAT = MdlStorage.getAuthVerifyTokenOnlineAccessToken();
        byte[] OAT = MdlStorage.getAuthVerifyTokenOnline();

        try {
            RsaSignResponse response = PassOperation.getInstance().rsaSignResponse(hashedData, AKAT, AK, DKAT, DK, OATAT, OAT);
            if (response == null) {
                PSLog.e(TAG, "response failed");
                return signature;
            }
            signature = response.getSignature();
        } catch (Exception e) {
            PSLog.e(TAG, "sign failed");
            handleCryptoLibException(e);
        }

        return signature;
    }

    // contents list into contents(small data list)
    private static List<byte[]> trySecureReadSmallContentsList(List<String> keys) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Reads every record first and only then decrypts them all in one decryptChunkList call.
        // It gives up with an empty list, which secureRead(List) takes as a cue to read key by
        // key. This happens when DK is missing, any key is "DPri", any record is missing or not
        // format 1, or the batch does not return one plaintext per key.
        PSLog.i(TAG, "trySecureReadSmallContentsList : keys size = " + keys.size());
        long startTime = System.currentTimeMillis();

        byte[] value;

        if (isDeviceKeyExist() == false) {
            PSLog.e(TAG, "trySecureReadSmallContentsList : DK is not found");
            return Collections.emptyList();
        }

        List<byte[]> contentsList = new ArrayList<>();
        for (String key : keys) {
            if (key.equals("DPri")) {
                PSLog.i(TAG, "trySecureReadSmallContentsList : DPri is not allowed");
                return Collections.emptyList();
            }

            value = MdlStorage.read(key);
            if (value.length == 0) {
                PSLog.e(TAG, "trySecureReadSmallContentsList : No value found");
                return Collections.emptyList();
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(value);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int format = byteBuffer.getInt();
            if (format != 1) {
                PSLog.i(TAG, "trySecureReadSmallContentsList : Invalid format found");
                return Collections.emptyList();
            }

            // Strips the 4-byte format header, so the batch gets the same bytes decodeContents
            // would.
            byte[] contents = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
            contentsList.add(contents);
        }

        List<byte[]> resultList = decodeContentsList(keys, contentsList);

        if (resultList == null || resultList.size() == 0 || resultList.size() != keys.size()) {
            PSLog.e(TAG, "decoding failed");
            return Collections.emptyList();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        logTimestamp("trySecureReadSmallContentsList(keys = " + keys.size() + ", values = " + resultList.size() + ")", elapsed);

        return resultList;
    }

    /**
     * Stores all pairs as format 1 records after one encryptChunkList call. It returns false
     * before encrypting anything if DK cannot be ensured or any value exceeds 6144 bytes, the
     * limit secureStore uses for format 1.
     */
    private static boolean trySecureStoreSmallContentsList(Map<String, byte[]> keyValuePairs) throws InvalidBiometricException, BiometricTokenExpiredException {
        PSLog.i(TAG, "trySecureStoreSmallContentsList : keyValuePairs size = " + keyValuePairs.size());

        long startTime = System.currentTimeMillis();

        if (ensureCreateDeviceKey() == false) {
            PSLog.d(TAG, ENSURE_CREATE_DEVICE_KEY_FAILED);
            return false;
        }

        for (Map.Entry<String, byte[]> entry : keyValuePairs.entrySet()) {
            if (entry.getValue().length > 6144) {
                PSLog.i(TAG, "trySecureStoreSmallContentsList : bc found (" + entry.getKey() + ", " + entry.getValue().length + ")");
                return false;
            }
        }

        Map<String, byte[]> contentsList = encodeContentsList(keyValuePairs);
        if (contentsList == null || contentsList.size() == 0 || contentsList.size() != keyValuePairs.size()) {
            PSLog.e(TAG, "encodeContentsList failed");
            return false;
        }

        // Records are written one by one; a failed write returns false with the earlier entries
        // already stored.
        for (Map.Entry<String, byte[]> entry : contentsList.entrySet()) {
            boolean ret = MdlStorage.store(entry.getKey(), entry.getValue());
            if (ret == false) {
                PSLog.e(TAG, "store failed");
                return false;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        logTimestamp("trySecureStoreSmallContentsList" + "(keyContentPairs = " + contentsList.size() + ")", elapsed);
        return true;
    }

    // verify signature
    public static boolean verify(byte[] data, byte[] signature, PublicKey publicKey) {
        // Checks an RSA signature over Encoding.hash(data) through PassOperation, passing the
        // public key as a raw little-endian blob. It needs no DK or AK, but publicKey must be an
        // RSAPublicKey or the cast throws. Any exception from the call, or a null response, gives
        // false.
        PSLog.i(TAG, "verify : " + data.length + " : " + signature.length);

        PSLog.d(TAG, "verify data = " + new String(data, Charset.defaultCharset()));

        byte[] hashedData = Encoding.hash(data);

        byte[] E = convertBigIntegerToByteArray(((RSAPublicKey) publicKey).getPublicExponent());
        byte[] N = convertBigIntegerToByteArray(((RSAPublicKey) publicKey).getModulus());

        // The blob has a fixed size of 265 bytes: 2 for the scheme, 2 + 3 for E and 2 + 256 for N.
        // Each length field holds the real byte count, and each slot is zero-padded at its end.
        // Example: E = 65537 gives length 3 and fills its slot; a 2048-bit N gives length 256 once
        // its sign byte is removed.
        ByteBuffer keyBlob = ByteBuffer.allocate(PUBLIC_KEY_ENCODING_SCHEME_LENGTH + KEY_LEN_LENGTH + MAX_RSA_E_LENGTH + KEY_LEN_LENGTH + MAX_RSA_N_LENGTH);
        keyBlob.order(ByteOrder.LITTLE_ENDIAN);
        keyBlob.putShort(PUBLIC_KEY_ENCODING_SCHEME_RAW);
        keyBlob.putShort((short)E.length);
        keyBlob.put(Arrays.copyOf(E, MAX_RSA_E_LENGTH));
        keyBlob.putShort((short)N.length);
        keyBlob.put(Arrays.copyOf(N, MAX_RSA_N_LENGTH));

        RsaVerifyResponse response;
        try {
            response = PassOperation.getInstance().rsaVerifyResponse(hashedData, signature, keyBlob.array());
        } catch (Exception e) {
            PSLog.e(TAG, "verify failed");
            return false;
        }

        if (response == null) {
            return false;
        }

        return response.getResult();
    }
}
