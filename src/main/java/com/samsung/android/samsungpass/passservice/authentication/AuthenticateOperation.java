/*
 * Base for one authentication run that advances by messages posted to a private HandlerThread:
 * each step ends by posting an EVENT_* message, and the handler a subclass returns from
 * createHandler decides which do* method runs next. The nested callbacks turn results from the
 * network, the account manager, the unlock screen and the FIDO client into those messages, with
 * error codes boxed as Integer in Message.obj under EVENT_ERROR. State shared across steps is the
 * app identity fixed at construction, the Samsung event id taken from the transaction response, a
 * silent token-refresh counter and one Firebase Performance trace. start() begins the run,
 * doTransaction must succeed before the UAF steps, because they read the event id, and complete()
 * ends the thread and the trace.
 */
package com.samsung.android.samsungpass.passservice.authentication;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.passservice.activity.PassActivityManager;
import com.samsung.android.samsungpass.passservice.activity.PassActivityResult;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientOperation;
import com.samsung.android.samsungpass.passservice.authentication.fido.UafRequest;
import com.samsung.android.samsungpass.passservice.authentication.fido.UafResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.message.TransactionResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.FirebasePerformance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public abstract class AuthenticateOperation {

    /**
     * Passed back through getRequestCode and prefixed to the start and complete log lines so the
     * entries of one run can be matched up.
     */
    private final int mRequestCode;
    private final String mAppId;
    private final String mAppVersion;
    private final String mAppCertHash;
    private final int mVerificationType;

    /**
     * Null until TransactionListener stores the event id from the transaction response;
     * doUafRequest and doUafResponse pass it on as it is, so they belong after that response.
     */
    private String mSamsungEventId;
    /**
     * Owned by this operation: started in the constructor and stopped only by complete(), so each
     * instance runs its events on its own thread.
     */
    private final HandlerThread mEventHandlerThread;
    private final Handler mEventHandler;
    /**
     * Created per instance and named after the concrete subclass; start() starts it and complete()
     * stops it, and the RESULT attribute and refresh metrics are written to it in between.
     */
    private final Trace myTrace;
    /**
     * Counts only service (AIDL) refreshes from doRefreshSamsungAccountAccessToken; refreshes
     * through an activity do not touch it. It is never reset, so the limit covers the whole
     * operation.
     */
    private int mAccessTokenRefreshCount = 0;

    /**
     * With a limit of 2, a run makes at most two silent refreshes: counts 0 and 1 allow a refresh,
     * and a third request finds a count of 2 and reports an error.
     */
    private static final int MAX_TOKEN_REFRESH_COUNT = 2;

    /**
     * Message.what codes for the event handler; some messages also carry an object, such as the
     * event to retry after a token refresh, a response body, an Intent or an Integer error code.
     */
    protected static final int EVENT_COMPLETE = 0;
    protected static final int EVENT_SUCCESS = 1;
    protected static final int EVENT_CANCEL = 2;
    protected static final int EVENT_ERROR = 3;
    protected static final int EVENT_GET_ACCESS_TOKEN = 4;
    protected static final int EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY = 5;
    protected static final int EVENT_CHECK_PERMISSION = 6;
    protected static final int EVENT_TRANSACTION = 7;
    protected static final int EVENT_UAF_REQUEST = 8;
    protected static final int EVENT_MAKE_TOKEN = 9;
    protected static final int EVENT_FIDO_CLIENT_REQUEST = 10;
    protected static final int EVENT_UAF_RESPONSE = 11;
    protected static final int EVENT_PASS_CLIENT_OPERATION = 12;
    protected static final int EVENT_SAAS_OPERATION = 13;
    protected static final int EVENT_PASS_SERVER_OPERATION = 14;
    protected static final int EVENT_CHECK_CI_STATUS = 15;
    protected static final int EVENT_GET_AGREEMENT = 16;
    protected static final int EVENT_RUNTIME_EXCEPTION= 17;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticationEvent {
    }

    /**
     * Attribute keys written to the Firebase trace: RESULT through setTraceResult and BIOMETRIC in
     * the constructor.
     */
    public @interface TraceAttribute {
        String RESULT = "result";
        String BIOMETRIC = "biometric";
    }

    /**
     * Metric names on the trace, each raised by one per refresh attempt, one for service refreshes
     * and one for activity refreshes.
     */
    public @interface TraceMetric {
        String SA_TOKEN_AIDL_COUNT = "AccessTokenRefresh:AIDL";
        String SA_TOKEN_ACTIVITY_COUNT = "AccessTokenRefresh:Activity";
    }

    /**
     * Each string argument must be non-empty and verificationType must be an AuthenticatorType
     * value, otherwise Preconditions throws before any thread is started.
     */
    public AuthenticateOperation(int requestCode,
                                 @NonNull String appId,
                                 @NonNull String appVersion,
                                 @NonNull String appCertHash,
                                 int verificationType) {
        Preconditions.checkArgument(AuthenticatorType.contains(verificationType), "Invalid verificationType");
        Preconditions.checkArgument(!TextUtils.isEmpty(appId), "AppId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(appVersion), "AppVersion is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(appCertHash), "AppCertHash is invalid");

        mRequestCode = requestCode;

        mAppId = appId;
        mAppVersion = appVersion;
        mAppCertHash = appCertHash;
        mVerificationType = verificationType;

        // The thread is started before createHandler so that getLooper() returns a looper and does
        // not wait for one.
        mEventHandlerThread = new HandlerThread("AuthenticationHandlerThread", Process.THREAD_PRIORITY_DEFAULT);

        mEventHandlerThread.start();
        // createHandler and setOperationTimeout are called from this constructor, so a subclass
        // override runs before that subclass's own field initializers have run.
        mEventHandler = createHandler(mEventHandlerThread.getLooper());

        setOperationTimeout();

        // The trace name joins "Authentication:" with the runtime class name, e.g. a subclass
        // named Foo gives "Authentication:Foo".
        myTrace = FirebasePerformance.getInstance().newTrace("Authentication:" + getClass().getSimpleName());
        myTrace.putAttribute(TraceAttribute.BIOMETRIC, String.valueOf(verificationType));

    }

    @NonNull
    public abstract Handler createHandler(Looper looper);

    @NonNull
    public final Handler getEventHandler() {
        return mEventHandler;
    }

    @NonNull
    public abstract String getTag();

    @NonNull
    private HandlerThread getEventHandlerThread() {
        return mEventHandlerThread;
    }

    public abstract SamsungPassNetworkOperations.TransactionType getTransactionType();

    public abstract String getFidoOperationType();

    public abstract void setOperationTimeout();

    public abstract void cancel();

    public abstract void doStart();

    /**
     * Starts the trace before doStart so that the subclass's whole run is timed.
     */
    public void start() {
        myTrace.start();
        PSLog.i(getTag(), "[" + getRequestCode() + "][" + EVENT_COMPLETE + "]");
        doStart();
    }

    /**
     * Must be called to end the run; without it the handler thread keeps running and the trace is
     * never stopped.
     */
    public void complete() {
        PSLog.i(getTag(), "[" + getRequestCode() + "][" + EVENT_CANCEL + "]");
        // quitSafely lets messages that are already due finish, but drops delayed ones, so a
        // timeout posted with a delay is dropped here.
        getEventHandlerThread().quitSafely();

        myTrace.stop();
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getAppCertHash() {
        return mAppCertHash;
    }

    public int getVerificationType() {
        return mVerificationType;
    }

    public String getSamsungEventId() {
        return mSamsungEventId;
    }

    public void setSamsungEventId(@NonNull String samsungEventId) {
        mSamsungEventId = samsungEventId;
    }

    /**
     * Overwrites the RESULT attribute, so the last call made before complete() is what the trace
     * records.
     */
    public void setTraceResult(boolean result) {
        myTrace.putAttribute(TraceAttribute.RESULT, String.valueOf(result));
    }


    /**
     * Interactive refresh: SamsungAccountManager shows an activity, and the listener posts
     * nextEvent on success or EVENT_ERROR on failure. It is not limited by
     * MAX_TOKEN_REFRESH_COUNT.
     */
    public void doRefreshSamsungAccountAccessTokenUsingActivity(int nextEvent) {
            AuthenticateOperation.SamsungAccountAccessTokenListenerInActivity listener = new AuthenticateOperation.SamsungAccountAccessTokenListenerInActivity(this, nextEvent, null);
            SamsungAccountManager.getInstance().refreshAccessTokenByActivity(listener);
            myTrace.incrementMetric(TraceMetric.SA_TOKEN_ACTIVITY_COUNT, 1);
    }

    /**
     * Makes sure a valid access token exists before nextEvent runs. E.g. with an expired token,
     * the first call refreshes (count 1), a later call refreshes again (count 2), and the third
     * one posts EVENT_ERROR. While the token is not expired, nextEvent is posted at once and the
     * counter does not change.
     */
    public void doRefreshSamsungAccountAccessToken(int nextEvent) {
        // The number of silent refreshes per operation is limited
        if (mAccessTokenRefreshCount >= MAX_TOKEN_REFRESH_COUNT) {
            PSLog.w(getTag(), "AccessToken is restricted by server");
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
        } else if (SamsungAccountManager.getInstance().isSamsungAccountAccessTokenExpired()) {
            // The listener posts nextEvent when the refresh succeeds, so the step that needed the
            // token runs again; some error codes switch to an activity refresh instead.
            AuthenticateOperation.SamsungAccountAccessTokenListener listener= new AuthenticateOperation.SamsungAccountAccessTokenListener(this, nextEvent, null);
            SamsungAccountManager.getInstance().refreshAccessTokenByService(listener);
            ++mAccessTokenRefreshCount;
            myTrace.incrementMetric(TraceMetric.SA_TOKEN_AIDL_COUNT, 1);
        } else {
            getEventHandler().obtainMessage(nextEvent).sendToTarget();
        }
    }

    /**
     * Asks the server for a transaction. TransactionListener stores the returned event id and
     * posts EVENT_UAF_REQUEST, and an IllegalArgumentException thrown while posting becomes
     * EVENT_ERROR.
     */
    public void doTransaction() {
        try {
            SamsungPassNetworkOperations.postTransaction(getTransactionArgument(),
                    new TransactionListener(this));
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
        }
    }

    /**
     * Reads getSamsungEventId(), so it belongs after a successful transaction; UafRequestCallback
     * posts the response body as EVENT_MAKE_TOKEN. There is no catch here, so an exception from
     * the builder or from start() reaches the caller.
     */
    public void doUafRequest() {
        UafRequest.UafRequestArguments arguments
                = UafRequest.UafRequestArguments.newBuilder(getAppId(),
                getAppVersion(),
                getAppCertHash(),
                getSamsungEventId(),
                getVerificationType(),
                getFidoOperationType()).build();

        UafRequest uafRequest = new UafRequest(arguments, new UafRequestCallback(this, null));
        uafRequest.start();
    }

    /**
     * Sends the FIDO client's result Intent, which arrives through EVENT_UAF_RESPONSE, to the
     * server; UafResponseCallback posts the reply body as EVENT_PASS_CLIENT_OPERATION.
     */
    public void doUafResponse(Intent intent) {
        try {
            UafResponse.UafResponseArguments arguments
                    = UafResponse.UafResponseArguments.newBuilder(getAppId(),
                    getAppVersion(),
                    getAppCertHash(),
                    getSamsungEventId(),
                    mVerificationType,
                    getFidoOperationType(),
                    intent).build();

            UafResponse uafResponse = new UafResponse(arguments, new UafResponseCallback(this));
            uafResponse.start();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
        }
    }

    /**
     * Shared error handling for server calls. mCurrentEvent is the event to repeat once an expired
     * token has been refreshed.
     */
    public static abstract class SamsungPassNetworkOperationListener
            implements NetworkOperationResponseListener {
        private final AuthenticateOperation mOperation;
        private final int mCurrentEvent;

        public SamsungPassNetworkOperationListener(AuthenticateOperation operation, int currentEvent) {
            mOperation = operation;
            mCurrentEvent = currentEvent;
        }

        public AuthenticateOperation getOperation() {
            return mOperation;
        }

        public Handler getEventHandler() {
            return mOperation.getEventHandler();
        }

        public String getTag() {
            return mOperation.getTag();
        }

        @Override
        public void onError(int errorCode) {
            // The current event goes in obj, so the EVENT_GET_ACCESS_TOKEN step knows which event
            // to post after the refresh.
            if (errorCode == 18) {
                // Expired access token: refresh it, then retry the current event
                SamsungAccountManager.getInstance().setAccessTokenExpired(true);
                getEventHandler().obtainMessage(EVENT_GET_ACCESS_TOKEN, mCurrentEvent).sendToTarget();
            } else if (22 == errorCode) {
                SamsungPassUnlockActivityCallback callback
                        = new SamsungPassUnlockActivityCallback(mOperation, null);

                PassActivityManager.unlockFMM(callback);
            } else {
                getEventHandler().obtainMessage(EVENT_ERROR, errorCode).sendToTarget();
            }
        }
    }

    /**
     * Reports EVENT_ERROR whatever the unlock screen returns: code 22 for result code 0 and 255
     * for any other.
     */
    public static final class SamsungPassUnlockActivityCallback implements PassActivityResult {
        /**
         * The tag argument is ignored and serves only to pick this public constructor, which hands
         * off to the private one.
         */
        public SamsungPassUnlockActivityCallback(AuthenticateOperation operation, UnlockActivityCallbackTag tag) {
            this(operation);
        }

        private final AuthenticateOperation mOperation;

        private SamsungPassUnlockActivityCallback(AuthenticateOperation operation) {
            mOperation = operation;
        }

        @Override
        public void onFinished(int resultCode, @Nullable Intent data) {
            if (resultCode == 0) {
                mOperation.getEventHandler().obtainMessage(
                        EVENT_ERROR, 22).sendToTarget();
            } else {
                mOperation.getEventHandler().obtainMessage(
                        EVENT_ERROR, 255).sendToTarget();
            }
        }
    }

    /**
     * Turns the FIDO client result into the next event: a non-zero resultCode becomes the error
     * code itself, a zero code with an Intent becomes EVENT_UAF_RESPONSE, and a zero code with no
     * Intent becomes error 255.
     */
    public static final class FidoClientOperationCallback
            implements ClientOperation.ClientOperationCallback {

        private final AuthenticateOperation mOperation;

        public FidoClientOperationCallback(@NonNull AuthenticateOperation operation) {
            mOperation = operation;
        }

        @Override
        public void onResponse(int resultCode, Intent data) {
            if (resultCode != 0) {
                mOperation.getEventHandler().obtainMessage(EVENT_ERROR, resultCode).sendToTarget();
            } else if (data != null) {
                mOperation.getEventHandler().obtainMessage(EVENT_UAF_RESPONSE, data).sendToTarget();
            } else {
                PSLog.w(mOperation.getTag(), "data is invalid");
                mOperation.getEventHandler().obtainMessage(EVENT_ERROR,
                        255).sendToTarget();
            }
        }
    }

    /**
     * Error handling passes EVENT_UAF_RESPONSE as the current event, so after a token refresh the
     * UAF response step runs again.
     */
    public static final class UafResponseCallback
            extends SamsungPassNetworkOperationListener {

        public UafResponseCallback(AuthenticateOperation operation) {
            super(operation, EVENT_UAF_RESPONSE);
        }

        @Override
        public void onResult(@NonNull String body) {
            getEventHandler().obtainMessage(EVENT_PASS_CLIENT_OPERATION, body).sendToTarget();
        }
    }

    /**
     * Passes EVENT_UAF_REQUEST as the current event for the retry after a token refresh; a
     * successful body goes on as EVENT_MAKE_TOKEN.
     */
    public static final class UafRequestCallback
            extends SamsungPassNetworkOperationListener {

        /**
         * The tag argument is ignored and serves only to pick this public constructor.
         */
        public UafRequestCallback(AuthenticateOperation operation, UafRequestCallbackTag tag) {
            this(operation);
        }

        private UafRequestCallback(AuthenticateOperation operation) {
            super(operation, EVENT_UAF_REQUEST);
        }

        @Override
        public void onResult(@NonNull String body) {
            getEventHandler().obtainMessage(EVENT_MAKE_TOKEN, body).sendToTarget();
        }
    }

    /**
     * Callback for a service refresh: on success it posts the saved next event, and on failure it
     * either escalates to an activity refresh or stops the run.
     */
    public static final class SamsungAccountAccessTokenListener
            implements SamsungAccountManager.SamsungAccountListener {
        private final AuthenticateOperation mOperation;
        private final int mNextEvent;

        /**
         * The tag is ignored; nextEvent is the event that runs again once the token is valid.
         */
        public SamsungAccountAccessTokenListener(AuthenticateOperation operation, int nextEvent, AccessTokenListenerTag tag) {
            this(operation, nextEvent);
        }

        private SamsungAccountAccessTokenListener(AuthenticateOperation operation,
                                                  int nextEvent) {
            mOperation = operation;
            mNextEvent = nextEvent;
        }

        @Override
        public void onSuccess() {
            mOperation.getEventHandler().obtainMessage(mNextEvent).sendToTarget();
        }

        @Override
        public void onError(@NonNull String errorCode) {
            switch (errorCode) {
                case "SAC_0204":
                case "SAC_0301":
                case "SAC_0402":
                    // These errors can be resolved by refreshing through an activity
                    mOperation.getEventHandler().obtainMessage(
                            EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY, mNextEvent).sendToTarget();
                    break;
                // Any other error code, including one not recognised, ends the run with error 255.
                default:
                    mOperation.getEventHandler().obtainMessage(
                            EVENT_ERROR, 255).sendToTarget();
            }
        }
    }

    /**
     * Callback for an activity refresh; its errors never lead to another refresh, so this is the
     * last token attempt for that event.
     */
    public static final class SamsungAccountAccessTokenListenerInActivity
            implements SamsungAccountManager.SamsungAccountListener {
        private final AuthenticateOperation mOperation;
        private final int mNextEvent;

        public SamsungAccountAccessTokenListenerInActivity(AuthenticateOperation operation, int nextEvent, AccessTokenActivityListenerTag tag) {
            this(operation, nextEvent);
        }

        private SamsungAccountAccessTokenListenerInActivity(AuthenticateOperation operation,
                                                            int nextEvent) {
            mOperation = operation;
            mNextEvent = nextEvent;
        }

        @Override
        public void onSuccess() {
            mOperation.getEventHandler().obtainMessage(mNextEvent).sendToTarget();
        }

        /**
         * Maps the account error to an Integer code for EVENT_ERROR. E.g. "SAC_0402" gives 18,
         * "PSA_0300" gives 24, and any other string keeps 255.
         */
        @Override
        public void onError(@NonNull String errorCode) {
            int traceErrorCode = 255;

            switch (errorCode) {
                case "SAC_0102":
                case "SAC_0402":
                    traceErrorCode = 18;
                    break;
                case "PSA_0300":
                    traceErrorCode = 24;
                    break;
            }

            mOperation.getEventHandler().obtainMessage(EVENT_ERROR, traceErrorCode).sendToTarget();
        }
    }

    /**
     * Handles the transaction reply and retries EVENT_TRANSACTION after a token refresh.
     */
    public static final class TransactionListener
            extends SamsungPassNetworkOperationListener {

        public TransactionListener(AuthenticateOperation operation) {
            super(operation, EVENT_TRANSACTION);
        }

        /**
         * A body that cannot be parsed (IllegalArgumentException or IllegalStateException) ends
         * the run with error 255 before any value is stored.
         */
        @Override
        public void onResult(@NonNull String body) {
            TransactionResponse response;
            try {
                PSLog.v(getTag(), body);
                response = TransactionResponse.fromJson(body);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.w(getTag(), "TransactionResponse.fromJson(transactionResponse ="
                        + body + ") occurred IllegalStateException. [" + e.getMessage() + "]");

                getEventHandler().obtainMessage(EVENT_ERROR,
                        255).sendToTarget();
                return;
            }

            // The server and service root certificates are stored only when both are non-empty, so
            // one certificate is never stored without the other.
            if (!TextUtils.isEmpty(response.getServerCert())
                    && !TextUtils.isEmpty(response.getServiceRootCert())) {
                PSLog.i(getTag(), "SC&SRC");

                SettingStorage.setServerCert(response.getServerCert());
                SettingStorage.setServiceRootCert(response.getServiceRootCert());
            }

            // An empty event id ends the run here; otherwise it is stored before EVENT_UAF_REQUEST
            // is posted, because the UAF request reads it.
            if (TextUtils.isEmpty(response.getSeId())) {
                PSLog.e(getTag(), "Samsung Event Id is invalid");
                getEventHandler().obtainMessage(EVENT_ERROR,
                        255).sendToTarget();
            } else {
                getOperation().setSamsungEventId(response.getSeId());
                getEventHandler().obtainMessage(EVENT_UAF_REQUEST).sendToTarget();
            }
        }
    }

    /**
     * Built anew on each call from the subclass's transaction type and the app identity checked in
     * the constructor.
     */
    public SamsungPassNetworkOperations.TransactionArguments getTransactionArgument() {
        return new SamsungPassNetworkOperations.TransactionArguments(
                getTransactionType(), getAppId(), getAppVersion(), getAppCertHash());
    }
}
