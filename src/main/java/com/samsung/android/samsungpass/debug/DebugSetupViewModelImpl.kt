/*
 * Backs the debug settings screen: save reads the form controls into a DebugData, writes it as the
 * default debug file off the calling thread, and then ends the process. Other actions clear stored
 * preference keys, reset the framework, delete user data, send consent deletion requests, zip the
 * app's data folders, and create test autofill records. Rx subscriptions made here go into one
 * CompositeDisposable, which onCleared clears. The progress dialog is shared state:
 * updateProgressDialog only changes an existing dialog, so showProgressDialog must run first.
 */
package com.samsung.android.samsungpass.debug

import android.app.ProgressDialog
import android.content.Context
import android.icu.text.DateFormat
import android.os.Environment
import android.os.Process
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.DebugData
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.ToastUtil
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.dialog.SPassProgressDialog
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.ActivityDebugSetupBinding
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@dagger.hilt.android.lifecycle.HiltViewModel
class DebugSetupViewModelImpl @javax.inject.Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext private val context: Context,
    private val consentManager: ConsentManager,
    private val webSigninDBManager: WebSigninDBManager,
    private val autofillQueryDataModel: AutoFillQueryDataModel
) : ViewModel(), DebugSetupViewModel {

    companion object {
        private val TAG = DebugSetupViewModelImpl::class.java.simpleName
    }

    /**
     * Stays null until the first showProgressDialog(show = true), and is kept after dismissal so
     * it can be shown again.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the subscriptions from save and testConsent; clearing it in onCleared disposes any
     * that are still pending.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * The singleton is fetched on first use; debugData reads through it on every access, with no
     * copy held here.
     */
    override val debugUtils: DebugUtils by lazy { DebugUtils.getInstance() }

    override val debugData: DebugData?
        get() = debugUtils.debugData

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    override fun save(binding: ActivityDebugSetupBinding) {
        val preferredNumber = binding.debugSetupPreferredPhoneNumber.text.toString()
        val otherNumber = binding.debugSetupOtherPhoneNumber.text.toString()
        val countryCode = SamsungAccountHelper.getInstance().getCountryCode(
            binding.debugSetupCountryCode.selectedItem.toString()
        )
        val passServerString = binding.debugSetupPassServer.selectedItem.toString()
        val diServerTest = binding.debugSetupDiServer.isChecked

        val certServerTest = binding.debugSetupCertificateServerLevel.isChecked

        val sdkIntegration = hashMapOf<String, Boolean>()
        sdkIntegration["biometric_prompt"] = binding.biometricPrompt.isChecked
        sdkIntegration["cert"] = binding.debugSetupCertificate.isChecked
        sdkIntegration["dkey"] = binding.debugSetupDigitalKey.isChecked
        sdkIntegration["mdl"] = binding.debugSetupMdl.isChecked
        val walletCmnServerTest = binding.debugSetupWalletCmnServer.isChecked

        // 0 when the local enabler is unchecked; 2 when it is checked and walletSupported is not;
        // 3 when both are checked.
        var testWalletStatus = 0
        if (binding.useLocalWalletEnabler.isChecked) {
            testWalletStatus = if (binding.walletSupported.isChecked) 3 else 2
        }

        // -1 stays when the field is empty or not a whole number, e.g. "12a" gives -1 while "42"
        // gives 42.
        var minSerialNumberInApk = -1L
        try {
            minSerialNumberInApk = binding.debugSetupMinSerial.text.toString().toLong()
        } catch (e: NumberFormatException) {
        }

        val displaySALogging = binding.displaySALogging.isChecked

        val splitView = binding.splitView.isChecked

        val pkmStoreServer = binding.storeServerQA.isChecked

        val pkmStoreServerTest = binding.storeServerStg.isChecked

        val passwordGenerator = binding.passwordGenerator.isChecked

        // The first ten arguments are positional and must keep DebugData's parameter order; the
        // rest are named.
        val debugData = DebugData(
            preferredNumber, otherNumber, countryCode, passServerString, diServerTest, sdkIntegration,
            walletCmnServerTest, testWalletStatus, minSerialNumberInApk, displaySALogging,
            certificatePassServer = certServerTest, isSplitViewEnabled = splitView, storeServerQA = pkmStoreServer,
            storeServerStg = pkmStoreServerTest, isPWGEnabled = passwordGenerator
        )
        // Puts the new data on the binding so views bound to it show the saved values.
        binding.debugData = debugData

        // fromCallable defers the file write until subscription; the threading comes from
        // RxUtils.asyncObservable.
        val single =
            Observable.fromCallable { DebugUtils.getInstance().createDefaultDebugFile(debugData) }.compose(RxUtils.asyncObservable())
        compositeDisposable.add(single.subscribe {
            if (it) {
                ToastUtil.show(context, "Create file successfully")
            } else {
                ToastUtil.show(context, "Can't create file")
            }
            // Both outcomes end the process; only the toast text differs.
            Process.killProcess(Process.myPid())
        })
        // This sits outside the subscribe callback, so the key is removed whether or not the file
        // was created.
        SPassPref.remove("key_38_long__last_service_policy_updated_time")
    }

    override fun deleteUser(activity: AppCompatActivity) {
        ResetManager.deleteUserAndClearAll(activity, false, false)
    }

    override fun resetFramework() {
        FrameworkUtils.reset()
        Toast.makeText(context, "Framework reset success", Toast.LENGTH_SHORT).show()
    }

    override fun updateFavicon() {
        // The stored last-update time is zeroed before the update call is made.
        SPassPref.setLong("key_43_long__last_favicon_updated_time", 0)
        webSigninDBManager.updateSignInFaviconImage()
        Toast.makeText(context, "Update started", Toast.LENGTH_SHORT).show()
    }

    /**
     * number is (done, total); for example (3, 10) gives the processing text followed by "3 / 10".
     * Nothing happens when no dialog exists.
     */
    override fun updateProgressDialog(number: Pair<Int, Int>) {
        progressDialog?.let { progressDialog ->
			progressDialog.setMessage("${context.getString(R.string.processing)} ${number.first} / ${number.second}")
		}
    }

    override fun showProgressDialog(activity: AppCompatActivity, show: Boolean) {
        if (show) {
            // One dialog is created lazily and reused for later shows from the same activity; it
            // cannot be cancelled by the user.
            if (progressDialog == null || progressDialog?.ownerActivity !== activity) {
                progressDialog = SPassProgressDialog(activity, R.style.ProgressDialogTheme).apply {
					setCancelable(false)
                }
            }
            // Each show resets the message to the plain processing text, which drops any count set
            // by updateProgressDialog.
            progressDialog?.setMessage(context.getString(R.string.processing))
            progressDialog?.show()

        } else if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Sends three independent deletion requests, each reading the stored account again; failures
     * are only logged.
     */
    override fun testConsent() {
        AppLog.d(TAG, "all consent delete.")
        val samsungAccountData = SamsungAccountManager.getInstance().storedSamsungAccount
        compositeDisposable.add(
            consentManager.deleteAgreed(samsungAccountData.accessToken)
                .subscribe({
                    SPassPref.remove("KEY_55_INT_STATUS_CPRA_CONSENT")
                    SPassPref.remove("key_60_long_last_consent_required_check_time")
                    AppLog.d(TAG, "all consent delete.1")
                }, { AppLog.i(TAG, "testConsent 1 $it") })
        )

        val samsungAccountData2 = SamsungAccountManager.getInstance().storedSamsungAccount
        compositeDisposable.add(
            consentManager.deleteWithdrawn(samsungAccountData2.accessToken)
                .subscribe({ AppLog.d(TAG, "all consent delete.2") }, { AppLog.i(TAG, "testConsent 2 $it") })
        )

        val samsungAccountData3 = SamsungAccountManager.getInstance().storedSamsungAccount
        compositeDisposable.add(
            consentManager.deleteAgreed(samsungAccountData3.accessToken, "j5p7ll8g33")
                .subscribe({ AppLog.d(TAG, "all consent delete.3") }, { AppLog.i(TAG, "testConsent 3 $it") })
        )
    }

    // Zips the app's databases and shared_prefs folders into the public Downloads folder
    override fun compressDatabasesAndSaveToDownloadFolder(): Observable<Boolean> {
        // Emits exactly one value and then completes: false when debugging is disabled or any
        // exception is thrown, and true after both folders are zipped.
        return Observable.create { emitter ->
            try {
                if (!DebugUtils.isEnabled()) {
                    emitter.onNext(false)
                    emitter.onComplete()
                    return@create
                }

                // One zip file is written per folder, so a full run leaves two files in Downloads.
                for (dbs in listOf("databases", "shared_prefs")) {
                    val dbPath = File(context.applicationContext.dataDir, dbs)
                    val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    // The locale's default date-time text has slashes, colons and spaces turned
                    // into underscores, e.g. "1/2/24, 3:04 PM" becomes "1_2_24,_3_04_PM".
                    val now = DateFormat.getInstance().format(Date()).replace(Regex("([/: ])"), "_")
                    val backupFile = File(downloadDir, "${dbs}_backup_$now.zip")

                    // Only top-level files are added and subfolders are skipped; a missing folder
                    // makes listFiles return null, which leaves an empty zip.
                    ZipOutputStream(FileOutputStream(backupFile)).use { zipOutputStream ->
                        dbPath.listFiles()?.forEach { file ->
                            if (file.isFile) {
                                FileInputStream(file).use { fis ->
                                    zipOutputStream.putNextEntry(ZipEntry(file.name))
                                    fis.copyTo(zipOutputStream)
                                    zipOutputStream.closeEntry()
                                }
                            }
                        }
                    }
                }
                // If the second folder fails, the first zip stays on disk and false is emitted.
                emitter.onNext(true)
                emitter.onComplete()
            } catch (e: Exception) {
                AppLog.i(TAG, "compressDatabasesAndSaveToDownloadFolder $e")
                emitter.onNext(false)
                emitter.onComplete()
            }
        }
    }

    override fun autofillPolicyClear() {
        SPassPref.remove("key_56_long_last_spass_policy_updated_time_AUTOFILL")
        SPassPref.remove("key_57_long_last_spass_policy_version_AUTOFILL")
        SPassPref.remove("key_58_string_last_autofill_policy_content_AUTOFILL")
    }

    /**
     * Each of these fill methods returns the data model's observable unchanged; its (done, total)
     * pairs match what updateProgressDialog takes.
     */
    override fun fillTestCard(number: Int): Observable<Pair<Int, Int>> {
        return autofillQueryDataModel.fillTestCard(number)
    }

    override fun fillTestAddress(number: Int): Observable<Pair<Int, Int>> {
        return autofillQueryDataModel.fillTestAddress(number)
    }

    override fun fillTestIdPass(number: Int): Observable<Pair<Int, Int>> {
        return autofillQueryDataModel.fillTestIdPass(number)
    }

    override fun fillTestNote(number: Int): Observable<Pair<Int, Int>> {
        return autofillQueryDataModel.fillTestNote(number)
    }
}
