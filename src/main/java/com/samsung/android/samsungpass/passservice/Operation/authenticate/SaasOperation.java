/*
 * Runs a server-backed FIDO authentication. sendTransaction asks the server for a transaction, and
 * doPrepareOperation stores the returned event id (and any certificates) before requesting a UAF
 * "Auth" message. processFido, or processFidoUsingDefaultUI after a device identify step, hands
 * that request to the FIDO client with an authenticator extension built from a hash of both event
 * ids plus a key policy. doFidoVerifyOperation pulls auth or crypto tokens out of the assertion
 * into fields, and completeFidoOperation consumes them before the subclass's processOperation
 * takes over. Later server calls go through sendServerRequest, whose listener hands replies to
 * postProcessOperation on the executor.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.ServerResponse;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.KeyScheme;
import com.samsung.android.authfw.pass.common.PolicyScheme;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.FidoVerifyOperationResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyCryptoAuthTokenResponse;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.passservice.activity.PassActivityManager;
import com.samsung.android.samsungpass.passservice.activity.PassActivityResult;
import com.samsung.android.samsungpass.passservice.authenticator.operation.AuthenticatorDeviceOperation;
import com.samsung.android.samsungpass.passservice.authenticator.operation.AuthenticatorDeviceOperations;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationArgs;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationTypes;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.message.LocationDetail;
import com.samsung.android.samsungpass.passservice.common.net.message.PartnerAuditSupport;
import com.samsung.android.samsungpass.passservice.common.net.message.TimezoneDetail;
import com.samsung.android.samsungpass.passservice.common.net.message.TransactionRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.TransactionResponse;
import com.samsung.android.samsungpass.passservice.common.net.message.UviDetail;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponseList;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import com.google.common.io.BaseEncoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.common.base.Preconditions;

abstract class SaasOperation extends FidoOperation {
    /**
     * Passed as the operation code to both UafClient.processAuthenticationRequestwithParameter
     * calls.
     */
    private static final int FIDO_AUTHENTICATE = 1;
    /**
     * Set only by setIsExternalCertificateRequired and never cleared in this class, so once set it
     * stays true for the life of the operation.
     */
    private boolean mIsExternalCertificateRequired;
    /**
     * Incremented by every sendTransactionForCertificatesRecovery call; this class only counts and
     * never compares it with MAX_CERTIFICATE_RECOVERY_COUNT itself.
     */
    private int mCertificateRecoveryCount;
    static final int MAX_CERTIFICATE_RECOVERY_COUNT = 1;
    /**
     * Both token fields are filled by doFidoVerifyOperation and read by completeFidoOperation,
     * where the auth token wins if both are present.
     */
    private byte[] mCryptoAuthToken = null;
    private byte[] mAuthAuthToken = null;
    /**
     * Stays null until processFidoUsingDefaultUI creates it; the waiter thread posts its timeout
     * message through this field.
     */
    private MessageHandler mMessageHandler;

    /**
     * Starts with no external certificate requirement and zero recovery attempts.
     */
    public SaasOperation(@NonNull Context context, int opCode, @NonNull IOperationAuthListener authListener) {
        super(context, opCode, authListener);
        mIsExternalCertificateRequired = false;
        mCertificateRecoveryCount = 0;
    }

    /**
     * Repeats the processFido client call for the default-UI path, run from the handler once the
     * authenticator is identified. Verification type and wrapped data are read at call time, so
     * the values the handler just stored in the operation args are the ones sent. A false return
     * ends the operation with error 255.
     */
    private void doIdentify(@NonNull String uafRequest, @NonNull Map<String, String> authnrExtensions) {
        boolean result = UafClient.processAuthenticationRequestwithParameter(getContext(), FIDO_AUTHENTICATE, uafRequest, getFidoHeaders(getOperationArgs()),
                getFidoParams(getOperationArgs()), new FidoClientCallback(), getOperationArgs().getVerificationType(), getOperationArgs().getWrappedData(), authnrExtensions);
        PSLog.v(getTag(), "DO_Authenticate result:" + result);
        if (!result) {
            PSLog.e(getTag(), "processRegistrationRequest command failed");
            sendErrorCode(255);
        }
        return;
    }

    @NonNull
    private String getTransactionBody(boolean withPkix) {
        boolean isCertsInclude = withPkix || isNeedCertificates();
        String transactionRequest = "";
        try {
            TransactionRequest.Builder builder = TransactionRequest.newBuilder(getTransactionType(), isCertsInclude);
            TransactionRequest transactionRequestBuilder = builder.setSvcEventId(getOperationArgs().getSvcEventId()).setSvcUserId(
                    getOperationArgs().getSvcUserId()).build();

            transactionRequest = transactionRequestBuilder.toJson();
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
        }
        return transactionRequest;
    }

    /**
     * Returns null when either event id is empty (the IllegalArgumentException is swallowed) or
     * SHA-256 is unavailable, so callers may pass a null extension map to the FIDO client.
     * Otherwise the map holds one entry with the 36-byte buffer encoded.
     */
    private Map<String, String> makeAuthnrExtensions() {
        PSLog.v(getTag(), "For AAT : opCode = 0x" + Integer.toHexString(getOpCode()));
        // 32-byte nonce hash followed by a 4-byte policy value
        ByteBuffer buffer = ByteBuffer.allocate(36);
        // Byte order only affects the policy int; the hash bytes are copied as they are.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        AdditionalData additionalData = null;
        Map<String, String> authnrExtensions = null;
        String nonce = null;
        byte[] hashedNonce = null;
        try {
            // Both ids must be non-empty. They are joined server id first, then service id, the
            // same order getFullNonce uses.
            Preconditions.checkArgument(getOperationArgs().getSamsungEventId().length() > 0);
            Preconditions.checkArgument(getOperationArgs().getSvcEventId().length() > 0);
            nonce = getOperationArgs().getSamsungEventId() + getOperationArgs().getSvcEventId();
        } catch (IllegalArgumentException e) {

        }
        if (null != nonce) {
            try {
                // SHA-256 of the UTF-8 nonce yields exactly 32 bytes, filling offsets 0 to 31 of
                // the buffer.
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(nonce.getBytes(Charset.forName("UTF-8")));
                hashedNonce = md.digest();
            } catch (NoSuchAlgorithmException e) {
                PSLog.e(getTag(), "NoSuchAlgorithmException : " + e.getMessage());
            }
        }
        if (null != hashedNonce) {
            buffer.put(hashedNonce);
            try {
                // additionalData is parsed only when non-empty; unparsable JSON leaves it null,
                // and the policy then keeps the builder's default.
                if (null != getOperationArgs().getAdditionalData() && 0 < getOperationArgs().getAdditionalData().length()) {
                    additionalData = AdditionalData.fromJson(getOperationArgs().getAdditionalData());
                }
            } catch (IllegalArgumentException e) {
                PSLog.v(getTag(), "additionalData is invalid");
            }
            PolicyScheme.Builder policyBuilder = PolicyScheme.newBuilder();
            // Example: key scheme "3" has bits 1 and 2 set, giving continuous type with permissive
            // mode; "2" gives continuous only; "1" sets neither and keeps the default. A
            // non-numeric scheme leaves keyScheme at 0, which also keeps the default.
            if (null != additionalData && KeyScheme.contains(additionalData.getKeyScheme())) {
                int keyScheme = 0;
                try {
                    keyScheme = Integer.valueOf(additionalData.getKeyScheme());
                } catch (NumberFormatException e) {

                }
                if ((keyScheme & 2) == 2 && (keyScheme & 1) == 1) {
                    policyBuilder.setKeyTypeContinuous();
                    policyBuilder.setKeyModePermissive();
                } else if ((keyScheme & 2) == 2) {
                    policyBuilder.setKeyTypeContinuous();
                }
            }
            int policy = policyBuilder.build().getPolicy();
            PSLog.v(getTag(), "policy = " + PolicyScheme.stringValueOf(policy));
            // Writes 4 little-endian bytes at offset 32, so the buffer is exactly full at 36
            // bytes.
            buffer.putInt(policy);
            authnrExtensions = new HashMap<String, String>();
            // Base64url without padding turns the 36 bytes into 48 characters; 36 is a multiple of
            // 3, so no padding would appear anyway.
            authnrExtensions.put("SEC_EXT_PASS_AAT", BaseEncoding.base64Url().omitPadding().encode(buffer.array()));
        }
        return authnrExtensions;
    }

    /**
     * Logs an analytics event only for the listed op codes, and only for the four known
     * verification types, each mapped to its own log id. Any other op code or type returns without
     * logging. Success is recorded as 1 and failure as 0.
     */
    private void sendSaEventLog(int opCode, boolean isSuccess) {
        String logId;
        if (opCode != 33 && opCode != 35 && opCode != 37
                && opCode != 39 && opCode != 40 && opCode != 41
                && opCode != 12289 && opCode != 12291
                && opCode != 12293) {
            PSLog.d(getTag(), "do not need to send sa log");
            return;
        }

        String verificationType = getOperationArgs().getVerificationType();
        switch (verificationType) {
            case "Fingerprint":
                logId = "7011";
                break;
            case "Iris":
                logId = "7111";
                break;
            case "Faceprint":
                logId = "7311";
                break;
            case "Fingerprint|Iris":
                logId = "7211";
                break;
            default:
                PSLog.d(getTag(), "unknown authnr type");
                return;
        }

        int resultCode = isSuccess ? 1 : 0;
        SamsungAnalyticsLog.insertEvent(logId, resultCode);
    }

    /**
     * Runs on the looper it is given (the main looper in processFidoUsingDefaultUI). It keeps the
     * UAF request and extension map so the FIDO call can resume once the device reports which
     * authenticator was identified.
     */
    public static final class MessageHandler extends Handler {
        private final SaasOperation mOperation;
        private final String mUafRequest;
        private final Map<String, String> mAuthnrExtension;
        private final IdentifyActivityWaiter mIdentifyActivityWaiter;

        private MessageHandler(@NonNull SaasOperation operation, @NonNull String uafRequest, @NonNull Map<String, String> authnrExtension, @NonNull Looper looper) {
            super(looper);
            mOperation = operation;
            mUafRequest = uafRequest;
            mAuthnrExtension = authnrExtension;
            // Each handler owns its own waiter, whose ready flag starts false.
            mIdentifyActivityWaiter = new IdentifyActivityWaiter(operation);
        }

        @Override
        public void handleMessage(Message msg) {
            SaasOperation operation = mOperation;
            switch (msg.what) {
                // Message 5 starts a background poll for the identify activity. Message 6 sets the
                // flag that ends that poll without a timeout.
                case 5:
                    mIdentifyActivityWaiter.waitForActivity();
                    break;
                case 6:
                    mIdentifyActivityWaiter.setReady(true);
                    break;
                case 49:
                case 50:
                    // These messages need no handling here
                    break;
                // The bundle is copied before reading. A reported authenticator type is stored as
                // the user verification type. Unless the verification type is Fingerprint, wrapped
                // data is replaced with the bundle's WrappedData, which may be null. doIdentify
                // then sends the FIDO request.
                case 32:
                    Bundle bundle = new Bundle(msg.getData());
                    String authenticatorType = bundle.getString("AUTHENTICATOR_TYPE");
                    if (authenticatorType != null) {
                        PSLog.d(operation.getTag(), "identified authenticatorType:" + authenticatorType);
                        operation.getOperationArgs().setUserVerificationType(authenticatorType);
                    }
                    if (!operation.getOperationArgs().getVerificationType().equals("Fingerprint")) {
                        operation.getOperationArgs().setWrappedData(bundle.getByteArray("WrappedData"));
                    }
                    operation.doIdentify(mUafRequest, mAuthnrExtension);
                    break;
                // Message 33 is also what the waiter posts on timeout, so an activity that never
                // becomes ready ends with error 66.
                case 33:
                case 34:
                case 36:
                case 37:
                    operation.sendErrorCode(66);
                    break;
                case 35:
                    operation.sendErrorCode(50);
                    break;
                default:
                    PSLog.e(operation.getTag(), "Unknown message = " + msg.what);
                    operation.sendErrorCode(50);
                    break;
            }
        }
    }

    /**
     * Both outcomes end the operation with an error code: 22 when the unlock activity returns 0,
     * 255 otherwise. The transaction is not retried from here.
     */
    public class SamsungPassUnlockActivityCallback implements PassActivityResult {
        @Override
        public void onFinished(int resultCode, @Nullable Intent data) {
            if (resultCode == 0) {
                sendErrorCode(22);
            } else {
                sendErrorCode(255);
            }
        }
    }

    /**
     * Bridges the handler's start message (5) and ready message (6): a background thread polls the
     * shared atomic flag, which the handler sets from its looper thread.
     */
    public static class IdentifyActivityWaiter {
        private final SaasOperation mOperation;
        private final AtomicBoolean mIsReady;
        private static final int WAIT_TIME = 3000;

        private IdentifyActivityWaiter(SaasOperation operation) {
            mOperation = operation;
            mIsReady = new AtomicBoolean(false);
        }

        // Polls until the identify activity reports ready, reporting a failure after WAIT_TIME ms
        private void waitForActivity() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The deadline uses elapsedRealtime, so wall-clock changes do not shorten or
                    // extend it. With 100 ms sleeps the flag is checked about 30 times before the
                    // 3000 ms timeout.
                    long timeoutTime = SystemClock.elapsedRealtime() + WAIT_TIME;
                    while (!isReady()) {
                        if (timeoutTime < SystemClock.elapsedRealtime()) {
                            PSLog.e(mOperation.getTag(), "Identify activity start failed");
                            // Goes through the enclosing operation's mMessageHandler, the one
                            // created in processFidoUsingDefaultUI, so the timeout is handled on
                            // the same looper as the other messages.
                            mOperation.mMessageHandler.obtainMessage(33).sendToTarget();
                            return;
                        }

                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            PSLog.e(mOperation.getTag(), "InterruptedException : " + e.getMessage());
                            // An interrupt ends the poll without posting anything, so no timeout
                            // error is reported.
                            return;
                        }
                    }
                    PSLog.v(mOperation.getTag(), "ready");
                }
            }).start();
        }

        public boolean isReady() {
            return mIsReady.get();
        }

        public void setReady(boolean ready) {
            mIsReady.set(ready);
        }
    }

    /**
     * Any exception while handling the tokens is only logged, and processOperation runs in every
     * case, even when no token was present.
     */
    @Override
    public void completeFidoOperation(@NonNull ServerResponse serverResponse) {
        try {
            if (null != mAuthAuthToken && 0 < mAuthAuthToken.length) {
                // The auth token field is cleared after being copied into the args, so a later
                // completion will not reuse it. The server's post data is decoded as standard
                // Base64 to get the token's signature.
                getOperationArgs().setFidoAuthAuthToken(mAuthAuthToken);
                mAuthAuthToken = null;
                getOperationArgs().setFidoAuthAuthTokenSignature(BaseEncoding.base64().decode(serverResponse.getPostData()));
            } else if (null != mCryptoAuthToken && 0 < mCryptoAuthToken.length) {
                byte[] message = "Not supported yet".getBytes(Charset.forName("UTF-8"));
                // Tag-length-value message wrapping the crypto auth token and a message
                ByteBuffer buffer = ByteBuffer.allocate(12 + mCryptoAuthToken.length + message.length);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // Each element is a little-endian short tag followed by a short length, which the
                // casts cut to 16 bits.
                buffer.putShort((short) 0x3913);
                buffer.putShort((short) (8 + mCryptoAuthToken.length + message.length));
                buffer.putShort((short) 10514);
                buffer.putShort((short) mCryptoAuthToken.length);
                buffer.put(mCryptoAuthToken);
                buffer.putShort((short) 10510);
                buffer.putShort((short) message.length);
                buffer.put(message);

                // Copies up to the write position, which here equals the whole buffer because it
                // was sized exactly.
                byte[] fidoAuthenticatorMessage = Arrays.copyOfRange(buffer.array(), 0, buffer.position());
                VerifyCryptoAuthTokenResponse verifyCryptoAuthTokenResponse = PassOperation.getInstance().verifyCryptoAuthTokenResponse(fidoAuthenticatorMessage);
                if (null != verifyCryptoAuthTokenResponse) {
                    // The encrypted verify token is stored only when verification returned a
                    // response; otherwise storage is left as it was.
                    KeyStorage.setCryptoVerifyTokenOnline(verifyCryptoAuthTokenResponse.getEncCryptoVerifyToken());
                }
            }
        } catch (Exception e) {
            PSLog.e(getTag(), "processing cvt / aat failed : " + e.getMessage());
        }
        processOperation();
    }

    @Override
    public void doFidoVerifyOperation(@NonNull Intent uafEvent) {
        try {
            String message = uafEvent.getStringExtra("message");
            UafMessage uafMessage = null;
            try {
                uafMessage = UafMessage.fromJson(message);
            } catch (IllegalArgumentException | IllegalStateException ex) {
                PSLog.e(getTag(), "UafMessage.fromJson(message=" + message + ") occurred IllegalStateException.");
                sendErrorCode(255);
                return;
            }

            String protocolMessage = uafMessage.getUafProtocolMessage();
            AuthenticationResponseList authenticationResponseList = null;
            try {
                authenticationResponseList = AuthenticationResponseList.fromJson(protocolMessage);
            } catch (IllegalArgumentException | IllegalStateException ex) {
                PSLog.e(getTag(), "AuthenticationResponseList.fromJson(protocolMessage=" + protocolMessage + ") occurred IllegalStateException.");
                sendErrorCode(255);
                return;
            }

            // Only the first authentication response and its first signed assertion are used.
            String assertion = authenticationResponseList.getAuthenticationResponseList().get(0).getAuthSignAssertionList().get(0).getAssertion();

            // Both tokens are cleared before verification so values from an earlier round are not
            // kept when the verifier returns null.
            mAuthAuthToken = null;
            mCryptoAuthToken = null;
            FidoVerifyOperationResponse fidoVerifyOpResponse = PassOperation.getInstance().fidoVerifyOperationResponse(assertion);
            if (null != fidoVerifyOpResponse) {
                mAuthAuthToken = fidoVerifyOpResponse.getAuthAuthToken();
                mCryptoAuthToken = fidoVerifyOpResponse.getCryptoAuthToken();
            }
        } catch (Exception e) {
            PSLog.v(getTag(), "Not found cat : " + e.getMessage());
        }
        sendUafResponse("Auth", uafEvent);
    }

    /**
     * Runs on the executor, started by TransactionListener. A reply that cannot be parsed, or that
     * has no server event id, ends the operation with 255.
     */
    public void doPrepareOperation(@NonNull String asmResponse) {
        PSLog.v(getTag(), "receiveTransaction(" + asmResponse + ")");
        TransactionResponse transactionResponse = null;
        try {
            transactionResponse = TransactionResponse.fromJson(asmResponse);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            PSLog.w(getTag(), "TransactionResponse.fromJson(asmResponse=" + asmResponse + ") occurred IllegalStateException.");
            sendErrorCode(255);
            return;
        }
        PSLog.v(getTag(), "transactionResponse(" + transactionResponse.toString() + ")");

        String serverCert = transactionResponse.getServerCert();
        String rootCert = transactionResponse.getServiceRootCert();
        // Certificates are saved only when both are present; a reply with only one of them leaves
        // the stored pair untouched.
        if (null != serverCert && null != rootCert) {
            PSLog.i(getTag(), "SC&SRC");
            SettingStorage.setServerCert(serverCert);
            SettingStorage.setServiceRootCert(rootCert);
        }
        String serverRegisterEventId = transactionResponse.getSeId();
        if (null == serverRegisterEventId) {
            PSLog.e(getTag(), "server eventId is null");
            sendErrorCode(255);
            return;
        }
        // Must be stored before prepareFidoAuthenticate, because the extension nonce, getFullNonce
        // and sendServerRequest all read this id.
        getOperationArgs().setSamsungEventId(serverRegisterEventId);
        prepareFidoAuthenticate();
    }

    public int getCertificateRecoveryCount() {
        return mCertificateRecoveryCount;
    }

    /**
     * Joins the ids in the same order as makeAuthnrExtensions but hashes with Encoding.hash.
     * Unlike that method it does not check for empty ids.
     */
    public byte[] getFullNonce() {
        String serverEventId = getOperationArgs().getSamsungEventId();
        String nonce = serverEventId + getOperationArgs().getSvcEventId();

        byte[] digest = Encoding.hash(nonce.getBytes(Charset.forName("UTF-8")));
        return digest;
    }

    public boolean getIsExternalCertificateRequired() {
        return mIsExternalCertificateRequired;
    }

    /**
     * One System.currentTimeMillis value (milliseconds) is passed to both the timezone and UVI
     * details, so they carry the same instant.
     */
    public PartnerAuditSupport getPartnerAuditSupport() {
        String svcBizCode = getOperationArgs().getSvcBizCode();
        long seconds = System.currentTimeMillis();
        PartnerAuditSupport partnerAuditSupport = PartnerAuditSupport.newBuilder(SettingStorage.getAuthEventId(), svcBizCode,
                new LocationDetail(), new TimezoneDetail(seconds), new UviDetail(seconds)).build();
        PSLog.d(getTag(), "partnerAuditSupport {" + partnerAuditSupport.toString() + "}");
        return partnerAuditSupport;
    }

    /**
     * Passed to the TransactionRequest builder to set the kind of transaction the server is asked
     * for.
     */
    public abstract int getTransactionType();

    /**
     * Receives a successful server reply from sendServerRequest, run on the executor.
     */
    public abstract void postProcessOperation(@NonNull String server_resp);

    /**
     * Subclasses may override this step; by default it asks for a UAF "Auth" request.
     */
    public void prepareFidoAuthenticate() {
        sendUafRequest("Auth");
    }

    @Override
    public void processFido() {
        String uafRequest = null;
        Map<String, String> authnrExtensions = null;
        try {
            Preconditions.checkArgument(null != getOperationArgs().getReturnUafRequest(), "ReturnUafRequest is invalid");
            Preconditions.checkArgument(null != getOperationArgs().getReturnUafRequest().getUafRequest(), "UafRequest is invalid");
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
            return;
        }

        uafRequest = getOperationArgs().getReturnUafRequest().getUafRequest();
        PSLog.v(getTag(), "uafRequest : " + uafRequest);
        authnrExtensions = makeAuthnrExtensions();

        boolean result = UafClient.processAuthenticationRequestwithParameter(getContext(), FIDO_AUTHENTICATE, uafRequest, getFidoHeaders(getOperationArgs()),
                getFidoParams(getOperationArgs()), new FidoClientCallback(), getOperationArgs().getVerificationType(), getOperationArgs().getWrappedData(), authnrExtensions);
        PSLog.v(getTag(), "DO_Authenticate result:" + result);
        if (!result) {
            PSLog.e(getTag(), "processRegistrationRequest command failed");
            sendErrorCode(255);
        }
        return;
    }

    /**
     * Unlike processFido, this first runs a device identify step. It needs a non-null request and
     * a verification type known to AuthenticatorType. The FIDO call happens later, in doIdentify,
     * when the handler receives message 32.
     */
    public void processFidoUsingDefaultUI(ReturnUafRequest returnUafRequest, byte[] challenge) {
        String uafRequest = null;
        Map<String, String> authnrExtensions = null;
        try {
            Preconditions.checkArgument(null != returnUafRequest, "returnUafRequests is invalid");
            Preconditions.checkArgument(null != returnUafRequest.getUafRequest(), "UafRequest is invalid");
            Preconditions.checkArgument(AuthenticatorType.contains(getOperationArgs().getVerificationType()));
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
            return;
        }

        uafRequest = returnUafRequest.getUafRequest();
        PSLog.v(getTag(), "uafRequest : " + uafRequest);
        authnrExtensions = makeAuthnrExtensions();

        AuthenticatorDeviceOperation authenticatorDeviceOperation = AuthenticatorDeviceOperations.create(getContext(), getOperationArgs().getVerificationType());
        Looper looper = Looper.getMainLooper();
        if (null == looper) {
            PSLog.e(getTag(), "looper is null");
            sendErrorCode(255);
            return;
        }
        // An app id missing from the whitelist storage leaves the calling package name null, and
        // it is passed that way.
        WhiteListAppInfo appInfo = AppInfoStorage.get(getOperationArgs().getAppId());
        String callingPackageName = null;
        if (null != appInfo) {
            callingPackageName = appInfo.getPackageName();
        }

        // The handler is assigned to the field before identify starts, so any timeout the waiter
        // posts has a target.
        mMessageHandler = new MessageHandler(this, uafRequest, authnrExtensions, looper);

        // A non-zero return from identify ends the operation with 255; zero means the outcome
        // arrives later as handler messages.
        int result = authenticatorDeviceOperation.identify(getContext(), mMessageHandler, challenge, callingPackageName, 0);
        if (0 != result) {
            PSLog.e(getTag(), "identify fail." + result);
            sendErrorCode(255);
        }
        return;
    }

    public abstract void processOperation();

    /**
     * Throws by default. Subclasses that use CertificatesRecoveryTransactionListener must override
     * it, since that listener always calls it after a reply it can parse.
     */
    public void resumeCertificatesRecoveryTransaction() {
        throw new IllegalStateException("resumeCertificatesRecoveryTransaction is not given");
    }

    /**
     * Sends a success result with result code 0. The token itself is never logged, only whether it
     * is null. Any build or serialization exception is reported as 255.
     */
    public void sendAuthTokenEnc(String authToken) {
        try {
            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(getOpCode(), 0)
                    .setSimpleLoginAuthToken(authToken).build();
            PSLog.v(getTag(), "AuthToken is [" + (authToken != null ? "<hidden>" : "null") + "]");
            sendResult(resultDataArgs.toJson());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    /**
     * A null result or a serialization failure raises an exception inside the try, which is
     * reported as error 255.
     */
    public void sendAuthenticateResult(AuthenticateResult result) {
        try {
            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(getOpCode(), 0).setAuthenticateResult(result.toJson()).build();
            sendResult(resultDataArgs.toJson());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    public void sendCallbackUrlResponse(String url) {
        try {
            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(getOpCode(), 0).setCallbackUrlResponse(url).build();
            sendResult(resultDataArgs.toJson());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    /**
     * Unlike sendTransaction, this attaches the server event id stored by doPrepareOperation.
     * Replies go through SaasNetworkListener, which logs analytics and calls postProcessOperation.
     */
    public void sendServerRequest(SvcNetworkOperationTypes svcNetworkOperationTypes, @NonNull String requestBody) {
        try {
            SvcNetworkOperationArgs svcNetworkOperationArgs = SvcNetworkOperationArgs.newBuilder(svcNetworkOperationTypes, getOperationArgs().getAppId(),
                    getOperationArgs().getAppVer(), getOperationArgs().getAppCertHash(), requestBody).setSeId(getOperationArgs().getSamsungEventId()).build();
            sendPassRequest(svcNetworkOperationArgs, new SaasNetworkListener());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    /**
     * This first transaction carries no server event id and includes certificates only when
     * isNeedCertificates asks for them. Its reply goes to TransactionListener.
     */
    public void sendTransaction() {
        try {
            SvcNetworkOperationArgs svcNetworkOperationArgs = SvcNetworkOperationArgs.newBuilder(SvcNetworkOperationTypes.TRANSACTION, getOperationArgs().getAppId(),
                    getOperationArgs().getAppVer(), getOperationArgs().getAppCertHash(), getTransactionBody(false)).build();
            sendPassRequest(svcNetworkOperationArgs, new TransactionListener());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    public void sendTransactionForCertificatesRecovery(@NonNull NetworkOperationResponseListener listener) {
        // The count goes up before the request is built, so attempts that fail locally are counted
        // too.
        ++mCertificateRecoveryCount;
        try {
            SvcNetworkOperationArgs svcNetworkOperationArgs = SvcNetworkOperationArgs.newBuilder(SvcNetworkOperationTypes.TRANSACTION, getOperationArgs().getAppId(),
                    getOperationArgs().getAppVer(), getOperationArgs().getAppCertHash(), getTransactionBody(true)).build();
            sendPassRequest(svcNetworkOperationArgs, listener);
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    /**
     * One-way switch; nothing in this class clears it.
     */
    public void setIsExternalCertificateRequired() {
        mIsExternalCertificateRequired = true;
    }

    /**
     * Precondition failures throw IllegalArgumentException to the caller rather than reporting an
     * error code. Verification uses the certificates saved from transaction replies and
     * getFullNonce. A null verifier response yields an empty array, never null.
     */
    public byte[] verifyAuthAuthToken() {
        Preconditions.checkArgument(getOperationArgs().getSamsungEventId().length() > 0);
        Preconditions.checkArgument(getOperationArgs().getSvcEventId().length() > 0);
        Preconditions.checkArgument(null != getOperationArgs().getFidoAuthAuthToken() && 0 < getOperationArgs().getFidoAuthAuthToken().length);
        Preconditions.checkArgument(null != getOperationArgs().getFidoAuthAuthTokenSignature() && 0 < getOperationArgs().getFidoAuthAuthTokenSignature().length);

        byte[] authVerifyToken = new byte[0];
        VerifyAuthAuthTokenResponse verifyAuthAuthTokenResponse = PassOperation.getInstance().verifyAuthAuthToken(SettingStorage.getServerCert(), SettingStorage.getServiceRootCert(),
                getOperationArgs().getFidoAuthAuthTokenSignature(), getOperationArgs().getSamsungEventId(), getFullNonce(), getOperationArgs().getFidoAuthAuthToken(), null);
        if (null != verifyAuthAuthTokenResponse) {
            authVerifyToken = verifyAuthAuthTokenResponse.getAuthVerifyToken();
        }
        return authVerifyToken;
    }

    public class TransactionListener implements NetworkOperationResponseListener {
        @Override
        public void onError(int resultCode) {
            PSLog.e(getTag(), "TransactionListener - onError : " + resultCode);
            // Error 22 opens the unlock activity rather than failing at once; its callback then
            // reports 22 or 255. Any other code is passed straight through.
            if (22 == resultCode) {
                PassActivityManager.unlockFMM(new SamsungPassUnlockActivityCallback());
            } else {
                sendErrorCode(resultCode);
            }
        }

        @Override
        public void onResult(@NonNull final String resultData) {
            PSLog.v(getTag(), "TransactionListener - onResult : " + resultData);
            // Parsing and the FIDO request are moved off the callback thread onto the executor.
            getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    doPrepareOperation(resultData);
                }
            });
        }
    }

    public class SaasNetworkListener implements NetworkOperationResponseListener {
        @Override
        public void onError(int resultCode) {
            // Analytics is logged before the error or result is handed on, and only for the op
            // codes sendSaEventLog accepts.
            sendSaEventLog(SaasOperation.this.getOpCode(), false);
            sendErrorCode(resultCode);
        }

        @Override
        public void onResult(@NonNull final String response) {
            PSLog.v(getTag(), response);
            sendSaEventLog(SaasOperation.this.getOpCode(), true);
            getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    postProcessOperation(response);
                }
            });
        }
    }

    /**
     * Replies to a certificate-recovery transaction. A parsed reply updates the stored
     * certificates and resumes the subclass flow; a parse failure ends the operation with 255 and
     * nothing resumes. Unlike doPrepareOperation it does not touch the event id and runs directly
     * in onResult rather than on the executor.
     */
    public class CertificatesRecoveryTransactionListener implements NetworkOperationResponseListener {
        @Override
        public void onError(int resultCode) {
            PSLog.e(getTag(), "CertificatesRecoveryTransactionListener - onError : " + resultCode);
            sendErrorCode(resultCode);
        }

        @Override
        public void onResult(@NonNull String resultData) {
            PSLog.v(getTag(), "CertificatesRecoveryTransactionListener - onResult : " + resultData);
            TransactionResponse transactionResponse = null;
            try {
                transactionResponse = TransactionResponse.fromJson(resultData);
            } catch (IllegalArgumentException | IllegalStateException ex) {
                PSLog.w(getTag(), "TransactionResponse.fromJson(asmResponse=" + resultData + ") occurred IllegalStateException.");
                sendErrorCode(255);
                return;
            }
            PSLog.v(getTag(), "transactionResponse(" + transactionResponse.toString() + ")");
            String serverCert = transactionResponse.getServerCert();
            String rootCert = transactionResponse.getServiceRootCert();

            String serverCertStorage = SettingStorage.getServerCert();
            String rootCertStorage = SettingStorage.getServiceRootCert();
            // Both certificates must be non-empty. Each is written only if the stored copy is
            // empty or different, so an identical certificate causes no write.
            if (!TextUtils.isEmpty(serverCert) && !TextUtils.isEmpty(rootCert)) {
                PSLog.i(getTag(), "R-SC&SRC");
                if (TextUtils.isEmpty(serverCertStorage) || !(serverCertStorage.equals(serverCert))) {
                    SettingStorage.setServerCert(serverCert);
                } else {
                    PSLog.i(getTag(), "R-SC&SRC-D1");
                }

                if (TextUtils.isEmpty(rootCertStorage) || !(rootCertStorage.equals(rootCert))) {
                    SettingStorage.setServiceRootCert(rootCert);
                } else {
                    PSLog.i(getTag(), "R-SC&SRC-D2");
                }
            }
            resumeCertificatesRecoveryTransaction();
        }
    }
}
