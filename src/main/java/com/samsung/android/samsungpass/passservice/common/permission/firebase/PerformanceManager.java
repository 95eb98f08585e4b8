/*
 * Turns on Firebase Performance collection at startup unless a stored preference flag says
 * otherwise.
 */
package com.samsung.android.samsungpass.passservice.common.permission.firebase;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.SPassPref;

import com.google.firebase.perf.FirebasePerformance;

public class PerformanceManager {
    private static final String TAG = PerformanceManager.class.getSimpleName();

    public static void initializePerformance() {
        // The read passes true as its default, so collection is enabled only once false has been
        // stored; otherwise this method leaves the setting untouched.
        if (!SPassPref.getBoolean(SamsungPassApplicationContext.getApplicationContext(),
                "key_36_boolean__is_gdpr_country", true)) {
            PSLog.i(TAG, "enable Performance");
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
        }
    }
}
