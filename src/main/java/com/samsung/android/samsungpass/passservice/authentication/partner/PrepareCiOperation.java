/*
 * Runs the CI variant of a partner prepare-authentication request as a chain of handler events on
 * a non-main looper. The start event asks the server for CI status, and the parsed status (event
 * 16) opens the CI agreement activity. When that activity succeeds, the CI transaction is posted,
 * and the event id, expiry and sent time in its response are stored before the UAF request. The
 * UAF response carried by the make-token event becomes an encrypted prepare token plus a
 * challenge. Those are returned with the stored expiry and sent time, and then complete() clears
 * that state. A failure at any step posts error 255, which reports the error and then completes.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPreInfo;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.activity.PassActivityManager;
import com.samsung.android.samsungpass.passservice.activity.PassActivityResult;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.PrepareToken;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.message.CIStatusResponse;
import com.samsung.android.samsungpass.passservice.common.net.message.MaciTransactionResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrepareCiOperation extends PartnerOperation {
    private static final String TAG = "PrepareCiOperation";
    /**
     * Attachment, session key, svc event id and the CI flag are copied from the SimpleLogInPreInfo
     * at construction and passed unchanged to the CI transaction request in doTransaction.
     */
    private final String mAttachment;
    /**
     * Challenge and encrypted prepare token are written together in doMakeToken, read by
     * sendSuccess, and set back to null by complete().
     */
    private byte[] mChallenge;
    private String mEncPrepareToken;
    /**
     * Expiry seconds and server sent time come from the CI transaction response through the static
     * setters, are reported only on success, and are reset to 0 by complete().
     */
    private int mExpireSec;
    private final boolean mIsUseCi;

    private long mSentTime;
    private final String mSessionKeyEnc;
    private final String mSvcEventId;

    /**
     * Drives every step of the CI flow; each step finishes by posting the next event to this same
     * handler, so the steps run one at a time in order.
     */
    public final class EventHandler extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);
            // Rejecting the main looper keeps the network calls, crypto and token building
            // dispatched here off the UI thread.
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        @Override
        public void handleMessage(Message message) {
            PSLog.v(PrepareCiOperation.this.getTag(), "handleMessage : " + message.what);
            // Runtime exceptions are logged and caught so a bad message does not stop the
            // looper thread. This includes the UnsupportedOperationException for an unknown what.
            // Outside completion (0) and error handling (3) they end the request as error 255.
            try {
                doHandleMessage(message);
            } catch (RuntimeException e) {
                PSLog.w(PrepareCiOperation.this.getTag(), "handleMessage failed: " + message.what + ", " + e.getMessage());
                // Completion and error handling are not re-posted as error 255, so a failure while
                // sending the error or completing cannot start an endless error loop.
                if (message.what != EVENT_COMPLETE && message.what != EVENT_ERROR) {
                    obtainMessage(EVENT_ERROR, 255).sendToTarget();
                }
            }
        }

        public void doHandleMessage(@NonNull Message message) {
            PSLog.i(PrepareCiOperation.this.getTag(), "[" + PrepareCiOperation.this.getRequestCode() + "][1][" + message.what + "]");
            int what = message.what;
            // 15: query CI status, 16: CI status received, 0-9: common operation events
            if (what == EVENT_CHECK_CI_STATUS) {
                PrepareCiOperation.requestCiStatus(PrepareCiOperation.this);
            } else if (what != 16) {
                switch (what) {
                    case EVENT_COMPLETE:
                        PrepareCiOperation.this.complete();
                        return;
                    case EVENT_SUCCESS:
                        PrepareCiOperation.handleSuccess(PrepareCiOperation.this);
                        return;
                    case EVENT_CANCEL:
                        PrepareCiOperation.handleCancel(PrepareCiOperation.this);
                        return;
                    case EVENT_ERROR:
                        // This event carries the error code in obj; every error path in this class posts
                        // 255.
                        PrepareCiOperation.handleError(PrepareCiOperation.this, ObjectUtils.convertToInt(message.obj));
                        return;
                    // Both token-refresh events carry an int in obj, which is converted and handed
                    // to the inherited refresh method.
                    case EVENT_GET_ACCESS_TOKEN:
                        PrepareCiOperation.this.doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(message.obj));
                        return;
                    case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                        PrepareCiOperation.this.doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(message.obj));
                        return;
                    case EVENT_CHECK_PERMISSION:
                        PrepareCiOperation.this.doCheckPermission();
                        return;
                    case EVENT_TRANSACTION:
                        PrepareCiOperation.this.doTransaction();
                        return;
                    case EVENT_UAF_REQUEST:
                        PrepareCiOperation.this.doUafRequest();
                        return;
                    case EVENT_MAKE_TOKEN:
                        // This event carries the UAF response string that the prepare token is built from.
                        PrepareCiOperation.makeToken(PrepareCiOperation.this, ObjectUtils.convertToString(message.obj));
                        return;
                    default:
                        // Any event number without a branch lands in the catch of handleMessage
                        // and ends the request as error 255.
                        throw new UnsupportedOperationException();
                }
            } else {
                Object obj = message.obj;
                // An event-16 message whose obj is not a CIStatusResponse is ignored, and no
                // further event is posted for it.
                if (obj instanceof CIStatusResponse) {
                    PrepareCiOperation.requestAgreement(PrepareCiOperation.this, (CIStatusResponse) obj);
                }
            }
        }
    }

    /**
     * Registered with EVENT_TRANSACTION in the base listener. A parsable response records the
     * Samsung event id, expiry and sent time on the operation, then moves on to the UAF request.
     */
    public static final class CiTransactionListener extends AuthenticateOperation.SamsungPassNetworkOperationListener {
        private final PrepareCiOperation mOperation;

        public CiTransactionListener(PrepareCiOperation operation) {
            super(operation, EVENT_TRANSACTION);
            this.mOperation = operation;
        }

        @Override
        public void onResult(@NonNull String inResponse) {
            MaciTransactionResponse response;
            try {
                response = MaciTransactionResponse.fromJson(inResponse);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.w(PrepareCiOperation.getLogTag(), "MaciTransactionResponse.fromJson(inResponse=" + inResponse + ") occurred IllegalStateException.");
                getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
                return;
            }
            // The event id must be set before the UAF request, because doMakeToken later reads
            // getSamsungEventId() into the prepare token.
            this.mOperation.setSamsungEventId(response.getSeId());
            PrepareCiOperation.setExpireSec(this.mOperation, response.getExpireSec());
            PrepareCiOperation.setSentTime(this.mOperation, response.getSenttime());
            this.mOperation.getEventHandler().obtainMessage(EVENT_UAF_REQUEST).sendToTarget();
        }
    }

    /**
     * Registered with EVENT_CHECK_CI_STATUS in the base listener, and forwards the parsed status
     * to the handler as event 16.
     */
    public static final class CiStatusListener extends AuthenticateOperation.SamsungPassNetworkOperationListener {
        public CiStatusListener(PrepareCiOperation operation) {
            super(operation, EVENT_CHECK_CI_STATUS);
        }

        @Override
        public void onResult(@NonNull String inResponse) {
            CIStatusResponse response;
            try {
                response = CIStatusResponse.fromJson(inResponse);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.w(PrepareCiOperation.getLogTag(), "CIStatusResponse.fromJson(inResponse=" + inResponse + ") occurred IllegalStateException.");
                getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
                return;
            }
            // Event 16 has no named constant here; doHandleMessage matches the literal and passes
            // this response to the agreement step.
            getEventHandler().obtainMessage(16, response).sendToTarget();
        }
    }

    /**
     * Receives the result of the CI agreement activity started in doGetAgreement.
     */
    public class SamsungPassAgreementCIActivityCallback implements PassActivityResult {
        private final PrepareCiOperation mOperation;

        public SamsungPassAgreementCIActivityCallback(PrepareCiOperation operation) {
            this.mOperation = operation;
        }

        @Override
        public void onFinished(int errorCode, @Nullable Intent extra) {
            // Error code 0 means the agreement succeeded and the CI transaction follows. Any other
            // code is logged by its name and reported as the generic 255.
            if (errorCode == 0) {
                this.mOperation.getEventHandler().obtainMessage(EVENT_TRANSACTION).sendToTarget();
                return;
            }
            PSLog.w(PrepareCiOperation.this.getTag(), "Get Agreement failed [" + ErrorCode.stringValueOf(Integer.valueOf(errorCode)) + "]");
            this.mOperation.getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
        }
    }

    /**
     * These static setters let the static CiTransactionListener write the private expiry and
     * sent-time fields.
     */
    public static void setExpireSec(PrepareCiOperation prepareCiOperation, int expireSec) {
        prepareCiOperation.mExpireSec = expireSec;
    }

    public static void setSentTime(PrepareCiOperation prepareCiOperation, long sentTime) {
        prepareCiOperation.mSentTime = sentTime;
    }

    private void doCancel() {
    }

    private void doGetAgreement(CIStatusResponse ciStatusResponse) {
        // The server certificate and service root certificate from the status response are passed
        // to the CI collection activity together with the app id.
        PassActivityManager.collectCI(getAppId(), ciStatusResponse.getServerCert(), ciStatusResponse.getServiceRootCert(), new SamsungPassAgreementCIActivityCallback(this));
    }

    private void doGetCiStatus() {
        // The CI status query is identified by the calling app's id, version and certificate hash.
        SamsungPassNetworkOperations.getCiStatus(getAppId(), getAppVersion(), getAppCertHash(), new CiStatusListener(this));
    }

    /**
     * Builds the ReturnUafRequest once and uses it twice. Its UAF request goes into the encrypted
     * prepare token, and the same object is used to generate the challenge, so the token and the
     * challenge match.
     */
    private void doMakeToken(String uafResponse) {
        ReturnUafRequest request = UafClient.getReturnUafRequestEx(uafResponse, SamsungPassApplicationContext.getApplicationContext(), AuthenticatorType.stringValueOf(getVerificationType()));
        this.mEncPrepareToken = StorageCrypto.encrypt(PrepareToken.newBuilder(getAppId(), getAppVersion(), getVerificationType(), getSamsungEventId(), request.getUafRequest()).build().toJson());
        this.mChallenge = UafClient.generateChallenge(SamsungPassApplicationContext.getApplicationContext(), request);
        byte[] challenge = this.mChallenge;
        // A null challenge ends the request as error 255. The token that was already encrypted
        // stays in the field until complete() clears it.
        if (challenge == null) {
            PSLog.e(getTag(), "Challenge is null");
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
            return;
        }
        getEventHandler().obtainMessage(EVENT_SUCCESS).sendToTarget();
    }

    /**
     * The static wrappers below let the inner handler reach private members through a plain static
     * call.
     */
    public static void handleCancel(PrepareCiOperation prepareCiOperation) {
        prepareCiOperation.doCancel();
    }

    public static void requestAgreement(PrepareCiOperation prepareCiOperation, CIStatusResponse ciStatusResponse) {
        prepareCiOperation.doGetAgreement(ciStatusResponse);
    }

    public static void requestCiStatus(PrepareCiOperation prepareCiOperation) {
        prepareCiOperation.doGetCiStatus();
    }

    public static void makeToken(PrepareCiOperation prepareCiOperation, String uafResponse) {
        prepareCiOperation.doMakeToken(uafResponse);
    }

    public static void handleError(PrepareCiOperation prepareCiOperation, int errorCode) {
        prepareCiOperation.sendError(errorCode);
    }

    public static void handleSuccess(PrepareCiOperation prepareCiOperation) {
        prepareCiOperation.sendSuccess();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Sends the error with no result and marks the trace as failed. Completion is posted as a
     * separate event, so it runs after the result has been delivered.
     */
    private void sendError(int errorCode) {
        sendPrepareResult(errorCode, null);
        setTraceResult(false);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    private void sendSuccess() {
        // The result carries the challenge and the encrypted token, plus the expiry and sent time
        // from the CI transaction response.
        sendPrepareResult(0, PrepareAuthResult.newBuilder(this.mChallenge, this.mEncPrepareToken).setExpiredSec(this.mExpireSec).setSentTime(this.mSentTime).build());
        setTraceResult(true);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    public PrepareCiOperation(int requestId, int uid, @NonNull RpInfo rpInfo, @NonNull SimpleLogInPreInfo simpleLogInPreInfo, @NonNull IAuthenticateListener authenticateListener) {
        // The channel info argument is null for this operation, and the authentication info comes
        // from the SimpleLogInPreInfo.
        super(requestId, uid, rpInfo, simpleLogInPreInfo.getAuthenticationInfo(), null, authenticateListener);
        this.mSvcEventId = simpleLogInPreInfo.getAuthenticationInfo().getSvcEventId();
        this.mSessionKeyEnc = simpleLogInPreInfo.getSessionKey();
        this.mIsUseCi = simpleLogInPreInfo.isUseCI();
        this.mAttachment = simpleLogInPreInfo.getAttachment();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void complete() {
        // State is cleared before super.complete() so that a finished operation holds no
        // challenge, token or timing values.
        this.mExpireSec = 0;
        this.mSentTime = 0;
        this.mEncPrepareToken = null;
        this.mChallenge = null;
        super.complete();
    }

    @Override
    @NonNull
    public Handler createHandler(Looper looper) {
        return new EventHandler(looper);
    }

    @Override
    public void doTransaction() {
        try {
            // The CI transaction sends the session key, svc event id, CI flag and attachment that
            // were stored at construction.
            SamsungPassNetworkOperations.postCiTransaction(getAppId(), getAppVersion(), getAppCertHash(), this.mSvcEventId, this.mSessionKeyEnc, this.mIsUseCi, this.mAttachment, new CiTransactionListener(this));
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from building the request becomes error 255, with no log
            // line.
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
        }
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    @Override
    public int getStartEvent() {
        // Start event 15 is the CI status query in the handler's dispatch, so the flow begins at
        // the server status check.
        return 15;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.CI_AUTH;
    }

    @Override
    public void setOperationTimeout() {
    }
}
