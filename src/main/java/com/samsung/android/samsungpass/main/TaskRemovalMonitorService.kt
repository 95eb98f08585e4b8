package com.samsung.android.samsungpass.main

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog

/**
 * Started when a locked screen stops, and stopped when the app is entered again. When the user
 * removes the app's task, the app counts as not authenticated any more.
 */
class TaskRemovalMonitorService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        AppLog.i(TAG, "onTaskRemoved")
        SPassActivityManager.setIsAppAuthenticated(false)
        stopSelf()
    }

    companion object {
        private const val TAG = "TaskRemovalMonitorService"
    }
}
