/*
 * Runs a three-step export screen: step 0 lets the user pick the data to export, step 1 takes a
 * password and its confirmation, and step 2 shows the exported file's name. behaviorMoveStep maps
 * the step number to a layout through uiDelegator, and the buttons move between steps with
 * nextStep and backStep. Two text watchers share a pair of flags, so the continue item and the
 * keyboard's Done action work only when the password fits the pattern and the confirmation equals
 * it. startExport passes the password to the view model's export stream, shows its progress in a
 * dialog, and moves to the finish step when the stream completes. On step 1 both password texts
 * are saved to the state bundle, and onCreate restores them.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils

/**
 * Uses currentStep, uiDelegator, viewModel and compositeDisposable from BaseMyDataActivity. The
 * step numbers 0, 1 and 2 used below are the cases handled in behaviorMoveStep.
 */
class ExportMyDataActivity : BaseMyDataActivity() {

    /**
     * Holds the last result passed to behaviorMakePwsdField. The Done key on the confirmation
     * field starts the export only while this is true.
     */
    private var isPasswordValid: Boolean = false
    /**
     * Holds the confirmation text read from the saved bundle in onCreate until setInputPwdLayout
     * puts it back into the field and resets this to null.
     */
    private var savedConfirmPwsd: String? = null

    /**
     * Sets up the bottom menu of the password step, the select and finish buttons, and the
     * keyboard actions of both password fields.
     */
    private fun initBtn() {
        uiDelegator.getInputPwdBinding().pwdLayoutBtn.setOnNavigationItemSelectedListener {
            // The keyboard is hidden for every menu item, including unknown ids, before the id is
            // checked.
            KeyboardUtils.hideKeyboardFrom(this, uiDelegator.getInputPwdBinding().inputPassword)
            when (it.itemId) {
                R.id.action_continue -> {
                    startExport()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.action_cancel -> {
                    backStep()
                    return@setOnNavigationItemSelectedListener true
                }
                else -> {
                    // Returning false leaves unknown menu items unhandled.
                    return@setOnNavigationItemSelectedListener false
                }
            }
        }

        uiDelegator.getSelectDataBinding().selectOkBtn.setOnClickListener {
            SamsungAnalyticsLog.insertEvent("108", "1069")
            uiDelegator.okDataSelectLayout()
            // okDataSelectLayout is called on uiDelegator before the step is advanced.
            nextStep()
        }

        uiDelegator.getFinishLayoutBinding().finishBtn.setOnClickListener {
            // If nextStep moves past step 2, the else branch of behaviorMoveStep finishes the
            // activity.
            nextStep()
        }

        uiDelegator.getInputPwdBinding().let {
            // Next on the password field moves on to the confirmation field, and only that field's
            // Done key can start the export.
            it.inputPassword.imeOptions = EditorInfo.IME_ACTION_NEXT
            it.inputConfirmPassword.imeOptions = EditorInfo.IME_ACTION_DONE
            it.inputConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
                var imeAction = false
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Done acts only when both fields are valid. Otherwise imeAction stays
                        // false and the event is returned as unhandled.
                        if (isPasswordValid) {
                            KeyboardUtils.hideKeyboardFrom(this@ExportMyDataActivity, it.inputConfirmPassword)
                            startExport()
                            imeAction = true
                        }
                    }
                }
                return@setOnEditorActionListener imeAction
            }
        }
    }

    // At least 8 characters with a letter, a digit and a special character
    private val pattern = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&^])[A-Za-z\\d@\$!%*#?&^]{8,}\$".toRegex()

    /**
     * Sets up live validation on both password fields. Each edit recomputes its flag in pwMatch
     * and passes the combined result to behaviorMakePwsdField.
     */
    private fun initInputPassword() {
        uiDelegator.initInputPassword()
        uiDelegator.getInputPwdBinding().inputConfirmPwdField.visibility = View.VISIBLE

        // Shared by both watchers: pwd says the password passed the pattern check, and confirmPwd
        // says the confirmation is non-empty and equal to it.
        val pwMatch = object {
            var pwd: Boolean = false
            var confirmPwd: Boolean = false
        }

        uiDelegator.getInputPwdBinding().inputPassword.addTextChangedListener(object : TextWatcher {
            @SuppressLint("RestrictedApi")
            override fun afterTextChanged(s: Editable?) {
                uiDelegator.getInputPwdBinding().let {
                    // removeSpace is called first, so the checks below read the field's text after
                    // that call.
                    uiDelegator.removeSpace(it.inputPassword, s)
                    val pattern = pattern
                    val text = it.inputPassword.text
                    // Compares the regex result with non-emptiness. "abc1234!" gives true == true
                    // and passes, and "abc12345" has no special character, so false != true shows
                    // the error. An empty field gives false == false, which hides the hint and
                    // sets pwd, but confirmPwd is then false, so continue stays off.
                    if (text != null && pattern.matches(text) == !TextUtils.isEmpty(it.inputPassword.text)) {
                        it.inputPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.color_black_opacity_100)))
                        it.pwdInfoText.setVisibility(View.GONE)
                        pwMatch.pwd = true
                    } else {
                        it.inputPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.data_dialog_error_text_color)))
                        it.pwdInfoText.setVisibility(View.VISIBLE)
                        pwMatch.pwd = false
                    }
                    // The confirmation is checked again here because editing the password can make
                    // a matching confirmation stop matching, or start matching.
                    if (!TextUtils.isEmpty(it.inputConfirmPassword.text) and !TextUtils.isEmpty(s)) {
                        if ("${it.inputPassword.text}" == "${it.inputConfirmPassword.text}") {
                            it.inputConfirmPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.color_black_opacity_100)))
                            it.confirmPwdInfoText.setVisibility(View.GONE)
                            pwMatch.confirmPwd = true
                        } else {
                            it.inputConfirmPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.data_dialog_error_text_color)))
                            it.confirmPwdInfoText.setVisibility(View.VISIBLE)
                            pwMatch.confirmPwd = false
                        }
                    } else {
                        // If either field is empty, the confirmation shows no error but still
                        // counts as not matching.
                        it.inputConfirmPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.color_black_opacity_100)))
                        it.confirmPwdInfoText.setVisibility(View.GONE)
                        pwMatch.confirmPwd = false
                    }
                    // Continue is enabled only when both flags are true.
                    behaviorMakePwsdField(s, pwMatch.pwd and pwMatch.confirmPwd)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        uiDelegator.getInputPwdBinding().inputConfirmPassword.addTextChangedListener(object : TextWatcher {
            @SuppressLint("RestrictedApi")
            override fun afterTextChanged(s: Editable?) {
                uiDelegator.getInputPwdBinding().let {
                    uiDelegator.removeSpace(it.inputConfirmPassword, s)
                    // The pattern is not checked again here. pwMatch.pwd, last set by the password
                    // watcher, is reused as it is.
                    if (TextUtils.isEmpty(it.inputPassword.text) or TextUtils.isEmpty(s)) {
                        it.inputConfirmPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.color_black_opacity_100)))
                        it.confirmPwdInfoText.setVisibility(View.GONE)
                        pwMatch.confirmPwd = false
                    } else {
                        if ("${it.inputConfirmPassword.text}" == "${it.inputPassword.text}") {
                            it.inputConfirmPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.color_black_opacity_100)))
                            it.confirmPwdInfoText.setVisibility(View.GONE)
                            pwMatch.confirmPwd = true
                        } else {
                            it.inputConfirmPassword.setSupportBackgroundTintList(ColorStateList.valueOf(applicationContext.getColor(R.color.data_dialog_error_text_color)))
                            it.confirmPwdInfoText.setVisibility(View.VISIBLE)
                            pwMatch.confirmPwd = false
                        }
                    }
                    // Same combined result as in the password watcher, so both watchers leave
                    // continue in the same state.
                    behaviorMakePwsdField(s, pwMatch.confirmPwd and pwMatch.pwd)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Registers the launcher kept in requestPermissionCheckActivity. On RESULT_OK it shows the
     * selection layout again and reloads the data counts. Any other result, or a failure of the
     * count query, closes the activity.
     */
    private fun initRequestActivity() {
        requestPermissionCheckActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    setDataSelectLayout()
                    showProgressBar(true)

                    compositeDisposable.add(viewModel.dataCntSingle()
                        .subscribe({
                            // The counts from dataCntSingle go to disableExportDataCheckList, and
                            // the spinner is hidden once they arrive.
                            uiDelegator.disableExportDataCheckList(it)
                            showProgressBar(false)
                        }, {
                            showProgressBar(false)
                            finish()
                        }))
                } else {
                    finish()
                }
            }
    }

    /**
     * Shows the password step. After recreation it refills the confirmation from savedConfirmPwsd;
     * otherwise it clears both fields and focuses the password field.
     */
    private fun setInputPwdLayout() {
        uiDelegator.setInputPwdLayout()

        if (savedConfirmPwsd != null) {
            uiDelegator.getInputPwdBinding().inputConfirmPassword.let {
                // setText fires the confirmation watcher, so the restored value is checked against
                // the password field at once.
                it.setText(savedConfirmPwsd)
                it.setSelection(savedConfirmPwsd?.length ?: 0)
                // Reset so that a later return to this step takes the else branch and starts with
                // empty fields.
                savedConfirmPwsd = null
                // After recreation, the keyboard is raised only if SPassActivityManager reports
                // the app as authenticated.
                if (!uiDelegator.isActivityRecreated() || SPassActivityManager.getIsAppAuthenticated()) {
                    uiDelegator.getInputPwdBinding().inputConfirmPassword.requestFocus()
                    KeyboardUtils.immediateShowSoftKeyboard(this, uiDelegator.getInputPwdBinding().inputConfirmPassword)
                }
            }
        } else {
            uiDelegator.getInputPwdBinding().let {
                it.inputPassword.text?.clear()
                it.inputConfirmPassword.text?.clear()
                it.inputPassword.requestFocus()
                KeyboardUtils.immediateShowSoftKeyboard(this, it.inputPassword)
            }
        }

        uiDelegator.let {
            it.changeAppbarTitle(getString(R.string.setting_data_create_pswd_title))
            it.getInputPwdBinding().let {
                // getSearchFilter's filters replace any that the confirmation field had before.
                it.inputConfirmPassword.filters = uiDelegator.getSearchFilter()
                it.desc.setText(R.string.setting_data_export_pwd_desc)
            }
        }
    }

    /**
     * Shows the progress dialog, then runs the export with the password field's text through
     * RxUtils.asyncObservable. Progress items, errors and completion each update the dialog.
     */
    private fun startExport() {
        showProgressDialog(true, getString(R.string.setting_data_exporting_data),
            getString(R.string.export_progress_body))

        val exportObservable = viewModel.exportDataObservable(uiDelegator.getInputPwdBinding().inputPassword.text.toString())
            .compose(RxUtils.asyncObservable())

        val disposable = exportObservable.subscribe({
            // Each emitted item is passed to controlProgressBar.
            controlProgressBar(it)
        }, {
            showProgressDialog(false, getString(R.string.setting_data_exporting_data),
                getString(R.string.export_progress_body))
            AppLog.e(TAG, "makeExportData : $it")
            if (it is IllegalStateException) {
                // A storage-full error is recognised only as an IllegalStateException whose
                // message contains STORAGE_FULL. Any other error just closes the activity.
                if (it.message?.contains(STORAGE_FULL) == true) {
                    // The message is split on CRLF and its second line is shown. For example, the
                    // marker followed by CRLF and a sentence shows that sentence.
                    Toast.makeText(this, it.message?.split("\r\n")?.get(1), Toast.LENGTH_LONG).show()
                }
            }
            finish()
        }, {
            AppLog.i(TAG, "Export Success!!")
            // On completion the step advances to the finish layout before the dialog is hidden.
            nextStep()
            showProgressDialog(false, getString(R.string.setting_data_exporting_data),
                getString(R.string.export_progress_body))
        })
        // Added to compositeDisposable so the export can be disposed together with the other
        // subscriptions.
        compositeDisposable.add(disposable)

        // The dialog's negative button disposes this export's subscription, shows a cancel toast
        // and closes the screen.
        progressDialog?.let {
            it.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
                disposable.dispose()
                Toast.makeText(this, getString(R.string.setting_data_export_progress_cancel), Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    /**
     * Called by both watchers with the combined validity. It stores the result for the Done key
     * and sets the continue menu item to match.
     */
    override fun behaviorMakePwsdField(s: Editable?, result: Boolean) {
        super.behaviorMakePwsdField(s, result)
        isPasswordValid = result
        uiDelegator.getInputPwdBinding().let {
            it.pwdLayoutBtn.menu.findItem(R.id.action_continue).isEnabled = result
        }
    }

    /**
     * Picks the layout for the new step: 0 for selection, 1 for password, 2 for finish. Any other
     * value finishes the activity, and super is called after the layout is set.
     */
    override fun behaviorMoveStep(step: Int) {
        AppLog.d(TAG, "export - initSubscribeStep - $step")
        when (step) {
            0 -> {
                setDataSelectLayout()
            }
            1 -> {
                setInputPwdLayout()
            }
            2 -> {
                setFinishLayout()
            }
            else -> {
                finish()
            }
        }
        super.behaviorMoveStep(step)
    }

    override fun onBackPressed() {
        KeyboardUtils.hideKeyboardFrom(this, uiDelegator.getInputPwdBinding().inputPassword)
        // Only step 1 goes back to the previous step. On steps 0 and 2, an analytics event is
        // logged and the default back handling runs.
        if (currentStep >= 1
            && currentStep < 2) {
            backStep()
        } else {
            SamsungAnalyticsLog.insertEvent("108", "1063")
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts on the selection step. If there is saved state, the value is replaced below.
        currentStep = 0

        // The result launcher is registered during onCreate, before the activity is started, as
        // the Activity Result API requires.
        initRequestActivity()
        initBtn()
        initInputPassword()

        viewModel.setExporter()

        setDataSelectLayout()
        showProgressBar(true)

        // Loads the data counts to disable entries in the export checklist. If the query fails,
        // the activity closes.
        compositeDisposable.add(viewModel.dataCntSingle()
            .subscribe({
                uiDelegator.disableExportDataCheckList(it)
                showProgressBar(false)
            }, {
                showProgressBar(false)
                finish()
            }))

        // Restores the step and both password texts. The password goes to uiDelegator, and the
        // confirmation is held in savedConfirmPwsd for setInputPwdLayout.
        savedInstanceState?.let { bundle ->
            currentStep = bundle.getInt("step")
            uiDelegator.setSavedPwsd(bundle.getString("pwsd_text_feild"))
            savedConfirmPwsd = bundle.getString("confirm_pwsd_text_feild")
            // Sends the restored step to viewDataStep.
            viewDataStep.onNext(currentStep)

            // A second count query runs on restore so restoreCheckBox can reapply the saved
            // checkbox states after the checklist has been updated.
            compositeDisposable.add(viewModel.dataCntSingle()
                .subscribe({
                    uiDelegator.disableExportDataCheckList(it)
                    restoreCheckBox(bundle)
                }, {
                    finish()
                }))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Passwords are saved only on step 1. The keys must match the ones read in onCreate.
        if (currentStep == 1) {
            outState.putString("pwsd_text_feild", uiDelegator.getInputPwdBinding().inputPassword.text.toString())
            outState.putString("confirm_pwsd_text_feild", uiDelegator.getInputPwdBinding().inputConfirmPassword.text.toString())
        }
    }

    /**
     * Shows the selection step with the app icon and the My Files icon, and sets the export
     * button's text and its spoken description.
     */
    @SuppressLint("StringFormatInvalid")
    fun setDataSelectLayout() {
        uiDelegator.setDataSelectLayout()

        uiDelegator.let {
            it.changeAppbarTitle(getString(R.string.setting_data_select_export_data))
            it.getSelectDataBinding().let {
                it.leftIc.setImageDrawable(IconUtils.getPassAppIcon())
                it.leftIcName.setText(FeaturedString.getAppName())
                it.rightIc.setImageDrawable(IconUtils.getMyFilesAppIcon())
                it.rightIcName.setText(R.string.setting_data_my_files)
                it.selectOkBtn.text = getString(R.string.setting_data_export)
                it.selectOkBtn.contentDescription = getString(R.string.setting_data_export) + " " +
                        getString(R.string.button)
                it.iconFrame.contentDescription = getString(R.string.export_select_data_content_description, FeaturedString.getAppName())
                // On right-to-left layouts the animation between the icons is turned 180 degrees.
                if (UiUtils.checkRtlSupport()) {
                    it.ingAnimation.rotation = 180f
                }
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun setFinishLayout() {
        uiDelegator.setFinishLayout()

        uiDelegator.getFinishLayoutBinding().let {
            it.finishTitle.text = getString(R.string.setting_data_exported_data)
            it.warning.setVisibility(View.VISIBLE)

            // This subscription is not added to compositeDisposable.
            viewModel.exportedFileNameSingle()
                .subscribe({ fileName ->
                    uiDelegator.getFinishLayoutBinding().let {
                        it.finishText.text = getString(R.string.setting_data_exported_data_notice, fileName)
                        it.warning.text = UiTextUtils.getRTLString(this,
                            getString(R.string.setting_data_export_warning_message, FeaturedString.getAppName()))
                    }
                }, {
                    // If the file name lookup fails, the notice is filled with an empty name, and
                    // the warning text keeps whatever it had before.
                    uiDelegator.getFinishLayoutBinding().finishText
                        .text = getString(R.string.setting_data_exported_data_notice, "")
                })
        }
    }

    companion object {
        private val TAG = "ExportMyDataActivity"
        /**
         * The marker that startExport looks for in the export error's message.
         */
        private val STORAGE_FULL = "storage_full"
    }
}
