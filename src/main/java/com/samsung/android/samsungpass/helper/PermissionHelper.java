package com.samsung.android.samsungpass.helper;

import android.content.Context;

import com.samsung.android.samsungpass.common.util.PermissionChecker;

/**
 * The runtime permissions that the older screens ask for before the service starts: the ones
 * that the manifest requests at run time (camera).
 */
public class PermissionHelper {
    public static final String[] PERMISSIONS = PermissionChecker.getPermissionGroupByType(PermissionChecker.CAMERA);

    private PermissionHelper() {
    }

    public static boolean hasPermissions() {
        return PermissionChecker.isPermissionGroupGranted(PermissionChecker.CAMERA);
    }

    /** PermissionChecker.GRANTED (0) or NEED_REQUEST (2). */
    public static int checkPermissionState(Context context) {
        return PermissionChecker.getRuntimePermissionStatus(context, PermissionChecker.CAMERA);
    }
}
