/*
 * Turns an authentication request into a running operation. start accepts only opcodes 4098 and
 * 4099 and passes them to ciOperation. ciOperation builds MaciOperationArgs from the JSON
 * argument, then creates a MaciPreAuthenticate for 4098 or a MaciAuthenticate for 4099 and starts
 * it. The arguments come from fresh transaction JSON or, when that parse fails, from args stored
 * earlier in AuthenticateManager under the same operation id, which are removed as they are read.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;

import com.samsung.android.authfw.pass.common.args.SimpleLogInAuthArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

class AuthenticationFactory {
    private static final String TAG = AuthenticationFactory.class.getSimpleName();

    private AuthenticationFactory() {
        // Throwing here keeps the class static-only, even if the constructor is called through
        // reflection.
        throw new AssertionError();
    }

    private static void ciOperation(int requestCode, int opCode, @Nullable String operationArgs,
                                    int operationId, @NonNull IOperationAuthListener authListener) {
        Context context = SamsungPassApplicationContext.getApplicationContext();

        Operation operation = null;
        MaciOperationArgs maciOperationArgs;
        try {
            PSLog.v(TAG, "make authenticateArgs");
            SimpleLogInTransactionArgs simpleLogInTransactionArgs =
                    SimpleLogInTransactionArgs.fromJson(operationArgs);
            maciOperationArgs =
                    new MaciOperationArgs(operationId, simpleLogInTransactionArgs);
            maciOperationArgs.setPreUserVerificationType("None");
        } catch (Exception e) {
            PSLog.v(TAG, "make fail & load authenticateArgs");
            SimpleLogInAuthArgs authArgs = SimpleLogInAuthArgs.fromJson(operationArgs);
            maciOperationArgs =
                    (MaciOperationArgs) getOperationArgs(operationId, authArgs.getWrappedData());
        }

        // Example: opCode 4099 with valid transaction JSON gives a MaciAuthenticate whose pre-user
        // verification type is "None". The default branch is not reached through start, which
        // filters opcodes first.
        switch (opCode) {
            case 4098:
                operation =
                        new MaciPreAuthenticate(context, requestCode, operationId, maciOperationArgs,
                                authListener);

                break;
            case 4099:
                operation = new MaciAuthenticate(context, requestCode, operationId, maciOperationArgs,
                        authListener);

                break;
            default:
                throw new IllegalArgumentException("Not supported operation");
        }

        operation.start();
    }

    private static OperationArgs getOperationArgs(int operationId, @Nullable byte[] wrappedData) {
        // Removing rather than reading means each stored entry serves one call. A second call with
        // the same id finds null and fails the check below.
        OperationArgs operationArgs = AuthenticateManager.getInstance().removeOperationArgs(operationId);

        Preconditions.check(operationArgs != null, "operationArgs is null");

        operationArgs.setWrappedData(wrappedData);

        return operationArgs;
    }

    public static void start(int requestCode, int opCode, @Nullable String operationArgs,
                             int operationId, @NonNull IOperationAuthListener authListener,
                             @Nullable byte[] wrappedData) {
        // Only 4098 and 4099 are routed; any other opcode is rejected before any argument parsing.
        switch (opCode) {
            case 4098:
            case 4099:
                ciOperation(requestCode, opCode, operationArgs, operationId, authListener);

                break;
            default:
                throw new IllegalArgumentException("Not supported operation");
        }
    }
}
