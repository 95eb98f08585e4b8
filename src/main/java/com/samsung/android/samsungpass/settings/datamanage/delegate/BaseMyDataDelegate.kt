/*
 * Drives the export and import screens from one delegate. The activity wires the data checkboxes
 * once through initCheck and then feeds in item counts through disableExportDataCheckList or
 * disableImportDataCheckList. Every box change runs updateSelection, which refreshes the button
 * and select-all state and sends the four states to the view model. Box states and the step go
 * into the saved-instance bundle and come back through restoreCheckBox, and a password survives
 * recreation through setSavedPwsd. onCleared drops a pending import-count request.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.ActivityExportMyDataBinding
import com.samsung.android.samsungpass.databinding.LayoutExportFinishBinding
import com.samsung.android.samsungpass.databinding.LayoutInputPwdBinding
import com.samsung.android.samsungpass.databinding.LayoutSelectDataBinding
import com.samsung.android.samsungpass.databinding.LayoutSelectFileBinding
import com.samsung.android.samsungpass.settings.datamanage.ui.BaseMyDataActivity
import com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Views of the export and import screens: which of the select, file, password and finish layouts
 * shows, the four data checkboxes (sign-in, card, address, memo) with their select-all box, and the
 * password fields. The checked categories go to the view model.
 */
class BaseMyDataDelegate(
    val context: BaseMyDataActivity,
    private val binding: ActivityExportMyDataBinding,
    private val viewModel: DataManageViewModel
) {
    interface ToastEventListener {
        val toastShown: Boolean
    }

    /**
     * Holds the import-count subscription so onCleared can cancel it; clear() leaves the container
     * usable for later additions.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Built on first use and then shared by every filter from getSearchFilter, so repeated limit
     * hits reuse one Toast instance.
     */
    private val limitToast: Toast by lazy {
        Toast.makeText(context, R.string.website_detail_field_limit_exceed, Toast.LENGTH_SHORT)
    }
    /**
     * A password kept across recreation; setInputPwdLayout puts it into the field once, with the
     * cursor at the end, and then resets this to null.
     */
    private var savedPwsd: String? = null
    /**
     * Set by restoreCheckBox or by a non-null password, and never reset to false.
     */
    private var recreated = false

    val selectDataBinding: LayoutSelectDataBinding
        @JvmName("selectDataBindingValue") get() = binding.selectDataLayout
    val selectFileBinding: LayoutSelectFileBinding
        @JvmName("selectFileBindingValue") get() = binding.getFileLayout
    val inputPwdBinding: LayoutInputPwdBinding
        @JvmName("inputPwdBindingValue") get() = binding.inputPwdLayout
    val finishLayoutBinding: LayoutExportFinishBinding
        @JvmName("finishLayoutBindingValue") get() = binding.finishLayout

    val allCheck: CheckBox
        get() = selectDataBinding.allData
    /**
     * Positions 0 to 3 line up with the rows in initCheck, the saved-state keys, the counts list
     * and the Boolean list sent to the view model.
     */
    val dataSelectList: List<CheckBox> by lazy {
        listOf(selectDataBinding.signinData, selectDataBinding.cardData, selectDataBinding.addressData, selectDataBinding.memoData)
    }

    fun getSelectDataBinding() = selectDataBinding
    fun getSelectFileBinding() = selectFileBinding
    fun getInputPwdBinding() = inputPwdBinding
    fun getFinishLayoutBinding() = finishLayoutBinding

    fun initView() {
        showLayout(null)
    }

    fun initCheck() {
        val rows = listOf(
            selectDataBinding.signinDataCheckboxLayout, selectDataBinding.cardDataCheckboxLayout,
            selectDataBinding.addressDataCheckboxLayout, selectDataBinding.memoDataCheckboxLayout
        )
        dataSelectList.forEachIndexed { index, checkBox ->
            val onItem = InitCheckDataItem(selectDataBinding, this, index)
            // A disabled box ignores row clicks; otherwise the item handler gets the opposite of
            // the current state.
            rows[index].setOnClickListener { if (checkBox.isEnabled) onItem(!checkBox.isChecked) }
            checkBox.setOnCheckedChangeListener { _, _ -> updateSelection() }
        }
        val onAll = View.OnClickListener {
            // A click on the box itself has already toggled it, so its new state is used; a row
            // click has not, so the state is flipped here.
            val checked = if (it === allCheck) allCheck.isChecked else !allCheck.isChecked
            allCheck.isChecked = checked
            // Disabled boxes keep their state; each enabled box that changes fires its own
            // listener and so updateSelection.
            dataSelectList.filter { box -> box.isEnabled }.forEach { box -> box.isChecked = checked }
        }
        allCheck.setOnClickListener(onAll)
        selectDataBinding.allDataCheckboxLayout.setOnClickListener(onAll)
        updateSelection()
    }

    private fun updateSelection() {
        val checks = dataSelectList.map { it.isChecked }
        InitCheckButtonState(selectDataBinding)(InitCheckAnyTrue(checks[0], checks[1], checks[2], checks[3]))
        // With all four boxes disabled the select-all helper always gets false.
        InitCheckAllDataSync(selectDataBinding)(
            InitCheckSelectionGate(selectDataBinding)(checks[0], checks[1], checks[2], checks[3]) && dataSelectList.any { it.isEnabled }
        )
        viewModel.setSelectDataList(ArrayList(checks))
    }

    fun initializeCheckbox() {
        dataSelectList.forEach { it.isChecked = false }
        allCheck.isChecked = false
    }

    fun restoreCheckBox(savedInstanceState: Bundle) {
        recreated = true
        // Disabled boxes stay unchecked whatever was saved, and a missing key counts as unchecked;
        // the address box uses key data_check_2.
        dataSelectList.forEachIndexed { index, checkBox ->
            checkBox.isChecked = checkBox.isEnabled && savedInstanceState.getBoolean(CHECK_KEY + index, false)
        }
        updateSelection()
    }

    fun onSaveInstanceState(step: Int, outState: Bundle) {
        outState.putInt("step", step)
        dataSelectList.forEachIndexed { index, checkBox -> outState.putBoolean(CHECK_KEY + index, checkBox.isChecked) }
    }

    /** A category with no items (count 0) cannot be chosen. */
    fun disableExportDataCheckList(counts: List<Int>) {
        dataSelectList.forEachIndexed { index, checkBox ->
            val enabled = (counts.getOrNull(index) ?: 0) > 0
            checkBox.isEnabled = enabled
            if (!enabled) {
                checkBox.isChecked = false
            }
        }
        allCheck.isEnabled = dataSelectList.any { it.isEnabled }
        updateSelection()
    }

    /** The categories the import file holds no item of cannot be chosen. */
    fun disableImportDataCheckList() {
        // The counts go through disableExportDataCheckList, so import and export share the same
        // enabling rules.
        compositeDisposable.add(
            viewModel.enableImportDataListSingle()
                .compose(RxUtils.asyncSingle())
                .subscribe({ disableExportDataCheckList(it) }, DisableImportDataErrorHandler)
        )
    }

    /** The selection is final: the boxes stop taking input while the data is moved. */
    fun okDataSelectLayout() {
        viewModel.setSelectDataList(ArrayList(dataSelectList.map { it.isChecked }))
        // Row clicks in initCheck check isEnabled first, so these boxes now ignore them.
        dataSelectList.forEach { it.isEnabled = false }
        allCheck.isEnabled = false
    }

    fun setDataSelectLayout() = showLayout(selectDataBinding.root)

    fun setInputPwdLayout() {
        showLayout(inputPwdBinding.root)
        savedPwsd?.let {
            inputPwdBinding.inputPassword.setText(it)
            inputPwdBinding.inputPassword.setSelection(it.length)
            savedPwsd = null
        }
    }

    fun setFinishLayout() = showLayout(finishLayoutBinding.root)

    /**
     * A null argument, as initView passes, hides all four layouts.
     */
    private fun showLayout(shown: View?) {
        listOf(selectDataBinding.root, selectFileBinding.root, inputPwdBinding.root, finishLayoutBinding.root).forEach {
            it.visibility = if (it === shown) View.VISIBLE else View.GONE
        }
    }

    fun changeAppbarTitle(title: String) {
        binding.collapsingAppBar.title = title
        binding.toolbar.title = title
    }

    fun setToolbarVisibility(visible: Boolean) {
        binding.appBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun initInputPassword() {
        inputPwdBinding.inputPassword.filters = getSearchFilter()
    }

    fun getSearchFilter(): Array<InputFilter> = arrayOf(SearchFilterWithToast(limitToast))

    /** Spaces are not part of a password: they are taken out of the field as they are typed. */
    fun removeSpace(editText: EditText, s: Editable?) {
        val text = s?.toString() ?: return
        // If a text watcher calls this, setText runs it again; this check ends that second pass.
        // "a b c" becomes "abc" with the cursor at 3.
        if (text.contains(' ')) {
            val cleaned = text.replace(" ", "")
            editText.setText(cleaned)
            editText.setSelection(cleaned.length)
        }
    }

    fun setSavedPwsd(pwsd: String?) {
        savedPwsd = pwsd
        if (pwsd != null) {
            recreated = true
        }
    }

    fun showErrorInputField(show: Boolean) {
        inputPwdBinding.inputPwdField.error = if (show) context.getString(R.string.setting_data_error_text) else null
    }

    fun isActivityRecreated() = recreated

    fun onCleared() {
        compositeDisposable.clear()
    }

    companion object {
        private const val CHECK_KEY = "data_check_"
    }
}
