/*
 * Reads user ids through UserHandle's sem extensions. isOwnerUserId is true only when this process
 * runs as user id 0.
 */
package com.samsung.android.samsungpass.common.framework.platform.mock;

import android.os.UserHandle;

public class MockUserHandle {
    public static int getCallingUserId() {
        return UserHandle.semGetCallingUserId();
    }

    public static boolean isOwnerUserId() {
        return UserHandle.semGetMyUserId() == 0;
    }
}
