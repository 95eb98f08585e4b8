/*
 * Implements the relay service's Binder interface, mostly by forwarding each call to a static
 * helper such as PassOperationsV1, BaseUtil, Encryption or CertificateOperations and returning
 * that helper's result as is. Two entry points carry a JSON request envelope inside an Intent
 * extra named key_samsung_pass_request. process starts asynchronous authentication, certificate or
 * simple log-in work and answers later through an IPassAuthenticateCallback. request performs
 * signing, P7 signing or P7 verification inline and returns the bytes in a new Intent under
 * key_sign_response. The nested callback classes check each result's request code against the one
 * they captured, wrap the payload in response JSON and deliver it under key_samsung_pass_response.
 */
package com.samsung.android.samsungpass.passservice.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateP7SignInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateP7VerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.SignRequest;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Info;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Sign;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Verify;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.RValueCache;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.manager.CertificateOperations;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.ISimpleLogInListener;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.SimpleLogInOperations;
import com.samsung.android.samsungpass.passservice.activity.PassActivityManager;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.partner.AuthenticateOperations;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.authenticator.StateChecker;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.encryption.Encryption;
import com.samsung.android.samsungpass.passservice.signature.Signer;
import com.samsung.android.samsungpass.sdk.IRelayPassService;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.util.List;

/**
 * Declares no instance fields, so calls on this stub share no state through the object;
 * per-request state lives only in the nested callback objects that process creates.
 */
public class RelayPassServiceImpl extends IRelayPassService.Stub {
    private static final String TAG = RelayPassServiceImpl.class.getSimpleName();
    /**
     * getVersion combines these three digits as MAJOR*10000 + MINOR*1000, plus WALLET*100 when the
     * migration provider reports the wallet as migrated.
     */
    private static final int MAJOR = 5;
    private static final int MINOR = 0;
    private static final int WALLET = 3;
    /**
     * Method name passed to ContentResolver.call by getVersion; the provider's reply Bundle is
     * read with KEY_IS_WALLET_MIGRATED.
     */
    public static final String CHECK_WALLET_MIGRATED = "checkWalletMigrated";
    public static final String KEY_IS_WALLET_MIGRATED = "isWalletMigrated";
    public static final String SPASS_APP_PACKAGE = "com.samsung.android.samsungpass";
    /**
     * Parsed into the Uri that getVersion calls; the trailing slash is part of the parsed string,
     * so it stays in the Uri.
     */
    public static final String MIGRATION_AUTHORITY = "content://com.samsung.android.samsungpass.migration/";

    public RelayPassServiceImpl() {
    }

    /**
     * The nested static callback classes log through this accessor, so their log lines carry the
     * same tag as the outer service.
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public void activateLicense(int uid, int callerType, IPassListener listener) {
        // Returns nothing to the Binder caller; any outcome is reported through the listener that
        // PartnerManager receives.
        PartnerManager.getListAndCheck(uid, callerType, listener);
    }

    @Override
    public void authenticateOperation(int uid, int flags, IPassListener listener, String withTokenBase64, byte[] token) {
        // PassOperationsV1.request takes the same values in a different order (flags, token
        // string, uid, listener, token bytes), so changes to either signature need this mapping
        // kept in step.
        PassOperationsV1.request(flags, withTokenBase64, uid, listener, token);
    }

    @Override
    public byte[] continuousSign(int uid, String transactionID, byte[] plain, byte[] certificateBase64, String packageName) {
        // Returns whatever byte array PassOperationsV1.continuousSign produces for this uid,
        // transaction and certificate, with no wrapping.
        return PassOperationsV1.continuousSign(uid, transactionID, plain, certificateBase64, packageName);
    }

    @Override
    public byte[] decrypt(int signIndex, byte[] signature, byte[] challenge, String packageName, byte[] plainValue) {
        // Decryption is done entirely by Encryption.decrypt; the signature and challenge arguments
        // go through unchanged in the same order.
        return Encryption.decrypt(signIndex, signature, challenge, packageName, plainValue);
    }

    @Override
    public boolean deleteCertificate(byte[] certificateBase64, byte[] signature) {
        // Uses the application-wide Context rather than anything the caller supplies, and passes
        // false as the fixed fourth argument.
        return BaseUtil.deleteCertificate(SamsungPassApplicationContext.getApplicationContext(), certificateBase64, signature, false);
    }

    @Override
    public boolean discardSignPermission(int uid) {
        // The boolean from PassOperationsV1 is returned to the Binder caller as is.
        return PassOperationsV1.discardSignPermission(uid);
    }

    @Override
    public boolean discardSignPermissionEx(int uid, String token) {
        return PassOperationsV1.discardSignPermission(uid);
    }

    @Override
    public void enableSamsungAccount(boolean resultData) {
        // Persists the caller's flag through SettingHelper; nothing is returned, so the caller
        // gets no confirmation of the write.
        SettingHelper.setFlagSamsungAccountUseSamsungPass(resultData);
    }

    @Override
    public byte[] generateChallenge(int signIndex) {
        // The challenge bytes come straight from PassOperationsV1 for the given signIndex.
        return PassOperationsV1.generateChallenge(signIndex);
    }

    @Override
    public List<String> getCertificates() {
        // Lists certificates through BaseUtil with a fixed false argument.
        return BaseUtil.getCertificates(false);
    }

    @Override
    public byte[] getRValue(byte[] certificateBase64) {
        // Looks the value up in RValueCache keyed by the encoded certificate bytes.
        return RValueCache.getRValue(certificateBase64);
    }

    @Override
    public long getState(int callerType, int cmd) {
        // Returns StateChecker's packed long for this caller type and command without interpreting
        // it here.
        return StateChecker.getState(callerType, cmd);
    }

    @Override
    public String getStringAux(String type) {
        // Only the two exact keys below produce a value; any other string falls through and the
        // method returns null, and a null type throws NullPointerException from the string switch.
        switch (type) {
            case "LatestSubjectDN":
                return Info.getLatestSubjectDN(SamsungPassApplicationContext.getApplicationContext());
            case "LibDigests":
                return Info.getLibDigests();
        }
        return null;
    }

    @Override
    public int getVersion() {
        // Uses the application Context so the call works regardless of which process bound this
        // service.
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Uri uri = Uri.parse(MIGRATION_AUTHORITY);
        // ContentResolver.call runs synchronously, so getVersion blocks the Binder thread until
        // the migration provider answers.
        Bundle reply = context.getContentResolver().call(uri, CHECK_WALLET_MIGRATED, null, null);

        // For example, a migrated wallet gives 5*10000 + 0*1000 + 3*100 = 50300, and otherwise
        // 5*10000 + 0*1000 = 50000.
        if (reply.getBoolean(KEY_IS_WALLET_MIGRATED)) {
            return (MAJOR * 10000 + MINOR * 1000 + WALLET * 100);
        } else {
            return (MAJOR * 10000 + MINOR * 1000);
        }
    }

    @Override
    public boolean hasPassLicense(int uid) {
        // A uid can map to several package names; the first one found in AppInfoStorage is enough
        // to return true, and an empty list skips the loop and reaches the warning.
        for (String pkgName : PackageVerifier.getPkgNameList(uid)) {
            if (AppInfoStorage.getByPkgName(pkgName) != null) {
                return true;
            }
        }

        PSLog.w(TAG, "caller(" + uid + ") is not contains white list");
        return false;
    }

    @Override
    public void issueCertificate(int flags, IPassListener listener, String withTokenBase64, String accessTokenId, String token, int who, String subjectName, byte[] signature) {
        // Issuance runs asynchronously inside PassOperationsV1; its result reaches the caller
        // through the listener rather than a return value.
        PassOperationsV1.issueCertificate(flags, listener, withTokenBase64, accessTokenId, token, who, subjectName, signature);
    }

    @Override
    public void ocspVerify(int mode, IPassListener listener, byte[] certificateBase64, int callerType, String encoded, String request) {
        // OCSP checking is done by PassOperationsV1; mode and callerType are passed through
        // without validation here.
        PassOperationsV1.ocspVerify(mode, listener, certificateBase64, callerType, encoded, request);
    }

    @Override
    public byte[] p7Sign(int uid, String cert_token, byte[] cert, byte[] data, String hexSignature, boolean addCertificateS, ParcelFileDescriptor ver) {
        // Returns the signed bytes produced by PassOperationsV1.p7Sign; the descriptor ver is
        // handed over as is.
        return PassOperationsV1.p7Sign(uid, cert_token, cert, data, hexSignature, addCertificateS, ver);
    }

    @Override
    public byte[] p7Verify(byte[] certificateBase64, ParcelFileDescriptor signature, byte[] sV) {
        // P7Verify is built from the encoded certificate and the signature descriptor, and
        // getPlainData yields the content carried by the signed data.
        P7Verify P7Verify = new P7Verify(certificateBase64, signature);
        byte[] P7SignedData = P7Verify.getPlainData();

        // large plain data is returned as its hash only
        if (P7SignedData.length > 921600) {
            try {
                // generate hash
                MessageDigest digestEngine = MessageDigest.getInstance("SHA-256");
                digestEngine.update(P7SignedData);
                byte[] hashValue = digestEngine.digest();

                // Copies the first sV.length bytes of the 32-byte digest into the caller's array;
                // if sV is longer than 32 the copy throws, the catch logs it and the full plain
                // data is returned instead.
                System.arraycopy(hashValue, 0, sV, 0, sV.length);
                // An empty result tells the caller that the answer is the digest already written
                // into sV.
                P7SignedData = new byte[0];

            } catch (Exception e) {
                PSLog.e(TAG, "unknown exception. " + e.getMessage());
            }
        }
        return P7SignedData;
    }

    @Override
    public boolean process(int uid, Intent intent, IPassAuthenticateCallback cb) {
        PSLog.i(TAG, "process");
        AuthenticationRequest authenticationRequest;
        SamsungPassRequest samsungPassRequest;
        // The same JSON string is also handed to the callback classes, which parse it again on
        // their own.
        String samsungPassRequestStr = intent.getStringExtra("key_samsung_pass_request");

        try {
            samsungPassRequest = SamsungPassRequest.fromJson(samsungPassRequestStr);
        } catch (Exception e) {
            PSLog.e(TAG, "samsungPassRequest - Json fail[1]: " + e.toString());
            return false;
        }

        // Dispatches on the operation code; authentication and simple log-in share the
        // AuthenticationRequest format but go to different operation classes and callbacks.
        switch (samsungPassRequest.getOperationCode()) {
            case "operation_authentication": {
                try {
                    authenticationRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
                } catch (Exception e) {
                    PSLog.e(TAG, "samsungPassRequest - Json fail[2]: " + e.toString());
                    return false;
                }

                // The callback keeps its own parsed copy of the envelope so it can later check
                // that the result's request code matches this request.
                return AuthenticateOperations.authenticate(samsungPassRequest.getRequestCode()
                        , samsungPassRequestStr, authenticationRequest.getAuthenticationCode()
                        , uid, samsungPassRequest.getRpInfo(), new AuthCallback(samsungPassRequestStr, cb));
            }
            case "operation_certificate": {
                CertificateRequest certificateRequest;
                try {
                    certificateRequest = CertificateRequest.fromJson(samsungPassRequest.getOperation());
                } catch (Exception e) {
                    PSLog.e(TAG, "samsungPassRequest - Json fail[3]: " + e.toString());
                    return false;
                }

                // All five certificate codes share one path; the certificate request is
                // re-serialized to JSON and CertificateOperations decides per code what to do.
                switch (certificateRequest.getCertificateCode()) {
                    case "certificate_issue":
                    case "certificate_re_issue":
                    case "certificate_online_verify":
                    case "certificate_revoke":
                    case "certificate_update": {
                        // CertCallback captures the request code and operation code now so it can
                        // validate and label the asynchronous result.
                        return CertificateOperations.request(uid, samsungPassRequest.getRequestCode()
                                , certificateRequest.toJson()
                                , new CertCallback(samsungPassRequest.getRequestCode(), samsungPassRequest.getOperationCode(), cb));
                    }
                    default: {
                        PSLog.w(TAG, "samsungPassRequest - Not supported Code[1] : " + certificateRequest.getCertificateCode());
                    }
                }
                // Reached only for an unsupported certificate code, and leads to the final return
                // false.
                break;
            }
            case "operation_simple_log_in": {
                try {
                    authenticationRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
                } catch (Exception e) {
                    PSLog.e(TAG, "samsungPassRequest - Json fail[2]: " + e.toString());
                    return false;
                }

                // Mirrors the authentication branch but routes through SimpleLogInOperations and
                // wraps the caller's callback in a SimpleLogInCallback.
                return SimpleLogInOperations.authenticate(samsungPassRequest.getRequestCode()
                        , samsungPassRequestStr, authenticationRequest.getAuthenticationCode()
                        , uid, samsungPassRequest.getRpInfo(), new SimpleLogInCallback(samsungPassRequestStr, cb));
            }
            default: {
                PSLog.w(TAG, "samsungPassRequest - Not supported Code[2] : " + samsungPassRequest.getOperationCode());
            }
        }

        // Any path that did not dispatch work ends here.
        return false;
    }

    @Override
    public void reissueCertificate(int flags, IPassListener listener, String withTokenBase64, String accessTokenId, String token, int who, String subjectName, byte[] signature) {
        PassOperationsV1.reissueCertificate(flags, listener, withTokenBase64, accessTokenId, token, who, subjectName, signature);
    }

    @Override
    public Intent request(int uid, Intent intent) {
        PSLog.i(TAG, "request");
        // The result Intent is returned even on failure, in which case it has no key_sign_response
        // extra; callers must check for the key.
        Intent resultIntent = new Intent();
        SamsungPassRequest samsungPassRequest;
        String samsungPassRequestStr = intent.getStringExtra("key_samsung_pass_request");

        try {
            samsungPassRequest = SamsungPassRequest.fromJson(samsungPassRequestStr);
        } catch (Exception e) {
            PSLog.e(TAG, "request - Json fail[1]: " + e.toString());
            return resultIntent;
        }

        // Each supported code writes its bytes under the same key_sign_response key, so the caller
        // must know which operation it asked for.
        switch (samsungPassRequest.getOperationCode()) {
            case "operation_authentication_sign": {
                SignRequest signRequest;
                try {
                    signRequest = SignRequest.fromJson(samsungPassRequest.getOperation());
                } catch (Exception e) {
                    PSLog.e(TAG, "request - Json fail[2]: " + e.toString());
                    return resultIntent;
                }

                // Stays null when the sign request has no additional data, and Signer.sign then
                // receives null for that argument.
                String signData = null;
                if (signRequest.getAdditionalData() != null) {
                    signData = signRequest.getAdditionalData().toJson();
                }

                // Signs with the caller's uid, relying-party info, token and plain data, and the
                // resulting bytes are returned without further checks.
                byte[] signature = Signer.sign(uid, signRequest.getRpInfo(), signRequest.getToken()
                        , signRequest.getPlainData(), signData);
                resultIntent.putExtra("key_sign_response", signature);
                break;
            }
            case "operation_certificate_p7sign": {
                CertificateP7SignInfo certificateP7SignInfo;
                try {
                    certificateP7SignInfo = CertificateP7SignInfo.fromJson(samsungPassRequest.getOperation());
                } catch (Exception e) {
                    PSLog.e(TAG, "request - Json fail[3]: " + e.toString());
                    return resultIntent;
                }
                // P7Sign needs a Context, and the application-wide one is used since the request
                // carries none.
                Context context = SamsungPassApplicationContext.getApplicationContext();
                // All signing inputs come from the parsed P7 sign info, with the caller's uid and
                // a fixed false flag; getP7Signature returns the final bytes.
                byte[] signature = (new P7Sign(context, certificateP7SignInfo.getAlgorithm(), certificateP7SignInfo.getPlainData()
                        , certificateP7SignInfo.getEncodedX509Certificate(), certificateP7SignInfo.getAuthenticator(), certificateP7SignInfo.getDetachedMode()
                        , certificateP7SignInfo.getLargePlainData(), uid, false, certificateP7SignInfo.getCertTokenJson()
                        , certificateP7SignInfo.getAdditionalDataJson())).getP7Signature();
                resultIntent.putExtra("key_sign_response", signature);
                break;
            }
            case "operation_certificate_p7verify": {
                CertificateP7VerifyInfo certificateP7VerifyInfo;
                try {
                    certificateP7VerifyInfo = CertificateP7VerifyInfo.fromJson(samsungPassRequest.getOperation());
                } catch (Exception e) {
                    PSLog.e(TAG, "request - Json fail[4]: " + e.toString());
                    return resultIntent;
                }
                // Unlike p7Verify, the signed data here comes from the JSON payload rather than a
                // file descriptor.
                P7Verify P7Verify = new P7Verify(certificateP7VerifyInfo.getP7SignedData(), certificateP7VerifyInfo.getLargePlainData());
                byte[] P7SignedData = P7Verify.getPlainData();

                // Same strict threshold as p7Verify: content longer than 921600 bytes is hashed
                // with SHA-256 and replaced by an empty array.
                if (P7SignedData.length > 921600) {
                    try {
                        // generate hash
                        MessageDigest digestEngine = MessageDigest.getInstance("SHA-256");
                        digestEngine.update(P7SignedData);
                        byte[] hashValue = digestEngine.digest();

                        // make the output information
                        System.arraycopy(hashValue, 0, certificateP7VerifyInfo.getResultHash(), 0, certificateP7VerifyInfo.getResultHash().length);
                        P7SignedData = new byte[0];
                    } catch (Exception e) {
                        PSLog.e(TAG, "request - exception: " + e.toString());
                    }
                }
                // Carries either the full plain data or, when hashing succeeded, an empty array.
                resultIntent.putExtra("key_sign_response", P7SignedData);
                break;
            }
            default: {
                PSLog.w(TAG, "request - Not supported Code[1] : " + samsungPassRequest.getOperationCode());
            }
        }

        return resultIntent;
    }

    @Override
    public void revokeCertificate(int flags, IPassListener listener, byte[] encoded, int who, String withTokenBase64, byte[] signature) {
        // Revocation is asynchronous and reports through the listener; the encoded certificate is
        // passed as given.
        PassOperationsV1.revokeCertificate(flags, listener, encoded, who, withTokenBase64, signature);
    }

    @Override
    public boolean setAuthTypeInAuthenticate(int uid, String auth) {
        // Records the authenticator type for this uid through PassOperationsV1 and returns its
        // success flag.
        return PassOperationsV1.setAuthenticatorType(uid, auth);
    }

    @Override
    public boolean setPreferredAuthenticator(String token) {
        // Sets the preferred authenticator on the shared PassAuthenticatorManager instance, so the
        // choice is visible to every later caller using that manager.
        return PassAuthenticatorManager.getInstance().setPrefer(token);
    }

    @Override
    public byte[] sign(int signIndex, byte[] signature) {
        // Passes a null token; signEx is the variant that forwards one.
        return PassOperationsV1.sign(signature, signIndex, null);
    }

    @Override
    public byte[] signEx(int signIndex, byte[] signature, String token) {
        // Same signing path as sign, with the caller's token passed as the third argument.
        return PassOperationsV1.sign(signature, signIndex, token);
    }

    @Override
    public void startPassActivity(int callerType, int packageName, String flags, IPassListener listener, byte[] extra) {
        // Both stay at their defaults unless the caller type is recognised as the account caller,
        // so other callers start the activity with false and no extra data.
        boolean resultData = false;
        byte[] tempData = null;

        // Logs only whether extra is present, never its contents.
        PSLog.i(TAG, "SPA - SC : " + ((extra == null || extra.length == 0) ? "invalid" : "valid"));

        if (PackageVerifier.isSamsungAccount(callerType)) {
            PSLog.i(TAG, "SPA - SO");
            resultData = true;

            // Extra data is forwarded only for the account caller, and only when it is non-empty.
            if (extra != null && extra.length > 0) {
                PSLog.i(TAG, "SPA - SC : ACP");
                tempData = extra;
            }
        }

        // The final argument is fixed to true for every call from this entry point.
        PassActivityManager.startPassActivity(packageName, flags, listener, tempData, resultData, true);
    }

    @Override
    public void update(IPassListener listener) {
        PSLog.i(TAG, "update - no operation");
    }

    @Override
    public void updateCertificate(int flags, IPassListener listener, String withTokenBase64, byte[] encoded, String token, byte[] signature) {
        // Update is handled asynchronously by PassOperationsV1 and reported through the listener.
        PassOperationsV1.updateCertificate(flags, listener, withTokenBase64, encoded, token, signature);
    }

    /**
     * Adapts a certificate operation's result into the callback format that process callers
     * expect, wrapping the response string in a response envelope that carries the original
     * request and operation codes.
     */
    public final static class CertCallback implements ICertificateListener {

        private final int requestCode;
        private final String operationCode;
        private final IPassAuthenticateCallback passListener;

        /**
         * Private, so instances are created only from within this file, in process.
         */
        private CertCallback(int requestCode, String operationCode, IPassAuthenticateCallback passListener) {
            this.requestCode = requestCode;
            this.operationCode = operationCode;
            this.passListener = passListener;
        }

        @Override
        public void onFinished(int requestCode, int resultCode, String response) {
            PSLog.i(TAG, "CertCallback - onFinished");
            // A result for a different request code is rejected with code 255 and no Intent, so
            // the caller never sees a mismatched payload.
            if (!(this.requestCode == requestCode)) {
                PSLog.e(TAG, "onFinished - RequestCode is not matched [" + this.requestCode + ":" + requestCode + "]");
                try {
                    passListener.authenticateCallback(255, null);
                } catch (Exception e) {
                    PSLog.e(TAG, "onFinished - exception[1]: " + e.toString());
                }
            } else {
                try {
                    // A null or empty response is normalized to an empty string before being
                    // placed in the response envelope.
                    response = TextUtils.isEmpty(response) ? "" : response;
                    SamsungPassResponse samsungPassResponse = SamsungPassResponse.newBuilder(requestCode, operationCode, response).build();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());
                    // The helper's resultCode is forwarded as is, and the Intent carries the
                    // envelope JSON.
                    passListener.authenticateCallback(resultCode, resultIntent);
                } catch (RemoteException e) {
                    PSLog.e(TAG, "onFinished - exception[2]: " + e.toString());
                }
            }
        }

        /**
         * Errors are delivered with an empty Intent, so the caller receives the error code but no
         * key_samsung_pass_response extra.
         */
        public void onError(int errorCode) {
            try {
                Intent resultIntent = new Intent();
                passListener.authenticateCallback(errorCode, resultIntent);
            } catch (RemoteException e) {
                PSLog.e(TAG, "onError - exception: " + e.toString());
            }
        }
    }

    /**
     * Turns authentication results into the response envelope for a process call, nesting the
     * result JSON inside an AuthenticationResponse inside the outer response envelope.
     */
    public final static class AuthCallback implements IAuthenticateListener {

        private SamsungPassRequest samsungPassRequest = null;
        private AuthenticationRequest authenticationRequest = null;
        private final IPassAuthenticateCallback callback;

        /**
         * Parses the request string again; on failure the fields stay null and onPrepareFinished
         * reports that case with no Intent.
         */
        private AuthCallback(String samsungPassRequestStr, IPassAuthenticateCallback callback) {
            this.callback = callback;
            try {
                this.samsungPassRequest = SamsungPassRequest.fromJson(samsungPassRequestStr);
                this.authenticationRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
            } catch (Exception e) {
                PSLog.e(getTag(), "AuthCallback - Json fail: " + e.toString());
            }
        }

        @Override
        public void onPrepareFinished(int requestCode, int result, @Nullable PrepareAuthResult prepareAuthResult) {
            PSLog.i(getTag(), "AuthCallback - onPrepareFinished");
            try {
                // Either request being null means the constructor failed to parse; the result code
                // is forwarded without a payload.
                if (this.samsungPassRequest == null || this.authenticationRequest == null) {
                    PSLog.e(getTag(), "onPrepareFinished - request is null");
                    callback.authenticateCallback(result, null);
                } else {
                    // A mismatched request code means the result belongs to another request, so it
                    // is reported without a payload.
                    if (this.samsungPassRequest.getRequestCode() != requestCode) {
                        PSLog.e(getTag(), "onPrepareFinished - request code is invalid");
                        callback.authenticateCallback(result, null);
                    } else {
                        // errorCode
                        if (result != 0) {
                            PSLog.e(getTag(), "onPrepareFinished - errorCode : " + result);
                            callback.authenticateCallback(result, null);
                        } else {
                            // Even a successful result needs a PrepareAuthResult to build a
                            // response; without one the caller gets code 0 and no Intent.
                            if (prepareAuthResult == null) {
                                PSLog.e(getTag(), "onPrepareFinished - prepareAuthResult is null");
                                callback.authenticateCallback(result, null);
                            } else {
                                // The prepare result's JSON becomes the payload, labelled with the
                                // original authentication code and type and the result code.
                                AuthenticationResponse authenticationResponse = AuthenticationResponse
                                        .newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), result, prepareAuthResult.toJson()).build();

                                SamsungPassResponse samsungPassResponse = SamsungPassResponse
                                        .newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());
                                // On this path result is always 0, since nonzero results left
                                // earlier.
                                callback.authenticateCallback(result, resultIntent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PSLog.e(getTag(), "onPrepareFinished - exception: " + e.toString());
            }
        }

        @Override
        public void onAuthenticationFinished(int requestCode, int result, @Nullable AuthenticationResult authenticationResult) {
            PSLog.i(getTag(), "AuthCallback - onAuthenticationFinished");
            try {
                if (this.samsungPassRequest.getRequestCode() != requestCode) {
                    PSLog.e(getTag(), "onAuthenticationFinished - request code is invalid");
                    callback.authenticateCallback(result, null);
                } else {
                    if (authenticationResult == null) {
                        PSLog.e(getTag(), "onAuthenticationFinished - authenticationResult is null");
                        callback.authenticateCallback(result, null);
                    } else {
                        // The authentication result's JSON is nested the same way as the prepare
                        // result, labelled with the original authentication code and type.
                        AuthenticationResponse authenticationResponse = AuthenticationResponse
                                .newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), result, authenticationResult.toJson()).build();

                        SamsungPassResponse samsungPassResponse = SamsungPassResponse
                                .newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());
                        // The result code is forwarded as is alongside the envelope.
                        callback.authenticateCallback(result, resultIntent);
                    }
                }
            } catch (Exception e) {
                PSLog.e(getTag(), "onAuthenticationFinished - exception: " + e.toString());
            }
        }
    }

    /**
     * Mirrors AuthCallback for the simple log-in flow, implementing ISimpleLogInListener and
     * producing the same nested response envelope.
     */
    public final static class SimpleLogInCallback implements ISimpleLogInListener {

        private SamsungPassRequest samsungPassRequest = null;
        private AuthenticationRequest authenticationRequest = null;
        private final IPassAuthenticateCallback callback;

        /**
         * Re-parses the request string; if parsing fails the fields stay null and
         * onPrepareFinished sends the result code without an Intent.
         */
        private SimpleLogInCallback(String samsungPassRequestStr, IPassAuthenticateCallback callback) {
            this.callback = callback;
            try {
                this.samsungPassRequest = SamsungPassRequest.fromJson(samsungPassRequestStr);
                this.authenticationRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
            } catch (Exception e) {
                PSLog.e(getTag(), "SimpleLogInCallback - Json fail: " + e.toString());
            }
        }

        @Override
        public void onPrepareFinished(int requestCode, int result, @Nullable PrepareAuthResult prepareAuthResult) {
            PSLog.i(getTag(), "SimpleLogInCallback - onPrepareFinished");
            try {
                // Null fields mean the constructor's parse failed; the result code is forwarded
                // without a payload.
                if (this.samsungPassRequest == null || this.authenticationRequest == null) {
                    PSLog.e(getTag(), "onPrepareFinished - request is null");
                    callback.authenticateCallback(result, null);
                } else {
                    // Rejects results whose request code differs from the captured request,
                    // reporting them without a payload.
                    if (this.samsungPassRequest.getRequestCode() != requestCode) {
                        PSLog.e(getTag(), "onPrepareFinished - request code is invalid");
                        callback.authenticateCallback(result, null);
                    } else {
                        // errorCode
                        if (result != 0) {
                            PSLog.e(getTag(), "onPrepareFinished - errorCode : " + result);
                            callback.authenticateCallback(result, null);
                        } else {
                            // A successful result without a PrepareAuthResult still yields code 0
                            // with no Intent.
                            if (prepareAuthResult == null) {
                                PSLog.e(getTag(), "onPrepareFinished - prepareAuthResult is null");
                                callback.authenticateCallback(result, null);
                            } else {
                                // Nests the prepare result JSON under the original authentication
                                // code and type, then inside the outer envelope below.
                                AuthenticationResponse authenticationResponse = AuthenticationResponse
                                        .newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), result, prepareAuthResult.toJson()).build();

                                SamsungPassResponse samsungPassResponse = SamsungPassResponse
                                        .newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());
                                callback.authenticateCallback(result, resultIntent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PSLog.e(getTag(), "onPrepareFinished - exception: " + e.toString());
            }
        }

        @Override
        public void onAuthenticationFinished(int requestCode, int result, @Nullable AuthenticationResult authenticationResult) {
            PSLog.i(getTag(), "SimpleLogInCallback - onAuthenticationFinished");
            try {
                if (this.samsungPassRequest.getRequestCode() != requestCode) {
                    PSLog.e(getTag(), "onAuthenticationFinished - request code is invalid");
                    callback.authenticateCallback(result, null);
                } else {
                    if (authenticationResult == null) {
                        PSLog.e(getTag(), "onAuthenticationFinished - authenticationResult is null");
                        callback.authenticateCallback(result, null);
                    } else {
                        // The log-in result JSON is nested under the original authentication code
                        // and type.
                        AuthenticationResponse authenticationResponse = AuthenticationResponse
                                .newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), result, authenticationResult.toJson()).build();

                        SamsungPassResponse samsungPassResponse = SamsungPassResponse
                                .newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());
                        // Delivers the envelope under key_samsung_pass_response with the result
                        // code unchanged.
                        callback.authenticateCallback(result, resultIntent);
                    }
                }
            } catch (Exception e) {
                PSLog.e(getTag(), "onAuthenticationFinished - exception: " + e.toString());
            }
        }
    }
}
