/*
 * Keeps mdl byte contents and six key-handle and token settings in app-private storage. Contents
 * of up to 30720 bytes are Base64Url-encoded, encrypted with StorageCrypto and put in the
 * "pass_mdl_mv_storage" preferences. Larger contents go to a file named by the identification
 * inside the private "mdl" directory, behind a 40-byte little-endian header of version, body hash
 * and body length. read checks the preferences first and falls back to the file, checking version,
 * length and hash, and returns an empty array on any failure. The settings are Base64Url strings,
 * encrypted into the separate "pass_mdl_st_storage" preferences, so remove(identification) never
 * touches them.
 */
package com.samsung.android.samsungpass.passservice.common.storage.mdl;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class MdlStorage {
    private static final String TAG = "MdlStorage";
    private static final String MDL_ACCOUNT_KEY_HANDLE = "mdl_akh";
    private static final String MDL_ACCOUNT_KEY_HANDLE_ACCESS_TOKEN = "mdl_akh_at";
    private static final String MDL_AUTH_VERIFY_TOKEN_ONLINE = "mdl_avto";
    private static final String MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN = "mdl_avto_at";
    private static final String MDL_DEVICE_KEY_HANDLE = "mdl_dkh";
    private static final String MDL_DEVICE_KEY_HANDLE_ACCESS_TOKEN = "mdl_dkh_at";

    private MdlStorage() {
    }

    /**
     * Each getter reads its setting through readSetting and Base64Url-decodes it, reversing the
     * matching setter; a missing setting reaches the decoder as an empty string.
     */
    public static byte[] getAccountKeyHandle() {
        return Encoding.Base64Url.decode(readSetting(MDL_ACCOUNT_KEY_HANDLE));
    }

    public static byte[] getAccountKeyHandleAccessToken() {
        return Encoding.Base64Url.decode(readSetting(MDL_ACCOUNT_KEY_HANDLE_ACCESS_TOKEN));
    }

    public static byte[] getAuthVerifyTokenOnline() {
        return Encoding.Base64Url.decode(readSetting(MDL_AUTH_VERIFY_TOKEN_ONLINE));
    }

    public static byte[] getAuthVerifyTokenOnlineAccessToken() {
        return Encoding.Base64Url.decode(readSetting(MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN));
    }

    public static byte[] getDeviceKeyHandle() {
        return Encoding.Base64Url.decode(readSetting(MDL_DEVICE_KEY_HANDLE));
    }

    public static byte[] getDeviceKeyHandleAccessToken() {
        return Encoding.Base64Url.decode(readSetting(MDL_DEVICE_KEY_HANDLE_ACCESS_TOKEN));
    }

    /**
     * Checks the preferences first, then the file. A file counts as present without being read or
     * checked, so this can return true where read returns an empty array.
     */
    public static boolean isExist(@NonNull String identification) {
        if (SharedPreferenceUtil.contains(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_mv_storage", identification)) {
            PSLog.i(TAG, "ST1 exists : " + identification);
            return true;
        }

        if (retrieveTargetFile(identification).exists()) {
            PSLog.i(TAG, "ST2 exists : " + identification);
            return true;
        }

        PSLog.i(TAG, "Not found in ST1 and ST2: " + identification);

        return false;
    }

    /**
     * contents must be non-null. remove runs first because read checks preferences before the
     * file: without it, big contents stored over earlier small ones would be shadowed by the old
     * preference entry.
     */
    public static boolean store(@NonNull String identification, byte[] contents) {
        remove(identification);

        boolean ret;

        // The comparison is strictly greater, so exactly 30720 bytes stays in preferences and
        // 30721 bytes goes to a file.
        if (contents.length > BigContentsConstant.BIG_STORAGE_THRESHOLD_SIZE) {
            ret = storeBigContents(identification, contents);
        } else {
            ret = SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_mv_storage", identification, StorageCrypto
                    .encrypt(Encoding.Base64Url.encode(contents)));
        }

        if (!ret) {
            PSLog.e(TAG, "Storing contents failed");
        }

        return ret;
    }

    private static boolean storeBigContents(@NonNull String identification, byte[] data) {
        File file = retrieveTargetFile(identification);
        byte[] header = new byte[BigContentsConstant.HEADER_SIZE];
        // The body is the Base64Url text as UTF-8 bytes, not the raw input, so the stored payload
        // is larger than data.
        byte[] body = Encoding.Base64Url.encode(data).getBytes(StandardCharsets.UTF_8);

        ByteBuffer byteBuffer = ByteBuffer.wrap(header);
        // Little-endian order must match readBigContents, which parses the header the same way.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byteBuffer.putInt(BigContentsConstant.V1);
        // The digest must fill the 32-byte field so that the payload length lands at offset 36 of
        // the header.
        byteBuffer.put(Encoding.hash(body));
        byteBuffer.putInt(body.length);

        // FileOutputStream replaces any existing file of that name, and try-with-resources closes
        // it on both paths.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(header);
            outputStream.write(body);
            return true;
        } catch (IOException e) {
            PSLog.e(TAG, "Writing bc failed : " + e.getMessage());
            return false;
        }
    }

    /**
     * Settings use their own preference file, so remove and the contents store never touch them,
     * while removeAll clears both.
     */
    private static boolean storeSetting(@NonNull String identification, String data) {
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_st_storage", identification, StorageCrypto
                .encrypt(data));
    }

    @NonNull
    public static byte[] read(@NonNull String identification) {
        byte[] ret;
        String encrypted = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_mv_storage", identification);
        if (!TextUtils.isEmpty(encrypted)) {
            PSLog.i(TAG, "Found contents");

            ret = Encoding.Base64Url.decode(StorageCrypto.decrypt(encrypted));
        } else {
            // An empty result means the file is missing or failed a check, because readBigContents
            // turns every failure into an empty array.
            ret = readBigContents(identification);
            if (ret.length == 0) {
                PSLog.e(TAG, "Reading contents failed");
                ret = new byte[0];
            }
        }

        return ret;
    }

    @NonNull
    private static byte[] readBigContents(@NonNull String identification) {

        File file = retrieveTargetFile(identification);
        if (!file.exists()) {
            PSLog.i(TAG, "bc is not existing");
            return new byte[0];
        }

        PSLog.v(TAG, "readBigContents : bc file length = " + file.length());
        byte[] payloadBytes;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] headerBytes = new byte[BigContentsConstant.HEADER_SIZE];

            // readStream fills all 40 bytes or throws EOFException, so a truncated file never gets
            // a partly filled header.
            readStream(inputStream, headerBytes);
            ByteBuffer headerBuffer = ByteBuffer.wrap(headerBytes);
            headerBuffer.order(ByteOrder.LITTLE_ENDIAN);

            int version = headerBuffer.getInt();
            if (BigContentsConstant.V1 != version) {
                throw new IllegalStateException("version mismatch found : " + version);
            }
            // V1 is 1, so this is a 32-byte buffer, matching the digest field written by
            // storeBigContents.
            byte[] digest = new byte[BigContentsConstant.V1 * BigContentsConstant.DIGEST_LENGTH_FIELD_SIZE];
            headerBuffer.get(digest);

            int payloadLen = headerBuffer.getInt();
            // The stored length must equal the file size minus the header. For example, a
            // 1040-byte file needs payloadLen 1000; any appended or missing bytes are rejected
            // here.
            int expectedLen = (int) file.length() - BigContentsConstant.HEADER_SIZE;
            if (payloadLen != expectedLen) {
                throw new IllegalStateException("invalid payload size found : " + payloadLen + ", " + expectedLen);
            }

            payloadBytes = new byte[payloadLen];
            readStream(inputStream, payloadBytes);

            // The hash of the payload is recomputed and compared with the stored digest to detect
            // altered content.
            if (!Arrays.equals(digest, Encoding.hash(payloadBytes))) {
                throw new IllegalStateException("Checking integrity failed");
            }

        } catch (IOException | IllegalStateException e) {
            PSLog.e(TAG, "Reading bc failed : " + e.getMessage());
            return new byte[0];
        }
        // Turns the UTF-8 Base64Url text back into the bytes originally given to store.
        return Encoding.Base64Url.decode(new String(payloadBytes, StandardCharsets.UTF_8));
    }

    @NonNull
    private static String readSetting(@NonNull String identification) {
        String ret;
        String encrypted = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_st_storage", identification);
        if (TextUtils.isEmpty(encrypted)) {
            ret = "";

        } else {
            ret = StorageCrypto.decrypt(encrypted);
        }

        return ret;
    }

    /**
     * Loops because read may return fewer bytes than asked. For example, a 40-byte header may
     * arrive as 16 and then 24 bytes. A result of -1 before the buffer is full throws
     * EOFException.
     */
    private static void readStream(FileInputStream inputStream, byte[] bytes) throws IOException {
        int offset = 0;
        int len = bytes.length;
        while (offset < len) {
            int read = inputStream.read(bytes, offset, len - offset);
            if (read < 0) {
                throw new EOFException("unexpected end of bc file");
            }
            offset += read;
        }
    }

    /**
     * Returns true when nothing was stored, and false if the preference removal or the file
     * deletion fails.
     */
    public static boolean remove(@NonNull String identification) {
        boolean ret = true;
        if (SharedPreferenceUtil.contains(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_mv_storage", identification)) {
            ret = SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_mv_storage", identification);
        }

        // Called on its own line so that the file is deleted even when the preference removal
        // failed; writing ret && removeBigContents(...) would skip it.
        boolean bigContentsRemoved = removeBigContents(identification);
        return ret && bigContentsRemoved;
    }

    public static void removeAccountKeyHandle() {
        removeSetting(MDL_ACCOUNT_KEY_HANDLE);
    }

    public static void removeAccountKeyHandleAccessToken() {
        removeSetting(MDL_ACCOUNT_KEY_HANDLE_ACCESS_TOKEN);
    }

    /**
     * &= evaluates every call, so all three stores are cleared even after an earlier one fails.
     */
    public static boolean removeAll() {
        boolean ret = SharedPreferenceUtil.removeAll(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_mv_storage");
        ret &= SharedPreferenceUtil.removeAll(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_st_storage");
        ret &= removeAllBigContents();

        return ret;
    }

    private static boolean removeAllBigContents() {

        File dir = retrieveRootDir();
        if (!dir.exists()) {
            return true;
        }

        boolean ret = true;
        // listFiles returns null on an I/O error, in which case no files are deleted and only the
        // directory delete is tried.
        File[] listFiles = dir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    // Throws out of removeAll, so files already deleted stay deleted and the
                    // remaining files are left in place.
                    throw new IllegalStateException("subdirectories in ST for mdl BC are not allowed");
                }

                // delete() comes first so that && does not short-circuit it after an earlier
                // failure.
                ret = file.delete() && ret;
            }
        }

        // The directory is deleted last, since it can only go once it is empty.
        return dir.delete() && ret;
    }

    public static void removeAuthVerifyTokenOnline() {
        removeSetting(MDL_AUTH_VERIFY_TOKEN_ONLINE);
    }

    public static void removeAuthVerifyTokenOnlineAccessToken() {
        removeSetting(MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN);
    }

    /**
     * A missing file counts as success, so remove works on identifications that only live in
     * preferences.
     */
    private static boolean removeBigContents(@NonNull String identification) {
        File file = retrieveTargetFile(identification);

        if (!file.exists()) {
            return true;
        }

        return file.delete();
    }

    public static void removeDeviceKeyHandle() {
        removeSetting(MDL_DEVICE_KEY_HANDLE);
    }

    public static void removeDeviceKeyHandleAccessToken() {
        removeSetting(MDL_DEVICE_KEY_HANDLE_ACCESS_TOKEN);
    }

    private static boolean removeSetting(@NonNull String identification) {
        return SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(), "pass_mdl_st_storage", identification);
    }

    @NonNull
    private static File retrieveRootDir() {
        // Context.getDir creates the directory if it does not exist.
        return SamsungPassApplicationContext.getApplicationContext().getDir(BigContentsConstant.ROOT_DIR_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    private static File retrieveTargetFile(@NonNull String identification) {

        File parentDir = SamsungPassApplicationContext.getApplicationContext().getDir(BigContentsConstant.ROOT_DIR_NAME, Context.MODE_PRIVATE);

        return new File(parentDir, identification);
    }

    /**
     * Each setter Base64Url-encodes its bytes and stores them encrypted via storeSetting; the
     * boolean result is dropped.
     */
    public static void setAccountKeyHandle(@NonNull byte[] accountKeyHandle) {
        storeSetting(MDL_ACCOUNT_KEY_HANDLE, Encoding.Base64Url.encode(accountKeyHandle));
    }

    public static void setAccountKeyHandleAccessToken(@NonNull byte[] accountKeyHandleAccessToken) {
        storeSetting(MDL_ACCOUNT_KEY_HANDLE_ACCESS_TOKEN, Encoding.Base64Url.encode(accountKeyHandleAccessToken));
    }

    public static void setAuthVerifyTokenOnline(@NonNull byte[] authVerifyTokenOnline) {
        storeSetting(MDL_AUTH_VERIFY_TOKEN_ONLINE, Encoding.Base64Url.encode(authVerifyTokenOnline));
    }

    public static void setAuthVerifyTokenOnlineAccessToken(@NonNull byte[] authVerifyTokenOnlineAccessToken) {
        storeSetting(MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN, Encoding.Base64Url.encode(authVerifyTokenOnlineAccessToken));
    }

    public static void setDeviceKeyHandle(@NonNull byte[] deviceKeyHandle) {
        storeSetting(MDL_DEVICE_KEY_HANDLE, Encoding.Base64Url.encode(deviceKeyHandle));
    }

    public static void setDeviceKeyHandleAccessToken(@NonNull byte[] deviceKeyHandleAccessToken) {
        storeSetting(MDL_DEVICE_KEY_HANDLE_ACCESS_TOKEN, Encoding.Base64Url.encode(deviceKeyHandleAccessToken));
    }
}
