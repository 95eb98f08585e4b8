/*
 * Provides the shared message-driven flow for pass authentication operations. The constructor
 * decrypts the stored prepare token and parses it from JSON, and the Samsung event id is read from
 * that token. doStart posts the access-token refresh message. The EventHandler then dispatches
 * each message, on a looper other than the main one, to the subclass steps: FIDO client request,
 * UAF response, and pass client and server operations. Results reported here go through sendError
 * or sendSuccess, which report the result and then post EVENT_COMPLETE, so completion runs as a
 * separate, later message.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.PrepareToken;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;

/**
 * Base class for pass authentication operations.
 */
public abstract class AuthOperation extends PassOperation {

    /**
     * Parsed once in the constructor and never replaced; subclasses read the UAF request and the
     * event id from it.
     */
    private final PrepareToken mPrepareToken;

    public AuthOperation(int requestCode, int verificationType, @NonNull String prepareToken,
                         @NonNull IAuthenticateListener callback) {
        super(requestCode, verificationType, callback);
        // The prepare token argument is the encrypted form; it is decrypted to JSON before
        // PrepareToken parses it.
        String jsonPrepareToken = StorageCrypto.decrypt(prepareToken);
        mPrepareToken = PrepareToken.fromJson(jsonPrepareToken);
    }

    @Override
    public String getSamsungEventId() {
        return mPrepareToken.getSamsungEventId();
    }

    public PrepareToken getPrepareToken() {
        return mPrepareToken;
    }

    public abstract void doFidoClientOperation();

    /**
     * AssertionError is an Error, not a RuntimeException. So if EVENT_PASS_SERVER_OPERATION
     * reaches a subclass that does not override this method, handleMessage does not turn it into
     * error 17.
     */
    public void doPostPassOperation(String authVerifyToken) {
        // Only subclasses with a post pass step override this.
        throw new AssertionError();
    }

    public abstract void doPassOperation(String fidoOperationResult);

    @Override
    public void doStart() {
        // Message 4 refreshes the Samsung account access token, with 10 as its argument.
        getEventHandler().obtainMessage(EVENT_GET_ACCESS_TOKEN, Integer.valueOf(EVENT_FIDO_CLIENT_REQUEST)).sendToTarget();
    }

    @Override
    public void cancel() {
        PSLog.w(getTag(), "Cancel");
    }

    private void doCancel() {

    }

    @Override
    public void setOperationTimeout() {
    }

    @NonNull
    @Override
    public Handler createHandler(Looper looper) {
        PSLog.v(getTag(), "create handler");
        return new EventHandler(looper);
    }

    /**
     * Passes a null result with the code, marks the trace as failed and queues completion.
     * EVENT_ERROR messages arrive here with their code, for example 255.
     */
    private void sendError(int resultCode) {
        sendAuthenticationResult(resultCode, null);
        setTraceResult(false);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    private void sendSuccess(AuthenticationResult result) {
        sendAuthenticationResult(0, result);
        setTraceResult(true);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    /**
     * Runs every operation step on its looper thread, one message at a time.
     */
    public final class EventHandler extends Handler {

        public EventHandler(@NonNull Looper looper) {
            super(looper);
            // A main-looper argument fails this check, which keeps the steps off the UI thread.
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        @Override
        public void handleMessage(Message msg) {
            PSLog.v(getTag(), "handleMessage : " + msg.what);
            try {
                doHandleMessage(msg);
            } catch (RuntimeException e) {
                PSLog.w(getTag(), "handleMessage failed: " + msg.what + ", " + e.getMessage());
                // Any RuntimeException from a step ends the operation with error 17. This includes
                // the UnsupportedOperationException for an unknown message code.
                sendError(17);
            }
        }

        public void doHandleMessage(@NonNull Message msg) {
            PSLog.i(getTag(), "[" + getRequestCode() + "][" + "1" + "][" + msg.what + "]");
            switch (msg.what) {
                case EVENT_COMPLETE: // complete
                    complete();
                    break;

                case EVENT_ERROR: // send error
                    sendError(ObjectUtils.convertToInt(msg.obj));
                    break;

                // A null object still counts as success and is reported with no
                // AuthenticationResult; this is what Authenticate sends.
                case EVENT_SUCCESS: // send result
                    Object obj = msg.obj;
                    if (obj instanceof AuthenticationResult) {
                        sendSuccess((AuthenticationResult) obj);
                    } else if (obj == null) {
                        sendSuccess(null);
                    }
                    break;

                case EVENT_FIDO_CLIENT_REQUEST:
                    doFidoClientOperation();
                    break;

                case EVENT_UAF_RESPONSE:
                    doUafResponse(ObjectUtils.convertToIntent(msg.obj));
                    break;

                case EVENT_PASS_CLIENT_OPERATION:
                    doPassOperation(ObjectUtils.convertToString(msg.obj));
                    break;

                case EVENT_PASS_SERVER_OPERATION:
                    doPostPassOperation(ObjectUtils.convertToString(msg.obj));
                    break;

                case EVENT_GET_ACCESS_TOKEN:
                    doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(msg.obj));
                    break;

                case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                    doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(msg.obj));
                    break;

                case EVENT_CANCEL: // cancel
                    doCancel();
                    break;

                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}
