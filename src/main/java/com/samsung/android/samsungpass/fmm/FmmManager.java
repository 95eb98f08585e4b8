package com.samsung.android.samsungpass.fmm;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.helper.Logger;

/**
 * The find-my-mobile lock of the service: once the user signed in, or reached the home page
 * after the server confirmed the device is not locked, the framework's lock flag is cleared.
 */
public final class FmmManager {
    private FmmManager() {
    }

    public static void initFmm() {
        Logger.i("FmmManager", "initFmm");
        FrameworkUtils.setFmmLockEnable(false);
    }

    public static void resetFmm() {
        Logger.i("FmmManager", "resetFmm");
        FrameworkUtils.setFmmLockEnable(false);
    }
}
