/*
 * Runs a partner (SaaS) unbind in two steps: doSaasOperation posts the unbind request to the pass
 * server with a callback that holds this operation, and doPostPassOperation then handles the auth
 * token in the server response. That handling deletes the stored key entry for the app, user and
 * verification type. When an external certificate is required, it also verifies the auth token to
 * get an auth verify token and a nonce. The outcome is posted to the event handler as
 * EVENT_SUCCESS with an AuthenticationResult or as EVENT_ERROR with code 255. A signature failure
 * instead starts transaction recovery while the recovery count is below 1.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.SignatureException;

import com.google.common.base.Preconditions;

public class SaasUnbind extends SaasOperation {
    private static final String TAG = SaasUnbind.class.getSimpleName();
    /**
     * Set from getFullNonce only on the external-certificate path. It is added to the result in
     * Base64, together with mIsoMdlAvt, only when both are non-empty.
     */
    @Nullable private byte[] mIsoMdlNonce;
    @Nullable private byte[] mIsoMdlAvt;
    /**
     * Holds the same array as mIsoMdlAvt once it is set. When it is non-null, it is used to build
     * the certification token, and complete() clears it.
     */
    private byte[] mFidoAuthVerifyToken;

    public SaasUnbind(int requestCode, int callingUid,
                      @NonNull RpInfo rpInfo,
                      @NonNull SaasPostInfo saasPostInfo,
                      @NonNull IAuthenticateListener iAuthenticateListener) {
        super(requestCode, callingUid, rpInfo, saasPostInfo, iAuthenticateListener);
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.SAAS_UNBIND;
    }

    @Override
    public void doSaasOperation() {
        SamsungPassNetworkOperations.postUnbindRequest(getAppId(),
                getAppVersion(),
                getAppCertHash(),
                getSvcUserId(),
                getSvcEventId(),
                getSvcBizCode(),
                getSamsungEventId(),
                getVerificationType(),
                new SaasAuthenticationCallback(this));
    }

    @Override
    public void doPostPassOperation() {
        AuthenticationResult authenticationResult;
        boolean result = false;
        try {
            result = processPostUnbind(getServerResponse().getAuthToken());
        } catch (SignatureException e) {
            // Recovery is tried only while the count is below 1, and it re-enters at
            // EVENT_PASS_SERVER_OPERATION. Once the count reaches 1, a further signature failure
            // leaves result false and falls through to the error 255 path.
            if (getCertificateRecoveryCount() < 1) {
                doTransactionRecovery(EVENT_PASS_SERVER_OPERATION);
                return;
            }
        }
        if (!result) {
            PSLog.e(getTag(), "processPostBind failed");
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
            return;
        }
        // Stays null when no auth verify token was produced, so the result then carries no
        // certification token.
        String certificationToken = null;
        if (this.mFidoAuthVerifyToken != null) {
            try {
                certificationToken = CertificationToken.newBuilder(getAppId(),
                        getAppVersion(),
                        getSvcUserId(),
                        getSvcEventId(),
                        getVerificationType(),
                        getSamsungEventId(),
                        this.mFidoAuthVerifyToken)
                        .build()
                        .toJson();
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());
                getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
                return;
            }
        }
        AuthenticationResult.Builder authenticationResultBuilder = AuthenticationResult.newBuilder(getServerResponse().getAuthToken()).setCertificationToken(certificationToken);
        // The two ISO mDL values are added only as a pair: a nonce without a non-empty AVT, or the
        // reverse, adds neither.
        if (this.mIsoMdlNonce != null && this.mIsoMdlNonce.length > 0) {
            if (this.mIsoMdlAvt != null && this.mIsoMdlAvt.length > 0) {
                authenticationResultBuilder = authenticationResultBuilder.setIsoMdlNonce(Encoding.Base64.encode(this.mIsoMdlNonce)).setIsoMdlAvt(Encoding.Base64.encode(this.mIsoMdlAvt));
            }
        }
        authenticationResult = authenticationResultBuilder.build();
        getEventHandler().obtainMessage(EVENT_SUCCESS, authenticationResult).sendToTarget();
    }

    @Override
    public void complete() {
        this.mFidoAuthVerifyToken = null;
        super.complete();
    }

    /**
     * Turns every failure except SignatureException into a false return, including the
     * IllegalStateException from the precondition checks in doProcessPostUnbind.
     * SignatureException is rethrown so that doPostPassOperation can start recovery.
     */
    private boolean processPostUnbind(@NonNull String authToken) throws SignatureException {
        try {
            return doProcessPostUnbind(authToken);
        } catch (SignatureException e) {
            throw e;
        } catch (Exception e) {
            PSLog.e(getTag(), "doProcessPostUnbind failed : " + e.getMessage());
            return false;
        }
    }

    private boolean doProcessPostUnbind(@NonNull String authToken) throws SignatureException {
        // An empty app cert hash, app id, service user id, Samsung event id or service event id
        // fails here, before anything is removed.
        Preconditions.checkState(getAppCertHash().length() > 0);
        Preconditions.checkState(getAppId().length() > 0);
        Preconditions.checkState(getSvcUserId().length() > 0);
        Preconditions.checkState(getSamsungEventId().length() > 0);
        Preconditions.checkState(getSvcEventId().length() > 0);
        if (authToken.length() == 0) {
            PSLog.e(getTag(), "authToken is invalid");
            return false;
        }
        // A failed removal of the key entry is only logged as a warning, and the unbind can still
        // succeed.
        if (!KeyInfoStorage.remove(new KeyInfo(getGroupId(),
                getAppCertHash(),
                getSvcUserId(),
                AuthenticatorType.stringValueOf(getVerificationType())))) {
            PSLog.w(getTag(), "dks");
        }
        if (isExternalCertificateRequired()) {
            // A null response and an empty auth verify token both throw SignatureException, so
            // both lead to recovery or to error 255 in doPostPassOperation.
            VerifyAuthAuthTokenResponse verifyAuthAuthToken = verifyAuthAuthToken();
            if (verifyAuthAuthToken == null) {
                PSLog.e(getTag(), "vaat response is null");
                throw new SignatureException();
            }
            // The nonce and the verify token are stored before the emptiness check below, so they
            // are already set when that check throws.
            this.mIsoMdlNonce = getFullNonce();
            byte[] authVerifyToken = verifyAuthAuthToken.getAuthVerifyToken();
            this.mFidoAuthVerifyToken = authVerifyToken;
            this.mIsoMdlAvt = authVerifyToken;
            if (authVerifyToken == null || authVerifyToken.length == 0) {
                PSLog.e(getTag(), "vaat failed");
                throw new SignatureException();
            }
        }
        return true;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }
}
