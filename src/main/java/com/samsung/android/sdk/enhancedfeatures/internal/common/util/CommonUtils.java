package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.database.Cursor;

import java.util.List;

/**
 * Small helpers of the SDK: list to array, and closing a cursor that may be null.
 */
public class CommonUtils {

    /** The values of the list as an int array; null for a null list. */
    public static int[] convertToIntArray(List<Integer> list) {
        if (list == null) {
            return null;
        }
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public static void closeSilently(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
