package com.samsung.android.samsungpass.simplelogin;

import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;

/**
 * State that simple login's identity (CI) steps leave behind.
 */
public final class SimpleLoginHelper {
    private SimpleLoginHelper() {
    }

    /** The identity was verified: the entered and encrypted identity data are dropped. */
    public static void clear() {
        CiDataHelper.clearConnectionInfoData();
    }
}
