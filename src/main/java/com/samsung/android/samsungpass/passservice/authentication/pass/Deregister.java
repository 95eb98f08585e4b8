/*
 * Runs a Samsung Pass deregistration as a chain of handler messages on a looper other than the
 * main one. doStart asks for an access token refresh and then continues with the transaction
 * event. The UAF request step fetches a "Dereg" request from the server, and its callback posts
 * the returned string as a FIDO client request. That step converts the string, posts success,
 * removes the local authenticator for the verification type and sends the client deregistration,
 * whose outcome is only logged. The success and error paths each report to the listener on the
 * main thread and then post the completion event.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientDeregister;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientOperation;
import com.samsung.android.samsungpass.passservice.authentication.fido.UafRequest;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;

import androidx.annotation.NonNull;

public class Deregister
        extends PassOperation {
    private static final String TAG = Deregister.class.getSimpleName();

    public Deregister(int requestCode, int verificationType, @NonNull IAuthenticateListener listener) {
        super(requestCode, verificationType, listener);
    }

    /**
     * Each static handle method forwards to the matching private method of the given instance, and
     * the event handler calls them. doCancel has an empty body, so a cancel event changes nothing.
     */
    public static void handleCancel(Deregister deregister) {
        deregister.doCancel();
    }

    public static void handleFidoClientOperation(Deregister deregister, String uafRequest) {
        deregister.doFidoClientOperation(uafRequest);
    }

    public static void handleError(Deregister deregister, int errorCode) {
        deregister.sendError(errorCode);
    }

    public static void handleSuccess(Deregister deregister) {
        deregister.sendSuccess();
    }

    private void doCancel() {
    }

    /**
     * Runs on the handler thread after the UAF request callback. The conversion is keyed by the
     * verification type as an authenticator type string. A null result reports error 255 to the
     * listener and ends this step.
     */
    private void doFidoClientOperation(String uafRequest) {
        ReturnUafRequest returnUafRequest = UafClient.getReturnUafRequestEx(uafRequest, SamsungPassApplicationContext.getApplicationContext(), AuthenticatorType.stringValueOf(getVerificationType()));
        if (returnUafRequest == null) {
            PSLog.e(TAG, "returnUafRequest is invalid");
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        try {
            // Success is posted before the local deregistration and the ClientDeregister request
            // run, so the listener's result depends on neither. A failed local deregistration is
            // only logged, and the client result goes to DeregisterClientOperationCallback.
            getEventHandler().obtainMessage(EVENT_SUCCESS).sendToTarget();
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "IllegalArgumentException : " + e.getMessage());
        }
        if (!PassAuthenticatorManager.getInstance().deregister(AuthenticatorType.stringValueOf(getVerificationType()))) {
            PSLog.e(TAG, "Fail to deregister [" + getVerificationType() + "]");
        }
        DeregisterClientOperationCallback callback = new DeregisterClientOperationCallback();
        // The client request reuses the app id, version, certificate hash, event id and
        // verification type of the server request, with the UAF request taken out of the returned
        // wrapper.
        new ClientDeregister(getAppId(), getAppVersion(), getAppCertHash(), getSamsungEventId(), getVerificationType(), returnUafRequest.getUafRequest(), callback).request();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Passes the code to the listener with a null result, then posts EVENT_COMPLETE so the handler
     * calls complete() on a later turn; the trace is marked failed last.
     */
    private void sendError(int errorCode) {
        sendAuthenticationResult(errorCode, null);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
        setTraceResult(false);
    }

    /**
     * Same order as sendError, with code 0 and a successful trace.
     */
    private void sendSuccess() {
        sendAuthenticationResult(0, null);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
        setTraceResult(true);
    }

    /**
     * Only logs; nothing here posts EVENT_CANCEL.
     */
    @Override
    public void cancel() {
        PSLog.w(getTag(), "Cancel");
    }

    @Override
    @NonNull
    public Handler createHandler(Looper looper) {
        PSLog.v(getTag(), "create handler");
        return new EventHandler(looper);
    }

    @Override
    public void doStart() {
        // The message object is EVENT_TRANSACTION, the event to continue with once the access
        // token is ready.
        getEventHandler().obtainMessage(EVENT_GET_ACCESS_TOKEN, Integer.valueOf(EVENT_TRANSACTION)).sendToTarget();
    }

    @Override
    public void doUafRequest() {
        // The server request is tagged "Dereg", and its result comes back through
        // UafRequestCallback as EVENT_FIDO_CLIENT_REQUEST.
        UafRequest.UafRequestArguments arguments = UafRequest.UafRequestArguments.newBuilder(getAppId(), getAppVersion(), getAppCertHash(), getSamsungEventId(), getVerificationType(), "Dereg").build();
        new UafRequest(arguments, new UafRequestCallback(this)).start();
    }

    @Override
    public String getFidoOperationType() {
        // Returns null; doUafRequest passes "Dereg" itself rather than reading this value.
        return null;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.PASS_DEREG;
    }

    @Override
    public void setOperationTimeout() {
    }

    /**
     * Callback for ClientDeregister that only logs the result code. Its constructor is private, so
     * only Deregister creates it.
     */
    public static final class DeregisterClientOperationCallback
            implements ClientOperation.ClientOperationCallback {
        private DeregisterClientOperationCallback() {
        }

        @Override
        public void onResponse(int resultCode, Intent data) {
            PSLog.i(Deregister.getLogTag(), "Dereg[" + resultCode + "]");
        }
    }


    /**
     * Dispatches each event to its step on the looper that createHandler receives. The main looper
     * is refused, so no step runs on the UI thread.
     */
    public final class EventHandler
            extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        public void doHandleMessage(@NonNull Message message) {
            PSLog.i(Deregister.this.getTag(), "[" + Deregister.this.getRequestCode() + "][1][" + message.what + "]");
            // Every case returns, and an event that is not listed reaches the
            // UnsupportedOperationException below.
            switch (message.what) {
                case EVENT_COMPLETE:
                    Deregister.this.complete();
                    return;
                case EVENT_SUCCESS:
                    Deregister.handleSuccess(Deregister.this);
                    return;
                case EVENT_CANCEL:
                    Deregister.handleCancel(Deregister.this);
                    return;
                case EVENT_ERROR:
                    Deregister.handleError(Deregister.this, ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_GET_ACCESS_TOKEN:
                    Deregister.this.doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                    Deregister.this.doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_TRANSACTION:
                    Deregister.this.doTransaction();
                    return;
                case EVENT_UAF_REQUEST:
                    Deregister.this.doUafRequest();
                    return;
                case EVENT_FIDO_CLIENT_REQUEST:
                    Deregister.handleFidoClientOperation(Deregister.this, ObjectUtils.convertToString(message.obj));
                    return;
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public void handleMessage(Message message) {
            PSLog.v(Deregister.this.getTag(), "handleMessage : " + message.what);
            // A RuntimeException from any step, including an unknown event, is logged and
            // swallowed here. No error event is posted, unlike in PrepareOperation's handler.
            try {
                doHandleMessage(message);
                return;
            } catch (RuntimeException e) {
                PSLog.w(Deregister.this.getTag(), "handleMessage failed: " + message.what + ", " + e.getMessage());
            }
        }
    }

    public static final class UafRequestCallback
            extends AuthenticateOperation.SamsungPassNetworkOperationListener {
        // Event 8 (doUafRequest) is the operation's request step
        private UafRequestCallback(Deregister deregister) {
            super(deregister, 8);
        }

        @Override
        public void onResult(@NonNull String uafRequest) {
            // Moves the server's UAF request string onto the operation's handler, where
            // doFidoClientOperation reads it through convertToString.
            getEventHandler().obtainMessage(EVENT_FIDO_CLIENT_REQUEST, uafRequest).sendToTarget();
        }
    }


}
