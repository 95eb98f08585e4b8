/*
 * Entry points that each start a new account-operation thread for confirm-PIN, sign-in or sign-up
 * and return at once. The result comes later through
 * SamsungPassAccountOperationListener.onFinished on the main thread. LogInCallback is one such
 * listener: it packs the request's opcode, error code and optional data into ResultDataArgs JSON
 * and sends it to a remote IPassListener.
 */
package com.samsung.android.samsungpass.passservice.Account;

import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.security.SecureRandom;

public class SamsungPassAccountOperations {
    private static final String TAG = SamsungPassAccountOperations.class.getSimpleName();
    private static final SecureRandom sRandom = new SecureRandom();

    public static String getTag() {
        return TAG;
    }

    public static void confirmPin(int requestCode, @NonNull byte[] provisionTokens, @NonNull byte[] provisionAssertions,
                                  @NonNull SamsungPassAccountOperationListener samsungPassAccountListener) {
        // Each call builds a fresh thread. start() clears stored data before the chain begins.
        new SamsungPassConfirmPin(
                requestCode, provisionTokens, provisionAssertions, samsungPassAccountListener).start();
    }

    public static void signIn(int requestCode, @NonNull byte[] provisionTokens,
                              long identityProviderId, long uniqueId,
                              @NonNull SamsungPassAccountOperationListener samsungPassAccountListener) {
        new SamsungPassSignIn(requestCode, provisionTokens, identityProviderId, uniqueId, samsungPassAccountListener).start();
    }

    public static void signUp(int requestCode, long identityProviderId, long uniqueId,
                              @NonNull SamsungPassAccountOperationListener samsungPassAccountListener) {
        new SamsungPassSignUp(requestCode, identityProviderId, uniqueId, samsungPassAccountListener).start();
    }

    public interface SamsungPassAccountOperationListener {
        /**
         * errorCode 0 comes with provisionAssertions. On failure the assertions are null.
         */
        void onFinished(int requestCode, int errorCode, byte[] provisionAssertions);
    }

    public static final class LogInCallback implements SamsungPassAccountOperationListener {
        private final IPassListener mResultListener;
        private final int mOpCode;
        private final int mRequestCode;

        private LogInCallback(int opCode, int requestCode, @NonNull IPassListener listener) {
            mOpCode = opCode;
            mRequestCode = requestCode;
            mResultListener = listener;
        }

        @Override
        public void onFinished(int requestCode, int errorCode, byte[] successData) {
            if (mRequestCode != requestCode) {
                PSLog.e(SamsungPassAccountOperations.getTag(), "RequestCode is not matched");
                errorCode = 255;
                successData = null;
            }
            ResultDataArgs.Builder builder = ResultDataArgs.newBuilder(mOpCode, errorCode);
            if (successData != null) {
                // The data is Base64Url-encoded into the secret-key field only when present, so
                // failures send just the opcode and error code.
                builder.setSaDataSecretKey(Encoding.Base64Url.encode(successData));
            }
            String logInData = builder.build().toJson();
            try {
                mResultListener.onResult(logInData);
            } catch (RemoteException e) {
                PSLog.e(SamsungPassAccountOperations.getTag(), "RemoteException - " + e.getMessage());
            }
        }
    }
}
