/*
 * Runs numbered client operations for a calling uid in two phases and reports outcomes as
 * ResultDataArgs JSON through the caller's IPassListener. request routes each code to
 * doPassRequest or doPartnerRequest. A prepare call clears the uid's cache, stores parsed
 * OperationArgs and starts a prepare operation; that operation's listener stores the returned
 * prepare token and challenge, and a follow-up call consumes the token to start the real
 * operation. Per-uid state sits in four static maps behind class-synchronized accessors. Listeners
 * match a random request code and post runners to the main looper, and SaaS results may leave a
 * certification token that sign, p7Sign and the certificate methods consume.
 */
package com.samsung.android.samsungpass.passservice.service;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateIssueInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateOnlineVerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRevokeInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateUpdateInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.ChannelInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ContinuousSign;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Sign;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.SignPermissionManager;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.manager.CertificateOperations;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.AuthenticateManager;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.FidoAuthenticateArgs;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.IOperationAuthListener;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.OperationArgs;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.identify.UserIdentifier;
import com.samsung.android.samsungpass.passservice.authentication.partner.PartnerOperations;
import com.samsung.android.samsungpass.passservice.authentication.pass.PassOperations;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;
import com.samsung.android.samsungpass.passservice.common.permission.whitelist.WhiteListManager;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelAppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.signature.Signer;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static. The nested listener and runner classes have private constructors, so
 * they can be built only inside this class, and callers come in through request and the public
 * store, take, sign and certificate methods.
 */
public class PassOperationsV1 {
    /**
     * Carries completion callbacks from prepare and main operations back to the client. It keeps
     * the uid, the operation code and the random request code the operation was started with. A
     * callback with a different request code gets error 255 at once on the calling thread. A
     * matching callback is handed to a runner posted to the main looper, so stored state is
     * updated and the client is told from there.
     */
    public static final class AuthenticateListener implements IAuthenticateListener {

        private final int mCallingUid;
        private final int mOperationCode;
        /**
         * Drawn from sRandom when the operation was started; every callback must echo this value
         * to be accepted.
         */
        private final int mRequestCode;
        private final IPassListener mAppListener;

        private AuthenticateListener(int callingUid, int operationCode, int requestCode, @NonNull IPassListener appListener) {
            mCallingUid = callingUid;
            mOperationCode = operationCode;
            mRequestCode = requestCode;
            mAppListener = appListener;
        }

        @Override
        public void onAuthenticationFinished(
                int requestCode,
                int errorCode,
                @Nullable AuthenticationResult authenticationResult) {

            // A stale or foreign callback fails the whole operation: reportError also clears this
            // uid's operation args, challenge and prepare token, so the client has to start again
            // with a prepare call.
            if (mRequestCode != requestCode) {
                PSLog.w(getTag(), "request code is invalid");
                reportError(
                        mCallingUid,
                        mOperationCode,
                        255,
                        mAppListener);
                return;
            }

            // Posting moves the state handling and the binder call to the main thread. The runner
            // checks errorCode itself, so a failed operation is still reported from there and not
            // here.
            new Handler(Looper.getMainLooper()).post(
                    new AuthenticationResultRunner(
                            mCallingUid,
                            mOperationCode,
                            errorCode,
                            authenticationResult,
                            mAppListener));
        }

        @Override
        public void onPrepareFinished(
                int requestCode,
                int errorCode,
                @Nullable PrepareAuthResult prepareAuthResult) {

            if (mRequestCode != requestCode) {
                PSLog.w(getTag(), "request code is invalid");
                reportError(
                        mCallingUid,
                        mOperationCode,
                        255,
                        mAppListener);
                return;
            }

            // Samsung Account callers get a fixed placeholder prepare result
            if (PackageVerifier.isSamsungAccount(mCallingUid)) {
                // In this branch the callback's errorCode and prepareAuthResult are ignored. The
                // runner gets error 0 and a result built from a new 49-byte array and the token
                // "1", and it then stores these as the uid's challenge and prepare token like any
                // other result.
                new Handler(Looper.getMainLooper()).post(
                        new PrepareOperationResultRunner(
                                mCallingUid,
                                mOperationCode,
                                0,
                                PrepareAuthResult.newBuilder(new byte[49], "1").build(),
                                mAppListener));
            } else {
                new Handler(Looper.getMainLooper()).post(
                        new PrepareOperationResultRunner(
                                mCallingUid,
                                mOperationCode,
                                errorCode,
                                prepareAuthResult,
                                mAppListener));
            }
        }
    }

    /**
     * Listener for the prepare step of codes 39, 40 and 41, which doSaasOperationUsingSystemUI
     * starts. Only the prepare callback is handled: onPrepareFinished posts a
     * UserAuthenticationRunner, which identifies the user on the device before the SaaS main
     * operation resumes, while onAuthenticationFinished throws IllegalStateException.
     */
    public static final class PreOperationListenerForSDUI implements IAuthenticateListener {

        private final int mCallingUid;
        private final int mOperationCode;
        private final int mRequestCode;
        private final IPassListener mAppListener;

        private PreOperationListenerForSDUI(int callingUid, int operationCode, int requestCode, @NonNull IPassListener appListener) {
            mCallingUid = callingUid;
            mOperationCode = operationCode;
            mRequestCode = requestCode;
            mAppListener = appListener;
        }

        @Override
        public void onAuthenticationFinished(
                int requestCode,
                int errorCode,
                @Nullable AuthenticationResult authenticationResult) {

            throw new IllegalStateException("");
        }

        @Override
        public void onPrepareFinished(
                int requestCode,
                int errorCode,
                @Nullable PrepareAuthResult prepareAuthResult) {

            if (mRequestCode != requestCode) {
                PSLog.w(getTag(), "request code is invalid");
                reportError(
                        mCallingUid,
                        mOperationCode,
                        255,
                        mAppListener);
                return;
            }

            // Unlike AuthenticateListener, nothing is reported to the client here.
            // UserAuthenticationRunner stores the token and goes on to user identification, and
            // the client hears back only when the resumed operation finishes or fails.
            new Handler(Looper.getMainLooper()).post(new UserAuthenticationRunner(
                    mCallingUid,
                    mOperationCode,
                    errorCode,
                    prepareAuthResult,
                    mAppListener));
        }
    }

    /**
     * Main-thread step that finishes a prepare operation. For error 0 and a listed prepare code,
     * it records the prepare token and challenge for the uid and sends the client a ResultDataArgs
     * with the code and 0. Any failure becomes error 255 and clears the uid's pending state
     * through reportError.
     */
    public static final class PrepareOperationResultRunner implements Runnable {

        private final int mCallingUid;
        private final int mOperationCode;
        private final int mErrorCode;
        private final IPassListener mAppListener;
        private final PrepareAuthResult mPrepareAuthResult;

        private PrepareOperationResultRunner(
                int callingUid,
                int operationCode,
                int errorCode,
                @Nullable PrepareAuthResult prepareAuthResult,
                @NonNull IPassListener appListener) {

            mCallingUid = callingUid;
            mOperationCode = operationCode;
            mErrorCode = errorCode;
            mAppListener = appListener;
            mPrepareAuthResult = prepareAuthResult;
        }

        /**
         * Uses the fixed error 255 for missing data. Like every reportError call, it clears the
         * uid's operation args, challenge and prepare token.
         */
        private void sendUnknownError() {
            reportError(
                    mCallingUid,
                    mOperationCode,
                    255,
                    mAppListener);
        }

        /**
         * The order matters. The OperationArgs stored by the prepare call must still exist, then
         * the token and then the challenge are saved, and success is reported only after all three
         * are in place. If the token is saved but the challenge is null, the reportError that
         * follows removes the token again, so no half-filled state is left.
         */
        private void doReturnPrepareResult(@NonNull PrepareAuthResult prepareResult) {
            // 1. get operation context
            OperationArgs operationArgs = getOperationArgs(mCallingUid);
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is null");
                sendUnknownError();
                return;
            }
            storeOperationArgs(mCallingUid, operationArgs);

            // 2. get PrepareToken
            String prepareToken = prepareResult.getPreToken();
            if (prepareToken == null) {
                PSLog.w(getTag(), "PrepareToken is null");
                sendUnknownError();
                return;
            }
            storePrepareToken(mCallingUid, prepareToken);

            // 3. put challenge
            byte[] challenge = prepareResult.getChallenge();
            if (challenge == null) {
                PSLog.w(getTag(), "challenge is null");
                sendUnknownError();
                return;
            }
            storeChallenge(mCallingUid, challenge);

            reportPrepareSuccess(mAppListener, mOperationCode);
        }

        @Override
        public void run() {
            // A non-zero code from the operation goes to the client unchanged. For example, an
            // operation failing with 7 reaches the client as ResultDataArgs built from
            // (mOperationCode, 7), and the prepare result is not read.
            if (mErrorCode != 0) {
                reportError(
                        mCallingUid,
                        mOperationCode,
                        mErrorCode,
                        mAppListener);
                return;
            }

            // The listed codes are the prepare codes 16, 18, 32, 34, 36, 4096, 4101, 4103, 4105,
            // 12288, 12290 and 12292. All of them share the same token-and-challenge storing path.
            switch (mOperationCode) {
                case 16:
                case 18:
                case 32:
                case 34:
                case 36:
                case 4096:
                case 4101:
                case 4103:
                case 4105:
                case 12288:
                case 12290:
                case 12292:
                    if (mPrepareAuthResult == null) {
                        PSLog.w(getTag(), "PrepareAuthResult is null");
                        sendUnknownError();
                        return;
                    }

                    doReturnPrepareResult(mPrepareAuthResult);
                    break;

                default:
                    // This is thrown inside the posted Runnable, so it surfaces on the main looper
                    // and not at the original caller of request.
                    throw new IllegalArgumentException("Not supported operation");
            }
        }
    }

    /**
     * Main-thread step that finishes a main operation and turns its AuthenticationResult into the
     * client's ResultDataArgs JSON. The operation code picks the shape. SaaS bind, authenticate
     * and unbind results carry an AuthenticateResult JSON built from the stored OperationArgs. Web
     * results carry only the auth token. Pass codes 17, 19 and 20 report just code 0.
     */
    public static final class AuthenticationResultRunner implements Runnable {

        private final int mCallingUid;
        private final int mOperationCode;
        private final int mErrorCode;
        private final IPassListener mAppListener;
        private final AuthenticationResult mAuthenticationResult;

        private AuthenticationResultRunner(
                int callingUid,
                int operationCode,
                int errorCode,
                @Nullable AuthenticationResult result,
                @NonNull IPassListener appListener) {

            mCallingUid = callingUid;
            mOperationCode = operationCode;
            mErrorCode = errorCode;
            mAppListener = appListener;
            mAuthenticationResult = result;
        }

        /**
         * Goes through reportError, so even code 0 sent this way clears the uid's operation args,
         * challenge and prepare token.
         */
        private void sendErrorCode(int errorCode) {
            reportError(
                    mCallingUid,
                    mOperationCode,
                    errorCode,
                    mAppListener);
        }

        /**
         * Keeps the certification token from a SaaS result under the uid, so a later sign, p7Sign,
         * certificate or discardSignPermission call can consume it. A null token stores nothing
         * and leaves any earlier entry as it is.
         */
        private void setSignatureArguments(
                int callingUid,
                @NonNull AuthenticationResult authenticationResult) {

            String certToken = authenticationResult.getCertificationToken();
            if (certToken != null) {
                PSLog.i(getTag(), "setCertToken");
                storeCertificationToken(callingUid, certToken);
            }
        }

        /**
         * Reads the OperationArgs without removing them, so they stay available to the signing and
         * certificate methods, which remove them later. svcUserId, verification type and
         * svcEventId come from those stored args; only the auth token comes from the back-end
         * result.
         */
        private void doReturnSaasAuthResult(@NonNull AuthenticationResult authenticationResult) {
            // 1. get authenticate args for this operation
            OperationArgs operationArgs = getOperationArgs(mCallingUid);
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is null");
                sendErrorCode(255);
                return;
            }

            // 1-1. store certification token
            setSignatureArguments(mCallingUid, authenticationResult);

            // 2. get authToken
            String authToken = authenticationResult.getAuthToken();
            // Any exception from the builders or toJson is reported as 255 through sendErrorCode.
            // That removes the stored OperationArgs, but the certification token stored just above
            // is kept, because sendError does not touch that map.
            try {
                AuthenticateResult authenticateResult = AuthenticateResult
                        .newBuilder(operationArgs.getSvcUserId(), authToken, operationArgs.getVerificationType())
                        .setSvcEventId(operationArgs.getSvcEventId())
                        .build();

                ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 0)
                        .setAuthenticateResult(authenticateResult.toJson())
                        .build();

                reportResult(mAppListener, resultDataArgs.toJson());
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());
                sendErrorCode(255);
            }
        }

        /**
         * Works like the authenticate result, and also copies the device root key certificate, the
         * account key certificate and the bind assertion from the back-end result into the
         * AuthenticateResult. Null values are passed to the builder as they are.
         */
        private void doReturnSaasBindResult(@NonNull AuthenticationResult authenticationResult) {
            // 1. get authenticationArgs for this operation
            OperationArgs operationArgs = getOperationArgs(mCallingUid);
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is null");
                sendErrorCode(255);
                return;
            }

            // 1-1. store certification token
            setSignatureArguments(mCallingUid, authenticationResult);

            String authToken = authenticationResult.getAuthToken();
            String deviceRootKeyCert = authenticationResult.getDeviceRootKeyCert();
            String accountKeyCert = authenticationResult.getAccountKeyCert();
            String bindAssertion = authenticationResult.getBindAssertion();
            try {
                AuthenticateResult authenticateResult = AuthenticateResult
                        .newBuilder(operationArgs.getSvcUserId(), authToken, operationArgs.getVerificationType())
                        .setSvcEventId(operationArgs.getSvcEventId())
                        .setDeviceRootKeyCert(deviceRootKeyCert)
                        .setAccountKeyCert(accountKeyCert)
                        .setBindAssertion(bindAssertion)
                        .build();

                ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 0)
                        .setAuthenticateResult(authenticateResult.toJson())
                        .build();

                reportResult(mAppListener, resultDataArgs.toJson());
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());
                sendErrorCode(255);
            }
        }

        /**
         * Builds the same fields as the authenticate result. The stored OperationArgs and any
         * certification token stay in place for later calls for this uid.
         */
        private void doReturnSaasUnbindResult(@NonNull AuthenticationResult authenticationResult) {
            // 1. get authenticationArgs for this operation
            OperationArgs operationArgs = getOperationArgs(mCallingUid);
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is null");
                sendErrorCode(255);
                return;
            }

            // 1-1. store certification token
            setSignatureArguments(mCallingUid, authenticationResult);

            String authToken = authenticationResult.getAuthToken();
            try {
                AuthenticateResult authenticateResult = AuthenticateResult
                        .newBuilder(operationArgs.getSvcUserId(), authToken, operationArgs.getVerificationType())
                        .setSvcEventId(operationArgs.getSvcEventId())
                        .build();

                ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 0)
                        .setAuthenticateResult(authenticateResult.toJson())
                        .build();

                reportResult(mAppListener, resultDataArgs.toJson());
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());
                sendErrorCode(255);
            }
        }

        /**
         * A web result ends the uid's session here: the OperationArgs are removed, the challenge
         * is discarded and the prepare token is taken. A later sign call therefore finds no
         * OperationArgs and returns an empty array, and a later p7Sign runs without additional
         * data. The client gets only the auth token, in the simple-login field.
         */
        private void doReturnWebAuthOperationResult(@NonNull AuthenticationResult authenticationResult) {
            // 1. get authenticationArgs for this operation
            OperationArgs operationArgs = takeOperationArgs(mCallingUid);
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is null");
                sendErrorCode(255);
                return;
            }

            discardChallenge(mCallingUid);
            // The returned token is ignored. The call only makes sure no prepare token is left for
            // the uid; the web main methods have normally removed it already before starting.
            takePrepareToken(mCallingUid);

            String authToken = authenticationResult.getAuthToken();
            try {
                ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 0)
                        .setSimpleLoginAuthToken(authToken)
                        .build();

                reportResult(mAppListener, resultDataArgs.toJson());
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());
                sendErrorCode(255);
            }
        }

        /**
         * For codes 17, 19 and 20 the AuthenticationResult is not read, and the client receives
         * ResultDataArgs(code, 0).
         */
        private void doReturnPassOperationResult() {
            sendErrorCode(0);
        }

        @Override
        public void run() {
            // The error code is checked before the result, so a failed operation with a null
            // AuthenticationResult still reports its own code and not 255.
            if (mErrorCode != 0) {
                reportError(
                        mCallingUid,
                        mOperationCode,
                        mErrorCode,
                        mAppListener);
                return;
            }

            // Each group checks for a null result first, except 17, 19 and 20, whose result is
            // never read. The groups mirror the dispatch in doSaasOperation (33 and 39 bind; 35,
            // 38 and 40 authenticate; 37 and 41 unbind), in doChannelOperation (12289, 12291,
            // 12293) and in the web methods (4097, 4102, 4104, 4112).
            switch (mOperationCode) {
                case 33:
                case 39:
                case 12289:
                    if (mAuthenticationResult == null) {
                        PSLog.w(getTag(), "AuthenticationResult is null");
                        sendErrorCode(255);
                        return;
                    }
                    doReturnSaasBindResult(mAuthenticationResult);
                    break;

                case 35:
                case 38:
                case 40:
                case 12291:
                    if (mAuthenticationResult == null) {
                        PSLog.w(getTag(), "AuthenticationResult is null");
                        sendErrorCode(255);
                        return;
                    }
                    doReturnSaasAuthResult(mAuthenticationResult);
                    break;

                case 37:
                case 41:
                case 12293:
                    if (mAuthenticationResult == null) {
                        PSLog.w(getTag(), "AuthenticationResult is null");
                        sendErrorCode(255);
                        return;
                    }
                    doReturnSaasUnbindResult(mAuthenticationResult);
                    break;

                case 4097:
                case 4102:
                case 4104:
                case 4112:
                    if (mAuthenticationResult == null) {
                        PSLog.w(getTag(), "AuthenticationResult is null");
                        sendErrorCode(255);
                        return;
                    }
                    doReturnWebAuthOperationResult(mAuthenticationResult);
                    break;

                case 17:
                case 19:
                case 20:
                    doReturnPassOperationResult();
                    break;

                default:
                    throw new IllegalArgumentException("Not supported operation");
            }
        }
    }

    /**
     * Listener for the mobile-app codes 4098 and 4099, which are handed to AuthenticateManager. A
     * finished callback already carries the full ResultDataArgs JSON, and it is forwarded
     * unchanged through a runner on the main looper. Unlike AuthenticateListener, a request-code
     * mismatch is only logged, and the client gets no reply.
     */
    public static final class OperationAuthCallbackListener implements IOperationAuthListener {

        private final int mOpCode;
        private final int mRequestCode;
        private final IPassListener mPassListener;

        private OperationAuthCallbackListener(int opCode, int requestCode, IPassListener passListener) {
            mOpCode = opCode;
            mRequestCode = requestCode;
            mPassListener = passListener;
        }

        @Override
        public void onFinished(int requestCode, int errorCode, String resultDataArgsJson) {
            if (mRequestCode != requestCode) {
                PSLog.e(getTag(), "RequestCode is not matched ["
                        + mRequestCode + ":" + requestCode + "]");
                return;
            }

            // The errorCode argument is not looked at; whatever result JSON arrived is what the
            // client receives.
            sendResult(mPassListener, resultDataArgsJson);
        }

        private void sendResult(@NonNull IPassListener listener, @NonNull String resultDataArgsJson) {
            new Handler(Looper.getMainLooper()).post(
                    new MobileAppResultRunner(
                            listener,
                            resultDataArgsJson));
        }

        /**
         * Builds a ResultDataArgs from the stored op code and the error. If the builder rejects
         * them with IllegalArgumentException, the error is logged and nothing is sent. None of the
         * per-uid maps are touched.
         */
        public void onError(int errorCode) {
            ResultDataArgs resultDataArgs;
            try {
                resultDataArgs = ResultDataArgs.newBuilder(mOpCode, errorCode)
                        .build();
            } catch (IllegalArgumentException e) {
                PSLog.e(getTag(), "Create result for certificate failed : " + e.getMessage());
                return;
            }

            sendResult(mPassListener, resultDataArgs.toJson());
        }
    }

    /**
     * Delivers a ready JSON string to the client on the main thread. A RemoteException from the
     * binder call is logged and dropped without retry.
     */
    public static final class MobileAppResultRunner implements Runnable {

        private final IPassListener mPassListener;
        private final String mResultDataArgsJson;

        private MobileAppResultRunner(IPassListener passListener, String resultDataArgsJson) {
            mPassListener = passListener;
            mResultDataArgsJson = resultDataArgsJson;
        }

        @Override
        public void run() {
            try {
                mPassListener.onResult(mResultDataArgsJson);
            } catch (RemoteException e) {
                PSLog.e(getTag(), "send certificate result error : " + e.getMessage());
            }
        }
    }

    /**
     * Callback from UserIdentifier in the system-UI SaaS flow. Success resumes the main SaaS
     * operation with the same code and the wrapped data from identification, using the
     * OperationArgs and prepare token stored by UserAuthenticationRunner; the result string is not
     * used. An error ends the flow with that code and clears the uid's pending state.
     */
    public static final class UserAuthenticationListener implements UserIdentifier.UserAuthenticationCallback {

        private final int mCallingUid;
        private final int mOperationCode;
        private final IPassListener mAppListener;

        private UserAuthenticationListener(int callingUid, int operationCode, @NonNull IPassListener appListener) {
            mCallingUid = callingUid;
            mOperationCode = operationCode;
            mAppListener = appListener;
        }

        @Override
        public void onError(int errorCode) {
            reportError(mCallingUid, mOperationCode, errorCode, mAppListener);
        }

        @Override
        public void onSuccess(@NonNull String result, @Nullable byte[] wrappedData) {
            resumeSaasOperation(mOperationCode, mCallingUid, wrappedData, mAppListener);
        }
    }

    /**
     * Main-thread step between the prepare and main phases of codes 39 to 41. It saves the prepare
     * token and then starts user identification against the challenge for the app's whitelisted
     * package. The challenge is passed to UserIdentifier directly and is not put in the challenge
     * map.
     */
    public static final class UserAuthenticationRunner implements Runnable {

        private final int mCallingUid;
        private final int mOperationCode;
        private final int mErrorCode;
        private final IPassListener mAppListener;
        private final PrepareAuthResult mPrepareAuthResult;

        private UserAuthenticationRunner(
                int callingUid,
                int operationCode,
                int errorCode,
                @Nullable PrepareAuthResult prepareAuthResult,
                @NonNull IPassListener appListener) {

            mCallingUid = callingUid;
            mOperationCode = operationCode;
            mErrorCode = errorCode;
            mAppListener = appListener;
            mPrepareAuthResult = prepareAuthResult;
        }

        private void sendErrorCode() {
            reportError(
                    mCallingUid,
                    mOperationCode,
                    255,
                    mAppListener);
        }

        @Override
        public void run() {
            if (mErrorCode != 0) {
                reportError(
                        mCallingUid,
                        mOperationCode,
                        mErrorCode,
                        mAppListener);
                return;
            }

            if (mPrepareAuthResult == null) {
                PSLog.w(getTag(), "PrepareAuthResult is null");
                sendErrorCode();
                return;
            }

            // 1. get operation args
            OperationArgs operationArgs = getOperationArgs(mCallingUid);
            // The args were stored by doSaasOperationUsingSystemUI before the prepare operation
            // started. If an error report in between removed them, this step fails with 255.
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is null");
                sendErrorCode();
                return;
            }
            storeOperationArgs(mCallingUid, operationArgs);

            // 2. get PrepareToken
            String prepareToken = mPrepareAuthResult.getPreToken();
            if (prepareToken == null) {
                PSLog.w(getTag(), "PrepareToken is null");
                sendErrorCode();
                return;
            }
            // The token has to be saved before identification, because the resumed doSaasOperation
            // removes it. Without it, the resumed operation fails with 255.
            storePrepareToken(mCallingUid, prepareToken);

            // 3. get challenge
            byte[] challenge = mPrepareAuthResult.getChallenge();
            if (challenge == null) {
                PSLog.w(getTag(), "challenge is null");
                sendErrorCode();
                return;
            }

            try {
                final UserAuthenticationListener callbackListener = new UserAuthenticationListener(
                        mCallingUid,
                        mOperationCode,
                        mAppListener);

                // Only the package name is taken from this lookup. The certificate-hash check for
                // this appId was done by getMatchedAppInfo in doSaasOperationUsingSystemUI.
                WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(operationArgs.getAppId());
                if (whiteListAppInfo == null) {
                    PSLog.w(getTag(), "AppInfo is null");
                    sendErrorCode();
                    return;
                }

                final UserIdentifier identifier = new UserIdentifier(
                        operationArgs.getVerificationType(),
                        challenge,
                        whiteListAppInfo.getPackageName(),
                        callbackListener);

                // identify reports back through the listener: on success by resumeSaasOperation,
                // on failure by reportError. An exception thrown while building or starting the
                // identifier becomes error 255.
                identifier.identify();
            } catch (Exception e) {
                PSLog.w(getTag(), "Exception : " + e.getMessage());
                sendErrorCode();
            }
        }
    }

    /**
     * Listener for the certificate requests. The op code given at construction (48, 49, 50 or 51
     * in the callers below) is written into every ResultDataArgs it sends, together with the back
     * end's error code. A mismatched request code drops the callback after a log line.
     */
    public static final class CertificateCallbackListener implements ICertificateListener {

        private final int mOpCode;
        private final int mRequestCode;
        private final IPassListener mPassListener;

        private CertificateCallbackListener(int opCode, int requestCode, IPassListener passListener) {
            mOpCode = opCode;
            mRequestCode = requestCode;
            mPassListener = passListener;
        }

        @Override
        public void onFinished(int requestCode, int errorCode, String additionalData) {
            if (mRequestCode != requestCode) {
                PSLog.e(getTag(), "RequestCode is not matched ["
                        + mRequestCode + ":" + requestCode + "]");
                return;
            }

            ResultDataArgs resultDataArgs;
            try {
                ResultDataArgs.Builder builder = ResultDataArgs
                        .newBuilder(mOpCode, errorCode);

                // additionalData is attached only when present, so a null value gives a result
                // with just the code and the error.
                if (additionalData != null) {
                    builder.setAdditionalData(additionalData);
                }

                resultDataArgs = builder.build();
            } catch (IllegalArgumentException e) {
                PSLog.e(getTag(), "Create result for certificate failed : " + e.getMessage());
                return;
            }

            sendResult(resultDataArgs.toJson());
        }

        /**
         * Delivery is always posted to the main looper. This covers asynchronous callbacks and
         * also the onError calls that the certificate methods make synchronously on the caller's
         * thread.
         */
        private void sendResult(@NonNull String resultDataArgsJson) {
            new Handler(Looper.getMainLooper()).post(
                    new CertificateResultRunner(
                            mPassListener,
                            resultDataArgsJson));
        }

        public void onError(int errorCode) {
            ResultDataArgs resultDataArgs;
            try {
                resultDataArgs = ResultDataArgs.newBuilder(mOpCode, errorCode)
                        .build();
            } catch (IllegalArgumentException e) {
                PSLog.e(getTag(), "Create result for certificate failed : " + e.getMessage());
                return;
            }

            sendResult(resultDataArgs.toJson());
        }
    }

    /**
     * Same delivery as MobileAppResultRunner, used for certificate results; binder failures are
     * logged and not retried.
     */
    public static final class CertificateResultRunner implements Runnable {

        private final IPassListener mPassListener;
        private final String mResultDataArgsJson;

        private CertificateResultRunner(IPassListener passListener, String resultDataArgsJson) {
            mPassListener = passListener;
            mResultDataArgsJson = resultDataArgsJson;
        }

        @Override
        public void run() {
            try {
                mPassListener.onResult(mResultDataArgsJson);
            } catch (RemoteException e) {
                PSLog.e(getTag(), "send certificate result error : " + e.getMessage());
            }
        }
    }

    private static final String TAG = "PassOperationsV1";
    /**
     * Per-uid operation context. It lives from a prepare call until an error, a web result, or a
     * sign, certificate or discard call removes it, and a new put replaces any older entry.
     */
    private static final ConcurrentHashMap<Integer, OperationArgs> mOperationArgsMap = new ConcurrentHashMap<>();
    /**
     * Prepare token per uid. It is written on prepare success and removed by the main operation
     * before that operation starts, so each token serves one main call.
     */
    private static final ConcurrentHashMap<Integer, String> mPrepareTokenMap = new ConcurrentHashMap<>();
    /**
     * Challenge per uid from the prepare result. generateChallenge reads it without removing it.
     */
    private static final ConcurrentHashMap<Integer, byte[]> mChallengeMap = new ConcurrentHashMap<>();
    /**
     * Certification token per uid from SaaS results. It survives error reports and is removed only
     * by clearCache and by the signing, certificate and discard methods.
     */
    private static final ConcurrentHashMap<Integer, String> mCertificationTokenMap = new ConcurrentHashMap<>();
    /**
     * Source of request codes: nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, and each listener
     * compares callbacks with the code drawn for its own operation.
     */
    private static final SecureRandom sRandom = new SecureRandom();

    /**
     * Parsed form of the web CI JSON. doPrepareWebCiOperation (4096) reads it directly, and
     * doWebCiOperation (4097) reads it nested inside ArgumentVerifyArgs. The private constructor
     * leaves every field null; values come from JSON parsing in fromJson, and validate rejects
     * incomplete input.
     */
    public static class SimpleLogInPushArgs {

        private final String sPassAppId = null;
        private final String sPassAppVer = null;
        private final String svcEventId = null;
        private final String siteId = null;
        private final String siteUrlHashEnc = null;
        private final String svcBizCode = null;
        private final String seId = null;
        private final String authenticator = null;
        private final String additionalData = null;

        private SimpleLogInPushArgs() {
        }

        /**
         * The four listed parser exceptions are rethrown as JsonIOException. A null parse result
         * fails the "json is empty" check, and a parsed object still has to pass validate before
         * it is returned.
         */
        public static SimpleLogInPushArgs fromJson(String json) {
            SimpleLogInPushArgs args;
            try {
                args = GsonHelper.fromJson(json, SimpleLogInPushArgs.class);
            } catch (JsonSyntaxException exception) {
                throw new JsonIOException(exception);
            } catch (NullPointerException exception) {
                throw new JsonIOException(exception);
            } catch (ClassCastException exception) {
                throw new JsonIOException(exception);
            } catch (JsonIOException exception) {
                throw new JsonIOException(exception);
            }

            Preconditions.checkArgument(args != null, "json is empty");
            args.validate();

            return args;
        }

        /**
         * Every field except additionalData must be non-empty. svcBizCode must be exactly three
         * characters, so "A1B" passes and "AB" fails. The authenticator must be a type that
         * AuthenticatorType.contains accepts. The checks run in order, so the message names the
         * first field that fails.
         */
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppId), "sPassAppId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppVer), "sPassAppVer is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "svcEventId is invalid");

            Preconditions.checkArgument(!TextUtils.isEmpty(siteId), "siteId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(siteUrlHashEnc), "siteUrlHashEnc is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode) && 3 == svcBizCode.length(), "svcBizCode is invalid");

            Preconditions.checkArgument(!TextUtils.isEmpty(seId), "seId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(authenticator), "authenticator is invalid");
            Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "not supported authenticator type");
        }

        @Override
        public String toString() {
            // Lists every field, additionalData included, so logging this object writes out the
            // whole request.
            return "SimpleLogInPushArgs{" +
                    "sPassAppId = " + sPassAppId +
                    ", sPassAppVer = " + sPassAppVer +
                    ", svcEventId = " + svcEventId +
                    ", siteId = " + siteId +
                    ", siteUrlHashEnc = " + siteUrlHashEnc +
                    ", svcBizCode = " + svcBizCode +
                    ", seId = " + seId +
                    ", authenticator = " + authenticator +
                    ", additionalData = " + additionalData +
                    "}";
        }

        public String getAppId() {
            return sPassAppId;
        }

        public String getAppVer() {
            return sPassAppVer;
        }

        public String getSvcEventId() {
            return svcEventId;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getSiteUrlHashEnc() {
            return siteUrlHashEnc;
        }

        public String getSvcBizCode() {
            return svcBizCode;
        }

        public String getSeId() {
            return seId;
        }

        public String getAuthenticator() {
            return authenticator;
        }

        public String getAdditionalData() {
            return additionalData;
        }
    }

    /**
     * Parsed form of the JSON for the web bind, authenticate and unbind codes. The prepare calls
     * (4101, 4103, 4105) store its fields as OperationArgs and use seId. The main calls (4102,
     * 4104, 4112) parse it again to build a PartnerInfo. Unlike SimpleLogInPushArgs, it also
     * carries svcUserId.
     */
    public static class WebAuthenticateArgs {

        private final String sPassAppId = null;
        private final String sPassAppVer = null;
        private final String svcUserId = null;
        private final String svcEventId = null;
        private final String siteId = null;
        private final String siteUrlHashEnc = null;
        private final String svcBizCode = null;
        private final String seId = null;
        private final String authenticator = null;
        private final String additionalData = null;

        private WebAuthenticateArgs() {
        }

        /**
         * Same error mapping as SimpleLogInPushArgs.fromJson: the listed parser exceptions become
         * JsonIOException before the null check and validate run.
         */
        public static WebAuthenticateArgs fromJson(String json) {
            WebAuthenticateArgs args;
            try {
                args = GsonHelper.fromJson(json, WebAuthenticateArgs.class);
            } catch (JsonSyntaxException exception) {
                throw new JsonIOException(exception);
            } catch (NullPointerException exception) {
                throw new JsonIOException(exception);
            } catch (ClassCastException exception) {
                throw new JsonIOException(exception);
            } catch (JsonIOException exception) {
                throw new JsonIOException(exception);
            }

            Preconditions.checkArgument(args != null, "json is empty");
            args.validate();

            return args;
        }

        /**
         * Same rules as SimpleLogInPushArgs, plus a non-empty svcUserId; svcBizCode must be
         * non-null and exactly three characters long.
         */
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppId), "sPassAppId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppVer), "sPassAppVer is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(svcUserId), "svcUserId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "svcEventId is invalid");

            Preconditions.checkArgument(!TextUtils.isEmpty(siteId), "siteId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(siteUrlHashEnc), "siteUrlHashEnc is invalid");
            Preconditions.checkArgument(svcBizCode != null && 3 == svcBizCode.length(), "svcBizCode is invalid");

            Preconditions.checkArgument(!TextUtils.isEmpty(seId), "seId is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(authenticator), "authenticator is invalid");
            Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "not supported authenticator type");
        }

        @Override
        public String toString() {
            return "WebAuthenticateArgs{" +
                    "sPassAppId = " + sPassAppId +
                    ", sPassAppVer = " + sPassAppVer +
                    ", svcUserId = " + svcUserId +
                    ", svcEventId = " + svcEventId +
                    ", siteId = " + siteId +
                    ", siteUrlHashEnc = " + siteUrlHashEnc +
                    ", svcBizCode = " + svcBizCode +
                    ", seId = " + seId +
                    ", authenticator = " + authenticator +
                    ", additionalData = " + additionalData +
                    "}";
        }

        public String getAppId() {
            return sPassAppId;
        }

        public String getSvcUserId() {
            return svcUserId;
        }

        public String getSvcEventId() {
            return svcEventId;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getSiteUrlHashEnc() {
            return siteUrlHashEnc;
        }

        public String getSvcBizCode() {
            return svcBizCode;
        }

        public String getSeId() {
            return seId;
        }

        public String getAuthenticator() {
            return authenticator;
        }

        public String getAdditionalData() {
            return additionalData;
        }
    }

    /**
     * Outer JSON of the web CI main call (4097). arguments holds a second JSON string that
     * doWebCiOperation parses as SimpleLogInPushArgs, and usedVerificationType sets the
     * verification type for the operation.
     */
    public static class ArgumentVerifyArgs {

        private final String usedVerificationType = null;
        private final String arguments = null;
        private final byte[] wrappedData = null;

        private ArgumentVerifyArgs() {
        }

        /**
         * Unlike the other parsers, each listed exception is rethrown as its own type, and
         * NullPointerException and ClassCastException keep only the message. doWebCiOperation
         * catches all of them the same way and reports 255.
         */
        public static ArgumentVerifyArgs fromJson(String json) {
            ArgumentVerifyArgs args;
            try {
                args = GsonHelper.fromJson(json, ArgumentVerifyArgs.class);
            } catch (JsonSyntaxException exception) {
                throw new JsonSyntaxException(exception);
            } catch (NullPointerException exception) {
                throw new NullPointerException(exception.getMessage());
            } catch (ClassCastException exception) {
                throw new ClassCastException(exception.getMessage());
            } catch (JsonIOException exception) {
                throw new JsonIOException(exception);
            }

            Preconditions.checkArgument(args != null, "json is empty");
            args.validate();

            return args;
        }

        /**
         * usedVerificationType must be non-empty and known to AuthenticatorType, and arguments
         * must be non-empty. The content of arguments is checked only when it is parsed as
         * SimpleLogInPushArgs.
         */
        public void validate() {
            Preconditions.checkArgument(usedVerificationType != null && usedVerificationType.length() > 0, "usedVerificationType is invalid");
            Preconditions.checkArgument(AuthenticatorType.contains(usedVerificationType), "not supported authenticator type");
            Preconditions.checkArgument(arguments != null && arguments.length() > 0, "arguments is invalid");
        }

        @Override
        public String toString() {
            // wrappedData is shown as its length, for example 32 for a 32-byte array and 0 for
            // null, so its bytes are not written to the log.
            return "ArgumentVerifyArgs{" +
                    "usedVerificationType = " + usedVerificationType +
                    ", arguments = " + arguments +
                    ", wrappedData = " + (wrappedData == null ? 0 : wrappedData.length) +
                    "}";
        }

        /**
         * Static twin of getArguments; doWebCiOperation uses it to pass the nested JSON to
         * SimpleLogInPushArgs.fromJson.
         */
        public static String extractArguments(ArgumentVerifyArgs args) {
            return args.arguments;
        }

        public String getUsedVerificationType() {
            return usedVerificationType;
        }

        public String getArguments() {
            return arguments;
        }

        public byte[] getWrappedData() {
            return wrappedData;
        }
    }

    @Nullable
    private static synchronized String getCertificationToken(int callingUid) {
        return mCertificationTokenMap.get(callingUid);
    }

    /**
     * Reads without removing, so repeated generateChallenge calls during one operation return the
     * same array object.
     */
    @Nullable
    private static synchronized byte[] getChallenge(int callerUid) {
        return mChallengeMap.get(callerUid);
    }

    /**
     * Removing on read makes each prepare token single-use: the first main operation for a uid
     * gets it, and any second call sees null and fails with 255.
     */
    @Nullable
    private static synchronized String removePrepareToken(int callerUid) {
        return mPrepareTokenMap.remove(callerUid);
    }

    /**
     * Main phase of channel codes 12289, 12291 and 12293. The client sends its
     * ChannelAuthenticateArgs again so the channel id and secret can be rebuilt. These are checked
     * against the channel whitelist with the appId stored by doPrepareChannelOperation, and the
     * caller's certificate hash must match. The method then consumes the prepare token and starts
     * bind, authenticate or unbind with a SaasPostInfo that includes the ChannelInfo.
     */
    private static void doChannelOperation(
            int operationCode, int callingUid,
            @Nullable String authenticateArgs, @Nullable byte[] wrapperData, @NonNull IPassListener passListener) {

        final int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        // A null argument string cannot supply the channel id and secret, so it fails with 255
        // before anything is parsed.
        if (authenticateArgs == null) {
            PSLog.e(getTag(), "ChannelAuthenticateArgs is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1. make instance
        ChannelAuthenticateArgs channelAuthArgsInstance = getChannelAuthenticateArgs(authenticateArgs);
        if (channelAuthArgsInstance == null) {
            PSLog.e(getTag(), "ChannelAuthenticateArgs is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // The appId comes from the prepare-phase args and not from this call, so the channel check
        // below ties the channel id sent now to the app that prepared.
        OperationArgs operationArgs = getOperationArgs(callingUid);
        if (operationArgs == null) {
            PSLog.w(getTag(), "OperationArgs is not exist");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        ChannelAppInfo channelAppInfo = getMatchedChannelAppInfo(
                callingUid,
                channelAuthArgsInstance.getChannelId(),
                operationArgs.getAppId());
        if (channelAppInfo == null) {
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-2. PartnerInfo create
        RpInfo rpInfo;
        ChannelInfo channelInfo;
        try {
            rpInfo = RpInfo.newBuilder(
                    operationArgs.getAppId(),
                    operationArgs.getAppVer(),
                    channelAppInfo.getPackageName())
                    .build();

            channelInfo = ChannelInfo.newBuilder(
                    channelAuthArgsInstance.getChannelId(),
                    channelAuthArgsInstance.getChannelSecret())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create ChannelPartnerInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-3. AuthenticationInfo create
        AuthenticationInfo authInfo;
        try {
            authInfo = AuthenticationInfo
                    .newBuilder(
                            operationArgs.getSvcUserId(),
                            operationArgs.getSvcEventId(),
                            operationArgs.getSvcBizCode(),
                            AuthenticatorType.integerValueOf(operationArgs.getVerificationType()))
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create AuthenticationInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // The token is removed only after every other input is built. Any earlier failure has
        // already cleared it through sendError, so each prepare allows at most one main attempt.
        String prepareToken = removePrepareToken(callingUid);
        if (prepareToken == null) {
            PSLog.w(getTag(), "prepareToken is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        AdditionalData additionalData = null;
        // When AdditionalData.fromJson throws IllegalArgumentException, the failure is logged and
        // the operation goes on with null additional data.
        if (operationArgs.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(operationArgs.getAdditionalData());
            } catch (IllegalArgumentException e) {
                PSLog.w(getTag(), "AdditionalData.fromJson {" + operationArgs.getAdditionalData() + "} failed");
            }
        }

        // wrapperData is passed through as given and may be null.
        SaasPostInfo postInfo = SaasPostInfo.newBuilder(channelInfo, authInfo, prepareToken, wrapperData)
                .setAdditionalData(additionalData)
                .build();

        AuthenticateListener listener = new AuthenticateListener(
                callingUid,
                operationCode,
                requestCode,
                passListener);

        AuthenticateOperation authenticateOperation;
        // Only the three channel main codes reach here from doPartnerRequest. The default answers
        // with 255 and does not throw.
        switch (operationCode) {
            case 12289:
                authenticateOperation = PartnerOperations.getSaasBind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        postInfo,
                        listener);
                break;

            case 12291:
                authenticateOperation = PartnerOperations.getSaasAuthenticate(
                        requestCode,
                        callingUid,
                        rpInfo,
                        postInfo,
                        listener);
                break;

            case 12293:
                authenticateOperation = PartnerOperations.getSaasUnbind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        postInfo,
                        listener);
                break;

            default:
                PSLog.w(getTag(), "Not supported channel operation");
                sendError(callingUid, operationCode, 255, passListener);
                return;
        }

        // start only begins the operation; its outcome comes back through the AuthenticateListener
        // and then AuthenticationResultRunner.
        authenticateOperation.start();
    }

    /**
     * Codes 4098 and 4099 do not use the per-uid maps. The raw args and wrapped data go to
     * AuthenticateManager with a fresh request code, and the result comes back as finished JSON
     * through OperationAuthCallbackListener.
     */
    private static void doMobileAppOperation(
            int operationCode, int callingUid,
            @Nullable String mobileAppOperationArgs, @Nullable byte[] wrapperData, @NonNull IPassListener passListener) {

        final int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        AuthenticateManager.getInstance().startAuthenticate(
                requestCode,
                operationCode,
                mobileAppOperationArgs,
                callingUid,
                new OperationAuthCallbackListener(
                        operationCode,
                        requestCode,
                        passListener),
                wrapperData);
    }

    /**
     * Main phase of code 17 (PassOperations.register) and code 19 (PassOperations.authenticate).
     * It needs the OperationArgs and prepare token left by doPreparePassOperation, and it passes
     * the stored verification type, the token and the wrapped data on.
     */
    private static void doPassOperation(
            int operationCode, int callingUid, @Nullable byte[] wrapperData, @NonNull IPassListener passListener) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        // When PackageVerifier.isSamsungAccount is true for the caller, the client gets
        // ResultDataArgs(code, 0) at once, and no stored state is read or cleared.
        if (PackageVerifier.isSamsungAccount(callingUid)) {
            ResultDataArgs resultDataArgs = ResultDataArgs
                    .newBuilder(operationCode, 0)
                    .build();

            sendResult(passListener, resultDataArgs.toJson());
            return;
        }

        // 1. get authenticate args for this operation
        OperationArgs operationArgs = getOperationArgs(callingUid);
        if (operationArgs == null) {
            PSLog.w(getTag(), "OperationArgs is not exist");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // Uses the authenticator stored at prepare time, which setAuthenticatorType may have
        // changed in between.
        int verificationType = AuthenticatorType.integerValueOf(operationArgs.getVerificationType());
        String preToken = removePrepareToken(callingUid);
        if (preToken == null) {
            PSLog.w(getTag(), "prepareToken is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // Code 20 is not handled here; doPreparePassOperation starts it directly. Any other code
        // reaching this switch answers with 255.
        switch (operationCode) {
            case 17:
                PassOperations.register(
                        requestCode,
                        verificationType,
                        preToken,
                        wrapperData,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            case 19:
                PassOperations.authenticate(
                        requestCode,
                        verificationType,
                        preToken,
                        wrapperData,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            default:
                PSLog.w(getTag(), "Not supported pre saas operation");
                sendError(callingUid, operationCode, 255, passListener);
        }
    }

    /**
     * Main phase of web codes 4102 (webBind), 4104 (webAuthenticate) and 4112 (webUnbind). The
     * client sends the WebAuthenticateArgs JSON again, and it is parsed and validated to build the
     * PartnerInfo and verification type; the stored OperationArgs are not read here. Any exception
     * while parsing or building becomes 255 before the token is consumed, and sendError then
     * clears the token.
     */
    private static void doWebBindOperation(
            int operationCode, @Nullable String fidoAuthArgs, int callingUid,
            @Nullable byte[] wrapperData, @NonNull IPassListener passListener) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        WebAuthenticateArgs webAuthenticateArgs;
        int verificationType;
        PartnerInfo partnerInfo;
        try {
            webAuthenticateArgs = WebAuthenticateArgs.fromJson(fidoAuthArgs);
            verificationType = AuthenticatorType.integerValueOf(webAuthenticateArgs.getAuthenticator());

            partnerInfo = PartnerInfo
                    .newBuilder(
                            webAuthenticateArgs.getSiteId(),
                            webAuthenticateArgs.getSiteUrlHashEnc(),
                            webAuthenticateArgs.getSvcEventId(),
                            webAuthenticateArgs.getSvcBizCode())
                    .build();
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        String preToken = removePrepareToken(callingUid);
        if (preToken == null) {
            PSLog.w(getTag(), "prepareToken is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // Each case creates its own AuthenticateListener with the shared request code.
        // AuthenticationResultRunner later handles 4102, 4104 and 4112 as web results.
        switch (operationCode) {
            case 4102:
                PassOperations.webBind(
                        requestCode,
                        partnerInfo,
                        verificationType,
                        preToken,
                        wrapperData,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            case 4104:
                PassOperations.webAuthenticate(
                        requestCode,
                        partnerInfo,
                        verificationType,
                        preToken,
                        wrapperData,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            case 4112:
                PassOperations.webUnbind(
                        requestCode,
                        partnerInfo,
                        verificationType,
                        preToken,
                        wrapperData,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            default:
                PSLog.w(getTag(), "Not supported pre web operation");
                sendError(callingUid, operationCode, 255, passListener);
        }
    }

    /**
     * Main phase of web CI (4097). The args are two nested JSON layers: ArgumentVerifyArgs around
     * a SimpleLogInPushArgs string. The verification type comes from usedVerificationType, while
     * the prepare step used "None". The method consumes the prepare token and calls
     * PassOperations.simpleLogIn.
     */
    private static void doWebCiOperation(
            int operationCode, @Nullable String authenticateArgs, int callingUid,
            @Nullable byte[] wrapperData, @NonNull IPassListener passListener) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        int verificationType;
        PartnerInfo partnerInfo;
        try {
            ArgumentVerifyArgs verifyArgs = ArgumentVerifyArgs.fromJson(authenticateArgs);
            // The inner string is parsed only after the outer layer validates, so both layers must
            // be well formed; a failure in either lands in the catch below.
            SimpleLogInPushArgs pushArgs = SimpleLogInPushArgs.fromJson(ArgumentVerifyArgs.extractArguments(verifyArgs));
            verificationType = AuthenticatorType.integerValueOf(verifyArgs.getUsedVerificationType());

            partnerInfo = PartnerInfo
                    .newBuilder(
                            pushArgs.getSiteId(),
                            pushArgs.getSiteUrlHashEnc(),
                            pushArgs.getSvcEventId(),
                            pushArgs.getSvcBizCode())
                    .build();
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        String preToken = removePrepareToken(callingUid);
        if (preToken == null) {
            PSLog.w(getTag(), "prepareToken is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // No switch is needed, because 4097 is the only code doPassRequest sends here.
        PassOperations.simpleLogIn(
                requestCode,
                partnerInfo,
                verificationType,
                preToken,
                wrapperData,
                new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
    }

    /**
     * Main phase of SaaS codes 33, 35, 37 and 38, and of 39 to 41 through resumeSaasOperation. All
     * inputs come from the stored OperationArgs and from the whitelist entry for their appId,
     * which is checked again against the caller's certificate hash. The prepare token is consumed
     * last, and the operation reports through AuthenticateListener.
     */
    private static void doSaasOperation(
            int operationCode, int callingUid, @Nullable byte[] wrapperData, @NonNull IPassListener passListener) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        // 1. get authenticate args for this operation
        OperationArgs operationArgs = getOperationArgs(callingUid);
        if (operationArgs == null) {
            PSLog.w(getTag(), "OperationArgs is not exist");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-1. get pkgName from AppInfoStorage
        WhiteListAppInfo whiteListAppInfo = getMatchedAppInfo(callingUid, operationArgs.getAppId());
        if (whiteListAppInfo == null) {
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        RpInfo rpInfo;
        try {
            rpInfo = RpInfo
                    .newBuilder(
                            operationArgs.getAppId(),
                            operationArgs.getAppVer(),
                            whiteListAppInfo.getPackageName())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create PartnerInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-3. AuthenticationInfo create
        AuthenticationInfo authInfo;
        try {
            authInfo = AuthenticationInfo
                    .newBuilder(
                            operationArgs.getSvcUserId(),
                            operationArgs.getSvcEventId(),
                            operationArgs.getSvcBizCode(),
                            AuthenticatorType.integerValueOf(operationArgs.getVerificationType()))
                    .build();

        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create AuthenticationInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        String prepareToken = removePrepareToken(callingUid);
        if (prepareToken == null) {
            PSLog.w(getTag(), "prepareToken is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        AdditionalData additionalData = null;
        if (operationArgs.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(operationArgs.getAdditionalData());
            } catch (IllegalArgumentException e) {
                PSLog.w(getTag(), "AdditionalData.fromJson {" + operationArgs.getAdditionalData() + "} failed");
            }
        }

        // The ChannelInfo is null here, while doChannelOperation passes the one built from the
        // channel id and secret.
        SaasPostInfo postInfo = SaasPostInfo.newBuilder(null, authInfo, prepareToken, wrapperData)
                .setAdditionalData(additionalData)
                .build();

        AuthenticateListener listener = new AuthenticateListener(
                callingUid,
                operationCode,
                requestCode,
                passListener);

        AuthenticateOperation authenticateOperation;
        // Codes 39, 40 and 41 arrive only through resumeSaasOperation after user identification;
        // the rest come directly from doPartnerRequest.
        switch (operationCode) {
            case 33:
            case 39:
                authenticateOperation = PartnerOperations.getSaasBind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        postInfo,
                        listener);
                break;

            case 35:
            case 38:
            case 40:
                authenticateOperation = PartnerOperations.getSaasAuthenticate(
                        requestCode,
                        callingUid,
                        rpInfo,
                        postInfo,
                        listener);
                break;

            case 37:
            case 41:
                authenticateOperation = PartnerOperations.getSaasUnbind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        postInfo,
                        listener);
                break;

            default:
                PSLog.w(getTag(), "Not supported saas operation");
                sendError(callingUid, operationCode, 255, passListener);
                return;
        }

        authenticateOperation.start();
    }

    /**
     * Prepare phase of codes 39 to 41. After clearing the uid's cache, it parses AuthenticateArgs,
     * stores them as OperationArgs, checks the whitelist entry and the caller's hash, and starts
     * the matching prepare operation with a PreOperationListenerForSDUI. The prepare result then
     * leads to user identification and not to a prepare-success reply.
     */
    private static void doSaasOperationUsingSystemUI(
            int operationCode, @Nullable String authenticateArgs, int callingUid, @NonNull IPassListener passListener) {

        clearCache(callingUid);

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        // 1. make instance
        AuthenticateArgs authenticateArgsInstance = getAuthenticateArgs(authenticateArgs);
        if (authenticateArgsInstance == null) {
            PSLog.w(getTag(), "AuthenticateArgs is null ");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }
        OperationArgs operationArgs = new OperationArgs(callingUid, authenticateArgsInstance);
        // The args are stored before the whitelist check so the later steps can read them. If the
        // check fails, sendError removes them again.
        setOperationArgs(callingUid, operationArgs);

        // 1-1. getAppInfo from Storage
        WhiteListAppInfo whiteListAppInfo = getMatchedAppInfo(callingUid, operationArgs.getAppId());
        if (whiteListAppInfo == null) {
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-2. PartnerInfo create
        RpInfo rpInfo;
        try {
            rpInfo = RpInfo.newBuilder(authenticateArgsInstance.getAppId(), authenticateArgsInstance.getAppVer(), whiteListAppInfo.getPackageName()).build();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create PartnerInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-3. AuthenticationInfo create
        AuthenticationInfo authInfo;
        authInfo = AuthenticationInfo.newBuilder(
                authenticateArgsInstance.getSvcUserId(),
                authenticateArgsInstance.getSvcEventId(),
                authenticateArgsInstance.getSvcBizCode(),
                AuthenticatorType.integerValueOf(authenticateArgsInstance.getAuthenticator())).build();

        AdditionalData additionalData = null;
        if (authenticateArgsInstance.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(authenticateArgsInstance.getAdditionalData());
            } catch (IllegalArgumentException e) {
                PSLog.w(getTag(), "AdditionalData is invalid");
            }
        }

        // The SaasPreInfo carries no ChannelInfo in this flow.
        SaasPreInfo preInfo = SaasPreInfo.newBuilder(null, authInfo)
                .setAdditionalData(additionalData)
                .build();

        PreOperationListenerForSDUI listener = new PreOperationListenerForSDUI(
                callingUid,
                operationCode,
                requestCode,
                passListener);

        AuthenticateOperation prepareOperation;
        // The code picks the same bind, authenticate and unbind prepare operations as
        // doPrepareSaasOperation; only the listener differs.
        switch (operationCode) {
            case 39:
                prepareOperation = PartnerOperations.getPrepareSaasBind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        preInfo,
                        listener);

                break;

            case 40:
                prepareOperation = PartnerOperations.getPrepareSaasAuthenticate(
                        requestCode,
                        callingUid,
                        rpInfo,
                        preInfo,
                        listener);

                break;

            case 41:
                prepareOperation = PartnerOperations.getPrepareSaasUnbind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        preInfo,
                        listener);

                break;

            default:
                PSLog.w(getTag(), "Not supported pre saas operation");
                sendError(callingUid, operationCode, 255, passListener);
                return;
        }

        prepareOperation.start();
    }

    /**
     * Prepare phase of channel codes 12288, 12290 and 12292. The ChannelAuthenticateArgs carry the
     * channel id and secret plus nested AuthenticateArgs. The OperationArgs are stored, the
     * whitelist entry for the channel id and appId must match the caller's certificate hash, and
     * the SaasPreInfo includes the ChannelInfo. On success, the listener's prepare callback stores
     * the token and challenge and tells the client.
     */
    private static void doPrepareChannelOperation(
            int operationCode, @Nullable String authenticateArgs, int callingUid, @NonNull IPassListener passListener) {

        // Every prepare call starts with clearCache. That also drops a certification token left by
        // an earlier SaaS result, so signing after a new prepare needs the token from the new
        // result.
        clearCache(callingUid);

        final int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        // 1. make instance
        ChannelAuthenticateArgs channelAuthArgsInstance = getChannelAuthenticateArgs(authenticateArgs);
        if (channelAuthArgsInstance == null) {
            PSLog.e(getTag(), "ChannelAuthenticateArgs is null");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }
        OperationArgs operationArgs = new OperationArgs(
                callingUid,
                channelAuthArgsInstance);

        setOperationArgs(callingUid, operationArgs);

        ChannelAppInfo channelAppInfo = getMatchedChannelAppInfo(
                callingUid,
                channelAuthArgsInstance.getChannelId(),
                operationArgs.getAppId());
        if (channelAppInfo == null) {
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-2. PartnerInfo create
        RpInfo rpInfo;
        ChannelInfo channelInfo;
        try {
            rpInfo = RpInfo.newBuilder(
                    operationArgs.getAppId(),
                    operationArgs.getAppVer(),
                    channelAppInfo.getPackageName())
                    .build();

            channelInfo = ChannelInfo.newBuilder(
                    channelAuthArgsInstance.getChannelId(),
                    channelAuthArgsInstance.getChannelSecret())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create ChannelPartnerInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-3. AuthenticationInfo create
        AuthenticateArgs authenticateArgsInstance = channelAuthArgsInstance.getAuthenticateArgs();
        AuthenticationInfo authInfo = AuthenticationInfo
                .newBuilder(
                        authenticateArgsInstance.getSvcUserId(),
                        authenticateArgsInstance.getSvcEventId(),
                        authenticateArgsInstance.getSvcBizCode(),
                        AuthenticatorType.integerValueOf(authenticateArgsInstance.getAuthenticator()))
                .build();

        AdditionalData additionalData = null;
        if (authenticateArgsInstance.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(authenticateArgsInstance.getAdditionalData());
            } catch (IllegalArgumentException e) {
                PSLog.w(getTag(), "AdditionalData is invalid");
            }
        }

        SaasPreInfo preInfo = SaasPreInfo.newBuilder(channelInfo, authInfo)
                .setAdditionalData(additionalData)
                .build();

        AuthenticateListener listener = new AuthenticateListener(
                callingUid,
                operationCode,
                requestCode,
                passListener);

        AuthenticateOperation prepareOperation;
        // The codes map onto the same PartnerOperations prepare calls as the SaaS prepare codes
        // 32, 34 and 36; the ChannelInfo inside preInfo is what differs.
        switch (operationCode) {
            case 12288:
                prepareOperation = PartnerOperations.getPrepareSaasBind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        preInfo,
                        listener);
                break;

            case 12290:
                prepareOperation = PartnerOperations.getPrepareSaasAuthenticate(
                        requestCode,
                        callingUid,
                        rpInfo,
                        preInfo,
                        listener);
                break;

            case 12292:
                prepareOperation = PartnerOperations.getPrepareSaasUnbind(
                        requestCode,
                        callingUid,
                        rpInfo,
                        preInfo,
                        listener);
                break;

            default:
                PSLog.w(getTag(), "Not supported pre channel operation");
                sendError(callingUid, operationCode, 255, passListener);
                return;
        }

        prepareOperation.start();
    }

    /**
     * Prepare phase of SaaS codes 32, 34 and 36, the counterpart of doPrepareChannelOperation
     * without a channel. It stores OperationArgs, checks the whitelist entry and the caller's
     * hash, and starts the prepare bind, authenticate or unbind operation with a plain
     * AuthenticateListener.
     */
    private static void doPrepareSaasOperation(
            int operationCode, @Nullable String authenticateArgs, int callingUid, @NonNull IPassListener passListener) {

        clearCache(callingUid);

        final int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        // 1. make instance
        AuthenticateArgs authenticateArgsInstance = getAuthenticateArgs(authenticateArgs);
        if (authenticateArgsInstance == null) {
            PSLog.w(getTag(), "AuthenticateArgs is null ");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }
        // Stored right after parsing. The main phase in doSaasOperation, and also sign and p7Sign
        // later, read these args for this uid.
        setOperationArgs(callingUid, new OperationArgs(callingUid, authenticateArgsInstance));

        // 1-1. getAppInfo from Storage
        WhiteListAppInfo whiteListAppInfo = getMatchedAppInfo(callingUid, authenticateArgsInstance.getAppId());
        if (whiteListAppInfo == null) {
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-2. PartnerInfo create
        RpInfo rpInfo;
        try {
            rpInfo = RpInfo.newBuilder(
                    authenticateArgsInstance.getAppId(),
                    authenticateArgsInstance.getAppVer(),
                    whiteListAppInfo.getPackageName())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "Create PartnerInfo failed : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        // 1-3. AuthenticationInfo create
        AuthenticationInfo authInfo = AuthenticationInfo
                .newBuilder(
                        authenticateArgsInstance.getSvcUserId(),
                        authenticateArgsInstance.getSvcEventId(),
                        authenticateArgsInstance.getSvcBizCode(),
                        AuthenticatorType.integerValueOf(authenticateArgsInstance.getAuthenticator()))
                .build();

        AdditionalData additionalData = null;
        if (authenticateArgsInstance.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(authenticateArgsInstance.getAdditionalData());
            } catch (IllegalArgumentException e) {
                PSLog.w(getTag(), "AdditionalData is invalid");
            }
        }

        SaasPreInfo preInfo = SaasPreInfo.newBuilder(null, authInfo)
                .setAdditionalData(additionalData)
                .build();

        AuthenticateListener listener = new AuthenticateListener(
                callingUid,
                operationCode,
                requestCode,
                passListener);

        AuthenticateOperation prepareOperation;
        switch (operationCode) {
            case 32:
                prepareOperation = PartnerOperations.getPrepareSaasBind(requestCode, callingUid, rpInfo, preInfo, listener);
                break;

            case 34:
                prepareOperation = PartnerOperations.getPrepareSaasAuthenticate(requestCode, callingUid, rpInfo, preInfo, listener);
                break;

            case 36:
                prepareOperation = PartnerOperations.getPrepareSaasUnbind(requestCode, callingUid, rpInfo, preInfo, listener);
                break;

            default:
                PSLog.w(getTag(), "Not supported pre saas operation");
                sendError(callingUid, operationCode, 255, passListener);
                return;
        }

        prepareOperation.start();
    }

    /**
     * Prepare phase of pass codes 16, 18 and 20 from FidoAuthenticateArgs. There is no whitelist
     * check here; the caller has passed enforceCallingManagerPermission in doPassRequest. Code 20
     * calls PassOperations.deregister directly, and AuthenticationResultRunner handles it, not
     * PrepareOperationResultRunner.
     */
    private static void doPreparePassOperation(
            int operationCode, @Nullable String fidoAuthArgs, int callingUid, @NonNull IPassListener passListener) {

        clearCache(callingUid);

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        FidoAuthenticateArgs fidoAuthenticateArgs = getFidoAuthenticateArgs(fidoAuthArgs);
        if (fidoAuthenticateArgs == null) {
            PSLog.w(getTag(), "FidoAuthenticateArgs is null ");
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }
        setOperationArgs(callingUid, new OperationArgs(callingUid, fidoAuthenticateArgs));
        // Used by the register and deregister calls; the authenticate prepare below uses "None"
        // instead.
        int verificationType = AuthenticatorType.integerValueOf(fidoAuthenticateArgs.getAuthenticator());

        switch (operationCode) {
            case 16:
                PassOperations.prepareForRegister(
                        requestCode,
                        verificationType,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            case 18:
                // Authenticate prepares with the "None" verification type whatever the stored
                // authenticator is. The overload that takes an event id is used when
                // getSamsungEventId() is non-null.
                int verificationTypeByNone = AuthenticatorType.integerValueOf("None");
                if (fidoAuthenticateArgs.getSamsungEventId() != null) {
                    PassOperations.prepareForAuthenticate(
                            requestCode,
                            fidoAuthenticateArgs.getSamsungEventId(),
                            verificationTypeByNone,
                            new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                } else {
                    PassOperations.prepareForAuthenticate(
                            requestCode,
                            verificationTypeByNone,
                            new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                }
                break;

            case 20:
                PassOperations.deregister(
                        requestCode,
                        verificationType,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            default:
                PSLog.w(getTag(), "Not supported pre saas operation");
                sendError(callingUid, operationCode, 255, passListener);
        }
    }

    /**
     * Prepare phase of web codes 4101, 4103 and 4105. The WebAuthenticateArgs are validated and
     * copied field by field into a new OperationArgs, and seId with the verification type starts
     * the matching PassOperations prepare call. Parsing, validation and storing share one try, so
     * any failure there becomes 255, and sendError clears what was stored.
     */
    private static void doPrepareWebBindOperation(
            int operationCode, @Nullable String fidoAuthArgs, int callingUid, @NonNull IPassListener passListener) {

        clearCache(callingUid);

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        WebAuthenticateArgs webAuthenticateArgs;
        int verificationType;
        try {
            webAuthenticateArgs = WebAuthenticateArgs.fromJson(fidoAuthArgs);
            verificationType = AuthenticatorType.integerValueOf(webAuthenticateArgs.getAuthenticator());
            // sPassAppVer is read as a field because WebAuthenticateArgs has no getter for it; the
            // outer class can reach private fields of its nested classes.
            setOperationArgs(callingUid, new OperationArgs(
                    callingUid,
                    webAuthenticateArgs.getAppId(),
                    webAuthenticateArgs.sPassAppVer,
                    webAuthenticateArgs.getSvcUserId(),
                    webAuthenticateArgs.getSvcEventId(),
                    webAuthenticateArgs.getSvcBizCode(),
                    webAuthenticateArgs.getAuthenticator(),
                    webAuthenticateArgs.getAdditionalData()));
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        switch (operationCode) {
            case 4101:
                PassOperations.prepareForWebBind(
                        requestCode,
                        webAuthenticateArgs.getSeId(),
                        verificationType,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            case 4103:
                PassOperations.prepareForWebAuthenticate(
                        requestCode,
                        webAuthenticateArgs.getSeId(),
                        verificationType,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            case 4105:
                PassOperations.prepareForWebUnbind(
                        requestCode,
                        webAuthenticateArgs.getSeId(),
                        verificationType,
                        new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
                break;

            default:
                PSLog.w(getTag(), "Not supported pre web operation");
                sendError(callingUid, operationCode, 255, passListener);
        }
    }

    /**
     * Prepare phase of web CI (4096). The SimpleLogInPushArgs are validated and stored as
     * OperationArgs with the authenticator set to "None", which is also the verification type
     * given to prepareForSimpleLogIn together with seId.
     */
    private static void doPrepareWebCiOperation(
            int operationCode, @Nullable String fidoAuthArgs, int callingUid, @NonNull IPassListener passListener) {

        clearCache(callingUid);

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);

        SimpleLogInPushArgs simpleLogInPushArgs;
        int verificationType;
        try {
            simpleLogInPushArgs = SimpleLogInPushArgs.fromJson(fidoAuthArgs);
            verificationType = AuthenticatorType.integerValueOf("None");
            setOperationArgs(callingUid, new OperationArgs(
                    callingUid,
                    simpleLogInPushArgs.getAppId(),
                    simpleLogInPushArgs.getAppVer(),
                    "",
                    simpleLogInPushArgs.getSvcEventId(),
                    simpleLogInPushArgs.getSvcBizCode(),
                    "None",
                    simpleLogInPushArgs.getAdditionalData()));
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendError(callingUid, operationCode, 255, passListener);
            return;
        }

        PassOperations.prepareForSimpleLogIn(
                requestCode,
                simpleLogInPushArgs.getSeId(),
                verificationType,
                new AuthenticateListener(callingUid, operationCode, requestCode, passListener));
    }

    /**
     * Public entry point. Pass-side codes go to doPassRequest, which enforces the manager
     * permission; partner-side codes go to doPartnerRequest, which checks activation and whitelist
     * freshness. Any other code throws IllegalArgumentException to the caller instead of reaching
     * the listener. The whitelist refresh callback calls this method again once the data is
     * current.
     */
    public static void request(
            int operationCode, @Nullable String authenticateArgs, int callingUid,
            @NonNull IPassListener passListener, @Nullable byte[] wrapperData) {

        PSLog.i(getTag(), "request [" + operationCode + "]");

        switch (operationCode) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 4096:
            case 4097:
            case 4101:
            case 4102:
            case 4103:
            case 4104:
            case 4105:
            case 4112:
                doPassRequest(operationCode, authenticateArgs, callingUid, passListener, wrapperData);
                return;

            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 4098:
            case 4099:
            case 12288:
            case 12289:
            case 12290:
            case 12291:
            case 12292:
            case 12293:
                doPartnerRequest(operationCode, authenticateArgs, callingUid, passListener, wrapperData);
                return;

            default:
                throw new IllegalArgumentException("Not supported operation");
        }
    }

    private static void doPassRequest(
            int operationCode, @Nullable String authenticateArgs, int callingUid,
            @NonNull IPassListener passListener, @Nullable byte[] wrapperData) {

        // Every pass-side code goes through this permission check before any per-uid state is
        // touched.
        PartnerManager.enforceCallingManagerPermission(callingUid);

        // Prepare codes 16, 18, 20, 4096, 4101, 4103 and 4105 parse the client args. The main
        // codes 17, 19, 4097, 4102, 4104 and 4112 consume the prepare token those calls left.
        switch (operationCode) {
            case 4096:
                doPrepareWebCiOperation(operationCode, authenticateArgs, callingUid, passListener);
                return;

            case 4097:
                doWebCiOperation(operationCode, authenticateArgs, callingUid, wrapperData, passListener);
                return;

            case 16:
            case 18:
            case 20:
                doPreparePassOperation(operationCode, authenticateArgs, callingUid, passListener);
                return;

            case 17:
            case 19:
                doPassOperation(operationCode, callingUid, wrapperData, passListener);
                return;

            case 4101:
            case 4103:
            case 4105:
                doPrepareWebBindOperation(operationCode, authenticateArgs, callingUid, passListener);
                return;

            case 4102:
            case 4104:
            case 4112:
                doWebBindOperation(operationCode, authenticateArgs, callingUid, wrapperData, passListener);
                return;

            default:
                throw new IllegalArgumentException("Not supported pass operation");
        }
    }

    private static void doPartnerRequest(
            int operationCode, @Nullable String authenticateArgs, int callingUid,
            @NonNull IPassListener passListener, @Nullable byte[] wrapperData) {

        // Partner codes need completed sign-up; otherwise the client gets error 20, and the uid's
        // pending state is cleared.
        if (!PermissionHelper.getFlagUserSignUpComplete()) {
            PSLog.w(getTag(), "Samsung Pass is not activated");
            sendError(callingUid, operationCode, 20, passListener);
            return;
        }

        // 1. if whiteList info is expired, update.
        if (WhiteListManager.isAppInfoExpired()) {
            PSLog.d(getTag(), "Update AppInfo DB");
            WhiteListManager.refreshAppInfo(getWhiteListCallback(operationCode, authenticateArgs, callingUid, passListener, wrapperData));
            return;
        }

        // 2. if channel info is expired, update.
        if (WhiteListManager.isChannelInfoExpired()) {
            PSLog.d(getTag(), "Update ChannelInfo DB");
            WhiteListManager.refreshChannelInfo(getWhiteListCallback(operationCode, authenticateArgs, callingUid, passListener, wrapperData));
            return;
        }

        // Prepare codes 32, 34, 36, 39 to 41, 12288, 12290 and 12292 parse the client args. Main
        // codes 33, 35, 37 and 38 read only stored state, while channel main codes 12289, 12291
        // and 12293 also need the args sent again.
        switch (operationCode) {
            case 4098:
            case 4099:
                doMobileAppOperation(operationCode, callingUid, authenticateArgs, wrapperData, passListener);
                break;

            case 32:
            case 34:
            case 36:
                doPrepareSaasOperation(operationCode, authenticateArgs, callingUid, passListener);
                break;

            case 33:
            case 35:
            case 37:
            case 38:
                doSaasOperation(operationCode, callingUid, wrapperData, passListener);
                break;

            case 39:
            case 40:
            case 41:
                doSaasOperationUsingSystemUI(operationCode, authenticateArgs, callingUid, passListener);
                break;

            case 12288:
            case 12290:
            case 12292:
                doPrepareChannelOperation(operationCode, authenticateArgs, callingUid, passListener);
                break;

            case 12289:
            case 12291:
            case 12293:
                doChannelOperation(operationCode, callingUid, authenticateArgs, wrapperData, passListener);
                break;

            default:
                throw new IllegalArgumentException("Not supported partner operation");
        }
    }

    /**
     * Captures the whole request so it can be replayed after a whitelist refresh. The replay goes
     * through request again, so the sign-up and expiry checks run anew.
     */
    private static WhiteListManager.WhiteListCallback getWhiteListCallback(
            final int opCode, final @Nullable String opArgs, final int callingUid, final @NonNull IPassListener appListener, final @Nullable byte[] wrapperData) {

        return new WhiteListManager.WhiteListCallback() {
            @Override
            public void onError(int errorCode) {
                PSLog.e(getTag(), "WhiteList update fail : " + errorCode);

                // A refresh failure is reported as error 16 with the original op code, and the
                // uid's pending args, challenge and prepare token are cleared.
                reportError(
                        callingUid,
                        opCode,
                        16,
                        appListener);
            }

            @Override
            public void onSuccess() {
                requestAuthenticate();
            }

            private void requestAuthenticate() {
                PSLog.d(getTag(), "doRequest");
                request(
                        opCode,
                        opArgs,
                        callingUid,
                        appListener,
                        wrapperData);
            }
        };
    }

    /**
     * Called after user identification in the system-UI flow. It runs the normal SaaS main phase,
     * so the op code must be one that doSaasOperation's switch accepts (33, 35, 37 to 41); any
     * other code gets 255.
     */
    public static void resumeSaasOperation(
            int operationCode, int callingUid, @Nullable byte[] wrapperData, @NonNull IPassListener appListener) {

        doSaasOperation(operationCode, callingUid, wrapperData, appListener);
    }

    /**
     * Returns the challenge stored for the uid by the prepare step, or null when none is stored;
     * it neither creates nor removes one.
     */
    public static byte[] generateChallenge(int callingUid) {
        return getChallenge(callingUid);
    }

    /**
     * Public wrapper used by PrepareOperationResultRunner; delivery is synchronous on the calling
     * thread.
     */
    public static void reportPrepareSuccess(IPassListener listener, int operationCode) {
        sendPrepareSuccess(listener, operationCode);
    }

    /**
     * A prepare success is only the op code with 0; the token and challenge stay in this class's
     * maps.
     */
    private static void sendPrepareSuccess(IPassListener listener, int operationCode) {
        ResultDataArgs resultDataArgs;
        resultDataArgs = ResultDataArgs.newBuilder(operationCode, 0)
                .build();

        sendResult(listener, resultDataArgs.toJson());
    }

    /**
     * Public wrapper used by the result runners to send a finished ResultDataArgs JSON as it is.
     */
    public static void reportResult(IPassListener listener, String resultDataArgsJson) {
        sendResult(listener, resultDataArgsJson);
    }

    /**
     * Calls the client on the current thread. Any exception, a binder RemoteException included, is
     * logged and swallowed, so callers cannot tell whether delivery worked.
     */
    private static void sendResult(IPassListener passListener, String resultDataArgsJson) {
        try {
            passListener.onResult(resultDataArgsJson);
        } catch (Exception e) {
            PSLog.e(getTag(), "failed send error code");
        }
    }

    /**
     * Public wrapper for sendError, so listeners outside this class clear the same state on
     * failure.
     */
    public static void reportError(int callingUid, int operationCode, int errorCode, IPassListener passListener) {
        sendError(callingUid, operationCode, errorCode, passListener);
    }

    /**
     * Every error report first removes the uid's OperationArgs, challenge and prepare token, so
     * the next request for this uid must start with a prepare call. The certification token is not
     * removed here.
     */
    private static void sendError(int callingUid, int operationCode, int errorCode, IPassListener passListener) {
        removeOperationArgs(callingUid);
        removeChallenge(callingUid);
        removePrepareToken(callingUid);

        ResultDataArgs resultDataArgs;
        resultDataArgs = ResultDataArgs.newBuilder(operationCode, errorCode)
                .build();

        sendResult(passListener, resultDataArgs.toJson());
    }

    /**
     * Returns null instead of throwing when fromJson throws anything, and the log line includes
     * the raw input.
     */
    private static AuthenticateArgs getAuthenticateArgs(String authenticateArgs) {
        AuthenticateArgs authArgsInstance = null;
        try {
            PSLog.v(getTag(), "make authenticateArgs");
            authArgsInstance = AuthenticateArgs.fromJson(authenticateArgs);
        } catch (Exception e) {
            PSLog.w(getTag(), "AuthenticateArgs.fromJson{" + authenticateArgs + "} failed");
        }

        return authArgsInstance;
    }

    /**
     * Same null-on-failure behaviour; this log line leaves out the raw input.
     */
    private static ChannelAuthenticateArgs getChannelAuthenticateArgs(String authenticateArgs) {
        ChannelAuthenticateArgs authArgsInstance = null;
        try {
            PSLog.v(getTag(), "make ChannelAuthenticateArgs");
            authArgsInstance = ChannelAuthenticateArgs.fromJson(authenticateArgs);
        } catch (Exception e) {
            PSLog.w(getTag(), "ChannelAuthenticateArgs.fromJson failed");
        }

        return authArgsInstance;
    }

    /**
     * Same null-on-failure behaviour for FidoAuthenticateArgs, logging the raw input.
     */
    private static FidoAuthenticateArgs getFidoAuthenticateArgs(String inputArgs) {
        FidoAuthenticateArgs authArgsInstance = null;
        try {
            PSLog.v(getTag(), "make FidoAuthenticateArgs");
            authArgsInstance = FidoAuthenticateArgs.fromJson(inputArgs);
        } catch (Exception e) {
            PSLog.w(getTag(), "FidoAuthenticateArgs.fromJson{" + inputArgs + "} failed");
        }

        return authArgsInstance;
    }

    /**
     * Looks up the whitelist entry by appId and compares the caller uid's app certificate hash
     * with the stored hash. Either failure returns null, and the callers answer with 255. The
     * package name is not compared here, unlike in getWhiteListAppInfo.
     */
    private static WhiteListAppInfo getMatchedAppInfo(int callingUid, @NonNull String clientAppId) {
        WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(clientAppId);
        if (whiteListAppInfo == null) {
            PSLog.w(getTag(), "Invalid app(" + callingUid + ") : " + clientAppId);
            return null;
        }

        String certHashInWhiteList = whiteListAppInfo.getAppCertHash();
        if (!PackageVerifier.getAppCertificationHash(callingUid).equals(certHashInWhiteList)) {
            PSLog.w(getTag(), "Hash is not matched");
            return null;
        }

        return whiteListAppInfo;
    }

    /**
     * Channel counterpart of getMatchedAppInfo, keyed by channel id and appId together, so an app
     * is accepted only on a channel entry listed for it.
     */
    private static ChannelAppInfo getMatchedChannelAppInfo(
            int callingUid, @NonNull String channelId, @NonNull String clientAppId) {

        ChannelAppInfo channelAppInfo = ChannelAppInfoStorage.get(channelId, clientAppId);
        if (channelAppInfo == null) {
            PSLog.w(getTag(), "Invalid channel app(" + callingUid + ") : "
                    + clientAppId + "/" + channelId);
            return null;
        }

        String certHashInWhiteList = channelAppInfo.getAppCertHash();
        if (!PackageVerifier.getAppCertificationHash(callingUid).equals(certHashInWhiteList)) {
            PSLog.w(getTag(), "Channel Hash is not matched");
            return null;
        }

        return channelAppInfo;
    }

    /**
     * Stricter check used by continuousSign and discardSignPermissionEx: besides the hash, the
     * whitelisted package name must be in PackageVerifier.getPkgNameList for the caller's uid.
     */
    private static WhiteListAppInfo getWhiteListAppInfo(int callingUid, AuthenticateArgs authenticateArgs) {
        WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(authenticateArgs.getAppId());
        if (whiteListAppInfo == null) {
            PSLog.e(getTag(), "package is not permitted");
            return null;
        }
        if (!PackageVerifier.getPkgNameList(callingUid).contains(whiteListAppInfo.getPackageName())) {
            PSLog.e(getTag(), "package is not matched");
            return null;
        }
        if (!PackageVerifier.getAppCertificationHash(callingUid).equals(whiteListAppInfo.getAppCertHash())) {
            PSLog.e(getTag(), "Hash is not matched");
            return null;
        }

        return whiteListAppInfo;
    }

    /**
     * Clears all four per-uid entries; unlike sendError, it also removes the certification token.
     */
    private static synchronized void clearCache(int callingUid) {
        removeCertificationToken(callingUid);
        removeOperationArgs(callingUid);
        removeChallenge(callingUid);
        removePrepareToken(callingUid);
    }

    /**
     * Removing read for when an operation's context is finished, as in
     * doReturnWebAuthOperationResult.
     */
    @Nullable
    public static OperationArgs takeOperationArgs(int callingUid) {
        return removeOperationArgs(callingUid);
    }

    /**
     * Non-removing read, so stored args survive SaaS results and stay there for the later signing
     * calls.
     */
    @Nullable
    public static synchronized OperationArgs getOperationArgs(int callingUid) {
        return mOperationArgsMap.get(callingUid);
    }

    @Nullable
    private static synchronized OperationArgs removeOperationArgs(int callingUid) {
        return mOperationArgsMap.remove(callingUid);
    }

    /**
     * Public write used by the runners to save the context for a uid, replacing any earlier entry.
     */
    public static void storeOperationArgs(int callingUid, OperationArgs operationArgs) {
        setOperationArgs(callingUid, operationArgs);
    }

    private static synchronized void setOperationArgs(int callingUid, OperationArgs operationArgs) {
        mOperationArgsMap.put(callingUid, operationArgs);
    }

    /**
     * Public write for the prepare token; a later main call removes it with removePrepareToken.
     */
    public static void storePrepareToken(int callingUid, String prepareToken) {
        setPrepareToken(callingUid, prepareToken);
    }

    private static synchronized void setPrepareToken(int callingUid, String prepareToken) {
        mPrepareTokenMap.put(callingUid, prepareToken);
    }

    /**
     * Public removing read of the prepare token; it returns null when none is stored.
     */
    public static String takePrepareToken(int callingUid) {
        return removePrepareToken(callingUid);
    }

    /**
     * Public write for the challenge, which generateChallenge returns until it is removed.
     */
    public static void storeChallenge(int callingUid, byte[] challenge) {
        setChallenge(callingUid, challenge);
    }

    private static synchronized void setChallenge(int callingUid, byte[] challenge) {
        mChallengeMap.put(callingUid, challenge);
    }

    /**
     * Public removal of the uid's challenge; nothing is returned.
     */
    public static void discardChallenge(int callingUid) {
        removeChallenge(callingUid);
    }

    /**
     * Public write for the certification token, which the signing and certificate methods remove
     * as they read it.
     */
    public static void storeCertificationToken(int callingUid, String certToken) {
        setCertificationToken(callingUid, certToken);
    }

    private static synchronized void setCertificationToken(int callingUid, String certToken) {
        mCertificationTokenMap.put(callingUid, certToken);
    }

    @Nullable
    private static synchronized String removeCertificationToken(int callingUid) {
        return mCertificationTokenMap.remove(callingUid);
    }

    private static synchronized void removeChallenge(int callingUid) {
        mChallengeMap.remove(callingUid);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Changes the verification type in the stored OperationArgs between the prepare and main
     * phases; doPassOperation and doSaasOperation read it from there. The object is changed in
     * place and put back under the same uid. It returns false when no args are stored or when the
     * update throws IllegalArgumentException.
     */
    public static boolean setAuthenticatorType(int callingUid, @NonNull String authenticatorType) {
        PSLog.v(getTag(), "setAuthenticatorType(" + authenticatorType + ")");
        try {
            OperationArgs operationArgs = getOperationArgs(callingUid);
            if (operationArgs == null) {
                PSLog.w(getTag(), "OperationArgs is not exist");
                return false;
            }

            operationArgs.setUserVerificationType(authenticatorType);
            setOperationArgs(callingUid, operationArgs);
            return true;
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "NewAuthenticateArgs build failed");
            return false;
        }
    }

    /**
     * Consumes the uid's OperationArgs and certification token before signing, so a second p7Sign
     * after one SaaS result runs without the token. Additional data comes from the stored args
     * when they exist, and the other inputs go unchanged to P7Sign.
     */
    public static byte[] p7Sign(int callingUid, String signAlgorithm, byte[] signData, byte[] certificateData, String options, boolean needReferrer, ParcelFileDescriptor parcelFileDescriptor) {
        OperationArgs operationArgs = removeOperationArgs(callingUid);
        String certificationToken = removeCertificationToken(callingUid);

        // This is null when the args were already removed, for example by a web result or an
        // earlier sign call.
        String additionalData = (operationArgs != null) ? operationArgs.getAdditionalData() : null;
        return new P7Sign(
                SamsungPassApplicationContext.getApplicationContext(),
                signAlgorithm,
                signData,
                certificateData,
                options,
                needReferrer,
                parcelFileDescriptor,
                callingUid,
                false,
                certificationToken,
                additionalData).getP7Signature();
    }

    /**
     * Signs data for the app that prepared the current operation. The stored OperationArgs name
     * the whitelist entry, whose package and certificate hash must match the caller, and the
     * certification token from the SaaS result is consumed. Every failure returns an empty array
     * instead of throwing, and authenticateArgs only supplies additional data.
     */
    public static byte[] sign(byte[] data, int callingUid, String authenticateArgs) {
        byte[] signature = new byte[0];

        OperationArgs operationArgs = getOperationArgs(callingUid);
        if (operationArgs == null) {
            PSLog.e(getTag(), "OperationArgs is null");
            return new byte[0];
        }

        try {
            WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(operationArgs.getAppId());
            if (whiteListAppInfo == null) {
                PSLog.e(getTag(), "appInfo is null");
                return new byte[0];
            }

            if (!PackageVerifier.getPkgNameList(callingUid).contains(whiteListAppInfo.getPackageName())) {
                PSLog.w(getTag(), "Caller doesn't have [" + whiteListAppInfo.getPackageName() + "]");
                return new byte[0];
            }

            if (!PackageVerifier.getAppCertificationHash(callingUid).equals(whiteListAppInfo.getAppCertHash())) {
                PSLog.w(getTag(), "Hash is not matched");
                return new byte[0];
            }

            RpInfo rpInfo = RpInfo
                    .newBuilder(
                            operationArgs.getAppId(),
                            operationArgs.getAppVer(),
                            whiteListAppInfo.getPackageName())
                    .build();

            // Removed as it is read, so each certification token allows one signature.
            String certificationToken = removeCertificationToken(callingUid);
            if (TextUtils.isEmpty(certificationToken)) {
                PSLog.e(getTag(), "CertificationToken is null");
                return new byte[0];
            }

            String additionalData = null;
            if (authenticateArgs != null) {
                // An invalid authenticateArgs is logged, and signing goes on with null additional
                // data. Only IllegalArgumentException is caught here; any other exception reaches
                // the outer catch and leaves the signature empty.
                try {
                    additionalData = AuthenticateArgs.fromJson(authenticateArgs).getAdditionalData();
                } catch (IllegalArgumentException e) {
                    PSLog.e(getTag(), "AuthenticateArgs is invalid = {" + authenticateArgs + "}");
                }
            }

            signature = Signer.sign(callingUid, rpInfo, certificationToken, data, additionalData);
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
        }

        // After the try completes or catches, the context and token are removed whether signing
        // succeeded or threw.
        removeOperationArgs(callingUid);
        removeCertificationToken(callingUid);
        return signature;
    }

    /**
     * Starts an online certificate check through CertificateOperations with result code 50. Unlike
     * the other certificate methods, it neither needs nor consumes a certification token or the
     * stored OperationArgs. A builder failure and a refused request are both reported through the
     * listener as 255.
     */
    public static void ocspVerify(int callingUid, @NonNull IPassListener passListener, byte[] keyhandle, int authenticatorType, String svcUserId, String svcEventId) {
        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);
        CertificateCallbackListener listener = new CertificateCallbackListener(
                50,
                requestCode,
                passListener);

        CertificateRequest certificateRequest;
        try {
            certificateRequest = CertificateRequest
                    .newBuilder(
                            "certificate_online_verify",
                            CertificateOnlineVerifyInfo
                                    .newBuilder(keyhandle, authenticatorType, svcUserId, svcEventId)
                                    .build()
                                    .toJson())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "Fail to create CertificateRequest : " + e.getMessage());
            listener.onError(255);
            return;
        }

        if (!CertificateOperations.request(callingUid, requestCode, certificateRequest.toJson(), listener)) {
            PSLog.w(getTag(), "Fail to execute [ocspVerify]");
            listener.onError(255);
        }
    }

    /**
     * Requests certificate issuance with result code 48. The stored OperationArgs are dropped
     * first, and then the certification token is consumed. Without a token, the client gets 255
     * and no request is sent.
     */
    public static void issueCertificate(
            int callingUid,
            @NonNull IPassListener clientListener,
            String svcUserId,
            String svcEventId,
            String rpId,
            int authenticatorType,
            String additionalData,
            byte[] publicKey) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);
        CertificateCallbackListener listener = new CertificateCallbackListener(
                48,
                requestCode,
                clientListener);

        // The args are dropped even if the request fails later, so a retry needs a new prepare and
        // SaaS result for this uid.
        removeOperationArgs(callingUid);

        String certificationToken = removeCertificationToken(callingUid);
        if (certificationToken == null) {
            PSLog.w(getTag(), "CertificationToken is null when issue certificate");
            listener.onError(255);
            return;
        }

        final CertificateRequest certificateRequest;
        try {
            certificateRequest = CertificateRequest
                    .newBuilder(
                            "certificate_issue",
                            CertificateIssueInfo
                                    .newBuilder(
                                            svcUserId,
                                            svcEventId,
                                            rpId,
                                            authenticatorType,
                                            additionalData,
                                            publicKey,
                                            certificationToken)
                                    .build()
                                    .toJson())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "Fail to create CertificateRequest : " + e.getMessage());
            listener.onError(255);
            return;
        }

        if (!CertificateOperations.request(callingUid, requestCode, certificateRequest.toJson(), listener)) {
            PSLog.w(getTag(), "Fail to execute [issueCertificate]");
            listener.onError(255);
        }
    }

    /**
     * Same flow as issueCertificate with the request type "certificate_re_issue" and result code
     * 49. The token is consumed even if building the request fails afterwards.
     */
    public static void reissueCertificate(
            int callingUid,
            @NonNull IPassListener clientListener,
            String userId,
            String svcEventId,
            String appId,
            int authenticatorType,
            String keyhandle,
            byte[] cert) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);
        CertificateCallbackListener listener = new CertificateCallbackListener(
                49,
                requestCode,
                clientListener);

        removeOperationArgs(callingUid);

        String certificationToken = removeCertificationToken(callingUid);
        if (certificationToken == null) {
            PSLog.w(getTag(), "CertificationToken is null when re-issue certificate");
            listener.onError(255);
            return;
        }

        CertificateRequest certificateRequest;
        try {
            certificateRequest = CertificateRequest
                    .newBuilder(
                            "certificate_re_issue",
                            CertificateIssueInfo
                                    .newBuilder(userId, svcEventId, appId, authenticatorType, keyhandle, cert, certificationToken)
                                    .build()
                                    .toJson())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "Fail to create CertificateRequest : " + e.getMessage());
            listener.onError(255);
            return;
        }

        if (!CertificateOperations.request(callingUid, requestCode, certificateRequest.toJson(), listener)) {
            PSLog.w(getTag(), "Fail to execute [reissueCertificate]");
            listener.onError(255);
        }
    }

    /**
     * Same flow with "certificate_revoke" and result code 51. The certificate, signature and token
     * go into a CertificateRevokeInfo.
     */
    public static void revokeCertificate(
            int callingUid,
            @NonNull IPassListener clientListener,
            byte[] certificate,
            int authenticatorType,
            String svcUserId,
            byte[] signature) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);
        CertificateCallbackListener listener = new CertificateCallbackListener(
                51,
                requestCode,
                clientListener);

        removeOperationArgs(callingUid);

        String certificationToken = removeCertificationToken(callingUid);
        if (certificationToken == null) {
            PSLog.w(getTag(), "CertificationToken is null when revoke certificate");
            listener.onError(255);
            return;
        }

        final CertificateRequest certificateRequest;
        try {
            certificateRequest = CertificateRequest
                    .newBuilder(
                            "certificate_revoke",
                            CertificateRevokeInfo
                                    .newBuilder(certificate, authenticatorType, svcUserId, signature, certificationToken)
                                    .build()
                                    .toJson()).build();
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "Fail to create CertificateRequest : " + e.getMessage());
            listener.onError(255);
            return;
        }

        if (!CertificateOperations.request(callingUid, requestCode, certificateRequest.toJson(), listener)) {
            PSLog.w(getTag(), "Fail to execute [revokeCertificate]");
            listener.onError(255);
        }
    }

    /**
     * Same flow with "certificate_update"; the result code given to the listener is 50.
     */
    public static void updateCertificate(
            int callingUid,
            @NonNull IPassListener clientListener,
            String svcUserId,
            byte[] certificate,
            String keyhandle,
            byte[] signature) {

        int requestCode = sRandom.nextInt(Integer.MAX_VALUE);
        CertificateCallbackListener listener = new CertificateCallbackListener(
                50,
                requestCode,
                clientListener);

        removeOperationArgs(callingUid);

        String certificationToken = removeCertificationToken(callingUid);
        if (certificationToken == null) {
            PSLog.w(getTag(), "CertificationToken is null when update certificate");
            listener.onError(255);
            return;
        }

        CertificateRequest certificateRequest;
        try {
            certificateRequest = CertificateRequest
                    .newBuilder(
                            "certificate_update",
                            CertificateUpdateInfo
                                    .newBuilder(svcUserId, certificate, keyhandle, signature, certificationToken)
                                    .build()
                                    .toJson())
                    .build();
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "Fail to create CertificateRequest : " + e.getMessage());
            listener.onError(255);
            return;
        }

        if (!CertificateOperations.request(callingUid, requestCode, certificateRequest.toJson(), listener)) {
            PSLog.w(getTag(), "Fail to execute [updateCertificate]");
            listener.onError(255);
        }
    }

    /**
     * Signs with an existing key handle without touching the per-uid maps. The algorithm, data and
     * key handle must be non-empty, optionalArguments must parse as AuthenticateArgs with appId,
     * authenticator, svcEventId and svcUserId set, and getWhiteListAppInfo must accept the caller.
     * Each failure returns an empty array.
     */
    public static byte[] continuousSign(
            final int callingUid,
            String algorithm,
            byte[] dataToBeSigned,
            byte[] keyhandle,
            String optionalArguments) {

        if (algorithm == null || algorithm.length() == 0) {
            PSLog.e(getTag(), "algorithm is null");
            return new byte[0];
        }
        if (dataToBeSigned == null || dataToBeSigned.length == 0) {
            PSLog.e(getTag(), "plain data error");
            return new byte[0];
        }
        if (keyhandle == null || keyhandle.length == 0) {
            PSLog.e(getTag(), "certificate error");
            return new byte[0];
        }

        AuthenticateArgs authArgsInstance = getAuthenticateArgs(optionalArguments);
        if (authArgsInstance == null) {
            PSLog.w(getTag(), "continuousSign failed : translate authenticateArgs");
            return new byte[0];
        }

        try {
            Preconditions.checkArgument(!TextUtils.isEmpty(authArgsInstance.getAppId()), "getAuthenticator failed");
            Preconditions.checkArgument(!TextUtils.isEmpty(authArgsInstance.getAuthenticator()), "getAuthenticator failed");
            Preconditions.checkArgument(!TextUtils.isEmpty(authArgsInstance.getSvcEventId()), "getSvcEventId failed");
            Preconditions.checkArgument(!TextUtils.isEmpty(authArgsInstance.getSvcUserId()), "getSvcUserId failed");
        } catch (Exception e) {
            PSLog.w(getTag(), "AuthenticateArgs is invalid : " + e.getMessage());
            return new byte[0];
        }

        WhiteListAppInfo appInfo = getWhiteListAppInfo(callingUid, authArgsInstance);
        if (appInfo == null) {
            PSLog.w(getTag(), "continuousSign failed : translate WhiteListAppInfo");
            return new byte[0];
        }

        // The whitelist entry supplies the app group id and certificate hash; user id,
        // authenticator and additional data come from the caller's args.
        ContinuousSign continuousSign = new ContinuousSign(
                dataToBeSigned,
                keyhandle,
                appInfo.getAppGroupId(),
                appInfo.getAppCertHash(),
                authArgsInstance.getSvcUserId(),
                authArgsInstance.getAuthenticator(),
                authArgsInstance.getAdditionalData());

        return continuousSign.getSignature();
    }

    /**
     * Drops the sign permission identified by the app group, the certificate hash, the user id and
     * the authenticator from the caller's args, after the same whitelist checks as continuousSign.
     * A parse or whitelist failure returns false.
     */
    public static boolean discardSignPermissionEx(int callingUid, @NonNull String authenticateArgs) {
        AuthenticateArgs userDataInstance = getAuthenticateArgs(authenticateArgs);
        if (userDataInstance == null) {
            PSLog.w(getTag(), "discardSignPermissionEx failed : translate authenticateArgs");
            return false;
        }

        Preconditions.checkArgument(!TextUtils.isEmpty(userDataInstance.getAppId()), "getAuthenticator failed");
        Preconditions.checkArgument(!TextUtils.isEmpty(userDataInstance.getAuthenticator()), "getAuthenticator failed");
        Preconditions.checkArgument(!TextUtils.isEmpty(userDataInstance.getSvcEventId()), "getSvcEventId failed");
        Preconditions.checkArgument(!TextUtils.isEmpty(userDataInstance.getSvcUserId()), "getSvcUserId failed");

        WhiteListAppInfo appInfo = getWhiteListAppInfo(callingUid, userDataInstance);
        if (appInfo == null) {
            PSLog.w(getTag(), "discardSignPermissionEx failed : translate WhiteListAppInfo");
            return false;
        }

        return SignPermissionManager.discard(
                appInfo.getAppGroupId(),
                appInfo.getAppCertHash(),
                userDataInstance.getSvcUserId(),
                userDataInstance.getAuthenticator());
    }

    /**
     * Clears the uid's OperationArgs and passes the removed certification token, which may be
     * null, to SignPermissionManager.discard, whose result is returned.
     */
    public static boolean discardSignPermission(int callingUid) {
        removeOperationArgs(callingUid);

        String certToken = removeCertificationToken(callingUid);
        return SignPermissionManager.discard(certToken);
    }
}
