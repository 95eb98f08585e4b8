package com.samsung.android.sdk.enhancedfeatures.shop.internal.utils;

import android.content.Context;

import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.File;

/** File helpers of the shop's local item store. */
public final class IoUtils {
    private static final String TAG = IoUtils.class.getSimpleName();
    private static final String SHOP_DIR_NAME = "shop";

    private IoUtils() {
    }

    /** The app-private directory the shop keeps its downloaded items under; created on demand. */
    public static File getFilesDirectory(Context context) {
        File dir = new File(context.getFilesDir(), SHOP_DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            ShopLog.e("mkdirs failed: " + dir, TAG);
        }
        return dir;
    }

    /**
     * Deletes a file or a directory with everything under it. A missing path is not an error.
     * Returns whether nothing is left.
     */
    public static boolean deleteDirectory(File path) {
        if (path == null || !path.exists()) {
            return true;
        }
        File[] children = path.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        boolean deleted = path.delete();
        if (!deleted) {
            ShopLog.e("delete failed: " + path, TAG);
        }
        return deleted;
    }

    /** The file name without its extension ("a_b_c.png" gives "a_b_c"); a name without a dot as is. */
    public static String getFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
