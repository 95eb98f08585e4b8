/*
 * Keeps the last error code, message and request URL in static fields that the whole process
 * shares, and logs each write. Callers set the values and read them back later. resetError sets
 * all three to empty strings, and before any setter or reset runs, the getters return null.
 */
package com.samsung.android.samsungpass.common.framework.authfw.util;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class SPassErrorDialogHelper {
    public static final String TAG = "ErrorDialogHelper";
    private static String sErrorCode;
    private static String sErrorMessage;
    private static String sRequestUrl;

    public static String getRequestUrl() {
        return sRequestUrl;
    }

    public static void resetError() {
        AppLog.i(TAG, "resetError");
        sErrorMessage = "";
        sErrorCode = "";
        sRequestUrl = "";
    }

    public static String getsErrorMessage() {
        return sErrorMessage;
    }

    public static void setErrorMessage(String errorMessage) {
        AppLog.i(TAG, "setErrorMessage: " + errorMessage);
        sErrorMessage = errorMessage;
    }

    public static String getsErrorCode() {
        return sErrorCode;
    }

    public static void setErrorCode(String errorCode) {
        AppLog.i(TAG, "setErrorCode: " + errorCode);
        sErrorCode = errorCode;
    }

    public static void setRequestUrl(String requestUrl) {
        // The URL is logged at debug level, while the code and message are logged at info level.
        AppLog.d(TAG, "setRequestUrl: " + requestUrl);
        sRequestUrl = requestUrl;
    }
}
