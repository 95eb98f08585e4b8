/*
 * Narrows a loosely typed Object to byte[], int, Intent or String for callers that hold untyped
 * values. A null value is logged at info level and a value of another type at error level, and
 * both give null, or -1 for int.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.content.Intent;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class ObjectUtils {
    private static final String TAG = ObjectUtils.class.getSimpleName();

    public static byte[] convertToByteArray(Object obj) {
        if (obj == null) {
            PSLog.i(TAG, "convertToByteArray - object is null");
        } else if (obj instanceof byte[]) {
            return (byte[])obj;
        } else {
            PSLog.e(TAG, "convertToByteArray - invalid type");
            obj = null;
        }
        // Reached only for null input or after a type mismatch set obj to null, so this cast
        // yields null.
        return (byte[])obj;
    }

    public static int convertToInt(Object obj) {
        if (obj == null) {
            PSLog.i(TAG, "convertToInt - object is null");
            // A stored Integer of -1 looks the same as a null or mistyped value, so callers cannot
            // tell a real -1 from a failure.
            return -1;
        }
        if (obj instanceof Integer) {
            return (int) obj;
        }
        PSLog.e(TAG, "convertToInt - invalid type");
        return -1;
    }

    public static Intent convertToIntent(Object obj) {
        if (obj == null) {
            PSLog.i(TAG, "convertToIntent - object is null");
        } else if (obj instanceof Intent) {
            return (Intent) obj;
        } else {
            PSLog.e(TAG, "convertToIntent - invalid type");
            obj = null;
        }
        return (Intent)obj;
    }

    public static String convertToString(Object obj) {
        if (obj == null) {
            PSLog.i(TAG, "convertToString - object is null");
        } else if (obj instanceof String) {
            return (String)obj;
        } else {
            PSLog.e(TAG, "convertToString - invalid type");
            obj = null;
        }
        return (String)obj;
    }

}
