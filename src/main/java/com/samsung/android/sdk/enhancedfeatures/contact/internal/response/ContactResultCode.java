package com.samsung.android.sdk.enhancedfeatures.contact.internal.response;

/**
 * This class defines the result code values.
 */

public class ContactResultCode {

    /*
     * Success
     */
    public static final int SYNC_SUCCESS = 0;

    /*
     * Errors
     */
    public static final int AUTH_REQUIRED = -1;
    /**
     * Every error code is negative and distinct, and only zero means success.
     */
    public static final int INTERNAL_SERVER_ERROR = -2;
    public static final int NETWORK_NO_CONNECTION = -3;

    public static final int SYNC_FAILED = -4;
}
