package com.samsung.android.sdk.smp.common.exception;

/**
 * Failures inside the SMP client that never reach the app.
 */
public class InternalException {

    /** A request body that can't be built from the stored data. */
    public static class InvalidDataException extends Exception {
        public InvalidDataException(String message) {
            super(message);
        }
    }
}
