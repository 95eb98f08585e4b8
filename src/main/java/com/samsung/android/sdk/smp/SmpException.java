package com.samsung.android.sdk.smp;

/**
 * Exceptions thrown by the SMP client's public calls.
 */
public class SmpException {

    /** Thrown when a required argument is null. */
    public static class NullArgumentException extends Exception {
        public NullArgumentException(String message) {
            super(message);
        }
    }

    /** Thrown when SMP can't serve the call in its current state (not initialized, or deactivated). */
    public static class IllegalStateException extends Exception {
        public IllegalStateException(String message) {
            super(message);
        }
    }

    /** Thrown when the SDK's local store can't be read or written. */
    public static class DBException extends Exception {
        public DBException(String message) {
            super(message);
        }
    }
}
