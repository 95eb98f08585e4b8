/*
 * Keeps the mDL secrets and identifiers in the key-value store of a CryptoLib. These are a random
 * database password with its format version, an RSA key string created on demand, a public key set
 * by setCPub, a device ID, a user ID and an account-verified flag. Each entry sits under a fixed
 * string key. The contains methods only test presence, the get and require methods read, and
 * several of them create and store a value on first use. UUIDs are kept as 16 raw bytes through
 * bytes2uuid and uuid2bytes, and the password version is written in the same store call as the
 * password it describes.
 */
package com.samsung.android.samsungpass.passservice.mdl.crypto;

import com.google.common.primitives.Bytes;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bouncycastle.util.Strings;

public class MDLSettings {

    private final static String TAG = "MDLSettings";

    private static final String KEY_DB_PASS = "MDL_DB_PASS";
    private static final String KEY_DB_PASS_VERSION = "MDL_DB_PASS_VERSION";
    /**
     * Version written beside each new DB password; raising it makes isDBPasswordChangeRequired
     * return true for every store that still holds an older version number.
     */
    private static final int DB_PASS_VERSION = 1;
    /**
     * Length argument passed to cryptoLib.random for a new DB password; the returned password has
     * one char per byte that call returns.
     */
    private static final int DB_PASS_SIZE = 256;
    private static final String KEY_CPUB = "MDL_CPUB";
    private static final String KEY_DPUB = "MDL_DPUB";
    private static final String KEY_MDL_UID = "MDL_UID";
    private static final String KEY_MDL_DEVICEID = "MDL_DEVICEID";
    private static final String KEY_ACCOUNT_VERIFIED = "MDL_ACCOUNT_VERIFIED";
    /**
     * Length argument passed to cryptoLib.random for new UUIDs; bytes2uuid uses only the first 16
     * bytes of the result.
     */
    private static final int UUID_SIZE = 128;

    private final CryptoLib cryptoLib;

    /**
     * Takes the shared CryptoLib from CryptoLibProvider; the second constructor lets tests inject
     * their own.
     */
    public MDLSettings() {
        this.cryptoLib = CryptoLibProvider.getCryptoLib();
    }

    @VisibleForTesting
    public MDLSettings(CryptoLib cryptoLib) {
        this.cryptoLib = cryptoLib;
    }

    /**
     * Reads bytes 0-7 as the most significant and bytes 8-15 as the least significant long,
     * big-endian, and ignores anything past 16; e.g. bytes 00 01 .. 0F give a most significant
     * half of 0x0001020304050607. Input of 8 to 15 bytes is zero-padded at the end by copyOfRange.
     */
    public static UUID bytes2uuid(byte[] bytes) {
        return new UUID(Longs.fromByteArray(Arrays.copyOfRange(bytes, 0, 8)), Longs.fromByteArray(Arrays.copyOfRange(bytes, 8, 16)));
    }

    /**
     * A missing or unreadable version reads as 0, which never equals DB_PASS_VERSION, so
     * isDBPasswordChangeRequired then reports a change.
     */
    private int getDBPasswordVersion() {
        try {
            return Ints.fromByteArray(cryptoLib.secureRead(KEY_DB_PASS_VERSION));
        } catch (CryptoLibException e) {
            PSLog.w(TAG, "Expected DB_PASS_VERSION, but..", e);
            return 0;
        }
    }

    /**
     * Inverse of bytes2uuid: always 16 bytes, most significant half first.
     */
    public static byte[] uuid2bytes(UUID uuid) {
        return Bytes.concat(Longs.toByteArray(uuid.getMostSignificantBits()), Longs.toByteArray(uuid.getLeastSignificantBits()));
    }

    /**
     * True once setAccountVerified has stored any value, including false, because only the key's
     * presence is checked.
     */
    public boolean containsAccountVerified() {
        return cryptoLib.containsKey(KEY_ACCOUNT_VERIFIED);
    }

    public boolean containsCPub() {
        return cryptoLib.containsKey(KEY_CPUB);
    }

    public boolean containsDPub() {
        return cryptoLib.containsKey(KEY_DPUB);
    }

    public boolean containsDeviceID() {
        return cryptoLib.containsKey(KEY_MDL_DEVICEID);
    }

    public boolean containsUID() {
        return cryptoLib.containsKey(KEY_MDL_UID);
    }

    @Nullable
    public UUID generateUUID() {
        // Nothing is stored, unlike requireDeviceID, so each call gives a new UUID.
        byte[] randomValue = cryptoLib.random(UUID_SIZE);

        return bytes2uuid(randomValue);
    }

    public PublicKey getCPub() throws CryptoLibException {
        // Decodes with the platform default charset, the same one setCPub uses to encode, so the
        // text round-trips on one device.
        return CryptoLib.parsePublicKey(new String(cryptoLib.secureRead(KEY_CPUB), Charset.defaultCharset()));
    }

    public CryptoLib getCryptoLib() {
        return cryptoLib;
    }

    /**
     * Provides char[] of the stored DB password, generating a new one if none is stored yet.
     */
    public char[] getDBPassword() throws CryptoLibException {
        // The first call creates and stores a password, so callers never see an absent one.
        if (!cryptoLib.containsKey(KEY_DB_PASS)) {
            return updateDBPassword();
        }
        // Strings.asCharArray turns each stored byte into one char.
        return Strings.asCharArray(cryptoLib.secureRead(KEY_DB_PASS));
    }

    public String getDPub() throws CryptoLibException {
        String foo;
        // The key string is created and stored only on the first call; later calls return the
        // stored text.
        if (!cryptoLib.containsKey(KEY_DPUB)) {
            foo = cryptoLib.createRSAKeys();
            cryptoLib.secureStore(KEY_DPUB, foo.getBytes(Charset.defaultCharset()));
        } else {
            foo = new String(cryptoLib.secureRead(KEY_DPUB), Charset.defaultCharset());
        }
        // Only the returned copy gets CRLF line ends; the stored text keeps its LF breaks, e.g.
        // "A\nB" is returned as "A\r\nB".
        return foo.replaceAll("\n", "\r\n");
    }

    /**
     * Reads only, unlike requireDeviceID: a failed read is logged and gives null, and no ID is
     * created.
     */
    @Deprecated
    @Nullable
    public UUID getDeviceID() {
        try {
            return bytes2uuid(cryptoLib.secureRead(KEY_MDL_DEVICEID));
        } catch (CryptoLibException e) {
            PSLog.e(TAG,e.getMessage());
            return null;
        }
    }

    /**
     * Like getDeviceID but for the UID; a failed read is logged as a warning and gives null.
     */
    @Deprecated
    @Nullable
    public UUID getUID() {
        try {
            return bytes2uuid(cryptoLib.secureRead(KEY_MDL_UID));
        } catch (CryptoLibException e) {
            PSLog.w(TAG,e.getMessage());
            return null;
        }
    }

    public boolean isDBPasswordChangeRequired() throws CryptoLibException {
        if (!cryptoLib.containsKey(KEY_DB_PASS)) {
            // Never requires an update if it is newly created
            updateDBPassword();
            return false;
        }

        // Compares the stored version with the current one, e.g. a stored 1 against
        // DB_PASS_VERSION 1 gives false.
        int version = getDBPasswordVersion();
        return version != DB_PASS_VERSION;
    }

    @NonNull
    public UUID requireDeviceID() throws CryptoLibException {
        byte[] sid;
        // Get-or-create: the first call stores a random ID and every later call returns that same
        // ID.
        if (!cryptoLib.containsKey(KEY_MDL_DEVICEID)) {
            sid = cryptoLib.random(UUID_SIZE);
            cryptoLib.secureStore(KEY_MDL_DEVICEID, sid);
        } else {
            sid = cryptoLib.secureRead(KEY_MDL_DEVICEID);
        }

        return bytes2uuid(sid);
    }

    @NonNull
    public UUID requireUID() throws CryptoLibException {
        // Nothing here creates a UID; setUID is the only method in this class that writes this
        // key.
        return bytes2uuid(cryptoLib.secureRead(KEY_MDL_UID));
    }

    public void setAccountVerified(boolean state) {
        try {
            // Stores a single byte, 0x01 or 0x00; failures are only logged, so the caller cannot
            // tell whether it was stored.
            byte value = state ? (byte) 0x01 : (byte) 0x00;
            cryptoLib.secureStore(KEY_ACCOUNT_VERIFIED, new byte[]{value});
        } catch (CryptoLibException e) {
            PSLog.w(TAG,e.getMessage());
        }
    }

    public void setCPub(String cpub) {
        try {
            // Failures are only logged; the caller gets no signal when the key is not stored.
            cryptoLib.secureStore(KEY_CPUB, cpub.getBytes(Charset.defaultCharset()));
        } catch (CryptoLibException e) {
            PSLog.w(TAG,e.getMessage());
        }
    }

    public void setUID(UUID uuid) throws CryptoLibException {
        cryptoLib.secureStore(KEY_MDL_UID, MDLSettings.uuid2bytes(uuid));
    }

    /**
     * Generates a new random password for encrypting/decrypting DB,
     * replace the current password, and returns it.
     */
    public char[] updateDBPassword() throws CryptoLibException {
        // Each call replaces the previous password, so data protected by the old one must be
        // handled before calling.
        byte[] DB_PASS = cryptoLib.random(DB_PASS_SIZE);

        Map<String, byte[]> map = new HashMap<>();
        map.put(KEY_DB_PASS, DB_PASS);
        map.put(KEY_DB_PASS_VERSION, Ints.toByteArray(DB_PASS_VERSION));

        // One secureStore call writes both entries, keeping the version in step with the password
        // it describes.
        cryptoLib.secureStore(map);
        return Strings.asCharArray(DB_PASS);
    }

}
