/*
 * Defines the integer result codes for an authentication attempt: 0 for success, 1 to 5 for
 * specific failures, and 0xFF (255) for an unknown error.
 */
package com.samsung.android.authfw.pass.common.errorCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthenticationResultCode {

    /**
     * Source-retained marker for int values taken from these constants; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }

    public static final int NO_ERROR = 0;
    public static final int USER_CANCEL = 1;
    public static final int LOCK_OUT = 2;
    public static final int NOT_SUPPORTED_AUTHNR_TYPE = 3;
    public static final int AUTHENTICATION_FAIL = 4;
    public static final int LOCAL_AUTHENTICATION_FAIL = 5;
    public static final int ERROR_UNKNOWN = 0xFF;
}
