package com.samsung.android.samsungpass.common;

import android.app.Activity;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The older verifier screen's app session. The screen attaches to it; whether the user is verified
 * and whether the app must lock are the program's flags in SPassActivityManager, which its locked
 * screens read; finishing the session closes the attached screens and every other screen of the app.
 */
public final class SessionManager {
    private static final String TAG = "SessionManager";
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static boolean finishing;

    private SessionManager() {
    }

    public static synchronized void attachActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
        finishing = false;
    }

    public static synchronized void detachActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity attached = it.next().get();
            if (attached == null || attached == activity) {
                it.remove();
            }
        }
    }

    public static void setAuthenticated(boolean authenticated) {
        SPassActivityManager.setIsAppAuthenticated(authenticated);
    }

    /**
     * The session's screen steps aside (it shows, or it leaves with a result). The program's
     * locked screens decide from the forced-lock flag and the keyguard, so nothing else is held.
     */
    public static void pauseSession() {
        AppLog.i(TAG, "pauseSession");
    }

    /** The app asks for its locked screen on the next return (or no longer does). */
    public static void setSessionLocked(boolean locked) {
        SPassActivityManager.forceLockedScreen(locked);
    }

    /** The device locked over the app's screens, so the app must lock when it comes back. */
    public static boolean isLockPending() {
        return SPassActivityManager.isAppUnderKeyguard();
    }

    /** The session is closing: its screens are finishing and start nothing more. */
    public static synchronized boolean isSessionBusy() {
        return finishing;
    }

    public static void finishSession() {
        AppLog.i(TAG, "finishSession");
        List<Activity> toFinish = new ArrayList<>();
        synchronized (SessionManager.class) {
            finishing = true;
            for (WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity != null) {
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
        SPassActivityManager.killAllActivity();
    }
}
