/*
 * Delivers the result of a sign-up, sign-in or PIN-confirmation request from the remote pass
 * service to the app's listener on the main thread. The constructor registers this callback for
 * the service binder's death through PassConnector. onResult unregisters it, parses the JSON
 * result and posts a SignOnOperationRunner. binderDied posts a runner carrying UNKNOWN_ERROR
 * instead. The runner chooses a delivery method by the operation code given at construction, casts
 * the stored listener to the matching type and checks the result before calling onFinished.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.listener.ConfirmPinListener;
import com.samsung.android.authfw.pass.sdk.listener.SignInListener;
import com.samsung.android.authfw.pass.sdk.listener.SignUpListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

/**
 * Binder stub and death recipient tied to one request; the listener is kept as Object and only
 * typed when the result is delivered.
 */
public class SignOnOperationCallback extends IPassListener.Stub implements
        IBinder.DeathRecipient {
    private static final String TAG = SignOnOperationCallback.class.getSimpleName();
    /**
     * A weak reference does not keep the context from being collected while the request is
     * pending; the field is not read again in this class.
     */
    private final WeakReference<Context> mContext;
    private final Object mAppListener;
    /**
     * Decides which listener type the runner casts to and which operation code the returned result
     * must carry.
     */
    private final int mOperationCode;

    public SignOnOperationCallback(Context context, int operation, Object listener) {
        this.mContext = new WeakReference<>(context);
        this.mOperationCode = operation;
        this.mAppListener = listener;
        // Linking at construction means a service crash while waiting still reaches binderDied.
        // The start() inside this call may block the calling thread for up to about five seconds.
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    /**
     * Runs on a binder thread, so the listener call is posted to the main looper instead of being
     * made here.
     */
    @Override
    public void onResult(String resultDataArgs) throws RemoteException {
        // Unlinked first, so a later death of the service no longer reports an error for a request
        // that already has its result.
        PassConnector.getInstance().removeDeathRecipient(this);
        ResultDataArgs resultData;
        // Malformed JSON is not thrown back to the service; resultData becomes null and the runner
        // reports UNKNOWN_ERROR.
        try {
            resultData = ResultDataArgs.fromJson(resultDataArgs);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result) occurred IllegalArgumentException.");
            resultData = null;
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result) occurred IllegalStateException.");
            resultData = null;
        }


        Handler main = new Handler(Looper.getMainLooper());
        SignOnOperationRunner runner = new SignOnOperationRunner(this.mOperationCode, resultData, this.mAppListener);
        main.post(runner);

    }

    /**
     * Builds a failure result with this request's own operation code, so the runner's
     * operation-match check passes and the listener receives UNKNOWN_ERROR.
     */
    @Override
    public void binderDied() {
        SdkLog.e(TAG, "binderDied");
        ResultDataArgs resultData = ResultDataArgs.newBuilder(this.mOperationCode, ErrorCode.UNKNOWN_ERROR).build();
        Handler main = new Handler(Looper.getMainLooper());
        SignOnOperationRunner runner = new SignOnOperationRunner(this.mOperationCode, resultData, this.mAppListener);
        main.post(runner);

    }

    /**
     * Static, so it holds no reference to the callback; it carries exactly one result to one
     * listener.
     */
    private static final class SignOnOperationRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        private SignOnOperationRunner(int operationCode, ResultDataArgs argums,
                                      final Object listener) {
            this.mOperationCode = operationCode;
            this.mResultDataArgs = argums;
            this.mAppListener = listener;
        }

        /**
         * An unknown operation code is only logged, and the listener is never called.
         */
        public void run() {
            switch (this.mOperationCode) {
                case OpCode.SIGN_UP:
                    doReturnSignUpResult(this.mOperationCode,
                            this.mResultDataArgs, this.mAppListener);
                    break;
                case OpCode.SIGN_IN:
                    doReturnSignInResult(this.mOperationCode,
                            this.mResultDataArgs, this.mAppListener);
                    break;
                case OpCode.CONFIRM_PIN:
                    doReturnConfirmPinResult(this.mOperationCode,
                            this.mResultDataArgs, this.mAppListener);
                    break;
                default:
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }

        /**
         * Checks run in order: listener type, parsed result, matching operation code, error code,
         * then the decoded key. Every failure after the type check calls onFinished with a null
         * key. Example: error code 0 with a key decoding to 16 bytes gives onFinished(0, its text,
         * those bytes).
         */
        private void doReturnSignUpResult(int operationCode, ResultDataArgs resultData, Object listener) {
            SignUpListener signUpListener = null;
            // A listener of another type throws ClassCastException here. A null listener casts
            // without error and is stopped by the null check below; neither case calls the
            // listener.
            try {
                signUpListener = (SignUpListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (signUpListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }
            if (resultData == null) {
                signUpListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR), null);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            // Rejects a result for another operation, e.g. a sign-in result arriving at a sign-up
            // callback.
            if (resultData.getOperationCode() != operationCode) {
                signUpListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR), null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }
            int errorCode = resultData.getErrorCode();
            if (errorCode != 0) {
                signUpListener.onFinished(errorCode,
                        ErrorCode.stringValueOf(errorCode), null);
                SdkLog.e(TAG, "SignUp failed " + ErrorCode.stringValueOf(errorCode));
                return;
            }
            String encodedRandomKey = resultData.getSaDataSecretKey();
            // Success still needs a non-null, non-empty decoded array; otherwise the success
            // becomes UNKNOWN_ERROR.
            byte[] randomKey = Encoding.Base64Url.decode(encodedRandomKey);
            if (randomKey != null && randomKey.length > 0) {
                signUpListener.onFinished(errorCode,
                        ErrorCode.stringValueOf(errorCode), randomKey);
            } else {
                signUpListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR), null);
                SdkLog.e(TAG, "SignUp failed null");
            }
        }

        /**
         * Same checks as sign-up but with no key: onFinished takes only the code and its text.
         */
        private void doReturnSignInResult(int operationCode, ResultDataArgs resultData, Object listener) {
            SignInListener signInListener = null;
            try {
                signInListener = (SignInListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (signInListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }
            if (resultData == null) {
                signInListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }
            if (resultData.getOperationCode() != operationCode) {
                signInListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }
            int errorCode = resultData.getErrorCode();
            if (errorCode != 0) {
                signInListener.onFinished(errorCode, ErrorCode.stringValueOf(errorCode));
                SdkLog.e(TAG, "SignIn failed " + ErrorCode.stringValueOf(errorCode));
            } else {
                signInListener.onFinished(errorCode, ErrorCode.stringValueOf(errorCode));
            }
        }

        /**
         * Same flow as sign-up, including the non-empty key required on success.
         */
        private void doReturnConfirmPinResult(int operationCode, ResultDataArgs resultData, Object listener) {
            ConfirmPinListener confirmPinListener = null;
            try {
                confirmPinListener = (ConfirmPinListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (confirmPinListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }
            if (resultData == null) {
                confirmPinListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR), null);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            if (resultData.getOperationCode() != operationCode) {
                confirmPinListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR), null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }
            int errorCode = resultData.getErrorCode();
            if (errorCode != 0) {
                confirmPinListener.onFinished(errorCode,
                        ErrorCode.stringValueOf(errorCode), null);
                SdkLog.e(TAG, "ConfirmPin failed " + ErrorCode.stringValueOf(errorCode));
                return;
            }
            String encodedRandomKey = resultData.getSaDataSecretKey();
            byte[] randomKey = Encoding.Base64Url.decode(encodedRandomKey);
            if (randomKey != null && randomKey.length > 0) {
                confirmPinListener.onFinished(errorCode, ErrorCode.stringValueOf(errorCode), randomKey);
            } else {
                confirmPinListener.onFinished(ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR), null);
                SdkLog.e(TAG, "ConfirmPin failed null");
            }
        }
    }

}
