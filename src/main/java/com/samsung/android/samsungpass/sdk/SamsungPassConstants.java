package com.samsung.android.samsungpass.sdk;

/**
 * @class SamsungPassConstants
 * @brief Constants class for Iris Authentication
 */
public class SamsungPassConstants {
    /**
     * calling api command
     */
    public static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
    /**
     * return command
     */
    public static final String EXTRA_RESULT_CODE = "RESULT_CODE";
    /**
     *  alias command
     */
    public static final String EXTRA_CERTIFICATE_NAME = "CERTIFICATE_NAME";
}
