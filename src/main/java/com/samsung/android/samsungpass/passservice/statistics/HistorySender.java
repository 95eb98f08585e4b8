/*
 * Uploads a batch of authentication history records to a statistics server on its own background
 * handler thread, then reports the result through a callback. start() queues the token step. The
 * handler refreshes the account access token if it has expired, turns each record into a validated
 * AuthHistory, wraps them in a request and posts its JSON. The token and network listeners post
 * success or failure messages back to the same handler, so every step and callback runs on that
 * one thread. Each outcome then queues a completion message that quits the thread, so an instance
 * serves a single upload.
 */
package com.samsung.android.samsungpass.passservice.statistics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.data.DataClear;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;


class HistorySender {

    private static final String TAG = HistorySender.class.getSimpleName();

    /**
     * Message codes that EventHandler dispatches, one per step of the upload state machine.
     */
    private static final int EVENT_COMPLETE = 0;
    private static final int EVENT_SUCCESS = 1;
    private static final int EVENT_FAILURE = 2;
    private static final int EVENT_GET_ACCESS_TOKEN = 3;
    private static final int EVENT_SEND_HISTORY = 4;

    /**
     * Started in the constructor and quit by complete(); its looper is never the main looper,
     * which EventHandler requires.
     */
    private final HandlerThread mEventHandlerThread = new HandlerThread("LocalAuthenticationHistoryRecorderThread", Process.THREAD_PRIORITY_BACKGROUND);
    private final EventHandler mEventHandler;

    /**
     * The caller's list, kept by reference and handed back as-is to onSuccess.
     */
    private final ArrayList<HistoryRecorder.Record> mRecords;
    private final HistorySenderCallback mCallback;

    /**
     * Both methods run on the sender's handler thread; the resigned-user path in
     * SamsungPassNetworkListener calls neither.
     */
    public interface HistorySenderCallback {

        void onSuccess(ArrayList<HistoryRecorder.Record> records);

        void onFailure();
    }

    /**
     * The thread must be started before getLooper(), which returns null for a thread that is not
     * alive and otherwise waits until the looper is ready.
     */
    public HistorySender(@NonNull ArrayList<HistoryRecorder.Record> records, @NonNull HistorySenderCallback callback) {
        mEventHandlerThread.start();
        mEventHandler = new EventHandler(mEventHandlerThread.getLooper());
        mRecords = records;
        mCallback = callback;
    }

    /**
     * Returns at once; the token, send and result steps follow asynchronously on the handler
     * thread.
     */
    public void start() {
        PSLog.i(TAG, "[0]");
        mEventHandler.obtainMessage(EVENT_GET_ACCESS_TOKEN).sendToTarget();
    }

    /**
     * quitSafely still runs messages already due, then stops the looper, so later posts to
     * mEventHandler are dropped.
     */
    private void complete() {
        PSLog.i(TAG, "[2]");
        mEventHandlerThread.quitSafely();
    }

    /**
     * An expired token is refreshed asynchronously and SamsungAccountTokenListener posts the send
     * or failure step; a valid token goes straight to sending.
     */
    private void getAccessToken() {
        if (SamsungAccountManager.getInstance().isSamsungAccountAccessTokenExpired()) {
            SamsungAccountManager.getInstance().refreshAccessTokenByService(new SamsungAccountTokenListener(this));
        } else {
            mEventHandler.obtainMessage(EVENT_SEND_HISTORY).sendToTarget();
        }
    }

    /**
     * Any exception while building or posting the request becomes a failure message, so one
     * invalid record fails the whole batch: a record with an empty appId makes
     * AuthHistory.validate throw and nothing is sent. An empty list gives an empty array, which
     * StatisticsRequest accepts, so an empty request is still posted.
     */
    private void sendData() {
        try {
            AuthHistory[] histories = new AuthHistory[mRecords.size()];
            for (int i = 0; i < mRecords.size(); i++) {
                histories[i] = new AuthHistory(mRecords.get(i));
            }
            StatisticsRequest request = new StatisticsRequest(histories);
            PSLog.d(TAG, "Statistics request : " + request.toString());
            SamsungPassNetworkOperations.postAutoFillStatistics(request.toJson(), new SamsungPassNetworkListener(this));
        } catch (Exception e) {
            PSLog.e(TAG, "Update Records fail : " + e.toString());
            PSLog.w(TAG, "Update Records fail : " + e.getMessage());
            mEventHandler.obtainMessage(EVENT_FAILURE).sendToTarget();
        }
    }

    /**
     * The callback runs before completion is queued, so it executes while the thread is still
     * live.
     */
    private void success() {
        mCallback.onSuccess(mRecords);
        mEventHandler.obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    private void failure() {
        mCallback.onFailure();
        mEventHandler.obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    public final class EventHandler extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        /**
         * RuntimeExceptions from any step are logged and swallowed; uncaught, they would escape
         * the looper and end the thread with the upload unresolved.
         */
        @Override
        public void handleMessage(Message msg) {
            PSLog.v(TAG, "handleMessage : " + msg.what);
            try {
                doHandleMessage(msg);
            } catch (RuntimeException e) {
                PSLog.w(TAG, "handleMessage failed: " + msg.what + ", " + e.getMessage());
            }
        }

        public void doHandleMessage(@NonNull Message msg) {
            PSLog.i(TAG, "[1][" + msg.what + "]");
            switch (msg.what) {
                case EVENT_COMPLETE:
                    complete();
                    break;
                case EVENT_SUCCESS:
                    success();
                    break;
                case EVENT_FAILURE:
                    failure();
                    break;
                case EVENT_GET_ACCESS_TOKEN:
                    getAccessToken();
                    break;
                case EVENT_SEND_HISTORY:
                    sendData();
                    break;
                default:
                    // Unknown codes throw here and are only logged by handleMessage.
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Bridges the asynchronous token refresh back onto the sender's handler; the error code is
     * ignored and any error fails the upload.
     */
    public static final class SamsungAccountTokenListener implements SamsungAccountManager.SamsungAccountListener {
        private final HistorySender mSender;

        private SamsungAccountTokenListener(HistorySender sender) {
            mSender = sender;
        }

        @Override
        public void onSuccess() {
            mSender.mEventHandler.obtainMessage(EVENT_SEND_HISTORY).sendToTarget();
        }

        @Override
        public void onError(String errorCode) {
            mSender.mEventHandler.obtainMessage(EVENT_FAILURE).sendToTarget();
        }
    }

    public static final class SamsungPassNetworkListener implements NetworkOperationResponseListener {

        /**
         * The server reports success only with result code "0"; any other code, or a response that
         * fails parsing or validation, is treated as failure.
         */
        private static final String SUCCESS_CODE = "0";
        private final HistorySender mSender;

        private SamsungPassNetworkListener(HistorySender sender) {
            mSender = sender;
        }

        @Override
        public void onResult(@NonNull String response) {
            PSLog.d(TAG, "Response : " + response);
            try {
                // fromJson throws IllegalArgumentException for malformed JSON or empty result
                // fields; the catch below routes that to failure.
                StatisticsResponse responseData = StatisticsResponse.fromJson(response);
                String resultCode = StatisticsResponse.getResultCode(responseData);
                if (SUCCESS_CODE.equals(resultCode)) {
                    mSender.mEventHandler.obtainMessage(EVENT_SUCCESS).sendToTarget();
                    return;
                }
            } catch (Exception e) {
                PSLog.e(TAG, "Exception : " + e.getMessage());
            }
            mSender.mEventHandler.obtainMessage(EVENT_FAILURE).sendToTarget();
        }

        @Override
        public void onError(int errorCode) {
            // 19: the user has resigned from the service
            if (19 == errorCode) {
                PSLog.e(TAG, "User is resigned");
                DataClear.clearAll();
                // COMPLETE, not FAILURE: onFailure would store the cleared records again.
                mSender.mEventHandler.obtainMessage(EVENT_COMPLETE).sendToTarget();
            } else {
                mSender.mEventHandler.obtainMessage(EVENT_FAILURE).sendToTarget();
            }
        }
    }

    /**
     * Parsed from the server reply only; toJson throws, so this type is never serialized.
     */
    public static final class StatisticsResponse implements com.sec.android.fido.uaf.message.Message {

        private final String resultCode;
        private final String resultMessage;

        /**
         * fromJson calls validate on the parsed object itself, so both creation paths enforce the
         * same checks.
         */
        private StatisticsResponse(String resultCode, String resultMessage) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            validate();
        }

        /**
         * Gson parse errors are rethrown as IllegalArgumentException, and a null result, as Gson
         * gives for empty input, fails the check below.
         */
        public static StatisticsResponse fromJson(String json) {
            StatisticsResponse response;
            try {
                response = GsonHelper.fromJson(json, StatisticsResponse.class);
            } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
                throw new IllegalArgumentException(e);
            }
            Preconditions.checkArgument(response != null, "json is empty");
            response.validate();
            return response;
        }

        public static String getResultCode(StatisticsResponse response) {
            return response.resultCode;
        }

        @Override
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is empty");
            Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is empty");
        }

        @Override
        public String toJson() {
            throw new AssertionError();
        }
    }

    /**
     * Serialized by Gson as one object whose authHistories field holds the array of entries.
     */
    public static final class StatisticsRequest implements com.sec.android.fido.uaf.message.Message {

        private final AuthHistory[] authHistories;

        private StatisticsRequest(AuthHistory[] authHistories) {
            this.authHistories = authHistories;
            validate();
        }

        @Override
        public void validate() {
            Preconditions.checkArgument(authHistories != null, "authHistories is invalid");
        }

        @Override
        public String toJson() {
            return GsonHelper.getGson().toJson(this);
        }

        @Override
        public String toString() {
            return toJson();
        }
    }

    /**
     * One upload entry; Gson uses the field names as JSON keys, and validate enforces each field's
     * rules.
     */
    public static final class AuthHistory implements com.sec.android.fido.uaf.message.Message {

        private final @HistoryTxCode.TxCode
        Integer txCode;
        private final Boolean success;
        private final String appId;
        private final String svcBizCode;
        private final Integer authnrType;
        private final String datetimeUTC;

        /**
         * validate runs last, so an invalid record throws IllegalArgumentException from this
         * constructor and sendData turns it into failure.
         */
        private AuthHistory(@NonNull HistoryRecorder.Record record) {
            txCode = record.getTxCode();
            success = record.isSuccess();
            appId = record.getAppId();
            svcBizCode = record.getSvcBizCode();
            authnrType = record.getAuthenticatorType();
            datetimeUTC = getDateTimeString(record.getTime());
            validate();
        }

        /**
         * Uses a 24-hour "yyyy-MM-dd HH:mm:ss" pattern. Locale.US keeps the digits ASCII whatever
         * the device locale is. The time is formatted in UTC.
         */
        private String getDateTimeString(long time) {
            // A new formatter per call keeps formatting local to this call. Example: time 0
            // formats as "1970-01-01 00:00:00".
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(date);
        }

        @Override
        public void validate() {
            Preconditions.checkArgument(txCode != null && HistoryTxCode.contains(txCode), "txCode is invalid : " + txCode);
            Preconditions.checkArgument(success != null, "success is null");
            Preconditions.checkArgument(!TextUtils.isEmpty(appId), "appId is empty");
            // The code must be exactly three characters and one of HistorySvcBizCode's listed
            // values: "702" passes, "70" or "703" fails.
            Preconditions.checkArgument((3 == svcBizCode.length() && HistorySvcBizCode.contains(svcBizCode)), "svcBizCode is invalid : " + svcBizCode);
            Preconditions.checkArgument(authnrType != null, "svcBizCode is invalid");
            // The authenticator type must be one AuthenticatorType recognizes.
            Preconditions.checkArgument(AuthenticatorType.contains(authnrType), "authnrType is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(datetimeUTC), "datetimeUTC is empty");
        }

        @Override
        public String toJson() {
            return GsonHelper.getGson().toJson(this);
        }

        @Override
        public String toString() {
            return toJson();
        }
    }
}
