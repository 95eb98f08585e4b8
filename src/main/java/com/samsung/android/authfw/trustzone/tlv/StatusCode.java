/*
 * Command status codes as shorts 0 to 7, with contains accepting exactly that range. A private map
 * pairs each code with its constant name, and the throwing private constructor stops
 * instantiation.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.HashMap;
import java.util.Map;

public final class StatusCode
{
    private StatusCode()
    {
        throw new AssertionError();
    }

    /**
     * The range test matches membership only because the codes are contiguous: contains((short) 7)
     * is true, contains((short) 8) is false, and null is false.
     */
    public static boolean contains(Short value)
    {
        return value != null
                && sLowerBound <= value && value <= sUpperBound;
    }

    public static final short PASS_CMD_STATUS_OK = 0;
    public static final short PASS_CMD_STATUS_ERR_UNKNOWN = 1;
    public static final short PASS_CMD_STATUS_ACCESS_DENIED = 2;
    public static final short PASS_CMD_STATUS_CMD_NOT_SUPPORTED = 3;
    public static final short PASS_CMD_STATUS_UVI_MISMATCH = 4;
    public static final short PASS_CMD_STATUS_VERIFICATION_METHOD_MISMATCH = 5;
    public static final short PASS_CMD_STATUS_ERR_PASS_SERVER_CERTIFICATE = 6;
    public static final short PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED = 7;

    private static final int sLowerBound = PASS_CMD_STATUS_OK;
    /**
     * Must track the largest code, since a new code 8 would fail contains until this bound moves
     * to it.
     */
    private static final int sUpperBound = PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED;

    private static Map<Short, String> sStatusCode = new HashMap<>();
    /**
     * Fills the map once when the class loads, so each name string mirrors the constant it is
     * keyed by.
     */
    static
    {
        sStatusCode.put(PASS_CMD_STATUS_OK,
                               "PASS_CMD_STATUS_OK");
        sStatusCode.put(PASS_CMD_STATUS_ERR_UNKNOWN,
                                "PASS_CMD_STATUS_ERR_UNKNOWN");
        sStatusCode.put(PASS_CMD_STATUS_ACCESS_DENIED,
                 "PASS_CMD_STATUS_ACCESS_DENIED");
        sStatusCode.put(PASS_CMD_STATUS_CMD_NOT_SUPPORTED,
                "PASS_CMD_STATUS_CMD_NOT_SUPPORTED");
        sStatusCode.put(PASS_CMD_STATUS_UVI_MISMATCH,
                "PASS_CMD_STATUS_UVI_MISMATCH");
        sStatusCode.put(PASS_CMD_STATUS_VERIFICATION_METHOD_MISMATCH,
               "PASS_CMD_STATUS_VERIFICATION_METHOD_MISMATCH");
        sStatusCode.put(PASS_CMD_STATUS_ERR_PASS_SERVER_CERTIFICATE,
              "PASS_CMD_STATUS_ERR_PASS_SERVER_CERTIFICATE");
        sStatusCode.put(PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED,
               "PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED");
    }

}
