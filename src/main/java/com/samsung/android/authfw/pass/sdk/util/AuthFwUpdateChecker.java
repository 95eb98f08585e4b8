/*
 * Detects whether an install session started by the installer package named in
 * SAMSUNG_PASS_PACKAGE is active and, if it is, notifies registered listeners on the main thread
 * once that session finishes. isUpdating fills the shared static PackageInstaller and registers at
 * most one session callback at a time; that callback later uses the same installer to unregister
 * itself. Listeners live in one static list shared by every caller and kept apart from any one
 * session, so they are notified for each tracked session until they are removed.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthFwUpdateChecker {
    private static final String SAMSUNG_PASS_PACKAGE = "com.samsung.android.samsungpass";
    private static final String TAG = AuthFwUpdateChecker.class.getSimpleName();
    /**
     * isUpdating assigns this and UpdateSessionCallback.onFinished uses it to unregister. It is
     * only assigned on API 21 and above.
     */
    private static PackageInstaller mPackageInstaller;
    /**
     * This is non-null while a session is being watched. isUpdating registers a new callback only
     * when it is null, and onFinished resets it so a later session can be watched.
     */
    private static UpdateSessionCallback mUpdateSessionCallback;
    /**
     * Copy-on-write, so onFinished iterates a snapshot and listeners may be added or removed
     * meanwhile without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<UpdateListener> mUpdateListenerList = new CopyOnWriteArrayList<>();

    /**
     * Defers one listener's onFinished to a later message on the handler's looper.
     */
    private static class UpdateCompleteRunner implements Runnable {
        private final UpdateListener mUpdateListener;

        private UpdateCompleteRunner(UpdateListener updateListener) {
            this.mUpdateListener = updateListener;
        }

        public void run() {
            this.mUpdateListener.onFinished();
        }
    }

    /**
     * Acts only on events for the session id it was built with and ignores events from every other
     * session.
     */
    private static class UpdateSessionCallback extends PackageInstaller.SessionCallback {
        private final int mCurrentSessionId;
        private final Handler mHandler;

        private UpdateSessionCallback(Handler handler, int sessionId) {
            this.mHandler = handler;
            this.mCurrentSessionId = sessionId;
        }

        public void onCreated(int sessionId) {
            if (this.mCurrentSessionId == sessionId) {
                SdkLog.v(AuthFwUpdateChecker.TAG, "onCreate(" + sessionId + ")");
            }
        }

        public void onBadgingChanged(int sessionId) {
            if (this.mCurrentSessionId == sessionId) {
                SdkLog.v(AuthFwUpdateChecker.TAG, "onBadgingChanged(" + sessionId + ")");
            }
        }

        public void onActiveChanged(int sessionId, boolean active) {
            if (this.mCurrentSessionId == sessionId) {
                SdkLog.v(AuthFwUpdateChecker.TAG, "onActiveChanged(" + sessionId + ", " + active + ")");
            }
        }

        public void onProgressChanged(int sessionId, float progress) {
            if (this.mCurrentSessionId == sessionId) {
                SdkLog.v(AuthFwUpdateChecker.TAG, "onProgressChanged(" + sessionId + ", " + progress + ")");
            }
        }

        /**
         * When the watched session ends, whether or not it succeeded, this stops listening, queues
         * every listener registered at that moment, and clears the static slot so isUpdating can
         * register again. Listeners get no success flag and stay in the list.
         */
        public void onFinished(int sessionId, boolean success) {
            if (this.mCurrentSessionId == sessionId) {
                SdkLog.i(AuthFwUpdateChecker.TAG, "onFinished(" + sessionId + ", " + success + ")");
                AuthFwUpdateChecker.mPackageInstaller.unregisterSessionCallback(this);
                for (UpdateListener updateListener : AuthFwUpdateChecker.mUpdateListenerList) {
                    this.mHandler.post(new UpdateCompleteRunner(updateListener));
                }
                AuthFwUpdateChecker.mUpdateSessionCallback = null;
            }
        }
    }

    public interface UpdateListener {
        void onFinished();
    }

    /**
     * Returns true at the first active session whose installer is the watched package, and
     * registers a callback for it if none is registered yet. When several sessions match, only the
     * first in getAllSessions order is tracked. Below API 21 it always returns false.
     */
    public static boolean isUpdating(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPackageInstaller = context.getPackageManager().getPackageInstaller();
            List<PackageInstaller.SessionInfo> sessions = mPackageInstaller.getAllSessions();
            if (!sessions.isEmpty()) {
                for (PackageInstaller.SessionInfo si : sessions) {
                    if (SAMSUNG_PASS_PACKAGE.equals(si.getInstallerPackageName()) && si.isActive()) {
                        SdkLog.w(TAG, "Authentication Framework is in update");
                        SdkLog.v(TAG, "Installed Package : " + si.getAppPackageName());
                        SdkLog.v(TAG, "Installer Package : " + si.getInstallerPackageName());
                        if (mUpdateSessionCallback == null) {
                            int sessionId = si.getSessionId();
                            // One main-looper handler both receives installer callbacks and runs
                            // the posted listener calls, so listeners always run on the main
                            // thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            mUpdateSessionCallback = new UpdateSessionCallback(handler, sessionId);
                            mPackageInstaller.registerSessionCallback(mUpdateSessionCallback, handler);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Duplicates are allowed. A listener added twice fires twice per session, and a single remove
     * call drops only its first occurrence.
     */
    public static void registerUpdateListener(UpdateListener updateListener) {
        SdkLog.v(TAG, "register");
        mUpdateListenerList.add(updateListener);
    }

    public static void removeUpdateListener(UpdateListener updateListener) {
        SdkLog.v(TAG, "remove");
        mUpdateListenerList.remove(updateListener);
    }
}
