/*
 * An exception that carries an integer reason code and takes its message from a static table keyed
 * by that code. The codes are single bits (1, 2 and 16). A code not in the table gives a null
 * message, but getErrorType still returns it.
 */
package com.samsung.android.authfw.pass.sdk;

import java.util.HashMap;
import java.util.Map;

public class PassUnsupportedException extends Exception {

    private static int BASE_EXCEPTION_CODE = 0;
    /**
     * @Deprecated This is not SAMSUNG device!
     */
    @Deprecated
    public static int VENDOR_NOT_SUPPORTED = 1 << 0;

    public static int DEVICE_NOT_SUPPORTED = 1 << 1;
    /**
     * @Deprecated Not Supported Pass Service Version. Need Binary Upgrade
     */
    @Deprecated

    public static int VERSION_NOT_SUPPORTED = 1 << 4;
    /**
     * Filled by the static block, which runs during class initialization and so before any
     * constructor can read the table.
     */
    private static Map<Integer, String> sExceptionCode = new HashMap<>();
    private int mErrorType = BASE_EXCEPTION_CODE;

    public PassUnsupportedException(int errorType) {
        super(sExceptionCode.get(errorType));
        mErrorType = errorType;
    }

    public int getErrorType() {
        return mErrorType;
    }

    static {
        sExceptionCode.put(DEVICE_NOT_SUPPORTED, "Not Supported Pass on this device.");
        sExceptionCode.put(VENDOR_NOT_SUPPORTED, "This is not SAMSUNG device!");
        sExceptionCode.put(VERSION_NOT_SUPPORTED, "Not Supported Pass Service Version. Need Binary Upgrade");
    }
}
