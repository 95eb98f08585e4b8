/*
 * Runs the final step of a CI login for a partner app as a chain of messages handled on a non-main
 * looper. The constructor decrypts and parses the prepare token from the post info. Its UAF
 * request and event id feed the FIDO client call, and the service event id and business code go to
 * the network call. The server's JSON reply is parsed by the listener, which posts the encrypted
 * auth token back. The handler wraps that token in an AuthenticationResult, reports success or
 * error to the listener, and then posts EVENT_COMPLETE.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPostInfo;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.PrepareToken;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientAuthenticate;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.message.WebAuthResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;

public class CiOperation extends PartnerOperation {
    private static final String TAG = "CiOperation";

    /**
     * Parsed once at construction, so every later step reads the same UAF request and event id.
     */
    private final PrepareToken mPrepareToken;
    private final byte[] mWrappedData;
    private final String mSvcBizCode;
    private final String mSvcEventId;

    public CiOperation(int requestCode, @NonNull RpInfo partnerInfo, int callingUid,
                       @NonNull SimpleLogInPostInfo postInfo, @NonNull IAuthenticateListener callback) {
        super(requestCode, callingUid, partnerInfo, postInfo.getAuthenticationInfo(), null, callback);
        mPrepareToken = PrepareToken.fromJson(StorageCrypto.decrypt(postInfo.getPrepareToken()));
        mWrappedData = postInfo.getWrappedData();
        // Both codes are kept only for doPassOperation, which sends them to the server.
        mSvcBizCode = postInfo.getAuthenticationInfo().getSvcBizCode();
        mSvcEventId = postInfo.getAuthenticationInfo().getSvcEventId();
    }

    @Override
    public void cancel() {
    }

    private void doCancel() {
    }

    @Override
    public void setOperationTimeout() {

    }

    /**
     * Builds a FIDO client authenticate request from the token's UAF request, the app identity,
     * the verification type and the wrapped data. The callback is handed this operation so it can
     * post the result back to the same handler.
     */
    private void doFidoClientOperation() {
        String uafRequest;
        try {
            uafRequest = getPrepareToken().getUafRequest();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "IllegalArgumentException : " + e.getMessage());
            getEventHandler()
                    .obtainMessage(EVENT_ERROR, 255)
                    .sendToTarget();
            return;
        }

        FidoClientOperationCallback callback = new FidoClientOperationCallback(this);
        new ClientAuthenticate(getAppId(), getAppVersion(), getAppCertHash(), getPrepareToken().getSamsungEventId(),
                getVerificationType(), uafRequest, mWrappedData,
                null, callback).request();
    }

    /**
     * The listener is bound to this operation, so the server reply comes back as a message on the
     * same handler rather than on the network thread.
     */
    private void doPassOperation() {
        SamsungPassNetworkOperations.postCiAuthenticate(getAppId(), getAppVersion(), getAppCertHash(),
                mSvcEventId, mSvcBizCode, getSamsungEventId(), getVerificationType(), new PassServerRequestListener(this));
    }

    /**
     * Turns the server's token string into a result and defers reporting to EVENT_SUCCESS, so
     * delivery runs as its own message.
     */
    private void doPostPassOperation(@NonNull String response) {
        AuthenticationResult authenticationResult = AuthenticationResult.newBuilder(response).build();

        getEventHandler()
                .obtainMessage(EVENT_SUCCESS, authenticationResult)
                .sendToTarget();
    }

    /**
     * The listener gets the result before analytics and trace are updated. EVENT_COMPLETE is
     * queued last, so complete() runs only after the result has been delivered.
     */
    private void sendSuccess(AuthenticationResult authenticationResult) {
        sendAuthenticationResult(0, authenticationResult);
        sendSaEventLog(true);
        setTraceResult(true);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    /**
     * Follows the same order as sendSuccess but reports the error code with a null result.
     */
    private void sendError(int errorCode) {
        sendAuthenticationResult(errorCode, null);
        sendSaEventLog(false);
        setTraceResult(false);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    @NonNull
    @Override
    public Handler createHandler(Looper looper) {
        return new EventHandler(looper);
    }

    /**
     * The event PartnerOperation posts once the permission check passes.
     */
    @Override
    public int getStartEvent() {
        return 10;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        throw new AssertionError();
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    private PrepareToken getPrepareToken() {
        return mPrepareToken;
    }

    @Override
    public String getSamsungEventId() {
        // Taken from the decrypted prepare token, not from the post info.
        return mPrepareToken.getSamsungEventId();
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    /**
     * Serialises every step of the operation on one looper, so steps never run at the same time.
     */
    public final class EventHandler extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);

            // Rejects the main looper, which keeps network and crypto steps off the UI thread.
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        @Override
        public void handleMessage(Message msg) {
            PSLog.v(getTag(), "handleMessage : " + msg.what);

            // Any RuntimeException from a step, including the default case, is logged here and
            // ends the operation with error 255, unless the reporting or completion step failed.
            try {
                doHandleMessage(msg);
            } catch (RuntimeException e) {
                PSLog.w(getTag(), "handleMessage failed: " + msg.what + ", " + e.getMessage());
                if (msg.what != EVENT_COMPLETE && msg.what != EVENT_ERROR) {
                    obtainMessage(EVENT_ERROR, 255).sendToTarget();
                }
            }
        }

        /**
         * Maps each event to one step. Shared steps such as access-token refresh and the
         * permission check come from the parent classes.
         */
        public void doHandleMessage(@NonNull Message msg) {
            PSLog.i(getTag(), "[" + getRequestCode() + "][1][" + msg.what + "]");

            switch (msg.what) {
                case EVENT_CANCEL:
                    doCancel();
                    break;
                case EVENT_FIDO_CLIENT_REQUEST:
                    doFidoClientOperation();
                    break;
                case EVENT_UAF_RESPONSE:
                    doUafResponse(ObjectUtils.convertToIntent(msg.obj));
                    break;
                case EVENT_PASS_CLIENT_OPERATION:
                    doPassOperation();
                    break;
                case EVENT_PASS_SERVER_OPERATION:
                    // A missing token becomes an empty string, so the result builder is always
                    // given a non-null value.
                    String authTokenEnc = ObjectUtils.convertToString(msg.obj);
                    doPostPassOperation((authTokenEnc == null) ? "" : authTokenEnc);
                    break;
                case EVENT_SUCCESS:
                    // Accepts either a built result or null; a null result is reported as success
                    // with no result object.
                    Object msgObj = msg.obj;
                    if (msgObj instanceof AuthenticationResult) {
                        sendSuccess((AuthenticationResult) msgObj);
                    } else if (msgObj == null) {
                        sendSuccess(null);
                    }
                    break;
                case EVENT_ERROR:
                    sendError(ObjectUtils.convertToInt(msg.obj));
                    break;
                case EVENT_COMPLETE:
                    complete();
                    break;
                case EVENT_GET_ACCESS_TOKEN:
                    doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(msg.obj));
                    break;
                case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                    doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(msg.obj));
                    break;
                case EVENT_CHECK_PERMISSION:
                    doCheckPermission();
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Receives the raw server reply for the CI authenticate call and turns it into a handler
     * message for this operation.
     */
    public static final class PassServerRequestListener extends SamsungPassNetworkOperationListener {
        public PassServerRequestListener(CiOperation operation) {
            super(operation, EVENT_PASS_CLIENT_OPERATION);
        }

        @Override
        public void onResult(@NonNull String result) {

            WebAuthResponse response;
            try {
                // A reply that fails to parse is logged with its raw text and ends the operation
                // with error 255.
                response = WebAuthResponse.fromJson(result);
            } catch (IllegalArgumentException | NullPointerException e) {
                PSLog.e(getTag(), "WebAuthentication Result {" + result + "} is invalid");
                getEventHandler()
                        .obtainMessage(EVENT_ERROR, 255)
                        .sendToTarget();
                return;
            }

            // Only the encrypted auth token leaves the parsed response; the handler builds the
            // result from it.
            getEventHandler()
                    .obtainMessage(EVENT_PASS_SERVER_OPERATION, response.getAuthTokenEnc())
                    .sendToTarget();
        }
    }
}
