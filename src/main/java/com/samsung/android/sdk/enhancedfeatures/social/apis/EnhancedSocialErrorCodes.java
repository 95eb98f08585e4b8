/*
 * Error codes are int constants in two nested classes: ResultCode for results raised on the client
 * and ServerErrorCode for codes sent back by the server. Some values appear in both classes, so a
 * code alone may not tell where it came from.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis;

/**
 * EnhancedSocialErrorCodes holds the EnhancedSocial error codes used in service results. (client and server)
 */
public class EnhancedSocialErrorCodes {

    /**
     * EnhancedSocial sets DEVICE_NOT_AUTHENTICATED on the ErrorResponse when its auth check fails,
     * before any transaction starts.
     */
    public static class ResultCode {
        public static final int NETWORK_ERROR = 11000;
        public static final int NETWORK_IO_ERROR = 11003;
        /**
         * The network codes are listed out of numeric order: 11000 is the general error, 11001
         * timeout, 11002 no connection and 11003 I/O.
         */
        public static final int NETWORK_TIMEOUT = 11001;
        public static final int NETWORK_NO_CONNECTION = 11002;

        /**
         * -117 is also ServerErrorCode.AUTH_REQUIRED.
         */
        public static final int DEVICE_NOT_AUTHENTICATED = -117;

        public static final int RESULT_ERROR = -1;
        public static final int SOCIAL_INTERNAL_SERVER_ERROR = -104;

        public static final int CANCELED = 10006;
    }

    /**
     * NETWORK_IO_ERROR here has the same value, 11003, as ResultCode.NETWORK_IO_ERROR.
     */
    public static class ServerErrorCode {
        public static final int NETWORK_IO_ERROR = 11003;
        public static final int LOGIN_FAILURE = 12100;

        // 12xxx - internal server response error
        public static final int SERVER_ERROR = 12000;

        // Social server response error codes
        public static final int PARAMETER_REQUIRED = -101;
        public static final int INVALID_JSON_FORMAT = -102;
        public static final int INVALID_PARAMETER_FORMAT = -103;

        /**
         * -104 does not appear in this class; it is ResultCode.SOCIAL_INTERNAL_SERVER_ERROR.
         */
        public static final int FIELD_REQUIRED = -105;
        public static final int ALREADY_EXIST = -106;
        public static final int ACCESSING_DB_FAILED = -107;
        public static final int ARTICLE_ID_NOT_FOUND = -108;
        public static final int META_KEY_NOT_FOUND = -109;
        public static final int PERMISSION_DENIED = -110;
        public static final int COMMENT_ID_NOT_FOUND = -111;
        public static final int META_KEY_ALREADY_EXIST = -112;
        public static final int ALREADY_DID_KEY_NAME = -113;
        public static final int NO_ACTION_TO_CANCEL = -114;
        public static final int INVALID_PERMISSION_SET_ID = -115;
        public static final int NOT_SUPPORTED_CONTENT_TYPE = -116;
        public static final int AUTH_REQUIRED = -117;
        public static final int CONTENT_NOT_FOUND = -118;
        public static final int CONTENT_NOT_ACCEPTED = -119;
        public static final int REQUEST_TIMEOUT = -120;
        public static final int INVALID_ACCESS_TOKEN = -121;
        public static final int INTERNAL_SERVER_ERROR = -205;
        public static final int UNREGISTERED_USER = -206;
    }
}
