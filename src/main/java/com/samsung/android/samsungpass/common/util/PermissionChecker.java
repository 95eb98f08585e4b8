/*
 * Maps a permission group constant to its manifest permissions and checks each one against a
 * context. getRuntimePermissionStatus returns GRANTED only when every permission in the group is
 * granted. It returns NEED_REQUEST at the first one that is not, and UNKNOWN_TYPE when the
 * constant maps to no permissions. isPermissionGroupGranted runs the same check with the
 * application context. getPlatformPermissionGroup asks the package manager which platform group a
 * single permission belongs to.
 */
package com.samsung.android.samsungpass.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime permission groups that the precondition and permission screens ask for: 0 storage,
 * 1 camera.
 */
public class PermissionChecker {
    private static final String TAG = "PermissionChecker";
    public static final int STORAGE = 0;
    public static final int CAMERA = 1;
    /**
     * Status values (0, 2, -1) form a separate range from the group constants. GRANTED shares the
     * value 0 with STORAGE, so compare a result only against the status constants.
     */
    public static final int GRANTED = 0;
    public static final int NEED_REQUEST = 2;
    public static final int UNKNOWN_TYPE = -1;
    private static boolean sShouldShowPermissionPopup = false;

    /**
     * Source retention means only lint checks these values; at runtime any int can arrive, which
     * the default branch handles.
     */
    @IntDef({STORAGE, CAMERA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionGroups {
    }

    public static String[] getPermissionGroupByType(int type) {
        switch (type) {
            case STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            default:
                // An empty array is the signal that getRuntimePermissionStatus turns into
                // UNKNOWN_TYPE.
                return new String[0];
        }
    }

    public static int getRuntimePermissionStatus(Context context, int type) {
        String[] permissions = getPermissionGroupByType(type);
        if (permissions.length == 0) {
            AppLog.w(TAG, "unknown permission type : " + type);
            return UNKNOWN_TYPE;
        }
        // For example, STORAGE with read granted but write denied returns NEED_REQUEST at the
        // second permission.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return NEED_REQUEST;
            }
        }
        return GRANTED;
    }

    public static boolean isPermissionGroupGranted(int type) {
        return getRuntimePermissionStatus(SamsungPassApplicationContext.getApplicationContext(), type) == GRANTED;
    }

    public static String getPlatformPermissionGroup(String permission) {
        try {
            PermissionInfo info = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPermissionInfo(permission, 0);
            // The group can be null for a permission that belongs to no group.
            return info.group;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.w(TAG, "getPlatformPermissionGroup - not found : " + permission);
            // Null here also covers an unknown permission name, so callers cannot tell the two
            // cases apart.
            return null;
        }
    }

    /**
     * True when a denial only cancels, without offering the settings dialog.
     */
    public static boolean getShouldShowPermissionPopup() {
        return sShouldShowPermissionPopup;
    }
}
