/*
 * Holds the four status codes, 0 through 3, that a status TLV can carry, plus a map from each code
 * to its name. contains accepts a value only when it lies between sLowerBound and sUpperBound, so
 * the codes must stay contiguous.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

import java.util.HashMap;
import java.util.Map;

public final class StatusCode {

    public static final int PASS_ESE_CMD_STATUS_OK = 0;
    public static final int PASS_ESE_CMD_STATUS_ERR_UNKNOWN = 1;
    public static final int PASS_ESE_CMD_STATUS_NOT_SUPPORTED = 2;
    public static final int PASS_ESE_CMD_STATUS_ACCESS_DENIED = 3;

    /**
     * These bounds are what contains reads. A new code above ACCESS_DENIED is rejected until
     * sUpperBound moves to it, and null is rejected before any comparison.
     */
    private static final int sLowerBound = PASS_ESE_CMD_STATUS_OK;
    private static final int sUpperBound = PASS_ESE_CMD_STATUS_ACCESS_DENIED;

    private static Map<Integer, String> sStatusCode = new HashMap<>();
    static {
        sStatusCode.put(PASS_ESE_CMD_STATUS_OK, "PASS_ESE_CMD_STATUS_OK");
        sStatusCode.put(PASS_ESE_CMD_STATUS_ERR_UNKNOWN, "PASS_ESE_CMD_STATUS_ERR_UNKNOWN");
        sStatusCode.put(PASS_ESE_CMD_STATUS_NOT_SUPPORTED,"PASS_ESE_CMD_STATUS_NOT_SUPPORTED");
        sStatusCode.put(PASS_ESE_CMD_STATUS_ACCESS_DENIED,"PASS_ESE_CMD_STATUS_ACCESS_DENIED");

    }

    private StatusCode() {
        throw new AssertionError();
    }

    public static boolean contains(Integer value) {
        return (value != null) && (value >= sLowerBound) && (value <= sUpperBound);
    }
}
