/*
 * Callback that sets the select screen's bottom bar and OK button from whether any data type is
 * checked.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import android.view.View

import com.samsung.android.samsungpass.databinding.LayoutSelectDataBinding

internal class InitCheckButtonState(
    private val selectDataBinding: LayoutSelectDataBinding
) : (Boolean) -> Unit {
    override fun invoke(isCheckedAny: Boolean) {
        // The bottom bar is made visible in both branches, and only the OK button's enabled and
        // clickable state follows the flag, so with nothing checked the bar shows a disabled
        // button.
        if (isCheckedAny) {
            selectDataBinding.selectBottomBar.visibility = View.VISIBLE
            selectDataBinding.selectOkBtn.isEnabled = true
            selectDataBinding.selectOkBtn.isClickable = true
        } else {
            selectDataBinding.selectBottomBar.visibility = View.VISIBLE
            selectDataBinding.selectOkBtn.isEnabled = false
            selectDataBinding.selectOkBtn.isClickable = false
        }
    }
}
