/*
 * Writes diagnostic payloads to the platform DropBoxManager under one fixed entry tag, quietly
 * doing nothing when the context or the service is unavailable.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.os.DropBoxManager;

import androidx.annotation.Nullable;

public class DropBoxUtil {
    private static String ENTRY_NAME = "com.samsung.android.samsungpass";

    public static void addData(@Nullable Context context, byte[] data) {
        if (context == null) {
            return;
        }
        DropBoxManager dropBoxManager = (DropBoxManager) context.getSystemService("dropbox");
        if (dropBoxManager != null) {
            // Flags 0 stores the bytes as a plain binary entry, neither marked as text nor
            // compressed.
            dropBoxManager.addData(ENTRY_NAME, data, 0);
        }
    }

    public static void addText(@Nullable Context context, String text) {
        if (context == null) {
            return;
        }
        DropBoxManager dropBoxManager = (DropBoxManager) context.getSystemService("dropbox");
        if (dropBoxManager != null) {
            // Text entries use the same tag as addData, so both kinds appear under one name.
            dropBoxManager.addText(ENTRY_NAME, text);
        }
    }
}
