/*
 * Runs a stepwise import of a backup file: the user picks a file in an external picker, enters its
 * password, selects which data to import, and then sees a summary. Step numbers 0 to 3 choose the
 * layout in behaviorMoveStep, and -1 means no step is shown yet. startImport runs the view model's
 * import on a background scheduler. Its outcome either advances a step, shows the update dialog,
 * counts a failed password attempt, or shows a toast and steps back. Picker, file, step and
 * try-count state is saved in onSaveInstanceState and read back in onCreate, so the flow survives
 * recreation.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.backupandrestore.FileUtils
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.PermissionCheckActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.PermissionChecker
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils

import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException

class ImportMyDataActivity : BaseMyDataActivity() {

    /**
     * Launched by startMyFiles. Because it is lateinit, reading it before it is assigned throws,
     * so it must be set up before startMyFiles runs.
     */
    internal lateinit var requestSAFActivity: ActivityResultLauncher<Intent>
    /**
     * Set to true only after the picker launch succeeds. Once restored, it stops onCreate from
     * opening the picker a second time.
     */
    internal var isShowMyfilesApp = false
    /**
     * Counts wrong-password attempts up to the limit of 10 in checkPasswordTries. It is reset to 0
     * after a successful import.
     */
    internal var tryPasswordCount = 0
    internal var isPasswordValid = false
    /**
     * This flag and selectedWrongFile are always set to opposite values by the restore path and by
     * showSelectedFileError. They are saved so the file name or error view can be rebuilt.
     */
    internal var selectedFile = false
    internal var selectedWrongFile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts at -1 so that a fresh launch, with no saved step, never emits a step.
        currentStep = -1
        initRequestActivity()
        initBtn()
        initInputPassword()
        // Every layout stays hidden until a step is emitted.
        setInvisibleLayout()
        // The keys read here must match the ones written in onSaveInstanceState. A missing key
        // yields null, 0 or false.
        savedInstanceState?.let {
            uiDelegator.setSavedPwsd(it.getString("pwsd_text_feild"))
            tryPasswordCount = it.getInt("pswd_try_count")
            isShowMyfilesApp = it.getBoolean("is_show_myfiles")
            currentStep = it.getInt("step")
            // The step is replayed only if one was saved. A saved -1 leaves the screen blank until
            // the picker returns.
            if (currentStep != -1) {
                viewDataStep.onNext(currentStep)
            }
            uiDelegator.disableImportDataCheckList()
            restoreCheckBox(it)

            if (it.getBoolean("file_selected", false)) {
                // Rebuilds the chosen file's name from the URI held by the view model. A null URI
                // changes nothing, and errors are swallowed, so the continue button keeps its
                // previous state.
                viewModel.importFileUriSingle().subscribe({ uri ->
                    uri?.let {
                        selectedFile = true
                        selectedWrongFile = false
                        setVisibleErrorText(false)
                        uiDelegator.getSelectFileBinding().fileName.text =
                        FileUtils.getFileNameFromUri(uri)
                        uiDelegator.getSelectFileBinding().fileImportBottomBtn.isEnabled = true
                    }
                }, {
                    // Errors while restoring the selected file are ignored
                })
            }

            if (it.getBoolean("file_selected_error", false)) {
                showSelectedFileError()
            }
        }
        // Above Q, the picker opens directly, but only when no step was restored and it is not
        // already showing. This way, rotating while the picker is open does not stack a second
        // one. On Q and lower, the permission check activity runs first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (currentStep == -1 && !isShowMyfilesApp) {
                startMyFiles()
            }
        } else {
            startPermissionCheck(0)
        }
    }

    override fun behaviorMoveStep(step: Int) {
        AppLog.d(TAG, "import - initSubscribeStep - ${step}")
        when (step) {
            // Any other value, including -1, finishes the activity. The base class still receives
            // the step afterwards.
            0 -> setInputFileLayout()
            1 -> setInputPwdLayout()
            2 -> setDataSelectLayout()
            3 -> setFinishLayout()
            else -> {
                finish()
            }

        }
        super.behaviorMoveStep(step)
    }

    private fun setInputFileLayout() {
        uiDelegator.setToolbarVisibility(true)
        uiDelegator.changeAppbarTitle(getString(R.string.setting_data_select_import_file))
        uiDelegator.getInputPwdBinding().inputPwdLayout.visibility = View.GONE
        uiDelegator.getFinishLayoutBinding().finishLayout.visibility = View.GONE
        uiDelegator.getSelectDataBinding().selectDataLayout.visibility = View.GONE
        with(uiDelegator.getSelectFileBinding()) {
            getFileLayout.visibility = View.VISIBLE
            // This label is for accessibility. It joins the continue text and the button word with
            // a space.
            fileImportBottomBtn.contentDescription = getString(R.string.mdl_continue_button_text) + " " + getString(R.string.button)
            leftIc.setImageDrawable(IconUtils.getMyFilesAppIcon())
            rightIc.setImageDrawable(IconUtils.getPassAppIcon())
            rightIcName.text = FeaturedString.getAppName()
            // Produces the support label followed by " spass", the comma string and " csv".
            fileSupportType.text =
            getString(R.string.support_file_type) + " spass" +
            getString(R.string.comma) + " csv"
            // In right-to-left layouts, the animation is turned 180 degrees so it points the other
            // way.
            if (UiUtils.checkRtlSupport()) {
                ingAnimation.rotation = 180f
            }
        }
    }

    private fun setInputPwdLayout() {
        uiDelegator.setInputPwdLayout()
        uiDelegator.setToolbarVisibility(true)
        uiDelegator.changeAppbarTitle(getString(R.string.setting_data_pswd_title))
        uiDelegator.getInputPwdBinding().apply {
            desc.setText(R.string.setting_data_import_pswd_desc)
            inputPassword.requestFocus()
        }
        KeyboardUtils.immediateShowSoftKeyboard(this, uiDelegator.getInputPwdBinding().inputPassword)
        uiDelegator.getSelectFileBinding().getFileLayout.visibility = View.GONE
        // The decrement cancels the increment inside checkPasswordTries, so the count is unchanged
        // but its message is redrawn. For example, a restored 3 becomes 2, then 3 again, and "7
        // attempts left" is shown. A restored 10 reopens the fail dialog.
        if (tryPasswordCount > 0) {
            tryPasswordCount--
            checkPasswordTries()
        } else {
            uiDelegator.showErrorInputField(false)
        }
    }

    private fun setDataSelectLayout() {
        uiDelegator.setDataSelectLayout()
        uiDelegator.setToolbarVisibility(true)
        uiDelegator.getSelectFileBinding().getFileLayout.visibility = View.GONE
        uiDelegator.changeAppbarTitle(getString(R.string.setting_data_select_import_data))
        with(uiDelegator.getSelectDataBinding()) {
            leftIc.setImageDrawable(IconUtils.getMyFilesAppIcon())
            leftIcName.setText(R.string.setting_data_my_files)
            rightIc.setImageDrawable(IconUtils.getPassAppIcon())
            rightIcName.text = FeaturedString.getAppName()
            selectOkBtn.setText(R.string.setting_data_import)
            selectOkBtn.contentDescription = getString(R.string.setting_data_import) + " " + getString(R.string.button)
            iconFrame.contentDescription = getString(R.string.import_select_data_content_description, FeaturedString.getAppName())
            if (UiUtils.checkRtlSupport()) {
                ingAnimation.rotation = 180f
            }
        }
    }

    private fun setFinishLayout() {
        uiDelegator.setFinishLayout()
        uiDelegator.getSelectFileBinding().getFileLayout.visibility = View.GONE
        with(uiDelegator.getFinishLayoutBinding()) {
            warning.visibility = View.GONE
            finishTitle.text = UiTextUtils.getRTLString(this@ImportMyDataActivity, getString(R.string.setting_data_imported_data_description, FeaturedString.getSPassAppName()))
        }

        // The summary's two values are compared. A pair such as (10, 8) counts as a partial
        // failure and shows the fail text; equal values hide it.
        val isImportFail = viewModel.getFinishedImportDataSummary().second != viewModel.getFinishedImportDataSummary().first
        AppLog.i(TAG, "ImportDataSummary : ${viewModel.getFinishedImportDataSummary().first} / ${viewModel.getFinishedImportDataSummary().second}")
        if (isImportFail) {
            // This case is, some data was not imported successfully
            uiDelegator.getFinishLayoutBinding().finishText.apply {
                this.visibility = View.VISIBLE
                setTextColor(ColorStateList.valueOf(getColor(R.color.color_black_opacity_100)))
                text = UiTextUtils.getRTLString(this@ImportMyDataActivity, getString(R.string.import_fail_desc))
            }
        } else {
            uiDelegator.getFinishLayoutBinding().finishText.visibility = View.GONE
        }
    }

    private fun setInvisibleLayout() {
        uiDelegator.setToolbarVisibility(false)
        uiDelegator.getInputPwdBinding().inputPwdLayout.visibility = View.GONE
        uiDelegator.getSelectDataBinding().selectDataLayout.visibility = View.GONE
        uiDelegator.getSelectFileBinding().getFileLayout.visibility = View.GONE
        uiDelegator.getFinishLayoutBinding().finishLayout.visibility = View.GONE
    }

    private fun startPermissionCheck(@PermissionChecker.PermissionGroups permissionType: Int) {
        AppLog.i("BaseMyDataActivity", "startPermissionCheck")
        val intent = Intent(this, PermissionCheckActivity::class.java)
        // The result comes back through requestPermissionCheckActivity.
        intent.putExtra("extra_permission_type", permissionType)
        requestPermissionCheckActivity.launch(intent)
    }

    private fun showNormalUpdateDialog() {
        val args = Bundle()
        // Request code 2 sends the button result to the matching branch of onDialogResult. That
        // branch opens the update page on OK and finishes either way.
        args.putInt("request_code", 2)
        args.putString("title_string", getString(R.string.setting_data_import_data))
        args.putString("message_string",
        String.format(getString(R.string.not_match_db_version_dialog_body), FeaturedString.getAppName()))
        args.putInt("negative_btn_id", R.string.cancel)
        args.putInt("positive_btn_id", R.string.button_now)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", args, ::onDialogResult)
    }

    private fun checkPasswordTries() {
        // The pre-increment counts the current failure before comparing. For example, a count of 0
        // becomes 1, and "9 attempts left" is shown. The tenth failure reaches the fail dialog
        // instead.
        if (++tryPasswordCount < 10) {
            uiDelegator.showErrorInputField(true)
            uiDelegator.getInputPwdBinding().pwdInfoText.text = resources.getQuantityString(
            R.plurals.pswd_incorrect_attempt_left, (10 - tryPasswordCount), 10 - tryPasswordCount)
            return
        }

        // The visibility check against request code 67 keeps a second copy of the dialog from
        // stacking. An OK result with that code finishes the activity.
        if (!DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog",
                  67)) {
            DialogFactory.show(supportFragmentManager, "GeneralDialog", viewModel.showImportFailDialog(), ::onDialogResult)
        }
    }

    internal fun startMyFiles() {
        try {
            // Uses an implicit intent with a custom action. If no installed app handles it, the
            // launch throws ActivityNotFoundException and the activity finishes after a toast.
            Intent().apply {
                action = "com.sec.android.app.myfiles.PICK_DATA"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            }.also {
                // Reselect stays disabled while the picker is in flight. If the launch throws,
                // isShowMyfilesApp stays false.
                uiDelegator.getSelectFileBinding().reselectButton.isEnabled = false
                requestSAFActivity.launch(it)
                isShowMyfilesApp = true
            }

        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "startMyFiles error : ${e.message}")
            Toast.makeText(this, getString(R.string.setting_data_import_progress_cancel)
            + " (MyFiles app does not support)", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Marks the chosen file as unusable. The error text replaces the file name, and continue is
     * blocked until a valid file is picked.
     */
    internal fun showSelectedFileError() {
        selectedFile = false
        selectedWrongFile = true
        setVisibleErrorText(true)
        uiDelegator.getSelectFileBinding().fileImportBottomBtn.isEnabled = false
    }

    private fun clearSelectedFile() {
        selectedFile = false
        uiDelegator.getSelectFileBinding().fileName.text = null
        // Clearing the view model's URI stops a later restore from bringing the file back.
        // selectedWrongFile is left as it is.
        viewModel.setImportDataFileUri(null)
        uiDelegator.getSelectFileBinding().fileImportBottomBtn.isEnabled = false
    }

    /**
     * The divider is visible in both branches. Only the file name and the error text swap places.
     */
    internal fun setVisibleErrorText(show: Boolean) {
        with(uiDelegator.getSelectFileBinding()) {
            if (show) {
                fileName.visibility = View.GONE
                divider.visibility = View.VISIBLE
                fileSelectError.visibility = View.VISIBLE
            } else {
                fileName.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                fileSelectError.visibility = View.GONE
            }
        }
    }

    internal fun startImport(menuItem: MenuItem?) {
        showProgressBar(true)
        // The menu item is disabled while the import runs. It is re-enabled on success and on
        // error, but not when the import returns false.
        menuItem?.isEnabled = false
        compositeDisposable.add(
        viewModel.importDataSingle("${uiDelegator.getInputPwdBinding().inputPassword.text}").compose(RxUtils.asyncSingle())
        .subscribe({
               // On success, the keyboard is hidden, the flow moves to the next step, and the
               // attempt count is cleared. A false result shows the update dialog with request
               // code 2.
               if (it) {
                   AppLog.i(TAG, "Import Success!!")
                   showProgressBar(false)
                   menuItem?.isEnabled = true
                   KeyboardUtils.hideSoftKeyboard(this@ImportMyDataActivity)
                   nextStep()
                   uiDelegator.disableImportDataCheckList()
                   tryPasswordCount = 0
               } else {
                   showProgressBar(false)
                   AppLog.e(TAG, "Import failed!!")
                   showNormalUpdateDialog()
               }
           }) { t ->
               showProgressBar(false)
               menuItem?.isEnabled = true
               t.printStackTrace()
               AppLog.e(TAG, "Import failed!! - ${t.message}" + "  ${t.javaClass.simpleName}")

               // These two exceptions are treated as a wrong password. The field is cleared and
               // refocused, and the attempt is counted. Every other error, including
               // IllegalStateException, takes the same toast path.
               if (t is BadPaddingException || t is InvalidKeySpecException) {
                   uiDelegator.getInputPwdBinding().inputPassword.text = null
                   uiDelegator.getInputPwdBinding().inputPassword.requestFocus()
                   KeyboardUtils.immediateShowSoftKeyboard(this@ImportMyDataActivity, uiDelegator.getInputPwdBinding().inputPassword)
                   checkPasswordTries()
               } else if (t is IllegalStateException) {
                   showErrorToast()
               } else {
                   showErrorToast()
               }
           })
    }

    /**
     * Leaves the password step and forgets the file, so the user has to pick a file again.
     */
    private fun showErrorToast() {
        Toast.makeText(this, getString(R.string.setting_data_error_text, FeaturedString.getAppName()), Toast.LENGTH_LONG).show()
        KeyboardUtils.hideKeyboardFrom(this, uiDelegator.getInputPwdBinding().inputPassword)
        backStep()
        clearSelectedFile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_show_myfiles", isShowMyfilesApp)
        outState.putBoolean("file_selected", selectedFile)
        outState.putBoolean("file_selected_error", selectedWrongFile)
        // The password and try count are saved only while the password step is showing. On other
        // steps, restore gets null and 0.
        if (currentStep == 1) {
            outState.putString("pwsd_text_feild", uiDelegator.getInputPwdBinding().inputPassword.text.toString())
            outState.putInt("pswd_try_count", tryPasswordCount)
        }
        // Called on every save while the picker flag is set.
        if (isShowMyfilesApp) {
            SPassActivityManager.forceLockedScreen(true)
        }
    }

    override fun onBackPressed() {
        KeyboardUtils.hideKeyboardFrom(this, uiDelegator.getInputPwdBinding().inputPassword)
        SamsungAnalyticsLog.insertEvent(
        "107",
        "1060"
        )
        val step: Int = currentStep
        // Steps 0 to 2 go back one step, and leaving step 2 also resets its checkboxes first. Step
        // 3 and -1 use the default back handling.
        if (step >= 0 && step < 3) {
            if (currentStep == 2) {
                initializeCheckbox()
            }
            backStep()
        } else {
            super.onBackPressed()
        }
    }

    override fun behaviorMakePwsdField(editable: Editable?, isMatch: Boolean) {
        super.behaviorMakePwsdField(editable, isMatch)
        // Continue is enabled only for a non-blank password. isMatch is passed to the base class
        // but not used here.
        isPasswordValid = !editable.toString().isBlank()
        uiDelegator.getInputPwdBinding().pwdLayoutBtn.menu.findItem(R.id.action_continue).isEnabled = isPasswordValid
    }

    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        // Only request codes 67 and 2 are handled here. The base class still receives every result
        // afterwards.
        when (bundle?.getInt("request_code")) {
            67 -> {
                if (bundle?.getInt("result_code") == Activity.RESULT_OK) {
                    KeyboardUtils.hideKeyboardFrom(this, uiDelegator.getInputPwdBinding().inputPassword)
                    finish()
                }
            }

            2 -> {
                // An OK result opens the multi-app update page. Both outcomes are logged with
                // their cancel flag, and both then finish.
                if (bundle?.getInt("result_code") == Activity.RESULT_OK) {
                    StubUtil.moveMultipleAppUpdatePage()
                    StubUtil.addSALogging(
                    isSaUpdateDialog = true, dialogCancel = false,
                    dbVersionMismatch = true
                    )
                } else {
                    StubUtil.addSALogging(
                    isSaUpdateDialog = true, dialogCancel = true,
                    dbVersionMismatch = true
                    )
                }
                finish()
            }
        }
        super.onDialogResult(dialog, bundle)
    }

    companion object {
        const val TAG = "ImportMyDataActivity"
    }
}
