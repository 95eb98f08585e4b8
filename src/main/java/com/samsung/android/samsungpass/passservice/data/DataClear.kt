/*
 * Wipes the pass service's local state: clearAll runs clearStorage, clearManagers,
 * clearCertification and clearJobSchedule in that order, and each step logs before it acts.
 * clearStorage empties the individual storages, the MDL secure data and database, push records and
 * shared preferences, then deletes every file in the shared_prefs data directory.
 * clearDataDirectory and clearMDLDataBase are also exposed for narrower resets, and resetV1 runs
 * clearAll only for two accepted operation codes. No step checks another step's result, and a
 * failed certificate deletion only logs a warning without stopping the run.
 */
package com.samsung.android.samsungpass.passservice.data

import android.app.job.JobScheduler
import android.content.Context

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage
import com.samsung.android.samsungpass.passservice.common.storage.ChannelAppInfoStorage
import com.samsung.android.samsungpass.passservice.common.storage.ChannelInfoStorage
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage
import com.samsung.android.samsungpass.passservice.db.certificate.CertificateDBUtils
import com.samsung.android.samsungpass.passservice.mdl.MdlCryptoHelper
import com.samsung.android.samsungpass.passservice.mdl.database.MDLAppDatabase
import com.samsung.android.samsungpass.passservice.srkmdl.framework.IsoMdlStorage

import java.io.File

object DataClear {
    /**
     * The simple class name, used as the log tag for every PSLog call here.
     */
    private val TAG = com.samsung.android.samsungpass.passservice.data.DataClear::class.java.getSimpleName()

    private fun clearCertification() {
        PSLog.i(TAG, "Clear Certifications")
        // A false result only produces a warning, and clearAll goes on with the remaining steps.
        if (!BaseUtil.deleteAllCertificate()) {
            PSLog.w(TAG, "cert remove error")
        }
    }

    private fun clearJobSchedule() {
        PSLog.i(TAG, "Clear all jobs in scheduler")
        // The service is looked up by its name string; the cast assumes the system returns a
        // JobScheduler, and cancelAll drops every job this app has scheduled.
        val systemService: Any? = SamsungPassApplicationContext.getApplicationContext().getSystemService("jobscheduler")
        (systemService as JobScheduler).cancelAll()
    }

    private fun clearManagers() {
        PSLog.i(TAG, "Clear Managers")
        PassAuthenticatorManager.reset()
        SamsungAccountManager.reset()
    }

    private fun clearStorage() {
        PSLog.i(TAG, "Clear Storage")
        val applicationContext: Context = SamsungPassApplicationContext.getApplicationContext()
        // Records the clear in a DropBox entry before anything is removed.
        DropBoxUtil.addText(applicationContext, "clearStorage")
        AppInfoStorage.removeAll()
        ChannelAppInfoStorage.removeAll()
        ChannelInfoStorage.removeAll()
        KeyInfoStorage.removeAll()
        SettingStorage.removeSettingStorage()
        KeyStorage.removeKeyStorage()
        MdlCryptoHelper.mdlSecureRemoveAll()
        PolicyRepository.removeAll()
        IsoMdlStorage.removeAll()
        CertificateDBUtils.clearPush(SamsungPassApplicationContext.getApplicationContext())
        MDLAppDatabase.deleteDatabase(SamsungPassApplicationContext.getApplicationContext())
        // Preference contents are cleared through the utility first; clearDataDirectory then
        // deletes the files themselves from shared_prefs.
        SharedPreferenceUtil.removeAll(applicationContext)
        clearDataDirectory()
    }

    @JvmStatic
    fun clearDataDirectory() {
        var i: Int
        val applicationContext: Context = SamsungPassApplicationContext.getApplicationContext()
        var totalDeleted: Int = 0
        var deletedFiles: Int
        // listFiles returns null when the directory is missing or cannot be read, and that leaves
        // totalDeleted at 0.
        val listFiles: Array<File>? = File(applicationContext.getDataDir(), "shared_prefs").listFiles()
        if (listFiles != null) {
            deletedFiles = 0;
            val length: Int = listFiles.size
            i = 0;
            while (i < length) {
                val file: File = listFiles[i]
                // delete returns false on failure and only successes are counted, so with three
                // files of which one fails, the final log reports 2.
                val isRemoved: Boolean = file.delete()
                if (isRemoved) {
                    deletedFiles++
                }
                PSLog.d(TAG, "Clear data directory. Deleted file: " + file.getName() + " - " + isRemoved)
                i++
            }
            totalDeleted = deletedFiles;
        }
        PSLog.i(TAG, "Clear data directory. Deleted files: " + totalDeleted)
    }

    @JvmStatic
    fun clearMDLDataBase() {
        // Runs the same two MDL steps that clearStorage runs, without touching any other storage.
        PSLog.i(TAG, "Clear MDL Database")
        MdlCryptoHelper.mdlSecureRemoveAll()
        MDLAppDatabase.deleteDatabase(SamsungPassApplicationContext.getApplicationContext())
    }

    @JvmStatic
    fun clearAll() {
        // Storage goes first, so the managers are reset after their backing data is gone;
        // certificates and scheduled jobs follow.
        clearStorage()
        clearManagers()
        clearCertification()
        clearJobSchedule()
    }

    fun resetV1(op: Int): Boolean {
        // Any other op returns false without clearing anything; 80 and 81 both trigger the same
        // full clear.
        if (op != 80 && op != 81) {
            return false
        }
        clearAll()
        return true
    }
}
