/*
 * Base class for the Samsung Pass operations in this package. The constructor fixes each
 * operation's identity to the Samsung Pass app id, a fixed app version string and the certificate
 * hash of this application's own package, along with the caller's request code and verification
 * type. It keeps the listener, and each result reaches that listener through a Runnable posted to
 * the main looper. Subclasses can therefore report from their handler thread while the callback
 * still runs on the main thread.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.AppIdUtil;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class PassOperation
        extends AuthenticateOperation {
    /**
     * One listener receives both the prepare results and the authentication results of this
     * operation.
     */
    private final IAuthenticateListener mPassListener;

    public PassOperation(int requestCode, int verificationType,
                         @NonNull IAuthenticateListener listener) {
        super(requestCode, AppIdUtil.getSamsungPassAppId(), "15.3.00.9", PackageVerifier
                .getAppCertificationHash(SamsungPassApplicationContext.getApplicationContext()
                        .getPackageName()), verificationType);
        this.mPassListener = listener;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        // A call on a subclass that does not override this throws AssertionError. Deregister,
        // PrepareAuthenticate and PrepareRegister override it.
        throw new AssertionError();
    }

    // Results are delivered to the listener on the main thread
    public void sendAuthenticationResult(int errorCode, @Nullable AuthenticationResult result) {
        new Handler(Looper.getMainLooper()).post(
                new SendAuthenticationResultRunner(getRequestCode(), errorCode, result,
                        this.mPassListener));
    }

    /**
     * Uses the same main-thread hand-off as sendAuthenticationResult, but delivers the prepare
     * step's outcome and ends in onPrepareFinished.
     */
    public void sendPrepareResult(int errorCode, @Nullable PrepareAuthResult result) {
        new Handler(Looper.getMainLooper()).post(
                new SendPrepareResultRunner(getRequestCode(), errorCode, result,
                        this.mPassListener));
    }

    /**
     * Holds the request code, error code, result and listener in final fields set when the
     * Runnable is posted. Its private constructor limits creation to PassOperation.
     */
    public static final class SendAuthenticationResultRunner
            implements Runnable {
        @Nullable
        private final AuthenticationResult mResult;
        private final int mErrorCode;
        private final IAuthenticateListener mListener;
        private final int mRequestCode;

        private SendAuthenticationResultRunner(int requestCode, int errorCode,
                                               @Nullable AuthenticationResult result,
                                               @NonNull IAuthenticateListener listener) {
            this.mRequestCode = requestCode;
            this.mErrorCode = errorCode;
            this.mResult = result;
            this.mListener = listener;
        }

        @Override
        public void run() {
            this.mListener.onAuthenticationFinished(this.mRequestCode, this.mErrorCode,
                    this.mResult);
        }


    }

    /**
     * Prepare counterpart of SendAuthenticationResultRunner. The result is null on every error
     * path, as PrepareOperation.sendError passes it.
     */
    public static final class SendPrepareResultRunner
            implements Runnable {
        @Nullable
        private final PrepareAuthResult mResult;
        private final int mErrorCode;
        private final IAuthenticateListener mListener;
        private final int mRequestCode;

        private SendPrepareResultRunner(int requestCode, int errorCode,
                                        @Nullable PrepareAuthResult result,
                                        @NonNull IAuthenticateListener listener) {
            this.mRequestCode = requestCode;
            this.mErrorCode = errorCode;
            this.mResult = result;
            this.mListener = listener;
        }

        @Override
        public void run() {
            this.mListener.onPrepareFinished(this.mRequestCode, this.mErrorCode, this.mResult);
        }

    }

}
