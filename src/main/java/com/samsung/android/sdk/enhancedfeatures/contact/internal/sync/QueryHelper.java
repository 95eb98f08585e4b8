/*
 * Closes the cursor only when it is non-null and still open, so calling again does nothing.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.database.Cursor;

/**
 * Cursor helpers of the sync.
 */
public class QueryHelper {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
