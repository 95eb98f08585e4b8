package com.samsung.android.samsungpass.common.framework.authfw;

import com.samsung.android.samsungpass.common.framework.authfw.util.DebugTestUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Static access to the pass framework. Encryption, decryption and nonces go through mFramework
 * under the "PIN" name, so init() or setMock() must run first.
 */
public class FrameworkHelper {
    private static final String TAG = "FrameworkHelper";

    private static final SecureRandom sRandom = new SecureRandom();
    static IPassFrameworkHelper mFramework;
    /**
     * Largest list sent in one bulk call. Longer lists are split.
     */
    private static final int MAX_BULK_VARIABLES = 500;

    static byte[] mFidoResult;
    static List<byte[]> mCertifications;
    static byte[] mProvisionKey;
    static String mPassPrepareToken;
    static String mAuthTokenEnc = "";

    public FrameworkHelper() {
        throw new IllegalAccessError(TAG + " cannot be instantiated");
    }

    /**
     * Monkey test devices get the mock and skip initialize(). Otherwise the framework is created
     * once, and initialize() returns early when FrameworkUtils already reports it ready. Its
     * result is not used here.
     */
    public static synchronized void init() {
        if (DebugTestUtils.isMonkeyTestDevice()) {
            setMock(new MockPassFramework());
        } else {
            if (mFramework == null) {
                mFramework = new PassFramework();
            }
            initialize();
        }
    }

    /**
     * Only reports that a framework object is set, not that initialize() succeeded.
     */
    public static boolean isInitialized() {
        return mFramework != null;
    }

    public static void setMock(IPassFrameworkHelper mockFramework) {
        mFramework = mockFramework;
    }

    /**
     * Sync function only for decrypt single encrypted data.
     * Returns null when the data or the nonce is empty, or when decryption gives no output.
     */
    public static String decryptSingle(byte[] data) {
        AppLog.d(TAG, "decryptOnUi");
        if (null == data || data.length == 0) {
            AppLog.e(TAG, "decrypt - data is empty");
            return null;
        }

        final byte[] nonce = getNonce();
        // getNonce() returns null while mFramework is unset, so past this check mFramework is set.
        if (null == nonce || nonce.length == 0) {
            AppLog.e(TAG, "decrypt - nonce is empty");
            return null;
        }

        final byte[] output = mFramework.decrypt(data, nonce, "PIN");
        // A null output makes new String throw, and that is turned into a null return.
        try {
            return new String(output, StandardCharsets.UTF_8);
        } catch (NullPointerException e) {
            AppLog.e(TAG, "decrypt - empty");
            return null;
        }
    }

    /**
     * Sync function for decrypt multiple encrypted data.
     * Large lists are processed in chunks of MAX_BULK_VARIABLES; if the bulk call fails,
     * each item is decrypted on its own.
     */
    public static List<String> decryptSyncBulkList(List<byte[]> source) {
        List<String> result = new ArrayList<>();

        AppLog.d(TAG, "decryptBulkList size : " + source.size());
        // Splits recursively and keeps order. For example, 1200 items go as 500 and then 700, and
        // the 700 become 500 and 200. source must not be null.
        if (MAX_BULK_VARIABLES >= source.size()) {
            try {
                result = decryptBulk(source).toFuture().get();
                // The empty list emitted when the framework returns nothing also lands here and
                // triggers the per-item fallback.
                if (result.size() < source.size()) {
                    throw new IllegalStateException("List size is not matched");
                }
            } catch (Exception e) { // InterruptedException, ExecutionException
                AppLog.w(TAG, "decryptSyncBulkList : " + e);
                // Failed items come back as null, so positions still match source.
                result = source.stream().map(FrameworkHelper::decryptSingle)
                        .collect(Collectors.toList());
            }
        } else {
            result.addAll(decryptSyncBulkList(source.subList(0, MAX_BULK_VARIABLES)));
            result.addAll(decryptSyncBulkList(source.subList(MAX_BULK_VARIABLES, source.size())));
        }

        return result;
    }

    /**
     * Async function for decrypt multiple encrypted data.
     * An empty or null source gives an empty list; a missing nonce gives an error.
     */
    public static Single<List<String>> decryptBulk(List<byte[]> source) {
        AppLog.d(TAG, "decryptBulk");

        // A nonce is requested even when source turns out to be empty.
        final byte[] nonce = getNonce();
        if (null == source || source.isEmpty()) {
            AppLog.e(TAG, "decryptBulk - data is empty");
            return Single.create((emitter) -> emitter.onSuccess(new ArrayList<>()));
        }

        if (null == nonce || nonce.length == 0) {
            AppLog.e(TAG, "decryptBulk - nonce is empty");
            return Single.error(new IllegalArgumentException("decrypt - nonce is empty"));
        }

        // One nonce serves the whole batch, and the Single succeeds only when the framework calls
        // back.
        return Single.create(emitter -> mFramework.decryptBulk(source, nonce, "PIN", result -> {
            AppLog.i(TAG, "decrypt input " + source.size() + " / complete : " + result.size());
            if (!result.isEmpty()) {
                emitter.onSuccess(result.stream()
                        .map(byteData -> new String(byteData, StandardCharsets.UTF_8))
                        .collect(Collectors.toList()));
            } else {
                AppLog.w(TAG, "decrypt result is empty");
                emitter.onSuccess(new ArrayList<>());
            }
        }));
    }

    /**
     * Sync function only for encrypt single string.
     * Returns an empty array for a null or empty source.
     */
    public static byte[] encrypt(String source) {
        AppLog.d(TAG, "encrypt");
        byte[] result = new byte[]{};
        if (null != source && !source.isEmpty()) {
            List<String> list = new ArrayList<>();
            list.add(source);
            try {
                // An empty bulk result makes get(0) throw. That is caught like any other failure
                // and falls back to a direct encrypt.
                result = encryptBulk(list).toFuture().get().get(0);
            } catch (Exception e) { // InterruptedException, ExecutionException
                result = mFramework.encrypt(source.getBytes(StandardCharsets.UTF_8));
            }
        }

        return result;
    }

    /**
     * Sync function for encrypt multiple string.
     * Large lists are processed in chunks of MAX_BULK_VARIABLES; if the bulk call fails,
     * each item is encrypted on its own.
     */
    public static List<byte[]> encryptSyncBulkList(List<String> source) {
        List<byte[]> result = new ArrayList<>();

        AppLog.d(TAG, "encryptBulkList size : " + source.size());
        if (MAX_BULK_VARIABLES >= source.size()) {
            try {
                result.addAll(encryptBulk(source).toFuture().get());
                if (result.size() < source.size()) {
                    throw new IllegalStateException("List size is not matched");
                }
            } catch (Exception e) { // InterruptedException, ExecutionException
                AppLog.w(TAG, "encryptSyncBulkList : " + e);
                // A null element makes encryptBulk throw while converting, which also ends here.
                // encrypt maps that element to an empty array.
                result = source.stream().map(FrameworkHelper::encrypt)
                        .collect(Collectors.toList());
            }
        } else {
            result.addAll(encryptSyncBulkList(source.subList(0, MAX_BULK_VARIABLES)));
            result.addAll(encryptSyncBulkList(source.subList(MAX_BULK_VARIABLES, source.size())));
        }

        return result;
    }

    /**
     * Async function for encrypt multiple string.
     * An empty or null source gives an empty list.
     */
    public static Single<List<byte[]>> encryptBulk(List<String> source) {
        AppLog.d(TAG, "encryptBulk");
        List<byte[]> inputList;
        if (null == source || source.isEmpty()) {
            AppLog.e(TAG, "encryptBulk - data is empty");
            return Single.create((emitter) -> emitter.onSuccess(new ArrayList<>()));
        }

        // Converted before subscription, so a null element throws here rather than inside the
        // Single.
        inputList = source.stream().map(data -> data.getBytes(StandardCharsets.UTF_8)).collect(Collectors.toList());

        return Single.create(emitter -> mFramework.encryptBulk(inputList, result -> {
            AppLog.i(TAG, "encrypt input " + source.size() + " / complete : " + result.size());
            if (!result.isEmpty()) {
                emitter.onSuccess(result);
            } else {
                AppLog.w(TAG, "encrypt result is empty");
                emitter.onSuccess(new ArrayList<>());
            }
        }));
    }

    public static String decrypt(byte[] data) {
        AppLog.d(TAG, "decrypt");

        if (data == null || data.length == 0) {
            AppLog.e(TAG, "decrypt - data is empty");
            return null;
        }

        List<byte[]> list = new ArrayList<>();
        list.add(data);
        try {
            // An empty bulk result makes get(0) throw and falls back to decryptSingle, which
            // returns null on failure.
            return decryptBulk(list).toFuture().get().get(0);
        } catch (Exception e) { // InterruptedException, ExecutionException
            AppLog.e(TAG, "decrypt : " + e);
            return decryptSingle(data);
        }
    }

    private static byte[] getNonce() {
        AppLog.d(TAG, "getNonce");
        // 32 fresh random bytes go to the framework, and the nonce it returns is the one used.
        byte[] nonce = new byte[32];
        sRandom.nextBytes(nonce);

        if (null == mFramework) {
            return null;
        }

        return mFramework.getNonce(nonce, "PIN");
    }

    /**
     * Simple encrypt through the framework.
     * @param plainText      plain text
     * @return encrypted text, or an empty string for null or empty input
     */
    public static String simpleEncrypt(String plainText) {
        // Null or empty input gives "", not null. mFramework is not checked here, so init() must
        // have run.
        if (plainText == null || plainText.isEmpty()) {
            AppLog.e(TAG, "simple encrypt data is null or empty");
            return "";
        }
        return mFramework.simpleEncrypt(plainText);
    }

    /**
     * Simple decrypt through the framework.
     * @param encryptedText      encrypted text
     * @return decrypted text, or an empty string for null or empty input
     */
    public static String simpleDecrypt(String encryptedText) {
        if (encryptedText == null || encryptedText.isEmpty()) {
            AppLog.e(TAG, "simple decrypt data is null or empty");
            return "";
        }
        return mFramework.simpleDecrypt(encryptedText);
    }

    public static String getPassPrepareToken() {
        return mPassPrepareToken;
    }

    /**
     * Readiness is read from FrameworkUtils, not from mFramework. Only IllegalStateException
     * becomes false; other exceptions propagate.
     */
    private static boolean initialize() {
        if (FrameworkUtils.isInitialized()) {
            AppLog.i(TAG, "initialize - already initialized");
            return true;
        }

        AppLog.i(TAG, "initialize");
        boolean success = true;
        try {
            mFramework.initialize();
        } catch (IllegalStateException e) {
            AppLog.e(TAG, "Pass service can not be started", e);
            success = false;
        }
        return success;
    }
}
