/*
 * Callback that copies the checked state it is given onto the allData checkbox of the select-data
 * layout binding.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import com.samsung.android.samsungpass.databinding.LayoutSelectDataBinding

internal class InitCheckAllDataSync(
    private val selectDataBinding: LayoutSelectDataBinding
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        selectDataBinding.allData.isChecked = isChecked
    }
}
