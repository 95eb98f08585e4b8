/*
 * Base screen for the step-by-step export and import flows. Step changes go through viewDataStep,
 * and behaviorMoveStep reacts to them. Subclasses override behaviorMoveStep and
 * behaviorMakePwsdField, while BaseMyDataDelegate handles the view and checkbox work. The class
 * also owns a bottom progress dialog, which controlProgressBar fills from (done, total) pairs. All
 * subscriptions and the dialog are released in onDestroy.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.SeslProgressBar
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityExportMyDataBinding
import com.samsung.android.samsungpass.settings.datamanage.delegate.BaseMyDataDelegate
import com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModel
import com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat

@AndroidEntryPoint
open class BaseMyDataActivity : Hilt_BaseMyDataActivity() {
    /**
     * Holds the step subscription; clearing it in onDestroy stops behaviorMoveStep from being
     * called on a destroyed activity.
     */
    val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val viewModel: DataManageViewModel by viewModels<DataManageViewModelImpl>()
    /**
     * The lazy initializer reads binding, so the first access must happen after binding is
     * inflated in onCreate.
     */
    val uiDelegator: BaseMyDataDelegate by lazy { BaseMyDataDelegate(this, binding, viewModel) }
    /**
     * A BehaviorSubject replays the latest step to a new subscriber, so a step pushed before
     * initSubscribeStep runs is still delivered.
     */
    val viewDataStep = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Int>()
    /**
     * Starts at -1, so the first nextStep lands on 0 (EXPORT_STEP_SELECT or IMPORT_STEP_GET_FILE).
     */
    var currentStep = INIT_STEP
    /**
     * These view references are only set while a progress dialog exists and are nulled again when
     * it is dismissed.
     */
    private var progressBar : SeslProgressBar? = null
    var progressDialog : AlertDialog? = null
    private var progressTxt : TextView? = null
    private var progressPer : TextView? = null
    private lateinit var binding: ActivityExportMyDataBinding

    lateinit var requestPermissionCheckActivity: ActivityResultLauncher<Intent>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportMyDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after binding is assigned on the line above; touching uiDelegator earlier would
        // read an uninitialized lateinit.
        uiDelegator.initView()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        uiDelegator.initCheck()
        // Subscribing last means behaviorMoveStep only runs once the view and checkboxes are set
        // up.
        initSubscribeStep()
    }

    override fun onDestroy() {
        showProgressBar(false)
        progressDialog?.dismiss()
        compositeDisposable.clear()
        uiDelegator.onCleared()
        super.onDestroy()
    }

    private fun initSubscribeStep() {
        compositeDisposable.add(
            viewDataStep.compose(RxUtils.asyncObservable()).distinctUntilChanged().subscribe {
                behaviorMoveStep(it)
            }
        )
    }

    /**
     * There is no bounds check; callers must keep currentStep within the subclass's step range.
     */
    fun nextStep() {
        currentStep++
        viewDataStep.onNext(currentStep)
    }

    fun backStep() {
        currentStep--
        viewDataStep.onNext(currentStep)
    }

    fun goToStep(step: Int) {
        currentStep = step
        viewDataStep.onNext(currentStep)
    }

    /**
     * Empty hook that subclasses override to switch the screen for the given step.
     */
    open fun behaviorMoveStep(step: Int) {
    }

    open fun behaviorMakePwsdField(editable: Editable?, isMatch: Boolean) {
    }

    fun initializeCheckbox() {
        uiDelegator.initializeCheckbox()
    }

    fun restoreCheckBox(savedInstanceState: Bundle) {
        uiDelegator.restoreCheckBox(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Hands currentStep to the delegate so the step can be saved with the checkbox state.
        uiDelegator.onSaveInstanceState(currentStep, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideSoftKeyboard(this)
        currentFocus?.clearFocus()
    }

    /**
     * When show is true, an existing dialog is reused and only re-shown, so title and desc apply
     * only when the dialog is first built. When show is false, the dialog is dismissed and every
     * progress view reference is dropped.
     */
    fun showProgressDialog(show: Boolean, title: CharSequence, desc: CharSequence) {
        if(show) {
            if(progressDialog == null) {
                val progressDialogBuilder = AlertDialog.Builder(
                    this,
                    R.style.GeneralDialogTheme
                )
                val progressDialogLayout = layoutInflater.inflate(R.layout.dialog_determinate_progress, null)
                progressDialogLayout.findViewById<TextView>(R.id.progress_title)!!.text = title
                progressDialogLayout.findViewById<TextView>(R.id.progress_body)!!.text = desc
                progressBar = progressDialogLayout.findViewById(R.id.progress_bar)
                progressTxt = progressDialogLayout.findViewById(R.id.progress_txt)
                progressPer = progressDialogLayout.findViewById(R.id.progress_per)

                progressDialogBuilder.setView(progressDialogLayout)
                // The only way out for the user, since both back and outside touches are disabled
                // below; dismissing triggers the dismiss listener.
                progressDialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, i ->
                    dialogInterface.dismiss()
                }

                val dialog = progressDialogBuilder.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(getColor(R.color.data_dialog_btn_text_color))
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setBackground(resources.getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null))
                }
                val window = dialog.window
                window?.setWindowAnimations(R.style.DialogNoAnimation)
                window?.setGravity(Gravity.BOTTOM)

                // Any dismissal goes through the false branch to reset the fields; the strings
                // passed there are ignored by that branch.
                dialog.setOnDismissListener {
                    showProgressDialog(
                        false,
                        getString(R.string.setting_data_importing_data),
                        getString(R.string.import_progress_body)
                    )
                }
                progressDialog = dialog
            }
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
            progressDialog = null
            progressBar = null
            progressTxt = null
            progressPer = null
        }
    }

    fun controlProgressBar(pair: Pair<*, *>) {
        AppLog.d("ImportMyDataActivity","PROGRESS : ${pair.first} / ${pair.second}")
        progressBar?.run {
            max = 100
            // Truncating percentage: for example, a pair of (3, 8) gives 3/8*100 = 37.5, shown as
            // 37. A zero total makes the quotient Infinity or NaN, which toInt turns into
            // Int.MAX_VALUE or 0.
            progress = ((pair.first as Int).toFloat() / (pair.second as Int) * 100).toInt()
        }
        progressTxt?.run {
            // Both counts are formatted with the configuration's first locale, so digits and
            // grouping follow the user's language, for example "1,200/3,000".
            text = NumberFormat.getInstance(this@BaseMyDataActivity.resources.configuration.locales[0]).format(pair.first) + "/" +
                    NumberFormat.getInstance(this@BaseMyDataActivity.resources.configuration.locales[0]).format(pair.second)
        }
        progressPer?.run {
            // Reads the percentage back from progressBar after it was set above, so the label
            // matches the bar.
            text = NumberFormat.getInstance(this@BaseMyDataActivity.resources.configuration.locales[0]).format(progressBar?.progress) + "%"
        }
    }

    companion object {
        const val TAG = "BaseMyDataActivity"

        /**
         * The step sequences are 0 to 2 for export and 0 to 3 for import. The values overlap, so a
         * step number only has meaning inside its own flow.
         */
        const val INIT_STEP = -1
        const val EXPORT_STEP_SELECT = 0
        const val EXPORT_STEP_INPUT_PSWD = 1
        const val EXPORT_STEP_FINISH = 2

        const val IMPORT_STEP_GET_FILE = 0
        const val IMPORT_STEP_INPUT_PSWD = 1
        const val IMPORT_STEP_SELECT = 2
        const val IMPORT_STEP_FINISH = 3

        const val PSWD_TRY_COUNT = "pswd_try_count"
        const val PASSWORD_TRY_LIMIT : Int = 10
        const val CONFIRM_PWSD_TEXT_FEILD = "confirm_pwsd_text_feild"
        const val PWSD_TEXT_FEILD = "pwsd_text_feild"
        internal const val SPASS_EXTENSION = "spass"
        internal const val CSV_EXTENSION = "csv"

        const val ACTION_PICK_DATA = "com.sec.android.app.myfiles.PICK_DATA"
        const val IS_SHOW_MYFILES = "is_show_myfiles"

        internal const val FILE_SELECTED = "file_selected"
        internal const val FILE_SELECTED_ERROR = "file_selected_error"

    }
}
