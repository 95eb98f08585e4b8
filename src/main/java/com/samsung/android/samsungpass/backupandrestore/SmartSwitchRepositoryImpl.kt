/*
 * Backs up and restores the app's data for an outside requester that talks to it by intent, and
 * answers that requester with permission-guarded broadcasts. Backup runs in a fixed order.
 * Encrypted user keys go into setup.config inside the live databases folder, and an empty sync
 * marker directory is created beside it. The whole folder is then zipped and handed over, and both
 * markers are deleted once the chain completes. Restore reverses this: it fetches and unzips the
 * archive under filesDir/restore, checks the backup's account, reads back the sync marker and
 * setup.config, recovers the keys and then restores the database. A shared isBackupCanceled flag
 * lets cancelBackup silence the backup result broadcast, and fileUtils must be assigned before any
 * backup or restore runs.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.text.TextUtils
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.StringUtil.toJson
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.SignInUtils
import com.samsung.android.samsungpass.intro.repository.BaseSignInRepository
import com.samsung.android.samsungpass.intro.repository.BaseSignInRepositoryImpl
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchErrorCode
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchException
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSource
import com.samsung.android.samsungpass.passservice.smartswitch.smartSwitchErrorCode
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource
import com.samsung.android.samsungpass.remote.state.FMMUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.ZipOutputStream
import javax.inject.Inject

/**
 * Implements both the transfer repository and the sign-in repository. Sync checks, service-policy
 * loading, finishing sign-in, clearing and disposables go to delegate, while keys, files, server
 * sign-in and broadcasts are handled here.
 */
class SmartSwitchRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val keyNetworkDataSource: KeyNetworkDataSource,
    private val userNetworkDataSource: UserNetworkDataSource,
    private val accountNetworkDataSource: AccountNetworkDataSource,
    private val samsungAccountHelper: SamsungAccountHelper,
    private val smartSwitchHelper: SmartSwitchHelper,
    private val smartSwitchPassDBRestore: SmartSwitchPassDBRestore,
    private val bnrHelper: BnRDocumentStorageAccessHelper,
    private val smartSwitchTaDataSource: SmartSwitchTaDataSource
) : SmartSwitchRepository, BaseSignInRepository {

    /**
     * Built directly from the application context rather than injected, so each instance owns its
     * own BaseSignInRepositoryImpl and the disposables exposed through it.
     */
    private val delegate = BaseSignInRepositoryImpl(context)
    /**
     * Assigned after construction; backupDatabase, copyFiles, restoreData and readyRestore all use
     * it, so calling them before assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var fileUtils: FileUtils
    /**
     * Reset to false at the start of each backupData and set true by cancelBackup. Only
     * sendResponseIfNotCanceled reads it, so cancelling silences the result broadcast but does not
     * stop file work already running.
     */
    private var isBackupCanceled: Boolean = false
    /**
     * Stay -1 until requestSignIn stores the ids from a successful sign-in response;
     * issueCertificate reads its ids from DeviceInfoUtils instead of these fields.
     */
    private var usrId: Long = -1L
    private var dvcId: Long = -1L

    /**
     * Chains three steps: the attestation init response supplies a nonce, the nonce and the stored
     * usrId and dvcId build a data-exchange key request, and that request is sent to obtain a
     * device certificate. The result is the certificate plus the first chain entry. An empty chain
     * makes the index throw inside map, which reaches subscribers as onError.
     */
    override fun issueCertificate(): Observable<ArrayList<String>> {

        return accountNetworkDataSource.initAndroidTAAttestation()
            .flatMap { response ->
                smartSwitchTaDataSource.createDataExchangeKey(
                    DeviceInfoUtils.getUsrId(),
                    DeviceInfoUtils.getDvcId(),
                    response.nonce)
            }
            .flatMap { exchangeRequest ->
                accountNetworkDataSource.issueAndroidDeviceCertificateWithTAAttestation(
                    exchangeRequest
                )
            }
            .map { response ->
                arrayListOf(response.certificate, response.certificateChain[0])
            }
    }

    /**
     * Emits whatever backupDatabase emits, which is true whenever it runs; the real outcome
     * reaches the requester only as a broadcast. An error from getEncryptedUserKeys ends the chain
     * before any file is written.
     */
    override fun backupData(
        source: String?,
        sessionTime: String?,
        filePath: String?,
        startId: Int,
        intent: Intent
    ): Observable<Boolean> {
        isBackupCanceled = false

        // A missing extra and a present but null list both become an empty list, so
        // getEncryptedUserKeys always gets a non-null argument.
        val certificateList =
            if (intent.hasExtra("certificate"))
                intent.getStringArrayListExtra("certificate") ?: arrayListOf()
            else
                arrayListOf()

        return smartSwitchTaDataSource.getEncryptedUserKeys(certificateList)
            .flatMap {
                backupSetupData(it)
            }
            .flatMap { backupSetupResult ->
                backupAccount().map { backupAccountResult ->
                    Pair(backupSetupResult, backupAccountResult)
                }
            }
            .flatMap { backupResult ->
                AppLog.i(TAG, "backupSetup : " + backupResult.first + ", backupAccount : " + backupResult.second)
                // At this point setup.config and the sync marker directory sit inside the database
                // folder, so the zip made by backupDatabase carries them along.
                backupDatabase(
                    source,
                    sessionTime,
                    filePath,
                    intent,
                    backupResult.second
                ).doOnComplete {
                    // Runs only on completion, so if an error ends the chain the markers stay in
                    // the database folder until cancelBackup or a later completed backup deletes
                    // them.
                    deleteSetupData()
                    deleteAccountData()
                }
            }
    }

    /**
     * Emits whether setup.config exists after the write attempt, not whether this write worked. An
     * invalid model skips writing, and an IOException is only logged, so the stream itself never
     * errors here.
     */
    private fun backupSetupData(encryptedUserKeys: String): Observable<Boolean> {
        return Observable.create { emitter ->

            val setupFile = File(getSourceDatabaseDirectory(), PASS_SETUP)
            // Pairs the encrypted keys with the wallet migration flag; on restore,
            // restoreSetupData uses only encryptedUserKeys from this JSON.
            val restoreSetupModel = RestoreSetupModel(
                encryptedUserKeys,
                WalletUtil.getWalletMigrated()
            )

            AppLog.d(TAG, "setup config path : " + setupFile.absolutePath + ", " + restoreSetupModel)

            if (restoreSetupModel.isValid()) {

                try {
                    setupFile.outputStream().use {
                        it.bufferedWriter().use {
                            it.write(restoreSetupModel.toJson())
                            it.flush()
                        }
                    }
                } catch (e: IOException) {
                    AppLog.w(TAG, "Cannot backup setup data $encryptedUserKeys")
                }
            }

            emitter.onNext(setupFile.exists())
            emitter.onComplete()
        }
    }

    /**
     * The && means delete is tried only on an existing file, and a missing file just logs false. A
     * SecurityException is logged and swallowed, so cleanup cannot fail the backup chain.
     */
    private fun deleteSetupData() {
        try {
            val setupFile = File(getSourceDatabaseDirectory(), PASS_SETUP)
            val delete = setupFile.exists() && setupFile.delete()

            AppLog.d(TAG, "backupData - setup data $delete")

        } catch (e: SecurityException) {
            AppLog.d(TAG, "backupData - setup data $e")
        }
    }

    /**
     * Emits true and completes from finally even after an IOException; success or failure is
     * reported only through the broadcast, whose REQ_SIZE is the value copyFiles returned.
     */
    private fun backupDatabase(
        dstAddress: String?,
        exportSessionTime: String?,
        targetPath: String?,
        intent: Intent,
        accountBaseBackup: Boolean
    ): Observable<Boolean> {
        return Observable.create { emitter ->
            val dbBackupFilePath = context.filesDir.path + "/database.zip"
            val dbSrcDir = getSourceDatabaseDirectory()
            val walFile = File("$dbSrcDir-wal")
            val shmFile = File("$dbSrcDir-shm")

            try {
                AppLog.i(TAG, "backupData - backing up Data")
                val autoSyncOnOff = getAutoSyncOnOff()
                AppLog.d(TAG, "backupData - storing auto sync value $autoSyncOnOff")

                SQLiteDatabase.semBackupDatabaseFile(dbSrcDir, dbBackupFilePath)

                // The -wal and -shm paths beside the folder path are removed when present, and
                // each deletion result is only logged.
                if (walFile.exists()) AppLog.d(TAG, "backupData - delete walFile ${walFile.delete()}")
                if (shmFile.exists()) AppLog.d(TAG, "backupData - delete shmFile ${shmFile.delete()}")

                // zip db
                FileOutputStream(dbBackupFilePath).use { fos ->
                    ZipOutputStream(fos).use { zout ->
                        File(dbSrcDir).let { source ->
                            fileUtils.zipFile(source, source.name, zout)
                        }
                    }
                }

                // Returns 0 or 1 on the document-URI path, or copyFile's own result on the legacy
                // path.
                val fileSize = copyFiles(intent, dbBackupFilePath, targetPath)

                AppLog.i(TAG, "fileSize : $fileSize isAccountStored : $accountBaseBackup")

                // Both parts are required. For example, fileSize 1 with a failed sync marker sends
                // result 1 and UNKNOWN_ERROR, while REQ_SIZE still carries 1.
                val isSuccess = fileSize > 0 && accountBaseBackup

                sendResponseIfNotCanceled(
                    "com.samsung.android.intent.action.RESPONSE_BACKUP_SAMSUNGPASS",
                    if (isSuccess) 0 else 1,
                    if (isSuccess) SmartSwitchErrorCode.SUCCESS else SmartSwitchErrorCode.UNKNOWN_ERROR,
                    fileSize,
                    dstAddress,
                    exportSessionTime
                )

            } catch (e: IOException) {
                AppLog.e(TAG, "backupData - IOException: $e")
                sendResponseIfNotCanceled(
                    "com.samsung.android.intent.action.RESPONSE_BACKUP_SAMSUNGPASS",
                    1,
                    SmartSwitchErrorCode.UNKNOWN_ERROR,
                    0,
                    dstAddress,
                    exportSessionTime
                )
            } finally {
                // On the legacy API the requester's files at targetPath are deleted after every
                // attempt, whether it succeeded or failed.
                if (!smartSwitchHelper.checkApiVersion()) {
                    smartSwitchHelper.deleteFiles("com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS", targetPath)
                }
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * Hands over the zip in one of two ways chosen by checkApiVersion: through document URIs from
     * the intent, or by a plain copy to database.zip under targetPath.
     */
    private fun copyFiles(intent: Intent, dbBackupFilePath: String, targetPath: String?): Int {
        return if (smartSwitchHelper.checkApiVersion()) {
            val pathUris = bnrHelper.getPathUris(context, intent)
            if (pathUris.isNullOrEmpty()) {
                0
            } else {
                // Copies with mode 0 to a temp name, deletes the original and renames the temp
                // back, so dbBackupFile ends up holding the mode 0 copy; it is written to the
                // first URI only if the rename worked.
                val encFilePath = context.filesDir.path + "/database_temp.zip"
                fileUtils.copyFile(dbBackupFilePath, encFilePath, 0)

                val dbBackupFile = File(dbBackupFilePath)
                FileUtils.deleteFiles(dbBackupFile)

                val encFile = File(encFilePath)
                val renameTo = encFile.renameTo(dbBackupFile)
                AppLog.i(TAG, "renameTo result : $renameTo")

                if (renameTo) {
                    val cpDone = bnrHelper.copyFileToDirUri(context, dbBackupFile, pathUris[0])
                    AppLog.i(TAG, "doBackup cpDone [$cpDone]")
                    // Any positive cpDone collapses to 1, so REQ_SIZE on this path is never more
                    // than 1.
                    if (cpDone > 0) 1 else 0
                } else {
                    AppLog.e(TAG, "backupData() - failed encrypt file")
                    0
                }
            }
        } else {
            AppLog.d(TAG, "backupData - FilePath :$targetPath")
            fileUtils.copyFile(dbBackupFilePath, "$targetPath/database.zip", 0)
        }
    }

    /**
     * Records the auto-sync switch and the signed-in id as the name of an empty directory: sync,
     * then 0 or 1, then the id. The directory travels inside the zip, and saveAutoSync decodes the
     * digit on restore. Emits true if the directory exists or was created; a failed mkdir or a
     * SecurityException gives false, which later marks the backup as failed.
     */
    private fun backupAccount(): Observable<Boolean> = Observable.create { emitter ->
        try {
            val autoSyncFile = File("${getSourceDatabaseDirectory()}/sync${getAutoSyncOnOff()}${samsungAccountHelper.signedIdFromAccountManager}")
            emitter.onNext(autoSyncFile.exists() || autoSyncFile.mkdir())
            emitter.onComplete()
        } catch (e: SecurityException) {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    /**
     * Returns "1" or "0" for whether automatic sync is on for the given provider authority; this
     * digit lands at index 4 of the marker name.
     */
    private fun getAutoSyncOnOff(): String
            = if (ContentResolver.getSyncAutomatically(eg.SamsungAccount.getAccount(context), "com.samsung.android.samsungpass.scloud")) "1" else "0"

    private fun deleteAccountData() {
        try {
            // Rebuilds the name from current values, so it finds the marker only if the sync
            // switch and signed-in id have not changed since backupAccount. File.delete removes a
            // directory only when it is empty.
            val autoSyncFile = File("${getSourceDatabaseDirectory()}/sync${getAutoSyncOnOff()}${samsungAccountHelper.signedIdFromAccountManager}")
            val delete = autoSyncFile.exists() && autoSyncFile.delete()
            AppLog.d(TAG, "backupData - auto_sync_on_off Data $delete")
        } catch (e: SecurityException) {
            AppLog.w(TAG, "backupData - auto_sync_on_off Data $e")
        }
    }

    /**
     * Emits the flag sent as the result broadcast. A different account, an IOException or a
     * malformed setup file goes to doOnError, which broadcasts result 1 with that error's code,
     * and the error then reaches the subscriber.
     */
    override fun restoreData(source: String?, filePath: String?, startId: Int, intent: Intent): Observable<Boolean> {

        return Observable.create<Int> { emitter ->
            try {
                //restoredZipFile temp path
                val dbRestoreFilePath = getRestoreDirectory() + "/database.zip"

                // fileSize is whatever readyRestore returns, 0 or 1 on the URI path and copyFile's
                // result otherwise; it is later sent as REQ_SIZE.
                val fileSize = readyRestore(intent, filePath, dbRestoreFilePath)

                // delete restored file
                val restoreDir = File(getRestoreDatabaseDirectory())
                // Clears the databases folder left by an earlier restore before unzipping, so an
                // old setup.config or sync marker cannot be read as part of this archive.
                FileUtils.deleteFiles(restoreDir)

                // extract restoredZipFile and delete restoredZipFile
                val restoredZipFile = File(dbRestoreFilePath)
                // The zip's top entry is named after the source folder, so extracting into the
                // restore directory recreates the databases folder that
                // getRestoreDatabaseDirectory points at.
                fileUtils.unZipFile(restoredZipFile, File(getRestoreDirectory()))

                val zipFileDelete = restoredZipFile.delete()
                AppLog.d(TAG, "zipFile deleted $zipFileDelete")

                /**
                 * Account check.
                 * Backup account needs to be verified with the account currently signed in.
                 */
                if (!isSameAccount() && !SamsungAccountHelper.getInstance().signedIdFromAccountManager.isNullOrEmpty()) {
                    // The restore is rejected only when someone is signed in here and differs from
                    // the backup's account; with nobody signed in it goes on. The extracted files
                    // are then deleted so the other account's data does not stay behind.
                    emitter.onError(SmartSwitchException("Accounts are different", SmartSwitchErrorCode.DIFFERENT_ACCOUNT))
                    val restoreDirDeleteResult = FileUtils.deleteFiles(restoreDir)
                    AppLog.i(TAG, "dir deleted $restoreDirDeleteResult")
                    return@create
                }
                emitter.onNext(fileSize)
                emitter.onComplete()

            } catch (e: IOException) {
                // An IOException from copying or unzipping ends the restore with a
                // SmartSwitchException carrying only the message.
                emitter.onError(SmartSwitchException(e.message))
                AppLog.e(TAG, "restoreData IOException: $e")
            }
        }
            .flatMap { fileSize ->
                saveAutoSync().map { autoSyncDataRestored ->
                    SignInUtils.isSmartSwitchDataAvailable = true
                    AppLog.i(TAG, "restored fileSize : $fileSize, accountRestored : $autoSyncDataRestored")
                    // For example, fileSize 1 with no sync marker directory gives isSuccess false,
                    // and a later database restore cannot turn it true.
                    val isSuccess = fileSize > 0 && autoSyncDataRestored
                    Pair(fileSize, isSuccess)
                }
            }
            .flatMap {  res ->
                restoreSetupData().flatMap {
                    // restoreDatabase runs only if keys were recovered and the service policy
                    // loaded; otherwise res passes through unchanged.
                    if(it) {
                        restoreDatabase(startId)
                            .map { restored ->
                                if (FrameworkUtils.isSignedUp()) {
                                    // The sync, icon and analytics steps run only on a signed-up
                                    // device, and they run whether or not the database restore
                                    // succeeded.
                                    checkIsSyncable()
                                    checkAutoSyncBackup()
                                    IconUtils.checkVersionAddIcon(context)
                                    SamsungAnalyticsLog.insertEvent(
                                        "078",
                                        "0517"
                                    )
                                }
                                // A failed database restore turns the flag false but keeps the
                                // count for REQ_SIZE.
                                if (restored) res else Pair(res.first, false)
                            }
                } else {
                    Observable.just(res)
                }
            }
        }
        .map {
            // A true flag sends result 0 with SUCCESS, a false one sends 1 with UNKNOWN_ERROR;
            // session time is always null for restore.
            sendResponse(
                "com.samsung.android.intent.action.RESPONSE_RESTORE_SAMSUNGPASS",
                if (it.second) 0 else 1,
                if (it.second) SmartSwitchErrorCode.SUCCESS else SmartSwitchErrorCode.UNKNOWN_ERROR,
                it.first,
                source,
                null
            )
            it.second
        }
        .doOnError { t ->
            AppLog.w(TAG, "restoreData fail : $t")

            // On the legacy API the requester's files at filePath are deleted here on failure,
            // before the failure broadcast.
            if (!smartSwitchHelper.checkApiVersion()) {
                smartSwitchHelper.deleteFiles("com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS", filePath)
            }
            sendResponse(
                "com.samsung.android.intent.action.RESPONSE_RESTORE_SAMSUNGPASS",
                1,
                t.smartSwitchErrorCode(),
                0,
                source,
                null
            )
        }
        .doFinally {
            // Runs after success, error or disposal, so legacy cleanup happens on every ending; on
            // failure this repeats the deletion done in doOnError.
            if (!smartSwitchHelper.checkApiVersion()) {
                smartSwitchHelper.deleteFiles("com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS", filePath)
            }
        }
    }

    /**
     * Emits exactly one value and completes. The value is true only when restoreSmartSwitchBackUp
     * returns without throwing; any Exception is logged and becomes false. The completion
     * notification is shown in both cases when showNotification is set.
     */
    override fun restoreDatabase(startId: Int, showNotification: Boolean): Observable<Boolean>
            = Observable.create { emitter ->
        var restored = false
        try {
            smartSwitchPassDBRestore.restoreSmartSwitchBackUp(showNotification)
            // Cleared only after a successful restore; restoreData sets it true earlier, so after
            // a failure it stays true.
            SignInUtils.isSmartSwitchDataAvailable = false
            // Sets the auto-sync preference to 1 on success, replacing the value saveAutoSync
            // decoded from the marker earlier in restoreData.
            SharedPreferenceUtil.set(context, "common_settings_storage", "key_auto_sync_on_off", 1)
            AppLog.i(TAG, "restoreDatabase : Done")
            restored = true
        } catch (e: Exception) {
            AppLog.e(TAG, "restoreDatabase: $e")
        } finally {
            AppLog.d(TAG, "restoreDatabase : stopSelf")
            if(showNotification) {
                SPassNotificationManager.showRestoreCompleteNotification()
            }
            emitter.onNext(restored)
            emitter.onComplete()
        }
    }

    /**
     * Emits true only when setup.config exists, holds encryptedUserKeys, recoverKeys reports
     * success and getServicePolicyForInit then emits; every other path emits false. JSON that does
     * not parse raises an error instead. The result also sets isSmartSwitchKeyRestored.
     */
    private fun restoreSetupData(): Observable<Boolean> {

        val setupFile = File("${getRestoreDatabaseDirectory()}/setup.config")

        return Observable.create<String> { emitter ->

           var setupData = ""
           if (setupFile.exists()) {

                // Line breaks are dropped; in valid JSON they can only be whitespace outside
                // strings, so parsing is unaffected.
                val stringBuffer = StringBuffer()
                FileInputStream(setupFile).use {
                    it.bufferedReader(Charset.defaultCharset()).use {
                        it.lineSequence().forEach { line ->
                            stringBuffer.append(line)
                        }
                    }
                }
                // Deleted right after reading so the encrypted keys do not stay in the restore
                // folder; the delete result is only logged.
                val delete = setupFile.delete()
                AppLog.d(TAG, "restore setup data : $stringBuffer $delete")
                setupData = stringBuffer.toString()
            }
            emitter.onNext(setupData)
            emitter.onComplete()
        }
        .flatMap { setupData ->
            if (setupData.isNotEmpty()) {
                // A null encryptedUserKeys leads to false without calling recoverKeys.
                val restoreSetupModel = Gson().fromJson(setupData, RestoreSetupModel::class.java)
                restoreSetupModel.encryptedUserKeys?.let { smartSwitchTaDataSource.recoverKeys(it) }
                    ?: Observable.just(false)
            } else {
                Observable.just(false)
            }
        }
        .flatMap { keyStoreRestored ->
            if (keyStoreRestored) getServicePolicyForInit().map { true }
            else Observable.just(false)
        }
        .doOnNext { success ->
            SignInUtils.isSmartSwitchKeyRestored = success && signInCompleted()
        }
    }

    /**
     * Puts the archive at dbRestoreFilePath and returns a count used as REQ_SIZE. The URI path
     * needs at least two URIs: the first goes to moveUrisToDir by itself and the rest are moved
     * into the restore directory, so three URIs move two.
     */
    private fun readyRestore(
        intent: Intent,
        targetPath: String?,
        dbRestoreFilePath: String
    ): Int {
        val desDir = File(getRestoreDirectory())

        return if (smartSwitchHelper.checkApiVersion()) {
            val pathUris = bnrHelper.getPathUris(context, intent)

            if (pathUris.size <= 1) {
                0
            } else {
                val cpCount = bnrHelper.moveUrisToDir(context, pathUris[0],
                    pathUris.subList(1, pathUris.size), desDir)
                AppLog.d(TAG, "doRestore cpCount[$cpCount}]")
                if (cpCount > 0) {
                    val decFilePath = getRestoreDirectory() + "/database_temp.zip"
                    // Copies with mode 1 to a temp name, deletes the original and renames the temp
                    // back. A failed rename is only logged, and 1 is still returned.
                    fileUtils.copyFile(dbRestoreFilePath, decFilePath, 1)

                    // delete encFile and rename decFile to encFile
                    val zipFile = File(dbRestoreFilePath)
                    FileUtils.deleteFiles(zipFile)
                    val decFile = File(decFilePath)
                    if (!decFile.renameTo(File(dbRestoreFilePath))) AppLog.e(TAG, "restoreData() - failed decrypt file")
                    1
                } else 0
            }
        } else {
            // On the legacy path this removes any old zip at the target, creates the restore
            // directory if needed, and copies database.zip from targetPath with mode 1, returning
            // copyFile's result.
            val restoreDir = File(dbRestoreFilePath)
            FileUtils.deleteFiles(restoreDir)

            if (!desDir.exists() && !desDir.mkdirs()) {
                AppLog.e(TAG, "desDir - failed mkdirs")
            }

            fileUtils.copyFile("$targetPath/database.zip", dbRestoreFilePath,
                1)
        }
    }

    /**
     * Emits true if any directory in the restored databases folder has sync in its name, and
     * stores its fifth character as the preference: sync0 plus an id stores 0, and any other
     * character stores 1. With several matches the last one listed wins. A missing folder makes
     * listFiles null, which gives false.
     */
    private fun saveAutoSync(): Observable<Boolean> {

        val dir = File(getRestoreDatabaseDirectory())

        return Observable.create { emitter ->
            var foundAutoSyncData = false
            dir.listFiles()?.forEach {
                AppLog.d(TAG, it.name)
                if(it.isDirectory && it.name.contains("sync")) {
                    val autoSyncData = it.name
                    SharedPreferenceUtil.set(context, "common_settings_storage", "key_auto_sync_on_off", if (autoSyncData[4] == '0') 0 else 1)
                    foundAutoSyncData = true
                }
            }
            emitter.onNext(foundAutoSyncData)
            emitter.onComplete()
        }
    }

    /**
     * Compares the account recorded in the backup with the one signed in now; two nulls count as
     * equal.
     */
    private fun isSameAccount(): Boolean =
        smartSwitchPassDBRestore.getAccountFromSender() == SamsungAccountHelper.getInstance().signedIdFromAccountManager

    private fun getRestoreDirectory(): String = context.filesDir.path + "/restore"

    private fun getRestoreDatabaseDirectory(): String = getRestoreDirectory() + "/databases"

    /**
     * Backup reads from and writes its markers into the live databases folder under the app data
     * directory, while restore works on a copy under filesDir/restore.
     */
    private fun getSourceDatabaseDirectory(): String = context.dataDir.path + "/databases"

    /**
     * Tells the requester that preparation failed: RESULT 1, the error's code and an empty
     * certificate list, plus a DropBox entry. Only receivers holding the named permission get it.
     */
    override fun sendReadyFailResponse(errorCode: SmartSwitchErrorCode) {
        AppLog.w(TAG, "sendReadyFailResponse $errorCode")
        DropBoxUtil.addText(context, "SmartSwitch Response : com.samsung.android.intent.action.RESPONSE_READY_SAMSUNGPASS / $errorCode")
        val intent = Intent("com.samsung.android.intent.action.RESPONSE_READY_SAMSUNGPASS")
            .putExtra("RESULT", 1)
            .putExtra("ERR_CODE", errorCode.code)
            .putStringArrayListExtra("certificate", arrayListOf())
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS")
    }

    /**
     * Shared broadcast for backup and restore results; result 0 means success and reqSize goes out
     * as REQ_SIZE.
     */
    override fun sendResponse(
        action: String,
        result: Int,
        errorCode: SmartSwitchErrorCode,
        reqSize: Int,
        source: String?,
        sessionTime: String?
    ) {
        AppLog.i(TAG, "sendResponse() - action : $action / result : $result / errorCode : $errorCode")
        DropBoxUtil.addText(context, "SmartSwitch Response : $action / $errorCode")
        val intent = Intent(action)
            .putExtra("RESULT", result)
            .putExtra("ERR_CODE", errorCode.code)
            .putExtra("REQ_SIZE", reqSize)
            .putExtra("SOURCE", source)

        // TextUtils.isEmpty treats null and empty the same way, so restore responses, which pass
        // null, never carry EXPORT_SESSION_TIME.
        if(!TextUtils.isEmpty(sessionTime)) {
            intent.putExtra("EXPORT_SESSION_TIME", sessionTime)
        }

        // The deeplink is attached only to a successful restore where restoreSetupData recovered
        // the keys and found no enrolled biometric.
        if (action == "com.samsung.android.intent.action.RESPONSE_RESTORE_SAMSUNGPASS" && result == 0 && SignInUtils.isSmartSwitchKeyRestored)
            intent.putExtra("DEEPLINK", "samsungpass://launch?action=main&from=smartswitch")

        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS")
    }

    override fun setSyncValues() = delegate.setSyncValues()
    override fun checkIsSyncable() = delegate.checkIsSyncable()
    override fun checkAutoSyncBackup() = delegate.checkAutoSyncBackup()
    /**
     * Signs in on the server only when the user record has signupStatus 1 and this device is not
     * yet signed up. In that case it stores the returned ids in DeviceInfoUtils and in the fields
     * and emits true; otherwise it emits false without calling sign-in. Subscription runs on the
     * io scheduler.
     */
    override fun requestSignIn(): Observable<Boolean> = userNetworkDataSource.getUsers()
                .flatMap { userInfo ->
                    if (userInfo.signupStatus == 1 && !FrameworkUtils.isSignedUp()) {
                        userNetworkDataSource.postSignIn().map { signIn ->
                            DeviceInfoUtils.setUsrId(signIn.usrId)
                            DeviceInfoUtils.setDvcId(signIn.dvcId)
                            usrId = signIn.usrId
                            dvcId = signIn.dvcId
                            FMMUtils.setFMMIdUploaded()
                            SPassNotificationManager.clear(1)
                            true
                        }
                    } else {
                        Observable.just(false)
                    }
                }
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    override fun getServicePolicyForInit(): Observable<Boolean> = delegate.getServicePolicyForInit()
    override fun finishSignIn() = delegate.finishSignIn()

    /**
     * Sums the _id rows of four tables in the restored database, or returns 0 when the restore
     * databases folder is missing; for example, 5, 2, 0 and 1 rows give 8.
     */
    override fun count(): Int {
        SQLiteQueryBuilder().setTables("easysignin")
        // java.io.File collapses the doubled slash, so this is the same folder restoreData
        // extracts into.
        val database = File("${getRestoreDirectory()}//databases")
        if (!database.exists()) {
            return 0
        }

        // Rows counted before a failure are still reported
        var total = 0
        try {
            // Flag 0 opens the file read-write; any exception, including a missing samsungpass.db,
            // is caught below.
            SQLiteDatabase.openDatabase(database.path + "/samsungpass.db", null, 0).use { db ->
                db.beginTransaction()
                arrayOf("easysignin", "address", "creditcards", "notes")
                    .forEach {
                        db.query(it, arrayOf("_id"), null, null, null, null, null)?.use { cursor ->
                            total += cursor.count
                        }
                    }
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "Failed to get SmartSwitch backup file: $e")
        }
        return total
    }

    /**
     * When account info needs updating, emits the result that refreshAccessToken passes to its
     * callback, and completes only when that callback runs; otherwise emits true at once.
     */
    override fun updateSamsungAccount(): Observable<Boolean> {
        return Observable.create { emitter ->
            if(samsungAccountHelper.needAccountInfoUpdate()) {
                samsungAccountHelper.refreshAccessToken { signInResult, _ ->
                    emitter.onNext(signInResult)
                    emitter.onComplete()
                }
            } else {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * The flag is set when cancelBackup is called, not when the returned Observable is subscribed,
     * so a running backupDatabase drops its broadcast even if this stream never runs; the file
     * cleanup happens only on subscription.
     */
    override fun cancelBackup(filePath: String?, startId: Int): Observable<Boolean> {
        isBackupCanceled = true
        return Observable.create { emitter ->
            smartSwitchHelper.deleteFiles("com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS", filePath)
            deleteSetupData()
            deleteAccountData()
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    override fun onCleared() = delegate.onCleared()
    override val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable get() = delegate.disposables

    /**
     * Only backupDatabase calls this; restore responses go straight to sendResponse and ignore the
     * flag.
     */
    private fun sendResponseIfNotCanceled(
        action: String,
        result: Int,
        errorCode: SmartSwitchErrorCode,
        reqSize: Int,
        dstAddress: String?,
        exportSessionTime: String?
    ) {
        if (isBackupCanceled) {
            return
        }
        sendResponse(action, result, errorCode, reqSize, dstAddress, exportSessionTime)
    }

    /**
     * Returns false when a Fingerprint or Iris biometric is enrolled, after setting framework user
     * data and finishing sign-in through the delegate; returns true otherwise. Because of the &&
     * in restoreSetupData, it runs only after keys were restored.
     */
    private fun signInCompleted(): Boolean {

        val fido = BiometricHelper.getInstance()
        val signingIn = fido.hasEnrolledBiometric("Fingerprint") || fido.hasEnrolledBiometric("Iris")

        if (signingIn) {
            DeviceInfoUtils.setUserDataFW()
            finishSignIn()
        }
        return !signingIn
    }

    companion object {
        private val TAG: String = SmartSwitchRepositoryImpl::class.java.simpleName
        /**
         * Shared by backupSetupData and deleteSetupData; restoreSetupData writes the same file
         * name out literally.
         */
        private const val PASS_SETUP = "setup.config"
    }
}
