/*
 * Returns the results of the PASS_PRE_REG, PASS_REG, PASS_PRE_AUTH, PASS_AUTH and PASS_DEREG
 * operations from the remote pass service to the application listener on the main looper. onResult
 * parses the JSON into ResultDataArgs, unregisters the death recipient and posts a
 * FidoOperationRunner. The runner casts the untyped listener according to the operation code and
 * calls its onFinished with a code and that code's text. binderDied differs from the sibling
 * callbacks: while AuthFwUpdateChecker reports an update, it defers the answer to a
 * PassFWUpdateListener. That listener posts a result with code 21 once the update finishes and
 * then unregisters itself; otherwise binderDied posts UNKNOWN_ERROR at once.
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
import com.samsung.android.authfw.pass.sdk.listener.FidoAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoDeregisterListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoPrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoPrepareForRegisterListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoRegisterListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

public class FidoOperationCallback extends IPassListener.Stub implements IBinder.DeathRecipient {
    private static final String TAG = FidoOperationCallback.class.getSimpleName();

    /**
     * Kept as a plain reference because binderDied passes it to AuthFwUpdateChecker.isUpdating.
     */
    private final Context mContext;
    private final int mOperationCode;
    /**
     * Typed as Object because five listener interfaces share this class; it must match
     * mOperationCode, or the runner's cast fails and no callback is made.
     */
    private final Object mAppListener;

    public FidoOperationCallback(Context context, int operationCode, Object listener) {
        mContext = context;
        mOperationCode = operationCode;
        mAppListener = listener;
        // Registers this through PassConnector as a death recipient, so binderDied can answer the
        // listener if the service dies before onResult.
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) throws RemoteException {
        // get the result data args
        ResultDataArgs args = null;
        try {
            // Either parse exception is only logged and leaves args null, which each runner
            // handler reports as UNKNOWN_ERROR.
            args = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result +
                    ") occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result +
                    ") occurred IllegalStateException.");
        }

        // Here unregistering follows parsing, but it still always comes before the runner is
        // posted, even when parsing failed.
        PassConnector.getInstance().removeDeathRecipient(this);

        // execute the callback function from application
        new Handler(Looper.getMainLooper()).post(
                new FidoOperationRunner(mOperationCode, args, mAppListener));
    }

    @Override
    public void binderDied() {
        SdkLog.e(TAG, "binderDied");
        // While an update is under way, no failure is posted now; the operation code and listener
        // move into a PassFWUpdateListener, and the application hears back only when
        // AuthFwUpdateChecker calls its onFinished.
        if (AuthFwUpdateChecker.isUpdating(mContext)) {
            SdkLog.w(TAG, "update auth framework");
            AuthFwUpdateChecker.registerUpdateListener(new PassFWUpdateListener(mOperationCode, mAppListener));
        } else {
            // Built with the stored operation code so the runner's match check passes and
            // UNKNOWN_ERROR reaches the listener.
            ResultDataArgs args =
                    ResultDataArgs.newBuilder(mOperationCode, ErrorCode.UNKNOWN_ERROR)
                            .build();
            new Handler(Looper.getMainLooper()).post(
                    new FidoOperationRunner(mOperationCode, args, mAppListener));
        }
    }

    /**
     * Delivers one result on the main thread. Every handler checks in the same order: listener
     * cast, null listener, unparsed result, then operation code mismatch.
     */
    private static final class FidoOperationRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        private FidoOperationRunner(int operationCode, ResultDataArgs args, Object listener) {
            mOperationCode = operationCode;
            mResultDataArgs = args;
            mAppListener = listener;
        }

        @Override
        public void run() {
            // Call the Callback
            switch (mOperationCode) {
                case OpCode.PASS_PRE_REG:
                    doReturnPrepareForRegister(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case OpCode.PASS_REG:
                    doReturnRegister(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case OpCode.PASS_PRE_AUTH:
                    doReturnPrepareForAuthenticate(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case OpCode.PASS_AUTH:
                    doReturnAuthenticate(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case OpCode.PASS_DEREG:
                    doReturnDeregister(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                default:
                    // Any other operation code is only logged, and the listener gets no call.
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }

        private void doReturnPrepareForRegister(int operationCode, ResultDataArgs args, Object listener) {
            FidoPrepareForRegisterListener fprListener = null;
            try {
                // Casting null yields null, and a listener of another type throws
                // ClassCastException; either way fprListener stays null and the check below
                // returns without a callback.
                fprListener = (FidoPrepareForRegisterListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (fprListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Parsing failed in onResult, so UNKNOWN_ERROR stands in for the service's code.
                fprListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // For example, a callback built for PASS_PRE_REG that receives a result tagged
                // PASS_REG reports UNKNOWN_ERROR instead of the service's code.
                fprListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            // The service's code is logged and then forwarded unchanged with its ErrorCode text.
            SdkLog.i(TAG, "fpr " + ec);
            fprListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }

        private void doReturnRegister(int operationCode, ResultDataArgs args, Object listener) {
            FidoRegisterListener frListener = null;
            try {
                // Same unwrap as doReturnPrepareForRegister; a null or mistyped listener ends
                // without a callback.
                frListener = (FidoRegisterListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (frListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when the JSON could not be parsed.
                frListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // A result for another operation is reported as UNKNOWN_ERROR.
                frListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            SdkLog.i(TAG, "fr " + ec);
            frListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }

        private void doReturnPrepareForAuthenticate(int operationCode, ResultDataArgs args, Object listener) {

            FidoPrepareForAuthenticateListener fpaListener = null;
            try {
                // Same unwrap as the other handlers, with the listener cast to
                // FidoPrepareForAuthenticateListener.
                fpaListener = (FidoPrepareForAuthenticateListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (fpaListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when the JSON could not be parsed.
                fpaListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // A result for another operation is reported as UNKNOWN_ERROR.
                fpaListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            SdkLog.i(TAG, "fpa " + ec);
            fpaListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }

        private void doReturnAuthenticate(int operationCode, ResultDataArgs args, Object listener) {
            FidoAuthenticateListener faListener = null;
            try {
                // Same unwrap as the other handlers, with the listener cast to
                // FidoAuthenticateListener.
                faListener = (FidoAuthenticateListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (faListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when the JSON could not be parsed.
                faListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // A result for another operation is reported as UNKNOWN_ERROR.
                faListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            SdkLog.i(TAG, "fa " + ec);
            faListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }

        private void doReturnDeregister(int operationCode, ResultDataArgs args, Object listener) {
            FidoDeregisterListener fdListener = null;
            try {
                // Same unwrap as the other handlers, with the listener cast to
                // FidoDeregisterListener.
                fdListener = (FidoDeregisterListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (fdListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when the JSON could not be parsed.
                fdListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // A result for another operation is reported as UNKNOWN_ERROR.
                fdListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            SdkLog.i(TAG, "fd " + ec);
            fdListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }
    }

    /**
     * Holds only the operation code and listener from the callback, which is enough to post a
     * result through FidoOperationRunner after the framework update ends.
     */
    private static final class PassFWUpdateListener implements AuthFwUpdateChecker.UpdateListener {
        private final int mOperationCode;
        private final Object mAppListener;

        private PassFWUpdateListener(int operationCode, Object listener) {
            mOperationCode = operationCode;
            mAppListener = listener;
        }

        @Override
        public void onFinished() {
            SdkLog.w(TAG, "framework update complete");
            // The result is built with the stored operation code, so it passes the runner's match
            // check, and the listener receives code 21 with its ErrorCode text.
            ResultDataArgs args =
                    ResultDataArgs.newBuilder(mOperationCode, 21)
                            .build();
            new Handler(Looper.getMainLooper()).post(
                    new FidoOperationRunner(mOperationCode, args, mAppListener));
            // Unregistering after posting keeps later update notifications from reaching this
            // listener and posting the result again.
            AuthFwUpdateChecker.removeUpdateListener(this);
        }
    }
}
