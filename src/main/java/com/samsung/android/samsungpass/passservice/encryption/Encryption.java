/*
 * Static entry points that hand encrypt, decrypt, nonce and passkey requests to the PassOperation
 * singleton, using a device key handle read from KeyStorage and decoded from Base64Url. Each
 * operation first checks that the handle decoded to a non-empty array and then waits for the
 * service binding through bindIfNeeded. On failure, callers get an empty array, null, or an empty
 * list passed to their consumer, depending on the method. Successful decrypts also record autofill
 * usage history and an analytics event keyed by the verification method. Passkey operations use
 * the separate PSK key handle, and getNonce needs no handle at all.
 */
package com.samsung.android.samsungpass.passservice.encryption;

import android.os.SystemClock;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.DecryptPasskeyResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptPasskeyResponse;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.statistics.HistoryRecorder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public class Encryption {

    private static final String sTag = Encryption.class.getSimpleName();

    /**
     * Same as the full overload, with null passed as the certificate list.
     */
    public static byte[] decrypt(int uid, byte[] input, byte[] nonce, String verificationMethod, byte[] authToken) {
        return decrypt(uid, input, nonce, verificationMethod, authToken, null);
    }

    /**
     * Never returns null: a bad handle, a failed binding and an empty service result all yield a
     * zero-length array, so callers must check the length. Usage history and the analytics event
     * are recorded only after a non-empty result.
     */
    public static byte[] decrypt(int uid, byte[] input, byte[] nonce, String verificationMethod, byte[] authToken, List<byte[]> certificates) {
        PSLog.i(sTag, "dc");
        byte[] deviceKeyHandle = Encoding.Base64Url.decode(KeyStorage.getDeviceKeyHandle());
        // The checks short-circuit in order, so bindIfNeeded and its wait of up to 5 seconds only
        // run once a usable handle has been decoded.
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0 || !bindIfNeeded()) {
            PSLog.e(sTag, "deviceKeyHandle is invalid");
            return new byte[0];
        }
        byte[] decrypt = PassOperation.getInstance().decrypt(input, deviceKeyHandle, nonce, verificationMethod, authToken, certificates);
        if (decrypt == null || decrypt.length == 0) {
            PSLog.e(sTag, "response is invalid");
            return new byte[0];
        }
        HistoryRecorder.addAutofillUsageLog(uid, verificationMethod, true);
        sendSaEventLog(verificationMethod);
        return decrypt;
    }

    /**
     * Blocks the calling thread while a new single-thread executor polls
     * PassOperation.isInitialized. With a 50 ms wait and a 5000 ms deadline, that is roughly 100
     * checks before giving up. A new executor is created and shut down on every call.
     */
    private static boolean bindIfNeeded() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        PassOperation.getInstance();

        // Polls every 50 ms, for up to 5 seconds, until the crypto service is bound
        Future<Boolean> future = executorService.submit(() -> {
            // The lock is local, so no other thread can notify it; each wait therefore acts as a
            // plain 50 ms pause between checks.
            Object lock = new Object();
            long waitTime = SystemClock.elapsedRealtime() + 5000;
            synchronized (lock) {
                do {
                    if (PassOperation.isInitialized()) {
                        PSLog.d(sTag, "waitForCryptoServiceBinding : done");
                        return true;
                    }
                    try {
                        // An interrupt is only logged, and polling continues until the deadline
                        // instead of ending early.
                        lock.wait(50);
                    } catch (InterruptedException e) {
                        PSLog.e(sTag, "InterruptedException " + e);
                    }
                } while (SystemClock.elapsedRealtime() < waitTime);
                PSLog.w(sTag, "waitForCryptoServiceBinding : timeout");
                return false;
            }
        });

        // The outer timeout and the inner deadline are both 5000 ms, so the get may time out just
        // before the task returns false; either way the result is false. shutdown does not
        // interrupt the task, so after a timeout it keeps polling until its own deadline.
        try {
            // Wait for the result of the Future, with a timeout of 5 seconds
            return future.get(5000, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            PSLog.e(sTag, "Error during async execution: " + e.getMessage());
            return false;
        } finally {
            // Ensure the executor is shut down
            executorService.shutdown();
        }


    }


    /**
     * Results arrive through the consumer. On a bad handle or a failed binding, the consumer
     * receives an empty list synchronously and nothing is logged.
     */
    public static void decryptBulk(int uid, List<byte[]> data, byte[] nonce, String verificationMethod, Consumer<List<byte[]>> consumer) {
        PSLog.i(sTag, "dcb");
        byte[] deviceKeyHandle = Encoding.Base64Url.decode(KeyStorage.getDeviceKeyHandle());
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0 || !bindIfNeeded()) {
            PSLog.e(sTag, "deviceKeyHandle is invalid");
            consumer.accept(new ArrayList());
            return;
        }
        // History and analytics are recorded as soon as this call returns, without looking at what
        // the consumer receives.
        PassOperation.getInstance().decryptBulk(data, deviceKeyHandle, nonce, consumer);
        HistoryRecorder.addAutofillUsageLog(uid, verificationMethod, true);
        sendSaEventLog(verificationMethod);
    }

    /**
     * Uses the PSK handle and returns null on failure, not an empty array. No usage history or
     * analytics are recorded.
     */
    public static byte[] decryptPasskey(@NonNull byte[] encryptedPasskeyKeyhandle) {
        PSLog.i(sTag, "dcp");
        byte[] deviceKeyHandle = Encoding.Base64Url.decode(KeyStorage.getDeviceKeyHandlePsk());
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0 || !bindIfNeeded()) {
            PSLog.e(sTag, "deviceKeyHandle is invalid");
            return null;
        }
        DecryptPasskeyResponse decryptPasskey = PassOperation.getInstance().decryptPasskey(deviceKeyHandle, encryptedPasskeyKeyhandle);
        if (decryptPasskey != null) {
            return decryptPasskey.getWrappedPasskeyKeyhandle();
        }
        PSLog.e(sTag, "response is invalid");
        return null;
    }

    /**
     * Returns a zero-length array on any failure. Unlike decrypt, it records no history or
     * analytics.
     */
    public static byte[] encrypt(byte[] input) {
        PSLog.i(sTag, "ec");
        byte[] deviceKeyHandle = Encoding.Base64Url.decode(KeyStorage.getDeviceKeyHandle());
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0 || !bindIfNeeded()) {
            PSLog.e(sTag, "deviceKeyHandle is invalid");
            return new byte[0];
        }
        byte[] encrypt = PassOperation.getInstance().encrypt(input, deviceKeyHandle);
        if (encrypt != null && encrypt.length != 0) {
            return encrypt;
        }
        PSLog.e(sTag, "response is invalid");
        return new byte[0];
    }

    /**
     * Mirrors decryptBulk's failure path (an empty list goes to the consumer) but logs nothing on
     * success.
     */
    public static void encryptBulk(List<byte[]> data, Consumer<List<byte[]>> consumer) {
        PSLog.i(sTag, "ecb");
        byte[] deviceKeyHandle = Encoding.Base64Url.decode(KeyStorage.getDeviceKeyHandle());
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0 || !bindIfNeeded()) {
            PSLog.e(sTag, "deviceKeyHandle is invalid");
            consumer.accept(new ArrayList());
            return;
        }
        PassOperation.getInstance().encryptBulk(data, deviceKeyHandle, consumer);
    }

    /**
     * Counterpart of decryptPasskey on the PSK handle: returns the encrypted key handle, or null
     * when the handle, the binding or the response is missing.
     */
    public static byte[] encryptPasskey(@NonNull byte[] wrappedPasskeyKeyhandle) {
        PSLog.i(sTag, "ecp");
        byte[] deviceKeyHandle = Encoding.Base64Url.decode(KeyStorage.getDeviceKeyHandlePsk());
        if (deviceKeyHandle == null || deviceKeyHandle.length == 0 || !bindIfNeeded()) {
            PSLog.e(sTag, "deviceKeyHandle is invalid");
            return null;
        }
        EncryptPasskeyResponse encryptPasskey = PassOperation.getInstance().encryptPasskey(deviceKeyHandle, wrappedPasskeyKeyhandle);
        if (encryptPasskey != null) {
            return encryptPasskey.getEncryptedPasskeyKeyhandle();
        }
        PSLog.e(sTag, "response is invalid");
        return null;
    }

    /**
     * Only the binding is checked, since nonce creation takes the seed and verification method but
     * no device key handle. A failed binding returns an empty array without logging an error here.
     */
    public static byte[] getNonce(byte[] seed, String verificationMethod) {
        PSLog.i(sTag, "gn");
        if (!bindIfNeeded()) {
            return new byte[0];
        }
        byte[] createNonce = PassOperation.getInstance().createNonce(seed, verificationMethod);
        if (createNonce != null && createNonce.length != 0) {
            return createNonce;
        }
        PSLog.e(sTag, "response is invalid");
        return new byte[0];
    }

    /**
     * Maps a verification method string to an analytics event code by exact match. For example,
     * "Fingerprint" sends "7021" and "Fingerprint|Iris" sends "7221". Any other spelling or
     * ordering, such as "Iris|Fingerprint", sends no event.
     */
    private static void sendSaEventLog(String biometricType) {
        String eventCode;
        switch (biometricType) {
            case "Fingerprint|Iris":
                eventCode = "7221";
                break;
            case "Iris":
                eventCode = "7121";
                break;
            case "Faceprint":
                eventCode = "7321";
                break;
            case "Fingerprint":
                eventCode = "7021";
                break;
            default:
                PSLog.d(sTag, "unknown authnr type");
                return;
        }
        SamsungAnalyticsLog.insertEvent(eventCode);
    }
}
