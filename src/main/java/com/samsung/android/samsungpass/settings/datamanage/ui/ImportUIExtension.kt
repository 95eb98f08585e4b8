/*
 * Extension functions on ImportMyDataActivity that run the import screens: picking a file,
 * checking its type by extension, password entry, and the Rx chains that read the chosen file and
 * insert its records into the database behind a progress dialog. initRequestActivity registers the
 * result callbacks, initBtn and initInputPassword attach listeners, and completeGetFile stores the
 * chosen file's type and Uri on the view model. The import button then either advances the step
 * flow (type 0) or parses and inserts at once (type 1). Each subscription goes into the activity's
 * compositeDisposable, and a progress dialog's cancel button disposes its chain and finishes the
 * activity.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.jakewharton.rxbinding4.view.clicks

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.backupandrestore.FileUtils
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Logs the analytics event and opens file selection again through startMyFiles.
 */
private fun ImportMyDataActivity.onReselectClicked(it: View) {
    SamsungAnalyticsLog.insertEvent("107", "1061")
    startMyFiles()
}

private fun ImportMyDataActivity.onImportClicked(it: View) {
    SamsungAnalyticsLog.insertEvent("107", "1062")

    // importFileType comes from setImporter in completeGetFile: 0 for a "spass" file, 1 for a
    // "csv" file. Type 0 only advances a step, type 1 imports right away, and any other value does
    // nothing.
    when (viewModel.importFileType) {
        0 -> {
            nextStep()
        }

        1 -> {
            showProgressBar(true)
            // Disabling the button keeps a second tap from starting another parse-and-insert chain
            // while this one runs.
            uiDelegator.selectFileBinding.fileImportBottomBtn.isEnabled = false

            // Assigned once subscribed; the progress dialog's cancel button disposes it
            var disposable: Disposable? = null
            // The parsed file from importDataSingle feeds the insert observable. Each emitted
            // value goes to controlProgressBar, an error closes the dialog and offers a retry
            // through showErrorDialog, and completion jumps to step 3.
            disposable = viewModel.importDataSingle()
                .flatMapObservable { viewModel.importedDataInsertDBObservable() }
                .compose(RxUtils.asyncObservable())
                .doOnSubscribe {
                    showProgressBar(false)
                    showProgressDialog(
                        true,
                        getString(R.string.setting_data_importing_data),
                        getString(R.string.import_progress_body)
                    )
                    progressDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
                        ?.setOnClickListener {
                            // The lambda reads the captured var when the button is clicked, not
                            // when it is wired, so it sees the Disposable that subscribe() has
                            // returned by then, even though doOnSubscribe runs before that
                            // assignment.
                            disposable?.dispose()
                            Toast.makeText(
                                this,
                                getString(R.string.setting_data_import_progress_cancel),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        }
                }
                .subscribe(
                    { controlProgressBar(it) },
                    {
                        showProgressBar(false)
                        showProgressDialog(
                            false,
                            getString(R.string.setting_data_importing_data),
                            getString(R.string.import_progress_body)
                        )
                        AppLog.i("ImportMyDataActivity", "Import data insert fail!! : $it")
                        showErrorDialog()
                    },
                    {
                        AppLog.i("ImportMyDataActivity", "Import data insert Success!!")
                        showProgressDialog(
                            false,
                            getString(R.string.setting_data_importing_data),
                            getString(R.string.import_progress_body)
                        )
                        goToStep(3)
                    }
                )
            // Adding the Disposable to the composite lets the activity dispose this chain along
            // with its other subscriptions.
            compositeDisposable.add(disposable)
        }

        else -> {
        }
    }
}

private fun ImportMyDataActivity.onPasswordAction(
    v: TextView,
    actionId: Int,
    event: KeyEvent?,
): Boolean {
    // The keyboard is hidden for every editor action, before the action id is checked.
    KeyboardUtils.hideKeyboardFrom(this, uiDelegator.inputPwdBinding.inputPassword)
    return when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
            // Returning false for an invalid password or any other action leaves the event to the
            // TextView's default handling.
            if (isPasswordValid) {
                startImport(null)
                true
            } else {
                false
            }
        }

        else -> {
            false
        }
    }
}

/**
 * Inserts data that was already parsed, with the dialog shown before subscribing. Unlike the type
 * 1 path, a failure here shows a toast and finishes instead of offering a retry, and success calls
 * nextStep rather than goToStep(3).
 */
private fun ImportMyDataActivity.onSelectOkClicked(v: View) {
    uiDelegator.okDataSelectLayout()
    uiDelegator.selectDataBinding.selectOkBtn.isEnabled = false

    showProgressDialog(
        true,
        getString(R.string.setting_data_importing_data),
        getString(R.string.import_progress_body)
    )

    val d = viewModel.importedDataInsertDBObservable()
        .compose(RxUtils.asyncObservable())
        .subscribe({
            controlProgressBar(it)
        }, {
            showProgressDialog(
                false,
                getString(R.string.setting_data_importing_data),
                getString(R.string.import_progress_body)
            )
            AppLog.i("ImportMyDataActivity", "Import data insert fail!! : $it")
            Toast.makeText(
                this,
                getString(R.string.setting_data_error_text, FeaturedString.getAppName()),
                Toast.LENGTH_LONG
            ).show()
            finish()
        }, {
            AppLog.i("ImportMyDataActivity", "Import data insert Success!!")
            showProgressDialog(
                false,
                getString(R.string.setting_data_importing_data),
                getString(R.string.import_progress_body)
            )
            nextStep()
        })

    compositeDisposable.add(d)
    // The cancel button is wired after subscribe() returns, so d is already set. With ?. nothing
    // is wired if no progress dialog exists.
    progressDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
        ?.setOnClickListener {
            d.dispose()
            Toast.makeText(
                this,
                getString(R.string.setting_data_import_progress_cancel),
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
}

/**
 * Called from onSafResult with type 0 for "spass" and 1 for "csv". It clears the wrong-file state
 * and error text so a new pick replaces an earlier failed one.
 */
fun ImportMyDataActivity.completeGetFile(fileType: Int, fileName: String, fileUri: Uri?) {
    viewModel.setImporter(fileType)
    selectedFile = true
    selectedWrongFile = false
    setVisibleErrorText(false)
    uiDelegator.selectFileBinding.fileName.text = fileName
    uiDelegator.selectFileBinding.fileName.setTextColor(
        ColorStateList.valueOf(
            getColor(
                R.color.data_item_text_other_color
            )
        )
    )
    viewModel.setImportDataFileUri(fileUri)
    uiDelegator.selectFileBinding.fileImportBottomBtn.isEnabled = true
    // The password attempt count starts again at zero for each newly chosen file.
    tryPasswordCount = 0
}

fun ImportMyDataActivity.initBtn() {
    uiDelegator.selectFileBinding.reselectButton.setOnClickListener {
        onReselectClicked(it)
    }

    uiDelegator.selectFileBinding.fileImportBottomBtn.setOnClickListener {
        onImportClicked(it)
    }
    uiDelegator.inputPwdBinding.inputPassword.setOnEditorActionListener { v, actionId, event ->
        onPasswordAction(
            v,
            actionId,
            event
        )
    }

    // The cancel menu item hides the keyboard right away but posts backStep 100 ms later on the
    // current looper. If the thread has no looper, backStep is skipped.
    compositeDisposable.add(
        uiDelegator.inputPwdBinding.pwdLayoutBtn.menu.findItem(R.id.action_cancel)
            .clicks()
            .compose(RxUtils.preventContinueClickEvent(200L))
            .subscribe {
                Looper.myLooper()?.let { looper ->
                    Handler(looper).postDelayed({ backStep() }, 100L)
                }
                KeyboardUtils.hideSoftKeyboard(this)
            }
    )

    compositeDisposable.add(
        uiDelegator.inputPwdBinding.pwdLayoutBtn.menu.findItem(R.id.action_continue)
            .clicks()
            .compose(RxUtils.preventContinueClickEvent(200L))
            .subscribe {
                // The continue item is passed to startImport, while the IME done action in
                // onPasswordAction passes null.
                val item =
                    uiDelegator.inputPwdBinding.pwdLayoutBtn.menu.findItem(R.id.action_continue)
                startImport(item)
            }
    )
    uiDelegator.selectDataBinding.selectOkBtn.setOnClickListener {
        onSelectOkClicked(it)
    }

    uiDelegator.finishLayoutBinding.finishBtn.setOnClickListener {
        nextStep()
    }
}

/**
 * Only the existing password is entered here, so the confirm field and its info text are hidden.
 */
fun ImportMyDataActivity.initInputPassword() {
    uiDelegator.initInputPassword()
    uiDelegator.inputPwdBinding.inputConfirmPwdField.visibility = View.GONE

    uiDelegator.inputPwdBinding.confirmPwdInfoText.visibility = View.GONE

    // At least 8 characters with a letter, a digit and a special character
    val pattern = Regex("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&^])[A-Za-z\\d@\$!%*#?&^]{8,}\$")

    // For example "abcd123!" matches, "abcd1234" fails for lacking a special character, and "ab1!"
    // fails for being shorter than 8. Any character outside the listed set makes the whole input
    // fail.
    uiDelegator.inputPwdBinding.inputPassword.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // removeSpace runs first. The field's current text, not s, is then checked against the
            // pattern and passed with the result to behaviorMakePwsdField.
            uiDelegator.removeSpace(uiDelegator.inputPwdBinding.inputPassword, s)
            uiDelegator.inputPwdBinding.inputPassword.text?.let {
                behaviorMakePwsdField(
                    uiDelegator.inputPwdBinding.inputPassword.text,
                    pattern.matches(it)
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

fun ImportMyDataActivity.initRequestActivity() {
    // registerForActivityResult must be called before the activity reaches STARTED, so this has to
    // run early in the activity's setup.
    requestSAFActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        this::onSafResult
    )
    requestPermissionCheckActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        this::onPermissionResult
    )
}

private fun ImportMyDataActivity.onSafResult(result: ActivityResult) {
    uiDelegator.selectFileBinding.reselectButton.isEnabled = true
    // Clearing this flag lets onPermissionResult launch file selection again later.
    isShowMyfilesApp = false
    AppLog.d("ImportMyDataActivity", "requestSAFActivity resultCode : ${result.resultCode}")
    if (result.resultCode == Activity.RESULT_OK) {
        // On the first successful pick the flow leaves step -1 before the file is examined. A
        // missing Uri or file name ends handling without an error.
        if (currentStep == -1) {
            nextStep()
        }
        result.data?.data?.let { uri ->
            FileUtils.getFileNameFromUri(uri)?.let {
                AppLog.d("ImportMyDataActivity", "file extension : ${FileUtils.getFileExtension(it)}")
                // The type is chosen by extension alone, so "data.csv" gives type 1, and something
                // like "data.txt" shows the selected-file error instead.
                when (FileUtils.getFileExtension(it)) {
                    "spass" -> completeGetFile(0, it, uri)
                    "csv" -> completeGetFile(1, it, uri)
                    else -> {
                        showSelectedFileError()
                    }
                }
            }
        }
    } else {
        // Cancelling closes the activity only if nothing has been chosen yet. Cancelling the first
        // picker finishes, but cancelling a reselect after a good or wrong file keeps the screen
        // open.
        if (!selectedFile && !selectedWrongFile) {
            finish()
        }
    }
}

private fun ImportMyDataActivity.onPermissionResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
        // File selection starts only while still at step -1 and not already showing. Any result
        // other than RESULT_OK closes the activity.
        if (currentStep == -1 && !isShowMyfilesApp) {
            startMyFiles()
        }
    } else {
        finish()
    }
}

fun ImportMyDataActivity.showErrorDialog() {
    // Skipped while the activity is finishing. The dialog can't be cancelled from outside, so the
    // user must pick "select again", which reopens file selection, or cancel.
    if (!isFinishing) {
        val mDialog = AlertDialog.Builder(this, R.style.GeneralDialogTheme)
            .setMessage(R.string.can_not_import_file_msg)
            .setPositiveButton(R.string.setting_data_select_file_again) {
                    _, _ -> startMyFiles()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()

        // The buttons are restyled in the show listener because AlertDialog creates its buttons
        // only when the dialog is shown.
        mDialog.setOnShowListener {
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getColor(R.color.data_dialog_btn_text_color))
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).background =
                resources.getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null)
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getColor(R.color.data_dialog_btn_text_color))
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE).background =
                resources.getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null)
        }

        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }
}
