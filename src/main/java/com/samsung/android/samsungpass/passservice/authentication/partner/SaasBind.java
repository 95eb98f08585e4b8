/*
 * Runs a partner bind. Before contacting the server it verifies the auth token and asks
 * PassOperation to create a bound key, which yields a key handle, a user key certificate, a device
 * root key certificate and a bind assertion. doSaasOperation runs that pre-bind step and then
 * posts the bind request carrying the assertion. doPostPassOperation stores the KeyInfo and
 * reports an AuthenticationResult holding the certificates. State passes between the two phases
 * only through fields, so doSaasOperation must have succeeded on the same instance before
 * doPostPassOperation runs. complete clears the key info, assertion, user certificate and verify
 * token.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.ProcessPreBindResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.SignatureException;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SaasBind extends SaasOperation {
    private static final String TAG = "SaasBind";
    private final int PUBLICKEY_ALGORITHM = 1;
    @Nullable
    private String mBindAssertion;
    @Nullable
    private String mDeviceRootKeyCert;
    /**
     * Set during pre-bind and checked again in doProcessPostBind. A null value there means
     * pre-bind did not reach this point.
     */
    private byte[] mFidoAuthVerifyToken;
    @Nullable
    private byte[] mIsoMdlAvt;
    @Nullable
    private byte[] mIsoMdlNonce;
    /**
     * Built in pre-bind and persisted in post-bind. It stays null if pre-bind failed after the
     * verify step.
     */
    private KeyInfo mKeyInfo;
    @Nullable
    private String mUserKeyCert;

    public SaasBind(int requestCode, int callingUid, @NonNull RpInfo rpInfo, @NonNull SaasPostInfo saasPostInfo, @NonNull IAuthenticateListener authenticateListener) {
        super(requestCode, callingUid, rpInfo, saasPostInfo, authenticateListener);
    }

    @Override
    public void complete() {
        this.mKeyInfo = null;
        this.mBindAssertion = null;
        this.mUserKeyCert = null;
        this.mFidoAuthVerifyToken = null;
        super.complete();
    }

    @Override
    public void doSaasOperation() {
        boolean preBindResult = true;
        try {
            // Pre-bind must succeed before any network request, because the request needs
            // mBindAssertion.
            preBindResult = processPreBind();
        } catch (SignatureException e) {
            preBindResult = false;
            // A signature failure triggers a single certificate recovery attempt
            if (getCertificateRecoveryCount() < 1) {
                // Recovery restarts from EVENT_SAAS_OPERATION, which reruns pre-bind. A second
                // signature failure, once the count is 1 or more, goes to the error path.
                doTransactionRecovery(EVENT_SAAS_OPERATION);
                return;
            }
        }
        if (preBindResult) {
            // The server response comes back through the callback, and the flow continues in
            // doPostPassOperation.
            SamsungPassNetworkOperations.postBindRequest(getAppId(), getAppVersion(), getAppCertHash(), getSvcUserId(), getSvcEventId(), getSvcBizCode(), getSamsungEventId(), getVerificationType(), this.mBindAssertion, new SaasOperation.SaasAuthenticationCallback(this));
            return;
        }
        PSLog.e(getTag(), "processPreBind failed");
        // processPreBind returning false and an exhausted recovery both end here with code 255.
        getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
    }

    @Override
    public void doPostPassOperation() {
        String certificationToken;
        // processPostBind swallows every exception, so unlike authentication this phase has no
        // recovery path.
        boolean bindResult = processPostBind(getServerResponse().getAuthToken());
        if (!bindResult) {
            PSLog.e(getTag(), "processPostBind failed");
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
            return;
        }
        // When isExternalCertificateRequired is false, the result carries a null certification
        // token. Unlike authentication, no FIDO auth token fields are set here.
        if (isExternalCertificateRequired()) {
            try {
                certificationToken = CertificationToken.newBuilder(getAppId(), getAppVersion(), getSvcUserId(), getSvcEventId(), getVerificationType(), getSamsungEventId(), this.mFidoAuthVerifyToken).build().toJson();
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());
                getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
                return;
            }
        } else {
            certificationToken = null;
        }
        // The certificates and assertion are the base64 strings produced in doProcessPreBind.
        AuthenticationResult.Builder authenticationResultBuilder = AuthenticationResult.newBuilder(getServerResponse().getAuthToken()).setDeviceRootKeyCert(this.mDeviceRootKeyCert).setAccountKeyCert(this.mUserKeyCert).setBindAssertion(this.mBindAssertion).setCertificationToken(certificationToken);
        // Same rule as authentication: both ISO mDL values must be non-empty.
        if (this.mIsoMdlNonce != null && this.mIsoMdlNonce.length > 0 && this.mIsoMdlAvt != null && this.mIsoMdlAvt.length > 0) {
            authenticationResultBuilder = authenticationResultBuilder.setIsoMdlNonce(Encoding.Base64.encode(this.mIsoMdlNonce)).setIsoMdlAvt(Encoding.Base64.encode(this.mIsoMdlAvt));
        }
        getEventHandler().obtainMessage(EVENT_SUCCESS, authenticationResultBuilder.build()).sendToTarget();
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.SAAS_BIND;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    /**
     * Rethrows SignatureException so doSaasOperation can recover. Any other exception is logged
     * and becomes false.
     */
    private boolean processPreBind() throws SignatureException {
        try {
            return doProcessPreBind();
        } catch (SignatureException e) {
            throw e;
        } catch (Exception e) {
            PSLog.e(getTag(), "doProcessPreBind failed : " + e.getMessage());
            return false;
        }
    }

    private boolean processPostBind(@NonNull String serverToken) {
        try {
            return doProcessPostBind(serverToken);
        } catch (Exception e) {
            PSLog.e(getTag(), "doProcessPostBind failed : " + e.getMessage());
            return false;
        }
    }

    private boolean doProcessPreBind() throws SignatureException {
        Preconditions.check(getAppCertHash().length() > 0);
        Preconditions.check(getAppId().length() > 0);
        Preconditions.check(getSvcUserId().length() > 0);
        Preconditions.check(getSamsungEventId().length() > 0);
        Preconditions.check(getSvcEventId().length() > 0);
        // A null response is raised as a signature failure so that it qualifies for recovery.
        VerifyAuthAuthTokenResponse vaatResp = verifyAuthAuthToken();
        if (vaatResp == null) {
            PSLog.e(getTag(), "vaat response is null");
            throw new SignatureException();
        }
        // Assigned before the emptiness check, so a failure below leaves these fields set.
        this.mIsoMdlNonce = getFullNonce();
        this.mFidoAuthVerifyToken = vaatResp.getAuthVerifyToken();
        this.mIsoMdlAvt = this.mFidoAuthVerifyToken;
        if (this.mFidoAuthVerifyToken == null || this.mFidoAuthVerifyToken.length == 0) {
            PSLog.e(getTag(), "vaat failed");
            throw new SignatureException();
        }
        // Hashes the plain UTF-8 concatenation of the two event ids. For example, "S1" and "E9"
        // hash the bytes of "S1E9".
        byte[] eventId = Encoding.hash((getSamsungEventId() + getSvcEventId()).getBytes(Charset.forName("UTF-8")));
        // The user id binds the app certificate hash, group id and service user id, concatenated
        // in that order before hashing.
        byte[] userId = Encoding.hash((getAppCertHash() + getGroupId() + getSvcUserId()).getBytes(Charset.forName("UTF-8")));
        // The challenge depends only on the service event id.
        byte[] challenge = Encoding.hash(getSvcEventId().getBytes(Charset.forName("UTF-8")));
        ProcessPreBindResponse ppbResponse = PassOperation.getInstance().processPreBindResponse(eventId, this.mFidoAuthVerifyToken, userId, challenge, 1);
        // A null pre-bind response returns false instead of throwing, so it gets no recovery.
        if (ppbResponse == null) {
            PSLog.e(getTag(), "ppbResponse is null");
            return false;
        }
        // The key record is keyed by group, app certificate hash, service user and verification
        // type. Its handle is the base64 of the attest key handle.
        this.mKeyInfo = new KeyInfo(getGroupId(), getAppCertHash(), getSvcUserId(), AuthenticatorType.stringValueOf(getVerificationType()));
        this.mKeyInfo.setKeyHandle(Encoding.Base64.encode(ppbResponse.getAttestKeyKeyHandle()));
        PSLog.v(getTag(), "keyInfo : " + this.mKeyInfo.toString());
        this.mUserKeyCert = Encoding.Base64.encode(ppbResponse.getUserKeyCert());
        this.mDeviceRootKeyCert = Encoding.Base64.encode(ppbResponse.getDeviceRootKeyCert());
        this.mBindAssertion = Encoding.Base64.encode(ppbResponse.getBindAssertion());
        PSLog.v(getTag(), "Result : " + this.mBindAssertion);
        return true;
    }

    /**
     * Repeats the pre-bind preconditions. A failure here surfaces as false through
     * processPostBind.
     */
    private boolean doProcessPostBind(@NonNull String serverToken) {
        Preconditions.check(getAppCertHash().length() > 0);
        Preconditions.check(getAppId().length() > 0);
        Preconditions.check(getSvcUserId().length() > 0);
        Preconditions.check(getSamsungEventId().length() > 0);
        Preconditions.check(getSvcEventId().length() > 0);
        if (serverToken.length() == 0) {
            PSLog.e(getTag(), "authenticateResult is invalid");
            return false;
        } else if (this.mFidoAuthVerifyToken == null || this.mFidoAuthVerifyToken.length == 0) {
            PSLog.e(getTag(), "verifyAuthAuthToken failed");
            return false;
        } else if (this.mKeyInfo == null) {
            PSLog.e(getTag(), "keyInfo failed");
            return false;
        } else {
            // The only step that persists anything. It runs after the server returned a non-empty
            // token and before the success event is sent.
            KeyInfoStorage.insert(this.mKeyInfo);
            return true;
        }
    }
}
