/*
 * Defines the status codes 0 through 7 for pass command responses, fills a map from each code to
 * its constant's name, and offers a range check. contains tests only the numeric bounds, not the
 * map. Because the codes are contiguous, a value inside the bounds is always one of the defined
 * constants. The class cannot be instantiated.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

import java.util.HashMap;
import java.util.Map;

public final class StatusCode {
    public static final short PASS_CMD_STATUS_OK = 0;
    public static final short PASS_CMD_STATUS_ERR_UNKNOWN = 1;
    public static final short PASS_CMD_STATUS_ACCESS_DENIED = 2;
    public static final short PASS_CMD_STATUS_CMD_NOT_SUPPORTED = 3;
    public static final short PASS_CMD_STATUS_UVI_MISMATCH = 4;
    public static final short PASS_CMD_STATUS_VERIFICATION_METHOD_MISMATCH = 5;
    public static final short PASS_CMD_STATUS_ERR_PASS_SERVER_CERTIFICATE = 6;
    public static final short PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED = 7;

    /**
     * Filled once by the static block below. The keys are boxed Short values, so any lookup must
     * use a Short, not an int.
     */
    private static Map<Short, String> sStatusCode = new HashMap<>();

    /**
     * These bounds must equal the lowest and highest constants. Adding a code 8 without raising
     * sUpperBound would make contains reject it.
     */
    private static final int sLowerBound = 0;
    private static final int sUpperBound = 7;


    static {
        sStatusCode.put(PASS_CMD_STATUS_OK, "PASS_CMD_STATUS_OK");
        sStatusCode.put(PASS_CMD_STATUS_ERR_UNKNOWN, "PASS_CMD_STATUS_ERR_UNKNOWN");
        sStatusCode.put(PASS_CMD_STATUS_ACCESS_DENIED, "PASS_CMD_STATUS_ACCESS_DENIED");
        sStatusCode.put(PASS_CMD_STATUS_CMD_NOT_SUPPORTED, "PASS_CMD_STATUS_CMD_NOT_SUPPORTED");
        sStatusCode.put(PASS_CMD_STATUS_UVI_MISMATCH, "PASS_CMD_STATUS_UVI_MISMATCH");
        sStatusCode.put(PASS_CMD_STATUS_VERIFICATION_METHOD_MISMATCH, "PASS_CMD_STATUS_VERIFICATION_METHOD_MISMATCH");
        sStatusCode.put(PASS_CMD_STATUS_ERR_PASS_SERVER_CERTIFICATE, "PASS_CMD_STATUS_ERR_PASS_SERVER_CERTIFICATE");
        sStatusCode.put(PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED, "PASS_CMD_STATUS_ACCESS_DENIED_ACCESS_TOKEN_EXPIRED");
    }


    private StatusCode() {
        // Throwing here also stops instantiation through reflection, not just through ordinary
        // calls.
        throw new AssertionError();
    }

    /**
     * A null value returns false. Otherwise the short is compared as a number: 3 gives true, while
     * 8 and -1 both give false.
     */
    public static boolean contains(Short value) {
        return (value != null && value >= sLowerBound && value <= sUpperBound);
    }
}
