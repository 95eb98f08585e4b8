/*
 * Runs Smart Switch backup and restore requests that arrive as started-service intents.
 * onStartCommand first promotes the service to the foreground for the four recognized actions.
 * handleIntent then builds a FileUtils from the intent's session key and security level, shares it
 * with the repository, and dispatches to backup, cancel, restore, database restore or the ready
 * handshake. Backup, restore and database restore each keep their Rx subscription in a dedicated
 * field, so a second request of the same kind is refused while one is still running. Finished jobs
 * stop the service for their startId, and stops from other paths are queued on a single worker
 * thread.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchErrorCode
import com.samsung.android.samsungpass.passservice.smartswitch.smartSwitchErrorCode
import com.samsung.android.samsungpass.remote.server.PushManager
import javax.inject.Inject
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable

@AndroidEntryPoint
class BackupAndRestoreService : Hilt_BackupAndRestoreService() {
    /**
     * Null until the first backup; backupData reads it to refuse overlapping backups, and
     * cancelBackup disposes it.
     */
    private var backupDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Resolved on first use, by which time the service is attached and applicationContext is
     * available; a plain initializer would run during construction, before that.
     */
    private val context: Context by lazy { applicationContext }
    /**
     * Replaced on every handled intent with the one also handed to the repository.
     */
    private var fileUtils: FileUtils? = null

    @Inject
    lateinit var helper: SmartSwitchHelper

    @Inject
    lateinit var pushManager: PushManager

    @Inject
    lateinit var repository: SmartSwitchRepository
    /**
     * Guards restoreData the same way backupDisposable guards backups.
     */
    private var restoreDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Guards restoreDatabase against a second concurrent database restore.
     */
    private var restoreDbDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    @Inject
    lateinit var samsungAccountHelper: SamsungAccountHelper
    /**
     * Overwritten from each intent's extra, defaulting to false, and read only by restoreDatabase
     * to decide whether to open the progress screen.
     */
    private var showRestoreProcess = false
    /**
     * Its single thread means stop tasks queued by stopSelfOrdered run one at a time, in the order
     * they were submitted.
     */
    private val workerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Holds only the readyToRestore subscription; the backup and restore disposables are kept
     * outside it, so onDestroy's clear does not touch them.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Returning null means clients cannot bind; the service is used only through
     * startService-style intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.i(TAG, "onDestroy")
        // shutdownNow drops stop tasks that are still queued and interrupts the worker thread.
        this.workerExecutor.shutdownNow()
        this.compositeDisposable.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null action calls stopSelf() without an id, but execution continues; both handlers
        // below return early on a null action, and handleIntent's false result then also queues
        // stopSelfOrdered.
        if ((if (intent != null) intent.getAction() else null) == null) {
            AppLog.e(TAG, "onStartCommand action : null")
            stopSelf()
        }
        // Gives SPassPref the application context before any handler runs, held weakly so the
        // service does not keep it alive.
        SPassPref.setContext(WeakReference(applicationContext))
        handleForegroundService(intent, startId)
        if (!handleIntent(intent, startId)) {
            // Reached for a null or unknown action, a refused duplicate job, or a failed
            // pre-check; otherwise the running job stops the service itself.
            stopSelfOrdered(startId)
        }
        // START_NOT_STICKY
        return 2
    }

    /**
     * Unknown actions leave here without calling startForeground. For the recognized actions, the
     * notification text comes from the helper based on the intent.
     */
    private fun handleForegroundService(intent: Intent?, startId: Int) {
        if (intent == null || intent.getAction() == null) {
            AppLog.e(TAG, "handleForegroundService action : null")
            return
        }
        val action = intent.getAction()
        if (action != null) {
            when (action) {
                "com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS" -> {}
                "com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS" -> {}
                "com.samsung.android.intent.action.REQUEST_READY_SAMSUNGPASS" -> {}
                "com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS" -> {}
                else -> return
            }
            val snn = SPassNotificationManager.getSmartSwitchNotification(context, helper.getNotificationContent(intent))
            if (action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS") && snn != null) {
                // Database restore shows a determinate bar with the repository's item count as
                // maximum and 0 done, and the notification cannot be swiped away.
                snn.setProgress(this.repository.count(), 0, false)
                snn.setOngoing(true)
            }
            val notification = snn?.build()
            if (notification != null) {
                // The last argument is the data-sync foreground service type.
                startForeground(SPassNotificationManager.getGeneralNotificationId(), notification, 1)
            } else {
                // Without a notification the service is not promoted and a stop is queued, yet
                // onStartCommand still goes on to handleIntent.
                stopSelfOrdered(startId)
            }
        }
    }

    private fun handleIntent(intent: Intent?, startId: Int): Boolean {
        var isExecuted = false
        val action = if (intent != null) intent.getAction() else null
        if (intent == null || action == null) {
            AppLog.e(TAG, "handleIntent() action : null")
            return false
        }
        AppLog.i(TAG, "handleIntent() action : " + intent.getAction() + " / startId " + startId)
        val action2 = intent.getAction()
        // A missing path becomes an empty string, because the backup checks and repository calls
        // take a non-null path.
        val saveFilePath = intent.getStringExtra("SAVE_PATH") ?: ""
        val peerPackageName = intent.getStringExtra("SOURCE")
        val sessionKey = intent.getStringExtra("SESSION_KEY")
        val sessionTime = intent.getStringExtra("EXPORT_SESSION_TIME")
        // Defaults to 0; only the value 2 changes behaviour, and only for the backup action.
        val action3 = intent.getIntExtra("ACTION", 0)
        val securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0)
        this.showRestoreProcess = intent.getBooleanExtra("signup_with_smart_switch_restore", false)
        // Built for every action, including the ready handshake, so the repository always works
        // with the key and security level of the latest intent.
        val fileUtils = FileUtils(sessionKey, securityLevel)
        this.repository.fileUtils = fileUtils
        this.fileUtils = fileUtils
        if (action2 != null) {
            when (action2) {
                "com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS" -> {
                    isExecuted = restoreData(peerPackageName, saveFilePath, startId, intent)
                }
                "com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS" -> {
                    isExecuted = restoreDatabase(startId)
                }
                "com.samsung.android.intent.action.REQUEST_READY_SAMSUNGPASS" -> {
                    isExecuted = readyToRestore(startId)
                }
                "com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS" -> {
                    // ACTION == 2 requests cancelling a running backup
                    isExecuted = if (action3 == 2) cancelBackup(saveFilePath, startId) else backupData(peerPackageName, sessionTime, saveFilePath, startId, intent)
                }
            }
        }
        return isExecuted
    }

    /**
     * Checks run in a fixed order (account, permission, free space), and the first failure sends
     * its own error broadcast and ends the attempt.
     */
    private fun backupData(peerPackageName: String?, sessionTime: String?, saveFilePath: String, startId: Int, intent: Intent): Boolean {
        var isExecuted = true
        if (!checkAccount(peerPackageName, sessionTime)) {
            return false
        }
        if (!checkPermission(peerPackageName, sessionTime)) {
            return false
        }
        if (!checkAvailable(peerPackageName, sessionTime, saveFilePath)) {
            return false
        }
        val backupDisposable = this.backupDisposable
        if (backupDisposable == null || backupDisposable.isDisposed()) {
            // Runs on the io scheduler, and success and error both end with stopSelf for this
            // request's startId.
            this.backupDisposable = this.repository.backupData(peerPackageName, sessionTime, saveFilePath, startId, intent).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe({ stopSelf(startId) }, { stopSelf(startId) })
        } else {
            // A backup is already running, so the new request is refused and onStartCommand queues
            // a stop for it.
            isExecuted = false
        }
        return isExecuted
    }

    /**
     * Always reports true, because the repository's cancel stream calls stopSelf(startId) itself
     * when it finishes.
     */
    private fun cancelBackup(saveFilePath: String, startId: Int): Boolean {
        AppLog.d(TAG, "cancelBackup()")
        val backupDisposable = this.backupDisposable
        if (backupDisposable != null && !backupDisposable.isDisposed()) {
            val data = this.backupDisposable
            if (data != null) {
                data.dispose()
            }
        }
        this.repository.cancelBackup(saveFilePath, startId).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).subscribe({ stopSelf(startId) }, { stopSelf(startId) })
        return true
    }

    /**
     * Restore requests are not preceded by the account, permission or storage checks; a request is
     * only refused while the previous restore subscription is still active.
     */
    private fun restoreData(peerPackageName: String?, saveFilePath: String, startId: Int, intent: Intent): Boolean {
        AppLog.d(TAG, "restoreData()")
        val restoreDisposable = this.restoreDisposable
        var isExecuted = false
        if (restoreDisposable == null || restoreDisposable.isDisposed()) {
            this.restoreDisposable = this.repository.restoreData(peerPackageName, saveFilePath, startId, intent).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).subscribe({ stopSelf(startId) }, { stopSelf(startId) })
            isExecuted = true
        }
        return isExecuted
    }

    private fun restoreDatabase(startId: Int): Boolean {
        // A state other than 0 is treated as not signed in, matching checkAccount.
        if (SamsungAccountHelper.getInstance().getSamsungPassState() != 0) {
            AppLog.d(TAG, "restoreDatabase - samsung account not signed in ")
            return false
        }
        if (this.showRestoreProcess) {
            // When the restore came from a Smart Switch sign-up, the home-screen icon is added and
            // the progress screen opens before the database work starts.
            IconUtils.addAppIconOnHomeScreen(true)
            val appContext = SamsungPassApplicationContext.getApplicationContext()
            val bnrIntent = Intent()
            bnrIntent.setComponent(ComponentName(appContext, BnRProgressViewActivity::class.java))
            // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
            // replaces any existing task.
            bnrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            bnrIntent.putExtra("restore_item_cnt", this.repository.count())
            appContext.startActivity(bnrIntent)
        }
        val restoreDbDisposable = this.restoreDbDisposable
        if (restoreDbDisposable == null || restoreDbDisposable.isDisposed()) {
            // Subscribes on the io scheduler and stops this startId when the stream completes or
            // fails.
            this.restoreDbDisposable = this.repository.restoreDatabase(startId, true).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe({ stopSelf(startId) }, { stopSelf(startId) })
            return true
        }
        AppLog.i(TAG, "restoreDatabase is running")
        return false
    }

    /**
     * Chains an account update, a sign-in request and certificate issuing, and each false result
     * short-circuits to an empty list. A non-empty certificate list broadcasts success; an empty
     * list or any error sends the fail response. It always returns true, since both outcomes queue
     * their own stop.
     */
    private fun readyToRestore(startId: Int): Boolean {
        this.pushManager.initSmpService()
        val disposable = this.repository.updateSamsungAccount().flatMap { status: Boolean ->
            if (status) this@BackupAndRestoreService.repository.requestSignIn() else Observable.just(false)
        }.flatMap { status: Boolean ->
            if (status) this@BackupAndRestoreService.repository.issueCertificate() else Observable.just(ArrayList<String>())
        }.compose(RxUtils.asyncObservable()).subscribe({ certificate: ArrayList<String> ->
            if (!certificate.isEmpty()) {
                sendReadySuccessResponse(certificate)
            } else {
                this@BackupAndRestoreService.repository.sendReadyFailResponse()
            }
            this@BackupAndRestoreService.stopSelfOrdered(startId)
        }, { t: Throwable ->
            AppLog.w(BackupAndRestoreService.TAG, "readyToRestore " + t)
            // The error is mapped to a Smart Switch error code so the requester receives a
            // specific failure reason.
            this@BackupAndRestoreService.repository.sendReadyFailResponse(t.smartSwitchErrorCode())
            this@BackupAndRestoreService.stopSelfOrdered(startId)
        })
        this.compositeDisposable.add(disposable)
        return true
    }

    private fun checkAccount(peerPackageName: String?, sessionTime: String?): Boolean {
        var isExecuted = true
        if (this.samsungAccountHelper.getSamsungPassState() != 0) {
            AppLog.i(TAG, "backupData - INVALID_DATA samsung account not signed in ")
            // Result 1 marks failure, and the 0 is the size field, which is unused here.
            this.repository.sendResponse("com.samsung.android.intent.action.RESPONSE_BACKUP_SAMSUNGPASS", 1, SmartSwitchErrorCode.INVALID_DATA, 0, peerPackageName, sessionTime)
            isExecuted = false
        }
        return isExecuted
    }

    private fun checkPermission(peerPackageName: String?, sessionTime: String?): Boolean {
        var isExecuted = true
        // Fails only when storage permission is missing and checkApiVersion is false, so the
        // permission check is skipped whenever checkApiVersion is true.
        if (!this.helper.hasExternalStoragePermission() && !this.helper.checkApiVersion()) {
            AppLog.i(TAG, "backupData - PERMISSION_FAIL")
            this.repository.sendResponse("com.samsung.android.intent.action.RESPONSE_BACKUP_SAMSUNGPASS", 1, SmartSwitchErrorCode.PERMISSION_FAIL, 0, peerPackageName, sessionTime)
            isExecuted = false
        }
        return isExecuted
    }

    private fun checkAvailable(peerPackageName: String?, sessionTime: String?, saveFilePath: String): Boolean {
        // The size of the app's databases directory serves as the estimate of the backup size.
        val filePath = context.getDataDir().getPath() + "/databases"
        val availableStorageSize = this.helper.getAvailableFreeSpace(saveFilePath)
        val backupFileSize = this.helper.dirSize(File(filePath))
        // With 10 MB free, a 12 MB databases directory and checkApiVersion false, STORAGE_FULL is
        // sent with 12 MB as the required size; if checkApiVersion is true, this check is skipped
        // as well.
        if (availableStorageSize < backupFileSize && !this.helper.checkApiVersion()) {
            AppLog.i(TAG, "backupData - STORAGE_FULL Available space : $availableStorageSize / backupFileSize : $backupFileSize")
            this.repository.sendResponse("com.samsung.android.intent.action.RESPONSE_BACKUP_SAMSUNGPASS", 1, SmartSwitchErrorCode.STORAGE_FULL, backupFileSize.toInt(), peerPackageName, sessionTime)
            return false
        }
        return true
    }

    private fun sendReadySuccessResponse(certificate: ArrayList<String>) {
        AppLog.i(TAG, "sendReadySuccessResponse " + !certificate.isEmpty())
        // Records the success response in DropBox alongside the broadcast.
        DropBoxUtil.addText(this.context, "SmartSwitch Response : com.samsung.android.intent.action.RESPONSE_READY_SAMSUNGPASS / SUCCESS")
        val context = applicationContext
        val intent = Intent("com.samsung.android.intent.action.RESPONSE_READY_SAMSUNGPASS")
        // RESULT 0 means success, the opposite of the failure value 1 used in the backup
        // responses.
        intent.putExtra("RESULT", 0)
        intent.putStringArrayListExtra("certificate", certificate)
        // Only receivers that hold the named permission get this broadcast.
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS")
    }

    // Stops through the single worker thread so stop requests run in submission order
    private fun stopSelfOrdered(startId: Int) {
        this.workerExecutor.execute { stopSelf(startId) }
    }

    companion object {

        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = BackupAndRestoreService::class.java.getSimpleName()
    }
}
