/*
 * Predicate that is true when every enabled data type is checked, where a disabled checkbox counts
 * as met whatever its flag says.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import com.samsung.android.samsungpass.databinding.LayoutSelectDataBinding

internal class InitCheckSelectionGate(
    private val selectDataBinding: LayoutSelectDataBinding
) : (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    /**
     * For example, with sign-in and card checked, address disabled and memo enabled but unchecked,
     * the result is false, and checking memo makes it true.
     */
    override fun invoke(
        isCheckedFromSignin: Boolean,
        isCheckedFromCard: Boolean,
        isCheckedFromAddress: Boolean,
        isCheckedFromMemo: Boolean
    ) =
        (isCheckedFromSignin || !selectDataBinding.signinData.isEnabled)
                && (isCheckedFromCard || !selectDataBinding.cardData.isEnabled)
                && (isCheckedFromAddress || !selectDataBinding.addressData.isEnabled)
                && (isCheckedFromMemo || !selectDataBinding.memoData.isEnabled)
}
