/*
 * Turns a caller's request JSON into a partner authentication operation and starts it. The outer
 * request is unwrapped to its operation string and parsed as an AuthenticationRequest, whose type
 * picks the prepare ("type_pre") or final ("type_post") phase. The caller-supplied type then picks
 * the operation, and only "authentication_ci_auth" is handled in either phase. The boolean return
 * tells only whether an operation was started; the outcome of a started operation reaches the
 * caller's ISimpleLogInListener through SimpleLogInCallback.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPreInfo;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.partner.PartnerOperations;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.Nullable;

public class SimpleLogInOperations {
    private static final String TAG = SimpleLogInOperations.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns false, without creating a callback, on bad JSON, an unparsable phase body or an
     * unsupported phase or type, and true once operation.start() has been called. For example,
     * type_pre with authentication_ci_auth builds getPrepareCiOperation and returns true, while
     * type_post with any other type returns false.
     */
    public static boolean authenticate(int callerId, String samsungPassRequest, String type, int callerPid, RpInfo rpinfo, ISimpleLogInListener listener) {
        PSLog.i(TAG, "authenticate");
        AuthenticationRequest authRequest;
        AuthenticateOperation operation;

        try {
            // Two-level parse: the outer request's operation string is itself the JSON of the
            // AuthenticationRequest, and a failure at either level returns false.
            authRequest = AuthenticationRequest.fromJson(SamsungPassRequest.fromJson(samsungPassRequest).getOperation());
        } catch (Exception e) {
            PSLog.e(TAG, "authenticate - Json fail: " + e.toString());
            return false;
        }

        switch (authRequest.getType()) {
            case "type_pre":
                // The request field is parsed by phase, as pre info for type_pre and as post info
                // for type_post; null means its JSON failed to parse.
                SimpleLogInPreInfo preInfo = getSimpleLogInPreInfo(authRequest.getRequest());
                if (preInfo == null) {
                    return false;
                }
                switch (type) {
                    case "authentication_ci_auth":
                        operation = PartnerOperations.getPrepareCiOperation(callerId, callerPid, rpinfo, preInfo, new SimpleLogInCallback(listener));
                        break;
                    default:
                        PSLog.e(TAG, "authenticate - Not supported[1] : " + type);
                        return false;
                }
                break;
            case "type_post":
                SimpleLogInPostInfo postInfo = getSimpleLogInPostInfo(authRequest.getRequest());
                if (postInfo == null) {
                    return false;
                }
                switch (type) {
                    case "authentication_ci_auth":
                        operation = PartnerOperations.getCiOperation(callerId, callerPid, rpinfo, postInfo, new SimpleLogInCallback(listener));
                        break;
                    default:
                        PSLog.e(TAG, "authenticate - Not supported[2] : " + type);
                        return false;
                }
                break;
            default:
                PSLog.e(TAG, "authenticate - Not supported[3] : " + authRequest.getType());
                return false;
        }
        // Reached only when one of the two supported cases has assigned operation.
        operation.start();
        return true;
    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, and authenticate turns that
     * null into false.
     */
    private static SimpleLogInPostInfo getSimpleLogInPostInfo(String pType) {
        SimpleLogInPostInfo sipostinfo;
        try {
            sipostinfo = SimpleLogInPostInfo.fromJson(pType);
        } catch (Exception e) {
            PSLog.e(TAG, "getSaasPostInfo - Json fail: " + e.toString());
            return null;
        }
        return sipostinfo;
    }

    private static SimpleLogInPreInfo getSimpleLogInPreInfo(String pType) {
        SimpleLogInPreInfo sipreinfo;
        try {
            sipreinfo = SimpleLogInPreInfo.fromJson(pType);
        } catch (Exception e) {
            PSLog.e(TAG, "getSaasPostInfo - Json fail: " + e.toString());
            return null;
        }
        return sipreinfo;
    }

    /**
     * Adapter that passes both callbacks on to the caller's listener, adding only a log line; its
     * private constructor means only SimpleLogInOperations can create it.
     */
    public static final class SimpleLogInCallback implements IAuthenticateListener {
        private final ISimpleLogInListener callback;

        private SimpleLogInCallback(ISimpleLogInListener listener) {
            this.callback = listener;
        }

        @Override
        public void onPrepareFinished(int errorErrorCode, int callerErrorCode, @Nullable PrepareAuthResult prepareAuthResult) {
            PSLog.i(SimpleLogInOperations.getTag(), "SimpleLogInCallback - onPrepareFinished");
            this.callback.onPrepareFinished(errorErrorCode, callerErrorCode, prepareAuthResult);
        }

        @Override
        public void onAuthenticationFinished(int errorErrorCode, int callerErrorCode, @Nullable AuthenticationResult authenticationResult) {
            PSLog.i(SimpleLogInOperations.getTag(), "SimpleLogInCallback - onAuthenticationFinished");
            this.callback.onAuthenticationFinished(errorErrorCode, callerErrorCode, authenticationResult);
        }
    }
}
