/*
 * Carries results from a remote pass service back to the application. The binder stub receives
 * either a JSON result string or a notice that the remote binder died, and turns it into a
 * ResultDataArgs. It then posts a runner to the main looper, so the app's listener is called on
 * the main thread. The runner picks a handler from the operation code fixed at construction and
 * casts the stored Object listener to the interface that operation uses. It checks that the result
 * exists and carries the same operation code, then calls that listener's onFinished with either
 * the service's error code and payload or UNKNOWN_ERROR.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLoginTransactionResult;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class invokes application's callback on the main thread.
 */
public class SvcAuthenticationCallback extends IPassListener.Stub implements IBinder.DeathRecipient {
    private static final String TAG = SvcAuthenticationCallback.class.getSimpleName();

    /**
     * Held as Object because its interface depends on the operation; each doReturn method casts it
     * to the one type that operation expects, and a listener of the wrong type gets no callback at
     * all.
     */
    private final Object mAppListener;
    /**
     * Used both to choose the runner's handler and as the value the result's own operation code
     * must equal.
     */
    private final int mOperationCode;

    /**
     * SAAS_AUTH_CMP_SIGNATURE is stored as SAAS_AUTH, so the runner's switch, which has no case
     * for it, sends it to doReturnAuth; the incoming result must then report SAAS_AUTH as its
     * operation code, or the listener receives UNKNOWN_ERROR. Any other code is kept unchanged,
     * and no listener type is checked here.
     */
    public SvcAuthenticationCallback(int opCode, @NonNull Object appListener) {
        if (OpCode.SAAS_AUTH_CMP_SIGNATURE == opCode) {
            mOperationCode = OpCode.SAAS_AUTH;
        } else {
            mOperationCode = opCode;
        }
        mAppListener = appListener;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Called when the process behind the remote binder dies. A result is built here with the
     * stored operation code so that it passes the runner's operation check, and the handler
     * reports UNKNOWN_ERROR through the listener's normal onFinished path.
     */
    @Override
    public void binderDied() {
        SdkLog.e(TAG, "binderDied");

        ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(
            mOperationCode,
            ErrorCode.UNKNOWN_ERROR
        ).build();

        // The runner is posted to a Handler on the main looper rather than run directly, so the
        // app listener executes on the main thread and not on the calling thread.
        new Handler(Looper.getMainLooper()).post(new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    /**
     * Receives the service's JSON result on a binder thread.
     */
    @Override
    public void onResult(@NonNull String intentData) {
        ResultDataArgs resultDataArgs = null;
        // A parse failure is only logged and leaves resultDataArgs null; the runner is still
        // posted, and its handler turns the null into UNKNOWN_ERROR for the listener.
        try {
            resultDataArgs = ResultDataArgs.fromJson(intentData);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result) occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result) occurred IllegalStateException.");
        }
        if (resultDataArgs != null) {
            // A parsed error code of 21 ends here after a warning: no runner is posted, so the app
            // listener gets no callback for this result. The check is skipped when parsing failed.
            if (21 == resultDataArgs.getErrorCode()) {
                SdkLog.w(TAG, "Need to update samsung pass framework!");
                return;
            }
        }
        Handler resultReceiver = new Handler(Looper.getMainLooper());
        resultReceiver.post(new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    /**
     * Carries one result to one listener; all its state is final and set before posting, so run
     * only reads it on the main thread.
     */
    public static final class SvcAuthenticationRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        /**
         * Private, so runners are created only by the enclosing callback's binderDied and
         * onResult.
         */
        private SvcAuthenticationRunner(int opCode, @Nullable ResultDataArgs resultDataArgs, @NonNull Object appListener) {
            mOperationCode = opCode;
            mResultDataArgs = resultDataArgs;
            mAppListener = appListener;
        }

        /**
         * Checks run in a fixed order: listener type, result present, operation match, error code,
         * then payload parse. Each failure after the listener check calls onFinished with an error
         * and a null result and stops.
         */
        private void doReturnAuth(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            AuthenticateListener sdkListener = null;
            // A listener of the wrong type makes the cast throw; the exception is swallowed, and
            // the null check below ends the call with no callback because there is nothing of the
            // right type to notify.
            try {
                sdkListener = (AuthenticateListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (sdkListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // A null result, such as one left by a failed parse in onResult, is reported as
            // UNKNOWN_ERROR.
            if (resultDataArgs == null) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // Rejects a result meant for another operation, for example a bind result arriving at
            // a runner holding SAAS_AUTH.
            if (resultDataArgs.getOperationCode() != opCode) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            // Any nonzero service error is passed through unchanged, without reading the payload.
            if (errorCode != 0) {
                sdkListener.onFinished(errorCode, null);
                return;
            }

            AuthenticateResult authenticateResult = null;

            String aR = resultDataArgs.getAuthenticateResult();
            // Only IllegalArgumentException and IllegalStateException from parsing are mapped to
            // UNKNOWN_ERROR; other exception types are not caught here.
            try {
                authenticateResult = AuthenticateResult.fromJson(aR);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult) occurred IllegalArgumentException.");
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                return;
            } catch (IllegalStateException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult) occurred IllegalStateException.");
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                return;
            }

            SdkLog.i(TAG, "sa " + errorCode);
            // errorCode is 0 at this point, so success is reported as 0 together with the parsed
            // result.
            sdkListener.onFinished(errorCode, authenticateResult);
        }

        /**
         * Same sequence as doReturnAuth, for bind operations: the payload is read from
         * getAuthenticateResult and parsed as an AuthenticateResult before it is handed to
         * BindListener.
         */
        private void doReturnBind(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            BindListener sdkListener = null;

            try {
                sdkListener = (BindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (sdkListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != opCode) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            if (errorCode != 0) {
                sdkListener.onFinished(errorCode, null);
                return;
            }

            AuthenticateResult authenticateResult = null;

            String aR = resultDataArgs.getAuthenticateResult();

            try {
                authenticateResult = AuthenticateResult.fromJson(aR);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult) occurred IllegalArgumentException.");
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                return;
            } catch (IllegalStateException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult) occurred IllegalStateException.");
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                return;
            }

            SdkLog.i(TAG, "sb " + errorCode);
            sdkListener.onFinished(errorCode, authenticateResult);
        }

        /**
         * Prepare steps carry no payload. Once the listener, result and operation checks pass, the
         * service's error code is forwarded as is, zero or not. A failed check reports
         * UNKNOWN_ERROR instead.
         */
        private void doReturnPrepareForAuth(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            PrepareForAuthenticateListener sdkListener = null;

            try {
                sdkListener = (PrepareForAuthenticateListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (sdkListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            if (resultDataArgs.getOperationCode() != opCode) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            SdkLog.i(TAG, "spa " + errorCode);
            sdkListener.onFinished(errorCode);
        }

        /**
         * Same checks and forwarding as doReturnPrepareForAuth, for PrepareForBindListener.
         */
        private void doReturnPrepareForBind(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            PrepareForBindListener sdkListener = null;

            try {
                sdkListener = (PrepareForBindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (sdkListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != opCode) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            SdkLog.i(TAG, "spb " + errorCode);
            sdkListener.onFinished(errorCode);
        }

        /**
         * Same checks and forwarding as doReturnPrepareForAuth, for PrepareForUnbindListener.
         */
        private void doReturnPrepareForUnbind(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            PrepareForUnbindListener sdkListener = null;

            try {
                sdkListener = (PrepareForUnbindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (sdkListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != opCode) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            SdkLog.i(TAG, "spu " + errorCode);
            sdkListener.onFinished(errorCode);
        }

        /**
         * Unlike most handlers, the result checks here throw, and one catch-all turns them into
         * onFinished(UNKNOWN_ERROR, 0, 0L). The same catch-all handles any failure while parsing
         * the transaction result.
         */
        private void doReturnPrepareSimpleLoginApp(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            SimpleLogInTransactionListener listener = null;

            try {
                listener = (SimpleLogInTransactionListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // Because the success call to the listener is also inside this try, an exception
            // thrown by the app's own onFinished is caught below and leads to a second onFinished
            // with UNKNOWN_ERROR.
            try {
                if (null == resultDataArgs) {
                    throw new Exception("invalid result");
                }

                if (resultDataArgs.getOperationCode() != opCode) {
                    throw new Exception("Operation is not matched");
                }

                int errorCode = resultDataArgs.getErrorCode();
                // On a service error, the expiry and sent time are reported as 0 and 0L instead of
                // being read from the payload.
                if (errorCode != 0) {
                    SdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errorCode));
                    listener.onFinished(errorCode, 0, 0L);
                    return;
                }

                String authResult = resultDataArgs.getAuthenticateResult();
                // The transaction details come from the authenticate-result field, parsed as a
                // SimpleLoginTransactionResult; its expire seconds and sent time go to the
                // listener.
                SimpleLoginTransactionResult transactionResult = SimpleLoginTransactionResult.fromJson(authResult);
                SdkLog.i(TAG, "mpa " + errorCode);
                listener.onFinished(errorCode, transactionResult.getExpireSec(), transactionResult.getSentTime());
            } catch (Exception e) {
                SdkLog.e(TAG, "Exception - " + e.getMessage());
                listener.onFinished(ErrorCode.UNKNOWN_ERROR, 0, 0L);
            }
        }

        /**
         * Reports the login token only on success; on a service error the token stays null. Any
         * check failure or exception becomes onFinished(UNKNOWN_ERROR, null).
         */
        private void doReturnSimpleLoginApp(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            SimpleLogInListener listener = null;

            try {
                listener = (SimpleLogInListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // As in doReturnPrepareSimpleLoginApp, both listener calls sit inside the try, so an
            // exception from the listener itself triggers a second onFinished with UNKNOWN_ERROR.
            try {
                if (null == resultDataArgs) {
                    throw new Exception("invalid result");
                }

                if (resultDataArgs.getOperationCode() != opCode) {
                    throw new Exception("Operation is not matched");
                }

                String simpleLoginAuthToken = null;
                int errorCode = resultDataArgs.getErrorCode();
                if (errorCode == 0) {
                    simpleLoginAuthToken = resultDataArgs.getSimpleLoginAuthToken();
                    SdkLog.i(TAG, "ma " + errorCode);
                    listener.onFinished(errorCode, simpleLoginAuthToken);
                    return;
                }
                SdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errorCode));
                listener.onFinished(errorCode, simpleLoginAuthToken);
            } catch (Exception e) {
                SdkLog.e(TAG, "Exception - " + e.getMessage());
                listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            }
        }

        /**
         * Mirrors doReturnAuth for unbind operations: on success, UnbindListener receives an
         * AuthenticateResult parsed from the same field.
         */
        private void doReturnUnbind(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            UnbindListener sdkListener = null;

            try {
                sdkListener = (UnbindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (sdkListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != opCode) {
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            if (errorCode != 0) {
                sdkListener.onFinished(errorCode, null);
                return;
            }

            AuthenticateResult authenticateResult = null;

            String aR = resultDataArgs.getAuthenticateResult();
            try {
                authenticateResult = AuthenticateResult.fromJson(aR);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult) occurred IllegalArgumentException.");
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                return;
            } catch (IllegalStateException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult) occurred IllegalStateException.");
                sdkListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                return;
            }

            SdkLog.i(TAG, "su " + errorCode);
            sdkListener.onFinished(errorCode, authenticateResult);
        }

        /**
         * Dispatches on the stored operation code. Grouped cases share one handler because their
         * listeners use the same interface. Each handler receives mOperationCode again to compare
         * with the result's own code.
         */
        @Override
        public void run() {
            switch (mOperationCode) {
                case OpCode.MACI_PRE_AUTH:
                    doReturnPrepareSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.MACI_AUTH:
                    doReturnSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.SAAS_PRE_AUTH:
                case OpCode.TID_PRE_AUTH:
                case OpCode.TID_APP_PRE_AUTH:
                case OpCode.CHANNEL_SAAS_PRE_AUTH:
                    doReturnPrepareForAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.SAAS_PRE_BIND:
                case OpCode.CHANNEL_SAAS_PRE_BIND:
                    doReturnPrepareForBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.SAAS_BIND:
                case OpCode.SAAS_SDUI_BIND:
                case OpCode.CHANNEL_SAAS_BIND:
                case OpCode.CHANNEL_SDUI_BIND:
                    doReturnBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.SAAS_AUTH:
                case OpCode.SAAS_SDUI_AUTH:
                case OpCode.CHANNEL_SAAS_AUTH:
                case OpCode.CHANNEL_SDUI_AUTH:
                    doReturnAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.SAAS_PRE_UNBIND:
                case OpCode.CHANNEL_SAAS_PRE_UNBIND:
                    doReturnPrepareForUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case OpCode.SAAS_UNBIND:
                case OpCode.SAAS_SDUI_UNBIND:
                case OpCode.CHANNEL_SAAS_UNBIND:
                case OpCode.CHANNEL_SDUI_UNBIND:
                    doReturnUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                // An unlisted operation code is only logged, and the listener is never called. A
                // new operation needs a case here as well as a handler that casts to its listener
                // type.
                default:
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }
    } // SvcAuthenticationRunner
}
