package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;

/**
 * Files of the SDK: kept under the app's own storage, set by init.
 */
public class FileUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
