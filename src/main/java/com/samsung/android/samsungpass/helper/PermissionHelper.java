package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.util.PermissionChecker;

/**
 * The runtime permissions that the older screens ask for before the service starts: the ones
 * that the manifest requests at run time (camera).
 */
public class PermissionHelper {
    public static final String[] PERMISSIONS = PermissionChecker.getPermissionGroupByType(PermissionChecker.CAMERA);

    private PermissionHelper() {
    }
}
