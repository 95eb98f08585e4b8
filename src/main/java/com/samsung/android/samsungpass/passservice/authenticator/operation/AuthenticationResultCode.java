/*
 * Result codes for an authentication attempt, from success (0) through TRY_AGAIN (6), plus a
 * catch-all.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthenticationResultCode {
    /**
     * A source-only marker annotation with no members; the compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE) public
    @interface ErrorCode {
    }

    public static final int NO_ERROR = 0;
    public static final int USER_CANCEL = 1;
    public static final int LOCK_OUT = 2;
    public static final int NOT_SUPPORTED_AUTHNR_TYPE = 3;
    public static final int AUTHENTICATION_FAIL = 4;
    public static final int LOCAL_AUTHENTICATION_FAIL = 5;
    public static final int TRY_AGAIN = 6;
    /**
     * 0xFF is 255, well apart from the sequential codes 0 to 6.
     */
    public static final int ERROR_UNKNOWN = 0xFF;
}
