/*
 * Factory that turns an operation code into a concrete NetworkOperation. Only the SVC code (3)
 * builds one, and any other code throws.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperation;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkOperations {
    public static final int SVC = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationCode {
    }

    private NetworkOperations() {
        throw new AssertionError();
    }

    @NonNull
    public static NetworkOperation createOperation(@NonNull Context context, @OperationCode int opCode, @NonNull NetworkOperationResponseListener responseListener, @NonNull Object tag) {
        NetworkOperation operation;
        // No path returns null. SVC builds SvcNetworkOperation with the context, listener and tag
        // passed through unchanged, while a code such as 1 throws UnsupportedOperationException
        // with the code in its message.
        switch (opCode) {
            case SVC:
                operation = new SvcNetworkOperation(context, responseListener, tag);
                break;
            default:
                throw new UnsupportedOperationException("opCode is unsupported : " + opCode);
        }

        return operation;
    }
}
