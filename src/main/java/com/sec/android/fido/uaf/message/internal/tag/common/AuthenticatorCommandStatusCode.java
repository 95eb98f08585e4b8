/*
 * Defines the authenticator command status codes 0 through 7 as short constants, with a range
 * check and a lookup of each code's constant name for display. contains tests only the numeric
 * bounds, while stringValueOf goes through the name map. Both must be updated together when a code
 * is added.
 */
package com.sec.android.fido.uaf.message.internal.tag.common;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticatorCommandStatusCode {

    /**
     * Throwing here blocks instantiation even through reflection, since the class holds only
     * static members.
     */
    private AuthenticatorCommandStatusCode() {
        throw new AssertionError();
    }

    public static final short UAF_CMD_STATUS_OK = 0;
    public static final short UAF_CMD_STATUS_ERR_UNKNOWN = 1;
    public static final short UAF_CMD_STATUS_ACCESS_DENIED = 2;
    public static final short UAF_CMD_STATUS_USER_NOT_ENROLLED = 3;
    public static final short UAF_CMD_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT = 4;
    public static final short UAF_CMD_STATUS_USER_CANCELLED = 5;
    public static final short UAF_CMD_STATUS_CMD_NOT_SUPPORTED = 6;
    public static final short UAF_CMD_STATUS_ATTESTATION_NOT_SUPPORTED = 7;

    /**
     * These inclusive bounds are used by contains and must track the lowest and highest constants
     * above, so adding a code 8 also means raising sUpperBound.
     */
    private static final int sLowerBound = 0;
    private static final int sUpperBound = 7;

    /**
     * Maps each status code to its constant's name; it is filled once in the static block below
     * and read only by stringValueOf.
     */
    private static Map<Short, String> sAuthenticatorStatusCode = new HashMap<Short, String>();
    static {
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_OK, "UAF_CMD_STATUS_OK");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_ERR_UNKNOWN, "UAF_CMD_STATUS_ERR_UNKNOWN");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_ACCESS_DENIED, "UAF_CMD_STATUS_ACCESS_DENIED");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_USER_NOT_ENROLLED, "UAF_CMD_STATUS_USER_NOT_ENROLLED");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT, "UAF_CMD_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_USER_CANCELLED, "UAF_CMD_STATUS_USER_CANCELLED");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_CMD_NOT_SUPPORTED, "UAF_CMD_STATUS_CMD_NOT_SUPPORTED");
        sAuthenticatorStatusCode.put(UAF_CMD_STATUS_ATTESTATION_NOT_SUPPORTED, "UAF_CMD_STATUS_ATTESTATION_NOT_SUPPORTED");
    }

    /**
     * Null returns false; otherwise the short is unboxed and compared against the inclusive range,
     * so 7 is accepted while 8 or -1 is rejected.
     */
    public static boolean contains(final Short statusCode) {
        return statusCode != null && sLowerBound <= statusCode && statusCode <= sUpperBound;
    }

    /**
     * Null yields an empty string; any other value is unboxed and passed with the name map to
     * BitFields.stringValueOf.
     */
    public static String stringValueOf(final Short statusCode) {
        return statusCode != null ? BitFields.stringValueOf(sAuthenticatorStatusCode, statusCode.shortValue()) : "";
    }
}
