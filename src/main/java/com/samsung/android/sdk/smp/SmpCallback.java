package com.samsung.android.sdk.smp;

/**
 * Callbacks of the SMP client's asynchronous calls.
 */
public class SmpCallback {

    public interface Success<T> {
        void onSuccess(T result);
    }

    public interface Error {
        void onError(String errorCode, String errorMessage);
    }
}
