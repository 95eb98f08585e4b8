/*
 * Status codes carried in the nested status element of responses, plus a name table and a range
 * check. The responses compare against STATUS_COMMON_SUCCESS to decide whether a payload element
 * follows.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

import java.util.HashMap;
import java.util.Map;

public final class StatusCode {
    public final static short STATUS_COMMON_SUCCESS               = 0;
    public final static short STATUS_COMMON_UNKNOWN_ERROR         = 1;
    public final static short STATUS_COMMON_ACCESS_DENIED         = 2;
    public final static short STATUS_COMMON_NOT_SUPPORTED         = 3;

    /**
     * These bounds assume the codes run without gaps from 0 to 3, so a new code after
     * NOT_SUPPORTED must also move sUpperBound.
     */
    private final static int sLowerBound = STATUS_COMMON_SUCCESS;
    private final static int sUpperBound = STATUS_COMMON_NOT_SUPPORTED;

    private final static Map<Short, String> sStatusCode = new HashMap<>();

    static {
        sStatusCode.put(STATUS_COMMON_SUCCESS,              "SKPM_CMD_STATUS_OK");
        sStatusCode.put(STATUS_COMMON_UNKNOWN_ERROR,        "SKPM_CMD_STATUS_ERR_UNKNOWN");
        sStatusCode.put(STATUS_COMMON_ACCESS_DENIED,        "SKPM_CMD_STATUS_ACCESS_DENIED");
        sStatusCode.put(STATUS_COMMON_NOT_SUPPORTED,        "SKPM_CMD_STATUS_CMD_NOT_SUPPORTED");
    }

    /**
     * Throws even on reflective access, so no instance is ever created.
     */
    private StatusCode(){
        throw new AssertionError();
    }

    /**
     * Null gives false instead of failing on unboxing; for example 3 gives true, while 4 or -1
     * gives false.
     */
    public static boolean contains(Short statusCode) {
        return statusCode != null
                && sLowerBound <= statusCode && statusCode <= sUpperBound;
    }
}
