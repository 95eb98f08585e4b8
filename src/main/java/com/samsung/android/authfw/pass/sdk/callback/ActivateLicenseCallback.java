/*
 * Receives the result of a license activation request from the remote pass service as a JSON
 * string and parses it into ResultDataArgs. It then posts an ActivateLicenseRunner to the main
 * looper, which picks a handler by the operation code given at construction and reports one
 * integer code to the ActivateLicenseListener. The class is also a death recipient: binderDied
 * posts a runner with a locally built result carrying code 191, so the listener still hears back
 * when the remote side dies. The constructor registers with PassConnector, and onResult
 * unregisters before it parses.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

/**
 * Activate License Callback
 */

public class ActivateLicenseCallback extends IPassListener.Stub implements IBinder.DeathRecipient {
    private static final String TAG = ActivateLicenseCallback.class.getSimpleName();

    private final WeakReference<Context> mContext;
    private final int mOperationCode;
    private final ActivateLicenseListener mAppListener;

    public ActivateLicenseCallback(Context context, int operationCode, ActivateLicenseListener appListener) {
        mContext = new WeakReference<Context>(context);
        mOperationCode = operationCode;
        mAppListener = appListener;
        // Hands this callback to PassConnector as a death recipient, which is what lets binderDied
        // report a failure if the remote process dies before onResult arrives.
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) throws RemoteException {
        // get the result data args
        ResultDataArgs args = null;
        // Unregistering comes before parsing, so it happens even when the JSON is rejected below,
        // and a later death should not post a second result after this one.
        PassConnector.getInstance().removeDeathRecipient(this);
        try {
            // Either parse exception is only logged and leaves args null, which
            // doReturnWhiteListLicense turns into onFinished(191).
            args = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
        }

        // execute the callback function from application
        new Handler(Looper.getMainLooper()).post(
                new ActivateLicenseRunner(mOperationCode, args, mAppListener));
    }

    @Override
    public void binderDied() {
        SdkLog.e(TAG, "binderDied");
        // The result is built here with the stored operation code, so the runner's operation match
        // check passes and the listener receives 191.
        ResultDataArgs args = ResultDataArgs.newBuilder(mOperationCode, 191).build();
        new Handler(Looper.getMainLooper()).post(
                new ActivateLicenseRunner(mOperationCode, args, mAppListener));
    }


    private static final class ActivateLicenseRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final ActivateLicenseListener mAppListener;

        private ActivateLicenseRunner(int operationCode, ResultDataArgs args, ActivateLicenseListener appListener) {
            mOperationCode = operationCode;
            mResultDataArgs = args;
            mAppListener = appListener;
        }

        @Override
        public void run() {
            // Call the Callback
            switch (mOperationCode) {
                case 6:
                    doReturnKNOXLicense(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 5:
                    doReturnWhiteListLicense(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                default:
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }

        private void doReturnKNOXLicense(int operationCode, ResultDataArgs args, ActivateLicenseListener appListener) {
        }

        private void doReturnWhiteListLicense(int operationCode, ResultDataArgs args, ActivateLicenseListener appListener) {
            // check listener validation
            if (appListener == null) {
                // With no listener there is nobody to report to, so even a failed result is only
                // logged.
                SdkLog.e(ActivateLicenseCallback.TAG, "invalid listener");
                return;
            }

            // check result validation
            if (args == null) {
                // Reached when onResult could not parse the JSON.
                appListener.onFinished(191);
                SdkLog.e(ActivateLicenseCallback.TAG, "invalid result");
                return;
            }

            // check operationCode validation
            if (args.getOperationCode() != operationCode) {
                // A result echoing another operation code, for example 6 while this callback was
                // built with 5, is reported as 191 instead of being passed on.
                appListener.onFinished(191);
                SdkLog.e(ActivateLicenseCallback.TAG, "Operation is not matched");
                return;
            }

            // call the listener
            int ecode = args.getErrorCode();
            // Only a valid, matching result gets here, and the service's own code goes to the
            // listener unchanged.
            SdkLog.i(ActivateLicenseCallback.TAG, "E[" + ecode + "]");
            appListener.onFinished(ecode);
        }
    }
}
