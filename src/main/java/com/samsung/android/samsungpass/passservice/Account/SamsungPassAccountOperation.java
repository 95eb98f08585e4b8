/*
 * Runs an account key-setup chain on its own HandlerThread. Each step posts the next event to
 * EventHandler: read the stored hash, refresh the access token, fetch the public-key certificate,
 * build key material with PassOperation, post it to the server, unwrap the returned key-encryption
 * key, then call the subclass's doOperation with the wrapped KEK. The network and token callbacks
 * only post messages, so mHashedPassword and mWrappedData are read and written on the handler
 * thread. Subclasses must finish with sendSuccess or sendFailure. Both paths end in sendResult,
 * which delivers the listener callback on the main thread and quits the looper.
 */
package com.samsung.android.samsungpass.passservice.Account;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.MakePubKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.MakeWrappedKEKResponse;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.base.common.utils.XmlParser;
import com.samsung.android.samsungpass.passservice.Account.SamsungPassAccountOperations.SamsungPassAccountOperationListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungaccount.SamsungAccountNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.data.DataClear;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public abstract class SamsungPassAccountOperation extends HandlerThread {
    /**
     * Event codes for EventHandler. The normal chain runs 2, 3, 4, 5, 6, 7. Codes 0 and 1 end the
     * operation with success or failure.
     */
    private static final int EVENT_GET_HASHED_PASSWORD = 2;
    private static final int EVENT_MAKE_PUBLIC_KEY = 5;
    private static final int EVENT_MAKE_WRAPPED_KEY_ENCRYPTION_KEY = 6;
    private static final int EVENT_OPERATION_FAIL = 1;
    private static final int EVENT_OPERATION_SUCCESS = 0;
    private static final int EVENT_REQUEST_SAMSUNG_ACCOUNT_KEY_PUBLIC_KEY_CERT = 4;
    private static final int EVENT_START_OPERATION = 7;
    private static final int EVENT_UPDATE_SAMSUNG_ACCOUNT_ACCESS_TOKEN = 3;
    /**
     * Set from PassHelper at the first step. It is checked again before the certificate request
     * and then passed to makePubKey.
     */
    private byte[] mHashedPassword;
    private final int mRequestCode;
    private final SamsungPassAccountOperationListener mSamsungPassAccountListener;
    /**
     * Null until start() creates it; sendSuccess and sendFailure need start() to have run first.
     */
    private Handler mEventHandler;
    /**
     * Comes from makePubKey and is held until the server's encryption key arrives, then passed to
     * makeWrappedKEK.
     */
    private byte[] mWrappedData;

    public SamsungPassAccountOperation(int requestCode, @NonNull SamsungPassAccountOperationListener listener) {
        super("AccountSignOperationThread");
        mRequestCode = requestCode;
        mSamsungPassAccountListener = listener;
    }

    /**
     * These static bridges let the nested static handler and listeners reach this class's private
     * steps.
     */
    public static int getRequestCode(SamsungPassAccountOperation samsungPassAccountOperation) {
        return samsungPassAccountOperation.mRequestCode;
    }

    public static Handler getEventHandlerOf(SamsungPassAccountOperation samsungPassAccountOperation) {
        return samsungPassAccountOperation.getEventHandler();
    }

    public static void fetchHashedPassword(SamsungPassAccountOperation samsungPassAccountOperation) {
        samsungPassAccountOperation.getHashedPassword();
    }

    public static void invokeMakePublicKey(SamsungPassAccountOperation samsungPassAccountOperation, String publicKeyCertStr) {
        samsungPassAccountOperation.makePublicKey(publicKeyCertStr);
    }

    public static void invokeMakeWrappedKEK(SamsungPassAccountOperation samsungPassAccountOperation, String keyEncryptionKeyStr) {
        samsungPassAccountOperation.makeWrappedKEK(keyEncryptionKeyStr);
    }

    public static void invokeRequestPublicKeyCert(SamsungPassAccountOperation samsungPassAccountOperation) {
        samsungPassAccountOperation.requestSamsungAccountKeyPublicKeyCert();
    }

    public static void invokeSendResult(SamsungPassAccountOperation samsungPassAccountOperation, int errorCode, byte[] provisionAssertions) {
        samsungPassAccountOperation.sendResult(errorCode, provisionAssertions);
    }

    public static void invokeUpdateAccessToken(SamsungPassAccountOperation samsungPassAccountOperation) {
        samsungPassAccountOperation.updateSamsungAccountAccessToken();
    }

    private Handler getEventHandler() {
        return mEventHandler;
    }

    /**
     * A null or empty hash makes checkState throw, and the operation ends with failure code 161.
     * Otherwise the token refresh is queued.
     */
    private void getHashedPassword() {
        try {
            mHashedPassword = PassHelper.getHashedPassword();
            Preconditions.checkState(mHashedPassword != null && mHashedPassword.length > 0, "HashedPassWord is invalid");
            PSLog.d(getTag(), "hashedPassword length : " + mHashedPassword.length);
            getEventHandler().obtainMessage(EVENT_UPDATE_SAMSUNG_ACCOUNT_ACCESS_TOKEN).sendToTarget();
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_OPERATION_FAIL, 161).sendToTarget();
        }
    }

    /**
     * Any exception from doMakePubKey ends with code 162, including a missing XML item or an
     * uninitialized PassOperation. It is also recorded in DropBox.
     */
    private void makePublicKey(@NonNull String publicKeyCertStr) {
        try {
            doMakePubKey(publicKeyCertStr);
        } catch (Exception e) {
            PSLog.e(getTag(), "rkek failed: " + e.getMessage());
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                    "makePublicKey error: 162");
            getEventHandler().obtainMessage(EVENT_OPERATION_FAIL, 162).sendToTarget();
        }
    }

    /**
     * Fails with the same code 162 as makePublicKey, but without a DropBox entry.
     */
    private void makeWrappedKEK(String keyEncryptionKeyStr) {
        try {
            doMakeWrappedKEK(keyEncryptionKeyStr);
        } catch (Exception e) {
            PSLog.e(getTag(), "pkek failed: " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_OPERATION_FAIL, 162).sendToTarget();
        }
    }

    /**
     * NO_WRAP keeps line breaks out of the posted strings. The reply arrives in
     * RequestSamsungAccountEncryptionKeyListener.
     */
    private void requestKeyEncryptionKey(@NonNull byte[] encryptedKey, @NonNull byte[] encryptedData) {
        String encryptedDataStr = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        String encryptedKeyStr = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
        SamsungAccountNetworkOperations.postEncryptionKey(encryptedDataStr, encryptedKeyStr,
                new RequestSamsungAccountEncryptionKeyListener(this));
    }

    /**
     * The hash is checked again because this runs after the asynchronous token refresh.
     */
    private void requestSamsungAccountKeyPublicKeyCert() {
        PSLog.i(getTag(), "rpk");
        try {
            Preconditions.checkState(mHashedPassword != null && mHashedPassword.length > 0, "HashedPassWord is invalid");
            SamsungAccountNetworkOperations.getPublicKey(new RequestSamsungAccountPublicKeyCertListener(this));
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_OPERATION_FAIL, 161).sendToTarget();
        }
    }

    private void sendResult(int errorCode, byte[] provisionAssertions) {
        PSLog.i(getTag(), "[2]");
        // A main-looper handler makes the listener run on the main thread, not on this worker.
        Handler resultSendHandler = new Handler(Looper.getMainLooper());
        resultSendHandler.post(new AccountResultSendRunner(mRequestCode, errorCode, provisionAssertions, mSamsungPassAccountListener));
        // quitSafely still handles messages that are already due. Messages sent after the quit are
        // not delivered, so late network callbacks have no effect.
        quitSafely();
    }

    private void updateSamsungAccountAccessToken() {
        PSLog.v(getTag(), "updateSamsungAccountAccessToken");
        // Continues in SamsungAccountAccessTokenListener, which posts either the certificate
        // request or a failure.
        SamsungAccountManager.getInstance().refreshAccessTokenByService(new SamsungAccountAccessTokenListener(this));
    }

    /**
     * Needs an initialized PassOperation. It pulls serverNonce, publicKeyCertificate and
     * intermediateCertificate from publicKeyCertificateResponseVO, and throws if any of the three
     * is missing.
     */
    private void doMakePubKey(@NonNull String publicKeyCertStr) throws Exception {
        PSLog.i(getTag(), "mpk");
        if (!PassOperation.isInitialized()) {
            throw new IllegalStateException("PassServiceConnection is not connected");
        }
        String serverNonceStr = XmlParser.getItem(publicKeyCertStr, "publicKeyCertificateResponseVO", "serverNonce");
        String publicKeyCertificateStr = XmlParser.getItem(publicKeyCertStr, "publicKeyCertificateResponseVO", "publicKeyCertificate");
        String intermediateCertificateStr = XmlParser.getItem(publicKeyCertStr, "publicKeyCertificateResponseVO", "intermediateCertificate");
        if (serverNonceStr == null || publicKeyCertificateStr == null || intermediateCertificateStr == null) {
            throw new IllegalStateException("serverNonceStr / publicKeyCertificateStr / intermediateCertificateStr = null");
        }

        MakePubKeyResponse mMakePubKeyResponse = PassOperation.getInstance().makePubKey(serverNonceStr, mHashedPassword, publicKeyCertificateStr, intermediateCertificateStr);
        if (mMakePubKeyResponse == null) {
            throw new IllegalStateException("pubKeyResponse is null");
        }
        // Kept for the later makeWrappedKEK call; only the encrypted key and data go to the
        // server.
        mWrappedData = mMakePubKeyResponse.getWrappedData();
        requestKeyEncryptionKey(mMakePubKeyResponse.getEncryptedKey(), mMakePubKeyResponse.getEncryptedData());
    }

    /**
     * A missing XML item throws, and makeWrappedKEK turns that into code 162. A null PassOperation
     * response posts 162 here directly.
     */
    private void doMakeWrappedKEK(String keyEncryptionKeyStr) {
        PSLog.i(getTag(), "dmwk");
        String encryptedKeyEncryptionKey = XmlParser.getItem(keyEncryptionKeyStr, "keyEncryptionKeyResponseVO", "encryptedKeyEncryptionKey");
        if (encryptedKeyEncryptionKey == null) {
            throw new IllegalStateException("encryptedKeyEncryptionKey is null");
        }
        MakeWrappedKEKResponse mMakeWrappedKEKResponse = PassOperation.getInstance().makeWrappedKEK(encryptedKeyEncryptionKey, mWrappedData);
        if (mMakeWrappedKEKResponse == null) {
            getEventHandler().obtainMessage(EVENT_OPERATION_FAIL, 162).sendToTarget();
        } else {
            getEventHandler().obtainMessage(EVENT_START_OPERATION, mMakeWrappedKEKResponse.getWrappedKEK()).sendToTarget();
        }
    }

    /**
     * Runs on the handler thread with the unwrapped-KEK result. It must end with sendSuccess or
     * sendFailure, because only sendResult notifies the listener and quits the thread.
     */
    public abstract void doOperation(byte[] wrappedKEK);

    public abstract String getTag();

    @Override
    public synchronized void start() {
        // Must come first: HandlerThread.getLooper waits for the looper this starts, so getLooper
        // below returns a live looper.
        super.start();
        PSLog.i(getTag(), "[" + mRequestCode + "][0]");
        // During wallet migration, wallet data is saved before clearAll and put back afterwards,
        // so only that data survives the wipe.
        if (WalletUtil.getWalletOnMigration()) {
            WalletUtil.saveDataForWallet();
            DataClear.clearAll();
            WalletUtil.restoreDataForWallet();
        } else {
            DataClear.clearAll();
        }
        mEventHandler = new EventHandler(this, getLooper());
        getEventHandler().obtainMessage(EVENT_GET_HASHED_PASSWORD).sendToTarget();
    }

    public void sendFailure(int errorCode) {
        getEventHandler().obtainMessage(EVENT_OPERATION_FAIL, errorCode).sendToTarget();
    }

    /**
     * An empty or null reason skips the DropBox entry but still fails with errorCode.
     */
    public void sendFailure(String reason, int errorCode) {
        if (!TextUtils.isEmpty(reason)) {
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                    reason + " error: " + errorCode);
        }
        sendFailure(errorCode);
    }

    public void sendSuccess(byte[] provisionAssertions) {
        getEventHandler().obtainMessage(EVENT_OPERATION_SUCCESS, provisionAssertions).sendToTarget();
    }

    /**
     * Sends each event code to its step. It refuses the main looper because the network and key
     * steps run inside it.
     */
    public static final class EventHandler extends Handler {
        SamsungPassAccountOperation mOperation;

        private EventHandler(SamsungPassAccountOperation mOperation, Looper looper) {
            super(looper);
            if (looper == Looper.getMainLooper()) {
                throw new IllegalStateException("invalid looper");
            }
            this.mOperation = mOperation;
        }

        /**
         * Example: EVENT_MAKE_PUBLIC_KEY carries the server's certificate XML as msg.obj, which is
         * turned into a String and passed to makePublicKey. Unknown codes throw, which
         * handleMessage turns into code 255.
         */
        private void doHandleMessage(@NonNull Message msg) {
            PSLog.i(mOperation.getTag(), "[" + getRequestCode(mOperation) + "][1][" + msg.what + "]");
            switch (msg.what) {
                case EVENT_OPERATION_SUCCESS:
                    invokeSendResult(mOperation, 0, ObjectUtils.convertToByteArray(msg.obj));
                    return;
                case EVENT_OPERATION_FAIL:
                    invokeSendResult(mOperation, ObjectUtils.convertToInt(msg.obj), null);
                    return;
                case EVENT_GET_HASHED_PASSWORD:
                    fetchHashedPassword(mOperation);
                    return;
                case EVENT_UPDATE_SAMSUNG_ACCOUNT_ACCESS_TOKEN:
                    invokeUpdateAccessToken(mOperation);
                    return;
                case EVENT_REQUEST_SAMSUNG_ACCOUNT_KEY_PUBLIC_KEY_CERT:
                    invokeRequestPublicKeyCert(mOperation);
                    return;
                case EVENT_MAKE_PUBLIC_KEY:
                    invokeMakePublicKey(mOperation, ObjectUtils.convertToString(msg.obj));
                    return;
                case EVENT_MAKE_WRAPPED_KEY_ENCRYPTION_KEY:
                    invokeMakeWrappedKEK(mOperation, ObjectUtils.convertToString(msg.obj));
                    return;
                case EVENT_START_OPERATION:
                    mOperation.doOperation(ObjectUtils.convertToByteArray(msg.obj));
                    return;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            PSLog.v(mOperation.getTag(), "handleMessage : " + msg.what);
            try {
                doHandleMessage(msg);
            } catch (RuntimeException e) {
                PSLog.w(mOperation.getTag(), "handleMessage failed: " + msg.what + ", " + e.getMessage());
                invokeSendResult(mOperation, 255, null);
            }
        }
    }

    public static final class SamsungAccountAccessTokenListener implements SamsungAccountManager.SamsungAccountListener {
        private final SamsungPassAccountOperation mOperation;

        private SamsungAccountAccessTokenListener(@NonNull SamsungPassAccountOperation mOperation) {
            this.mOperation = mOperation;
        }

        /**
         * A numeric error string is forwarded as its value, so "12" gives 12. A non-numeric string
         * such as "abc" falls back to 255.
         */
        @Override
        public void onError(String errorString) {
            int errorCode;

            try {
                errorCode = Integer.parseInt(errorString);
            } catch (NumberFormatException e) {
                PSLog.e(mOperation.getTag(), "errorCode is not number : " + errorString);
                errorCode = 255;
            }
            getEventHandlerOf(mOperation).obtainMessage(EVENT_OPERATION_FAIL, errorCode).sendToTarget();
        }

        @Override
        public void onSuccess() {
            getEventHandlerOf(mOperation).obtainMessage(EVENT_REQUEST_SAMSUNG_ACCOUNT_KEY_PUBLIC_KEY_CERT).sendToTarget();
        }
    }

    /**
     * Relays the server's encryption-key reply. On success the XML result becomes the
     * EVENT_MAKE_WRAPPED_KEY_ENCRYPTION_KEY payload.
     */
    public static class RequestSamsungAccountEncryptionKeyListener implements NetworkOperationResponseListener {
        private final SamsungPassAccountOperation mOperation;

        private RequestSamsungAccountEncryptionKeyListener(@NonNull SamsungPassAccountOperation mOperation) {
            this.mOperation = mOperation;
        }

        @Override
        public void onError(int errorCode) {
            PSLog.w(mOperation.getTag(), "rkek fail. : " + errorCode);
            getEventHandlerOf(mOperation).obtainMessage(EVENT_OPERATION_FAIL, errorCode).sendToTarget();
        }

        @Override
        public void onResult(@NonNull String result) {
            PSLog.v(mOperation.getTag(), "EncryptionKeyListener - onResult(" + result + ")");
            getEventHandlerOf(mOperation).obtainMessage(EVENT_MAKE_WRAPPED_KEY_ENCRYPTION_KEY, result).sendToTarget();
        }
    }

    /**
     * Relays the public-key certificate reply. On success the XML result becomes the
     * EVENT_MAKE_PUBLIC_KEY payload.
     */
    public static class RequestSamsungAccountPublicKeyCertListener implements NetworkOperationResponseListener {
        private final SamsungPassAccountOperation mOperation;

        private RequestSamsungAccountPublicKeyCertListener(@NonNull SamsungPassAccountOperation mOperation) {
            this.mOperation = mOperation;
        }

        @Override
        public void onError(int errorCode) {
            PSLog.w(mOperation.getTag(), "pcek fail. : " + errorCode);
            getEventHandlerOf(mOperation).obtainMessage(EVENT_OPERATION_FAIL, errorCode).sendToTarget();
        }

        @Override
        public void onResult(@NonNull String result) {
            PSLog.v(mOperation.getTag(), "PubCertListener - onResult(" + result + ")");
            getEventHandlerOf(mOperation).obtainMessage(EVENT_MAKE_PUBLIC_KEY, result).sendToTarget();
        }
    }

    /**
     * Carries the final result to the main thread, so the listener is not called on the worker
     * looper.
     */
    public static final class AccountResultSendRunner implements Runnable {
        private final int mRequestCode;
        private final int mErrorCode;
        @Nullable
        private final byte[] mProvisionAssertions;
        @NonNull
        private final SamsungPassAccountOperationListener mSamsungPassAccountListener;

        private AccountResultSendRunner(int requestCode, int errorCode, @Nullable byte[] provisionAssertions,
                                        @NonNull SamsungPassAccountOperationListener samsungPassAccountListener) {
            mRequestCode = requestCode;
            mErrorCode = errorCode;
            mProvisionAssertions = provisionAssertions;
            mSamsungPassAccountListener = samsungPassAccountListener;
        }

        @Override
        public void run() {
            mSamsungPassAccountListener.onFinished(mRequestCode, mErrorCode, mProvisionAssertions);
        }
    }
}
