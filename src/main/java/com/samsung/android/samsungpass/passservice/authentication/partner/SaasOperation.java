/*
 * Runs a partner authentication as a chain of Handler messages on a background Looper.
 * EventHandler maps each event code to one step: permission check, access-token refresh, FIDO
 * client request, UAF response handling, signature decoding, and two abstract steps that
 * subclasses supply for the SaaS request and the work that follows it. The decrypted prepare token
 * supplies the Samsung event id and the UAF request. The UAF response yields an auth token, and a
 * base64 string yields its signature; verifyAuthAuthToken checks the pair against the server
 * certificates held in SettingStorage. Success and error both end by posting EVENT_COMPLETE, which
 * clears the per-run token state.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.CertificateScheme;
import com.samsung.android.authfw.pass.common.KeyScheme;
import com.samsung.android.authfw.pass.common.PolicyScheme;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.CreateFidoAuthAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.PrepareToken;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientAuthenticate;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.message.BindResponse;
import com.samsung.android.samsungpass.passservice.common.net.message.TransactionResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponse;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponseList;
import com.sec.android.fido.uaf.message.protocol.AuthenticatorSignAssertion;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import com.google.common.io.BaseEncoding;

abstract class SaasOperation extends PartnerOperation {
    static final int MAX_CERTIFICATE_RECOVERY_COUNT = 1;
    /**
     * Incremented by TransactionRecoveryListener after each transaction response it parses.
     * Nothing in this class resets it, and complete() leaves it unchanged.
     */
    private int mCertificateRecoveryCount = 0;
    /**
     * Set by doUafResponse from the authenticator assertion and cleared in complete().
     */
    private byte[] mFidoAuthAuthToken;
    /**
     * Set in doPassOperation by base64-decoding the pass client result, and cleared in complete().
     */
    private byte[] mFidoAuthAuthTokenSignature;
    /**
     * Filled by SaasAuthenticationCallback before EVENT_PASS_SERVER_OPERATION is posted, so
     * doPostPassOperation can read it through getServerResponse().
     */
    private BindResponse mServerResponse;
    private final boolean mNeedAvt;
    private final byte[] mWrappedData;
    private final PrepareToken mPrepareToken;
    private final String mSvcEventId;
    private final String mSvcBizCode;
    private final String mSvcUserId;
    private final AdditionalData mAdditionalData;

    /**
     * Handles the response to a transaction posted with needServerCert set. It stores any changed
     * certificates, then re-posts the event that was running so that step runs again with the new
     * certificates.
     */
    public static final class TransactionRecoveryListener extends AuthenticateOperation.SamsungPassNetworkOperationListener {
        private final int mCurrentEvent;
        private final SaasOperation mOperation;

        private TransactionRecoveryListener(@NonNull SaasOperation operation, int currentEvent) {
            super(operation, currentEvent);
            mOperation = operation;
            mCurrentEvent = currentEvent;
        }

        @Override
        public void onResult(@NonNull String result) {
            TransactionResponse transactionResponse;
            try {
                PSLog.v(getTag(), result);
                transactionResponse = TransactionResponse.fromJson(result);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.w(getTag(), "TransactionResponse.fromJson(asmResponse=" + result + ") occurred IllegalStateException.");
                getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
                return;
            }
            // Only a response that parses is counted. A parse failure goes straight to error 255
            // without changing the count.
            mOperation.mCertificateRecoveryCount++;
            PSLog.v(getTag(), "CertificatesRecoveryTransactionListener - onResult : " + transactionResponse);
            PSLog.v(getTag(), "transactionResponse(" + transactionResponse.toString() + ")");
            String serverCert = transactionResponse.getServerCert();
            String serverSubCaCert = transactionResponse.getServiceRootCert();
            String savedServerCert = SettingStorage.getServerCert();
            String savedServerSubCa = SettingStorage.getServiceRootCert();
            // Certificates are stored only when both are non-empty. If either is missing, the
            // saved pair stays as it was, but the interrupted event is still re-posted below.
            if (!(TextUtils.isEmpty(serverCert) || TextUtils.isEmpty(serverSubCaCert))) {
                PSLog.i(getTag(), "R-SC&SRC");
                // Writes only when the value is new or differs, so an identical certificate does
                // not rewrite storage.
                if (TextUtils.isEmpty(savedServerCert) || !savedServerCert.equals(serverCert)) {
                    SettingStorage.setServerCert(serverCert);
                } else {
                    PSLog.i(getTag(), "R-SC&SRC-D1");
                }
                if (TextUtils.isEmpty(savedServerSubCa) || !savedServerSubCa.equals(serverSubCaCert)) {
                    SettingStorage.setServiceRootCert(serverSubCaCert);
                } else {
                    PSLog.i(getTag(), "R-SC&SRC-D2");
                }
            }
            // The event is re-posted with no payload, so any step resumed this way must not depend
            // on msg.obj.
            getEventHandler().obtainMessage(mCurrentEvent).sendToTarget();
        }
    }

    @Override
    public void setOperationTimeout() {
    }

    /**
     * Parses the bind response and keeps it on the operation as well as in the message, so later
     * steps can reach it through getServerResponse().
     */
    public static final class SaasAuthenticationCallback extends AuthenticateOperation.SamsungPassNetworkOperationListener {
        private final SaasOperation mOperation;

        public SaasAuthenticationCallback(SaasOperation operation) {
            super(operation, EVENT_SAAS_OPERATION);
            mOperation = operation;
        }

        @Override
        public void onResult(@NonNull String inResponse) {
            BindResponse bindResponse;
            try {
                bindResponse = BindResponse.fromJson(inResponse);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.e(getTag(), "BindResponse.fromJson(inResponse=" + inResponse + ") occurred IllegalStateException.");
                getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
                return;
            }
            mOperation.mServerResponse = bindResponse;
            getEventHandler().obtainMessage(EVENT_PASS_SERVER_OPERATION, bindResponse).sendToTarget();
        }
    }

    public SaasOperation(int requestCode, int callingUid, @NonNull RpInfo entityInfo,
                         @NonNull SaasPostInfo saasPostInfo, @NonNull IAuthenticateListener listener) {
        super(requestCode, callingUid, entityInfo, saasPostInfo.getAuthenticationInfo(), saasPostInfo.getChannelInfo(), listener);
        // The prepare token arrives encrypted. It is decrypted and parsed once here and then
        // supplies the Samsung event id and the UAF request for the rest of the run.
        mPrepareToken = PrepareToken.fromJson(StorageCrypto.decrypt(saasPostInfo.getPrepareToken()));
        mWrappedData = saasPostInfo.getWrappedData();
        mSvcUserId = saasPostInfo.getAuthenticationInfo().getSvcUserId();
        mSvcEventId = saasPostInfo.getAuthenticationInfo().getSvcEventId();
        mSvcBizCode = saasPostInfo.getAuthenticationInfo().getSvcBizCode();
        mNeedAvt = saasPostInfo.getAuthenticationInfo().isNeedAvt();
        mAdditionalData = saasPostInfo.getAdditionalData();
    }

    private void doPassOperation(String uafResponse) {
        // An empty or null signature string ends the run with error 255 before any decoding.
        if (TextUtils.isEmpty(uafResponse)) {
            PSLog.w(getTag(), "uafResponse is invalid");
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        // Uses the standard base64 alphabet. Malformed input makes Guava throw
        // IllegalArgumentException, which handleMessage turns into EVENT_ERROR 255.
        mFidoAuthAuthTokenSignature = BaseEncoding.base64().decode(uafResponse);
        getEventHandler().obtainMessage(EVENT_SAAS_OPERATION).sendToTarget();
    }

    private void doFidoClientOperation() {
        String uafRequest;
        try {
            uafRequest = getPrepareToken().getUafRequest();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        // The authenticator extensions come from makeAuthnrExtensions. They can be null when
        // either event id is empty, and the request is still sent in that case.
        new ClientAuthenticate(getAppId(), getAppVersion(), getAppCertHash(), getPrepareToken().getSamsungEventId(),
                getVerificationType(), uafRequest, mWrappedData, makeAuthnrExtensions(),
                new AuthenticateOperation.FidoClientOperationCallback(this)).request();
    }

    private void doCancel() {
    }

    /**
     * The result goes to the caller first, then logging and trace. EVENT_COMPLETE is queued, so
     * cleanup runs as a separate, later message.
     */
    private void sendError(int errorCode) {
        sendAuthenticationResult(errorCode, null);
        sendSaEventLog(false);
        setTraceResult(false);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    private void sendSuccess(AuthenticationResult authenticationResult) {
        sendAuthenticationResult(0, authenticationResult);
        sendSaEventLog(true);
        setTraceResult(true);
        getEventHandler().obtainMessage(EVENT_COMPLETE).sendToTarget();
    }

    /**
     * Builds the SEC_EXT_PASS_AAT extension: a SHA-256 of samsungEventId+svcEventId (32 bytes),
     * then a 4-byte little-endian policy word. The 36 bytes become 48 base64url characters without
     * padding. It returns null when either id is empty or SHA-256 is unavailable.
     */
    private Map<String, String> makeAuthnrExtensions() {
        Map<String, String> authnrExts = null;
        PSLog.v(getTag(), "For AAT");
        // SHA-256 of the event ids (32 bytes) followed by the policy (4 bytes)
        ByteBuffer byteBuffer = ByteBuffer.allocate(36);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byte[] eventHash = null;
        String fullEvent = null;
        try {
            // A failed check is caught and ignored. fullEvent stays null, no hash is made, and the
            // method returns null.
            Preconditions.checkArgument(!TextUtils.isEmpty(getSamsungEventId()), "samsung event id is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(mSvcEventId), "service event id is invalid");
            fullEvent = getSamsungEventId() + mSvcEventId;
        } catch (IllegalArgumentException e) {
        }
        if (fullEvent != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(fullEvent.getBytes(Charset.forName("UTF-8")));
                eventHash = md.digest();
            } catch (NoSuchAlgorithmException e) {
                PSLog.e(getTag(), "NoSuchAlgorithmException : " + e.getMessage());
            }
        }
        if (eventHash != null) {
            byteBuffer.put(eventHash);
            PolicyScheme.Builder policyBuilder = PolicyScheme.newBuilder();
            // The key scheme affects the policy only when additional data exists and its key
            // scheme is one KeyScheme recognises. Otherwise the builder's default policy is used.
            if (!(mAdditionalData == null || !KeyScheme.contains(mAdditionalData.getKeyScheme()))) {
                int keyScheme = 0;
                try {
                    // A value that is not an integer leaves keyScheme at 0, which matches neither
                    // branch and keeps the default policy.
                    keyScheme = Integer.valueOf(mAdditionalData.getKeyScheme());
                } catch (NumberFormatException e) {
                }
                // Bit 2 selects the continuous key type, and bit 1 makes it permissive only
                // together with bit 2. Scheme 3 gives continuous and permissive, 2 gives
                // continuous only, and 1 gives the default.
                if ((keyScheme & 2) == 2 && (keyScheme & 1) == 1) {
                    policyBuilder.setKeyTypeContinuous();
                    policyBuilder.setKeyModePermissive();
                } else if ((keyScheme & 2) == 2) {
                    policyBuilder.setKeyTypeContinuous();
                }
            }
            PolicyScheme policyScheme = policyBuilder.build();
            PSLog.v(getTag(), "policy = " + PolicyScheme.stringValueOf(policyScheme.getPolicy()));
            // After the 32-byte hash this int fills the last 4 bytes exactly, so array() returns
            // the whole 36-byte layout.
            byteBuffer.putInt(policyScheme.getPolicy());
            authnrExts = new HashMap<>();
            authnrExts.put("SEC_EXT_PASS_AAT", BaseEncoding.base64Url().omitPadding().encode(byteBuffer.array()));
        }
        return authnrExts;
    }

    @Override
    @NonNull
    public Handler createHandler(Looper looper) {
        PSLog.v(getTag(), "create handler");
        return new EventHandler(looper);
    }

    public final class EventHandler extends Handler {
        public EventHandler(@NonNull Looper looper) {
            super(looper);
            // The main Looper is rejected at construction, so every step, including the network
            // and crypto work, runs off the UI thread.
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        public void doHandleMessage(@NonNull Message msg) {
            PSLog.i(getTag(), "[" + getRequestCode() + "][1][" + msg.what + "]");
            switch (msg.what) {
                case EVENT_CHECK_PERMISSION:
                    doCheckPermission();
                    break;
                case EVENT_COMPLETE:
                    complete();
                    break;
                case EVENT_SUCCESS:
                    // EVENT_SUCCESS accepts either an AuthenticationResult or no payload, and
                    // sendSuccess is given null in the second case.
                    if (msg.obj instanceof AuthenticationResult) {
                        sendSuccess((AuthenticationResult) msg.obj);
                    } else if (msg.obj == null) {
                        sendSuccess(null);
                    }
                    break;
                case EVENT_ERROR:
                    sendError(ObjectUtils.convertToInt(msg.obj));
                    break;
                case EVENT_CANCEL:
                    doCancel();
                    break;
                case EVENT_GET_ACCESS_TOKEN:
                    doRefreshSamsungAccountAccessToken(ObjectUtils.convertToInt(msg.obj));
                    break;
                case EVENT_GET_ACCESS_TOKEN_USING_ACTIVITY:
                    doRefreshSamsungAccountAccessTokenUsingActivity(ObjectUtils.convertToInt(msg.obj));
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
                case EVENT_SAAS_OPERATION:
                    doSaasOperation();
                    break;
                case EVENT_PASS_SERVER_OPERATION:
                    doPostPassOperation();
                    break;
                default:
                    // An unknown event code throws here, and handleMessage turns it into error
                    // 255.
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            PSLog.v(getTag(), "handleMessage : " + msg.what);
            // Any RuntimeException from a step, including Preconditions failures and bad base64,
            // becomes EVENT_ERROR 255 instead of escaping the Looper.
            try {
                doHandleMessage(msg);
            } catch (RuntimeException e) {
                PSLog.w(getTag(), "handleMessage failed: " + msg.what + ", " + e.getMessage());
                getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            }
        }
    }

    private PrepareToken getPrepareToken() {
        return mPrepareToken;
    }

    @Override
    public int getStartEvent() {
        return 10;
    }

    @Override
    public String getSamsungEventId() {
        // Comes from the decrypted prepare token, not from the caller's authentication info.
        return mPrepareToken.getSamsungEventId();
    }

    public String getSvcEventId() {
        return mSvcEventId;
    }

    public String getSvcBizCode() {
        return mSvcBizCode;
    }

    public String getSvcUserId() {
        return mSvcUserId;
    }

    @Override
    public String getFidoOperationType() {
        // Marks this as an authentication operation.
        return "Auth";
    }

    public int getCertificateRecoveryCount() {
        return mCertificateRecoveryCount;
    }

    public BindResponse getServerResponse() {
        return mServerResponse;
    }

    public byte[] getFidoAuthAuthToken() {
        return mFidoAuthAuthToken;
    }

    public byte[] getFidoAuthAuthTokenSignature() {
        return mFidoAuthAuthTokenSignature;
    }

    public AdditionalData getAdditionalData() {
        return mAdditionalData;
    }

    public byte[] getFullNonce() {
        // Hashes the same UTF-8 concatenation that makeAuthnrExtensions uses. The result is passed
        // to verifyAuthAuthToken as the nonce.
        return Encoding.hash((getSamsungEventId() + getSvcEventId()).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Returns true only when additional data exists, its app id equals the caller's, its
     * certificate scheme is one CertificateScheme recognises, and that scheme parses to 2. A
     * scheme of "2" gives true, "1" gives false, and a value that is not an integer gives false.
     */
    public boolean isExternalCertificateRequired() {
        AdditionalData additionalData = getAdditionalData();
        if (additionalData == null) {
            return false;
        }
        if (!getAppId().equals(getAdditionalData().getAppId())) {
            PSLog.v(getTag(), "additionalData is not allowed (" + getAdditionalData().getAppId() + ":" + getAppId() + ")");
            return false;
        } else if (CertificateScheme.contains(getAdditionalData().getCertificateScheme())) {
            boolean isRequired = false;
            try {
                if (Integer.valueOf(getAdditionalData().getCertificateScheme()) == 2) {
                    isRequired = true;
                }
            } catch (NumberFormatException e) {
            }
            return isRequired;
        } else {
            PSLog.v(getTag(), "additionalData is not allowed");
            return false;
        }
    }

    @Override
    public void doUafResponse(Intent data) {
        // A null token means the response could not be parsed or had no assertion. That ends the
        // run with error 255 instead of passing the response on to the parent.
        mFidoAuthAuthToken = creteFidoAuthAuthToken(data);
        if (mFidoAuthAuthToken == null) {
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
        } else {
            super.doUafResponse(data);
        }
    }

    /**
     * Each check throws IllegalArgumentException when it fails, so this may be called only after
     * both the token and its signature are set. The certificates used are whatever SettingStorage
     * holds, which transaction recovery may have just replaced.
     */
    public VerifyAuthAuthTokenResponse verifyAuthAuthToken() {
        Preconditions.checkArgument(getSamsungEventId().length() > 0);
        Preconditions.checkArgument(getSvcEventId().length() > 0);
        Preconditions.checkArgument(getFidoAuthAuthToken() != null && getFidoAuthAuthToken().length > 0);
        Preconditions.checkArgument(getFidoAuthAuthTokenSignature() != null && getFidoAuthAuthTokenSignature().length > 0);
        return PassOperation.getInstance().verifyAuthAuthToken(SettingStorage.getServerCert(), SettingStorage.getServiceRootCert(), getFidoAuthAuthTokenSignature(), getSamsungEventId(), getFullNonce(), getFidoAuthAuthToken(), null);
    }

    @Override
    public void cancel() {
        PSLog.w(getTag(), "Cancel");
    }

    @Override
    public void complete() {
        // Token material and the server response are dropped before the parent completes, so a
        // finished run holds no auth token.
        mServerResponse = null;
        mFidoAuthAuthToken = null;
        mFidoAuthAuthTokenSignature = null;
        super.complete();
    }

    /**
     * Asks the server to include its certificates. The listener stores them and then re-posts
     * currentEvent, so the caller's step is retried. If the arguments cannot be built, the run
     * ends with error 255.
     */
    public void doTransactionRecovery(int currentEvent) {
        try {
            SamsungPassNetworkOperations.TransactionArguments transactionArguments = getTransactionArgument();
            transactionArguments.setNeedServerCert(true);
            SamsungPassNetworkOperations.postTransaction(transactionArguments, new TransactionRecoveryListener(this, currentEvent));
        } catch (IllegalArgumentException e) {
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
        }
    }

    /**
     * Walks the intent's "message" extra to a UafMessage, then to its protocol message, then to an
     * AuthenticationResponseList. The first sign assertion of the first response is given to
     * PassOperation. Parse failures return null, and any other exception, such as an empty list or
     * a missing extra, is caught below and also yields null.
     */
    private byte[] creteFidoAuthAuthToken(Intent data) {
        byte[] fidoAuthAuthToken = null;
        try {
            String message = data.getStringExtra("message");
            UafMessage uafMessage;
            try {
                uafMessage = UafMessage.fromJson(message);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.e(getTag(), "UafMessage.fromJson(message=" + message + ") occurred IllegalStateException.");
                return null;
            }
            String protocolMessage = uafMessage.getUafProtocolMessage();
            AuthenticationResponseList authenticationResponseList;
            try {
                authenticationResponseList = AuthenticationResponseList.fromJson(protocolMessage);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.e(getTag(), "AuthenticationResponseList.fromJson(protocolMessage=" + protocolMessage + ") occurred IllegalStateException.");
                return null;
            }
            CreateFidoAuthAuthTokenResponse createFidoAuthAuthTokenResponse = PassOperation.getInstance().createFidoAuthAuthToken(((AuthenticatorSignAssertion) ((AuthenticationResponse) authenticationResponseList.getAuthenticationResponseList().get(0)).getAuthSignAssertionList().get(0)).getAssertion());
            if (createFidoAuthAuthTokenResponse != null) {
                fidoAuthAuthToken = createFidoAuthAuthTokenResponse.getAuthToken();
            }
        } catch (Exception e) {
            PSLog.v(getTag(), "Not found aat : " + e.getMessage());
        }
        return fidoAuthAuthToken;
    }

    /**
     * Runs on EVENT_PASS_SERVER_OPERATION, after SaasAuthenticationCallback has stored the bind
     * response.
     */
    public abstract void doPostPassOperation();

    /**
     * Runs on EVENT_SAAS_OPERATION, which doPassOperation posts once the token signature is
     * decoded.
     */
    public abstract void doSaasOperation();
}
