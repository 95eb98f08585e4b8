/*
 * Shared base for the SaaS prepare operations, run as handler events on a non-main looper.
 * Subclasses supply the tag and transaction type and may replace doTransaction. The handler sends
 * the common events to the inherited steps: access-token refresh, permission check, transaction
 * and UAF request. The make-token event turns a UAF response into an encrypted prepare token and a
 * challenge, success reports both, and complete() clears them. Failures raised here end as error
 * 255, followed by a completion event.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.PrepareToken;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;

public abstract class PrepareForSaasOperation extends PartnerOperation {
    /**
     * Both fields are written together in doMakeToken, read by sendSuccess and set to null by
     * complete().
     */
    private byte[] mChallenge;
    private String mEncPrepareToken;

    public final class EventHandler extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);
            // Rejecting the main looper keeps network calls and token building off the UI thread.
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        @Override
        public void handleMessage(Message message) {
            PSLog.v(PrepareForSaasOperation.this.getTag(), "handleMessage : " + message.what);
            // Runtime exceptions are logged and end as error 255, unless they came from completing
            // or from sending an error. An unknown what throws UnsupportedOperationException.
            try {
                doHandleMessage(message);
            } catch (RuntimeException e) {
                PSLog.w(PrepareForSaasOperation.this.getTag(), "handleMessage failed: " + message.what + ", " + e.getMessage());
                // Errors raised while completing or sending an error are not re-posted, which
                // keeps a failing error handler from looping.
                if (message.what != EVENT_COMPLETE && message.what != EVENT_ERROR) {
                    obtainMessage(EVENT_ERROR, 255).sendToTarget();
                }
            }
        }

        public void doHandleMessage(@NonNull Message message) {
            PSLog.i(PrepareForSaasOperation.this.getTag(), "[" + PrepareForSaasOperation.this.getRequestCode() + "][1][" + message.what + "]");
            switch (message.what) {
                case EVENT_COMPLETE:
                    PrepareForSaasOperation.this.complete();
                    return;
                case EVENT_SUCCESS:
                    PrepareForSaasOperation.handleSuccess(PrepareForSaasOperation.this);
                    return;
                case EVENT_CANCEL:
                    PrepareForSaasOperation.handleCancel(PrepareForSaasOperation.this);
                    return;
                case EVENT_ERROR:
                    // The error code arrives in obj; the failure paths in this class post 255.
                    PrepareForSaasOperation.handleError(PrepareForSaasOperation.this, ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_GET_ACCESS_TOKEN:
                    PrepareForSaasOperation.this.doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                    PrepareForSaasOperation.this.doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(message.obj));
                    return;
                case EVENT_CHECK_PERMISSION:
                    PrepareForSaasOperation.this.doCheckPermission();
                    return;
                case EVENT_TRANSACTION:
                    PrepareForSaasOperation.this.doTransaction();
                    return;
                case EVENT_UAF_REQUEST:
                    PrepareForSaasOperation.this.doUafRequest();
                    return;
                case EVENT_MAKE_TOKEN:
                    // The UAF response string in obj is the input for building the prepare token
                    // and the challenge.
                    PrepareForSaasOperation.makeToken(PrepareForSaasOperation.this, ObjectUtils.convertToString(message.obj));
                    return;
                default:
                    // An unlisted event number is caught by handleMessage and ends the request as
                    // error 255.
                    throw new UnsupportedOperationException();
            }
        }
    }

    private void doCancel() {
    }

    /**
     * One ReturnUafRequest feeds both outputs: its UAF request goes into the encrypted prepare
     * token, and the same object yields the challenge. The token also embeds getSamsungEventId(),
     * so that id must already be set when this runs.
     */
    private void doMakeToken(String uafResponse) {
        ReturnUafRequest request = UafClient.getReturnUafRequestEx(uafResponse, SamsungPassApplicationContext.getApplicationContext(), AuthenticatorType.stringValueOf(getVerificationType()));
        this.mEncPrepareToken = StorageCrypto.encrypt(PrepareToken.newBuilder(getAppId(), getAppVersion(), getVerificationType(), getSamsungEventId(), request.getUafRequest()).build().toJson());
        this.mChallenge = UafClient.generateChallenge(SamsungPassApplicationContext.getApplicationContext(), request);
        byte[] challenge = this.mChallenge;
        // A null challenge ends as error 255. The encrypted token stays in its field until
        // complete() clears it.
        if (challenge == null) {
            PSLog.e(getTag(), "Challenge is null");
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
            return;
        }
        getEventHandler().obtainMessage(EVENT_SUCCESS).sendToTarget();
    }

    public static void handleCancel(PrepareForSaasOperation prepareForSaasOperation) {
        prepareForSaasOperation.doCancel();
    }

    public static void makeToken(PrepareForSaasOperation prepareForSaasOperation, String uafResponse) {
        prepareForSaasOperation.doMakeToken(uafResponse);
    }

    public static void handleError(PrepareForSaasOperation prepareForSaasOperation, int errorCode) {
        prepareForSaasOperation.sendError(errorCode);
    }

    public static void handleSuccess(PrepareForSaasOperation prepareForSaasOperation) {
        prepareForSaasOperation.sendSuccess();
    }

    /**
     * Sends the error with a null result and marks the trace as failed. Completion is posted as a
     * separate event so it runs after the result has been delivered.
     */
    private void sendError(int errorCode) {
        sendPrepareResult(errorCode, null);
        setTraceResult(false);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    private void sendSuccess() {
        // Unlike the CI flow, this result holds only the challenge and the token, with no expiry
        // or sent time set.
        sendPrepareResult(0, PrepareAuthResult.newBuilder(this.mChallenge, this.mEncPrepareToken).build());
        setTraceResult(true);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    public PrepareForSaasOperation(int requestId, int uid, @NonNull RpInfo rpInfo, @NonNull SaasPreInfo saasPreInfo, @NonNull IAuthenticateListener authenticateListener) {
        // Both the authentication info and the channel info of the SaasPreInfo are passed to the
        // base operation.
        super(requestId, uid, rpInfo, saasPreInfo.getAuthenticationInfo(), saasPreInfo.getChannelInfo(), authenticateListener);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void complete() {
        // Cleared before super.complete() so the finished operation keeps no challenge or token.
        this.mChallenge = null;
        this.mEncPrepareToken = null;
        super.complete();
    }

    @Override
    @NonNull
    public Handler createHandler(Looper looper) {
        PSLog.v(getTag(), "create handler");
        return new EventHandler(looper);
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    @Override
    public int getStartEvent() {
        // Number of the first event posted for this flow; the branch it reaches depends on the
        // inherited event constants.
        return 7;
    }

    @Override
    public void setOperationTimeout() {
    }
}
