/*
 * Runs a prepare step that ends by giving the listener a challenge and an encrypted prepare token.
 * doStart posts an access token refresh that carries getStartEvent() as the next event, and an
 * EVENT_MAKE_TOKEN message later brings the encoded UAF request string. doMakeToken turns that
 * string into a PrepareToken, encrypts its JSON and generates the challenge. It stores both in
 * fields that sendSuccess reads after EVENT_SUCCESS. Each outcome posts the listener result to the
 * main thread, records the trace and posts EVENT_COMPLETE, which calls complete().
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.PrepareToken;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;

public abstract class PrepareOperation
        extends PassOperation {
    /**
     * Passed to UafClient.generateChallenge; it is false when the three-argument constructor is
     * used.
     */
    private final boolean mIsMdl;
    /**
     * Written only by doMakeToken and read only by sendSuccess. Both run on the handler thread,
     * and EVENT_SUCCESS is posted after these fields are set.
     */
    private String mEncPrepareToken = null;
    private byte[] mChallenge = null;

    public PrepareOperation(int requestCode, int verificationType, @NonNull IAuthenticateListener authenticateListener) {
        this(requestCode, verificationType, authenticateListener, false);
    }

    public PrepareOperation(int requestCode, int verificationType, @NonNull IAuthenticateListener authenticateListener, boolean isMdl) {
        super(requestCode, verificationType, authenticateListener);
        this.mIsMdl = isMdl;
    }

    public static void handleCancel(PrepareOperation po) {
        po.doCancel();
    }

    public static void handleMakeToken(PrepareOperation po, String token) {
        po.doMakeToken(token);
    }

    public static void handleError(PrepareOperation po, int errorCode) {
        po.sendError(errorCode);
    }

    public static void handleSuccess(PrepareOperation po) {
        po.sendSuccess();
    }

    private void doCancel() {
    }

    /**
     * The try covers the conversion and the token build, and an IllegalArgumentException there
     * reports error 255. If the conversion returns null, getUafRequest throws a
     * NullPointerException that this catch misses, and handleMessage turns it into error 255 as
     * well.
     */
    private void doMakeToken(String prepareTokenEnc) {
        ReturnUafRequest returnUafRequest;
        PrepareToken token;
        try {
            returnUafRequest = UafClient
                    .getReturnUafRequestEx(prepareTokenEnc, SamsungPassApplicationContext.getApplicationContext(), AuthenticatorType.stringValueOf
                            (getVerificationType()));
            token = PrepareToken.newBuilder(getAppId(), getAppVersion(), getVerificationType(),
                    getSamsungEventId(), returnUafRequest.getUafRequest()).build();
        } catch (IllegalArgumentException e) {
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        // The token is kept only as encrypted JSON, and the listener receives this string rather
        // than the PrepareToken object.
        this.mEncPrepareToken = StorageCrypto.encrypt(token.toJson());
        this.mChallenge = UafClient.generateChallenge(SamsungPassApplicationContext
                .getApplicationContext(), returnUafRequest, this.mIsMdl);
        // A null challenge ends the request as error 255, even though the encrypted token has
        // already been stored.
        if (this.mChallenge == null) {
            PSLog.e(getTag(), "Challenge is null");
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        getEventHandler().obtainMessage(EVENT_SUCCESS).sendToTarget();
    }

    /**
     * Order: listener result, failed trace, then EVENT_COMPLETE, which runs complete() on a later
     * handler turn.
     */
    private void sendError(int errorCode) {
        sendPrepareResult(errorCode, null);
        setTraceResult(false);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    /**
     * Gives the listener code 0 with the challenge and encrypted token that doMakeToken stored.
     */
    private void sendSuccess() {
        sendPrepareResult(0, PrepareAuthResult.newBuilder(this.mChallenge, this.mEncPrepareToken)
                .build());
        setTraceResult(true);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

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
        // Refresh the access token first, then continue with the start event
        getEventHandler().obtainMessage(EVENT_GET_ACCESS_TOKEN, Integer.valueOf(getStartEvent())).sendToTarget();
    }

    /**
     * The event to continue with after the token refresh; the subclasses shown return 7 or 8.
     */
    public abstract int getStartEvent();

    @Override
    public void setOperationTimeout() {
    }

    /**
     * Refuses the main looper, so the encryption and challenge work run on the operation's own
     * thread.
     */
    public final class EventHandler
            extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);
            Preconditions.checkArgument(looper != Looper.getMainLooper(),
                    "main looper is not allowed");
        }

        public void doHandleMessage(@NonNull Message message) {
            PSLog.i(PrepareOperation.this.getTag(),
                    "[" + PrepareOperation.this.getRequestCode() + "][1][" + message.what + "]");
            switch (message.what) {
                case EVENT_COMPLETE:
                    complete();
                    return;
                case EVENT_SUCCESS:
                    PrepareOperation.handleSuccess(PrepareOperation.this);
                    return;
                case EVENT_CANCEL:
                    PrepareOperation.handleCancel(PrepareOperation.this);
                    return;
                case EVENT_ERROR:
                    PrepareOperation.handleError(PrepareOperation.this, ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_GET_ACCESS_TOKEN:
                    doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                    doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_TRANSACTION:
                    doTransaction();
                    return;
                case EVENT_UAF_REQUEST:
                    doUafRequest();
                    return;
                case EVENT_MAKE_TOKEN:
                    PrepareOperation.handleMakeToken(PrepareOperation.this, ObjectUtils.convertToString(message.obj));
                    return;
            }
            // Unknown events reach this throw, and handleMessage then logs it and posts error 255.
            throw new UnsupportedOperationException();
        }

        @Override
        public void handleMessage(Message msg) {
            PSLog.v(PrepareOperation.this.getTag(), "handleMessage : " + msg.what);
            // Catching here keeps the looper thread alive. Outside completion (0) and error
            // handling (3) a failed step ends the request as error 255.
            try {
                doHandleMessage(msg);
                return;
            } catch (RuntimeException e) {
                PSLog.w(PrepareOperation.this.getTag(),
                        "handleMessage failed: " + msg.what + ", " + e.getMessage());
                if (msg.what != EVENT_COMPLETE && msg.what != EVENT_ERROR) {
                    obtainMessage(EVENT_ERROR, 255).sendToTarget();
                }
            }
        }
    }

}
