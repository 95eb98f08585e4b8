package com.samsung.android.samsungpass.common.permission;

import android.Manifest;
import android.content.Context;

import com.samsung.android.samsungpass.common.util.PermissionChecker;

/**
 * The permission types of the older permission and precondition screens: 0 the SMS permission (the
 * identity check's code), 1 storage. The check and the settings-prompt rule are the program's
 * PermissionChecker's.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static String[] getPermissions(int type) {
        switch (type) {
            case 0:
                return new String[]{Manifest.permission.RECEIVE_SMS};
            case 1:
                return PermissionChecker.getPermissionGroupByType(PermissionChecker.STORAGE);
            default:
                return new String[0];
        }
    }

    /** 0: all granted; 2: to be asked for; -1: an unknown type. */
    public static int checkPermission(Context context, int type) {
        String[] permissions = getPermissions(type);
        if (permissions.length == 0) {
            return PermissionChecker.UNKNOWN_TYPE;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return PermissionChecker.NEED_REQUEST;
            }
        }
        return PermissionChecker.GRANTED;
    }

    /** A denial only cancels, without offering the settings dialog. */
    public static boolean isSettingsPromptDisabled() {
        return PermissionChecker.getShouldShowPermissionPopup();
    }
}
