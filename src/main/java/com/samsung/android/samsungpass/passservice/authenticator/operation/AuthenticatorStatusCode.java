/*
 * Status codes posted as Message.what values between the helper activities, the relay handlers and
 * the caller's handler.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

public class AuthenticatorStatusCode {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_FAIL_NOT_READY = 3;
    public static final int STATUS_FAIL_NOT_SUPPORT = 4;
    /**
     * Posted by every device operation right after it starts a helper activity.
     */
    public static final int STATUS_ACTIVITY_START = 5;
    public static final int STATUS_ACTIVITY_READY = 6;
    /**
     * The relay handlers react to this code by switching to the sensor-specific helper activity.
     */
    public static final int STATUS_UI_NOT_SUPPORT = 7;

    public static final int STATUS_REGISTER_SUCCESS = 16;
    public static final int STATUS_REGISTER_CENCEL = 19;

    /**
     * The identify codes are not in numeric order: READY and STARTED are 49 and 50, while the
     * outcome codes run from 32 to 41.
     */
    public static final int STATUS_IDENTIFY_READY = 49;
    public static final int STATUS_IDENTIFY_STARTED = 50;
    public static final int STATUS_IDENTIFY_SUCCESS = 32;
    public static final int STATUS_IDENTIFY_TIMEOUT_FAILED = 33;
    public static final int STATUS_IDENTIFY_SENSOR_FAILED = 34;
    public static final int STATUS_IDENTIFY_USER_CANCELLED = 35;
    public static final int STATUS_IDENTIFY_QUALITY_FAILED = 36;
    public static final int STATUS_IDENTIFY_AUTHENTIFICATION_FAILED = 37;
    public static final int STATUS_IDENTIFY_OPERATION_DENIED = 41;
}
