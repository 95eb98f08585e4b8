/*
 * Holds a process-wide debug test flag that starts false and changes only through the setter,
 * while the monkey device check always reports false.
 */
package com.samsung.android.samsungpass.common.framework.authfw.util;

public class DebugTestUtils {
    private static boolean mIsDebugTestMode = false;

    public static void setDebugTestMode(boolean runMode) {
        mIsDebugTestMode = runMode;
    }

    public static boolean isDebugTestMode() {
        return mIsDebugTestMode;
    }

    public static boolean isMonkeyTestDevice() {
        return false;
    }
}
