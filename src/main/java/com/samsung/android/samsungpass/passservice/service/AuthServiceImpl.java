/*
 * Binder service that takes client calls, checks and parses their arguments, and hands the work to
 * certificate, authentication, simple log-in and signing helpers. Intent-based calls carry a JSON
 * request envelope whose operation code picks a branch, and each branch parses the nested
 * operation JSON again into the type it needs. Synchronous calls return their result directly, and
 * failure shows up as an empty array, null, false or an intent without the response extra.
 * samsungPassRequest instead gives the operation a callback wrapper, which wraps results into a
 * response envelope and pushes it to the client's callback object. The caller's identity is read
 * with Binder.getCallingUid inside each call and is never kept in fields.
 */
package com.samsung.android.samsungpass.passservice.service;

import android.content.Intent;
import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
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
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.logging.Log;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ContinuousSign;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Info;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Sign;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Verify;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.RValueCache;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.manager.CertificateOperations;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.ISimpleLogInListener;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.SimpleLogInOperations;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.partner.AuthenticateOperations;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.signature.Signer;
import com.samsung.android.samsungpass.sdk.IAuthService;

import androidx.annotation.Nullable;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.security.MessageDigest;
import java.util.List;

/**
 * Methods run as incoming binder calls, which is why Binder.getCallingUid inside them returns the
 * uid of the remote app making the call.
 */
public class AuthServiceImpl extends IAuthService.Stub {
    private static final String TAG = "AuthServiceImpl";

    // this class does not have any state!!!

    @Override
    public String getStringAux(String key) {
        // Keys are matched exactly and any other key yields null. A null key throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (key) {
            case "LatestSubjectDN":
                return Info.getLatestSubjectDN(SamsungPassApplicationContext.getApplicationContext());
            case "LibDigests":
                return Info.getLibDigests();
            default:
                return null;
        }
    }

    /**
     * Fixed interface version reported to every caller.
     */
    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Delegates straight to RValueCache with the caller's bytes, with no argument checks here.
     */
    @Override
    public byte[] getRValue(byte[] plainData) {
        return RValueCache.getRValue(plainData);
    }

    @Override
    public List<String> getCertificates() {
        return BaseUtil.getCertificates(false);
    }

    /**
     * Uses the application context rather than anything from the caller, and passes the
     * certificate bytes and token JSON through unchecked.
     */
    @Override
    public boolean deleteCertificate(byte[] encodedX509Certificate, byte[] tokenJson) {
        return BaseUtil.deleteCertificate(SamsungPassApplicationContext.getApplicationContext(), encodedX509Certificate, tokenJson, true);
    }

    @Override
    public byte[] continuousSign(String algorithm, byte[] prepareInfo, byte[] prepareSign,
            String additionalDataJson) {
        // Every rejected input returns a zero-length array, the same value used for every failure
        // in this method, so the result alone doesn't say which check failed. For example, a
        // prepareInfo of length 0 stops here even when algorithm is valid.
        if (algorithm == null || algorithm.length() == 0) {
            Log.e("PASS", TAG, "algorithm is null");
            return new byte[0];
        } else if (prepareInfo == null || prepareInfo.length == 0) {
            Log.e("PASS", TAG, "plain data error");
            return new byte[0];
        } else if (prepareSign == null || prepareSign.length == 0) {
            Log.e("PASS", TAG, "certificate error");
            return new byte[0];
        }
        // The additional-data JSON is expected to carry the app id, authenticator, service event
        // id and user id. A parse failure gives null here.
        AuthenticateArgs authenticateArgs = getAuthenticateArgs(additionalDataJson);
        if (authenticateArgs == null) {
            Log.w("PASS", TAG, "continuousSign failed : translate authenticateArgs");
            return new byte[0];
        }

        // Any exception thrown by these four checks ends the call with the empty-array result.
        // Past this block the code relies on all four fields being non-empty.
        try {
            Preconditions.check(!TextUtils.isEmpty(authenticateArgs.getAppId()), "getAuthenticator failed");
            Preconditions.check(!TextUtils.isEmpty(authenticateArgs.getAuthenticator()), "getAuthenticator failed");
            Preconditions.check(!TextUtils.isEmpty(authenticateArgs.getSvcEventId()), "getSvcEventId failed");
            Preconditions.check(!TextUtils.isEmpty(authenticateArgs.getSvcUserId()), "getSvcUserId failed");
        } catch (Exception e) {
            Log.w("PASS", TAG, "AuthenticateArgs is invalid : " + e.getMessage());
            return new byte[0];
        }

        // The calling uid is read during this binder call, so it names the remote app. The lookup
        // requires that app's packages to include the package stored for the claimed app id.
        WhiteListAppInfo whiteListAppInfo = getWhiteListAppInfo(Binder.getCallingUid(), authenticateArgs);
        if (whiteListAppInfo == null) {
            Log.w("PASS", TAG, "continuousSign failed : translate WhiteListAppInfo");
            return new byte[0];
        }

        // The group id and certificate hash come from the stored allow-list entry, not from the
        // caller. The user id, authenticator and additional data come from the parsed arguments.
        ContinuousSign continuousSign = new ContinuousSign(prepareInfo, prepareSign,
                whiteListAppInfo.getAppGroupId(),
                whiteListAppInfo.getAppCertHash(),
                authenticateArgs.getSvcUserId(),
                authenticateArgs.getAuthenticator(),
                authenticateArgs.getAdditionalData());
        return continuousSign.getSignature();
    }

    @Override
    public boolean discardSignPermissionEx(String algorithm) {
        // Passes the caller's uid together with the algorithm, and the boolean is whatever
        // PassOperationsV1 reports.
        return PassOperationsV1.discardSignPermissionEx(Binder.getCallingUid(), algorithm);
    }

    @Override
    public boolean setAuthTypeInAuthenticate(String authType) {
        // Passes the caller's uid with the requested type and returns PassOperationsV1's answer
        // unchanged.
        return PassOperationsV1.setAuthenticatorType(Binder.getCallingUid(), authType);
    }

    @Override
    public boolean samsungPassRequest(Intent intent, IPassAuthenticateCallback callback) {
        Log.i("PASS", TAG, "samsungPassRequest");
        boolean ret;
        String requestJson = intent.getStringExtra("key_samsung_pass_request");
        SamsungPassRequest request;
        // Parsing sits inside try, so any exception from a malformed request returns false before
        // any operation or callback is involved.
        try {
            request = SamsungPassRequest.fromJson(requestJson);
        } catch (Exception e) {
            Log.e("PASS", TAG, "samsungPassRequest - Json fail[1]: " + e.toString());
            return false;
        }

        // The outer operation code picks the handler, and each branch parses
        // request.getOperation() again into its own type. An unknown code returns false without
        // ever calling the client callback.
        switch (request.getOperationCode()) {
            case "operation_certificate":
                CertificateRequest certificateRequest;
                try {
                    certificateRequest = CertificateRequest.fromJson(request.getOperation());
                } catch (Exception e) {
                    Log.e("PASS", TAG, "samsungPassRequest - Json fail[3]: " + e.toString());
                    return false;
                }
                // Five certificate codes share one path: the re-serialized certificate request
                // goes to CertificateOperations with the caller's uid and request code. For
                // example, certificate_revoke takes this path, while any other code is logged and
                // returns false.
                switch (certificateRequest.getCertificateCode()) {
                    case "certificate_issue":
                    case "certificate_update":
                    case "certificate_re_issue":
                    case "certificate_online_verify":
                    case "certificate_revoke":
                        // The CertCallback keeps the request code and operation code, so a
                        // finished result can be matched against this call and wrapped in an
                        // envelope with the same operation code.
                        ret = CertificateOperations.request(Binder.getCallingUid(),
                                request.getRequestCode(),
                                certificateRequest.toJson(),
                                new CertCallback(request.getRequestCode(), request.getOperationCode(), callback)
                        );
                        break;
                    default:
                        Log.w("PASS", TAG, "samsungPassRequest - Not supported Code[1] : " + certificateRequest.getCertificateCode());
                        return false;
                }
                break;
            case "operation_authentication":
                AuthenticationRequest authenticationRequest;
                try {
                    authenticationRequest = AuthenticationRequest.fromJson(request.getOperation());
                } catch (Exception e) {
                    Log.e("PASS", TAG, "samsungPassRequest - Json fail[2]: " + e.toString());
                    return false;
                }

                // The whole original request JSON, not just its parsed parts, goes both to the
                // operation and to AuthCallback. AuthCallback re-parses it to recover the codes
                // and type it needs for its replies.
                ret = AuthenticateOperations.authenticate(request.getRequestCode(),
                        requestJson,
                        authenticationRequest.getAuthenticationCode(),
                        Binder.getCallingUid(),
                        request.getRpInfo(),
                        new AuthCallback(requestJson, callback)
                );
                break;

            case "operation_simple_log_in":
                try {
                    // Reuses the local declared in the authentication case. Java scopes a variable
                    // declared in a switch case to the whole switch block, so no new declaration
                    // is needed here.
                    authenticationRequest = AuthenticationRequest.fromJson(request.getOperation());
                } catch (Exception e) {
                    Log.e("PASS", TAG, "samsungPassRequest - Json fail[2]: " + e.toString());
                    return false;
                }

                // Same arguments as the authentication branch, but routed to SimpleLogInOperations
                // and paired with a SimpleLogInCallback.
                ret = SimpleLogInOperations.authenticate(request.getRequestCode(),
                        requestJson,
                        authenticationRequest.getAuthenticationCode(),
                        Binder.getCallingUid(),
                        request.getRpInfo(),
                        new SimpleLogInCallback(requestJson, callback)
                );
                break;
            default:
                Log.w("PASS", TAG, "samsungPassRequest - Not supported Code[2] : " + request.getOperationCode());
                return false;
        }
        // ret is just the chosen operation's return value. The actual result payload reaches the
        // client through the callback wrapper.
        return ret;
    }

    @Override
    public Intent request(Intent intent) {
        Log.i("PASS", TAG, "request");
        // Created up front and returned on every path. A failure returns it without the sign
        // response extra, so a missing extra is how the caller sees failure.
        Intent resultIntent = new Intent();

        String requestJson = intent.getStringExtra("key_samsung_pass_request");
        SamsungPassRequest request;
        try {
            request = SamsungPassRequest.fromJson(requestJson);
        } catch (Exception e) {
            Log.e("PASS", TAG, "request - Json fail[1]: " + e.toString());
            return resultIntent;
        }

        switch (request.getOperationCode()) {
            case "operation_certificate_p7sign":
                CertificateP7SignInfo certificateP7SignInfo;
                try {
                    certificateP7SignInfo = CertificateP7SignInfo.fromJson(request.getOperation());
                } catch (Exception e) {
                    Log.e("PASS", TAG, "request - Json fail[3]: " + e.toString());
                    return resultIntent;
                }
                // Built with the application context and the caller's uid, and the literal false
                // is passed through unchanged. The signature goes under the sign response key
                // whatever P7Sign returns.
                P7Sign p7Sign = new P7Sign(SamsungPassApplicationContext.getApplicationContext(),
                        certificateP7SignInfo.getAlgorithm(),
                        certificateP7SignInfo.getPlainData(),
                        certificateP7SignInfo.getEncodedX509Certificate(),
                        certificateP7SignInfo.getAuthenticator(),
                        certificateP7SignInfo.getDetachedMode(),
                        certificateP7SignInfo.getLargePlainData(),
                        Binder.getCallingUid(),
                        false,
                        certificateP7SignInfo.getCertTokenJson(),
                        certificateP7SignInfo.getAdditionalDataJson());
                resultIntent.putExtra("key_sign_response", p7Sign.getP7Signature());
                break;
            case "operation_certificate_p7verify":
                CertificateP7VerifyInfo certificateP7VerifyInfo;
                try {
                    certificateP7VerifyInfo = CertificateP7VerifyInfo.fromJson(request.getOperation());
                } catch (Exception e) {
                    Log.e("PASS", TAG, "request - Json fail[4]: " + e.toString());
                    return resultIntent;
                }
                // The output sent back is whatever getPlainData returns, subject to the size check
                // below.
                P7Verify p7Verify = new P7Verify(certificateP7VerifyInfo.getP7SignedData(), certificateP7VerifyInfo.getLargePlainData());
                byte[] verifyOutputData = p7Verify.getPlainData();
                // Large outputs are replaced by their SHA-256 hash
                if (verifyOutputData.length > 921600) {
                    // Example: a 1,000,000-byte output exceeds 921600, so its 32-byte SHA-256
                    // digest is copied into the result-hash array held by certificateP7VerifyInfo,
                    // copying as many bytes as that array holds, and the extra becomes an empty
                    // array. An output of exactly 921600 bytes is not over the limit and is sent
                    // whole.
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        messageDigest.update(verifyOutputData);
                        byte[] hash = messageDigest.digest();
                        System.arraycopy(hash, 0, certificateP7VerifyInfo.getResultHash(), 0, certificateP7VerifyInfo.getResultHash().length);
                        verifyOutputData = new byte[0];
                    } catch (Exception e) {
                        // If digesting or copying throws, the exception is only logged and
                        // verifyOutputData still holds the full output, which is then put in the
                        // intent.
                        Log.e("PASS", TAG, "request - exception: " + e.toString());
                    }
                }
                resultIntent.putExtra("key_sign_response", verifyOutputData);
                break;
            case "operation_authentication_sign":
                SignRequest signRequest;
                try {
                    signRequest = SignRequest.fromJson(request.getOperation());
                } catch (Exception e) {
                    Log.e("PASS", TAG, "request - Json fail[2]: " + e.toString());
                    return resultIntent;
                }
                String additionalDataJson;
                // Null additional data stays null instead of being serialized, so Signer receives
                // either null or JSON text.
                if (signRequest.getAdditionalData() == null) {
                    additionalDataJson = null;
                } else {
                    additionalDataJson = signRequest.getAdditionalData().toJson();
                }
                // Signing uses the caller's uid plus the rp info, token and plain data taken from
                // the sign request.
                byte[] outputData = Signer.sign(Binder.getCallingUid(),
                        signRequest.getRpInfo(),
                        signRequest.getToken(),
                        signRequest.getPlainData(),
                        additionalDataJson);
                resultIntent.putExtra("key_sign_response", outputData);
                break;
            default:
                // An unsupported code doesn't throw; it falls through to return the result intent
                // with no extra set.
                Log.w("PASS", TAG, "request - Not supported Code[1] : " + request.getOperationCode());
                break;
        }

        return resultIntent;
    }

    /**
     * Returns null when parsing throws, and both callers treat null as failure.
     */
    private AuthenticateArgs getAuthenticateArgs(String additionalDataJson) {
        AuthenticateArgs authenticateArgs = null;
        try {
            Log.v("PASS", TAG, "make authenticateArgs");
            authenticateArgs = AuthenticateArgs.fromJson(additionalDataJson);
        } catch (Exception e) {
            Log.w("PASS", TAG, "AuthenticateArgs.fromJson{" + additionalDataJson + "} failed");
        }
        return authenticateArgs;
    }

    /**
     * Two checks run in order: the app id must have a stored allow-list entry, and that entry's
     * package name must be among the packages PackageVerifier lists for the calling uid. Either
     * failure returns null. For example, an app id registered for one package fails the second
     * check when claimed by a uid whose packages don't include it.
     */
    private static WhiteListAppInfo getWhiteListAppInfo(int callingUID, AuthenticateArgs authenticateArgs) {
        WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(authenticateArgs.getAppId());
        if (whiteListAppInfo == null) {
            Log.e("PASS", TAG, "package is not permitted");
            return null;
        }

        List<String> pkgNameList = PackageVerifier.getPkgNameList(callingUID);
        if (!pkgNameList.contains(whiteListAppInfo.getPackageName())) {
            Log.e("PASS", TAG, "package is not matched");
            return null;
        }

        return whiteListAppInfo;
    }

    /**
     * Adapts certificate results to the client callback. It remembers the request and operation
     * codes of the original call so finished results can be checked and wrapped.
     */
    public static final class CertCallback implements ICertificateListener {
        private final IPassAuthenticateCallback passListener;
        private final int requestCode;
        private final String operationCode;

        private CertCallback(int requestCode, String operationCode, IPassAuthenticateCallback passListener) {
            this.requestCode = requestCode;
            this.operationCode = operationCode;
            this.passListener = passListener;
        }

        /**
         * Sends the error code with an empty but non-null intent. A RemoteException is only
         * logged.
         */
        public void onError(int errorCode) {
            try {
                Intent intent = new Intent();
                passListener.authenticateCallback(errorCode, intent);
            } catch (RemoteException e) {
                Log.e("PASS", TAG, "onError - exception: " + e.toString());
            }
        }

        @Override
        public void onFinished(int requestCode, int resultCode, String responseJson) {
            Log.i("PASS", TAG, "CertCallback - onFinished");
            // A result carrying another request code is not forwarded. Instead the client receives
            // code 255 with a null intent.
            if (this.requestCode != requestCode) {
                Log.e("PASS", TAG, "onFinished - RequestCode is not matched [" + this.requestCode + ":" + requestCode + "]");
                try {
                    passListener.authenticateCallback(255, null);
                } catch (Exception e) {
                    Log.e("PASS", TAG, "onFinished - exception[1]: " + e.toString());
                }
                return;
            }

            try {
                // TextUtils.isEmpty is true for both null and "", so a null body becomes an empty
                // string before the envelope is built.
                if (TextUtils.isEmpty(responseJson)) {
                    responseJson = "";
                }
                // The envelope carries the request code and operation code saved from the original
                // call. resultCode is handed to the client alongside it unchanged.
                SamsungPassResponse response = SamsungPassResponse.newBuilder(requestCode, operationCode, responseJson).build();

                Intent intent = new Intent();
                intent.putExtra("key_samsung_pass_response", response.toJson());

                passListener.authenticateCallback(resultCode, intent);
            } catch (RemoteException e) {
                // Only RemoteException is caught here, so an exception from building or
                // serializing the envelope propagates to whoever called onFinished.
                Log.e("PASS", TAG, "onFinished - exception[2]: " + e.toString());
                // Do nothing
            }
        }
    }

    /**
     * Wraps the client callback for the authentication flow. It re-parses the full request JSON
     * once, at construction, keeping the envelope and the nested authentication request for
     * building replies.
     */
    public static final class AuthCallback implements IAuthenticateListener {
        private final IPassAuthenticateCallback callback;
        private SamsungPassRequest samsungPassRequest = null;
        private AuthenticationRequest authenticationRequest = null;

        private AuthCallback(String requestJson, IPassAuthenticateCallback callback) {
            this.callback = callback;
            // A parse failure leaves one or both fields null. onPrepareFinished checks for this
            // and reports errorCode with a null intent.
            try {
                samsungPassRequest = SamsungPassRequest.fromJson(requestJson);
                authenticationRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
            } catch (Exception e) {
                Log.e("PASS", TAG, "AuthCallback - Json fail: " + e.toString());
            }
        }

        @Override
        public void onPrepareFinished(int requestCode, int errorCode, @Nullable final PrepareAuthResult prepareAuthResult) {
            Log.i("PASS", TAG, "AuthCallback - onPrepareFinished");
            try {
                // Checks run in order: parsed request present, request code matching, errorCode
                // zero. Each failing check forwards errorCode unchanged with a null intent. For
                // example, a result for request 7 arriving on a callback built for request 5 stops
                // at the second check.
                if (samsungPassRequest == null || authenticationRequest == null) {
                    Log.e("PASS", TAG, "onPrepareFinished - request is null");
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (samsungPassRequest.getRequestCode() != requestCode) {
                    Log.e("PASS", TAG, "onPrepareFinished - request code is invalid");
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (errorCode != 0) {
                    Log.e("PASS", TAG, "onPrepareFinished - errorCode : " + errorCode);
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (prepareAuthResult != null) {
                    // The reply is nested twice. The prepare result JSON goes into an
                    // authentication response with the original authentication code and type, and
                    // that JSON goes into the outer envelope with the request and operation codes.
                    AuthenticationResponse authenticationResponse = AuthenticationResponse.newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), errorCode, prepareAuthResult.toJson()).build();
                    SamsungPassResponse samsungPassResponse = SamsungPassResponse.newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                    Intent intent = new Intent();
                    intent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());

                    callback.authenticateCallback(errorCode, intent);
                } else {
                    Log.e("PASS", TAG, "onPrepareFinished - prepareAuthResult is null");
                    callback.authenticateCallback(errorCode, null);
                }
            } catch (Exception e) {
                // Any exception, including a RemoteException from the client callback, is logged
                // and swallowed, and nothing more is sent.
                Log.e("PASS", TAG, "onPrepareFinished - exception: " + e.toString());
            }
        }

        @Override
        public void onAuthenticationFinished(int requestCode, int errorCode, @Nullable final AuthenticationResult authenticationResult) {
            Log.i("PASS", TAG, "AuthCallback - onAuthenticationFinished");
            try {
                // Unlike onPrepareFinished there is no errorCode check here. A non-zero errorCode
                // with a non-null result still produces a full reply carrying that code.
                if (samsungPassRequest.getRequestCode() != requestCode) {
                    Log.e("PASS", TAG, "onAuthenticationFinished - request code is invalid");
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (authenticationResult != null) {
                    // Same nesting as the prepare reply, with the authentication result JSON as
                    // the inner payload.
                    AuthenticationResponse authenticationResponse = AuthenticationResponse.newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), errorCode, authenticationResult.toJson()).build();
                    SamsungPassResponse samsungPassResponse = SamsungPassResponse.newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                    Intent intent = new Intent();
                    intent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());

                    callback.authenticateCallback(errorCode, intent);
                } else {
                    Log.e("PASS", TAG, "onAuthenticationFinished - authenticationResult is null");
                    callback.authenticateCallback(errorCode, null);
                }
            } catch (Exception e) {
                // Exceptions are only logged, and the client gets no call in that case.
                Log.e("PASS", TAG, "onAuthenticationFinished - exception: " + e.toString());
            }
        }
    }

    /**
     * Repeats AuthCallback's logic line for line, but implements the simple log-in listener
     * interface. A change to the reply format in one class leaves the other producing the old
     * shape.
     */
    public static final class SimpleLogInCallback implements ISimpleLogInListener {
        private final IPassAuthenticateCallback callback;
        private SamsungPassRequest samsungPassRequest = null;
        private AuthenticationRequest authenticationRequest = null;

        private SimpleLogInCallback(String requestJson, IPassAuthenticateCallback callback) {
            this.callback = callback;
            // Parses the request JSON the same way AuthCallback does. A failure leaves fields null
            // for the checks in onPrepareFinished.
            try {
                samsungPassRequest = SamsungPassRequest.fromJson(requestJson);
                authenticationRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
            } catch (Exception e) {
                Log.e("PASS", TAG, "SimpleLogInCallback - Json fail: " + e.toString());
            }
        }

        @Override
        public void onPrepareFinished(int requestCode, int errorCode, @Nullable final PrepareAuthResult prepareAuthResult) {
            Log.i("PASS", TAG, "SimpleLogInCallback - onPrepareFinished");
            try {
                // Same order of checks as AuthCallback: parsed request present, request code
                // matching, errorCode zero. Each failure forwards errorCode with a null intent.
                if (samsungPassRequest == null || authenticationRequest == null) {
                    Log.e("PASS", TAG, "onPrepareFinished - request is null");
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (samsungPassRequest.getRequestCode() != requestCode) {
                    Log.e("PASS", TAG, "onPrepareFinished - request code is invalid");
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (errorCode != 0) {
                    Log.e("PASS", TAG, "onPrepareFinished - errorCode : " + errorCode);
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (prepareAuthResult != null) {
                    // The prepare result JSON is nested in an authentication response, which is in
                    // turn nested in the outer envelope with the original request and operation
                    // codes.
                    AuthenticationResponse authenticationResponse = AuthenticationResponse.newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), errorCode, prepareAuthResult.toJson()).build();
                    SamsungPassResponse samsungPassResponse = SamsungPassResponse.newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                    Intent intent = new Intent();
                    intent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());

                    callback.authenticateCallback(errorCode, intent);
                } else {
                    Log.e("PASS", TAG, "onPrepareFinished - prepareAuthResult is null");
                    callback.authenticateCallback(errorCode, null);
                }
            } catch (Exception e) {
                // Any exception, including from the client callback, is logged and the client is
                // not called again.
                Log.e("PASS", TAG, "onPrepareFinished - exception: " + e.toString());
            }
        }

        @Override
        public void onAuthenticationFinished(int requestCode, int errorCode, @Nullable final AuthenticationResult authenticationResult) {
            Log.i("PASS", TAG, "SimpleLogInCallback - onAuthenticationFinished");
            try {
                // No errorCode check here, so a non-zero code with a non-null result is still sent
                // as a full reply.
                if (samsungPassRequest.getRequestCode() != requestCode) {
                    Log.e("PASS", TAG, "onAuthenticationFinished - request code is invalid");
                    callback.authenticateCallback(errorCode, null);
                    return;
                }
                if (authenticationResult != null) {
                    // Same two-level nesting as the prepare reply, with the authentication result
                    // as the inner payload.
                    AuthenticationResponse authenticationResponse = AuthenticationResponse.newBuilder(authenticationRequest.getAuthenticationCode(), authenticationRequest.getType(), errorCode, authenticationResult.toJson()).build();
                    SamsungPassResponse samsungPassResponse = SamsungPassResponse.newBuilder(requestCode, samsungPassRequest.getOperationCode(), authenticationResponse.toJson()).build();

                    Intent intent = new Intent();
                    intent.putExtra("key_samsung_pass_response", samsungPassResponse.toJson());

                    callback.authenticateCallback(errorCode, intent);
                } else {
                    Log.e("PASS", TAG, "onAuthenticationFinished - authenticationResult is null");
                    callback.authenticateCallback(errorCode, null);
                }
            } catch (Exception e) {
                // Exceptions are only logged, and no callback reaches the client in that case.
                Log.e("PASS", TAG, "onAuthenticationFinished - exception: " + e.toString());
            }
        }
    }
}
