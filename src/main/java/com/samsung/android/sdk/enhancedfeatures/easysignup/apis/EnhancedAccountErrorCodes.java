package com.samsung.android.sdk.enhancedfeatures.easysignup.apis;

/**
 * EnhancedAccountErrorCodes contains the error codes returned by the enhanced account APIs.
 */
public class EnhancedAccountErrorCodes {
    /**
     * Error code for an unknown error occurrence.
     */
    public static final int UNKNOWN_ERROR = -1;
    /**
     * Account error codes are this base plus an offset, e.g. INCORRECT_AUTH_CODE = 20000 + 4 =
     * 20004. The offsets are neither contiguous nor declared in order.
     */
    private static final int ACCOUNT_START = 20000;
    /**
     * This is a separate band at 300000, far above the others. PUSH_DISABLED = 300001 through
     * GCMID_UPDATE_FAILED = 300007.
     */
    private static final int ACCOUNT_ERROR_OTHERS = 300000;
    /**
     * NETWORK_ERROR through NETWORK_IO_ERROR take 11000 to 11003 from this base.
     */
    private static final int NETWORK_START = 11000;
    /**
     * Only SERVER_ERROR (12000) derives from this base. The INVALID_SERVER_* codes 12001 to 12003
     * are literals and would not move with it. The device codes 100 to 109 have no base, and
     * EnhancedAccountEx returns them as bare numbers (100, 103, 104, 109).
     */
    private static final int SERVER_START = 12000;

    /**
     * Error code when the network is not available.
     */
    public static final int NETWORK_ERROR = NETWORK_START;

    /**
     * Error code when the request is timed out.
     */
    public static final int NETWORK_TIMEOUT = NETWORK_START + 1;

    /**
     * Error code when the request fails due to network disconnection.
     */
    public static final int NETWORK_NO_CONNECTION = NETWORK_START + 2;

    /**
     * Error code when the request to the server failed due to a network I/O problem.
     */
    public static final int NETWORK_IO_ERROR = NETWORK_START + 3;

    /**
     * Error code when a server error occurs while processing the request.
     */
    public static final int SERVER_ERROR = SERVER_START;

    /**
     * Error code when the device is not authenticated.
     */
    public static final int DEVICE_NOT_AUTHENTICATE = 100;

    /**
     * Error code when the SIM card is absent.
     */
    public static final int SIM_STATE_ABSENT = 101;

    /**
     * Error code when the push token is invalid.
     */
    public static final int INVALID_PUSH_TOKEN = 102;

    /**
     * Error code when an already authenticated device is retrying registration.
     */
    public static final int DEVICE_ALREADY_AUTHENTICATED = 103;

    /**
     * Error code when a required permission is missing.
     */
    public static final int DEVICE_PERMISSIONS_DENIED = 104;

    /**
     * Error code when the MO failed during the registration.
     */
    public static final int MO_FAILED = 105;

    /**
     * Error code when MO is not supported by the device being used.
     */
    public static final int DEVICE_MO_NOT_SUPPORTED = 106;

    /**
     * Error code when the device id is invalid.
     */
    public static final int INVALID_DEVICE_ID = 107;

    /**
     * Error code when MT was canceled during the registration.
     */
    public static final int MT_CANCELED = 108;

    /**
     * Error code when invalid parameters are provided.
     */
    public static final int INVALID_PARAMETER = 109;

    /**
     * Error code when the server access token is invalid.
     */
    public static final int INVALID_SERVER_ACCESS_TOKEN = 12001;

    /**
     * Error code when the server response is invalid.
     */
    public static final int INVALID_SERVER_RESPONSE = 12002;

    /**
     * Error code when the server URL is invalid.
     */
    public static final int INVALID_SERVER_URL = 12003;

    /**
     * Error code when the user has not joined.
     */
    public static final int USER_NOT_JOINED = ACCOUNT_ERROR_OTHERS + 2;

    /**
     * Error code when the service is off.
     */
    public static final int SERVICE_OFF = ACCOUNT_ERROR_OTHERS + 4;

    /**
     * Error code when the service is not joined.
     */
    public static final int SERVICE_NOT_JOINED = ACCOUNT_ERROR_OTHERS + 5;

    /**
     * Error code when the service is restricted.
     */
    public static final int SERVICE_RESTRICTED = ACCOUNT_ERROR_OTHERS + 6;

    /**
     * Error code when the update GCMId fails.
     */
    public static final int GCMID_UPDATE_FAILED = ACCOUNT_ERROR_OTHERS + 7;

    /**
     * Error code when the auth code is incorrect.
     */
    public static final int INCORRECT_AUTH_CODE = ACCOUNT_START + 4;

    /**
     * Error code when the auth code is already being requested.
     */
    public static final int AUTH_CODE_REQUESTING = ACCOUNT_START + 7;

    /**
     * Error code when the daily SMS limit is exceeded.
     */
    public static final int DAILY_SMS_LIMIT_OVER = ACCOUNT_START + 5;

    /**
     * Error code when the daily ACS limit is exceeded.
    */
    public static final int DAILY_ACS_LIMIT_OVER = ACCOUNT_START + 6;

    /**
     * Error code when the access token is invalid.
     */
    public static final int INVALID_ACCESS_TOKEN = ACCOUNT_START + 10;

    /**
     * Error code when the access token is considered suspicious.
     */
    public static final int SUSPICIOUS_ACCESS_TOKEN = ACCOUNT_START + 11;

    /**
     * Error code when the sid is invalid.
     */
    public static final int INVALID_SID = ACCOUNT_START + 33;

    /**
     * Error code when the guid is invalid.
     */
    public static final int INVALID_GUID = ACCOUNT_START + 34;

    /**
     * Error code when the model number is not authorized.
     */
    public static final int UNAUTHORIZED_MODEL_NUMBER = ACCOUNT_START + 32;

    /**
     * Error code when the phone number is invalid.
     */
    public static final int INVALID_PHONE_NUMBER = ACCOUNT_START + 31;

    /**
     * Error code when the user is dormant.
     */
    public static final int DORMANT_USER = ACCOUNT_ERROR_OTHERS + 3;
    /**
     * Error code when push has been disabled.
     */
    public static final int PUSH_DISABLED = ACCOUNT_ERROR_OTHERS + 1;
}
