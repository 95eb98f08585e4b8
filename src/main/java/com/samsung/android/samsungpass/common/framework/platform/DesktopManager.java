/*
 * Lazily creates and caches a single desk mode manager, platform-backed on SEP devices and a mock
 * otherwise.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface;
import com.samsung.android.samsungpass.common.framework.platform.mock.MockDeskModeManager;
import com.samsung.android.samsungpass.common.framework.platform.sep.SepDeskModeManager;

public class DesktopManager {
    private static DeskModeManagerInterface mInstance = null;

    public static DeskModeManagerInterface getInstance(Context context) {
        // Only the first call's context is used to build the instance. Later calls return the
        // cached object and ignore their context argument.
        if (mInstance == null) {
            if (PlatformUtils.isSepDevice()) {
                mInstance = new SepDeskModeManager(context);
            } else {
                mInstance = new MockDeskModeManager();
            }
        }
        return mInstance;
    }
}
