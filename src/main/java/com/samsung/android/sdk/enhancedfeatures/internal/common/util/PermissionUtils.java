package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds runtime permissions.
 */
public class PermissionUtils {

    /** True when every permission given is granted. */
    public static boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
