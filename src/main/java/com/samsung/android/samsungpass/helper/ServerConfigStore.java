package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.SPassPref;

/**
 * The settings that the pass server sent with its last answer after sign-in, kept as given.
 */
public final class ServerConfigStore {
    private ServerConfigStore() {
    }

    public static void setConfig(String config) {
        SPassPref.set("server_config", config);
    }
}
