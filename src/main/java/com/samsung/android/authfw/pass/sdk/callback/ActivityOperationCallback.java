/*
 * Carries the outcome of the ENROLL, CONFIRM_SAMSUNG_ACCOUNT and FMM_LOCK_DISABLE operations from
 * the remote pass service back to the application. onResult parses the JSON result into
 * ResultDataArgs and posts an ActivityOperationRunner to the main looper. The runner's run
 * switches on the operation code given at construction, casts the untyped listener to the matching
 * listener interface and calls its onFinished with a code and that code's text from
 * ErrorCode.stringValueOf. binderDied posts the same runner with a locally built UNKNOWN_ERROR
 * result, so a dead service still produces an answer. The constructor registers the death
 * recipient with PassConnector, and onResult unregisters it before anything else.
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
import com.samsung.android.authfw.pass.sdk.listener.FmmLockDisableListener;
import com.samsung.android.authfw.pass.sdk.listener.PassRegisterListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

/**
 * Activity Operation Callback
 */

public class ActivityOperationCallback extends IPassListener.Stub implements IBinder.DeathRecipient {
    private static final String TAG = ActivityOperationCallback.class.getSimpleName();
    private final WeakReference<Context> mContext;
    private final int mOperationCode;
    /**
     * Typed as Object because this one class serves three listener interfaces; the runner casts it
     * according to mOperationCode, so the caller must pass a listener that fits the operation
     * code.
     */
    private final Object mAppListener;

    public ActivityOperationCallback(Context context, int operationCode, Object listener) {
        mContext = new WeakReference<Context>(context);
        mOperationCode = operationCode;
        mAppListener = listener;
        // Registers this as a death recipient through PassConnector, so binderDied can still
        // answer the listener if the service dies before onResult is called.
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) throws RemoteException {
        // get the result data args
        ResultDataArgs args = null;
        // Unregistering first means it happens even when parsing fails below.
        PassConnector.getInstance().removeDeathRecipient(this);
        try {
            // A parse failure is only logged; args stays null, and the runner reports
            // UNKNOWN_ERROR for it.
            args = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
        }

        // execute the callback function from application
        new Handler(Looper.getMainLooper()).post(
                new ActivityOperationRunner(mOperationCode, args, mAppListener));
    }

    @Override
    public void binderDied() {
        SdkLog.e(TAG, "binderDied");
        // The operation code stored at construction is reused here, so the runner's match check
        // passes and UNKNOWN_ERROR reaches the listener.
        ResultDataArgs args = ResultDataArgs.newBuilder(mOperationCode, ErrorCode.UNKNOWN_ERROR).build();
        new Handler(Looper.getMainLooper()).post(
                new ActivityOperationRunner(mOperationCode, args, mAppListener));
    }

    /**
     * Moves one result onto the main thread. All validation happens in run, so the binder thread
     * only parses and posts.
     */
    private static final class ActivityOperationRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        private ActivityOperationRunner(int operationCode, ResultDataArgs args, Object listener) {
            mOperationCode = operationCode;
            mResultDataArgs = args;
            mAppListener = listener;
        }

        @Override
        public void run() {
            // Call the Callback
            switch (mOperationCode) {
                case OpCode.ENROLL:
                    doReturnEnroll(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case OpCode.CONFIRM_SAMSUNG_ACCOUNT:
                    doReturnSAConfirm(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case OpCode.FMM_LOCK_DISABLE:
                    doReturnFmmLockDisable(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                default:
                    // Any other operation code is only logged, and the listener gets no call at
                    // all.
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }

        private void doReturnEnroll(int operationCode, ResultDataArgs args, Object listener) {
            // unwrap the listener to Enroll type
            PassRegisterListener enrollListener = null;
            try {
                // Casting null succeeds and yields null, while a listener of another type throws
                // ClassCastException. Both leave enrollListener null and end at the check below
                // without any callback.
                enrollListener = (PassRegisterListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (enrollListener == null) {
                // A missing or mistyped listener cannot be told about the failure, so it is only
                // logged.
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Parsing failed in onResult, so no service code exists to forward.
                enrollListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // For example, a callback built for OpCode.ENROLL that receives a result tagged
                // with a different operation code reports UNKNOWN_ERROR instead of the service's
                // code.
                enrollListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            // Only a parsed result with a matching operation code gets here, and its code is
            // forwarded together with the text ErrorCode gives for it.
            enrollListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }

        private void doReturnSAConfirm(int operationCode, ResultDataArgs args, Object listener) {
            // unwrap the listener to Confirm type
            SAConfirmListener confirmListener = null;
            try {
                // Same order as doReturnEnroll: unwrap the listener, then check the listener, the
                // parsed result and the operation code before forwarding.
                confirmListener = (SAConfirmListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (confirmListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when the JSON could not be parsed.
                confirmListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                confirmListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            // The service's code passes through unchanged.
            confirmListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }

        private void doReturnFmmLockDisable(int operationCode, ResultDataArgs args, Object listener) {
            // unwrap the listener to Disable type
            FmmLockDisableListener disableListener = null;
            try {
                // Same unwrap-and-validate order as the other two handlers, with the listener cast
                // to FmmLockDisableListener.
                disableListener = (FmmLockDisableListener) listener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            // check listener validation
            if (disableListener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when the JSON could not be parsed.
                disableListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // A result for another operation is reported as UNKNOWN_ERROR.
                disableListener.onFinished(ErrorCode.UNKNOWN_ERROR, ErrorCode.stringValueOf(ErrorCode.UNKNOWN_ERROR));
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ec = args.getErrorCode();
            disableListener.onFinished(ec, ErrorCode.stringValueOf(ec));
        }
    }
}
