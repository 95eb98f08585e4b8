/*
 * Tracks which of the app's activities is in the foreground, by keeping the class name of the last
 * resumed activity in a static field. Resume sets the name; pause clears it only when the paused
 * activity has that same class name. All reads and writes lock the class object, so any thread can
 * call getResumedActivity.
 */
package com.samsung.android.sdk.smp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by the app so that SMP knows which of its activities is in front: a marketing message
 * is shown only while one is.
 */
public class SmpActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The field is static, so every registered instance shares it. It is null while no tracked
     * activity is resumed.
     */
    private static String sResumedActivity;

    /**
     * A static synchronized method locks the class object, the same lock taken in
     * onActivityResumed and onActivityPaused.
     */
    public static synchronized String getResumedActivity() {
        return sResumedActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (SmpActivityLifecycleCallbacks.class) {
            // Only the class name is kept, not the Activity itself, so no Activity instance is
            // held after it is destroyed.
            sResumedActivity = activity.getClass().getName();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (SmpActivityLifecycleCallbacks.class) {
            // The name check stops a late pause from clearing a newer entry. For example, if B
            // resumes before A's pause arrives, the stored name stays B. Two instances of the same
            // class share one name.
            if (activity.getClass().getName().equals(sResumedActivity)) {
                sResumedActivity = null;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
