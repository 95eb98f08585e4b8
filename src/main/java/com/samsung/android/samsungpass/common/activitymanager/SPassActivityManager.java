/*
 * Tracks the app's open activities in one list ordered by when each was last put, oldest first,
 * along with two lock flags that the screens read and write. The top-activity lookup, the
 * finishing of middle screens and the close-all calls all walk that order. closeApp finishes every
 * screen and then sets the flags so that the next start has to pass the lock screen again. The
 * remaining methods ask the platform's activity and keyguard services about this process and the
 * device.
 */
package com.samsung.android.samsungpass.common.activitymanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (SPassBaseActivity puts and removes itself) and the app-lock state:
 * whether the lock screen must be shown and whether the user has passed it.
 */
public class SPassActivityManager {
    private static final String TAG = "SPassActivityManager";
    /**
     * Index 0 holds the activity put longest ago and the last index holds the newest. This list
     * and the two flags below are read and written only under the class lock.
     */
    private static final List<AppCompatActivity> sActivityList = new ArrayList<>();
    private static boolean sLockedScreenForced = false;
    private static boolean sIsAppAuthenticated = false;

    private SPassActivityManager() {
    }

    /**
     * Removing first keeps each activity in the list once and moves a repeated put to the end. For
     * example, putting A into [A, B] gives [B, A].
     */
    public static synchronized void putActivity(AppCompatActivity activity) {
        sActivityList.remove(activity);
        sActivityList.add(activity);
    }

    public static synchronized void removeActivity(AppCompatActivity activity) {
        sActivityList.remove(activity);
    }

    /**
     * Returns a copy, so the kill methods can finish activities outside the lock while
     * removeActivity changes the real list.
     */
    public static synchronized List<AppCompatActivity> getActivityList() {
        return new ArrayList<>(sActivityList);
    }

    public static synchronized int getActivityListSize() {
        return sActivityList.size();
    }

    /**
     * The most recently opened activity that is not finishing or destroyed, or null.
     */
    public static synchronized AppCompatActivity getTopValidActivityContext() {
        // Walks from the newest entry down. For [A, B, C] where C is finishing, the result is B.
        for (int i = sActivityList.size() - 1; i >= 0; i--) {
            AppCompatActivity activity = sActivityList.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity but the oldest and the newest.
     */
    public static synchronized void clearExtraActivity() {
        // Starts at the second newest and stops at index 1, so index 0 and the last entry stay.
        // With four activities only indexes 2 and 1 finish, and with two or fewer the loop does
        // not run. The list itself is left unchanged here.
        for (int i = sActivityList.size() - 2; i >= 1; i--) {
            sActivityList.get(i).finish();
        }
    }

    /**
     * Not synchronized: it takes a copy under the lock and finishes each entry outside it.
     */
    public static void killAllActivity() {
        AppLog.i(TAG, "killAllActivity");
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    public static void killAllActivityAndRemoveTask() {
        AppLog.i(TAG, "killAllActivityAndRemoveTask");
        for (Activity activity : getActivityList()) {
            activity.finishAndRemoveTask();
        }
    }

    /**
     * The form that the screens call, with two values from the caller's result; every activity
     * finishes and leaves its task as above.
     */
    public static void killAllActivityAndRemoveTask(int resultCode, int flags) {
        killAllActivityAndRemoveTask();
    }

    public static void closeApp() {
        AppLog.i(TAG, "closeApp");
        killAllActivityAndRemoveTask();
        // The flags are set after the finish calls, so the next screen that checks them sees a
        // forced lock screen and an app that is not authenticated.
        forceLockedScreen(true);
        setIsAppAuthenticated(false);
    }

    public static void restartApplication() {
        restartApplication(null);
    }

    /**
     * Finishes every activity and opens the app's launcher screen again, with the given extras.
     */
    public static void restartApplication(Bundle extras) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        killAllActivity();
        // Null when the package has no launcher activity. The activities have already been
        // finished by then, so the app is left with no screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            AppLog.e(TAG, "restartApplication : no launcher activity");
            return;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // NEW_TASK is needed because the start comes from the application context. CLEAR_TASK
        // drops whatever is left of the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static synchronized void forceLockedScreen(boolean forced) {
        sLockedScreenForced = forced;
    }

    public static synchronized boolean isLockedScreenForced() {
        return sLockedScreenForced;
    }

    public static synchronized void setIsAppAuthenticated(boolean authenticated) {
        sIsAppAuthenticated = authenticated;
    }

    public static synchronized boolean getIsAppAuthenticated() {
        return sIsAppAuthenticated;
    }

    /**
     * Writes false for the wallet pass life cycle through the provider helper, using the
     * application context.
     */
    public static void setWalletPassLifeCycleClear() {
        WalletGlobalProviderHelper.setWalletPassLifeCycle(SamsungPassApplicationContext.getApplicationContext(), false);
    }

    public static int getLockTaskMode() {
        ActivityManager am = (ActivityManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Falls back to LOCK_TASK_MODE_NONE when the activity service is not available.
        return am == null ? ActivityManager.LOCK_TASK_MODE_NONE : am.getLockTaskModeState();
    }

    /**
     * True when this process is not in the foreground.
     */
    public static boolean isAppOnBackground() {
        return !isAppOnForeground();
    }

    /**
     * Finds this process by pid among the running processes, and only IMPORTANCE_FOREGROUND counts
     * as true. A missing service, a null list or no matching entry all give false.
     */
    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isKeyguardVisible() {
        KeyguardManager km = (KeyguardManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // False when the keyguard service is not available.
        return km != null && km.isKeyguardLocked();
    }

    /**
     * True when the keyguard is shown over the app's open screens.
     */
    public static boolean isAppUnderKeyguard() {
        return getActivityListSize() > 0 && isKeyguardVisible();
    }
}
