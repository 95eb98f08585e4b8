/*
 * Runs a partner authentication with the pass server and reports either an error code or an
 * AuthenticationResult through the event handler. doSaasOperation posts the request with a
 * callback bound to this operation. doPostPassOperation then reads getServerResponse and calls
 * processPostAuthenticate, which fills the verify token and ISO mDL fields that the certification
 * token and result are built from. A SignatureException during that check triggers one transaction
 * recovery before the operation fails. complete clears the verify token.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.common.KeyScheme;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.SignatureException;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SaasAuthenticate extends SaasOperation {
    private static final String TAG = "SaasAuthenticate";

    /**
     * Holds the same array as mFidoAuthVerifyToken once verification succeeds. It is added to the
     * result only together with a non-empty mIsoMdlNonce.
     */
    @Nullable
    private byte[] mIsoMdlAvt;

    @Nullable
    private byte[] mIsoMdlNonce;

    /**
     * Verify token from the vaat response. It is embedded in the certification token and dropped
     * in complete.
     */
    private byte[] mFidoAuthVerifyToken;

    public SaasAuthenticate(int requestCode, int callingUid, @NonNull RpInfo rpInfo, @NonNull SaasPostInfo saasPostInfo, @NonNull IAuthenticateListener authenticateListener) {
        super(requestCode, callingUid, rpInfo, saasPostInfo, authenticateListener);
    }

    @Override
    public void complete() {
        this.mFidoAuthVerifyToken = null;
        super.complete();
    }

    @Override
    public void doSaasOperation() {
        SamsungPassNetworkOperations.postAuthenticationRequest(getAppId(), getAppVersion(), getAppCertHash(), getSvcUserId(), getSvcEventId(), getSvcBizCode(), getSamsungEventId(), getVerificationType(), new SaasOperation.SaasAuthenticationCallback(this));
    }

    @Override
    public void doPostPassOperation() {
        String certificationToken;
        boolean result = true;
        try {
            // On success result is overwritten with the check's outcome. The initial true is never
            // used on its own, because every path through the catch sets it to false first.
            result = processPostAuthenticate(getServerResponse().getAuthToken());
        } catch (SignatureException e) {
            result = false;
            // A signature failure triggers a single certificate recovery attempt
            if (getCertificateRecoveryCount() < 1) {
                // The first signature failure restarts from EVENT_PASS_SERVER_OPERATION and sends
                // no error. Once the recovery count is 1 or more, a repeat failure falls through
                // with result false to the error path.
                doTransactionRecovery(EVENT_PASS_SERVER_OPERATION);
                return;
            }
        }
        if (!result) {
            PSLog.e(getTag(), "processPostAuthenticate failed");
            // Every failure in this method reports the same code, 255.
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
            return;
        }
        try {
            CertificationToken.Builder certificationTokenBuilder = CertificationToken.newBuilder(getAppId(), getAppVersion(), getSvcUserId(), getSvcEventId(), getVerificationType(), getSamsungEventId(), this.mFidoAuthVerifyToken);
            // Without the non-volatile flag, the FIDO auth token and its signature are set to null
            // rather than left unset.
            if (!isNonVolatileFidoAuthVerifyTokenRequired()) {
                certificationTokenBuilder.setFidoAuthAuthToken(null);
                certificationTokenBuilder.setFidoAuthAuthTokenSignature(null);
            } else {
                certificationTokenBuilder.setFidoAuthAuthToken(getFidoAuthAuthToken());
                certificationTokenBuilder.setFidoAuthAuthTokenSignature(getFidoAuthAuthTokenSignature());
            }
            // Any exception from building or serialising the token maps to the same error 255.
            certificationToken = certificationTokenBuilder.build().toJson();
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
            return;
        }
        AuthenticationResult.Builder authenticationResultBuilder = AuthenticationResult.newBuilder(getServerResponse().getAuthToken()).setCertificationToken(certificationToken);
        // Both ISO mDL values must be non-empty. mIsoMdlAvt was already checked as the verify
        // token, so in practice the nonce decides.
        if (this.mIsoMdlNonce != null && this.mIsoMdlNonce.length > 0 && this.mIsoMdlAvt != null && this.mIsoMdlAvt.length > 0) {
            authenticationResultBuilder = authenticationResultBuilder.setIsoMdlNonce(Encoding.Base64.encode(this.mIsoMdlNonce)).setIsoMdlAvt(Encoding.Base64.encode(this.mIsoMdlAvt));
        }
        getEventHandler().obtainMessage(EVENT_SUCCESS, authenticationResultBuilder.build()).sendToTarget();
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.SAAS_AUTH;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    /**
     * Passes SignatureException through so doPostPassOperation can attempt recovery. Any other
     * exception, including one from a precondition check, is logged and becomes false.
     */
    private boolean processPostAuthenticate(@NonNull String serverToken) throws SignatureException {
        try {
            return doProcessPostAuthenticate(serverToken);
        } catch (SignatureException e) {
            throw e;
        } catch (Exception e) {
            PSLog.e(getTag(), "doProcessPostBind failed : " + e.getMessage());
            return false;
        }
    }

    private boolean doProcessPostAuthenticate(@NonNull String serverToken) throws SignatureException {
        Preconditions.check(getAppCertHash().length() > 0);
        Preconditions.check(getAppId().length() > 0);
        Preconditions.check(getSvcUserId().length() > 0);
        Preconditions.check(getSamsungEventId().length() > 0);
        Preconditions.check(getSvcEventId().length() > 0);
        if (serverToken.length() == 0) {
            PSLog.e(getTag(), "authenticateResult is invalid");
            return false;
        }
        // A null response is raised as a signature failure rather than returning false, so it
        // qualifies for recovery.
        VerifyAuthAuthTokenResponse vaatResp = verifyAuthAuthToken();
        if (vaatResp == null) {
            PSLog.e(getTag(), "vaat response is null");
            throw new SignatureException();
        }
        // These fields are assigned before the emptiness check below, so a failed check leaves
        // them holding the new values.
        this.mIsoMdlNonce = getFullNonce();
        this.mFidoAuthVerifyToken = vaatResp.getAuthVerifyToken();
        this.mIsoMdlAvt = this.mFidoAuthVerifyToken;
        if (this.mFidoAuthVerifyToken == null || this.mFidoAuthVerifyToken.length == 0) {
            PSLog.e(getTag(), "vaat failed");
            throw new SignatureException();
        }
        return true;
    }

    /**
     * True only when additional data exists, KeyScheme.contains accepts its key scheme, and the
     * scheme parses as an integer with the 2 bit set. For example "3" gives 3 & 2 = 2, so true.
     * "1" gives 0, so false. A non-numeric scheme returns false.
     */
    private boolean isNonVolatileFidoAuthVerifyTokenRequired() {
        if (getAdditionalData() == null) {
            PSLog.v(TAG, "additionalData is invalid");
            return false;
        } else if (!KeyScheme.contains(getAdditionalData().getKeyScheme())) {
            PSLog.v(TAG, "additionalData is not allowed");
            return false;
        } else {
            try {
                // Bit 2 of the key scheme requests a non-volatile token
                return (Integer.valueOf(getAdditionalData().getKeyScheme()).intValue() & 2) == 2;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
