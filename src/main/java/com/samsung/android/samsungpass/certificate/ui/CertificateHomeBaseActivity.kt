/*
 * Abstract base for a certificate home screen that lays out the screen through subclass hooks,
 * routes options-menu items to history, about, help and delete actions, and manages three general
 * dialogs (error, delete, update). Each dialog sets a boolean flag when shown and clears it in
 * onDialogResult; the flags are saved in onSaveInstanceState and read by checkSaveInstance on
 * recreation to show the dialog again, or to mark it pending when needBlurUpdate is set.
 * Confirming delete launches the discard screen, whose OK result finishes this one, while
 * confirming update deletes through the view model and restarts at the welcome screen. Rx
 * subscriptions are collected in compositeDisposable and disposed in onDestroy.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.common.web.DIWebActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable

@AndroidEntryPoint
@SecureScreen
abstract class CertificateHomeBaseActivity : Hilt_CertificateHomeBaseActivity(), DialogFactory.DialogResultListener {

    /**
     * Bundle keys shared by onSaveInstanceState (write) and checkSaveInstance (read); renaming one
     * side alone would stop that dialog from being restored.
     */
    companion object {
        private const val TAG = "CertificationHomeActivity"
        private const val SAVE_STATE_ERROR = "errorDialog"
        private const val SAVE_STATE_DELETE = "deleteDialog"
        private const val SAVE_STATE_UPDATE = "updateDialog"
    }

    /**
     * True while the error dialog is up: set by showErrorDialog, cleared for request code 11 in
     * onDialogResult, and persisted across recreation.
     */
    var errorDialog: Boolean = false
    var deleteDialog: Boolean = false
    var updateDialog: Boolean = false
    /**
     * Checked by checkSaveInstance during onCreate: when true, a restored dialog is not shown but
     * its matching AfterBlur flag is set, and the show method clears that flag once it finally
     * runs.
     */
    var needBlurUpdate: Boolean = false
    var showDeleteDialogAfterBlur: Boolean = false
    var showErrorDialogAfterBlur: Boolean = false
    var showUpdateDialogAfterBlur: Boolean = false
    /**
     * Holds the delete subscription from updateCertificate; once disposed in onDestroy, pending
     * callbacks no longer reach this activity.
     */
    val compositeDisposable = CompositeDisposable()
    val viewModel: CertificateViewModel by viewModels<CertificateViewModelImpl>()
    /**
     * Registered in onCreate on every creation, since the Activity Result API requires
     * registration before the activity is started; launched from the delete-confirm branch of
     * onDialogResult.
     */
    private lateinit var discardActivityResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setOrientationForce(true)
        super.onCreate(savedInstanceState)
        if (CertificateUtils.isPreferredSimChanged) {
            SPassNotificationManager.clear(2)
        }
        // Hook order is initBinding, initActionBar, checkSaveInstance, then initLayout, so a
        // restored dialog can be shown before initLayout has run.
        initBinding()
        UiUtils.changeLayoutWidthForTablet(this)
        initActionBar()

        // Only a recreated instance reaches setSkipPreconditionCheck(true); a fresh launch leaves
        // it unchanged here.
        if (savedInstanceState != null) {
            setSkipPreconditionCheck(true)
        }

        checkSaveInstance(savedInstanceState)
        initLayout()
        // Closes this screen once the discard flow reports success
        discardActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    /**
     * At most one dialog is restored, checked in the order delete, error, update. Example: a
     * bundle with both delete and update true shows only the delete dialog, and updateDialog stays
     * false, so the update dialog is also absent from the next save.
     */
    open fun checkSaveInstance(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(SAVE_STATE_DELETE, false)) {
                if (needBlurUpdate) {
                    showDeleteDialogAfterBlur = true
                    return
                }
                showDeleteDialog()
                return
            }
            if (savedInstanceState.getBoolean(SAVE_STATE_ERROR, false)) {
                if (needBlurUpdate) {
                    showErrorDialogAfterBlur = true
                    return
                }
                showErrorDialog()
                return
            }
            if (savedInstanceState.getBoolean(SAVE_STATE_UPDATE, false)) {
                if (needBlurUpdate) {
                    showUpdateDialogAfterBlur = true
                    return
                }
                showCertificateUpdateDialog()
            }
        }
    }

    /**
     * Not called in this class; subclasses decide when push data is examined.
     */
    abstract fun checkPushData()

    abstract fun initBinding()

    abstract fun initActionBar()

    abstract fun initLayout()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.certification_home, menu)
        return true
    }

    /**
     * Writes the current flags so that checkSaveInstance can show the same dialog after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        AppLog.d(
            TAG,
            "onSaveInstanceState $deleteDialog / $errorDialog"
        )
        outState.putBoolean(SAVE_STATE_DELETE, deleteDialog)
        outState.putBoolean(SAVE_STATE_ERROR, errorDialog)
        outState.putBoolean(SAVE_STATE_UPDATE, updateDialog)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the progress bar, then disposal cancels an in-flight delete so its success or
        // error callback does not try to finish or show a dialog on a destroyed activity.
        showProgressBar(false)
        compositeDisposable.dispose()
    }

    /**
     * Each handled item logs one analytics event, its code pair chosen by
     * WalletUtil.getWalletMigrated(); every item, handled or not, still goes to super and its
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // A missing launchType extra reads as 0, so the wallet home screen is started only
                // for a migrated wallet with launchType exactly 1, before onBackPressed runs.
                if (WalletUtil.getWalletMigrated()
                    && intent.getIntExtra(
                        "launchType",
                        0
                    ) == 1
                ) {
                    startActivity(WalletUtils.convertWalletHomeIntent())
                }
                if (WalletUtil.getWalletMigrated()) {
                    SamsungAnalyticsLog.insertEvent("033", "0204")
                } else {
                    SamsungAnalyticsLog.insertEvent("1110", "9940")
                }
                onBackPressed()
            }

            R.id.action_certification_delete -> {
                AppLog.d(TAG, "action_certification_delete clicked")
                if (WalletUtil.getWalletMigrated()) {
                    SamsungAnalyticsLog.insertEvent("033", "0208")
                } else {
                    SamsungAnalyticsLog.insertEvent("1110", "9944")
                }
                showDeleteDialog()
            }

            R.id.action_certification_history -> {
                if (WalletUtil.getWalletMigrated()) {
                    SamsungAnalyticsLog.insertEvent("033", "0207")
                } else {
                    SamsungAnalyticsLog.insertEvent("1110", "0345")
                }
                startActivity(Intent(this, CertificateHistoryActivity::class.java))
            }

            R.id.action_certification_about -> {
                if (WalletUtil.getWalletMigrated()) {
                    SamsungAnalyticsLog.insertEvent("033", "0209")
                } else {
                    SamsungAnalyticsLog.insertEvent("1110", "9945")
                }
                val intent = Intent(this, DIWebActivity::class.java)
                intent.putExtra("web_view_title_res", R.string.about)
                intent.putExtra("web_view_force_portrait", true)
                // The staging check wins over migration: on a staging server the staging about
                // page is used even for a migrated wallet.
                intent.putExtra(
                    "web_view_url",
                    getString(
                        if (DebugUtils.getInstance().isDiServerStg()) {
                            R.string.certificate_about_stg
                        } else if (WalletUtil.getWalletMigrated()) {
                            R.string.certificate_about_wallet_prd
                        } else {
                            R.string.certificate_about_prd
                        }
                    )
                )
                startActivity(intent)
            }

            R.id.action_certification_help -> {
                if (WalletUtil.getWalletMigrated()) {
                    SamsungAnalyticsLog.insertEvent("033", "0210")
                } else {
                    SamsungAnalyticsLog.insertEvent("1110", "9946")
                }
                val intent = Intent(this, DIWebActivity::class.java)
                intent.putExtra("web_view_title_res", R.string.action_help)
                intent.putExtra("web_view_force_portrait", true)
                // Unlike the about page, the help URL ignores migration and depends only on the
                // staging flag.
                intent.putExtra(
                    "web_view_url",
                    getString(
                        if (DebugUtils.getInstance().isDiServerStg()) {
                            R.string.certificate_help_stg
                        } else {
                            R.string.certificate_help_prd
                        }
                    )
                )
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun createPreconditionCheckList(): PreconditionCheckList {
        val list = PreconditionCheckList()
        // The storage permission precondition is added only below API 33 (TIRAMISU); on newer
        // devices the list is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.addPrecondition("storage_runtime_permission")
        }
        return list
    }

    /**
     * A null bundle skips all handling but still reaches super. The request codes match the ones
     * set by showErrorDialog (11), showDeleteDialog (16) and showCertificateUpdateDialog (72). A
     * missing result_code reads as 0, which matches neither BUTTON_POSITIVE (-1) nor
     * BUTTON_NEGATIVE (-2), so only the flag is cleared.
     */
    override fun onDialogResult(dialog: DialogFragment, data: Bundle?) {
        data?.run {
            val code = getInt("result_code")
            when (getInt("request_code")) {
                11 -> {
                    errorDialog = false
                }

                16 -> {
                    // Cleared before the button checks, so any dismissal of the delete dialog
                    // stops it from being restored; only the positive button launches the discard
                    // screen.
                    deleteDialog = false
                    if (code == DialogInterface.BUTTON_POSITIVE) {
                        if (WalletUtil.getWalletMigrated()) {
                            SamsungAnalyticsLog.insertEvent("033", "0246")
                        } else {
                            SamsungAnalyticsLog.insertEvent("1110", "9956")
                        }
                        discardActivityResult.launch(
                            Intent(
                                this@CertificateHomeBaseActivity,
                                CertificateDiscardActivity::class.java
                            )
                        )
                    }
                    if (code == DialogInterface.BUTTON_NEGATIVE) {
                        if (WalletUtil.getWalletMigrated()) {
                            SamsungAnalyticsLog.insertEvent("033", "0245")
                        } else {
                            SamsungAnalyticsLog.insertEvent("1110", "9955")
                        }
                    }
                }

                72 -> {
                    // Positive starts updateCertificate and negative calls onUpdateCancelClicked;
                    // any other result code only clears the flag and leaves the screen open.
                    updateDialog = false
                    if (code == DialogInterface.BUTTON_POSITIVE) {
                        updateCertificate()
                    }
                    if (code == DialogInterface.BUTTON_NEGATIVE) {
                        onUpdateCancelClicked()
                    }
                }
            }
        }
        super.onDialogResult(dialog, data)
    }

    /**
     * Default cancel behavior closes the screen; subclasses may override to stay.
     */
    open fun onUpdateCancelClicked() {
        finish()
    }

    /**
     * Returns early when a GeneralDialog with request code 16 is already visible, so repeated menu
     * taps or a second restore do not stack duplicate dialogs.
     */
    fun showDeleteDialog() {
        if (DialogFactory.isDialogVisible(
                supportFragmentManager,
                "GeneralDialog",
                16
            )
        ) {
            return
        }
        val payload = Bundle()
        payload.putInt("request_code", 16)
        payload.putBoolean("cancelable", true)
        payload.putString("message_string", getString(R.string.certification_delete_message))
        payload.putInt("positive_btn_id", R.string.action_delete)
        payload.putInt("negative_btn_id", R.string.cancel)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", payload, this)
        // Set only after the dialog is handed to DialogFactory, so the saved state reflects a
        // dialog that was actually requested.
        deleteDialog = true
        showDeleteDialogAfterBlur = false
    }

    fun showErrorDialog() {
        // Hides the progress bar first, even when the error dialog is already visible and the
        // method returns early, so a failed update never leaves the spinner running.
        showProgressBar(false)
        if (DialogFactory.isDialogVisible(
                supportFragmentManager,
                "GeneralDialog",
                11
            )
        ) {
            return
        }
        val payload = Bundle()
        payload.putInt("request_code", 11)
        payload.putBoolean("cancelable", true)
        payload.putString("message_string", getString(R.string.unexpected_error))
        // Has only a neutral button, so onDialogResult for code 11 just clears the flag whatever
        // the result code.
        payload.putInt("neutral_btn_id", R.string.ok)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", payload, this)
        errorDialog = true
        showErrorDialogAfterBlur = false
    }

    /**
     * Uses the same duplicate guard as the other dialogs, here keyed on request code 72.
     */
    fun showCertificateUpdateDialog() {
        if (DialogFactory.isDialogVisible(
                supportFragmentManager,
                "GeneralDialog",
                72
            )
        ) {
            return
        }
        val payload = Bundle()
        payload.putInt("request_code", 72)
        payload.putBoolean("cancelable", true)
        payload.putString(
            "message_string",
            getString(R.string.update_certificate_to_use_it)
        )
        payload.putInt("positive_btn_id", R.string.update)
        payload.putInt("negative_btn_id", R.string.cancel)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", payload, this)
        updateDialog = true
        showUpdateDialogAfterBlur = false
    }

    override fun handlePreconditionCheckResultNotOk() {
        finish()
    }

    /**
     * Not called in this class. Unlike about and help, it uses a single URL with no staging
     * branch.
     */
    fun showWhereToUse() {
        val intent = Intent(this, DIWebActivity::class.java)
        intent.putExtra("web_view_title_res", R.string.where_to_use)
        intent.putExtra("web_view_force_portrait", true)
        intent.putExtra("web_view_url", getString(R.string.certificate_where_to_use))
        startActivity(intent)
    }

    /**
     * Deletes the current certificate through the view model, with the given reason string. A true
     * result finishes this screen and opens the welcome activity; false or an error shows the
     * error dialog, which also hides the progress bar. finish() before startActivity is still
     * valid because the activity is not destroyed until later.
     */
    fun updateCertificate() {
        showProgressBar(true, 1000L)
        SamsungAnalyticsLog.insertEvent("1113", "9956")
        compositeDisposable.add(viewModel.delete("Need to update certificate").subscribe({ result ->
            if (result) {
                finish()
                startActivity(
                    Intent(
                        this@CertificateHomeBaseActivity,
                        ClassAccessHelper.getCertificateWelcomeActivityClass()
                    )
                )
            } else {
                showErrorDialog()
            }
        }) {
            showErrorDialog()
        })
    }

}
