package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * make/execute authentication operations.
 */

public class AuthenticateManager {
    /**
     * Keeps OperationArgs per operation id between calls. getChallenge and setUserVerificationType
     * update an entry in place, and AuthenticationFactory removes it when the operation starts.
     */
    private static final String TAG = AuthenticateManager.class.getSimpleName();
    private static AuthenticateManager Instance;

    /**
     * One entry per operation id; putting an id that is already present replaces its args.
     */
    private ConcurrentHashMap<Integer, OperationArgs> mOperationArgsMap;

    private AuthenticateManager() {
        mOperationArgsMap = new ConcurrentHashMap<>();
    }

    private void doAuthenticate(int requestCode, int opCode, @Nullable String operationArgs,
                                int operationId, @NonNull IOperationAuthListener authListener,
                                @Nullable byte[] wrappedData) {
        // Only the length of wrappedData is logged, never its bytes.
        PSLog.d(TAG, "doAuthenticate("
                + opCode + ", " + operationArgs + ", " + operationId + ", "
                + (wrappedData == null ? "null" : wrappedData.length) + ")");

        AuthenticationFactory.start(requestCode, opCode, operationArgs, operationId, authListener, wrappedData);
    }

    public static AuthenticateManager getInstance() {
        if (Instance == null) {
            Instance = new AuthenticateManager();
        }
        return Instance;
    }

    private void sendError(int requestCode, int opCode, int statusCode,
                           @NonNull IOperationAuthListener authListener) {
        // The result JSON carries only the op code and status; the same status is also passed to
        // the listener directly.
        String operationResult = ResultDataArgs.newBuilder(opCode, statusCode).build().toJson();

        authListener.onFinished(requestCode, statusCode, operationResult);
    }

    /**
     * Returns null on any failure. In that case the entry removed below is not put back, so the
     * operation id has no args afterwards.
     */
    public byte[] getChallenge(@NonNull Context context, int operationId) {
        try {
            PSLog.d(TAG, "getChallenge(" + operationId + ")");

            /*
              check operation arguments.
             */
            OperationArgs operationArgs = removeOperationArgs(operationId);
            // Null when the id was never stored or was already taken by another step.
            Preconditions.check(operationArgs != null, "operationArgs is invalid");

             /*
              get challenge by returnUafRequest.
             */
            ReturnUafRequest returnUafRequest = operationArgs.getReturnUafRequest();
            Preconditions.check(returnUafRequest != null, "returnUafRequest is invalid");
            byte[] challenge = UafClient.generateChallenge(context, returnUafRequest);

            Preconditions.check(challenge != null, "challenge is invalid");

            PSLog.d(TAG, "challenge {" + Encoding.Base64.encode(challenge) + "}");

            /*
              set operation arguments.
             */
            setOperationArgs(operationId, operationArgs);

            return challenge;
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
        }

        return null;
    }

    @Nullable
    public OperationArgs getOperationArgs(int operationId) {
        return mOperationArgsMap.get(operationId);
    }

    @Nullable
    public OperationArgs removeOperationArgs(int operationId) {
        return mOperationArgsMap.remove(operationId);
    }

    public void setOperationArgs(int operationId, OperationArgs operationArgs) {
        mOperationArgsMap.put(operationId, operationArgs);
    }

    public void setUserVerificationType(int operationId, @NonNull String authenticatorType) {
        try {
            PSLog.d(TAG, "setUserVerificationType(" + operationId + ", " + authenticatorType + ")");

            // Checked before the entry is removed, so an unknown type leaves the stored args
            // untouched.
            Preconditions.check(AuthenticatorType.contains(authenticatorType),
                    "Authenticator type is invalid");

             /*
              check operation arguments.
             */
            OperationArgs operationArgs = removeOperationArgs(operationId);
            Preconditions.check(operationArgs != null, "operationArgs is invalid");

             /*
              set user verification type.
             */
            operationArgs.setUserVerificationType(authenticatorType);

             /*
              set operation arguments.
             */
            setOperationArgs(operationId, operationArgs);
        } catch (Exception e) {
            PSLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Starts an authentication operation unless the device is tampered.
     * @param requestCode : request code passed back to the listener.
     * @param opCode : operation code.
     * @param operationArgs : arguments of xxx operation after json serialize.
     * @param operationId : operation id.
     * @param authListener : listener to send response of operating result to client.
     * @param wrappedData : wrapped data of the operation.
     */
    public void startAuthenticate(int requestCode, int opCode, @Nullable String operationArgs,
                                  int operationId, @NonNull IOperationAuthListener authListener,
                                  @Nullable byte[] wrappedData) {
        // Exceptions raised while building and starting the operation, such as an unsupported op
        // code or missing stored args, reach the listener as status 255.
        try {
             /*
             check whether device is tampered or not.
             */
            if (PassOperation.getInstance().isTamperedDevice()) {
                PSLog.e(TAG, "device is tampered");
                // A tampered device never starts an operation.
                sendError(requestCode, opCode, 255, authListener);
                return;
            }

            doAuthenticate(requestCode, opCode, operationArgs, operationId, authListener, wrappedData);
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());

            sendError(requestCode, opCode, 255, authListener);
        }
    }
}
