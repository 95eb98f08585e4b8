package com.samsung.android.samsungpass.common.util;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Holds the leak watcher that the application installs at start; fragments hand themselves to it
 * when destroyed. Before initialize it is the disabled watcher.
 */
public class LeakCanaryUtils {
    private static RefWatcher sRefWatcher = RefWatcher.DISABLED;

    public static void initialize(Application application) {
        sRefWatcher = LeakCanary.install(application);
    }

    public static RefWatcher getRefWatcher() {
        return sRefWatcher;
    }
}
