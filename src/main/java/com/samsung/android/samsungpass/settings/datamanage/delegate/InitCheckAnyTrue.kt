/*
 * Predicate over four flags for sign-in, card, address and memo data that returns true when at
 * least one of them is set.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

internal object InitCheckAnyTrue : (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(
        isCheckedFromSignin: Boolean,
        isCheckedFromCard: Boolean,
        isCheckedFromAddress: Boolean,
        isCheckedFromMemo: Boolean
    ) =
        isCheckedFromSignin || isCheckedFromCard || isCheckedFromAddress || isCheckedFromMemo
}
