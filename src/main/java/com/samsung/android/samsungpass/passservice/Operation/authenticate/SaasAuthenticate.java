/*
 * Runs the server-side authentication step for one verification type. run checks that the type is
 * known and enabled, then calls processFido. processOperation posts a request body built from the
 * operation args. postProcessOperation parses the server reply and verifies its auth token; on
 * success it stores the args with AuthenticateManager and delivers an AuthenticateResult, and
 * otherwise it reports error code 255. A SignatureException during verification keeps the raw
 * reply in mAuthenticateResponse and starts a certificate recovery transaction, and
 * resumeCertificatesRecoveryTransaction later replays that same reply.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationTypes;
import com.samsung.android.samsungpass.passservice.common.net.message.AuthenticateRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.AuthenticateResponse;
import com.samsung.android.samsungpass.passservice.signature.Signer;

import androidx.annotation.NonNull;

import java.security.SignatureException;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Uses fixed op code 35 and transaction type 12 whatever opCode the constructor gets, since that
 * value goes only to the superclass; the args and calling uid it holds later key the state stored
 * in AuthenticateManager.
 */
class SaasAuthenticate extends SaasOperation {
    private static final String TAG = SaasAuthenticate.class.getSimpleName();
    private static final int OP_CODE = 35;
    private static final int TX_CODE = 12;
    private final OperationArgs mArgs;
    private final int mCallingUid;
    /**
     * Raw server reply, kept only so it can be replayed after certificate recovery; it stays null
     * until the first SignatureException.
     */
    private String mAuthenticateResponse;

    public SaasAuthenticate(@NonNull final Context context,
                            final int opCode, int callingUid,
                            @NonNull final OperationArgs args,
                            @NonNull final IOperationAuthListener callback) {
        super(context, opCode, callback);
        mArgs = args;
        mCallingUid = callingUid;
    }

    @Override
    public void completePrepareOperation(ReturnUafRequest returnUafRequest) {
        // Always throws, so no prepare result may be routed to this operation.
        throw new IllegalStateException("run - completePrepareOperation()");
    }

    @Override
    public int getCallingUid() {
        return mCallingUid;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getTransactionType() {
        return TX_CODE;
    }

    @NonNull
    @Override
    public OperationArgs getOperationArgs() {
        return mArgs;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public void postProcessOperation(@NonNull String inResponse) {
        final AuthenticateResponse response;

        // A reply that fails to parse ends the operation with error code 255 and no result.
        try {
            response = AuthenticateResponse.fromJson(inResponse);
        } catch (IllegalArgumentException | IllegalStateException e) {
            PSLog.e(getTag(), "AuthenticateResponse.fromJson(inResponse=" + inResponse + ") occurred IllegalStateException.");
            sendErrorCode(255);
            return;
        }
        // The result is built before verification from the reply's auth token and the stored user
        // id, verification type and event id, but it is sent only if verification succeeds.
        final AuthenticateResult result = AuthenticateResult.newBuilder(
                        mArgs.getSvcUserId(), response.getAuthToken(), mArgs.getVerificationType())
                .setSvcEventId(mArgs.getSvcEventId())
                .build();

        boolean success = false;
        try {
            success = processPostAuthenticate(response.getAuthToken());

        } catch (SignatureException e) {
            // Recover the certificates once and replay this response afterwards
            if (getCertificateRecoveryCount() < 1) {
                // Stored before the recovery call so that resumeCertificatesRecoveryTransaction
                // can pass the identical JSON back into this method.
                mAuthenticateResponse = inResponse;
                sendTransactionForCertificatesRecovery(new CertificatesRecoveryTransactionListener());
                return;
            }
            // Recovery was already tried, so the auth token and its signature are dropped from the
            // args; success stays false and error code 255 is sent below.
            mArgs.setFidoAuthAuthToken(null);
            mArgs.setFidoAuthAuthTokenSignature(null);
        }

        if(success == false) {

            PSLog.e(getTag(), "processPostAuthenticate failed");
            sendErrorCode(255);

        }else {
            // Stored under the calling uid before the result is sent; by now the args carry the
            // verify token set by doProcessPostAuthenticate.
            AuthenticateManager.getInstance().setOperationArgs(getCallingUid(), mArgs);
            sendAuthenticateResult(result);
        }
    }

    @Override
    public void processOperation() {
        try {
            // Any exception while building or sending the request is logged and reported as error
            // code 255.
            sendServerRequest(SvcNetworkOperationTypes.AUTHENTICATION, getSvcAuthBody());

        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    @Override
    public void resumeCertificatesRecoveryTransaction() {
        // Replays the reply saved in postProcessOperation; if verification fails again, a second
        // recovery starts only while getCertificateRecoveryCount() is below 1, and otherwise the
        // error path runs.
        postProcessOperation(mAuthenticateResponse);
    }

    @Override
    public void run() {
        try {
            // Any exception from these checks or from processFido is logged and reported as error
            // code 255.
            Preconditions.checkWithMessage(AuthenticatorType.contains(mArgs.getVerificationType()), "authenticatorType is invalid : " + mArgs.getVerificationType());
            Preconditions.checkWithMessage(PassAuthenticatorManager.getInstance().isEnabled(mArgs.getVerificationType()),
                    "[" + getOperationArgs().getVerificationType() + "] is not contains enabled authenticator list" +
                            PassAuthenticatorManager.getInstance().getEnabledAuthenticatorList());

            processFido();

        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
    }

    /**
     * Rethrows SignatureException so postProcessOperation can start certificate recovery; any
     * other exception is logged and becomes false.
     */
    public boolean processPostAuthenticate(@NonNull final String authenticateResult) throws SignatureException {
        try {
            return doProcessPostAuthenticate(authenticateResult);

        } catch (SignatureException e) {
            throw e;

        } catch (Exception e) {
            PSLog.e(getTag(), "doProcessPostBind failed : " + e.getMessage());
        }
        return false;
    }

    private boolean doProcessPostAuthenticate(@NonNull final String authenticateResult) throws RemoteException, SignatureException {
        // Cleared first so that a failed or aborted attempt leaves no verify token from an earlier
        // run in the shared args.
        mArgs.setFidoAuthVerifyToken(null);
        Preconditions.check(mArgs.getAppCertHash().length() > 0);
        Preconditions.check(mArgs.getAppId().length() > 0);
        Preconditions.check(mArgs.getSvcUserId().length() > 0);
        Preconditions.check(mArgs.getSamsungEventId().length() > 0);
        Preconditions.check(mArgs.getSvcEventId().length() > 0);

        // An empty token returns false with no recovery attempt, which leads to error code 255.
        if (authenticateResult.length() == 0) {
            PSLog.e(getTag(), "authenticateResult is invalid");
            return false;
        }

        // Null or empty output is raised as SignatureException, and the caller treats it as a
        // certificate problem it may recover from once.
        final byte[] vaat = verifyAuthAuthToken();
        if (vaat == null || vaat.length == 0) {
            PSLog.e(getTag(), "vaat failed");
            throw new SignatureException();
        }

        // When the additional data says the non-volatile verify token is not required, the auth
        // token and its signature are cleared; a parse failure here is only logged and does not
        // fail the step.
        try {
            final String additionalDataStr = mArgs.getAdditionalData();
            if(additionalDataStr != null && !TextUtils.isEmpty(additionalDataStr)) {
                final AdditionalData additionalData = AdditionalData.fromJson(mArgs.getAdditionalData());
                if (Signer.isNotNonVolatileFidoAuthVerifyTokenRequired(additionalData)) {
                    this.mArgs.setFidoAuthAuthToken(null);
                    this.mArgs.setFidoAuthAuthTokenSignature(null);
                }
            }
        } catch (Exception e) {
            PSLog.e(TAG,"Exception : " + e.getMessage());
        }

        // Set only on the success path, after every check has passed.
        mArgs.setFidoAuthVerifyToken(vaat);

        return true;
    }

    /**
     * JSON body for the AUTHENTICATION request: user id, the verification type as its integer
     * value, getPartnerAuditSupport() and the event id.
     */
    private String getSvcAuthBody() throws Exception {
        return AuthenticateRequest.newBuilder(
                                mArgs.getSvcUserId(),
                                AuthenticatorType.integerValueOf(mArgs.getVerificationType()),
                                getPartnerAuditSupport())
                .setSvcEventId(mArgs.getSvcEventId())
                .build()
                .toJson();
    }
}
