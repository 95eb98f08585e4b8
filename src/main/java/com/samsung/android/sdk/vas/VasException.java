package com.samsung.android.sdk.vas;

/**
 * Vas exception
 *
 */
public class VasException extends Exception {

    /**
     * Manifest Verification Fail
     */
    public static final int MANIFEST_VERIFICATION_FAIL = 10001;

    /**
     * Invalid parameters
     */
    public static final int INVALID_PARAMETERS = 10002;

    /**
     * Response parsing Error
     */
    public static final int RESPONSE_PARSE_ERROR = 10003;

    /**
     * Reqeust parameter parsing Error
     */
    public static final int REQUEST_PARAM_PARSE_ERROR = 10004;

    /**
     * Internal Error
     */
    public static final int SVAS_INTERNAL_ERROR = 10005;

    /**
     * Not found; also reported for network errors
     */
    public static final int SERVER_ERROR_NOT_FOUND = 404;

    /**
     * Holds either one of the 10001 to 10005 codes above or an HTTP status passed through from a
     * failed log request. Callers cannot assume the value is in the 10000 range.
     */
    private int mErrorType;

    /**
     * @param errorMsg error message
     * @param type error type
     */
    public VasException(String errorMsg, int type) {
        super(errorMsg);
        this.mErrorType = type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Gets a type of error
     * 
     * @return error type
     */
    public int getType() {
        return mErrorType;
    }
}
