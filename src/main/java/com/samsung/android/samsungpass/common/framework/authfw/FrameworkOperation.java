/*
 * Wraps asynchronous calls on the shared mFramework object as static operations that report back
 * through Listener or FidoListener callbacks. Each prepare method stores the prepare token from
 * its framework call in mPassPrepareToken and routes the outcome through prepareAuthDone, which
 * also records the challenge. Authenticate, register and the web and simple-login operations read
 * that stored token along with mFidoResult, so a prepare call must finish before them or they send
 * whatever token an earlier prepare left. Sign-up, sign-in and PIN confirmation work with the
 * provision key instead, and partner operations store an auth token in mAuthTokenEnc. Result 0
 * means success throughout.
 */
package com.samsung.android.samsungpass.common.framework.authfw;

import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.constants.AuthConstants;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FrameworkOperation extends FrameworkHelper {
    private static final String TAG = "FrameworkOperation";
    /**
     * Result codes for which authenticate and pcAuthenticate skip showErrorToast but still call
     * onFailure; no other operation consults this list.
     */
    private static final List<Integer> isExcludeErrorToast = Arrays.asList(new Integer[]{33, 32, 34});

    /**
     * Used by the prepare operations: onPrepareSuccess takes the place of onSuccess on result 0,
     * onFidoCommonFailure receives the codes isFidoCommonError accepts, and every other nonzero
     * code goes to onFailure.
     */
    public interface FidoListener extends Listener {
        void onFidoCommonFailure(int result);

        void onPrepareSuccess();
    }

    /**
     * Base callback: onSuccess for result 0, onFailure with the nonzero code otherwise.
     */
    public interface Listener {
        void onFailure(int result);

        void onSuccess();
    }

    /**
     * Public entry to the private showErrorToast; the signUp callback reaches error display
     * through it.
     */
    public static void displayErrorToast(int errorCode) {
        showErrorToast(errorCode);
    }

    /**
     * Runs authentication with the token and FIDO result from the last prepare call. On result 0
     * it records "PIN" as the token verification method before onSuccess. On failure, 33 goes
     * straight to onFailure with no showErrorToast call, while 5 is passed to showErrorToast
     * first.
     */
    public static void authenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, final Listener listener) {
        AppLog.i(TAG, "authenticate");
        mFramework.authenticate(method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "authenticate onFinished - errorCode : " + result);
            if (result == 0) {
                FrameworkUtils.setTokenVerificationMethod("PIN");
                listener.onSuccess();
                return;
            }
            if (!isExcludeErrorToast.contains(result)) {
                showErrorToast(result);
            }
            listener.onFailure(result);
        });
    }

    /**
     * Sends the current provision key with the PIN; on result 0 the returned data is stored as the
     * provision key through FrameworkUtils before onSuccess.
     */
    public static void confirmPin(byte[] pin, final Listener listener) {
        AppLog.i(TAG, "confirmPin");
        mFramework.confirmPin(mProvisionKey, pin, (result, data) -> {
            AppLog.i(TAG, "confirmPin onFinished - errorCode : " + result);
            if (result == 0) {
                FrameworkUtils.setProvisionKey(data);
                listener.onSuccess();
                return;
            }
            AppLog.i(TAG, "flow: framework confirmPin fail");
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    public static void deregister(@AuthConstants.FrameworkAuthType.Biometrics String method, final Listener listener) {
        AppLog.i(TAG, "deregister authType = " + method);
        mFramework.deregister(method, (result, data) -> {
            AppLog.i(TAG, "deregister onFinished - errorCode : " + result);
            // Result 33 counts as success here as well as 0, so onSuccess is called and
            // showErrorToast is skipped for it.
            if (result == 0 || result == 33) {
                listener.onSuccess();
                return;
            }
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    /**
     * True for 18, 19, 20, 22 and 24 only; for example 22 returns true while 21 and 23 return
     * false. The nested conditional is a chain of equality tests, so its order does not change the
     * result.
     */
    private static boolean isFidoCommonError(int error) {
        return error == 19 ? true : error == 20 ? true : error == 18 ? true : error == 22 ? true : error == 24;
    }

    /**
     * Same flow as authenticate, except every nonzero result is passed to showErrorToast with no
     * exclusions.
     */
    public static void mdlAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, final Listener listener) {
        AppLog.i(TAG, "mdlAuthenticate");
        mFramework.mdlAuthenticate(method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "mdlAuthenticate onFinished - errorCode : " + result);
            if (result == 0) {
                FrameworkUtils.setTokenVerificationMethod("PIN");
                listener.onSuccess();
                return;
            }
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    /**
     * Shared completion for simpleLogin, webAuthenticate, webBind and webUnbind. The stored auth
     * token is cleared first, so after a failure it stays null instead of keeping a token from an
     * earlier call; only on result 0 is the new token stored before onSuccess.
     */
    private static void partnerAuthDone(int result, String authToken, Listener listener) {
        updateAuthToken(null);
        if (result == 0) {
            updateAuthToken(authToken);
            listener.onSuccess();
            return;
        }
        showErrorToast(result);
        listener.onFailure(result);
    }

    /**
     * Mirrors authenticate, including the 32, 33 and 34 exclusions and recording "PIN" on success,
     * but calls the framework's PC variant.
     */
    public static void pcAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, final Listener listener) {
        AppLog.i(TAG, "pcAuthenticate");
        mFramework.pcAuthenticate(method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "pcAuthenticate onFinished - errorCode : " + result);
            if (result == 0) {
                FrameworkUtils.setTokenVerificationMethod("PIN");
                listener.onSuccess();
                return;
            }
            if (!isExcludeErrorToast.contains(result)) {
                showErrorToast(result);
            }
            listener.onFailure(result);
        });
    }

    /**
     * Common end of every prepare operation. The challenge is stored before the result is checked,
     * so a failed prepare also replaces the previous challenge with whatever data arrived.
     */
    private static void prepareAuthDone(int result, byte[] challenge, final FidoListener listener) {
        FrameworkUtils.updateChallenge(challenge);
        if (result == 0) {
            listener.onPrepareSuccess();
            return;
        }
        // On failure the decimal code, e.g. "19", and a fixed message are recorded for the error
        // dialog helper before the listener is chosen; 19 then goes to onFidoCommonFailure, while
        // 7 goes to onFailure.
        SPassErrorDialogHelper.setErrorCode(result + "");
        SPassErrorDialogHelper.setErrorMessage("prepareAuthDone : Fail");
        showErrorToast(result);
        if (isFidoCommonError(result)) {
            listener.onFidoCommonFailure(result);
        } else {
            listener.onFailure(result);
        }
    }

    public static void prepareForAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, final FidoListener listener) {
        AppLog.i(TAG, "prepareForAuthenticate");
        mFramework.prepareForAuthenticate(method, (result, data, prepareToken) -> {
            // The token is stored whatever the result, so a failed prepare still replaces the
            // token that later operations will send.
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    /**
     * Calls the same framework prepareForAuthenticate overload with an rp argument as
     * prepareForPCAuthenticate; the two differ only in their log text.
     */
    public static void prepareForMDEAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, String rp, final FidoListener listener) {
        AppLog.i(TAG, "prepareForMDEAuthenticate");
        mFramework.prepareForAuthenticate(method, rp, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForMdlAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, final FidoListener listener) {
        AppLog.i(TAG, "prepareForMdlAuthenticate");
        mFramework.prepareForMdlAuthenticate(method, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForPCAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, String rp, final FidoListener listener) {
        AppLog.i(TAG, "prepareForPCAuthenticate");
        mFramework.prepareForAuthenticate(method, rp, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForRegister(@AuthConstants.FrameworkAuthType.Biometrics String method, final FidoListener listener) {
        AppLog.i(TAG, "prepareForRegister");
        mFramework.prepareForRegister(method, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForSimpleLogin(@AuthConstants.FrameworkAuthType.Biometrics String method, String gatewayURL, final FidoListener listener) {
        AppLog.i(TAG, "prepareForSimpleLogin");
        // The framework takes the gateway URL first and the method second, the reverse of this
        // method's parameters; the web prepare variants below do the same.
        mFramework.prepareForSimpleLogIn(gatewayURL, method, (result, data, prepareToken) -> {
            AppLog.i(FrameworkOperation.TAG, "prepareForSimpleLogin onFinished - errorCode : " + result);
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForWebAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, String gatewayURL, final FidoListener listener) {
        AppLog.i(TAG, "prepareForWebAuthenticate");
        mFramework.prepareForWebAuthenticate(gatewayURL, method, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForWebBind(@AuthConstants.FrameworkAuthType.Biometrics String method, String gatewayURL, final FidoListener listener) {
        AppLog.i(TAG, "prepareForWebBind");
        mFramework.prepareForWebBind(gatewayURL, method, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    public static void prepareForWebUnbind(@AuthConstants.FrameworkAuthType.Biometrics String method, String gatewayURL, final FidoListener listener) {
        AppLog.i(TAG, "prepareForWebUnbind");
        mFramework.prepareForWebUnbind(gatewayURL, method, (result, data, prepareToken) -> {
            mPassPrepareToken = prepareToken;
            prepareAuthDone(result, data, listener);
        });
    }

    /**
     * Sends the stored prepare token and FIDO result; unlike authenticate it records no
     * verification method and passes every failure code to showErrorToast.
     */
    public static void register(String method, final Listener listener) {
        AppLog.i(TAG, "register");
        mFramework.register(method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "register onFinished - errorCode : " + result);
            if (result == 0) {
                listener.onSuccess();
                return;
            }
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    private static void showErrorToast(int errorCode) {
    }

    public static void signIn(final Listener listener) {
        AppLog.i(TAG, "signIn");
        // Clears any error recorded for the dialog helper before signing in with the current
        // provision key, so a failure records only this call's code.
        SPassErrorDialogHelper.resetError();
        mFramework.signIn(mProvisionKey, (result, data) -> {
            AppLog.i(TAG, "signIn onFinished - errorCode : " + result);
            if (result == 0) {
                listener.onSuccess();
                return;
            }
            // The code is written as hex then decimal: result 26 becomes "1a/26", and -1 becomes
            // "ffffffff/-1" because toHexString treats the int as unsigned.
            SPassErrorDialogHelper.setErrorCode(Integer.toHexString(result) + "/" + result);
            SPassErrorDialogHelper.setErrorMessage("framework signIn fail");
            AppLog.i(TAG, "flow: framework signIn fail");
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    /**
     * Like signIn but neither resets nor records dialog error details; a failure only goes through
     * showErrorToast and onFailure.
     */
    public static void signInForMDL(final Listener listener) {
        AppLog.i(TAG, "signInForMDL");
        mFramework.signInForMDL(mProvisionKey, (result, data) -> {
            AppLog.i(TAG, "signInForMDL onFinished - errorCode : " + result);
            if (result == 0) {
                listener.onSuccess();
                return;
            }
            AppLog.i(TAG, "MDL flow: framework signIn fail");
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    public static void signUp(final Listener listener) {
        AppLog.i(TAG, "signUp");
        // An anonymous listener is used so the helpers below can unpack the key package returned
        // by signUp.
        mFramework.signUp(new IPassFrameworkHelper.IFrameworkSignInListener() {
            // A null package yields an empty list rather than null.
            private List<byte[]> extractCertifications(byte[] keyPackage) {
                if (keyPackage == null) {
                    AppLog.e(FrameworkOperation.TAG, "extractCertifications keyPackage is null");
                    return Collections.emptyList();
                }
                AppLog.i(FrameworkOperation.TAG, "extractCertifications");
                return FrameworkOperation.mFramework.getCertifications(keyPackage);
            }

            // A null package yields a zero-length array rather than null.
            private byte[] extractProvisionKey(byte[] keyPackage) {
                if (keyPackage == null) {
                    AppLog.e(FrameworkOperation.TAG, "extractProvisionKey keyPackage is null");
                    return new byte[0];
                }
                AppLog.i(FrameworkOperation.TAG, "extractProvisionKey");
                return FrameworkOperation.mFramework.getProvisionKey(keyPackage);
            }

            @Override
            public void onFinished(int result, byte[] data) {
                AppLog.i(FrameworkOperation.TAG, "signUp onFinished - errorCode : " + result);
                if (result == 0) {
                    // Both the provision key and the certifications come from the same data, so a
                    // null package stores an empty key and an empty list yet still calls
                    // onSuccess.
                    FrameworkUtils.setProvisionKey(extractProvisionKey(data));
                    FrameworkUtils.setCertifications(extractCertifications(data));
                    listener.onSuccess();
                    return;
                }
                AppLog.i(FrameworkOperation.TAG, "flow: framework signUp fail");
                SPassErrorDialogHelper.setErrorCode(Integer.toHexString(result) + "/" + result);
                SPassErrorDialogHelper.setErrorMessage("framework signUp fail");
                FrameworkOperation.displayErrorToast(result);
                listener.onFailure(result);
            }
        });
    }

    /**
     * On success the provision key and certifications are set to null rather than taken from the
     * returned data, which is only logged as null or not null.
     */
    public static void signUpForMDL(final Listener listener) {
        AppLog.i(TAG, "signUpForMDL");
        mFramework.signUpForMDL((result, data) -> {
            AppLog.i(TAG, "signUpForMDL onFinished - errorCode : " + result + ", provisionData : " + (data == null ? "null" : "Not null"));
            if (result == 0) {
                FrameworkUtils.setProvisionKey(null);
                FrameworkUtils.setCertifications(null);
                listener.onSuccess();
                return;
            }
            AppLog.i(TAG, "MDL flow: framework signUp fail");
            showErrorToast(result);
            listener.onFailure(result);
        });
    }

    /**
     * Needs a prior prepareForSimpleLogin for the stored token; the returned data is the auth
     * token handed to partnerAuthDone.
     */
    public static void simpleLogin(@AuthConstants.FrameworkAuthType.Biometrics String method, PartnerInfo partnerInfo, final Listener listener) {
        AppLog.i(TAG, "simpleLogin");
        mFramework.simpleLogIn(partnerInfo, method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "simpleLogin onFinished - errorCode : " + result);
            partnerAuthDone(result, data, listener);
        });
    }

    /**
     * Synchronized on the class object, so each write to mAuthTokenEnc holds that lock; the clear
     * and the set in partnerAuthDone are two separate locked writes.
     */
    private static synchronized void updateAuthToken(String authToken) {
        mAuthTokenEnc = authToken;
    }

    /**
     * Passes partner info, method, the stored prepare token and FIDO result to the framework, then
     * hands the result and returned token to partnerAuthDone.
     */
    public static void webAuthenticate(@AuthConstants.FrameworkAuthType.Biometrics String method, PartnerInfo partnerInfo, final Listener listener) {
        AppLog.i(TAG, "webAuthenticate");
        mFramework.webAuthenticate(partnerInfo, method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "webBind onFinished - errorCode : " + result);
            partnerAuthDone(result, data, listener);
        });
    }

    /**
     * Expects prepareForWebBind to have stored the token; completion goes through partnerAuthDone
     * like the other partner operations.
     */
    public static void webBind(@AuthConstants.FrameworkAuthType.Biometrics String method, PartnerInfo partnerInfo, final Listener listener) {
        AppLog.i(TAG, "webBind");
        mFramework.webBind(partnerInfo, method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "webBind onFinished - errorCode : " + result);
            partnerAuthDone(result, data, listener);
        });
    }

    /**
     * Expects prepareForWebUnbind to have stored the token; on failure partnerAuthDone leaves the
     * stored auth token null.
     */
    public static void webUnbind(@AuthConstants.FrameworkAuthType.Biometrics String method, PartnerInfo partnerInfo, final Listener listener) {
        AppLog.i(TAG, "webUnbind");
        mFramework.webUnbind(partnerInfo, method, mPassPrepareToken, mFidoResult, (result, data) -> {
            AppLog.i(TAG, "webBind onFinished - errorCode : " + result);
            partnerAuthDone(result, data, listener);
        });
    }
}
