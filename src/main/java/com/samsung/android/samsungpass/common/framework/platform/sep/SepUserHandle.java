/*
 * Reads the calling and current user ids through UserHandle's sem extensions. isOwnerUserId holds
 * only when the current user id is 0.
 */
package com.samsung.android.samsungpass.common.framework.platform.sep;

import android.os.UserHandle;

public class SepUserHandle {
    public static int getCallingUserId() {
        return UserHandle.semGetCallingUserId();
    }

    public static boolean isOwnerUserId() {
        return UserHandle.semGetMyUserId() == 0;
    }
}
