/*
 * Runs partner authentication requests, each parsed from a JSON request whose operation field
 * holds a nested authentication request with a type of type_all, type_pre or type_post.
 * authenticate parses that JSON, refreshes stale channel whitelist data first when needed, and
 * then starts a prepare or final operation chosen from the type and from one of three fixed
 * channelAppPackageName values. The type_pre and type_post paths pass results straight back to the
 * partner listener. For type_all the chain continues: AuthCallbackForSystemUi receives the prepare
 * result and posts UserAuthenticationRunner to the main thread. The runner runs UserIdentifier,
 * and on success UserAuthenticationListener builds a type_post request and calls authenticate
 * again, so the final result reaches the same listener.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.ChannelInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.identify.UserIdentifier;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.whitelist.WhiteListManager;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelAppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds only static entry points and nested callback classes; no instance state is shared between
 * requests, and each request carries its own data through the callback objects it creates.
 */
public class AuthenticateOperations {
    private static final String TAG = "AuthenticateOperations";

    /**
     * Returns true when an operation was started or a whitelist refresh was scheduled, and false
     * when parsing fails or the type or channel value is unsupported. A true return does not mean
     * the authentication succeeded; the outcome always arrives later through partnerAuthCallback.
     * A false return sends nothing to the listener.
     */
    public static boolean authenticate(
            int samsungPassRequestCode,
            String samsungPassRequestJson,
            String channelAppPackageName,
            int partnerUid,
            RpInfo partnerRpInfo,
            IAuthenticateListener partnerAuthCallback
    ) {
        PSLog.i(TAG, "authenticate");
        SamsungPassRequest samsungPassRequest;
        AuthenticationRequest authRequest;

        // The outer request's operation field is itself JSON for an AuthenticationRequest, so two
        // parses are needed. Any exception from either parse makes the call return false.
        try {
            samsungPassRequest = SamsungPassRequest.fromJson(samsungPassRequestJson);
            authRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
        } catch (Exception e) {
            PSLog.e(TAG, "authenticate - Json fail: " + e.toString());
            return false;
        }

        // The refresh runs before the type is checked and the method returns at once. The callback
        // built here replays this call with the same arguments on success, or reports an error
        // code to the listener on failure. An unsupported type can therefore reach the listener
        // through the refresh error path instead of producing a false return.
        if (WhiteListManager.isChannelInfoExpired()) {
            PSLog.d(TAG, "authenticate - Update ChannelInfo DB");
            WhiteListManager.WhiteListCallback whiteListCallback = getWhiteListCallback(
                    samsungPassRequestCode,
                    authRequest.getType(),
                    samsungPassRequestJson,
                    channelAppPackageName,
                    partnerUid,
                    partnerRpInfo,
                    partnerAuthCallback);
            WhiteListManager.refreshChannelInfo(whiteListCallback);
            return true;
        }

        AuthenticateOperation operation;
        // type_all prepares, identifies the user on the device and then posts automatically;
        // type_pre only prepares; type_post only finishes. Each branch either assigns operation or
        // returns, so operation is always set when it is started below.
        switch (authRequest.getType()) {
            case "type_all": {
                // A null result means the request body failed to parse; that failure is already
                // logged, so the method only returns false.
                SaasPreInfo saasPreInfo = getSaasPreInfo(authRequest.getRequest());
                if (saasPreInfo == null) {
                    return false;
                }

                // When the pre info carries channel info, the partner RpInfo gets the package name
                // of the registered channel app instead; otherwise partnerRpInfo is used as is.
                RpInfo replacedRpInfo = replacePackageNameRpInfo(partnerUid, saasPreInfo.getChannelInfo(), partnerRpInfo);
                AuthenticationInfo authenticationInfo = saasPreInfo.getAuthenticationInfo();
                AdditionalData additionalData = saasPreInfo.getAdditionalData();

                // channelAppPackageName is matched against three fixed strings that pick an
                // authenticate, unbind or bind operation. Any other value returns false.
                switch (channelAppPackageName) {
                    case "authentication_saas_auth":
                        // The system-UI callback stores everything needed to resume the flow after
                        // the prepare step. It takes the request code parsed from the JSON, not
                        // the samsungPassRequestCode argument, along with the replaced package
                        // name and a bio type converted from the verification type by
                        // AuthenticatorType.stringValueOf.
                        operation = PartnerOperations.getPrepareSaasAuthenticate(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPreInfo,
                                new AuthCallbackForSystemUi(
                                        samsungPassRequestJson,
                                        samsungPassRequest.getRequestCode(),
                                        replacedRpInfo.getPackageName(),
                                        authenticationInfo,
                                        additionalData,
                                        channelAppPackageName,
                                        partnerUid,
                                        saasPreInfo.getChannelInfo(),
                                        AuthenticatorType.stringValueOf(saasPreInfo.getAuthenticationInfo().getVerificationType()),
                                        partnerAuthCallback));
                        break;
                    case "authentication_saas_unbind":
                        operation = PartnerOperations.getPrepareSaasUnbind(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPreInfo,
                                new AuthCallbackForSystemUi(
                                        samsungPassRequestJson,
                                        samsungPassRequest.getRequestCode(),
                                        replacedRpInfo.getPackageName(),
                                        authenticationInfo,
                                        additionalData,
                                        channelAppPackageName,
                                        partnerUid,
                                        saasPreInfo.getChannelInfo(),
                                        AuthenticatorType.stringValueOf(saasPreInfo.getAuthenticationInfo().getVerificationType()),
                                        partnerAuthCallback));
                        break;
                    case "authentication_saas_bind":
                        operation = PartnerOperations.getPrepareSaasBind(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPreInfo,
                                new AuthCallbackForSystemUi(
                                        samsungPassRequestJson,
                                        samsungPassRequest.getRequestCode(),
                                        replacedRpInfo.getPackageName(),
                                        authenticationInfo,
                                        additionalData,
                                        channelAppPackageName,
                                        partnerUid,
                                        saasPreInfo.getChannelInfo(),
                                        AuthenticatorType.stringValueOf(saasPreInfo.getAuthenticationInfo().getVerificationType()),
                                        partnerAuthCallback));
                        break;
                    default:
                        PSLog.e(TAG, "authenticate - Not supported[1] : " + channelAppPackageName);
                        return false;
                }
                break;
            }
            // Uses the same prepare operations as type_all, but with a pass-through callback, so
            // the prepare result goes to the partner unchanged and no on-device identification
            // follows.
            case "type_pre": {
                SaasPreInfo saasPreInfo = getSaasPreInfo(authRequest.getRequest());
                if (saasPreInfo == null) {
                    return false;
                }

                RpInfo replacedRpInfo = replacePackageNameRpInfo(partnerUid, saasPreInfo.getChannelInfo(), partnerRpInfo);

                switch (channelAppPackageName) {
                    case "authentication_saas_auth":
                        operation = PartnerOperations.getPrepareSaasAuthenticate(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPreInfo,
                                new AuthCallbackForCustomUi(partnerAuthCallback));
                        break;
                    case "authentication_saas_unbind":
                        operation = PartnerOperations.getPrepareSaasUnbind(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPreInfo,
                                new AuthCallbackForCustomUi(partnerAuthCallback));
                        break;
                    case "authentication_saas_bind":
                        operation = PartnerOperations.getPrepareSaasBind(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPreInfo,
                                new AuthCallbackForCustomUi(partnerAuthCallback));
                        break;
                    default:
                        PSLog.e(TAG, "authenticate - Not supported[2] : " + channelAppPackageName);
                        return false;
                }
                break;
            }
            // The final step takes a SaasPostInfo, which holds the token and signature from an
            // earlier prepare, and calls the non-prepare operation factories.
            case "type_post": {
                SaasPostInfo saasPostInfo = getSaasPostInfo(authRequest.getRequest());
                if (saasPostInfo == null) {
                    return false;
                }

                RpInfo replacedRpInfo = replacePackageNameRpInfo(partnerUid, saasPostInfo.getChannelInfo(), partnerRpInfo);

                switch (channelAppPackageName) {
                    case "authentication_saas_auth":
                        operation = PartnerOperations.getSaasAuthenticate(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPostInfo,
                                new AuthCallbackForCustomUi(partnerAuthCallback));
                        break;
                    case "authentication_saas_unbind":
                        operation = PartnerOperations.getSaasUnbind(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPostInfo,
                                new AuthCallbackForCustomUi(partnerAuthCallback));
                        break;
                    case "authentication_saas_bind":
                        operation = PartnerOperations.getSaasBind(
                                samsungPassRequestCode,
                                partnerUid,
                                replacedRpInfo,
                                saasPostInfo,
                                new AuthCallbackForCustomUi(partnerAuthCallback));
                        break;
                    default:
                        PSLog.e(TAG, "authenticate - Not supported[3] : " + channelAppPackageName);
                        return false;
                }
                break;
            }
            // Unknown types are rejected here only when the whitelist data was fresh; see the
            // refresh check above.
            default: {
                PSLog.e(TAG, "authenticate - Not supported[4] : " + authRequest.getType());
                return false;
            }
        }

        // Starting happens only after a branch has built the operation; every failing branch
        // returned earlier.
        operation.start();
        return true;
    }

    /**
     * Looks up the registered channel app by channel id and app id. It returns an empty string
     * when no entry exists or when the installed app's certificate hash differs from the stored
     * hash, so a caller receives either a verified package name or "". callingUid is used only in
     * log text.
     */
    private static String getMatchedChannelAppPackageName(int callingUid, @NonNull String channelId, @NonNull String appId) {
        ChannelAppInfo channelAppInfo = ChannelAppInfoStorage.get(channelId, appId);
        if (channelAppInfo == null) {
            PSLog.w(TAG, "getMatchedChannelAppPackageName - Invalid channel app(" + callingUid + ") : " + appId +  " / " + channelId);
            return "";
        }

        String currAppCertHash = PackageVerifier.getAppCertificationHash(channelAppInfo.getPackageName());
        // The stored hash must equal the hash computed from the installed package. If an app with
        // the same package name is installed but signed with a different certificate, the result
        // is "".
        if (!currAppCertHash.equals(channelAppInfo.getAppCertHash())) {
            PSLog.w(TAG, "getMatchedChannelAppPackageName - Channel Hash is not matched");
            return "";
        }

        PSLog.i(TAG, "getMatchedChannelAppPackageName - package name : " + channelAppInfo.getPackageName());
        return channelAppInfo.getPackageName();
    }

    /**
     * Turns a parse exception into a logged null, so callers only need a null check.
     */
    private static SaasPostInfo getSaasPostInfo(String json) {
        try {
            return SaasPostInfo.fromJson(json);
        } catch (Exception e) {
            PSLog.e(TAG, "getSaasPostInfo - Json fail: " + e.toString());
        }
        return null;
    }

    /**
     * Same contract as getSaasPostInfo, for the prepare-stage body.
     */
    private static SaasPreInfo getSaasPreInfo(String json) {
        try {
            return SaasPreInfo.fromJson(json);
        } catch (Exception e) {
            PSLog.e(TAG, "getSaasPreInfo - Json fail: " + e.toString());
        }
        return null;
    }

    /**
     * Captures every argument of the original authenticate call so the request can be replayed
     * once the channel info is refreshed. The value passed as channelAppPackageName arrives here
     * as authRequestAuthCode.
     */
    private static WhiteListManager.WhiteListCallback getWhiteListCallback(
            int requestCode,
            String authRequestType,
            String samsungPassRequestJson,
            String authRequestAuthCode,
            int callingUid,
            RpInfo rpInfo,
            IAuthenticateListener listener
    ) {
        return new WhiteListManager.WhiteListCallback() {
            @Override
            public void onError(int errorCode) {
                PSLog.e(TAG, "getWhiteListCallback  - onError : " + errorCode);
                // On a refresh error, type_all and type_pre report code 16 through
                // onPrepareFinished, and type_post reports code 16 through
                // onAuthenticationFinished, matching the callback each type would normally end
                // with. Any other type forwards the raw whitelist errorCode through
                // onPrepareFinished. The first argument in every case is the original request
                // code.
                switch (authRequestType) {
                    case "type_all":
                    case "type_pre":
                        listener.onPrepareFinished(requestCode, 16, null);
                        break;
                    case "type_post":
                        listener.onAuthenticationFinished(requestCode, 16, null);
                        break;
                    default:
                        PSLog.e(TAG, "getWhiteListCallback - Not supported");
                        listener.onPrepareFinished(requestCode, errorCode, null);
                        break;
                }
            }

            @Override
            public void onSuccess() {
                requestAuthenticate();
            }

            // Retries the original request once the channel info has been refreshed
            private void requestAuthenticate() {
                PSLog.i(TAG, "getWhiteListCallback - requestAuthenticate");
                authenticate(
                        requestCode,
                        samsungPassRequestJson,
                        authRequestAuthCode,
                        callingUid,
                        rpInfo,
                        listener);
            }
        };
    }

    /**
     * Keeps the app id and app version and replaces only the package name. A null channelInfo
     * returns the same rpInfo object. For example, when channel info is present but no stored
     * channel app matches, the rebuilt RpInfo has package name "".
     */
    private static RpInfo replacePackageNameRpInfo(int callingUid, ChannelInfo channelInfo, @NonNull RpInfo rpInfo) {
        if (channelInfo == null) {
            return rpInfo;
        }

        PSLog.i(TAG, "replacePackageNameRpInfo - is for channel // " + rpInfo.getPackageName());
        rpInfo = RpInfo.newBuilder(
                rpInfo.getAppId(),
                rpInfo.getAppVersion(),
                getMatchedChannelAppPackageName(callingUid, channelInfo.getChannelId(), rpInfo.getAppId())
        ).build();

        return rpInfo;
    }

    /**
     * A pass-through listener that only adds a log line before forwarding each result unchanged.
     * Its constructor is private, so only this class creates it, for the type_pre and type_post
     * paths.
     */
    public static final class AuthCallbackForCustomUi implements IAuthenticateListener {
        private final IAuthenticateListener callback;

        private AuthCallbackForCustomUi(IAuthenticateListener callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthenticationFinished(int errorCode, int returnCode, @Nullable AuthenticationResult result) {
            PSLog.i(TAG, "AuthCallbackForCustomUi - onAuthenticationFinished");
            this.callback.onAuthenticationFinished(errorCode, returnCode, result);
        }

        @Override
        public void onPrepareFinished(int errorCode, int returnCode, @Nullable PrepareAuthResult result) {
            PSLog.i(TAG, "AuthCallbackForCustomUi - onPrepareFinished");
            this.callback.onPrepareFinished(errorCode, returnCode, result);
        }
    }

    /**
     * The listener for the type_all path. A final result is forwarded unchanged, but a prepare
     * result is not sent to the partner when it is valid. Instead it starts on-device user
     * identification with the stored request data.
     */
    public static final class AuthCallbackForSystemUi implements IAuthenticateListener {
        private final String samsungPassRequestJson;
        private final int samsungPassRequestCode;
        private final String packageName;
        private final AuthenticationInfo authInfo;
        private final AdditionalData additionalData;
        private final String authRequestAuthCode;
        private final int callingUid;
        private final ChannelInfo channelInfo;
        private final String bioType;
        private final IAuthenticateListener listener;

        private AuthCallbackForSystemUi(
                String samsungPassRequestJson,
                int samsungPassRequestCode,
                String packageName,
                AuthenticationInfo authInfo,
                AdditionalData additionalData,
                String authRequestAuthCode,
                int callingUid,
                ChannelInfo channelInfo,
                String bioType,
                IAuthenticateListener listener
        ) {
            this.samsungPassRequestJson = samsungPassRequestJson;
            this.samsungPassRequestCode = samsungPassRequestCode;
            this.packageName = packageName;
            this.authInfo = authInfo;
            this.additionalData = additionalData;
            this.authRequestAuthCode = authRequestAuthCode;
            this.callingUid = callingUid;
            this.channelInfo = channelInfo;
            this.bioType = bioType;
            this.listener = listener;
        }

        @Override
        public void onAuthenticationFinished(int errorCode, int returnCode, @Nullable AuthenticationResult result) {
            PSLog.i(TAG, "AuthCallbackForSystemUi - onAuthenticationFinished");
            this.listener.onAuthenticationFinished(errorCode, returnCode, result);
        }

        @Override
        public void onPrepareFinished(int errorCode, int returnCode, @Nullable PrepareAuthResult result) {
            PSLog.i(TAG, "AuthCallbackForSystemUi - onPrepareFinished");
            try {
                // The first callback argument, named errorCode, is compared with the stored
                // request code. On a mismatch the listener receives code 255 with the prepare
                // result, and identification is skipped.
                if (this.samsungPassRequestCode != errorCode) {
                    PSLog.w(TAG, "onPrepareFinished - request code is invalid");
                    this.listener.onPrepareFinished(errorCode, 255, result);
                    return;
                }
                // Posting to the main looper makes identification start on the main thread,
                // whatever thread delivered the prepare result. returnCode becomes the runner's
                // errorCode, so a failed prepare is still reported from the runner.
                new Handler(Looper.getMainLooper()).post(
                        new UserAuthenticationRunner(
                                this.samsungPassRequestCode,
                                this.samsungPassRequestJson,
                                this.packageName,
                                this.authInfo,
                                this.additionalData,
                                this.authRequestAuthCode,
                                this.callingUid,
                                this.channelInfo,
                                this.bioType,
                                returnCode,
                                result,
                                this.listener
                        )
                );
            } catch (Exception e) {
                // Any exception while building or posting the runner is reported as code 255
                // through onPrepareFinished, so the listener still gets a reply.
                PSLog.e(TAG, "onPrepareFinished - exception: " + e.toString());
                this.listener.onPrepareFinished(errorCode, 255, result);
            }
        }
    }

    /**
     * Receives the outcome of UserIdentifier for the type_all path. On success it turns the
     * prepare result and the signature into a type_post request and feeds it back into
     * authenticate.
     */
    public static final class UserAuthenticationListener implements UserIdentifier.UserAuthenticationCallback {
        private final String samsungPassRequestJson;
        private final AuthenticationInfo authInfo;
        private final AdditionalData additionalData;
        private final String authRequestAuthCode;
        private final int callingUid;
        private final ChannelInfo channelInfo;
        private final PrepareAuthResult prepareAuthResult;
        private final IAuthenticateListener listener;

        private UserAuthenticationListener(
                String samsungPassRequestJson,
                AuthenticationInfo authInfo,
                AdditionalData additionalData,
                String authRequestAuthCode,
                int callingUid,
                ChannelInfo channelInfo,
                PrepareAuthResult prepareAuthResult,
                @NonNull IAuthenticateListener listener
        ) {
            this.samsungPassRequestJson = samsungPassRequestJson;
            this.authInfo = authInfo;
            this.additionalData = additionalData;
            this.authRequestAuthCode = authRequestAuthCode;
            this.callingUid = callingUid;
            this.channelInfo = channelInfo;
            this.prepareAuthResult = prepareAuthResult;
            this.listener = listener;

        }

        @Override
        public void onError(int errorCode) {
            PSLog.e(TAG, "UserAuthenticationListener - onError - errorCode : " + errorCode);
            try {
                SamsungPassRequest samsungPassRequest = SamsungPassRequest.fromJson(this.samsungPassRequestJson);
                this.listener.onPrepareFinished(samsungPassRequest.getRequestCode(), errorCode, null);
            } catch (Exception e) {
                PSLog.e(TAG, "onError - exception: " + e.toString());
                this.listener.onPrepareFinished(-1, 255, null);
            }

        }

        @Override
        public void onSuccess(@NonNull String authId, @Nullable byte[] signature) {
            PSLog.i(TAG, "UserAuthenticationListener - onSuccess");
            SamsungPassRequest samsungPassRequest;
            AuthenticationRequest authRequest;

            try {
                samsungPassRequest = SamsungPassRequest.fromJson(this.samsungPassRequestJson);
                authRequest = AuthenticationRequest.fromJson(samsungPassRequest.getOperation());
            } catch (Exception e) {
                PSLog.e(TAG, "UserAuthenticationRunner - run - exception: " + e.toString());
                this.listener.onPrepareFinished(-1, 255, null);
                return;
            }

            try {
                // The pre token comes from the prepare result, so a null result cannot go on to
                // the post step and is reported as code 255.
                if (this.prepareAuthResult != null) {
                    // signature may be null, as the onSuccess parameter allows, and is passed on
                    // as is with the stored channel info, authentication info and additional data.
                    SaasPostInfo saasPostInfo = SaasPostInfo.newBuilder(
                            this.channelInfo,
                            this.authInfo,
                            this.prepareAuthResult.getPreToken(),
                            signature)
                            .setAdditionalData(this.additionalData)
                            .build();

                    // The rebuilt request keeps the original authentication code and the RpInfo
                    // parsed from the original JSON. It switches the type to type_post, with the
                    // SaasPostInfo JSON as its body.
                    SamsungPassRequest newSamsungPassRequest = SamsungPassRequest.newBuilder(
                            "operation_authentication",
                            AuthenticationRequest.newBuilder(
                                    authRequest.getAuthenticationCode(),
                                    "type_post",
                                    saasPostInfo.toJson())
                                    .build()
                                    .toJson(),
                            samsungPassRequest.getRpInfo())
                            .build();

                    // Re-entry takes the type_post branch with the same channelAppPackageName
                    // value, carried here as authRequestAuthCode, so the matching final operation
                    // runs. That branch uses the pass-through callback, so the final result
                    // reaches this listener through onAuthenticationFinished. The whitelist expiry
                    // check also runs again on this call.
                    AuthenticateOperations.authenticate(
                            samsungPassRequest.getRequestCode(),
                            newSamsungPassRequest.toJson(),
                            this.authRequestAuthCode,
                            this.callingUid,
                            newSamsungPassRequest.getRpInfo(),
                            this.listener);
                } else {
                    PSLog.e(TAG, "onSuccess - prepareAuthResult is null");
                    this.listener.onPrepareFinished(samsungPassRequest.getRequestCode(), 255, null);
                }

            } catch (Exception e) {
                PSLog.e(TAG, "onSuccess - exception: " + e.toString());
                this.listener.onPrepareFinished(samsungPassRequest.getRequestCode(), 255, null);
            }
        }
    }

    /**
     * A main-thread task that checks the prepare outcome and, when it is usable, starts
     * UserIdentifier with the challenge from the prepare result.
     */
    public static final class UserAuthenticationRunner implements Runnable {
        private final int requestCode;
        private final String samsungPassRequestJson;
        private final String packageName;
        private final String bioType;
        private final AuthenticationInfo authInfo;
        private final AdditionalData additionalData;
        private final String authRequestAuthCode;
        private final int callingUid;
        private final ChannelInfo channelInfo;
        private final int errorCode;
        private final IAuthenticateListener listener;
        private final PrepareAuthResult prepareAuthResult;

        private UserAuthenticationRunner(int requestCode,
                                        String samsungPassRequestJson,
                                        String packageName,
                                        AuthenticationInfo authInfo,
                                        AdditionalData additionalData,
                                        String authRequestAuthCode,
                                        int callingUid,
                                        ChannelInfo channelInfo,
                                        String bioType,
                                        int errorCode,
                                        @Nullable PrepareAuthResult prepareAuthResult,
                                        @NonNull IAuthenticateListener listener) {
            this.requestCode = requestCode;
            this.samsungPassRequestJson = samsungPassRequestJson;
            this.packageName = packageName;
            this.bioType = bioType;
            this.authInfo = authInfo;
            this.additionalData = additionalData;
            this.authRequestAuthCode = authRequestAuthCode;
            this.callingUid = callingUid;
            this.channelInfo = channelInfo;
            this.errorCode = errorCode;
            this.listener = listener;
            this.prepareAuthResult = prepareAuthResult;
        }

        @Override
        public void run() {
            // Checks run in order. A non-zero prepare code is forwarded with its result, a null
            // result becomes code 255, and a null package name becomes code 255 with the result.
            // Only when all three pass does identification begin.
            if (this.errorCode != 0) {
                PSLog.e(TAG, "run - errorCode : " + this.errorCode);
                this.listener.onPrepareFinished(this.requestCode, this.errorCode, this.prepareAuthResult);
                return;
            }

            if (this.prepareAuthResult == null) {
                PSLog.e(TAG, "run - prepareAuthResult is null");
                this.listener.onPrepareFinished(this.requestCode, 255, null);
                return;
            }

            if (this.packageName == null) {
                PSLog.e(TAG, "run - packageName is null");
                this.listener.onPrepareFinished(this.requestCode, 255, this.prepareAuthResult);
                return;
            }

            try {
                UserAuthenticationListener userAuthenticationListener = new UserAuthenticationListener(
                        this.samsungPassRequestJson,
                        this.authInfo,
                        this.additionalData,
                        this.authRequestAuthCode,
                        this.callingUid,
                        this.channelInfo,
                        this.prepareAuthResult,
                        this.listener);
                // Identification uses the bio type, the server challenge and the package name. Its
                // result comes back through the listener built just above rather than through this
                // runner.
                new UserIdentifier(
                        this.bioType,
                        this.prepareAuthResult.getChallenge(),
                        this.packageName,
                        userAuthenticationListener)
                        .identify();
            } catch (Exception e) {
                // Errors from building the listener or from UserIdentifier are reported as code
                // 255 with the prepare result, so the partner is not left without a reply.
                PSLog.e(TAG, "UserAuthenticationRunner - run - exception: " + e.toString());
                this.listener.onPrepareFinished(this.requestCode, 255, this.prepareAuthResult);
            }
        }
    }
}
