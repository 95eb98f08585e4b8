/*
 * Groups int result codes and string authentication-type identifiers as static constants in two
 * nested holder classes, with no methods and no mutable state; callers compare the values they
 * receive against these fields.
 */
package com.samsung.android.samsungpass.constants;

public class AuthConstants {
    /**
     * Each code is distinct, so all of them can be case labels in one switch; the values are
     * sparse, with the TX_ group at 256–260 just above UNKNOWN_ERROR at 255.
     */
    public static class FrameworkErrorCode {
        public static final int ACCOUNT_AUTH_TOKEN_EXPIRED = 18;
        public static final int ACCOUNT_PWD_ENTRY_CANCELED = 24;
        public static final int BIND_NOT_FOUND = 48;
        public static final int BIND_NOT_SUPPORTED_AUTHNR_TYPE = 49;
        public static final int DEVICE_NOT_FOUND = 20;
        public static final int FRAMEWORK_NETWORK_STATUS_ERROR = 16;
        public static final int NEED_UNLOCK = 22;
        public static final int NOT_FOUND_USER_BIOMETRICS = 33;
        public static final int NOT_MATCHED_USER_BIOMETRICS = 32;
        public static final int NO_ERROR = 0;
        public static final int PIN_MISMATCHED = 160;
        public static final int REMOVE_ALL_REGISTERED_BIOMETRICS = 34;
        public static final int TX_CONTEXT_PREVIOUSLY_DONE = 260;
        public static final int TX_EXPIRED = 258;
        public static final int TX_INVALID_CONTEXT = 259;
        public static final int TX_NOT_FOUND = 256;
        public static final int TX_TERMINATED = 257;
        public static final int UNKNOWN_ERROR = 255;
        public static final int USER_NOT_FOUND = 19;

        /**
         * Throwing here, rather than only hiding the constructor, makes a reflective call fail
         * too, with IllegalAccessError.
         */
        private FrameworkErrorCode() {
            throw new IllegalAccessError("FrameworkErrorCode cannot be instantiated");
        }
    }

    public static class FrameworkAuthType {
        public static final String FACE = "Faceprint";
        public static final String FINGERPRINT = "Fingerprint";
        /**
         * The FINGERPRINT and IRIS values joined by a vertical bar.
         */
        public static final String FINGERPRINT_OR_IRIS = "Fingerprint|Iris";
        public static final String IRIS = "Iris";
        public static final String NONE = "None";
        public static final String ONLINE = "Online";
        public static final String PIN = "PIN";
        /**
         * String matching is case-sensitive, and this value is lowercase unlike PIN.
         */
        public static final String PPP = "ppp";
        public static final String SAMSUNG_ACCOUNT = "samsung_account";

        private FrameworkAuthType() {
            throw new IllegalAccessError("FrameworkAuthType cannot be instantiated");
        }

        /**
         * It declares no members and no retention, so by default it is kept in class files but not
         * visible to runtime reflection.
         */
        public @interface Biometrics {
        }
    }
}
