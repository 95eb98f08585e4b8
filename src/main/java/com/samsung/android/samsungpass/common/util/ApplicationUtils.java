package com.samsung.android.samsungpass.common.util;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import com.samsung.android.samsungpass.base.common.platform.FloatingFeature;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * App-wide checks: sign-up state, last sync time, scheduled jobs, install source and device model
 * generation.
 */
public class ApplicationUtils {
    private static final String STORE_PACKAGE = "com.sec.android.app.samsungapps";
    private static final String FEATURE_DEX_STANDALONE = "SEC_FLOATING_FEATURE_COMMON_SUPPORT_DEX_STANDALONE";

    private ApplicationUtils() {
    }

    public static boolean isSignedUp() {
        return FrameworkUtils.isSignedUp();
    }

    public static void setSyncTime(String key, long time) {
        SPassPref.setLong(key, time);
    }

    /**
     * The later of the last credential sync and the last passkey sync.
     */
    public static long getSyncTime() {
        return Math.max(SPassPref.getLong(SPassPref.KEY_SCLOUD_LAST_SYNC_TIME, 0L),
                SPassPref.getLong(SPassPref.KEY_PASSKEY_LAST_SYNC_TIME, 0L));
    }

    public static boolean isJobServiceRunning(Context context, int jobId) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        return scheduler != null && scheduler.getPendingJob(jobId) != null;
    }

    /**
     * True when the app was installed from the app store.
     */
    public static boolean isMarketRelease(Context context) {
        try {
            String installer = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            return STORE_PACKAGE.equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportStandaloneMode() {
        return FloatingFeature.getBoolean(FEATURE_DEX_STANDALONE, false);
    }

    /**
     * Models of the 2017 generation (SM-G950, SM-G955, SM-N950).
     */
    public static boolean isDreamGuiModel() {
        String model = Build.MODEL;
        return model != null && (model.startsWith("SM-G950") || model.startsWith("SM-G955") || model.startsWith("SM-N950"));
    }

    /**
     * Models of the 2019 generation (SM-G970, SM-G973, SM-G975, SM-G977).
     */
    public static boolean isBeyondGuiModel() {
        String model = Build.MODEL;
        return model != null && (model.startsWith("SM-G970") || model.startsWith("SM-G973") || model.startsWith("SM-G975") || model.startsWith("SM-G977"));
    }
}
