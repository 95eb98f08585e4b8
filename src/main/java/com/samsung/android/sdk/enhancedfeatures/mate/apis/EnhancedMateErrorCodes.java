/*
 * Integer codes reported to Enhanced Mate listeners. ResultCode holds outcomes such as
 * DEVICE_NOT_AUTHENTICATED, which EnhancedMate sends when Easy Signup auth fails. ServerErrorCode
 * holds server-reported codes. NETWORK_IO_ERROR and SERVER_ERROR have the same values in both
 * groups.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis;

public class EnhancedMateErrorCodes {
    public static class ResultCode {
        // authentication
        public static final int DEVICE_NOT_AUTHENTICATED = 80001;

        public static final int CANCELED = 10006;
        public static final int NETWORK_TIMEOUT = 11001;
        public static final int NETWORK_NO_CONNECTION = 11002;
        public static final int NETWORK_IO_ERROR = 11003;
        public static final int NETWORK_ERROR = 11000;
        public static final int SERVER_ERROR = 12000;
    }

    public static class ServerErrorCode {
        public static final int LOGIN_FAILURE = 12100;
        public static final int INVALID_ACCESS_TOKEN = 80003;
        public static final int DEACTIVATED_USER = 80002;

        public static final int NETWORK_IO_ERROR = 11003;

        public static final int SERVER_ERROR = 12000;
    }
}
